/*
 * Fetches the current event's exhibitor list as JSON in run(), after the base run() step. Any
 * non-null response string goes to the ExhibitorDAO singleton's insert; a null response skips the
 * insert but still logs.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.attendee.ExhibitorDAO;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class ExhibitorAPI extends BaseApiCall {

    public ExhibitorAPI(Context context) {
        super(context);
    }

    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/exhibitors.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String response = GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        if (response != null) {
            ExhibitorDAO.getInstance(mContext).insert(response);
        }
        Log.i("API", "ExhibitorAPI");
    }
}
