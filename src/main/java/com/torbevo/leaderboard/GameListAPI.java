/*
 * Fetches the event's game list on a background thread and hands the raw reply text to an
 * ApiCallBack. doCall stores the callback and starts the task. doInBackground posts the event id
 * and keeps the reply in result. onPostExecute runs on the UI thread and passes that text on
 * success, or a fixed error message otherwise.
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameListAPI extends AsyncTask<String, Void,Boolean> {

    protected ApiCallBack mListerner;
    protected Context   mContext;
    String  result;

    public GameListAPI(Context mContext){

        this.mContext = mContext;
    }

    public void doCall(ApiCallBack listerner){

        if (listerner != null) {
            this.mListerner = listerner;
        }
        // From API level 11 the thread pool executor lets this request run alongside other tasks
        // instead of queuing on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            execute();

    }

    @Override
    protected Boolean doInBackground(String... strings) {

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
        result =GridHome.ut_obj.postData("https://conf.eventhost.example/conf/v1/main/gamelist.php?format=json", param, mContext);
        // Both null and empty replies count as failure.
        if(result!=null && !TextUtils.isEmpty(result)){
            return true;
        }else {
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean){
            mListerner.onSuccess(result);
        }else{
            mListerner.onFailure("Error occured. Try later");
        }
    }
}
