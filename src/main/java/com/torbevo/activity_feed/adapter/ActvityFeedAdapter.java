/*
 * Binds activity-feed entries (AFData) to a RecyclerView, using one post layout for every row and
 * showing or hiding its parts by entry type: speaker, session and exhibitor items, image posts and
 * photo-gallery items, and plain status posts. The entries live in feedList. Outside code changes
 * them through addElement, removeElement, updateElement and getList, and of these only
 * updateElement notifies the RecyclerView. Each row's ItemViewHolder handles taps on the tag, on
 * the newest commenter's name and on the delete icon. These taps open detail screens or run
 * deleteAsync, which posts a delete request and, on success, removes the entry from the local
 * tables and from the list. Like and comment actions go to a LikeAPI held by each holder, which
 * gets the bound entry and its position on every bind.
 */
package com.torbevo.activity_feed.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbevo.AttendeeDetailsActivity;
import com.torbevo.ExhibitorsDetailsActivity;
import com.torbevo.GridHome;
import com.torbevo.LoginPageActivity;
import com.torbevo.MapSessionListDetails;
import com.torbevo.PhotoGalleryGridView;
import com.torbevo.R;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.apis.LikeAPI;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.StatusDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.SpeakerDetailsActivity;
import com.torbevo.pubnub.CircularImageView;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.APIResponse;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every bind and click handler reads its entry from feedList by adapter position, so the list
 * order is the display order.
 */
public class ActvityFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getList returns this same list object, so changes made through it show up here, but the
     * RecyclerView still has to be notified by whoever makes them.
     */
    List<AFData> feedList;
    SimpleDateFormat simpleDateFormat;
    private Context mContext;
    /**
     * VIEW_TYPE_ITEM covers speaker, session and exhibitor entries and is also the fallback type.
     * VIEW_TYPE_LOADING covers photo-gallery and image posts. Status posts use the literal 2 in
     * both getItemViewType and onBindViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * These type names are joined with "|" into regular expressions for String.matches, so they
     * must stay free of regex metacharacters.
     */
    private static final String POST_IMAGE = "postimage";
    public static final String KEY_LIKED_ARRAY = "liked_array_key";
    private static final String SPEAKER = "speaker";
    private static final String SESSION = "session";
    private static final String EXHIBITOR = "exhibitor";
    private static final String PHOTOGALLERY = "photo_gallery";
    private static final String STATUS = "status";


    /**
     * The holders show AlertDialog and ProgressDialog with this context and start activities from
     * it, so it needs to be an Activity context.
     */
    public ActvityFeedAdapter(Context context) {
        this.mContext = context;
        feedList = new ArrayList<>();
        simpleDateFormat = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");

    }

    /**
     * String.matches tests the whole string, so each alternation accepts exactly one listed name
     * and never a substring. For example, "session" gives 0, "postimage" gives 1, "status" gives
     * 2, and any unlisted type such as "poll" falls back to 0. A null type throws when matches is
     * called on it.
     */
    @Override
    public int getItemViewType(int position) {
        int returnType = VIEW_TYPE_ITEM;

        if (feedList.get(position).type.matches(SPEAKER + "|" + SESSION + "|" + EXHIBITOR)) {
            returnType = VIEW_TYPE_ITEM;
        } else if (feedList.get(position).type.matches(PHOTOGALLERY + "|" + POST_IMAGE)) {
            returnType = VIEW_TYPE_LOADING;
        } else if (feedList.get(position).type.equals(STATUS)) {
            returnType = 2;
        }

        return returnType;
    }

    /**
     * The same feed_post layout is inflated for every viewType, so every holder is an
     * ItemViewHolder. Because recycled rows can move between types, onBindViewHolder sets the
     * visibility of each type-specific view explicitly.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh;

        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_post, parent, false);
        vh = new ItemViewHolder(v);
        return vh;
    }

    /**
     * Works on the entry at position and sets the header, the profile badge, the like icon, the
     * delete icon, the comment footer and the type-specific body, then hands the entry to the
     * row's LikeAPI.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //******** decode the emoji's ************
        if (feedList.get(position).statusText != null) {
            // The decoded text is written back into the entry itself, so later reads of statusText
            // and statusCaption, here and elsewhere, see the decoded form.
            feedList.get(position).statusText = Utils.decodeFromNonLossyAscii(feedList.get(position).statusText);
        }

        if (feedList.get(position).statusCaption != null) {
            feedList.get(position).statusCaption = Utils.decodeFromNonLossyAscii(feedList.get(position).statusCaption);
        }

        // onCreateViewHolder only builds ItemViewHolder instances, so this branch runs for every
        // row.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).view.setVisibility(View.VISIBLE);
            final ItemViewHolder h = (ItemViewHolder) holder;

            //***************** Is liked by me ********************
            if (feedList.get(position).isLikedByMe.equals("1")) {
                // Only the exact string "1" counts as liked. Any other value, including "0" or "",
                // shows the sad icon, and isLikedByMe must not be null.
                h.imgFeedLike.setImageResource(R.drawable.smile);
            } else {
                h.imgFeedLike.setImageResource(R.drawable.sad);
            }

            //***************** Delete post ***********************

            if (feedList.get(position).attendeeId != null && Preferences.getInstance(mContext).getAttendeeId() != null) {
                // The delete icon is shown only for status or image posts whose attendeeId equals
                // the stored attendee id, with both ids non-empty. For example, a "postimage"
                // entry by the stored attendee shows the icon, while a "speaker" entry never does.
                if (feedList.get(position).type.matches(STATUS + "|" + POST_IMAGE)
                        && feedList.get(position).attendeeId.equals(Preferences.getInstance(mContext).getAttendeeId()) &&
                        !feedList.get(position).attendeeId.equals("") && !Preferences.getInstance(mContext).getAttendeeId().equals("")) {
                    ((ItemViewHolder) holder).imgDeletePost.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).imgDeletePost.setVisibility(View.GONE);
                }
            } else {
                // If either id is null, ownership cannot be compared, so the delete icon is
                // hidden.
                final ItemViewHolder itemHolder = ((ItemViewHolder) holder);
                itemHolder.imgDeletePost.setVisibility(View.GONE);
            }


            // commentCount is a numeric string. An empty value skips the footer update, and a
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            MainFeedHelper mainFeedHelper = new MainFeedHelper();
            if (!feedList.get(position).commentCount.equals("")) {
                if (Integer.parseInt(feedList.get(position).commentCount) > 0) {

                    // The comments come from a serialized string on the entry. The footer only
                    // needs the newest one, which the sort puts at index 0.
                    List<AFData.Comment> commentFirst = mainFeedHelper.parseComments(feedList.get(position).commentsAsString);
                    if (!commentFirst.isEmpty()) {
                        if (commentFirst.size() > 0 && commentFirst != null) {
                            // Newest first, so index 0 is the latest comment shown in the footer.
                            Collections.sort(commentFirst, NEWEST_COMMENT_FIRST);
                        }

                        // This is the newest commenter's name. Tapping it runs onClick, which
                        // parses and sorts the comments the same way to find the attendee to open.
                        String name = commentFirst.get(0).fName + " " + commentFirst.get(0).lName + "  ";

                        h.txtCommentFooterFfed.setVisibility(View.VISIBLE);
                        h.txtFNameCommentFooter.setTextSize(14);
                        h.txtFNameCommentFooter.setVisibility(View.VISIBLE);
                        h.txtCommentFooterFfed.setTextColor(Color.BLACK);
                        h.txtFNameCommentFooter.setText(name);
                        h.txtFNameCommentFooter.setTextColor(ConstantData.EVENT_COLOR);
                        // The comment text is emoji-decoded the same way as the status text, then
                        // trimmed.
                        h.txtCommentFooterFfed.setText(Utils.decodeFromNonLossyAscii(commentFirst.get(0).comment.trim()));

                        if (!feedList.get(position).commentCount.matches("0")) {
                            h.imgChatComment.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A count of zero or less hides the chat icon and both footer texts.
                    h.imgChatComment.setVisibility(View.GONE);
                    h.txtCommentFooterFfed.setVisibility(View.GONE);
                    h.txtFNameCommentFooter.setVisibility(View.GONE);
                }
            }


            //*************** Bind the user name********************
            String userName = feedList.get(position).fName + " " + feedList.get(position).lName;
            h.txtUserNameAF.setText(userName);


            //*************** Likes ********************************
            h.txtLikesFooterAf.setText(feedList.get(position).likeCount + " Likes");


            //******************* comment ****************************
            h.txtCommentFooterAF.setText(feedList.get(position).commentCount + " Comments");

            //****************** days ago AF footer***************
            String time = printDifference(feedList.get(position).created);
            // printDifference turns the created timestamp into a short age label such as "3 h" or
            // "Now".
            h.txtDaysAgoAF.setText(time);

            // With no profile image, the row shows initials when both names are non-empty. For
            // example, "anna" and "lee" give "AL" on a white oval with an outline in the event
            // colour. Otherwise a placeholder picture is shown.
            if (feedList.get(position).profileImage.equals("")) {
                if (feedList.get(position).fName.length() > 0 && feedList.get(position).lName.length() > 0) {
                    char firstNameChar = feedList.get(position).fName.charAt(0);
                    char lastNameChar = feedList.get(position).lName.charAt(0);
                    String FLName = "" + firstNameChar + lastNameChar;
                    String presenceText = FLName.toUpperCase();
                    h.txtNameInitials.setText(presenceText);
                    Drawable drawable = customView(Color.WHITE, ConstantData.EVENT_COLOR);
                    h.txtNameInitials.setBackground(drawable);
                    h.txtNameInitials.setTextColor(Color.BLACK);
                    h.txtNameInitials.setVisibility(View.VISIBLE);
                    h.imgProfilePicAF.setVisibility(View.GONE);
                } else {
                    h.txtNameInitials.setVisibility(View.GONE);
                    h.imgProfilePicAF.setVisibility(View.VISIBLE);
                    h.imgProfilePicAF.setImageResource(R.drawable.no_image_1);
                }
            } else {
                h.txtNameInitials.setVisibility(View.GONE);
                h.imgProfilePicAF.setVisibility(View.VISIBLE);
                // profileImage is appended directly to the base URL string, while the post image
                // below gets a "/" inserted between the two.
                String url = mContext.getString(R.string.image_base_url) + feedList.get(position).profileImage;
                ImageLoader.getInstance().displayImage(url, h.imgProfilePicAF, Utility.getDisplayOptions());
                h.imgProfilePicAF.setBorderColor(ConstantData.EVENT_COLOR);
            }

            //******************* getting type ***********************
            String type = feedList.get(position).type;

            // Speaker, session and exhibitor entries show no caption and no picture, only the "at"
            // label and the tag, which is typeName with a leading space.
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                //****************** changes for speaker|exhibitor|session ********
                h.txtCaptionAF.setVisibility(View.GONE);
                h.imgFeedUpload.setVisibility(View.GONE);
                h.txtHardCodedAt.setVisibility(View.VISIBLE);
                h.txtTagAF.setText(" " + feedList.get(position).typeName);
                h.txtTagAF.setVisibility(View.VISIBLE);

            } else if (getItemViewType(position) == VIEW_TYPE_LOADING) {
                //**************** changes for post image and photo gallery

                if (type.matches(PHOTOGALLERY)) {
                    // Gallery entries are always tagged "Photo Gallery". Image posts use
                    // statusTagName when it is present. Otherwise the tag and the "at" label
                    // become INVISIBLE, which keeps their space in the layout.
                    h.txtHardCodedAt.setVisibility(View.VISIBLE);
                    h.txtTagAF.setText(" Photo Gallery");
                    h.txtTagAF.setVisibility(View.VISIBLE);
                } else if (feedList.get(position).statusTagName != null && !feedList.get(position).statusTagName.equals("")) {
                    h.txtHardCodedAt.setVisibility(View.VISIBLE);
                    h.txtTagAF.setVisibility(View.VISIBLE);
                    h.txtTagAF.setText(feedList.get(position).statusTagName);
                } else {
                    h.txtTagAF.setVisibility(View.INVISIBLE);
                    h.txtHardCodedAt.setVisibility(View.INVISIBLE);
                }

                h.imgFeedUpload.setVisibility(View.VISIBLE);
                // statusText is set first, and statusText must not be null here. A non-empty
                // statusCaption then replaces it, while a null or empty caption hides the view.
                h.txtCaptionAF.setText(feedList.get(position).statusText.trim());

                String inputText = feedList.get(position).statusCaption;
                if (inputText == null || inputText.equals("")) {
                    h.txtCaptionAF.setVisibility(View.GONE);
                } else {
                    h.txtCaptionAF.setVisibility(View.VISIBLE);
                    h.txtCaptionAF.setText(feedList.get(position).statusCaption.trim());
                }

                // An image post whose statusTagType is the gallery type is labelled "Photo
                // Gallery", replacing any statusTagName set above. statusTagType must not be null.
                if (feedList.get(position).statusTagType.equals("photo_gallery")) {
                    h.txtHardCodedAt.setVisibility(View.VISIBLE);
                    h.txtTagAF.setText(" Photo Gallery");
                    h.txtTagAF.setVisibility(View.VISIBLE);
                }


                //******************* Set the image, load imageLoader for loading image ****************
                ImageLoader.getInstance().displayImage(mContext.getString(R.string.image_base_url) + "/" + feedList.get(position).statusImage, h.imgFeedUpload,
                        getDisplayOptions(), new ImageLoadingListener() {
                            // The spinner shows while the post image loads and is hidden on
                            // completion, on failure and on cancellation.
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                h.spinner.setVisibility(View.VISIBLE);


                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                h.spinner.setVisibility(View.GONE);


                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                h.spinner.setVisibility(View.GONE);


                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                h.spinner.setVisibility(View.GONE);


                            }
                        });

            } else if (getItemViewType(position) == 2) {
                // trim().matches("") is true for blank names, but length() <= 0 narrows this
                // branch to the exact empty string. A name of only spaces therefore goes to the
                // else branch and is shown as the tag. A null statusTagName throws here.
                if (feedList.get(position).statusTagName.trim().matches("")
                        && feedList.get(position).statusTagName.length() <= 0) {
                    h.txtTagAF.setVisibility(View.GONE);
                    h.txtCaptionAF.setVisibility(View.VISIBLE);
                    h.txtCaptionAF.setText(feedList.get(position).statusText.trim());
                    h.txtHardCodedAt.setVisibility(View.GONE);
                    h.imgFeedUpload.setVisibility(View.GONE);
                } else {
                    h.imgFeedUpload.setVisibility(View.GONE);
                    h.txtCaptionAF.setVisibility(View.VISIBLE);
                    h.txtCaptionAF.setText(feedList.get(position).statusText.trim());
                    h.txtTagAF.setVisibility(View.VISIBLE);
                    h.txtHardCodedAt.setVisibility(View.VISIBLE);
                    h.txtTagAF.setText(feedList.get(position).statusTagName);
                }

            }

            // The row's LikeAPI gets the entry and position, so its like and comment actions act
            // on the entry bound at this moment.
            h.likeComment.setData(feedList.get(position));
            h.likeComment.sendPosition(position);
        }

    }

    /**
     * Orders comments by t1 before comment, so they sort newest first; two without a date are
     * equal.
     */
    private static final Comparator<AFData.Comment> NEWEST_COMMENT_FIRST = new Comparator<AFData.Comment>() {
        // Example: comments dated 09:30 and 10:05 compare as 10:05 against 09:30 with the
        // arguments swapped, so the 10:05 comment sorts first.
        @Override
        public int compare(AFData.Comment comment, AFData.Comment t1) {
            if (comment.created == null && t1.created == null) {
                return 0;
            } else
                return AFData.Comment.getDate(t1.created).compareTo(AFData.Comment.getDate(comment.created));
        }
    };

    /**
     * Builds an oval filled with fillColor and a 3-pixel outline in strokeColor, which is used as
     * the initials badge background.
     */
    public static Drawable customView(int fillColor, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(3, strokeColor);
        shape.setColor(fillColor);
        return shape;
    }

    /**
     * One holder is created per inflated row. The constructor looks up each child view once and
     * registers this holder as the click listener for the tag, the commenter name, the likes count
     * and the delete icon.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ProgressBar spinner;
        final private LinearLayout feedVisibility;
        LinearLayout view;
        TextView txtHardCodedAt;
        ImageView imgFeedUpload;
        CircularImageView imgProfilePicAF;
        TextView txtCaptionAF;
        TextView txtUserNameAF;
        TextView txtTagAF;
        TextView txtDaysAgoAF;
        TextView txtCommentFooterAF;
        TextView txtLikesFooterAf;
        ImageView imgFeedLike;
        ImageView imgFeedComment;
        ImageView imgDeletePost;
        TextView txtCommentFooterFfed;
        TextView txtFNameCommentFooter;
        /**
         * Each holder has its own LikeAPI built with the adapter's context. It is wired to this
         * row's views in the constructor and pointed at the current entry on every bind.
         */
        LikeAPI likeComment = new LikeAPI(mContext);
        private final TextView txtNameInitials;
        ImageView imgChatComment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.spinner = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.view = (LinearLayout) itemView.findViewById(R.id.incFooterAFLay);
            this.feedVisibility = (LinearLayout) itemView.findViewById(R.id.feedVisibility);

            this.txtHardCodedAt = (TextView) itemView.findViewById(R.id.txtAtOrComment);

            this.imgFeedUpload = (ImageView) itemView.findViewById(R.id.imgFeedUpload);
            this.imgProfilePicAF = (CircularImageView) itemView.findViewById(R.id.imgProfilePicAF);
            this.txtCaptionAF = (TextView) itemView.findViewById(R.id.txtCaptionAF);
            this.txtUserNameAF = (TextView) itemView.findViewById(R.id.txtUserNameAFHeader);
            this.txtTagAF = (TextView) itemView.findViewById(R.id.txtTagAFHeader);
            this.txtTagAF.setTextColor(ConstantData.EVENT_COLOR);
            this.txtTagAF.setOnClickListener(this);
            this.txtDaysAgoAF = (TextView) itemView.findViewById(R.id.txtDaysAFHeader);
            this.txtCommentFooterAF = (TextView) itemView.findViewById(R.id.txtCommentFooterAF);
            this.txtLikesFooterAf = (TextView) itemView.findViewById(R.id.txtLikesFooterAF);
            this.imgFeedLike = (ImageView) itemView.findViewById(R.id.imgFeedLike);
            this.imgFeedComment = (ImageView) itemView.findViewById(R.id.imgFeedComment);
            this.imgDeletePost = (ImageView) itemView.findViewById(R.id.imgdeletePost);
            this.txtCommentFooterFfed = (TextView) itemView.findViewById(R.id.txtCommentFooterFeed);
            this.txtFNameCommentFooter = (TextView) itemView.findViewById(R.id.txtFNameComment);
            this.imgChatComment = (ImageView) itemView.findViewById(R.id.imgChatCommentFooter);
            this.txtNameInitials = (TextView) itemView.findViewById(R.id.presenceTextView);
            this.txtFNameCommentFooter.setOnClickListener(this);
            this.txtLikesFooterAf.setOnClickListener(this);
            imgDeletePost.setOnClickListener(this);


            // initView is called after all view lookups, once per holder and not per bind.
            likeComment.initView(itemView);

        }

        /**
         * The entry is looked up with getAdapterPosition at tap time, so taps act on whatever
         * entry the row shows at that moment.
         */
        @Override
        public void onClick(View v) {
            // Opens the profile of the newest comment's author. The comment string is parsed
            // again here and sorted newest first, so index 0 matches the footer.
            if (v.getId() == R.id.txtFNameComment) {
                Intent intent = new Intent(mContext, AttendeeDetailsActivity.class);
                MainFeedHelper mainFeedHelper = new MainFeedHelper();
                List<AFData.Comment> commentList = mainFeedHelper.parseComments(feedList.get(getAdapterPosition()).commentsAsString);
                Collections.sort(commentList, NEWEST_COMMENT_FIRST);
                String attendeeId = commentList.get(0).attendeeId;
                intent.putExtra("Attendee_id", attendeeId);
                // logged_in_attendee is true when the commenter is the attendee stored in
                // GridHome.attId. The comment's attendeeId must not be null.
                boolean status = attendeeId.equals(GridHome.attId);
                intent.putExtra("logged_in_attendee", status);
                mContext.startActivity(intent);
                GridHome.ut_obj.callShowAnimationInToOut(mContext);
            } else if (v.getId() == R.id.imgdeletePost) {
                // Without a network connection no dialog is shown, only the no-internet notice.
                if (Utility.haveNetwork(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("Delete Post");
                    builder.setMessage("Do you want to delete this post ?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The server request names the post by typeId, while the local deletes
                            // in onSuccess use activityid.
                            Map<String, String> paramList = new HashMap<>();
                            paramList.put("operation", "deletePost");
                            paramList.put("logged_in_user", GridHome.attId);
                            paramList.put("post_id", feedList.get(getAdapterPosition()).typeId);
                            paramList.put("event_id", ConstantData.EVENT_Id);
                            final AFData item = feedList.get(getAdapterPosition());
                            deleteAsync deleteApi = new deleteAsync(paramList, mContext, new APIResponse<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    // Local rows are removed only after the server confirms the
                                    // delete. The entry is captured when the delete is confirmed,
                                    // so moves made while the request ran do not change it.
                                    FeedDAO.getInstane(mContext).delete("feed_table", item.activityid);
                                    FeedDAO.getInstane(mContext).delete("mypost_table", item.activityid);
                                    StatusDAO.getInstance(mContext).deleteRowQuery(item.activityid);

                                    // The entry is removed after the three table deletes.
                                    feedList.remove(item);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(NetworkParams failure) {
                                    // On failure the entry, its local rows and the list stay
                                    // unchanged. Only a log line is written.
                                    Log.e("ContentValues", "onFailure:Feed delete operation failed" );
                                }
                            });
                            // execute runs the request off the main thread. onPreExecute and
                            // onPostExecute, and so the dialog and these callbacks, run on the
                            // main thread.
                            deleteApi.execute();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Utility.noInternet(mContext);
                }
            } else if (v.getId() == R.id.txtTagAFHeader) {
                // Tap targets are checked in order, each comparing either type or statusTagType
                // case-insensitively against session, speaker and exhibitor. A match on the
                // entry's own type uses typeId, and a match on its tag uses statusTagId. For
                // example, a status tagged with statusTagType "speaker" and statusTagId "7" opens
                // SpeakerDetailsActivity with Attendee_id "7".
                Intent intent = null;
                String id = feedList.get(getAdapterPosition()).typeId;

                if (feedList.get(getAdapterPosition()).type.equalsIgnoreCase("session")) {
                    intent = new Intent(mContext, MapSessionListDetails.class);
                    intent.putExtra("session_id", id);
                } else if (feedList.get(getAdapterPosition()).statusTagType.equalsIgnoreCase("session")) {
                    intent = new Intent(mContext, MapSessionListDetails.class);
                    intent.putExtra("session_id", feedList.get(getAdapterPosition()).statusTagId);
                } else if (feedList.get(getAdapterPosition()).type.equalsIgnoreCase(SPEAKER)) {
                    intent = new Intent(mContext, SpeakerDetailsActivity.class);
                    intent.putExtra("Attendee_id", id);
                } else if (feedList.get(getAdapterPosition()).statusTagType.equalsIgnoreCase(SPEAKER)) {
                    intent = new Intent(mContext, SpeakerDetailsActivity.class);
                    intent.putExtra("Attendee_id", feedList.get(getAdapterPosition()).statusTagId);
                } else if (feedList.get(getAdapterPosition()).type.equalsIgnoreCase(EXHIBITOR)) {
                    intent = new Intent(mContext, ExhibitorsDetailsActivity.class);
                    intent.putExtra("Exhibitor_id", id);
                } else if (feedList.get(getAdapterPosition()).statusTagType.equalsIgnoreCase(EXHIBITOR)) {
                    intent = new Intent(mContext, ExhibitorsDetailsActivity.class);
                    intent.putExtra("Exhibitor_id", feedList.get(getAdapterPosition()).statusTagId);
                } else if (feedList.get(getAdapterPosition()).type.equalsIgnoreCase(PHOTOGALLERY)
                        || feedList.get(getAdapterPosition()).type.equalsIgnoreCase(POST_IMAGE)) {

                    // With an empty stored attendee id, a gallery or image tap goes to the login
                    // screen with these flags. registration_required is read from the first event
                    // in GridHome.eventList.
                    if (Preferences.getInstance(mContext).getAttendeeId().equals("")) {
                        intent = new Intent(mContext, LoginPageActivity.class);
                        intent.putExtra("my_sch_page", false);
                        intent.putExtra("sch_page", false);
                        intent.putExtra("attendee_page", false);
                        intent.putExtra("myAccount", false);
                        intent.putExtra("fromPhotoGallery", true);
                        intent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
                        GridHome.ut_obj.callShowAnimationInToOut(mContext);
                    } else {
                        intent = new Intent(mContext, PhotoGalleryGridView.class);
                        intent.putExtra("activityFeedPhotoGalleryPosition", feedList.get(getAdapterPosition()));
                    }
                }
                // A type with no match leaves intent null, so nothing opens. Every screen that
                // does open also receives the whole entry under "data".
                if (intent != null) {
                    intent.putExtra("data", feedList.get(getAdapterPosition()));
                    mContext.startActivity(intent);
                    GridHome.ut_obj.callShowAnimationInToOut(mContext);
                }
            }
        }
    }


    /**
     * The date is parsed as "yyyy-MM-dd HH:mm:ss" in 24-hour time, and the age is reported in the
     * largest whole unit. For example, 26 hours gives 93,600,000 ms, which is 1 day with 2 hours
     * left over, so the result is "1 d". 3 h 20 min gives "3 h", and 45 s gives "Now". A parse
     * failure leaves difference at 0, and a future date makes every unit zero or negative, so both
     * give "Now".
     */
    public String printDifference(String startDate) {
        String givenDateString = startDate;
        long difference = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long timeInMilliseconds = sdf.parse(givenDateString).getTime();
            difference = System.currentTimeMillis() - timeInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Unit sizes in milliseconds: 60,000 per minute, 3,600,000 per hour and 86,400,000 per
        // day.
        long minutesInMilli = 1000 * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = difference / daysInMilli;
        difference = difference % daysInMilli;

        long elapsedHours = difference / hoursInMilli;
        difference = difference % hoursInMilli;

        long elapsedMinutes = difference / minutesInMilli;
        difference = difference % minutesInMilli;

        long elapsedSeconds = difference / 1000;

        if (elapsedDays > 0) {
            return elapsedDays + " d";
        } else if (elapsedHours < 24 && elapsedHours > 0) {
            return elapsedHours + " h";
        } else if (elapsedMinutes < 60 && elapsedMinutes >= 1) {
            return elapsedMinutes + " mins";
        }
        return "Now";

    }

    /**
     * These options apply to the post image. The view is cleared before loading, so a recycled row
     * does not show its previous picture. Results are cached in memory and on disk, scaled exactly
     * to the view, decoded as ARGB_4444 at two bytes per pixel, and rotated by EXIF orientation.
     */
    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true)
                .build();

    }


    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Removes the entry by index without notifying the RecyclerView. The caller must send the
     * matching notification, and an index outside the list throws.
     */
    public void removeElement(int position) {
        feedList.remove(position);
    }

    /**
     * Appends all entries in their given order at the end of the list, without notifying the
     * RecyclerView.
     */
    public void addElement(List<AFData> mList) {
        feedList.addAll(mList);
    }

    /**
     * Inserts at position and shifts later entries up by one. position may range from 0 to the
     * current size, and no notification is sent.
     */
    public void addElement(AFData data, int position) {
        feedList.add(position, data);
    }

    public AFData getElement(int position) {
        return feedList.get(position);
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter binds.
     */
    public List<AFData> getList() {
        return feedList;
    }

    /**
     * Finds the first entry with the same activityid, replaces it in place and refreshes just that
     * row. For example, with ids [a, b, c], updating b replaces index 1. If no entry matches, the
     * data is appended and the whole list is refreshed. Entries in the list must have a non-null
     * activityid.
     */
    public void updateElement(AFData data) {
        boolean flag = false;
        for (int i = 0; i < feedList.size(); i++) {
            if (feedList.get(i).activityid.equals(data.activityid)) {
                feedList.remove(i);
                feedList.add(i, data);
                flag = true;
                notifyItemChanged(i);
                break;
            }

        }

        if (!flag) {
            feedList.add(data);
            notifyDataSetChanged();
        }

    }

    /**
     * Shows a progress dialog, posts paramList in the background, then dismisses the dialog and
     * reports the outcome to apiResponse on the main thread.
     */
    public class deleteAsync extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * This initial map is replaced by the one passed to the constructor.
         */
        Map<String, String> paramList = new HashMap<>();
        private APIResponse<Boolean> apiResponse;

        private ProgressDialog pg;
        Context context;

        deleteAsync(Map<String, String> inputParams, Context context, APIResponse<Boolean> apiResponse) {
            paramList = inputParams;
            this.context = context;
            this.apiResponse = apiResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(context);
            pg.setMessage(" Please wait ");
            pg.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... booleen) {
            APICall apiCall = new PostRequest(context);
            // The request goes to the pagination_base_url string resource, and the "operation"
            // parameter selects the server action.
            final NetworkParams apiResponse = apiCall.makeRequest(context.getString(R.string.pagination_base_url), paramList);
            return apiResponse.isSuccess ? true : false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // doInBackground always returns a non-null true or false, so unboxing here cannot
            // fail.
            if (aBoolean) {
                apiResponse.onSuccess(true);
                pg.dismiss();
            } else {
                pg.dismiss();
                // onFailure receives null, so its handler has no failure details to inspect.
                apiResponse.onFailure(null);
            }
        }
    }
}
