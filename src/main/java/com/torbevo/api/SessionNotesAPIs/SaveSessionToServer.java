/*
 * Posts one set of session notes to the notes endpoint in the background and reports the outcome
 * through ApiResponseCallBack on the main thread. doInBackground passes a non-null reply to
 * parseData, and that boolean picks onSuccess or onFailure; a null reply counts as failure.
 */
package com.torbevo.api.SessionNotesAPIs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.torbevo.GridHome;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveSessionToServer extends AsyncTask<Void, Void, Boolean> {
    Context mContext;
    String paramsData;
    ApiResponseCallBack mListerner;

    public SaveSessionToServer(Context mContext, String notes, ApiResponseCallBack mListerner) {
        this.mContext = mContext;
        this.paramsData = notes;
        this.mListerner = mListerner;

    }

    @Override
    protected Boolean doInBackground(Void... params) {

        String response = GridHome.ut_obj.postNoteTodoData("https://api.conference-host.example/conf/v1/main/sessionNotes.php?format=json", paramsData, mContext);
        Log.i("response", String.valueOf(response));
        if (response != null) {
            return parseData(response);

        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aVoid) {
        super.onPostExecute(aVoid);
        // The listener is called without a null check, so callers must pass one.
        if (aVoid) {
            mListerner.onSuccess();
        } else {
            mListerner.onFailure();
        }
    }

    public void doCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            execute();
    }

    /**
     * Returns true only when Status reads as the string "1"; a missing Status or malformed JSON is
     * caught and gives false.
     */
    public boolean parseData(String response) {
        try {
            JSONObject mJson = new JSONObject(response);
            if (mJson != null) {
                if (mJson.getString("Status").equals("1")) {
                    return true;
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both methods are called on the main thread from onPostExecute.
     */
    public interface ApiResponseCallBack {
        public void onSuccess();

        public void onFailure();
    }
}
