/*
 * Downloads the event's attendee list and replaces the stored attendees only when the JSON parses
 * into a non-empty list. doInBackground returns a Boolean, and onPostExecute maps it to onSuccess
 * or onFailure, each called with null.
 */
package com.torbevo.attendee;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.apis.BaseApiCall;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;
import java.util.List;

public class AttendeeListAPI extends BaseApiCall {

    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        String url = "https://api.eventhost.example/conf/v1/main/attendees.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String json = GridHome.ut_obj.postData(url, new ArrayList<>(), mContext);
        Log.i("API", "AttendeeListAPI");
        AttendeesDataProcessor ap = new AttendeesDataProcessor(mContext);
        List<AttendeesData> mList = null;
        // A parse exception is swallowed; mList stays null, which gives failure.
        try {
            mList = ap.getAttendeesListFromJSON(json);
        } catch (Exception e) {
        }
        Boolean isSuccess = false;
        // Deleting only after a non-empty parse keeps the earlier rows when the fetch fails;
        // insert receives the raw json, not mList.
        if (mList != null && mList.size() > 0) {
            ap.new AttendeeDataHelper(mContext).deleteAll();
            ap.new AttendeeDataHelper(mContext).insert(json);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(mListerner !=null){
            if((Boolean)o){
                mListerner.onSuccess(null);
            }else{
                mListerner.onFailure(null);
            }
        }
    }




}
