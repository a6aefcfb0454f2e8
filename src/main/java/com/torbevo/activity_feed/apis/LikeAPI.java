/*
 * Binds the like and comment footer of one activity feed item and handles taps on it. A caller
 * must call initView with the footer view before setData, because setText and the click handlers
 * use the views found there. setData then draws the like icon and the count labels from the AFData
 * record. Tapping the like area posts a like or unlike request on a background task; on success
 * the record's like state, count and liker list are flipped, stored in the feed, my-post, gallery
 * and status tables, and announced through FeedWatcher. Tapping the comment area opens the comment
 * or login screen, and tapping the like count opens the liker list.
 */
package com.torbevo.activity_feed.apis;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.LikedListActivity;
import com.torbevo.LoginPageActivity;
import com.torbevo.R;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.activity.CommentActivity;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.data.StatusData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.MyPostDAO;
import com.torbevo.activity_feed.db.PhotoGalleryDAO;
import com.torbevo.activity_feed.db.StatusDAO;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.APIResponse;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one footer view: afData, the views and sendPosition are shared by the click
 * handlers and the request callback, so all of them act on whatever record was last passed to
 * setData.
 */
public class LikeAPI implements View.OnClickListener {

    int likeCount;
    public static final String KEY_LIKE_LIST = "list_like";
    private AFData afData;
    private boolean liked = false;
    private ImageView imgFeedLike;
    private ImageView imgFeedComment;
    private TextView txtCommentFooterAF, txtLikesFooterAf;
    private Context context;
    private LinearLayout likeLinear;
    private LinearLayout commentLinearContainer;
    /**
     * List position passed as the "position" extra by doComment; it stays 0 until sendPosition is
     * called.
     */
    private int sendPosition;
    private View view;

    public LikeAPI(Context con) {
        this.context = con;
    }

    public TextView getLikeBtn() {
        return txtLikesFooterAf;
    }

    public TextView getCommentBtn() {
        return txtCommentFooterAF;
    }

    /**
     * Must run before setData or any tap, since setText, setListeners and the callback all
     * dereference the views looked up here; v must contain every one of these ids.
     */
    public void initView(View v) {
        view = v;
        txtCommentFooterAF = (TextView) v.findViewById(R.id.txtCommentFooterAF);
        txtLikesFooterAf = (TextView) v.findViewById(R.id.txtLikesFooterAF);
        imgFeedLike = (ImageView) v.findViewById(R.id.imgFeedLike);
        imgFeedComment = (ImageView) v.findViewById(R.id.imgFeedComment);
        commentLinearContainer = (LinearLayout) v.findViewById(R.id.commentLinearContainer);
        likeLinear = (LinearLayout) v.findViewById(R.id.likeLinear);
        setListeners();
    }

    /**
     * Registers this object for the comment container, the like-count label and the like
     * container, the three ids that onClick tells apart.
     */
    public void setListeners() {

        commentLinearContainer.setOnClickListener(this);
        txtLikesFooterAf.setOnClickListener(this);
        likeLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Liking needs a logged-in attendee: an empty attendee id in Preferences means no login,
        // so only a toast is shown and no request is sent.
        if (v.getId() == R.id.likeLinear) {
            if (Preferences.getInstance(context).getAttendeeId().equals("")) {
                Toast.makeText(context, "Login Required ", Toast.LENGTH_SHORT).show();
            } else {
                if (Utility.haveNetwork(context))
                    doLike();
                else
                    Utility.showMessage(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION, context);

            }


        } else if (v.getId() == R.id.commentLinearContainer) {

            // Only the network is checked here; doComment itself chooses between the login and
            // comment screens.
            if (Utility.haveNetwork(context))
                doComment();
            else
                Utility.showMessage(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION, context);

        } else if (R.id.txtLikesFooterAF == v.getId()) {

            // The whole record travels as the "liked_array_key" extra, which putExtra accepts only
            // because AFData is Serializable or Parcelable.
            Intent goToLikesActivity = new Intent(context, LikedListActivity.class);
            goToLikesActivity.putExtra("liked_array_key", afData);
            context.startActivity(goToLikesActivity);
            GridHome.ut_obj.callShowAnimationInToOut(context);
        }
    }

    /**
     * The record is kept by reference and redrawn at once; doLike's callback later edits this same
     * object in place, so the caller's copy sees the new like state.
     */
    public void setData(AFData afData) {
        this.afData = afData;
        setText();
    }

    public void setText() {

        //check if it is liked by logged user or not
        {
            int drawable;
            // isLikedByMe is a "1"/"0" string; any value other than "1" shows the sad icon.
            if (afData.isLikedByMe.equals("1")) {
                drawable = R.drawable.smile;
            } else {
                drawable = R.drawable.sad;
            }
            imgFeedLike.setImageResource(drawable);
        }


        // An empty count shows "0 Like"; otherwise the string must parse as an int or parseInt
        // throws, e.g. "1" gives "1 Like" and "5" gives "5 Likes".
        if (afData.likeCount.equals("")) {
            txtLikesFooterAf.setText("0 Like");
        } else if (Integer.parseInt(afData.likeCount) <= 1) {
            txtLikesFooterAf.setText(afData.likeCount + " Like");
        } else {
            txtLikesFooterAf.setText(afData.likeCount + " Likes");
        }


        // Comments take the plural only above 1, so "0" and "1" both read "Comment", and an empty
        // string shows "0 Comment".
        if (afData.commentCount.equals("")) {
            txtCommentFooterAF.setText("0 Comment");
        } else if (Integer.parseInt(afData.commentCount) > 1) {
            txtCommentFooterAF.setText(afData.commentCount + " Comments");
        } else {
            txtCommentFooterAF.setText(afData.commentCount + " Comment");
        }

        // setTextSize(float) takes scaled pixels, so both labels become 11sp.
        txtCommentFooterAF.setTextSize(11);
        txtLikesFooterAf.setTextSize(11);
        txtCommentFooterAF.setTextColor(Color.BLACK);
        txtLikesFooterAf.setTextColor(Color.BLACK);
    }

    /**
     * Builds the POST parameters from afData and the logged-in attendee and sends them through
     * LikeCommentAPI; every change to afData and the footer waits for the success callback.
     */
    public void doLike() {

        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put("attendee_id", Preferences.getInstance(context).getAttendeeId());
        paramList.put("type", afData.type);
        paramList.put("event_id", ConstantData.EVENT_Id);
        paramList.put("type_id", afData.typeId);

        Log.i("posi2", " like button:  type id is " + afData.typeId);
        // activity_id is sent only when type equals the whole literal "status|postimage"; other
        // types go with type and type_id alone.
        if (afData.type.equals("status|postimage")
                ) {
            paramList.put("activity_id", afData.activityid);
        }

        // The operation follows the state before the tap: "0" sends addActivityLike, any other
        // value sends addActivityUnlike.
        if (afData.isLikedByMe.equals("0")) {
            paramList.put("operation", "addActivityLike");
        } else {
            paramList.put("operation", "addActivityUnlike");
        }
        new LikeCommentAPI(paramList, context, new APIResponse<String>() {
            @Override
            public void onSuccess(String string) {

                // likerArray is a JSON array string of attendee ids; a null or unparsable value
                // falls back to an empty array.
                JSONArray likedArrray = null;
                try {
                    likedArrray = new JSONArray(afData.likerArray != null ? afData.likerArray : "[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (likedArrray == null) {
                    likedArrray = new JSONArray();
                }
                // Working count taken from afData, empty meaning 0; e.g. "3" becomes 4 after a
                // like and 2 after an unlike.
                int likeCount = afData.likeCount.equals("") ? 0 : Integer.parseInt(afData.likeCount);
                //to identify liked by you or not

                int likeDrawable;
                // Still reads the pre-request flag: "0" means the request was a like, so the
                // attendee id is appended and the flag set to "1"; otherwise the request was an
                // unlike.
                if (afData.isLikedByMe.equals("0")) {
                    likeDrawable = R.drawable.smile;
                    likedArrray.put(Preferences.getInstance(context).getAttendeeId());
                    afData.likerArray = likedArrray.toString();
                    likeCount += 1;
                    afData.isLikedByMe = "1";
                } else {
                    likeDrawable = R.drawable.sad;
                    likeCount -= 1;

                    /**
                     * remove myself from likedarray
                     */
                    ArrayList<String> likedArrayList = new ArrayList<>();
                    // Copies the JSON entries to strings so they can be compared with the attendee
                    // id and removed.
                    int i;
                    for (i = 0; i < likedArrray.length(); i++) {
                        try {
                            likedArrayList.add(likedArrray.get(i).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Drops entries equal to the logged-in attendee id; the remaining list is
                    // written back to likerArray as a JSON string.
                    for (i = 0; i < likedArrayList.size(); i++) {
                        if (likedArrayList.get(i).equals(Preferences.getInstance(context).getAttendeeId())) {
                            likedArrayList.remove(i);
                        }
                    }

                    JSONArray jsArray = new JSONArray(likedArrayList);
                    afData.likerArray = jsArray.toString();


                    afData.isLikedByMe = "0";
                }
                imgFeedLike.setImageResource(likeDrawable);
                afData.likeCount = String.valueOf(likeCount);
                // The count was just set from an int, so the empty-string case handled in setText
                // cannot arise here.
                if (Integer.parseInt(afData.likeCount) <= 1) {
                    txtLikesFooterAf.setText(afData.likeCount + " Like");
                } else {
                    txtLikesFooterAf.setText(afData.likeCount + " Likes");

                }
                // persistData is what gets stored: if the record already has an activity id, it is
                // afData itself with the updates above; otherwise a new own-post record is built,
                // keyed by the activity id the server returned.
                AFData persistData = new AFData();
                StatusData statusData = new StatusData();

                {
                    if (afData.activityid != null) {
                        persistData = afData;
                    } else {
                        // string comes from LikeCommentAPI: the server's activity_id, or "" for an
                        // unlike when the record has none.
                        persistData.activityid = string;
                        persistData.typeId = afData.typeId;
                        persistData.type = afData.type;

                        persistData.attendeeId = Preferences.getInstance(context).getAttendeeId();
                        if (afData.statusTagType != null) {
                            persistData.statusTagType = afData.type;
                        } else {
                            persistData.statusTagType = "";
                        }
                        persistData.typeName = "";
                        // Author fields come from the logged-in user's stored profile, and created
                        // is the local time, since the record is marked as the user's own post.
                        persistData.created = Utility.getlocalTime();
                        persistData.fName = Utility.getFirstName(context);
                        persistData.lName = Utility.getLastName(context);
                        persistData.profileImage = Utility.getProfilePic(context);
                        persistData.commentCount = "0";
                        // A new record takes the like state, count and liker list just applied
                        // above, whether the request was a like or an unlike.
                        persistData.likeCount = String.valueOf(likeCount);
                        persistData.likerArray = afData.likerArray;
                        persistData.commentsAsString = "[]";
                        persistData.commentList = new ArrayList<>();
                        persistData.isPostMine = true;
                        persistData.isLikedByMe = afData.isLikedByMe;
                        if (afData.statusCaption != null) {
                            statusData.caption = afData.statusCaption;
                        } else {
                            statusData.caption = "";
                        }
                        statusData.attendee_id = Preferences.getInstance(context).getAttendeeId();
                        statusData.created = Utility.getlocalTime();
                        statusData.attendee_image = Utility.getProfilePic(context);
                        statusData.modified = Utility.getlocalTime();
                        statusData.activity_id = persistData.activityid;
                        statusData.attendee_name = Utility.getAttendeeName(context);
                        statusData.id = afData.typeId;
                        if (afData.statusTagId != null) {
                            persistData.statusTagId = afData.statusTagId;
                        } else {
                            persistData.statusTagId = "";
                        }
                        if (afData.statusTagId != null) {
                            statusData.tag_id = afData.statusTagId;
                        } else {
                            statusData.tag_id = "";
                        }
                        statusData.tag_type = afData.type;
                        statusData.tag_name = "";
                        if (afData.statusCaption != null) {
                            persistData.statusCaption = afData.statusCaption;
                        } else {
                            persistData.statusCaption = "";
                        }

                        if (afData.statusImage != null) {
                            persistData.statusImage = afData.statusImage;
                        } else {
                            persistData.statusImage = "";
                        }

                        if (afData.statusText != null) {
                            persistData.statusText = afData.statusText;
                        } else {
                            persistData.statusText = "";
                        }

                        if (afData.statusTagName != null) {
                            persistData.statusTagName = afData.statusTagName;
                        } else {
                            persistData.statusTagName = "";
                        }

                    }
                }
                // The same record goes to the feed, my-post, gallery and status stores so every
                // list shows the new like state; StatusDAO takes it as the one-item list built by
                // toStatusRows.
                FeedDAO.getInstane(context).updateLikesOrInsert(persistData);
                MyPostDAO.getInstane(context).updateLikesOrInsert(persistData);
                PhotoGalleryDAO.getInstance(context).updateLikesOrInsert(persistData);
                StatusDAO.getInstance(context).updateLikesOrInsert(toStatusRows(persistData));
                // A record that already had an activity id is announced by that id; a newly built
                // one is handed over whole through updateStatus.
                if (afData.activityid != null) {
                    FeedWatcher.getInstance().notifyList(persistData.activityid);
                } else {
                    FeedWatcher.getInstance().updateStatus(persistData);
                }

            }

            // Failure covers a failed request, a non-Success status and a JSON error; it changes
            // nothing, so afData and the footer keep their earlier state.
            @Override
            public void onFailure(NetworkParams response) {

            }
        }).execute();
    }


    /**
     * Wraps one record as a one-item status list for StatusDAO; the image comes from the field
     * afData, not from record.
     */
    public List<StatusData> toStatusRows(AFData record) {


        // Field mapping: typeId fills both id and tag_id, modified repeats created, and
        // attendee_name joins first and last name with a space.
        StatusData statusData = new StatusData();
        statusData.activity_id = record.activityid;
        statusData.caption = record.statusCaption;
        statusData.attendee_id = record.attendeeId;
        statusData.attendee_image = record.profileImage;
        statusData.created = record.created;
        statusData.attendee_name = record.fName + " " + record.lName;
        statusData.modified = record.created;
        statusData.attendee_id = record.attendeeId;
        statusData.id = record.typeId;
        statusData.tag_id = record.typeId;
        statusData.tag_type = record.statusTagType;
        statusData.tag_name = record.statusTagName;
        statusData.type = record.type;
        statusData.image = afData.statusImage;
        statusData.status = record.statusText;
        List<StatusData> status = new ArrayList<>();
        status.add(statusData);
        return status;
    }


    /**
     * Stores the item's list position for doComment; it must be set before a comment tap or the
     * extra stays 0.
     */
    public void sendPosition(int position) {
        sendPosition = position;
    }

    /**
     * With no stored attendee id this opens LoginPageActivity with the first event's
     * registration_required flag and fromComment set to true, so GridHome.eventList must hold at
     * least one event or get(0) throws; otherwise it opens CommentActivity. Both screens receive
     * the position and the record under KEY_LIKE_LIST.
     */
    public void doComment() {

        Intent intent;
        if ((Preferences.getInstance(context).getAttendeeId().isEmpty() || Preferences.getInstance(context).getAttendeeId().equals(""))) {
            intent = new Intent(context, LoginPageActivity.class);
            intent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
            intent.putExtra("fromComment", true);
        } else {
            intent = new Intent(context, CommentActivity.class);
        }
        intent.putExtra("position", sendPosition);
        intent.putExtra(KEY_LIKE_LIST, afData);
        context.startActivity(intent);
        GridHome.ut_obj.callShowAnimationInToOut(context);
    }

    /**
     * Sends one like or unlike POST off the main thread behind a non-cancelable progress dialog,
     * then reports back on the main thread: a non-null result goes to onSuccess, null to
     * onFailure.
     */
    @SuppressLint("StaticFieldLeak")
    private class LikeCommentAPI extends AsyncTask<Boolean, Void, String> {
        Map<String, String> paramList = new HashMap<>();
        Context context;
        private ProgressDialog pg;
        private APIResponse<String> apiResponse;

        LikeCommentAPI(Map<String, String> inputParams, Context context, APIResponse<String> apiResponse) {
            paramList = inputParams;
            this.context = context;
            this.apiResponse = apiResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built from the context passed in, which must be an Activity context
            // for show() to work.
            pg = new ProgressDialog(context);
            pg.setMessage("Loading...");
            pg.setCancelable(false);
            pg.show();

        }

        @Override
        protected String doInBackground(Boolean... booleen) {
            // Result rules: null for a failed request, a non-Success status or a JSON error; the
            // server's activity_id when present; for a Success message containing "Unlike",
            // afData's activity id or "" if it has none; otherwise afData.activityid, which counts
            // as failure when it is null.
            String s = null;
            APICall apiCall = new PostRequest(context);
            // Posts to the pagination_base_url string resource, while the feed and status fetches
            // use af_base_url.
            NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.pagination_base_url), paramList);
            if (apiResponse.isSuccess) {
                try {
                    JSONObject jObj = new JSONObject(apiResponse.body);
                    if (jObj.getString("status").equals("Success")) {
                        if (jObj.has("activity_id")) {
                            s = jObj.getString("activity_id");
                        } else if (jObj.get("Message").toString().contains("Unlike")) {

                            if (afData.activityid != null) {
                                s = afData.activityid;
                            } else {
                                s = "";
                            }

                        } else {
                            s = afData.activityid;

                        }
                    } else {
                        s = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return s;

        }

        @Override
        protected void onPostExecute(String aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean != null) {
                apiResponse.onSuccess(aBoolean);
            } else {
                apiResponse.onFailure(null);
            }
            // The dialog is dismissed only after the callback has run, so it stays on screen while
            // the stores are updated.
            pg.dismiss();
        }
    }
}
