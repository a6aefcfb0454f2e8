/*
 * Background task that requests one game's leaderboard and hands the raw reply to an ApiCallBack.
 * doCall passes the game id as the task's only argument, so doInBackground reads it from
 * strings[0] and puts it into the query string with the event id. Unlike GameListAPI, it reports
 * failure with a null message.
 */
package com.torbevo.leaderboard;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.torbevo.GridHome;
import com.torbevo.apis.ApiCallBack;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class LeaderboardAPI extends AsyncTask<String, Void,Boolean> {

    protected ApiCallBack mListerner;
    protected Context   mContext;
    String  response;

    public LeaderboardAPI(Context mContext){
        this.mContext = mContext;
    }

    public void doCall(String gameId, ApiCallBack listerner){

        if (listerner != null) {
            this.mListerner = listerner;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,gameId);
        else
            execute(gameId);

    }

    @Override
    protected Boolean doInBackground(String... strings) {

        String url = "https://conf.eventhost.example/conf/v1/main/leaderboard.php?event_id="
                +ConstantData.EVENT_Id+"&game_id="+strings[0]+"&format=json";

        // All parameters travel in the URL, so an empty pair list is posted.
        response = GridHome.ut_obj.postData(url, new ArrayList<NameValuePair>(), mContext);

        if(response!=null && !TextUtils.isEmpty(response)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean){
            mListerner.onSuccess(response);
        }else{
            mListerner.onFailure(null);
        }
    }
}
