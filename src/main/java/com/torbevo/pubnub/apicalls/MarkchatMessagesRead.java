/*
 * Clears the unread-message count for a chat by posting both participant ids to the chat server on
 * a background thread. The task starts itself from its constructor, so creating an instance is the
 * whole call. It does nothing when the device is offline.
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

public class MarkchatMessagesRead extends AsyncTask<Void, Void, Void> {
    private Context mcontext;
    private String channelId;
    
    public MarkchatMessagesRead(Context mcontext, String channelId) {
        this.mcontext = mcontext;
        this.channelId = channelId;
        // Because the constructor already executes the task, calling execute again on the same
        // instance would throw IllegalStateException.
        doCall();
        
    }
    
    public void doCall() {
        if (Utils.haveNetwork(mcontext)) {
            if (Build.VERSION.SDK_INT >= 11) {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                execute();
            }
        }
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        // Channel ids join two ids with "GPSP", so "12GPSP34" yields sender 12 and receiver 34.
        String[] ids = channelId.split("GPSP");
        String url = "https://conf.example/conf/v1/main/chat_frnds.php?format=json";
        List<NameValuePair> mParamList = new ArrayList<NameValuePair>();
        mParamList.add(new BasicNameValuePair("operation", "clear_unread_count"));
        mParamList.add(new BasicNameValuePair("sender_id", ids[0]));
        mParamList.add(new BasicNameValuePair("receiver_id", ids[1]));
        
        GridHome.ut_obj.postData(url, mParamList, mcontext);
        
        return null;
    }
    
    
}
