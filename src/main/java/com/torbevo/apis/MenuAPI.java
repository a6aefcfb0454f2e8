/*
 * Fetches menu items for ConstantData.EVENT_Id and stores a non-null reply unparsed through
 * MenuDAO. It then reports the outcome to the inherited listener, if one is set, with a null
 * result.
 */
package com.torbevo.apis;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.attendee.MenuDAO;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

public class MenuAPI extends BaseApiCall {
    String response;

    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        String url = "https://api.conference-host.example/conf/v1/main/getmenuitems_new.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        //request to get the data from server
        response = GridHome.ut_obj.postData(url, new ArrayList<>(), mContext);
        Log.i("API", "MenuAPI");
        // Starts false so the Boolean cast in onPostExecute never gets null.
        Boolean b = false;
        if (response != null) {
            MenuDAO.getInstance(mContext).insertData(response);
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
