/*
 * Fetches all statuses of the current event and replaces the stored status table with them. run()
 * makes a blocking POST to af_base_url, and only a successful response clears the table and
 * inserts the parsed rows, so a failed request keeps the old data.
 */
package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.db.StatusDAO;
import com.torbevo.activity_feed.helper.StatusHelper;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class StatusAPI implements Runnable {
    /* To fetch all statuses of the event and store them*/

    private Context context;

    public StatusAPI(Context cntx) {
        context = cntx;
    }

    public void run() {

        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put("operation", "allStatus");
        paramList.put("event_id", ConstantData.EVENT_Id);
        paramList.put("logged_in_user", GridHome.attId);
        APICall apiCall = new PostRequest(context);
        NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.af_base_url), paramList);
        if (apiResponse.isSuccess) {
            StatusHelper helper = new StatusHelper();
            // The table is emptied before the insert, so it stays empty if parsing yields no rows.
            StatusDAO.getInstance(context).deleteTable();
            StatusDAO.getInstance(context).insertData(helper.parseData(apiResponse.body));
        }
    }

}
