/*
 * Supplies the rows and alphabetical sticky headers for the attendee list. Every row is read from
 * the shared static AttendeeListActivity.mAttendeeList rather than from a list the adapter owns,
 * so counts, rows and headers reflect whatever that list holds when the view asks. The constructor
 * reads the first event in GridHome.eventList once and takes two independent settings from it:
 * sort_order decides which name the headers key on, and name_order decides how names print and
 * which name section lookups scan. getView binds the name, title, photo and chat presence badge,
 * getHeaderId and getHeaderView group rows by initial, and filtering is handed to a filter built
 * on AttendeeListActivity.
 */
package com.torbevo.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AttendeLazyAdapter extends BaseAdapter implements Filterable,
        SectionIndexer, StickyListHeadersAdapter {

    Context context;

    /**
     * Static, so it is shared by every instance, and each constructor call overwrites it with an
     * inflater from the newest context.
     */
    private static LayoutInflater inflater = null;

    public ImageLoader imageLoader;

    Filter filter;
    /**
     * True only when the event's sort_order equals "firstname", ignoring case; only the header
     * methods read it.
     */
    boolean firstname_lastname = false;
    /**
     * Only the exact value "firstname_lastname" selects "First Last" display and first-name
     * section lookups; any other value gives "Last, First" and last-name lookups.
     */
    String name_order = "";

    public AttendeLazyAdapter(Context a) {
        context = a;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // GridHome.eventList must already hold at least one event with a non-null sort order, or
        // construction throws.
        if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname")) {
            firstname_lastname = true;
        }

        name_order = GridHome.eventList.get(0).getName_order();
    }

    public int getCount() {

        return AttendeeListActivity.mAttendeeList.size();
    }

    public Object getItem(int position) {
        return AttendeeListActivity.mAttendeeList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row brings its ViewHolder in its tag, so findViewById runs only on first
     * inflation. Every field is rebound on each call because a recycled row still shows another
     * attendee's data.
     */
    public View getView(final int position, View v, ViewGroup arg2) {
        final ViewHolder holder;
        View vi = v;

        if (vi == null) {
            vi = inflater.inflate(R.layout.attendee_item, null);
            holder = new ViewHolder();

            holder.listTitle = (TextView) vi
                    .findViewById(R.id.exb_list_item_title);
            holder.listTitle.setTypeface(ConstantData.typeface, Typeface.BOLD);
            holder.text = (TextView) vi.findViewById(R.id.attendee_name);
            holder.title = (TextView) vi
                    .findViewById(R.id.attendee_company_title);
            holder.image = (ImageView) vi.findViewById(R.id.attendee_image);
            holder.presenceTextView = (TextView) vi.findViewById(R.id.presenceTextView);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Example: first "Ana", last "Li" shows "Ana Li" here, or "Li, Ana" in the else branch.
        if (name_order.equals("firstname_lastname")) {
            holder.text.setText(AttendeeListActivity.mAttendeeList.get(position)
                    .getFirst_name()
                    + " "
                    + AttendeeListActivity.mAttendeeList.get(position).getLast_name());
        } else {
            holder.text.setText(AttendeeListActivity.mAttendeeList.get(position)
                    .getLast_name()
                    + ", "
                    + AttendeeListActivity.mAttendeeList.get(position).getFirst_name());
        }

        String title = AttendeeListActivity.mAttendeeList.get(position).getTitle();
        String cmp_title = AttendeeListActivity.mAttendeeList.get(position).getCompany();

        // The comma is added only when both parts are non-empty. For example, "CEO" and "Acme"
        // give "CEO, Acme", while "CEO" with an empty company gives "CEO" through plain
        // concatenation.
        if ((cmp_title != null && !cmp_title.equals(""))
                && (title != null && !title.equals(""))) {
            title = title + ", " + cmp_title;
        } else {
            title = title + cmp_title;
        }
        holder.title.setText(title);

        // The photo shows only when the event's hide_attendee_images value is "n" (any case); any
        // other value hides the image view.
        if (GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")) {
            holder.image.setVisibility(View.VISIBLE);
            String imgUrl = "";
            // The logged-in attendee (id equal to GridHome.attId) gets the image from
            // Utility.getloggedInUserImage instead of the list entry, and never gets a presence
            // badge.
            if (AttendeeListActivity.mAttendeeList.get(position).attendee_id.equals(GridHome.attId)) {
                holder.presenceTextView.setVisibility(View.GONE);
                imgUrl = Utility.getloggedInUserImage(context);
            } else {
                imgUrl = AttendeeListActivity.mAttendeeList.get(position)
                        .getImage();
            }

            holder.image.setTag(imgUrl);
            // Any exception from the image loader is swallowed, so the row still renders.
            try {
                ImageLoader.getInstance().displayImage(imgUrl, holder.image, Utils.getDisplayOptions());
            } catch (Exception e) {
            }
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // A badge is considered only when the "info" preference exists and the row is not the
        // attendee stored in Prefrences as logged in. ConstantData.isChatEnable then only switches
        // visibility, and the badge contents below are set either way.
        if (GridHome.userpref.getString("info", null) != null
                && !AttendeeListActivity.mAttendeeList.get(position).getAttendee_id().equalsIgnoreCase(Prefrences.getPrefrences(context).getLoggedAttendeeId())) {
            if(ConstantData.isChatEnable){
                holder.presenceTextView.setVisibility(View.VISIBLE);
            } else {
                holder.presenceTextView.setVisibility(View.GONE);
            }
            // There are three badge states. A confirmed friend gets a green or red circle with no
            // text. An entry in the friend table that isn't a confirmed friend gets "?". Anyone
            // absent from the friend table gets a grey circle with "+".
            if (AttendeeListActivity.mAttendeeList.get(position).isExistInFriendTable) {

                if (AttendeeListActivity.mAttendeeList.get(position).isFriend.equalsIgnoreCase("true")) {

                    // Any failure while reading the presence status falls back to the red circle.
                    try {
                        if (AttendeeListActivity.mAttendeeList.get(position).presence_status != null && AttendeeListActivity.mAttendeeList.get(position).presence_status.equalsIgnoreCase("online")) {
                            holder.presenceTextView.setBackgroundResource(R.drawable.circle_green);
                        } else {
                            holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                        }
                    } catch (Exception e) {
                        holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                    }

                    holder.presenceTextView.setText("");
                } else {
                    // in the friend table but not a confirmed friend
                    holder.presenceTextView.setText("?");
                }
            } else {
                holder.presenceTextView.setBackgroundResource(R.drawable.grey_round);
                holder.presenceTextView.setText("+");
            }

        } else {
            holder.presenceTextView.setVisibility(View.GONE);
        }

        return vi;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row and kept in the row's
     * tag.
     */
    public static class ViewHolder {
        public TextView text;
        public TextView title, listTitle;
        public ImageView image;
        TextView presenceTextView;
    }

    /**
     * Created lazily and then reused; a throwaway AttendeeListActivity instance is constructed
     * only to create its inner SponsorNameFilter.
     */
    public Filter getFilter() {
        if (filter == null)
            filter = new AttendeeListActivity().new SponsorNameFilter();
        return filter;
    }

    /**
     * sectionIndex is compared as a character code. '#' returns 0, the top of the list. Any other
     * value returns the index of the first attendee whose chosen name starts with that letter in
     * upper case. Example: 'M' (77) over [Adams, Miller] scans index 0 ('A'), then index 1 ('M'),
     * and returns 1.
     */
    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        if (sectionIndex != '#') {
            // -1 when no attendee starts with the section letter
            position = -1;
            boolean firstname = false;
            if (name_order.equals("firstname_lastname")) {
                firstname = true;
            }
            for (int i = 0; i < AttendeeListActivity.mAttendeeList.size(); i++) {
                String name = "";
                if (firstname) {
                    name = AttendeeListActivity.mAttendeeList.get(i).getFirst_name();
                } else {
                    name = AttendeeListActivity.mAttendeeList.get(i).getLast_name();
                }
                // Empty names are skipped so charAt(0) is never called on an empty string.
                if (name.length() == 0) {
                    continue;
                }
                char c = name.toUpperCase().charAt(0);
                if (c == sectionIndex) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }



    /**
     * Holds the header's letter label and the layout whose background is tinted with the event
     * colour.
     */
    class HeaderViewHolder {
        TextView session_track;
        View trackLayoutId;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The header label is the upper-cased initial of the sort name; the convertView tag pattern
     * matches getView.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.headertextview, parent,
                    false);
            holder.session_track = (TextView) convertView
                    .findViewById(R.id.session_track);
            holder.session_track.setTypeface(ConstantData.typeface, Typeface.BOLD);

            holder.trackLayoutId = (View) convertView.findViewById(R.id.trackLayoutId);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The letter is written only for a non-empty sort name. Because the sort name is either
        // the first or the last name, the two blanking checks below always clear the label in that
        // case, so a recycled header never keeps an old letter.
        if (firstname_lastname) {

            if (!AttendeeListActivity.mAttendeeList.get(position).getFirst_name().equals("")) {
                holder.session_track
                        .setText(AttendeeListActivity.mAttendeeList.get(position).getFirst_name().substring(0, 1).toUpperCase());
            }
        } else {
            if (!AttendeeListActivity.mAttendeeList.get(position).getLast_name().equals("")) {
                holder.session_track
                        .setText(AttendeeListActivity.mAttendeeList.get(position).getLast_name().substring(0, 1).toUpperCase());
            }
        }

        // A row missing either name gets a blank header, even when the sort name itself is
        // present.
        if (AttendeeListActivity.mAttendeeList.get(position).getLast_name()
                .equals("")) {
            holder.session_track.setText("");
        }

        if (AttendeeListActivity.mAttendeeList.get(position)
                .getFirst_name().equals("")) {
            holder.session_track.setText("");
        }

        // The gradient is applied only when GridHome.event_color is non-empty. It goes from the
        // ConstantData RGB at full alpha to the same colour at alpha 220 for the last two stops,
        // with square corners.
        if (!GridHome.event_color.equals("")) {

            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Color.argb(255, ConstantData.R_VAULE,
                                    ConstantData.G_VAULE, ConstantData.B_VAULE),
                            Color.argb(220, ConstantData.R_VAULE,
                                    ConstantData.G_VAULE, ConstantData.B_VAULE),
                            Color.argb(220, ConstantData.R_VAULE,
                                    ConstantData.G_VAULE, ConstantData.B_VAULE)});
            gd.setCornerRadius(0f);
            holder.trackLayoutId.setBackgroundDrawable(gd);

        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //Return the first character of the row as ID because this is what
        // headers are based upon


        char alphabet;

        // The id is the lower-cased initial's char code, so "miller" and "Moore" both give 'm'
        // (109) and share one header, which getHeaderView labels "M". Rows with an empty sort name
        // all get id 0.
        if (firstname_lastname) {

            if (!AttendeeListActivity.mAttendeeList.get(position).getFirst_name().equals("")) {
                alphabet = AttendeeListActivity.mAttendeeList.get(position).getFirst_name().toLowerCase().substring(0, 1).charAt(0);
            } else {
                alphabet = (char) 0;
            }
        } else {
            if (!AttendeeListActivity.mAttendeeList.get(position).getLast_name().equals("")) {
                alphabet = AttendeeListActivity.mAttendeeList.get(position).getLast_name().toLowerCase().substring(0, 1).charAt(0);
            } else {
                alphabet = (char) 0;
            }
        }

        return alphabet;
    }
}
