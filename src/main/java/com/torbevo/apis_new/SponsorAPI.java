/*
 * Requests the current event's sponsors JSON in run() through the shared GridHome.ut_obj poster
 * and logs the call. The no-argument constructor passes no Context to the base class.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class SponsorAPI extends BaseApiCall {

    public SponsorAPI(Context mContext) {
        super(mContext);
    }

    public SponsorAPI() {
    }

    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/sponsors.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        Log.i("API", "SponsorAPI");
    }

}
