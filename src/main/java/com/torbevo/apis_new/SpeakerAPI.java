/*
 * Fetches the current event's speaker list as JSON. When a response arrives, the raw string goes
 * to the SpeakerDAO singleton's insert; a null response only logs.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.attendee.SpeakerDAO;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class SpeakerAPI extends BaseApiCall {

    public SpeakerAPI(Context context) {
        super(context);
    }

    @Override
    public void run() {
        String mUrl = "https://api.eventhost.example/conf/v1/main/speakers.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String json = GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        if (json != null) {
            SpeakerDAO.getInstance(mContext).insert(json);
        }
        Log.i("API", "SpeakersAPI");
    }
}
