/*
 * Downloads session notes from the notes endpoint and replaces the locally synced notes with them.
 * fetchNotes starts the task only when a network is available. doInBackground posts an operation
 * code and passes any reply to parseData, which clears synced rows and then inserts one row per
 * returned entry. Nothing is reported back to the caller.
 */
package com.torbevo.api.SessionNotesAPIs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.SessionNotesData;
import com.torbevo.db.SessionDAO;
import com.torbevo.pubnub.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionNotesAPI extends AsyncTask<Void, Void, Void> {
    Context mContext;
    SessionDAO mDao;

    public SessionNotesAPI(Context mContext) {
        this.mContext = mContext;
        mDao = SessionDAO.getInstance(mContext);
    }

    /**
     * With no network nothing happens, and exceptions from starting the task, such as running the
     * same instance twice, are swallowed.
     */
    public void fetchNotes() {


        boolean _isNetwork = Utils.haveNetwork(mContext);
        try {
            if (_isNetwork) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    execute();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONObject mJObj = new JSONObject();
        try {
            // The request body is {"operation":"2"}, posted to the same URL that
            // SaveSessionToServer uses.
            mJObj.put("operation", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = GridHome.ut_obj.postNoteTodoData("https://api.conference-host.example/conf/v1/main/sessionNotes.php?format=json", mJObj.toString(), mContext);
        Log.i("response", String.valueOf(response));
        if (response != null) {
            // The boolean from parseData is ignored here.
            parseData(response);

        }
        return null;
    }

    public boolean parseData(String data) {
        try {
            boolean flag = false;
            JSONObject mJobj = new JSONObject(data);
            int status = mJobj.getInt("Status");
            if (status == 1) {
                // Synced rows are removed before inserting, so an empty data array leaves none and
                // still returns true; a parse error partway through leaves only the entries
                // inserted so far.
                mDao.deleteAllSyncSessionNote();
                JSONArray mArr = mJobj.getJSONArray("data");
                if (mArr != null && mArr.length() > 0) {
                    for (int i = 0; i < mArr.length(); i++) {
                        String sessionId = mArr.getJSONObject(i).getString("session_id");
                        String noteText = mArr.getJSONObject(i).getString("notes");
                        SessionNotesData mData = new SessionNotesData();
                        // The server's session id is stored as the note id.
                        mData.noteId = sessionId;
                        mData.noteTxt = noteText;
                        mData.type = "session_note";
                        // Both markers are "0" for rows that came from the server.
                        mData.lastOperation = "0";
                        mData.syncStatus = "0";
                        mDao.insertSessionNotes(mData);


                    }
                }
                flag = true;

            }
            return flag;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws; a Status other than 1 returns false earlier without
        // touching the table.
        return false;
    }


}
