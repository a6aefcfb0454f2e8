/*
 * Performs the network side of the leaderboard flow after a connectivity check and reports
 * outcomes to the OnInteraction listener. The game list is forwarded as raw text for the view to
 * parse. A leaderboard reply is parsed by LeaderboardHelper into LeaderData before it is passed
 * on. Without a network, failure is reported at once and no request starts.
 */
package com.torbevo.leaderboard;

import android.content.Context;

import com.torbevo.apis.ApiCallBack;
import com.torbevo.data.GameData;
import com.torbevo.data.GameDataProcessor;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardInteractor implements LeaderboardContract.Interactor{

    @Override
    public void fetchGamelist(Context mContext, LeaderboardContract.OnInteraction mListener) {


            if (Utils.haveNetwork(mContext)) {
                new GameListAPI(mContext).doCall(new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GameDataProcessor gdp = new GameDataProcessor();
                        List<GameData> gameData = new ArrayList<>();
                        mListener.onGameListFetch(s);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mListener.onFailure(msg);
                    }
                });
            } else {
                mListener.onFailure("Internet Connectivity is not available");
            }
    }

    @Override
    public void fetchLeaderList(String gamId, Context mContext, LeaderboardContract.OnInteraction mListener) {

        if (Utils.haveNetwork(mContext)) {
            new LeaderboardAPI(mContext).doCall(gamId, new ApiCallBack<String>() {
                @Override
                public void onSuccess(String s) {

                    LeaderboardHelper mHelper = new LeaderboardHelper();
                    // Parsing runs on the UI thread, because the task invokes onSuccess from
                    // onPostExecute.
                    mListener.onLeaderBoard(mHelper.parseData(s));
                }

                @Override
                public void onFailure(String msg) {
                    // LeaderboardAPI reports failure with a null message, so the view receives
                    // null here.
                    mListener.onFailure(msg);
                }
            });
        }else {

            mListener.onFailure("Internet Connectivity is not available");
        }
    }
}
