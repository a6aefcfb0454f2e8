/*
 * Supplies attendee rows and sticky letter headers. Settings come from the first entry of
 * GridHome.eventList at construction. The sort order picks whether the first or last name drives
 * header letters and ids. The name order sets the row name format and the name that
 * getPositionForSection scans. Each row shows the name, title and company, an optional image and a
 * presence badge driven by chat settings, login state and friend-table fields. The constructor
 * takes no items.
 */
package com.torbevo.attendee;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AttendeeListAdapter extends ArrayAdapter<AttendeesData> implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * True when the event sorts by first name; header letters and ids then come from the first
     * name, otherwise from the last name.
     */
    boolean firstname_lastname = false;
    /**
     * True when names display first then last; otherwise rows show "Last, First".
     */
    boolean isFirstName = false;
    ViewHolder holder;
    String name_order = "";
    Context context;

    /**
     * Throws if GridHome.eventList is empty. Resource id 0 goes unused because both view methods
     * inflate their own layouts.
     */
    public AttendeeListAdapter(Context context){
        super(context,0);
        this.context = context;
        if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname")) {
            firstname_lastname = true;
        }
        name_order = GridHome.eventList.get(0).getName_order();
        if (name_order.equals("firstname_lastname")) {
            isFirstName = true;
        }
    }



    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Finds the first row whose chosen name starts with the character whose code is sectionIndex,
     * comparing in upper case. Example: sectionIndex 66 ('B') over rows "alice" and "bob" gives
     * "BOB", so it returns 1; no match returns -1.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // 35 is '#', which always maps to the top of the list
        if(sectionIndex == 35){
            return 0;
        }
        boolean byFirstName = false;
        if (name_order.equals("firstname_lastname")) {
            byFirstName = true;
        } else {
            byFirstName = false;
        }
        for (int i = 0; i < this.getCount(); i++) {
            String item;

            if (byFirstName) {
                item = this.getItem(i).getFirst_name();
            } else {
                item = this.getItem(i).getLast_name();
            }

            // An empty name has no first letter, so it is skipped.
            if (item.isEmpty()) {
                continue;
            }
            char firstChar = item.toUpperCase().charAt(0);

            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    /**
     * Recycles the header view through its tag, sets the upper-cased first letter of the sort
     * name, and tints the background when an event colour is set.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holderHeader;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.headertextview, parent, false);
            holderHeader = new HeaderViewHolder(convertView);
            convertView.setTag(holderHeader);
        } else {
            holderHeader = (HeaderViewHolder) convertView.getTag();
        }

        if (firstname_lastname) {

            // An empty name skips setText, since substring(0, 1) would throw on it.
            if (!getItem(position).getFirst_name().equals("")) {
                holderHeader.session_track.setText(getItem(position).getFirst_name().substring(0, 1)
                        .toUpperCase());
            }
        } else {
            if (!getItem(position).getLast_name().equals("")) {
                holderHeader.session_track.setText(getItem(position).getLast_name().substring(0, 1)
                        .toUpperCase());
            }
        }

        // The gradient runs top to bottom, from the event colour at full alpha to alpha 220.
        if(!GridHome.event_color.equals("")) {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE)});
            gd.setCornerRadius(0f);
            holderHeader.trackLayoutId.setBackgroundDrawable(gd);
        }
        return convertView;
    }

    /**
     * The header id is the lower-cased first letter of the sort name as a char code, so "Adam" and
     * "alice" both give 97 and share a header. An empty name gives 0, which groups all such rows
     * together.
     */
    @Override
    public long getHeaderId(int position) {
        char headerId = 0;
        if (firstname_lastname) {
            if (!getItem(position).getFirst_name().equals("")) {
                String firstLetter = getItem(position).getFirst_name().toLowerCase().substring(0, 1);
                headerId = firstLetter.charAt(0);
                return headerId;
            } else {
                return headerId;
            }

        } else {
            if (!getItem(position).getLast_name().equals("")) {
                String firstLetter = getItem(position).getLast_name().toLowerCase().substring(0, 1);
                headerId = firstLetter.charAt(0);
                return headerId;
            } else {
                return headerId;
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_attendee_list_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isFirstName) {
            holder.name.setText(getItem(position).getFirst_name() + " " + getItem(position).getLast_name());
        } else {
            holder.name.setText(getItem(position).getLast_name() + ", " + getItem(position).getFirst_name());
        }


        String title = getItem(position).getTitle();
        String company = getItem(position).getCompany();
        // When both values are present they are joined with ", "; otherwise they are concatenated,
        // so title "" and company "Acme" gives "Acme".
        if (company != null && !company.equals("") && title != null && !title.equals("")) {
            title = title + ", " + company;
        } else {
            title = title + company;
        }
        holder.title.setText(title);
        // Images show only when the event's hide flag equals "n", ignoring case.
        if (GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")) {
            holder.image.setVisibility(View.VISIBLE);
            String url ;

            // For the row matching GridHome.attId, the image comes from
            // Utility.getloggedInUserImage. The presence block below sets visibility again in both
            // its branches, which overrides this GONE.
            if (getItem(position).getAttendee_id().equals(GridHome.attId)) {
                holder.presenceTextView.setVisibility(View.GONE);
                url =   Utility.getloggedInUserImage(context);
            }else{
                url =   getItem(position).getImage();
            }
            // The URL is stored as the image tag; ImageLoader failures are ignored so the row
            // still renders.
            holder.image.setTag(url);
            try {
                ImageLoader.getInstance().displayImage(url, holder.image, Utils.getDisplayOptions());
            } catch (Exception e) {
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The badge applies only when user preferences hold an "info" entry and the row is not the
        // attendee id from Prefrences; otherwise it is hidden.
        if (GridHome.userpref.getString("info", null) != null
                && !getItem(position).getAttendee_id().equalsIgnoreCase(Prefrences.getPrefrences(context).getLoggedAttendeeId())) {
            if (ConstantData.isChatEnable) {
                holder.presenceTextView.setVisibility(View.VISIBLE);
            } else {
                holder.presenceTextView.setVisibility(View.GONE);
            }
            // Friend-table state picks the badge. A friend shows green when presence_status is
            // "online" (ignoring case) and red otherwise, including on any exception. A non-friend
            // entry shows "?", and an attendee absent from the table shows "+" on grey.
            if (getItem(position).isExistInFriendTable) {
                if (getItem(position).isFriend.equalsIgnoreCase("true")) {
                    try {
                        if (getItem(position).presence_status != null && getItem(position).presence_status
                                .equalsIgnoreCase("online")) {
                            holder.presenceTextView.setBackgroundResource(R.drawable.circle_green);

                        } else {
                            holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                        }
                    } catch (Exception e) {
                        holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                    }
                    holder.presenceTextView.setText("");
                } else {
                    holder.presenceTextView.setText("?");
                }
            } else {
                holder.presenceTextView.setBackgroundResource(R.drawable.grey_round);
                holder.presenceTextView.setText("+");
            }
        } else {
            holder.presenceTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four row views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView name, title;
        public ImageView image;
        public TextView presenceTextView;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.attendee_name);
            title = (TextView) v.findViewById(R.id.attendee_company_title);
            image = (ImageView) v.findViewById(R.id.attendee_image);
            presenceTextView = (TextView) v.findViewById(R.id.presenceTextView);

        }
    }

    /**
     * Header views; the bold typeface is applied once at inflation, so recycled headers keep it.
     */
    class HeaderViewHolder {
        TextView session_track;
        View trackLayoutId;

        public HeaderViewHolder(View v) {
            session_track = (TextView) v.findViewById(R.id.session_track);
            session_track.setTypeface(ConstantData.typeface, Typeface.BOLD);
            trackLayoutId = v.findViewById(R.id.trackLayoutId);
        }
    }
}
