/*
 * Posts the current event ID to the exhibitor-categories endpoint on a background thread and
 * writes the raw response to "exh_category.txt" through Utility.saveInSD; nothing is returned to
 * the UI thread.
 */
package com.torbevo;

import android.content.Context;
import android.os.AsyncTask;

import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/****
 * Fetches the exhibitor categories of the event
 * and saves the response to exh_category.txt
 *
 */
public class FetchExhibitorCategory extends AsyncTask<Void, Void, Void> {

    Context mContext;

    public FetchExhibitorCategory(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<NameValuePair> mParmas = new ArrayList<NameValuePair>();
        mParmas.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
        String response = GridHome.ut_obj.postData("https://conf.backend.example/conf/v1/main/get_exhibitor_catgories.php?format=json", mParmas, mContext);
        // The response is stored exactly as postData returned it, without parsing.
        Utility.saveInSD(mContext, "exh_category.txt", response);

        return null;
    }






}
