/*
 * Asks the event server to send contact details to one attendee and reports the result to an
 * APICallBack. doCall checks connectivity first: when offline it fails at once with a message and
 * never starts the task. When online, doInBackground posts to the send-contact endpoint with the
 * current event id and the given attendee id. onPostExecute then reports success or failure on the
 * UI thread. As with any AsyncTask, each instance can be executed once, so doCall should be called
 * only once per object.
 */
package com.torbevo.attendee;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;
import com.torbevo.message.apis.APICallBack;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendContactAPI extends AsyncTask<String, Void, Boolean> {
    private Context mContext;
    private APICallBack mListener;

    public SendContactAPI(Context context) {
        mContext = context;
    }

    public void doCall(String attandeeID, APICallBack mCallBack) {
        mListener = mCallBack;
        if (Utils.haveNetwork(mContext)) {
            // Above API 11 the task runs on the shared thread pool, so it does not wait behind
            // other serially queued AsyncTasks.
            if (Build.VERSION.SDK_INT > 11) {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, attandeeID);
            } else {
                execute(attandeeID);
            }


        } else {
            mCallBack.onFailure("You are offline");
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = "https://conf.eventserver.example/conf/v1/main/sendcontact.php?format=json&event_id="
                + ConstantData.EVENT_Id + "&sendto=" + params[0];
        String response = GridHome.ut_obj.postData(url, new ArrayList<>(), mContext);

        JSONObject mObj = null;
        // A response that does not parse leaves mObj null, and the method falls through to false.
        try {
            mObj = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mObj != null) {
            try {
                // Success needs an exact, case-sensitive "Success" in description; a missing key
                // throws, is caught, and yields false.
                return mObj.getString("description").equals("Success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            mListener.onSuccess();
        } else {
            // Server-side failures pass a null message, unlike the offline case, which passes
            // text.
            mListener.onFailure(null);
        }
    }
}
