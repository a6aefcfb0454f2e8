/*
 * Fetches the current event's session list as JSON in run(). When the response is non-null, the
 * raw string goes to SessionDAO's insertData for storage; the call is logged either way.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;
import com.torbevo.newcode.SessionDAO;

import java.util.ArrayList;

public  class SessionsAPI extends BaseApiCall{

    public SessionsAPI(Context mContext) {
        super(mContext);
    }


    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/sessions.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String resposne = GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        if (resposne != null) {
            SessionDAO.getInstance(mContext).insertData(resposne);
        }
        Log.i("API", "SessionsAPI");
    }
}
