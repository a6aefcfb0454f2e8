/*
 * Downloads localisation strings for the user's saved locale and the current event. run() reads
 * the locale from Preferences and builds the query from both values. A non-null JSON response goes
 * to LocalisationDataProcessor.parseJson; a null response skips parsing and only logs.
 */
package com.torbevo.apis_new;

import android.content.Context;
import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.activity_feed.prefs.Preferences;

import java.util.ArrayList;

public class LocaleApi extends BaseApiCall {


    public LocaleApi(Context mContext) {
        super(mContext);
    }


    @Override
    public void run() {
        super.run();
        String mUrl = "https://api.eventhost.example/conf/v1/main/getlanguage.php?locale=" + Preferences.getInstance(mContext).getLocale() + "&event_id=" + ConstantData.EVENT_Id + "&format=json";
        String mResposne = GridHome.ut_obj.postData(mUrl, new ArrayList<>(), mContext);
        if (mResposne != null) {
            LocalisationDataProcessor.parseJson(mResposne);
        }
        Log.i("API", "LocaleApi");
    }
}
