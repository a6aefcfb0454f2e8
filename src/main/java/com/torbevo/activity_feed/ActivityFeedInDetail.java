/*
 * Base activity for detail screens that show a like and comment footer for one feed item, with
 * subclasses supplying the item's type and id. handleActivityFeed reads an optional AFData from
 * the intent and registers with FeedWatcher. Only when the user has an attendee id, the feed is
 * active and a network is present does it reveal the footer, bind a LikeAPI to it and start
 * ParticularFeedAsync. That task posts the item's type and id, parses the reply into AFData and
 * hands it to the footer. handleActivityFeed needs a layout holding footerLikeComment already set,
 * and onDestroy undoes its registration.
 */
package com.torbevo.activity_feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.activity_feed.activity.IFeedWatcher;
import com.torbevo.activity_feed.apis.LikeAPI;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityFeedInDetail extends Activity implements IFeedWatcher {

    LikeAPI likeAPI;
    AFData afData;


    public abstract String getType();

    public abstract String getId();

    public void handleActivityFeed() {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            // The extra is read under the key "data"; when absent, afData stays null and
            // parseJsonData later builds a record from the current user's profile.
            afData = (AFData)bundle.getSerializable("data");
        }
        // Registration happens before and apart from the guard below, so onDestroy's unregister
        // always has a matching call.
        FeedWatcher.getInstance().register(ActivityFeedInDetail.this);
        if (!Preferences.getInstance(this).getAttendeeId().equals("") && Preferences.getInstance(ActivityFeedInDetail.this).isActivityFeedActive() && Utility.haveNetwork(this)) {
            LinearLayout view = (LinearLayout) findViewById(R.id.footerLikeComment);
            likeAPI = new LikeAPI(ActivityFeedInDetail.this);
            likeAPI.initView(view);
            view.setVisibility(View.VISIBLE);
            // Starts the fetch from the main thread; its result reaches likeAPI only after the
            // footer has been bound above.
            new ParticularFeedAsync().execute();
        }
    }

    /**
     * Holds the raw reply body in response between the background step and onPostExecute.
     */
    private class ParticularFeedAsync extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog pg;
        String response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(ActivityFeedInDetail.this);
            pg.setMessage("Please wait");
            pg.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it in
            // either branch.
            pg.setCancelable(false);
            pg.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // getId and getType are called here, inside doInBackground, so subclass
            // implementations run off the main thread.
            Map<String, String> paramList = new HashMap<String, String>();
            paramList.put("operation", Constants.APIOperations.PARTICULAR_FEED);
            paramList.put("logged_in_user", GridHome.attId);
            paramList.put("event_id", ConstantData.EVENT_Id);
            paramList.put("type_id",getId());
            paramList.put("type", getType());
            APICall apiCall = new PostRequest(ActivityFeedInDetail.this);
            NetworkParams apiResponse = apiCall.makeRequest(getString(R.string.pagination_base_url), paramList);
            // Only a successful request stores its body; a failure returns false and leaves
            // response null.
            if (apiResponse.isSuccess) {
                response = apiResponse.body;
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                pg.dismiss();
                if (response != null && response.length() > 0) {
                    // likeAPI is set only inside handleActivityFeed's guarded branch, which is
                    // also the only place this task is started. A body that cannot be parsed
                    // leaves the footer as it is.
                    if (parseJsonData(response) != null)
                        likeAPI.setData(afData);
                }
            } else {
                pg.dismiss();
            }
        }

        /**
         * Returns null, leaving the footer unset, if the body is not JSON or lacks any of the
         * record's keys other than "modified".
         */
        private AFData parseJsonData(String response) {
            JSONObject jsonObject = null;
            JSONArray jsonArrayComment = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // With no record from the intent, a new one takes the current user's picture and
            // names, and "modified" becomes its created time; a missing "modified" is logged and
            // tolerated.
            if(afData == null) {
                afData = new AFData();
                afData.profileImage = Utility.getProfilePic(ActivityFeedInDetail.this);
                afData.fName = Utility.getFirstName(ActivityFeedInDetail.this);
                afData.lName = Utility.getLastName(ActivityFeedInDetail.this);
                try {
                    afData.created = jsonObject.getString("modified");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each of these keys is required, and the first missing one returns null, though
            // fields assigned before it keep their new values.
            try {
                afData.isLikedByMe = jsonObject.getString("current_user_liked");
                afData.typeId = jsonObject.getString("type_id");
                afData.activityid = jsonObject.getString("activity_id");
                afData.type = getType();
                afData.likeCount = jsonObject.getString("likes_count");
                afData.likerArray = jsonObject.getString("liker_array");
                afData.commentCount = jsonObject.getString("comments_count");
                jsonArrayComment = jsonObject.getJSONArray("comments");
                // Reads the "comments" array a second time to keep its JSON text alongside the
                // parsed list.
                afData.commentsAsString = jsonObject.getJSONArray("comments").toString();

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // An empty comments array leaves afData.commentList untouched.
            if (jsonArrayComment.length() > 0) {

                List<AFData.Comment> commentList = new ArrayList<AFData.Comment>();
                for (int i = 0; i < jsonArrayComment.length(); i++) {
                    // Each comment is parsed on its own, so one with a missing key is skipped
                    // while the rest are kept; with three comments and the second lacking "image",
                    // the list ends with two.
                    try {
                        JSONObject commentJSONObject = jsonArrayComment.getJSONObject(i);
                        AFData.Comment afDataComment = new AFData.Comment();
                        afDataComment.id = commentJSONObject.getString("id");
                        afDataComment.activityId = commentJSONObject.getString("activity_id");
                        afDataComment.comment = commentJSONObject.getString("comment");
                        afDataComment.attendeeId = commentJSONObject.getString("attendee_id");
                        afDataComment.status = commentJSONObject.getString("status");
                        afDataComment.created = commentJSONObject.getString("created");
                        afDataComment.modified = commentJSONObject.getString("modified");
                        afDataComment.fName = commentJSONObject.getString("first_name");
                        afDataComment.profileImage = commentJSONObject.getString("image");
                        commentList.add(afDataComment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Assigns the same list object on every pass, so after the loop it holds every
                    // comment that parsed.
                    afData.commentList = commentList;
                }
            }
            return afData;
        }
    }

    @Override
    public void updateCommentPosition(AFData comment, int position) {
        // The position argument is ignored; the given record simply replaces what the footer
        // shows.
        likeAPI.setData(comment);
    }

    /**
     * This callback and the next two do nothing here; subclasses may override them.
     */
    @Override
    public void onUpdateStatus(AFData data) {

    }

    @Override
    public void notifyList(String activityId) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in handleActivityFeed so the watcher stops holding this
        // activity.
        FeedWatcher.getInstance().unregister(this);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on type, so any two ActivityFeedInDetail instances, of any
        // subclass, compare equal.
        return o instanceof ActivityFeedInDetail;
    }
}
