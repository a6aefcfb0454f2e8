/*
 * List adapter that draws each LeaderData row with its rank, full name, score, an avatar or
 * initials, and a coloured bar whose size follows progress. The constructor reads the first
 * event's name_order setting once. Rows are recycled through a ViewHolder kept in the view's tag,
 * and avatar loading is handed to ImageViewListener.
 */
package com.torbevo.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.core.ImageViewListener;

public class LeaderboardAdapter extends ArrayAdapter<LeaderData> {

    ViewHolder holder;
    String name_order = "";
    boolean isFirstName = false;

    public LeaderboardAdapter(Context context) {

        super(context, 0);
        name_order = GridHome.eventList.get(0).getName_order();
        isFirstName = name_order.equals("firstname_lastname")? true : false;

    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {


        // Only fresh rows are inflated and given a holder; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_leaderboard_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Initials need both names non-empty; e.g. jane and doe give JD. Otherwise the initials
        // view is cleared.
        if(getItem(position).firstName.length()>0 && getItem(position).lastName.length()>0) {
            holder.attendeeImageName.setText(""+getItem(position).firstName.toUpperCase().charAt(0)  + getItem(position).lastName.toUpperCase().charAt(0));
        }else{
            holder.attendeeImageName.setText("");
        }
        // The row's imageUrl is appended to the fixed server base path.
        String imgUrl = "https://conf.eventhost.example/conf/v1/main/"+getItem(position).imageUrl;
        holder.name.setText(getItem(position).firstName+" "+getItem(position).lastName);
        // Rank is list position plus one, so the adapter's item order is the ranking order.
        holder.number.setText("#"+(position+1));

        // Avatars appear only when the event's hide flag is n; an empty imageUrl falls back to the
        // initials view.
        if (GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setTag(imgUrl);
            if (getItem(position).imageUrl.equals("")) {
                holder.image.setVisibility(View.GONE);
                holder.attendeeImageName.setVisibility(View.VISIBLE);
            } else {

                holder.setImage(imgUrl);
                holder.attendeeImageName.setVisibility(View.GONE);
            }

        } else {
            holder.image.setVisibility(View.GONE);
        }


        holder.color.setBackgroundColor(Color.parseColor(GridHome.event_color));
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)  holder.color.getLayoutParams();
        // The bar's layout weight is taken straight from progress, so a progress of 0 gives the
        // bar no share of the row's spare width.
        mParams.weight = getItem(position).progress;
        holder.color.setLayoutParams(mParams);
        holder.score.setText(getItem(position).totalPoints);
        return convertView;
    }

    /**
     * Caches one row's child views so getView avoids repeated lookups.
     */
    public class ViewHolder {

        public TextView name, number , score,attendeeImageName;
        public ImageView image;
        public View color;
        private ImageViewListener img;
        public ViewHolder(View convertView){

            name = (TextView) convertView.findViewById(R.id.attendee_name);
            number = (TextView) convertView.findViewById(R.id.number);
            score = (TextView) convertView.findViewById(R.id.score);
            image = (ImageView) convertView.findViewById(R.id.attendee_image);
            color = convertView.findViewById(R.id.background_color);
            attendeeImageName = (TextView) convertView.findViewById(R.id.attendeeImageName);
        }

        /**
         * Each call creates a new ImageViewListener, replacing the holder's previous one.
         */
        public void setImage(String url) {
            img = new ImageViewListener(url, image, attendeeImageName);
            img.setImage();
        }
    }



}
