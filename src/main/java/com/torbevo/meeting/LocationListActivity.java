/*
 * Lets the user pick a meeting location from a list of names and returns the choice to its caller.
 * The location JSON comes from the cache in shared preferences or, when nothing is cached yet,
 * from a background request whose response is cached before parsing. parseData turns each element
 * of the JSON "data" array into a "first_name last_name" string in locationList, which backs the
 * list adapter. Tapping an item finishes the activity with result code 100 and the chosen string
 * in the "location" extra.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationListActivity extends Activity {

    ListView mListView;
    /**
     * Filled only by parseData, which appends and never clears; list positions index straight into
     * it.
     */
    List<String> locationList = new ArrayList<String>();
    TextView mNoDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);

        // Keeps the soft keyboard hidden on this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mListView = (ListView) findViewById(R.id.question_list);
        mNoDataText = (TextView) findViewById(R.id.no_data_found);

        TextView headerText = (TextView) findViewById(R.id.main_heading);
        headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);
        Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);

        eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);

        eventHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The screen is finished first, then the exit animation is played.
                try {
                    finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(LocationListActivity.this);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        View speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
        Utility.createGradientDrawable(speakerHeaderId);

        // A failure while starting the banners is logged and the rest of the screen still loads.
        try {
            ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
            ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
            Utility.startBannerShow(bannerWebView, bannerWebView2, "game", this);

        } catch (Exception e) {
            Log.e("Execption in loading in banner list", "NO record for bannder...");
        }

        // Location data cached under the "location" key in the "Torbevo" preferences is used
        // without contacting the server. Data is fetched only when nothing has been cached yet.
        String str = getLocationDataFromSharedPref();

        // A null value means nothing was ever cached; without a connection only a message is
        // shown.
        if (str == null) {
            if (GridHome.ut_obj.checkInternetConection(LocationListActivity.this))
                new LocationAsync().execute();
            else
                GridHome.ut_obj.showMessage("Internet Connectivity is not available", LocationListActivity.this);
        } else {

            parseData(str);

            // Cached data that holds no usable entries shows the no-data text instead of an empty
            // list.
            if (locationList.size() > 0) {
                ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_list_item_1, locationList);
                mListView.setAdapter(mAdapter);

            } else {
                mListView.setVisibility(View.GONE);
                mNoDataText.setVisibility(View.VISIBLE);
            }
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The intent serves only as the carrier of the result extra returned to the
                // caller.
                Intent intent = new Intent(LocationListActivity.this, NewMeetingActivity.class);
                intent.putExtra("location", locationList.get(position));
                setResult(100, intent);
                finish();
                GridHome.ut_obj.callShowAnimationOutToIn(LocationListActivity.this);

            }
        });

    }

    public String getLocationDataFromSharedPref() {

        SharedPreferences sharedPreferences = getSharedPreferences("Torbevo", Context.MODE_PRIVATE);
        return sharedPreferences.getString("location", null);
    }

    /**
     * Accepts any JSON object with a "data" array, even an empty one such as {"data":[]}; the
     * entries themselves are not checked.
     */
    private boolean isValidLocationData(String data) {
        try {
            new JSONObject(data).getJSONArray("data");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public class LocationAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is dismissed in onPostExecute whether the fetch succeeds or
            // fails.
            GridHome.ut_obj.showProgress(LocationListActivity.this, "Loading");
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean result = false;

            String locationAPI = "https://events.example/conf/v1/main/attendees.php?event_id="
                    + ConstantData.EVENT_Id
                    + "&attendee_type=location&format=json";

            // The fetch runs off the UI thread, but it reads the activity context and writes
            // preferences. Only a response that parses as JSON with a "data" array is cached.
            String response = GridHome.ut_obj.postData(locationAPI, new ArrayList<>(), LocationListActivity.this);

            // A null, empty or malformed response returns false and caches nothing, so the next
            // launch tries the request again.
            if (response != null && response.length() > 0 && isValidLocationData(response)) {

                // Cache the response so it is reused on the next launch
                SharedPreferences sharedPreferences = getSharedPreferences("Torbevo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("location", response);
                // commit writes synchronously, so the value is stored before onPostExecute reads
                // it back.
                editor.commit();

                result = true;

            } else {
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            GridHome.ut_obj.dismissDialog();
            if (!result) {
                mListView.setVisibility(View.GONE);
                mNoDataText.setVisibility(View.VISIBLE);
            } else {
                // The response is read back from preferences rather than passed along, so it goes
                // through the same path as cached data.
                String locData = getLocationDataFromSharedPref();
                parseData(locData);

                if (locationList.size() > 0) {
                    ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
                            LocationListActivity.this,
                            android.R.layout.simple_list_item_1, locationList);
                    mListView.setAdapter(mAdapter);

                } else {
                    mListView.setVisibility(View.GONE);
                    mNoDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Errors are caught at each level: unparsable text or a missing "data" array adds nothing, and
     * an element missing either name field is skipped while the rest are still added, e.g.
     * {"first_name":"Main","last_name":"Hall"} yields "Main Hall".
     */
    public void parseData(String data) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jArray = null;
        try {
            if (jObj != null)
                jArray = jObj.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    String firstName = jArray.getJSONObject(i).getString("first_name");
                    String lastName = jArray.getJSONObject(i).getString("last_name");

                    locationList.add(firstName + " " + lastName);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
