/*
 * Posts the user's presence status to the chat server on a background thread, sending operation
 * set_status with the given value as last_presence. The response is kept in mResponse and logged.
 * Errors are swallowed, and onPostExecute does nothing further.
 */
package com.torbevo.pubnub.apicalls;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetPresenceStatus extends AsyncTask<Void, Void, Void> {

    Activity mContext;
    Utility mUtility;
    String mResponse;
    String mPresenceStatus;

    public SetPresenceStatus(Activity activity, String status){
        this.mContext = activity;

        // Utility is created here rather than in the background, so a construction failure reaches
        // the caller of the constructor.
        mUtility = new Utility();

        mPresenceStatus = status;

    }
    @Override
    protected Void doInBackground(Void... params) {

        List<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("operation", "set_status"));
        nameValuePair.add(new BasicNameValuePair("last_presence", mPresenceStatus));

        try{
            mResponse = mUtility.postData("https://conf.example/conf/v1/main/chat_frnds.php?format=json", nameValuePair,mContext);
            Log.e("CHAT SET STATUS API", mResponse);
        }catch (Exception e){
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

}
