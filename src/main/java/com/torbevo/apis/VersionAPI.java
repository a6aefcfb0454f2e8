/*
 * Fetches version data for the event id saved in Preferences and stores VersionProcessor's parsed
 * result through VersionDao. It then reports success or failure to the inherited listener, if one
 * is set, with a null result.
 */
package com.torbevo.apis;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.attendee.VersionProcessor;
import com.torbevo.newcode.VersionDao;
import com.torbevo.activity_feed.prefs.Preferences;

import java.util.ArrayList;

public class VersionAPI extends BaseApiCall {
    private String result;

    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        // getting data from server
        String url = "https://api.conference-host.example/conf/v1/main/getversions.php?format=json" + "&event_id=" + Preferences.getInstance(mContext).getEventId();
        result = GridHome.ut_obj.postData(url, new ArrayList<>(), mContext);
        Log.i("API", "VersionAPI");
        // Checking response
        Boolean b = false;
        if (result != null) {
            VersionProcessor vp = new VersionProcessor();
            VersionDao.getInstance(mContext).insertDataInNewColumn(vp.parseResult(result));
            b = true;
        }
        return b;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (mListerner!=null) {
            if ((Boolean) o) {
                mListerner.onSuccess(null);
            } else {
                mListerner.onFailure(null);
            }
        }
    }
}
