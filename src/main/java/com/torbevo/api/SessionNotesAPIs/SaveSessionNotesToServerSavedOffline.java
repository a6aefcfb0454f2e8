/*
 * Uploads session notes kept while offline to the offline-notes endpoint on a background thread. A
 * Status of 1 in the JSON reply deletes every local session note. After success or failure, a new
 * SessionNotesAPI is then started to pull notes from the server into the local store.
 */
package com.torbevo.api.SessionNotesAPIs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.torbevo.GridHome;
import com.torbevo.db.SessionDAO;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveSessionNotesToServerSavedOffline extends AsyncTask<Void, Void, Boolean> {
    String paramsData;
    Context mContext;
    SessionDAO aDao;

    public SaveSessionNotesToServerSavedOffline(Context mContext, String notes) {
        this.mContext = mContext;
        this.paramsData = notes;
        aDao = SessionDAO.getInstance(mContext);
    }

    /**
     * On API 11 and above it runs on the thread pool, so it does not wait behind other serial
     * AsyncTasks.
     */
    public void doCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            execute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        String response = GridHome.ut_obj.postNoteTodoData("https://api.conference-host.example/conf/v1/main/sessionNotesOffline.php?format=json", paramsData, mContext);
        if (response != null) {
            try {
                JSONObject jObj = new JSONObject(response);
                if (jObj != null) {
                    // getInt throws for a missing or non-numeric Status, which lands in the catch
                    // and yields false.
                    if (jObj.getInt("Status") == 1) {
                        return true;
                    } else {

                        return false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aVoid) {
        super.onPostExecute(aVoid);
        // Local notes are deleted only after a confirmed upload; a failed post keeps them.
        if (aVoid) {
            aDao.deleteAllSessionNotes();

        }

        // Runs after both outcomes; a new instance is needed because an AsyncTask executes only
        // once.
        SessionNotesAPI mNotesAPI = new SessionNotesAPI(mContext);
        mNotesAPI.fetchNotes();

    }
}
