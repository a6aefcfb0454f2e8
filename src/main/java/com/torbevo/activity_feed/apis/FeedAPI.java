/*
 * Fetches the full wall for the current event and attendee with a synchronous POST and, on
 * success, rebuilds the local feed_table from the parsed items. FetchAsync submits it to its
 * thread pool, so it runs off the main thread alongside StatusAPI and LoggedInUserActivityAPI.
 */
package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAPI implements Runnable {

    Context context;
    Map<String, String> paramList;

    public FeedAPI(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Map<String, String> paramList = new HashMap<>();
        paramList.put("operation", "getWallData");
        paramList.put("event_id", ConstantData.EVENT_Id);
        // The attendee id is read from the static GridHome.attId when the task runs, so it must be
        // set before this runnable executes.
        paramList.put("attendee_id", GridHome.attId);

        APICall apiCall = new PostRequest(context);
        NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.af_base_url), paramList);

        if (apiResponse.isSuccess) {
            // parseData is called with false, the same flag ActivityFeedService passes for its
            // pull-down fetch.
            MainFeedHelper helper = new MainFeedHelper();
            List<AFData> mList = new ArrayList<AFData>();
            // The parsed items replace feed_table's rows. A failed request leaves the table as it
            // was.
            mList.addAll(helper.parseData(apiResponse.body, false));
            System.out.println("FEED_API");
            FeedDAO.getInstane(context).deleteFeedDao();
            FeedDAO.getInstane(context).insertData(mList, "feed_table");
        }
    }
}
