/*
 * Converts a JSON array of status records from the status API into StatusData objects, one per
 * element and in array order. Each field is read inside its own try block, so a missing key leaves
 * only that field as StatusData initialises it and parsing carries on. Text that is not a JSON
 * array yields an empty list.
 */
package com.torbevo.activity_feed.helper;

import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.data.StatusData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * this is for parsing status api response
 */

public class StatusHelper {
    /**
     * Unlike MainFeedHelper, no field here gets a fallback value; a missing key simply skips that
     * assignment.
     */
    public List<StatusData> parseData(String response)
    {

        JSONArray jArray =null;
        List<StatusData> paramlist=new ArrayList<>();
        try{
            // On invalid text jArray stays null and the empty list is returned.
            jArray=new JSONArray(response);
        }catch (JSONException e){
            e.printStackTrace();
        }

        if(jArray!=null && jArray.length()>0)
        {
            for (int i=0; i<jArray.length();i++){
                // A record is added for every element, even one whose reads all fail, so the
                // output length always matches a parsed array's length.
                final StatusData statusData = new StatusData();

                try {
                    // Both the modified and created times pass through
                    // Utility.convertTimeUTCtoLocale before storage; a missing key skips the
                    // conversion entirely.
                    statusData.modified = Utility.convertTimeUTCtoLocale(jArray.getJSONObject(i).getString("modified"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.activity_id=jArray.getJSONObject(i).getString("activity_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.id=jArray.getJSONObject(i).getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.type=jArray.getJSONObject(i).getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The status text and its image and caption are stored exactly as the server
                    // sends them.
                    statusData.status=jArray.getJSONObject(i).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.image=jArray.getJSONObject(i).getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.caption=jArray.getJSONObject(i).getString("caption");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.created = Utility.convertTimeUTCtoLocale(jArray.getJSONObject(i).getString("created"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.tag_id=jArray.getJSONObject(i).getString("tag_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.tag_type=jArray.getJSONObject(i).getString("tag_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The JSON key is "name", but its value is stored as tag_name alongside tag_id
                    // and tag_type.
                    statusData.tag_name=jArray.getJSONObject(i).getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.attendee_id=jArray.getJSONObject(i).getString("attendee_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The attendee's name and image come from their own keys, separate from the
                    // tag fields.
                    statusData.attendee_name=jArray.getJSONObject(i).getString("attendee_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    statusData.attendee_image=jArray.getJSONObject(i).getString("attendee_image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                paramlist.add(statusData);
            }
        }
        return paramlist;
    }
}
