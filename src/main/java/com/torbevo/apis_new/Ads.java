/*
 * Requests the ads endpoint for the current event (ConstantData.EVENT_Id, JSON format) through the
 * shared GridHome.ut_obj poster with an empty parameter list, then logs the call.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class Ads extends BaseApiCall {

    public Ads(Context context) {
        super(context);
    }

    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/getads.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        Log.i("API", "Ads API");
    }
}
