/*
 * Turns the JSON array text returned by the feed API into AFData items, one per array element and
 * in array order, and parses each item's nested comments array into AFData.Comment objects. Each
 * field is read in its own try block, so a missing or mistyped key leaves only that field unset
 * while the rest of the item and the list are still built. Text that is not a JSON array gives an
 * empty list rather than an exception.
 */
package com.torbevo.activity_feed.helper;

import android.util.Log;

import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.data.AFData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * this is for parsing api response
 */

public class MainFeedHelper {
    /**
     * isMine is copied into every item's isPostMine; FeedFragment passes false.
     */
    public List<AFData> parseData(String response, boolean isMine)
    {

        JSONArray jArray =null;
        List<AFData> templist=new ArrayList<>();
        try{
            // Invalid text leaves jArray null, and the method then returns the empty list.
            jArray=new JSONArray(response);
        }catch (JSONException e){
            e.printStackTrace();
        }
        if(jArray!=null && jArray.length()>0)
        {
            for(int i=0;i<jArray.length();i++)
            {
                // An item is added for every element even when all of its reads fail, for example
                // when the element is not a JSON object.
                AFData data=new AFData();

                try {
                    data.activityid=jArray.getJSONObject(i).getString("activity_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    data.typeId=jArray.getJSONObject(i).getString("type_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    data.type=jArray.getJSONObject(i).getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Only name and liker_array get an explicit empty-string fallback; every other
                    // field keeps whatever value AFData starts with.
                    data.typeName=jArray.getJSONObject(i).getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                    data.typeName = "";
                }
                try {
                    // The server's modified time, converted from UTC to local time, is stored as
                    // the item's created value.
                    data.created=Utility.convertTimeUTCtoLocale(jArray.getJSONObject(i).getString("modified"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    data.fName=jArray.getJSONObject(i).getString("first_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    data.lName=jArray.getJSONObject(i).getString("last_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    data.profileImage=jArray.getJSONObject(i).getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Counts and the liked flag are kept as the strings the server sends, with no
                    // numeric parsing.
                    data.commentCount=jArray.getJSONObject(i).getString("comments_count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    data.likeCount=jArray.getJSONObject(i).getString("likes_count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                 try {
                    data.isLikedByMe=jArray.getJSONObject(i).getString("current_user_liked");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The liker array is kept as its JSON text, not parsed into objects.
                    data.likerArray = jArray.getJSONObject(i).getJSONArray("liker_array").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    data.likerArray = "";
                }
                try {
                    // The comments array is kept both as raw JSON text and as parsed Comment
                    // objects; if the key is missing or is not an array, neither is set.
                    data.commentsAsString=jArray.getJSONObject(i).getJSONArray("comments").toString();
                    data.commentList.addAll(parseComments(jArray.getJSONObject(i).getJSONArray("comments").toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                data.isPostMine=isMine;
                templist.add(data);
            }
        }

        return templist;
    }

    /**
     * Parses a JSON array of comment objects with the same field-by-field pattern; invalid or
     * empty input gives an empty list.
     */
    public List<AFData.Comment> parseComments(String resposne)
    {
        // Logs the whole raw input between fixed markers before parsing it.
        Log.d("response_mine","start_now    "+resposne+"      over_now");
        JSONArray jarray=null;

        List<AFData.Comment> commentList=new ArrayList<>();

        try{
            jarray=new JSONArray(resposne);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // A comment is added for every element, even one whose reads all fail.
        if(jarray !=null && jarray.length()>0)
        {
            for(int i=0;i<jarray.length();i++)
            {
               AFData.Comment comment=new AFData.Comment();

                try {
                    comment.id=jarray.getJSONObject(i).getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    comment.activityId=jarray.getJSONObject(i).getString("activity_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    comment.fName=jarray.getJSONObject(i).getString("first_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    comment.lName=jarray.getJSONObject(i).getString("last_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    comment.profileImage=jarray.getJSONObject(i).getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    comment.comment=jarray.getJSONObject(i).getString("comment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The created time is converted from UTC to local time by Utility before it is
                    // stored.
                    comment.created=Utility.convertTimeUTCtoLocale(jarray.getJSONObject(i).getString("created"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                try {
                    comment.attendeeId=jarray.getJSONObject(i).getString("attendee_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                commentList.add(comment);
            }
        }
        return commentList;
    }
}
