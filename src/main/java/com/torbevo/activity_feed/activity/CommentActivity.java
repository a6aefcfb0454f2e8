/*
 * Shows the comments of one feed item passed in the intent and lets the user post a new one.
 * onCreate parses the item's stored comment JSON into the list behind the RecyclerView. A send
 * click builds request parameters and starts CommentAsync, which posts them off the main thread.
 * On success, onPostExecute builds a local comment from the input text, bumps the item's comment
 * count, appends the comment to its JSON and fills null fields with defaults. It then writes the
 * item to the feed, my-post, photo-gallery and status stores and passes it to FeedWatcher
 * listeners.
 */
package com.torbevo.activity_feed.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.adapter.CommentAdapter;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.data.StatusData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.MyPostDAO;
import com.torbevo.activity_feed.db.PhotoGalleryDAO;
import com.torbevo.activity_feed.db.StatusDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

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

public class CommentActivity extends Activity implements View.OnClickListener {

    private EditText edtCommentInput;
    private ImageView imgCommentSend, imgLeftButton;
    private RecyclerView rcvComment;
    /**
     * The same list instance is handed to CommentAdapter, so it backs what the RecyclerView shows.
     */
    private List<AFData.Comment> mList;
    private CommentAdapter mCommentListAdapter;
    /**
     * The feed item being commented on; onPostExecute changes it in place and then persists it.
     */
    private AFData afdata;
    private RelativeLayout headerlay;
    JSONArray commentArray = new JSONArray();
    private View view;
    LinearLayout lnr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        edtCommentInput = (EditText) findViewById(R.id.edtCommentInput);
        imgCommentSend = (ImageView) findViewById(R.id.imgCommentSend);
        rcvComment = (RecyclerView) findViewById(R.id.rcvCommentList);
        view = findViewById(R.id.commentHeader);
        view.setVisibility(View.VISIBLE);
        imgLeftButton = (ImageView) view.findViewById(R.id.leftBtn);
        headerlay = (RelativeLayout) findViewById(R.id.headerLay);
        lnr = (LinearLayout) findViewById(R.id.lnr);
        Utility.createGradientDrawable(lnr);

        imgCommentSend.setOnClickListener(this);
        imgLeftButton.setOnClickListener(this);
        if (getIntent().hasExtra("list_like")) {
            // The "list_like" extra carries the item as a Serializable; when it is absent afdata
            // stays null.
            afdata = (AFData) getIntent().getSerializableExtra("list_like");
        }
        MainFeedHelper helper = new MainFeedHelper();
        mList = new ArrayList<>();
        // Without the extra, afdata stays null and the list starts empty; posting is then
        // skipped in onClick.
        if (afdata != null) {
            if (afdata.commentsAsString != null) {
                // Parsed comments are appended in the order parseComments returns them; a null
                // commentsAsString leaves the list empty.
                mList.addAll(helper.parseComments(afdata.commentsAsString));
            }
        } else {
            mList.clear();
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcvComment.setLayoutManager(mLayoutManager);
        mCommentListAdapter = new CommentAdapter(this, mList);
        rcvComment.setAdapter(mCommentListAdapter);

        // Jumps to the last comment on open; with an empty list the argument is -1.
        rcvComment.scrollToPosition(mList.size() - 1);

    }


    /** Comment insert **/
    private class CommentAsync extends AsyncTask<String, Void, Boolean> {

        private Map<String, String> commentParams;
        private Context mContext;
        private ProgressDialog pg;

        public CommentAsync(Map<String, String> commentParams, Context c) {
            this.commentParams = commentParams;
            mContext = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(CommentActivity.this);
            pg.setMessage("Loading...");
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            pg.setCancelable(false);
            pg.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            APICall apiCall = new PostRequest(mContext);

            // Sends the parameters to the pagination base URL; the "operation" entry built in
            // onClick selects the server action.
            NetworkParams apiResponse = apiCall.makeRequest(mContext.getString(R.string.pagination_base_url),
                    commentParams);
            JSONObject jObj = null;
            try {
                // A JSONException here leaves jObj null, which the check below turns into a false
                // result.
                jObj = new JSONObject(apiResponse.body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unparseable response counts as a failed request
            if (jObj == null) {
                return false;
            }
            Boolean b;
            try {
                // The activity id is adopted only on this exact success message with an
                // "activity_id" key, and only if the item had no id yet. This lets an item without
                // an id get one from its first comment. A missing "message" key throws
                // JSONException and yields false.
                if (jObj.getString("message").equals("Comment added successfully!!") && jObj.has
                        ("activity_id")) {

                    if (afdata.activityid == null || afdata.activityid.equals("")) {
                        afdata.activityid = jObj.getString("activity_id");
                    }
                }

                // The result follows only the response's isSuccess flag. A successful response
                // with a different message still returns true, but leaves activityid unchanged.
                b = apiResponse.isSuccess ?
                        true : false;
            } catch (JSONException e) {
                e.printStackTrace();
                b = false;
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // The comment text is read when the request finishes, not taken from the
                // parameters that were sent, so the field must still hold it.
                String comment = edtCommentInput.getText().toString().trim();
                AFData.Comment newComment = new AFData.Comment();
                List<AFData.Comment> commentList = new ArrayList<>();
                newComment.comment = comment;
                // created and modified use local time here, while the JSON copy built by
                // jsonCommentArray uses getCurrentDateTime.
                newComment.created = com.torbevo.activity_feed.Utility.getlocalTime();
                newComment.modified = com.torbevo.activity_feed.Utility.getlocalTime();
                newComment.fName = com.torbevo.activity_feed.Utility.getFirstName(CommentActivity.this);
                newComment.lName = com.torbevo.activity_feed.Utility.getLastName(CommentActivity.this);
                newComment.activityId = afdata.activityid;
                newComment.attendeeId = Preferences.getInstance(CommentActivity.this).getAttendeeId();
                newComment.profileImage = com.torbevo.activity_feed.Utility.getProfilePic(CommentActivity.this);
                newComment.status = "";

                commentList.add(newComment);
                Toast.makeText(CommentActivity.this, "posted successfully", Toast
                        .LENGTH_SHORT).show();


                // An empty count is read as zero, so "" becomes "0" and then "1", and "7" becomes
                // "8". A non-numeric count makes Integer.parseInt throw NumberFormatException.
                if (afdata.commentCount.equals("")) {
                    afdata.commentCount = "0";
                }
                int commebtCount = Integer.parseInt(afdata.commentCount);
                commebtCount = commebtCount + 1;
                int position = 0;
                // The list position comes from the "position" extra, defaults to 0, and is passed
                // on to FeedWatcher.
                if (getIntent().hasExtra("position")) {
                    position = getIntent().getIntExtra("position", 0);
                }

                afdata.commentCount = String.valueOf(commebtCount);
                // The new comment goes into the item's own commentList and, below, into the
                // adapter as well.
                afdata.commentList.add(newComment);
                if (afdata.commentsAsString == null) {
                    afdata.commentsAsString = "";
                }
                // Appends the new comment to the JSON text. Blank text starts a fresh array, so ""
                // becomes a one-element array. On a JSONException the text stays as it was while
                // the count has already gone up.
                try {
                    JSONArray array;
                    if (afdata.commentsAsString.trim().equals("")) {
                        array = new JSONArray();
                    } else {
                        array = new JSONArray(afdata.commentsAsString);
                    }
                    JSONObject jsonCommentString = jsonCommentArray(afdata, newComment);

                    array.put(jsonCommentString);
                    afdata.commentsAsString = array.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Null fields get defaults before the stores are written: empty strings, or the
                // current user's attendee id, name, picture and local time.
                if (afdata.attendeeId == null) {
                    afdata.attendeeId = Preferences.getInstance(mContext).getAttendeeId();
                }
                if (afdata.statusCaption == null) {
                    afdata.statusCaption = "";
                }
                if (afdata.statusImage == null) {
                    afdata.statusImage = "";
                }
                if (afdata.statusText == null) {
                    afdata.statusText = "";
                }
                if (afdata.statusTagName == null) {
                    afdata.statusTagName = "";
                }
                if (afdata.statusTagId == null) {
                    afdata.statusTagId = "";
                }
                // statusTagType is overwritten on every post with the item's type, or with "" when
                // type is null.
                if (afdata.type != null) {
                    afdata.statusTagType = afdata.type;
                } else {
                    afdata.statusTagType = "";
                }
                if (afdata.typeName == null) {
                    afdata.typeName = "";
                }
                if (afdata.created == null) {
                    afdata.created = com.torbevo.activity_feed.Utility.getlocalTime();
                }
                if (afdata.fName == null) {
                    afdata.fName = com.torbevo.activity_feed.Utility.getFirstName(CommentActivity.this);
                }
                if (afdata.lName == null) {
                    afdata.lName = com.torbevo.activity_feed.Utility.getLastName(CommentActivity.this);
                }
                if (afdata.profileImage == null) {
                    afdata.profileImage = com.torbevo.activity_feed.Utility.getProfilePic(CommentActivity.this);
                }
                if (afdata.likerArray == null) {
                    afdata.likerArray = "";
                }
                // Adds the comment to the adapter and then refreshes the whole list.
                mCommentListAdapter.addSingleElement(newComment);
                mCommentListAdapter.notifyDataSetChanged();
                // Each store gets the updated item, and the status store gets the single row from
                // toStatusRows. Only after these writes are listeners told about the change.
                FeedDAO.getInstane(CommentActivity.this).updateCommentOrInsert(afdata);
                MyPostDAO.getInstane(CommentActivity.this).updatesCommentOrInsert(afdata);
                PhotoGalleryDAO
                        .getInstance(CommentActivity.this).updateCommentOrInsert(afdata);
                StatusDAO.getInstance(CommentActivity.this).updateLikesOrInsert(toStatusRows());
                FeedWatcher.getInstance().updateCommentPosition(afdata, position);
                // The keyboard of whatever view has focus is hidden; the input field stays.
                View focused = getCurrentFocus();
                if (focused != null) {
                    InputMethodManager imm;
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                pg.dismiss();
                // The input is cleared only on success; on failure the text stays in the field.
                edtCommentInput.setText("");

            } else {
                // On failure the dialog is dismissed and an error is logged, with nothing shown to
                // the user.
                pg.dismiss();
                Log.e(ImageLoader.TAG, " onPostExecute: Comment API Failed");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgCommentSend) {

            String getInputText;
            getInputText = edtCommentInput.getText().toString().trim();

            // matches("") is true only for an empty string, so whitespace-only input, already
            // trimmed, gets the message instead.
            if (!getInputText.matches("")) {
                if (getInputText.length() > 0 || !TextUtils.isEmpty(getInputText) ||
                        !getInputText.isEmpty()) {

                    // With no feed item from the intent, the click does nothing.
                    if (afdata == null) {
                        return;
                    }

                    Map<String, String> commentParams = new HashMap<>();

                    commentParams.put("operation", "addActivityComment");
                    commentParams.put("attendee_id", Preferences.getInstance
                            (CommentActivity.this).getAttendeeId());
                    commentParams.put("type", afdata.type);
                    commentParams.put("event_id", ConstantData.EVENT_Id);
                    commentParams.put("type_id", afdata.typeId);
                    // The server gets the comment encoded by encodeToNonLossyAscii, while the
                    // local copy added on success is the plain trimmed text.
                    commentParams.put("comment", Utils.encodeToNonLossyAscii(edtCommentInput
                            .getText().toString().trim()));

                    // A new task per click; the non-cancelable dialog shown in onPreExecute blocks
                    // further clicks until it ends.
                    new CommentAsync(commentParams, CommentActivity.this).execute();

                }
            } else {
                com.torbevo.activity_feed.Utility.showMessage("Please enter text ", CommentActivity.this);
            }
        }
        if (view.getId() == R.id.leftBtn) {
            // The exit animation is run through GridHome.ut_obj after finish().
            finish();
            GridHome.ut_obj.callShowAnimationOutToIn(this);
        }
    }

    /**
     * Builds a single status row for the item as a photo_gallery entry, with both id and tag_id
     * set to the item's typeId. Its name, picture and attendee id are the current user's, and its
     * times are local.
     */
    public List<StatusData> toStatusRows() {
        StatusData statusData = new StatusData();

        statusData.attendee_id = Preferences.getInstance(this).getAttendeeId();
        statusData.created = com.torbevo.activity_feed.Utility.getlocalTime();
        statusData.attendee_image = com.torbevo.activity_feed.Utility.getProfilePic(this);
        statusData.modified = com.torbevo.activity_feed.Utility.getlocalTime();
        statusData.activity_id = afdata.activityid;
        statusData.attendee_name = com.torbevo.activity_feed.Utility.getAttendeeName(this);

        statusData.id = afdata.typeId;
        statusData.tag_id = afdata.typeId;
        statusData.tag_type = "photo_gallery";
        statusData.tag_name = "photo_gallery";
        statusData.type = "photo_gallery";
        statusData.image = afdata.statusImage;
        statusData.caption = afdata.statusCaption;
        statusData.status = "";
        List<StatusData> status = new ArrayList<>();
        status.add(statusData);
        return status;
    }

    /**
     * Returns a one-element JSON array string holding a feed object. The given object is put under
     * both "activity_id" and "comments". The counts and liked flag come from the activity's
     * afdata, not from myAfData. In org.json, putting a null value drops that key.
     */
    public String jsonFeedArray(JSONObject commentArray, AFData myAfData) {
        JSONArray mainFeedArray = new JSONArray();
        JSONObject feedObject = new JSONObject();
        JSONArray newArray = new JSONArray();
        JSONObject newObj = new JSONObject();
        try {
            feedObject.put("activity_id", commentArray);
            feedObject.put("type", myAfData.type);
            feedObject.put("type_id", myAfData.typeId);
            feedObject.put("modified", myAfData.created);
            feedObject.put("first_name", myAfData.fName);
            feedObject.put("last_name", myAfData.lName);
            feedObject.put("image", myAfData.profileImage);
            feedObject.put("tag_type", myAfData.statusTagType);
            feedObject.put("tag_id", myAfData.typeId);
            feedObject.put("comments", commentArray);
            feedObject.put("comments_count", afdata.commentCount);
            feedObject.put("likes_count", afdata.likeCount);
            feedObject.put("current_user_liked", afdata.isLikedByMe);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainFeedArray.put(feedObject);

        return mainFeedArray.toString();
    }

    /**
     * Builds the JSON form of one comment for the item's stored comment text. activity_id comes
     * from the item, and created and modified come from getCurrentDateTime rather than from the
     * comment.
     */
    public JSONObject jsonCommentArray(AFData myAfData, AFData.Comment commentdata) {

        JSONObject commentObject = new JSONObject();
        try {
            commentObject.put("first_name", commentdata.fName);
            commentObject.put("last_name", commentdata.lName);
            commentObject.put("image", commentdata.profileImage);
            commentObject.put("activity_id", myAfData.activityid);
            commentObject.put("comment", commentdata.comment);
            commentObject.put("attendee_id", commentdata.attendeeId);
            commentObject.put("status", commentdata.status);
            commentObject.put("created", com.torbevo.activity_feed.Utility.getCurrentDateTime());
            commentObject.put("modified", com.torbevo.activity_feed.Utility.getCurrentDateTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentObject;
    }
}
