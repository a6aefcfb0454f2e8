/*
 * Shows conference sessions as rows in a list with sticky headers, and lets the user add a session
 * to, or remove it from, a saved personal schedule. getView builds each row from static state held
 * by GridHome and ScheduleListActivity: track colours, speakers, saved session IDs and the
 * parent-to-children map. Its click handlers do one of two things. The expand button splices child
 * rows into ScheduleListActivity.freshSchdList and installs a new adapter. The schedule button
 * calls callAddSession, which confirms with dialogs and posts the change on a worker thread. It
 * then updates the local session-ID table through ScheduleSessionIdDataHelper and, if the user
 * agrees, the device calendar. Headers group rows by start hour, so getHeaderId and getHeaderView
 * both derive the hour from the same start-time text.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleSessionIdDataHelper;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * SchduleAdapter to list sessions and Schedule(Parent and Child).
 */
public class ScheduleAdapter extends BaseAdapter implements Filterable, StickyListHeadersAdapter {
    /**
     * Used for inflating, dialogs, preferences and content-resolver calls. The calendar paths cast
     * it to Activity, so it must be an Activity whenever those paths run.
     */
    Context context;
    /**
     * Set only by the constructors that take a Context. With the no-argument constructor it stays
     * null, and getView would fail on its first call.
     */
    private LayoutInflater inflater = null;
    /**
     * Created lazily by getFilter and then reused for the life of this adapter.
     */
    Filter filter;
    /**
     * Rows shown by this adapter; ListView positions index straight into it. Only the two-argument
     * constructor sets it, and it is held by reference, so changes made to the same list object
     * elsewhere show up here.
     */
    List<ScheduleData> list;
    boolean plusminus = false;
    /**
     * Maps a track name to its colour string. It is static and rebuilt by every Context
     * constructor, so the most recently built adapter decides its contents for all instances.
     */
    public static HashMap<String, String> trackdatalist = new HashMap<String, String>();
    /**
     * Created on the thread that runs the constructor, so it is bound to that thread's looper.
     */
    public Handler mHandler = null;
    /**
     * Scratch reference to the row being handled. getView, getHeaderView, getHeaderId and the
     * schedule-button click all overwrite it, so its value depends on whichever of them ran last.
     */
    ScheduleData sdata;
    /**
     * Every close step checks this for null and for being open first, so those steps do nothing
     * while no database is assigned.
     */
    public SQLiteDatabase db;
    /**
     * send_apid reads this when it runs: true sends "register" and false sends "unregister". The
     * add and remove paths set it just before starting their worker threads.
     */
    public boolean addSessionForNotification;
    /**
     * Static list of expanded parent rows. It outlives each adapter, because the expand handler
     * replaces the adapter on every toggle.
     */
    public static ArrayList<ScheduleData> openParents = new ArrayList<>();
    /**
     * Set by the fallback URI probes in the add-to-calendar path, then used as the insert target
     * for the event.
     */
    Uri CALENDAR_URI = null;
    /**
     * Filled from the "status_code" field of the add response by the add thread; empty until a
     * response parses.
     */
    String status_code = "";
    /**
     * Filled from the "description" field of the add response, alongside status_code.
     */
    String description = "";

    /**
     * Leaves context, inflater and list unset, so only members that touch none of them can be used
     * on an instance built this way.
     */
    public ScheduleAdapter() {
    }

    /**
     * Constructor for Schedule Adapter; builds the track colour lookup.
     */
    public ScheduleAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh map replaces the shared one. If two tracks share a name, the later entry in
        // GridHome.trackList keeps its colour.
        trackdatalist = new HashMap<String, String>();
        for (int i = 0; i < GridHome.trackList.size(); i++) {
            trackdatalist.put(GridHome.trackList.get(i).getTrack(), GridHome.trackList.get(i).getColor());
        }

        // Handler() needs a Looper on the current thread, so construct this adapter on the UI
        // thread.
        mHandler = new Handler();
    }

    /**
     * Same set-up as the Context constructor, plus the row list. The expand and collapse handlers
     * use this constructor, passing ScheduleListActivity.freshSchdList.
     */
    public ScheduleAdapter(Context c, ArrayList<ScheduleData> alist) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = alist;

        // Rebuilt here as well, so every adapter built on expand or collapse refreshes the shared
        // colour map from GridHome.trackList.
        trackdatalist = new HashMap<String, String>();
        for (int i = 0; i < GridHome.trackList.size(); i++) {
            trackdatalist.put(GridHome.trackList.get(i).getTrack(), GridHome.trackList.get(i).getColor());
        }

        mHandler = new Handler();
    }

    public int getCount() {
        // Throws if list was never set, which happens with either constructor that leaves it null.
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change whenever rows are inserted or removed by
        // expand and collapse.
        return position;
    }

    /**
     * View Holder for Schedule adapter.
     */
    public class ViewHolder {
        /**
         * txt1 shows the session name, txt2 the speakers, txt3 the time range and txt4 the track
         * label.
         */
        public TextView txt1, txt2, txt3, txt4, track, location;
        Button btn;
        ImageButton plus_button;
        ListView childList;
        ImageButton clockButtonId;
        RelativeLayout relative_plus_button;

        /**
         * Looks up the views of the schd_child layout and applies the shared ConstantData
         * typeface, bold for speakers and track and normal for the rest.
         */
        public ViewHolder(View vi) {
            txt1 = (TextView) vi.findViewById(R.id.txt_sc1);
            txt1.setTypeface(ConstantData.typeface, Typeface.NORMAL);
            txt2 = (TextView) vi.findViewById(R.id.txt_sc2);
            txt2.setTypeface(ConstantData.typeface, Typeface.BOLD);
            txt3 = (TextView) vi.findViewById(R.id.txt_sc3);
            txt3.setTypeface(ConstantData.typeface, Typeface.NORMAL);
            txt4 = (TextView) vi.findViewById(R.id.txt_sc4);
            txt4.setTypeface(ConstantData.typeface, Typeface.BOLD);
            location = (TextView) vi.findViewById(R.id.location);
            location.setTypeface(ConstantData.typeface, Typeface.NORMAL);
            track = (TextView) vi.findViewById(R.id.session_track);
            track.setTypeface(ConstantData.typeface, Typeface.NORMAL);
            btn = (Button) vi.findViewById(R.id.add_session_btn);
            plus_button = (ImageButton) vi.findViewById(R.id.add_button);
            relative_plus_button = (RelativeLayout) vi.findViewById(R.id.relative_add_button);
        }
    }

    /**
     * Builds one row. It inflates a new view on every call instead of reusing convertView. Its
     * steps override one another in order: later blocks reset the plus-button and location
     * settings made by earlier ones.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.schd_child, null);
        vi.setBackgroundResource(R.drawable.themed_listview);
        final ViewHolder holder = new ViewHolder(vi);
        vi.setTag(holder);
        // The row ID is its position. The schedule button gets the same value, and its click
        // handler reads it back to find the row's data.
        vi.setId(position);
        try {
            // If this throws, the empty catch leaves sdata pointing at whichever row was handled
            // before, and the rest of the method binds that row instead.
            sdata = list.get(position);
            holder.txt1.setText(sdata.getName());
        } catch (Exception e) {
        }
        // Start and end are parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. A
        // parse failure leaves that Calendar at the current time.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Calendar calend = Calendar.getInstance();
        try {
            cal.setTime(sdf1.parse(sdata.getStart_time()));
            calend.setTime(sdf1.parse(sdata.getEnd_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = cal.getTimeInMillis();
        long timeend = calend.getTimeInMillis();
        // getStartHour and getEndHour take epoch milliseconds as a string and return the display
        // text joined here with " - ".
        holder.txt3.setText(sdata.getStartHour(time + "") + " - " + sdata.getEndHour(timeend + ""));
        // An empty location hides the line; otherwise it is prefixed with the localised LOCATION
        // label.
        if (sdata.getLocation().equals("") || sdata.getLocation().equals(null)) {
            holder.location.setVisibility(View.GONE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(LocalisationDataProcessor.LOCATION + ": " + sdata.getLocation());
        }
        // Uses the event at GridHome.index. A show_schedule_button value of "n", in any case,
        // hides the add button for every row.
        if (GridHome.eventList.get(GridHome.index).getShow_schedule_button().equalsIgnoreCase("n")) {
            holder.btn.setVisibility(View.GONE);
        }
        if (!list.get(position).getTrack().equals("")) {
            holder.txt4.setVisibility(View.VISIBLE);
            holder.txt4.setText("Track : " + list.get(position).getTrack());
            try {
                // A track missing from trackdatalist returns null, and the call on it throws into
                // the empty catch. The label then keeps its default background, as it also does
                // for an empty or unparsable colour string.
                if (!trackdatalist.get(list.get(position).getTrack()).equals("")) {
                    holder.txt4.setBackgroundColor(Color.parseColor(trackdatalist.get(list.get(position).getTrack())));
                }
            } catch (Exception e) {
            }
        } else {
            holder.txt4.setVisibility(View.GONE);
        }
        try {
            // Copies the session's speaker names so they can be matched against
            // GridHome.speakerList, which is loaded from storage first if it is null or empty.
            ArrayList<String> speakersListFromList = new ArrayList<String>();
            for (int i = 0; i < sdata.getSpeakes().length; i++) {
                speakersListFromList.add(sdata.getSpeakes()[i]);
            }
            
            if (!speakersListFromList.isEmpty()) {
                if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
                    getSpeakersDataFromSd();
                }
                final String[] speakersIDs = new String[speakersListFromList.size()];
                String urls[] = new String[speakersIDs.length];
                ArrayList<SpeakerData> map_session_speakersList = new ArrayList<SpeakerData>();
                if (GridHome.speakerList != null && GridHome.speakerList.size() > 0) {
                    for (int i = 0; i < speakersIDs.length; i++) {
                        for (int j = 0; j < GridHome.speakerList.size(); j++) {
                            // A name matches a speaker if it equals, ignoring case, the full
                            // "First Last", the first name alone or the last name alone. The first
                            // matching speaker wins, so the name "lee" picks the first speaker
                            // whose first or last name is Lee. Names that match no one are dropped
                            // from the label.
                            if (speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getFirst_name() + " " + GridHome.speakerList.get(j).getLast_name()) || speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getFirst_name()) || speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getLast_name())) {
                                map_session_speakersList.add(GridHome.speakerList.get(j));
                                urls[i] = GridHome.speakerList.get(j).getImageURL();
                                break;
                            }
                        }
                    }
                    speakersListFromList.clear();
                }

                // The name order always comes from the first event in GridHome.eventList, not from
                // the one at GridHome.index.
                String name_order = GridHome.eventList.get(0).getName_order();
                String speakers = "";
                for (int i = 0; i < map_session_speakersList.size(); i++) {
                    // Take two matched speakers, Ann Lee and Bo Kim. With "lastname_firstname" the
                    // label is "Lee,Ann ; Kim,Bo". Any other order gives "Ann Lee, Bo  Kim", with
                    // two spaces before the final last name.
                    if (name_order.equalsIgnoreCase("lastname_firstname")) {
                        if (i != map_session_speakersList.size() - 1) {
                            speakers = speakers + map_session_speakersList.get(i).getLast_name() + "," + map_session_speakersList.get(i).getFirst_name() + " ; ";
                        } else {
                            speakers = speakers + map_session_speakersList.get(i).getLast_name() + "," + map_session_speakersList.get(i).getFirst_name();
                        }
                    } else {
                        if (i != map_session_speakersList.size() - 1) {
                            speakers = speakers + map_session_speakersList.get(i).getFirst_name() + " " + map_session_speakersList.get(i).getLast_name() + ", ";
                        } else {
                            speakers = speakers + map_session_speakersList.get(i).getFirst_name() + "  " + map_session_speakersList.get(i).getLast_name();
                        }
                    }
                }
                holder.txt2.setText(speakers);
            } else {
                // Sessions with no speaker names get an empty label.
                holder.txt2.setText("");
            }
        } catch (Exception e) {
        }
        
        try {
            if (ScheduleListActivity.savedSessionIDList != null) {
                // Starts in the off state. The button switches to on if the row's session ID
                // appears in the saved list. When the list is null, neither drawable is set.
                holder.btn.setBackgroundResource(R.drawable.btn_addtoschedule_off);
                for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
                    if (ScheduleListActivity.savedSessionIDList.get(i).equals(list.get(position).getSession_id())) {
                        holder.btn.setBackgroundResource(R.drawable.btn_addtoschedule_on);
                    }
                }
            }
            // Lets the click handler map the button back to this row through v.getId().
            holder.btn.setId(position);
        } catch (Exception e) {
        }
       
        try {
            // First pass over the expand button: shown only outside the My Schedule view, and only
            // for top-level rows (parent ID "0" or empty) with has_child "1". It shows the minus
            // icon while expanded and the plus icon while collapsed.
            if (ScheduleListActivity.isMySchedule == false) {
                if (sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")) {
                    if (sdata.has_child.equals("1")) {
                        holder.plus_button.setVisibility(View.VISIBLE);
                        if (sdata.isPlusminus()) {
                            holder.plus_button.setImageResource(R.drawable.minus);
                        } else {
                            holder.plus_button.setImageResource(R.drawable.add);
                        }
                    } else {
                        holder.plus_button.setVisibility(View.GONE);
                    }
                } else {
                    holder.plus_button.setVisibility(View.GONE);
                }
            }

            // Top-level rows use the parent background and child rows use white.
            if (sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")) {

                vi.setBackgroundResource(R.color.parent_bg);
            } else {
                vi.setBackgroundResource(R.color.white);
            }
        } catch (Exception e) {
        }
        try {
            // Second pass, run after the first, so its visibility wins. It drops the top-level
            // condition, so any row with has_child "1", nested children included, shows the
            // button. It also anchors the button to the right, centred vertically.
            if (ScheduleListActivity.isMySchedule == false) {
                if (sdata.has_child.equals("1")) {
                    holder.plus_button.setVisibility(View.VISIBLE);
                    if (sdata.isPlusminus()) {

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The rules are added after setLayoutParams on the same params object.
                        // They still take effect because layout has not yet run on this freshly
                        // inflated row.
                        holder.plus_button.setLayoutParams(layoutParams);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.plus_button.setImageResource(R.drawable.minus);

                    } else {

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        holder.plus_button.setLayoutParams(layoutParams);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.plus_button.setImageResource(R.drawable.add);

                    }
                } else {
                    holder.plus_button.setVisibility(View.GONE);
                }
            }

            if (sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")) {

                vi.setBackgroundResource(R.color.parent_bg);
            } else {
                vi.setBackgroundResource(R.color.white);
            }


            // mFlag becomes true when this row's parent is an expanded parent whose own parent is
            // also expanded. In other words, the row sits at least two levels below an open chain.
            boolean mFlag = false;
            for (int i = 0; i < openParents.size(); i++) {
                if (sdata.getParent_session_id().equals(openParents.get(i).getSession_id())) {
                    for (int j = 0; j < openParents.size(); j++) {
                        if (openParents.get(i).getParent_session_id().equals(openParents.get(j).getSession_id())) {
                            mFlag = true;
                            break;

                        }
                    }

                }
            }

            // For such deep rows the location line is hidden unless the row is itself top-level.
            // This result replaces the visibility set earlier.
            if (mFlag) {
                if (sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")) {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText("Location : " + sdata.getLocation());
                } else {
                    holder.location.setVisibility(View.GONE);
                }

            } else {
                // Otherwise the location is shown, now with the literal "Location : " prefix
                // instead of the localised label used above.
                if (sdata.getLocation().equals("") || sdata.getLocation().equals(null)) {
                    holder.location.setVisibility(View.GONE);
                } else {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText("Location : " + sdata.getLocation());
                }

            }

        } catch (Exception e) {
        }

       /* ******************* add session ********************** */
        holder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // If the first event requires a login for My Schedule and no "info" value is
                // stored in "userdetails", the login screen opens with these extras and nothing is
                // saved.
                GridHome.userpref = context.getSharedPreferences("userdetails", 0);
                
                if (GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y") && GridHome.userpref.getString("info", null) == null) {
                    Intent loginPageIntent = new Intent(context, LoginPageActivity.class);
                    loginPageIntent.putExtra("sch_page", true);
                    loginPageIntent.putExtra("attendee_page", false);
                    loginPageIntent.putExtra("myAccount", false);
                    loginPageIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
                    context.startActivity(loginPageIntent);
                } else {
                    try {
                        // v.getId() holds the row position assigned when the row was bound.
                        sdata = list.get(v.getId());
                    } catch (Exception e) {
                    }

                    try {
                        // Records whether this session is already saved. An empty list leaves the
                        // flag unchanged, and a null list throws into the empty catch.
                        for (String savSId : ScheduleListActivity.savedSessionIDList) {
                            if (sdata.getSession_id().equals(savSId)) {
                                ScheduleListActivity.addScheduleBoolean = true;
                                break;
                            } else {
                                ScheduleListActivity.addScheduleBoolean = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // callAddSession reloads the saved IDs from the database and decides between
                    // add and remove on its own.
                    callAddSession(v, sdata);
                }
            }
        });
        /* ********** Plus minus button click **************** */

        holder.plus_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's expanded flag chooses the action: false expands and true collapses.
                boolean f = false;
                try {
                    f = list.get(position).isPlusminus();
                } catch (Exception e) {
                }
                if (!f) {
                    // The tapped parent is marked expanded and its children from ParentChildMap
                    // are inserted right after it. The position indexes this adapter's list while
                    // the insert goes into freshSchdList, so both must be the same list, as they
                    // are for adapters built here.
                    list.get(position).setPlusminus(true);

                    openParents.add(list.get(position));
                    ScheduleListActivity.freshSchdList.addAll(position + 1, ScheduleListActivity.ParentChildMap.get(list.get(position).getSession_id()));

                    // The list is redrawn by installing a new adapter. setSelection(position) then
                    // brings the tapped parent back into view.
                    ScheduleListActivity.scheduleAdapter = new ScheduleAdapter(context, ScheduleListActivity.freshSchdList);
                    ScheduleListActivity.scheduleListView.setAdapter(ScheduleListActivity.scheduleAdapter);
                    ScheduleListActivity.scheduleListView.setSelection(position);

                } else {
                    // Collapse happens bottom-up. Expanded descendants are closed first, removing
                    // their rows, and then the direct children are removed by equality.
                    list.get(position).setPlusminus(false);
                    openParents.remove(list.get(position));
                    collapseOpenChildren(list.get(position));
                    ScheduleListActivity.freshSchdList.removeAll(ScheduleListActivity.ParentChildMap.get(list.get(position).getSession_id()));
                    ScheduleListActivity.scheduleAdapter = new ScheduleAdapter(context, ScheduleListActivity.freshSchdList);
                    ScheduleListActivity.scheduleListView.setAdapter(ScheduleListActivity.scheduleAdapter);
                    ScheduleListActivity.scheduleListView.setSelection(position);

                }

            }
        });

        return vi;
    }

    /* ********************* Add session **********************    */
    public void callAddSession(final View v, final ScheduleData schAddRemObj) {
        // Reloads the saved session IDs before deciding. Offline, only a message is shown. Online,
        // a saved session goes through the remove dialog and any other session through the add
        // dialog.
        ScheduleListActivity.savedSessionIDList = getStringFromDB();
        if (GridHome.ut_obj.checkInternetConection(context)) {
            if (ScheduleListActivity.savedSessionIDList != null && check(schAddRemObj.getSession_id())) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                alertbox.setMessage(LocalisationDataProcessor.DO_YOU_WANT_TO_REMOVE);
                alertbox.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The progress dialog is dismissed at the end of this click handler, after
                        // the local steps. It does not wait for the worker thread's network calls.
                        GridHome.ut_obj.callProgressDialog("Please Wait..", context);

                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // GridHome.url is shared static state. This thread and
                                    // send_apid both overwrite it before posting.
                                    GridHome.url = "https://api.events.example/conf/v1/main/myschedule.php";
                                    HttpPost httppost = null;
                                    if (GridHome.ut_obj.checkInternetConection(context)) {
                                        httppost = new HttpPost(GridHome.url);
                                    }
                                    // Add your data
                                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                    nameValuePairs.add(new BasicNameValuePair("keyword", ""));
                                    nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
                                    nameValuePairs.add(new BasicNameValuePair("format", "json"));
                                    nameValuePairs.add(new BasicNameValuePair("method", "delete"));
                                    nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
                                    nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
                                    nameValuePairs.add(new BasicNameValuePair("session_id", schAddRemObj.getSession_id() + ""));
                                    nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));
                                    // keyword, orgid and format are sent both in the query string
                                    // and in the form body.
                                    String queryString = "?keyword=" + "" + "&orgid=" + ConstantData.ORG_Id + "&format=json";
                                    GridHome.result = "";
                                    try {
                                        if (GridHome.ut_obj.checkInternetConection(context)) {
                                            GridHome.result = GridHome.ut_obj.postData(GridHome.url + queryString, nameValuePairs, context);
                                        }
                                        // An empty result, whether offline or from a failed post,
                                        // skips JSON parsing. A parse error is only printed.
                                        if (!GridHome.result.equals("")) {
                                            JSONObject res_json = new JSONObject(GridHome.result);
                                            String status_code = res_json.getString("status_code");
                                            String description = res_json.getString("description");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // send_apid registers or unregisters as addSessionForNotification
                                    // was set before this thread started.
                                    send_apid(schAddRemObj.getSession_id());

                                } catch (Exception e) {
                                }

                            }
                        };
                        // Set false before the thread starts, so its send_apid call sends
                        // "unregister". The later assignment keeps it false.
                        addSessionForNotification = false;
                        thread.start();
                        // Looks up the calendar event ID stored with this session. A non-empty ID
                        // means the event was added to the calendar, so it is deleted and the user
                        // is told.
                        String calId = getCalId(schAddRemObj.getSession_id());
                        if (!calId.equals("")) {
                            schAddRemObj.setCalenderAddId(calId);
                            AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                            alertbox.setMessage(LocalisationDataProcessor.EVENT_REMOVE_FROM_CALENDER);
                            alertbox.setCancelable(false);
                            // The calendar delete runs before the notice dialog is shown. The
                            // dialog's OK button does nothing more.
                            callRemoveFromCalender(schAddRemObj);
                            alertbox.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                            alertbox.show();
                        }

                        try {
                            try {
                                // Removes the session row from the local table. The flag is
                                // cleared only if the delete does not throw.
                                delete(schAddRemObj.getSession_id());
                                ScheduleListActivity.addScheduleBoolean = false;
                            } catch (Exception e) {
                            }
                            try {
                                if (db != null && db.isOpen()) {
                                    db.close();
                                }
                                // The saved list is cleared and then replaced from the database.
                                // If it is null, clear() throws into the empty catch and the
                                // reload is skipped.
                                ScheduleListActivity.savedSessionIDList.clear();
                                ScheduleListActivity.savedSessionIDList = getStringFromDB();
                                if (db != null && db.isOpen()) {
                                    db.close();
                                }
                            } catch (Exception e) {
                            }
                        } finally {
                            if (db != null && db.isOpen()) {
                                db.close();
                            }
                        }
                        addSessionForNotification = false;
                        // After a successful delete the flag is false, so the tapped button shows
                        // the off state.
                        if (ScheduleListActivity.addScheduleBoolean) {
                            v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
                        } else {
                            v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
                        }
                        // Notifies the adapter stored in ScheduleListActivity, which may be a
                        // different instance from this one after expand or collapse.
                        ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
                        GridHome.ut_obj.callProgressDialogDismiss();
                    }
                });
                alertbox.setNegativeButton(LocalisationDataProcessor.CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                alertbox.show();

            } else {

                AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                alertbox.setMessage(LocalisationDataProcessor.DO_YOU_WANT_TO_ADD);
                alertbox.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Worker thread for the add path: post "add" to the schedule endpoint,
                        // then register for alerts through send_apid, then parse the reply into
                        // status_code and description.
                        Thread thread = new Thread() {

                            @Override
                            public void run() {
                                try {
                                    GridHome.url = "https://api.events.example/conf/v1/main/myschedule.php";
                                    HttpPost httppost = null;
                                    if (GridHome.ut_obj.checkInternetConection(context)) {
                                        httppost = new HttpPost(GridHome.url);
                                    }
                                    // Add your data
                                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                    nameValuePairs.add(new BasicNameValuePair("keyword", ""));
                                    nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
                                    nameValuePairs.add(new BasicNameValuePair("format", "json"));
                                    nameValuePairs.add(new BasicNameValuePair("method", "add"));
                                    nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
                                    nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
                                    nameValuePairs.add(new BasicNameValuePair("session_id", schAddRemObj.getSession_id() + ""));
                                    nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));
                                    String queryString = "?keyword=" + "" + "&orgid=" + ConstantData.ORG_Id + "&format=json";
                                    try {
                                        if (GridHome.ut_obj.checkInternetConection(context)) {
                                            // The result is reset only when a connection is
                                            // detected. The post itself runs either way, and its
                                            // return value replaces the result.
                                            GridHome.result = "";
                                        }
                                        GridHome.result = GridHome.ut_obj.postData(GridHome.url + queryString, nameValuePairs, context);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If building the request throws, the thread returns before
                                    // send_apid and response parsing.
                                    return;
                                }
                                try {
                                    send_apid(schAddRemObj.getSession_id());
                                    if (!GridHome.result.equals("")) {
                                        JSONObject res_json = new JSONObject(GridHome.result);
                                        status_code = res_json.getString("status_code");
                                        description = res_json.getString("description");
                                    }
                                } catch (Exception e) {
                                }

                            }
                        };
                        // Set true before the thread starts, so its send_apid call sends
                        // "register".
                        addSessionForNotification = true;
                        thread.start();
                        // Asks whether to add the session to the device calendar. Yes and No both
                        // save the session ID locally; only Yes creates a calendar event.
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
                        alertbox.setMessage(LocalisationDataProcessor.ADD_THIS_TO_CALENDER);
                        alertbox.setCancelable(false);
                        alertbox.setPositiveButton(LocalisationDataProcessor.YES, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                try {
                                    // The main attempt. If saveToCalender throws, for example on
                                    // an empty calendar cursor or a failed insert, the fallback
                                    // below finds an events URI and inserts the event itself.
                                    saveToCalender(schAddRemObj, v);
                                } catch (Exception e) {
                                    // Each probe queries a candidate URI and moves to its first
                                    // row. A null cursor or a query error throws, which moves on
                                    // to the next candidate. The first probe that succeeds leaves
                                    // CALENDAR_URI set.
                                    if (Build.VERSION.SDK_INT <= 7) {
                                        Log.i("calendar exception", e.toString());
                                        try {
                                            CALENDAR_URI = Uri.parse("content://calendar/calendars/events");
                                            Log.i("calendaruri1", CALENDAR_URI + "");
                                            Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                    null);
                                            c.moveToFirst();
                                        } catch (Exception e1) {
                                            try {
                                                CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
                                                Log.i("calendaruri2", CALENDAR_URI + "");
                                                Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                        null);
                                                c.moveToFirst();
                                            } catch (Exception e2) {
                                                try {
                                                    CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
                                                    Log.i("calendaruri3", CALENDAR_URI + "");
                                                    Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                            null);
                                                    c.moveToFirst();
                                                } catch (Exception e3) {
                                                    try {
                                                        CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars/events");
                                                        Log.i("calendaruri4", CALENDAR_URI + "");
                                                        Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                                null);
                                                        c.moveToFirst();
                                                    } catch (Exception e4) {

                                                    }
                                                }
                                            }
                                        }

                                    } else {
                                        Log.i("calendar exception", e.toString());
                                        try {
                                            // In this branch SDK_INT is above 7, so the first
                                            // probe uses the com.android.calendar events URI.
                                            if (Build.VERSION.SDK_INT <= 7) {
                                                CALENDAR_URI = Uri.parse("content://calendar/calendars/events");
                                            } else {
                                                CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
                                            }
                                            Log.i("calendaruri1", CALENDAR_URI + "");
                                            Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                    null);
                                            c.moveToFirst();
                                        } catch (Exception e1) {
                                            try {
                                                CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
                                                Log.i("calendaruri2", CALENDAR_URI + "");
                                                Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                        null);
                                                c.moveToFirst();
                                            } catch (Exception e2) {
                                                try {
                                                    CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
                                                    Log.i("calendaruri3", CALENDAR_URI + "");
                                                    Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                            null);
                                                    c.moveToFirst();
                                                } catch (Exception e3) {
                                                    try {
                                                        CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars/events");
                                                        Log.i("calendaruri4", CALENDAR_URI + "");
                                                        Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null,
                                                                null);
                                                        c.moveToFirst();
                                                    } catch (Exception e4) {

                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Turns the event's time-zone text into an ID for
                                    // TimeZone.getTimeZone. "UTC + 5 hours" becomes "UTC+5hours",
                                    // then "GMT+5hours", then "GMT+5". "hours" must go before
                                    // "hour", and "hour" before "hr", or a trailing "s" would be
                                    // left.
                                    String timezone = GridHome.eventList.get(0).getGettimezone();
                                    try {
                                        timezone = timezone.replace(" ", "");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        timezone = timezone.replace("UTC", "GMT");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        timezone = timezone.replace("hours", "");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        timezone = timezone.replace("hour", "");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    try {
                                        timezone = timezone.replace("hr", "");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                    // TimeZone.getTimeZone returns GMT for any ID it cannot parse,
                                    // so unrecognised text places the event in GMT.
                                    TimeZone timeZone = TimeZone.getTimeZone(timezone);
                                    ContentValues event = new ContentValues();

                                    Uri uri = CalendarContract.Calendars.CONTENT_URI;
                                    String[] projection = new String[]{CalendarContract.Calendars._ID};
                                    Cursor calendarCursor = context.getContentResolver().query(uri, projection, null, null, null);

                                    // Falls back to calendar 1 unless the provider returns at
                                    // least one calendar, in which case the first row's _ID is
                                    // used.
                                    int cal_id = 1;
                                    if (calendarCursor != null) {
                                        if (calendarCursor.getCount() > 0) {
                                            calendarCursor.moveToFirst();
                                            cal_id = Integer.parseInt(calendarCursor.getString(0));
                                        }
                                    }
                                    Log.e("ScheduleAdapter", "onClick: "+cal_id);
                                    event.put(CalendarContract.Events.CALENDAR_ID, cal_id);
                                    event.put(CalendarContract.Events.TITLE, schAddRemObj.getName());
                                    event.put(CalendarContract.Events.DESCRIPTION, schAddRemObj.getSummary());
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // Start and end are parsed in the event's own time zone, not
                                    // the device's, so the stored instants match the conference's
                                    // local times.
                                    sdf1.setTimeZone(timeZone);
                                    Calendar starttime = Calendar.getInstance();
                                    Calendar endtime = Calendar.getInstance();
                                    try {
                                        starttime.setTime(sdf1.parse(schAddRemObj.getStart_time()));
                                        endtime.setTime(sdf1.parse(schAddRemObj.getEnd_time()));
                                    } catch (ParseException e2) {
                                        e2.printStackTrace();
                                    }

                                    event.put(CalendarContract.Events.DTSTART, starttime.getTimeInMillis());
                                    event.put(CalendarContract.Events.DTEND, endtime.getTimeInMillis());
                                    event.put(CalendarContract.Events.ALL_DAY, 0);
                                    event.put(CalendarContract.Events.HAS_ALARM, 1);
                                    event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                                    event.put(CalendarContract.Events.RRULE, "allDay");
                                    try {
                                        // The event goes into the probed CALENDAR_URI. The new
                                        // row's ID is the last path segment and is kept on the
                                        // session object for later removal.
                                        Uri eventid = context.getContentResolver().insert(CALENDAR_URI, event);
                                        schAddRemObj.setCalenderAddId(String.valueOf(eventid.getLastPathSegment()));

                                        // Reminders go under the provider base from
                                        // getCalendarUriBase, with an alert 10 minutes before the
                                        // start.
                                        Uri REMINDERS_URI = Uri.parse(getCalendarUriBase((Activity) context) + "reminders");

                                        ContentValues event1 = new ContentValues();
                                        event1.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventid.getLastPathSegment()));
                                        event1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                        event1.put(CalendarContract.Reminders.MINUTES, 10);
                                        context.getContentResolver().insert(REMINDERS_URI, event1);

                                    } catch (Exception e2) {
                                        Log.e("Exception", e.toString());
                                    }
                                    try {
                                        // Saves the session ID together with the calendar event
                                        // ID, sets the saved flag and reloads the saved IDs, as
                                        // saveToCalender does on its own success path.
                                        try {
                                            addSessionForNotification = true;
                                            saveIDInDB(schAddRemObj.getSession_id(), schAddRemObj.getCalenderAddId());
                                            ScheduleListActivity.addScheduleBoolean = true;
                                        } catch (Exception e2) {
                                        }
                                        try {
                                            if (db != null && db.isOpen()) {
                                                db.close();
                                            }
                                            ScheduleListActivity.savedSessionIDList = getStringFromDB();
                                            if (db != null && db.isOpen()) {
                                                db.close();
                                            }
                                        } catch (Exception e2) {
                                            if (db != null && db.isOpen()) {
                                                db.close();
                                            }
                                        }
                                    } finally {
                                        if (db != null && db.isOpen()) {
                                            db.close();
                                        }
                                    }
                                    // Updates the tapped schedule button directly, because the
                                    // adapter notify below may not redraw this view.
                                    if (ScheduleListActivity.addScheduleBoolean) {
                                        v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
                                    } else {
                                        v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
                                    }
                                    ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                        alertbox.setNegativeButton(LocalisationDataProcessor.NO, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Saves the session without creating an event. The calendar ID
                                // stored is whatever the session object currently holds.
                                try {
                                    try {
                                        addSessionForNotification = true;
                                        saveIDInDB(schAddRemObj.getSession_id(), schAddRemObj.getCalenderAddId());
                                        ScheduleListActivity.addScheduleBoolean = true;
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (db != null && db.isOpen()) {
                                            db.close();
                                        }
                                        ScheduleListActivity.savedSessionIDList = getStringFromDB();
                                        if (db != null && db.isOpen()) {
                                            db.close();
                                        }
                                    } catch (Exception e) {
                                        if (db != null && db.isOpen()) {
                                            db.close();
                                        }
                                    }
                                } finally {
                                    if (db != null && db.isOpen()) {
                                        db.close();
                                    }
                                }
                                if (ScheduleListActivity.addScheduleBoolean) {
                                    v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
                                } else {
                                    v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
                                }
                                ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();

                            }
                        });
                        alertbox.show();

                        GridHome.ut_obj.callProgressDialogDismiss();
                    }
                });
                alertbox.setNegativeButton(LocalisationDataProcessor.CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
                alertbox.show();
            }
        } else {
            // Shown instead of either dialog when no connection is detected.
            GridHome.ut_obj.showMessage("Internet Connection unavailable", " Some features of the app may not be available!", context);
        }
    }

    /**
     * Collapses every expanded descendant of parent and removes its rows from freshSchdList.
     */
    private void collapseOpenChildren(ScheduleData parent) {
        // Recursive, depth-first. Only expanded children are collapsed and recursed into, and each
        // one's own descendants are removed before its direct children. Rows of collapsed children
        // remain for the caller's removeAll.
        for (ScheduleData child : ScheduleListActivity.ParentChildMap.get(parent.getSession_id())) {
            if (child.isPlusminus()) {
                child.setPlusminus(false);
                openParents.remove(child);
                collapseOpenChildren(child);
                ScheduleListActivity.freshSchdList.removeAll(ScheduleListActivity.ParentChildMap.get(child.getSession_id()));
            }
        }
    }

    private boolean check(String sessionId) {
        // Linear scan of the saved IDs. A null sessionId throws inside the try on every pass and
        // the result is false. The caller must ensure the list itself is not null, as
        // callAddSession does.
        boolean bool = false;
        for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
            try {
                if (!sessionId.equals(null)) {
                    if (ScheduleListActivity.savedSessionIDList.get(i).equals(sessionId)) {
                        bool = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return bool;
    }

    /* **************** hit item into a push notification post service ****************/
    private void send_apid(String sessionId) {
        // Runs on the add or remove worker thread. Device token and device ID are re-read from
        // GridHome.mLastVisitShare on every call, so missing values are posted as null. The event
        // ID comes from ConstantData, not from GridHome.eventList.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("organization_id", ConstantData.ORG_Id));
        nameValuePairs.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
        ConstantData.DEVICETOKEN = GridHome.mLastVisitShare.getString("APP_ID", null);
        ConstantData.DEVICEID = GridHome.mLastVisitShare.getString("DEVICE_ID", null);
        nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
        nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
        nameValuePairs.add(new BasicNameValuePair("session_id", sessionId));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("caller", "android"));
        // The field is read when this line runs, so a later click that changes it before a slow
        // thread gets here changes the method sent.
        if (addSessionForNotification) {
            nameValuePairs.add(new BasicNameValuePair("method", "register"));
            GridHome.url = "https://api.events.example/conf/v1/main/managealerts.php";

        } else {
            nameValuePairs.add(new BasicNameValuePair("method", "unregister"));
            GridHome.url = "https://api.events.example/conf/v1/main/managealerts.php";
        }
        try {
            // The reply is ignored and any failure is swallowed.
            GridHome.ut_obj.postData(GridHome.url, nameValuePairs, context);
        } catch (Exception e) {
        }
    }

    /* ***********************calender saving sequence ********************** */
    public void saveToCalender(final ScheduleData schAddRemObj, final View v) {
        // Inserts the session as an event in the first calendar. If the provider returns a cursor
        // with no rows, getString throws, and the exception reaches the caller's fallback in
        // callAddSession.
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String[] projection = new String[]{CalendarContract.Calendars._ID};
        Cursor calendarCursor = context.getContentResolver().query(uri, projection, null, null, null);
        int cal_id = 1;
        if (calendarCursor != null) {
            calendarCursor.moveToFirst();
            cal_id = Integer.parseInt(calendarCursor.getString(0));
        }
        Log.d("Cal Id", "" + cal_id);
        // Same time-zone text clean-up as the fallback path, so both paths use the same time zone
        // for an event.
        String timezone = GridHome.eventList.get(0).getGettimezone();
        try {
            timezone = timezone.replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timezone = timezone.replace("UTC", "GMT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timezone = timezone.replace("hours", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timezone = timezone.replace("hour", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timezone = timezone.replace("hr", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimeZone timeZone = TimeZone.getTimeZone(timezone);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(timeZone);
        Calendar starttime = Calendar.getInstance();
        Calendar endtime = Calendar.getInstance();
        try {
            starttime.setTime(sdf1.parse(schAddRemObj.getStart_time()));
            endtime.setTime(sdf1.parse(schAddRemObj.getEnd_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.DTSTART, starttime.getTimeInMillis());
        event.put(CalendarContract.Events.DTEND, endtime.getTimeInMillis());
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        event.put(CalendarContract.Events.TITLE, schAddRemObj.getName());
        event.put(CalendarContract.Events.DESCRIPTION, schAddRemObj.getSummary());
        event.put(CalendarContract.Events.CALENDAR_ID, cal_id);
        // Inserts through CalendarContract.Events.CONTENT_URI directly. A null result throws on
        // the next line and also sends control to the caller's fallback.
        Uri eventsUri = cr.insert(CalendarContract.Events.CONTENT_URI, event);
        final String eventID = eventsUri.getLastPathSegment();
        Log.d("cal event id", eventID);
        // The event ID is stored both on sdata, the row last handled by this adapter, and on the
        // session passed in.
        sdata.setCalenderAddId(eventID);
        schAddRemObj.setCalenderAddId(eventID);

        try {
            try {
                addSessionForNotification = true;
                // Saves the session ID with the new calendar event ID so a later removal can find
                // and delete the event.
                saveIDInDB(schAddRemObj.getSession_id(), schAddRemObj.getCalenderAddId());
                ScheduleListActivity.addScheduleBoolean = true;
            } catch (Exception e) {
            }
            try {
                if (db != null && db.isOpen()) {
                    db.close();
                }
                ScheduleListActivity.savedSessionIDList = getStringFromDB();
                if (db != null && db.isOpen()) {
                    db.close();
                }
            } catch (Exception e) {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        if (ScheduleListActivity.addScheduleBoolean) {
            v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
        } else {
            v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
        }
        // Refreshes the adapter held by ScheduleListActivity so other rows reflect the new saved
        // list.
        ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
    }

    private String getCalendarUriBase(Activity act) {

        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://com.android.calendar/");
        Cursor managedCursor = null;
        try {
            managedCursor = act.managedQuery(calendars, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (managedCursor != null) {
            calendarUriBase = "content://com.android.calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.managedQuery(calendars, null, null, null, null);
            } catch (Exception e) {
            }
            if (managedCursor != null) {
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        return calendarUriBase;
    }

    public void callRemoveFromCalender(ScheduleData schAddRemObj) {
        // Deletes the session's calendar event by ID under the provider base. An empty or
        // non-numeric stored ID throws into the empty catch and nothing is deleted.
        Uri eventsUri = Uri.parse(getCalendarUriBase((Activity) context) + "events");
        try {
            Uri deleteUri = ContentUris.withAppendedId(eventsUri, Long.parseLong(schAddRemObj.getCalenderAddId()));
            // The stored ID is cleared before the delete is attempted, so it is gone even if the
            // delete then fails.
            schAddRemObj.setCalenderAddId("");
            context.getContentResolver().delete(deleteUri, null, null);
        } catch (Exception e) {
        }
    }


    /**
     * Reads "speakers.txt" through Utility.getFromSD into GridHome.speakerList, with an empty list
     * when parsing returns null. Sorting and grouping still run if reading throws.
     */
    public void getSpeakersDataFromSd() {
        Log.e("aaaaaaaaaaaaaaaaa", "Speaker data from SD");
        SpeakerDataProcessor sdp = new SpeakerDataProcessor(context);

        try {
            GridHome.speakerList = sdp.getSpeakersListFromJSON(Utility.getFromSD(context, "speakers.txt"));
            if (GridHome.speakerList == null) {
                GridHome.speakerList = new ArrayList<SpeakerData>();
            }
        } catch (Exception e1) {
        }

        sdp.sortAndGroupAttendeeAlphabetically();
    }


   /*************** to get the saved session ids from database **********************/

    public List<String> getStringFromDB() {
        // Each database helper below builds a new ScheduleSessionIdDataHelper and delegates to it,
        // so none of them keeps state in this adapter.
        ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
        return dhelper.getStringFromDB();
    }
   /*************** To insert session ids into database **********************/

    public void saveIDInDB(String session_id, String calender_id) {
        ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
        dhelper.saveIDInDB(session_id, calender_id);
    }
   /*************** to delete data from database **********************/

    public void delete(String session_id) {
        ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
        dhelper.delete(session_id);
    }

    public void deleteAll() {
        ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
        dhelper.deleteAll();
    }

    /* *************** to get calender id  from database **********************/
    public String getCalId(String sessionId) {
        // Returns the calendar event ID stored with the session. callAddSession treats an empty
        // string as "no calendar event".
        ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
        return dhelper.getCalId(sessionId);
    }

    @Override
    public Filter getFilter() {
        // Built once and reused for every later call on this adapter.
        if (filter == null)
            filter = new ScheduleListActivity.ScheduleNameFilter(context);
        return filter;
    }
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder from convertView when one is given. The label and background are then
        // set on every call.
        HeaderViewHolder holder;
        sdata = list.get(position);

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.headertextview, parent, false);
            holder.session_track = (TextView) convertView.findViewById(R.id.session_track);
            holder.trackLayoutId = (View) convertView.findViewById(R.id.trackLayoutId);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        try {
            // When an event colour is set, the header gets a top-to-bottom gradient of the
            // ConstantData RGB colour, fading from full alpha to 220.
            if (!GridHome.event_color.equals("")) {
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE),
                                Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE),
                                Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE)});
                gd.setCornerRadius(0f);
                holder.trackLayoutId.setBackgroundDrawable(gd);
            }
        } catch (Exception e) {
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Calendar calend = Calendar.getInstance();
        try {
            cal.setTime(sdf1.parse(sdata.getStart_time()));
            calend.setTime(sdf1.parse(sdata.getEnd_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = cal.getTimeInMillis();
        long timeend = calend.getTimeInMillis();

        cal = Calendar.getInstance();
        try {
            cal.setTime(sdf1.parse(list.get(position).getStart_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timenew = cal.getTimeInMillis();

        cal = Calendar.getInstance();
        Calendar calnew = Calendar.getInstance();// position new time
        try {
            cal.setTime(sdf1.parse(list.get(position).getStart_time()));
            if (position != 0) {
                calnew.setTime(sdf1.parse(list.get(position - 1).getStart_time()));
                long timenew1 = calnew.getTimeInMillis();
                String time1new = sdata.getStartHour(timenew1 + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Builds the label from the row's start-hour text. With six characters, indices 4 and
            // 5 form the suffix; with seven, indices 5 and 6; other lengths get no suffix. The
            // label is the text before the first colon plus that suffix, so "10:30PM" gives "10
            // PM".
            long timenew12 = cal.getTimeInMillis();
            String time1new1 = sdata.getStartHour(timenew12 + "");
            String am_pm = "";
            int len = time1new1.length();
            if (len == 6) {
                try {
                    am_pm = time1new1.substring(4, 6);
                } catch (Exception e) {
                }
            } else if (len == 7) {
                try {
                    am_pm = time1new1.substring(5, 7);
                } catch (Exception e) {
                }

            }
            // Text without a colon throws into the empty catch. A reused header view then keeps
            // its previous label.
            holder.session_track.setText(time1new1.substring(0, time1new1.indexOf(":")) + " " + am_pm);
        } catch (Exception e) {
        }

        return convertView;
    }
    @Override
    public long getHeaderId(int position) {

        sdata = list.get(position);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(sdf1.parse(list.get(position).getStart_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timenew = cal.getTimeInMillis();
        String time1new = list.get(position).getStartHour(timenew + "");
        return Long.parseLong(time1new.substring(0, time1new.indexOf(":")));
    }
    /**
     * Caches the header label and the view that takes the gradient background, so reused header
     * views skip the lookups.
     */
    class HeaderViewHolder {
        TextView session_track;
        View trackLayoutId;
    }
}
