/*
 * Sends the last chat message of a channel to the server, starting itself from the constructor
 * when a network is available. doInBackground splits the channelId from the given JSON into sender
 * and receiver ids and posts them with the encoded message through the shared GridHome.ut_obj
 * utility.
 */
package com.torbevo.pubnub.apicalls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.torbevo.GridHome;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncChatWithServer extends AsyncTask<Void, Void, Void> {

    private Context mcontext;
    private JSONObject jObj;

    /**
     * Construction also starts the task, so callers must not call execute again; without a network
     * the object is created but nothing is sent.
     */
    public SyncChatWithServer(Context mcontext, JSONObject jObj) {
        super();
        this.mcontext = mcontext;
        this.jObj = jObj;
        doCall();
    }

    public void doCall() {
        if (Utils.haveNetwork(mcontext)) {
            // From Honeycomb on, the thread pool executor lets this run alongside other tasks;
            // older versions use plain execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                execute();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        String[] ids = new String[2];
        try {
            // Splitting on the literal separator yields the sender id first and the receiver id
            // second; for example "aGPSPb" gives "a" and "b".
            ids = jObj.getString("channelId").split("GPSP");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = "https://conf.example/conf/v1/main/chat_frnds.php?format=json";
        List<NameValuePair> mParamList = new ArrayList<>();


        mParamList.add(new BasicNameValuePair("operation", "add_last_message"));
        mParamList.add(new BasicNameValuePair("sender_id", ids[0]));
        mParamList.add(new BasicNameValuePair("receiver_id", ids[1]));

        try {
            // The message is converted by Utils.encodeToNonLossyAscii before posting; if that
            // fails, the message parameter is left out and the post still goes ahead.
            mParamList.add(new BasicNameValuePair("message", Utils.encodeToNonLossyAscii(jObj.getString("Message"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        GridHome.ut_obj.postData(url, mParamList, mcontext);

        return null;
    }
}
