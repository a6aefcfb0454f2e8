/*
 * Fetches version data for the event id saved in Preferences and stores it. call() posts the query
 * through GridHome.ut_obj and keeps the raw response in result. When that response is non-null, it
 * is parsed with a fresh VersionProcessor and the parsed list is written via
 * VersionDao.insertDataInNewColumn. Any exception from parsing or storing leaves call() and
 * reaches whoever runs this Callable.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.attendee.VersionProcessor;
import com.torbevo.newcode.VersionDao;
import com.torbevo.newcode.VersionData;
import com.torbevo.activity_feed.prefs.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VersionAPI implements Callable<List<VersionData>> {

    private Context mContext;
    private String result;

    public VersionAPI(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public List<VersionData> call() throws Exception {
        String mUrl = "https://api.eventhost.example/conf/v1/main/getversions.php?format=json&event_id="
                + Preferences.getInstance(mContext).getEventId();
        result = GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        Log.i("API", "VersionAPI");
        if (result != null) {
            VersionProcessor vp = new VersionProcessor();
            VersionDao data = VersionDao.getInstance(mContext);
            data.insertDataInNewColumn(vp.parseResult(result));
        }
        return null;
    }
}
