/*
 * Fetches the user's chat channels from the server on a background thread and stores each one as a
 * contact row. Each channel id names two attendees joined by "GPSP", and the one that is not the
 * logged-in attendee is saved as the contact. The boolean result reports the server's status_code,
 * and on failure the server's description is kept in error. After the task, the callback fires
 * whenever the device is online, whatever the result.
 */
package com.torbevo.pubnub.apicalls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.db.ContactTableDao;
import com.torbevo.pubnub.db.ContactTableDto;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestChannels extends AsyncTask<Void, Void, Boolean> {

    Context mContext;
    TaskComplete mTaskComplete;
    /**
     * Filled from the reply's description only when status_code is false; otherwise it stays
     * empty.
     */
    String error = "";

    public RequestChannels(Context mContext, TaskComplete mTaskComplete) {
        this.mContext = mContext;
        this.mTaskComplete = mTaskComplete;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JSONObject mainJsonObject = null;
        Boolean status_code = false;// ERROR

        // Getting json string
        List<NameValuePair> nvp = new ArrayList<>();
        String jsonString = GridHome.ut_obj.postData("https://conf.example/conf/v1/main/chat_channels.php?format=json", nvp, mContext);
        Log.e("Response of recentchat", String.valueOf(jsonString));
        try {
            mainJsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that fails to parse ends the task here with false and leaves error empty.
            return status_code;
        }

        try {
            // The response parsed, so mainJsonObject is not null here.
            status_code = mainJsonObject.getBoolean("status_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray descriptionArray = null;
        if (status_code) {

            try {
                descriptionArray = mainJsonObject.getJSONArray("description");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject descJsonObj = null;
            String channelId = "";
            for (int i = 0; i < descriptionArray.length(); i++) {


                try {
                    descJsonObj = descriptionArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    channelId = descJsonObj.getString("channel_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                ContactTableDto dto = new ContactTableDto();
                dto.channel_id = channelId;
                // Picks the other participant: with logged-in id 12, channel "12GPSP34" and
                // channel "34GPSP12" both store attendee 34. The id comparison ignores case.
                String[] ids = dto.channel_id.split("GPSP");
                if (Prefrences.getPrefrences(mContext).getLoggedAttendeeId().equalsIgnoreCase(ids[0])) {
                    dto.attendee_id = ids[1];
                } else {
                    dto.attendee_id = ids[0];
                }
                
                // A database handle is opened and closed for each channel rather than once for the
                // whole loop.
                DBHandler dbHandler = DBHandler.getInstance(mContext);
                SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
                ContactTableDao userDao = ContactTableDao.getInstance();
                userDao.insert(dto, _sqlDb);
                dbHandler.closeDB(_sqlDb);

            }
        } else {
            try {
                error = mainJsonObject.getString("description");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return status_code;
    }

    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The boolean result is not consulted here. When online, the callback runs even after a
        // failed fetch; when offline, only a toast is shown and the callback never runs.
        if (Utils.haveNetwork(mContext)) {

            mTaskComplete.onTaskComplete();

        } else {
            Toast.makeText(mContext, "You are offline", Toast.LENGTH_SHORT).show();
        }

    }

}
