/*
 * Fetches every activity of the logged-in attendee for the current event and replaces the stored
 * my-post list with them. run() makes a blocking POST to af_base_url, so it must run on a worker
 * thread. A failed request leaves the existing table untouched; on success the table is cleared
 * and then filled with the parsed items.
 */
package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.MyPostDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoggedInUserActivityAPI implements Runnable {
    /* To fetch all the activities of a logged in user*/

    private Context context;

    public LoggedInUserActivityAPI(Context cntx) {
        context = cntx;
    }

    public void run() {


        Map<String, String> paramList = new HashMap<String, String>();

        paramList.put("operation", "allActivitiesOfLoggedIn");

        paramList.put("event_id", ConstantData.EVENT_Id);

        // GridHome.attId picks the user whose activities are returned.
        paramList.put("logged_in_user", GridHome.attId);


        APICall apiCall = new PostRequest(context);
        NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.af_base_url), paramList);
        if (apiResponse.isSuccess) {
            MainFeedHelper helper = new MainFeedHelper();
            List<AFData> mList = new ArrayList<>();
            // parseData is called with false as its second flag, and its result is copied into a
            // fresh list before insertion.
            mList.addAll(helper.parseData(apiResponse.body, false));
            MyPostDAO.getInstane(context).deleteMyPostDao();
            MyPostDAO.getInstane(context).insertData(mList, "mypost_table");
        }
    }
}
