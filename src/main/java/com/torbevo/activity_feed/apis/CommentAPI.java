/*
 * When run, posts a getWallData request for the event id stored in Preferences to the
 * activity-feed base URL, and blocks the running thread until the response returns.
 */
package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.R;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.activity_feed.prefs.Preferences;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class CommentAPI implements Runnable {

    private Context context;
    public CommentAPI(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Map<String, String> paramList = new HashMap<>();
        paramList.put("operation", "getWallData");
        // The event id comes from Preferences here, whereas FeedAPI and ActivityFeedService read
        // ConstantData.EVENT_Id.
        paramList.put("event_id", Preferences.getInstance(context).getEventId());

        // makeRequest returns the response directly, so this call waits on the thread that runs
        // the task.
        APICall apiCall = new PostRequest(context);
        NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.af_base_url), paramList);

        if (apiResponse.isSuccess) {
            MainFeedHelper helper = new MainFeedHelper();
        }
    }
}
