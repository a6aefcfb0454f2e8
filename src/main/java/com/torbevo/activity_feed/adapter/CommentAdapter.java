package com.torbevo.activity_feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.R;
import com.torbevo.SamplePushActivity;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.data.ConstantData;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter class to show the comments on a post
 *
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    Context mContenxt;
    List<AFData.Comment> afDataComments;
    ImageLoader imageLoader;

    public CommentAdapter(Context context, List<AFData.Comment> afDataComments) {

        // The list passed in is sorted in place and then kept as the backing list, so the caller's
        // list is reordered and later adds go straight into it. Null or empty lists skip sorting.
        if (afDataComments != null && afDataComments.size() > 0) {
            // sorting the comment array in ascending order by date
            // if both dates are null the two comments are treated as equal
            Collections.sort(afDataComments, new Comparator<AFData.Comment>() {

                @Override
                public int compare(AFData.Comment aCom, AFData.Comment bCom) {
                    // The two dates are compared oldest first. Only when both created values are
                    // null does this branch run, and it treats the two comments as equal.
                    // A single null falls through to getDate.
                    if (aCom.created == null && bCom.created == null)
                        return 0;
                    else
                        return AFData.Comment.getDate(aCom.created).compareTo(AFData.Comment.getDate(bCom.created));
                }
            });
        }

        this.mContenxt = context;
        this.afDataComments = afDataComments;

        // This re-initialises the shared ImageLoader singleton every time an adapter is built. It
        // uses a default configuration built from this context.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_adapter_layout, parent, false);

        return new ViewHolder(v);
    }

    /**
     * @param fillColor   :  color for the name initial background
     * @param strokeColor : color for the name initial border
     * @return : the drawable to set the background of the name initials
     */
    public static Drawable customView(int fillColor, int strokeColor) {

        // This is an oval with a 3 px stroke in strokeColor and a solid fillColor fill. It backs
        // the initials badge.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(3, strokeColor);
        shape.setColor(fillColor);
        return shape;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // setting the user post message
        holder.txtComment.setText(Utils.decodeFromNonLossyAscii(afDataComments.get(position).comment));

        // setting the user name by concatinating the first and last name
        String name = afDataComments.get(position).fName + " " + afDataComments.get(position).lName;
        // A missing first or last name shows up as the text "null" here, because string
        // concatenation turns null into "null".
        holder.txtUserName.setText(name);

        // function call to show the post comment posting date
        String time = printDifference(afDataComments.get(position).created);
        holder.txtTimeCount.setText(time);

        // showing the name initials when the user has no profile pic
        if (afDataComments.get(position).profileImage.equals("")) {
            // taking the first characters of the first name and last name
            String fNameFull = afDataComments.get(position).fName;
            String lNameFull = afDataComments.get(position).lName;
            String FName = (fNameFull == null || fNameFull.isEmpty()) ? "" : fNameFull.substring(0, 1);
            String LName = (lNameFull == null || lNameFull.isEmpty()) ? "" : lNameFull.substring(0, 1);

            // getting the user name initials in upper case
            String FLName = ("" + FName + LName).toUpperCase();

            holder.txtNameInitials.setText(FLName);
            // The badge has a white fill with a border in the event colour, and black text on top.
            Drawable drawable = customView(Color.WHITE, ConstantData.EVENT_COLOR);
            holder.txtNameInitials.setBackground(drawable);
            holder.txtNameInitials.setTextColor(Color.BLACK);
            holder.txtNameInitials.setVisibility(View.VISIBLE);
            holder.imgUserProfilePic.setVisibility(View.GONE);

        } else {
            // Both branches set the visibility of both views. Recycled holders would otherwise
            // keep the badge or photo from an earlier row.
            holder.txtNameInitials.setVisibility(View.GONE);
            holder.imgUserProfilePic.setVisibility(View.VISIBLE);

            // loading and caching the user pic into imageview
            imageLoader.displayImage(com.torbevo.SamplePushActivity.mContext.getString(R.string.image_base_url) + afDataComments.get(position).profileImage, holder.imgUserProfilePic, Utility.getDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // A placeholder is shown while loading. On failure or cancel the view is left
                    // as it is.
                    holder.imgUserProfilePic.setImageResource(R.drawable.no_image_1);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    holder.imgUserProfilePic.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


        }

    }

    /**
     * function call to set the image options to get cache images nad no loading image
     */
    public static DisplayImageOptions getDisplayOptions() {
        // This holds the view reset, memory and disk caching, exact scaling, ARGB_8888 and EXIF
        // rotation options. The binding code uses Utility.getDisplayOptions() instead of this
        // method.
        return new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
    }

    /**
     * function call to set the posting datetime of the post using the date time provided bt server
     *
     * @param startDate : the datetime of the post provided by server
     * @return : the string showing the days, hours or minutes passed since the above date, or "Now"
     */
    public String printDifference(String startDate) {

        //milliseconds
        long different = 0;
        String givenDateString = startDate;
        // The server time is parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails, different stays 0 and the result is "Now".
            long timeInMilliseconds = sdf.parse(givenDateString).getTime();
            different = System.currentTimeMillis() - timeInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // The elapsed time is split into whole days, hours and minutes. For example, 93,780,000 ms
        // splits into 1 d, 2 h and 3 min, and only the largest unit is shown: "1 d".
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;

        String elapsedText = "";
        if (elapsedDays > 0) {
            elapsedText = elapsedDays + " d";
        } else if (elapsedHours < 24 && elapsedHours > 0) {
            elapsedText = elapsedHours + " h";
        } else if (elapsedMinutes < 60 && elapsedMinutes >= 1) {
            elapsedText = elapsedMinutes + " mins";
        } else {
            elapsedText = "Now";
        }
        return elapsedText;
    }

    @Override
    public int getItemCount() {
        // This throws if the adapter was built with a null list.
        return afDataComments.size();
    }

    /**
     * view holder class to get each item views as per the layout structure and setting of then for further changes on them
     */

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView imgUserProfilePic, imgCommentSend;
        TextView txtUserName, txtTimeCount, txtComment, txtTagHeader;
        EditText edtCommentInput;

        public TextView txtNameInitials;

        public ViewHolder(View itemView) {
            super(itemView);


            txtComment = (TextView) itemView.findViewById(R.id.txtAtOrComment);
            // The text size and colour are set in code, so they take precedence over whatever the
            // layout defines.
            txtComment.setTextSize(14);
            txtComment.setTextColor(Color.BLACK);

            txtTagHeader = (TextView) itemView.findViewById(R.id.txtTagAFHeader);
            // The tag header from the shared feed item layout never appears in comment rows.
            txtTagHeader.setVisibility(View.GONE);


            txtUserName = (TextView) itemView.findViewById(R.id.txtUserNameAFHeader);
            txtTimeCount = (TextView) itemView.findViewById(R.id.txtDaysAFHeader);
            txtTimeCount.setTextColor(Color.BLACK);

            imgUserProfilePic = (ImageView) itemView.findViewById(R.id.imgProfilePicAF);

            txtNameInitials = (TextView) itemView.findViewById(R.id.presenceTextView);
        }
    }

    /**
     * fucntion in use to add the element into the list on call
     *
     * @param mList : list to maintain the comments
     */
    public void addElement(List<AFData.Comment> mList) {
        // These add methods do not sort or notify. The caller must call notifyDataSetChanged or a
        // similar method for the new rows to appear.
        afDataComments.addAll(mList);
    }


    public void addSingleElement(AFData.Comment commnet) {
        afDataComments.add(commnet);
    }

}
