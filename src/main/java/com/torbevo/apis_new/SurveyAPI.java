/*
 * Requests the current event's surveys JSON in run(), after the base run() step, through
 * GridHome.ut_obj with an empty parameter list, then logs the call.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class SurveyAPI extends BaseApiCall {

    public SurveyAPI(Context mContext) {
        super(mContext);
    }

    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/getsurveys.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        Log.i("API", "SurveyAPI");
    }
}
