/*
 * Posts a response to a chat friend request on a background thread, then parses the JSON reply on
 * the UI thread. A status of "1" marks the channel between the logged-in attendee and the sender
 * as a friend in the local database. The raw response, possibly null, is then passed to the
 * caller's TaskComplete.
 */
package com.torbevo.pubnub.apicalls;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevo.data.Utility;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnubcore.ChannelOperation;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestAccept extends AsyncTask<Void, Void, Void> {
    Activity mContext;
    String mSenderId;
    /**
     * Sent verbatim as the request's status field; ChatDialogs passes "y" when the user accepts.
     */
    String mYN;
    String mResponse;
    TaskComplete mTaskComplete;

    public RequestAccept(Activity context, TaskComplete taskComplete, String senderId, String yN) {
        mContext = context;
        mTaskComplete = taskComplete;
        mSenderId = senderId;
        mYN = yN;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("operation", "add"));
        nameValuePair.add(new BasicNameValuePair("sender_id", mSenderId));
        nameValuePair.add(new BasicNameValuePair("status", mYN));
        // This runs off the UI thread, and the reply string is kept in a field so onPostExecute
        // can read it after the background step ends.
        mResponse = new Utility().postData("https://conf.example/conf/v1/main/chat_frnds.php?format=json", nameValuePair, mContext);
        // postData may return null; the null check in onPostExecute handles a missing
        // response.
        Log.e("Result of Accept API",String.valueOf(mResponse));

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        JSONObject mJson = null;
        // A null or unparsable reply, or one without a status, skips the database update but still
        // reaches the callback below.
        if (mResponse != null) {
            try {
                mJson = new JSONObject(mResponse);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String mStatus = null;
            if (mJson != null) {
                try {
                    mStatus = mJson.getString("status");
                } catch (Exception e) {

                }
                try {
                    mJson.getString("msg");
                } catch (Exception e) {

                }

                if (mStatus != null) {
                    // Only the string "1" counts as success, and any other status leaves the local
                    // database unchanged.
                    if (mStatus.equalsIgnoreCase("1")) {


                        FriendsDao dao = FriendsDao.getInstance();
                        DBHandler dbHandler = DBHandler.getInstance(mContext);
                        SQLiteDatabase sql = dbHandler.getDBObject(1);
                        // The channel key is built from the logged-in attendee id and the sender
                        // id, and that channel's friend flag is set to the string "true".
                        dao.updateIsFriendByChannel(sql,
                                ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(), mSenderId)
                                , "true");
                        dbHandler.closeDB(sql);

                    }
                }
            }
        }
        // The callback runs on both success and failure, and any exception it throws is printed
        // rather than crashing the UI thread.
        try {
            mTaskComplete.onTaskCompleteResponse(mResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
