/*
 * Fetches event details for ConstantData.EVENT_Id in the background and hands a non-null reply to
 * EventDataProcessor. It then reports success or failure to the inherited listener, if one is set,
 * always with a null result.
 */
package com.torbevo.apis;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;
import com.torbevo.newcode.EventDataProcessor;

import java.util.ArrayList;

public class EventDetailAPI extends BaseApiCall {
    private String result;

    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        String eventUrl = "https://api.conference-host.example/conf/v1/main/eventdetails.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        result = GridHome.ut_obj.postData(eventUrl, new ArrayList<>(), mContext);
        // Checking response
        Boolean b ;
        if (result != null) {
            EventDataProcessor edp = new EventDataProcessor();
            edp.parseResult(result, mContext);
            b = true;
        } else {
            Log.i("API", "EventDetailAPI");
            b = false;
        }
        // Always a non-null Boolean, which the cast in onPostExecute relies on.
        return b;
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        super.onPostExecute(aBoolean);
        if (mListerner!=null) {
            if ((Boolean) aBoolean) {
                mListerner.onSuccess(null);
            } else {
                mListerner.onFailure(null);
            }
        }
    }
}
