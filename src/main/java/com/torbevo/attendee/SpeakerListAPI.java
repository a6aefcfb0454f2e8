/*
 * Downloads the event's speaker list and caches it through SpeakerDAO, then reports the outcome to
 * the listener inherited from BaseApiCall. The response is parsed only to check that it holds at
 * least one speaker, but the raw response string is what gets stored.
 */
package com.torbevo.attendee;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.apis.BaseApiCall;
import com.torbevo.data.ConstantData;
import com.torbevo.data.SpeakerData;

import java.util.ArrayList;
import java.util.List;

public class SpeakerListAPI extends BaseApiCall {
    @Override
    protected Boolean doInBackground(Object... params) {
        String url = "https://conf.eventserver.example/conf/v1/main/speakers.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String response = GridHome.ut_obj.postData(url, new ArrayList<>(), mContext);
        SpeakerProcessor sp=new SpeakerProcessor();
List<SpeakerData> mlist=sp.getSpeakersListFromJSON(response);
        Log.i("API","MapsAPI");
        // A null or empty parse result leaves the stored speakers untouched, so a bad response
        // never wipes the cache.
        if (mlist != null && mlist.size() > 0) {
		 // Old rows are deleted before the insert, so the new response replaces the cached speaker
		 // list rather than adding to it.
		 SpeakerDAO.getInstance(mContext).deleteSpeakers();
		 SpeakerDAO.getInstance(mContext).insert(response);
      
            return true;
        } else {
            
			return false;
        }
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        super.onPostExecute(aBoolean);
        // With no listener set, the result is dropped.
        if (mListerner != null) {
            if ((Boolean) aBoolean) {
                mListerner.onSuccess(null);
            } else {
                mListerner.onFailure(null);
            }
        }
    }
}
