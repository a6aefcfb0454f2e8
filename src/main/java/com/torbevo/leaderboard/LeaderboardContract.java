/*
 * Groups the interfaces for the leaderboard's view, presenter and interactor layers. The presenter
 * drives a View, asks an Interactor for data and gets the results back through OnInteraction. Raw
 * response strings and parsed LeaderData lists travel through separate callbacks.
 */
package com.torbevo.leaderboard;

import android.content.Context;

import java.util.List;

public interface LeaderboardContract {


    interface View{
        void showProgress();
        void showGameList(String gameList);
        void showLeaderBoard(String leaderList , int pos);
        void onFailure(String msg);
        void hideProgress();
        /**
         * Overload for rows already parsed into LeaderData.
         */
        void showLeaderBoard(List<LeaderData> data);

    }

    interface Presenter{

        void fetchGamelist(Context mContext);
        void fetchLeaderList(String gamId ,Context mContext);

    }

    interface Interactor{

        void fetchGamelist(Context mContext, OnInteraction mListener);
        void fetchLeaderList(String gamId, Context mContext, OnInteraction mListener);
    }

    interface OnInteraction{

        void onGameListFetch(String data);
        void onLeaderListFetch(String list);
        void onLeaderBoard(List<LeaderData> data);
        void onFailure(String msg);

    }
}
