/*
 * Provides one search screen that filters exhibitors, sponsors, attendees, speakers and sessions
 * held in static lists on GridHome. onCreate prepares the views and starts a worker thread that
 * runs fillingLists, which fills any empty list from local files, the database or the attendee
 * service and then dismisses the progress dialog on the main thread. Each edit of the search box
 * drives SearchFilter: performFiltering builds a fresh MySearchAdapter of matches, grouped by type
 * in a fixed section order, and publishResults installs it or shows the no-data text.
 * MySearchAdapter draws each row and its sticky header from the row's data type, and a row tap
 * opens the matching detail screen. The banner touch handler, BannerWebViewTask and
 * HelloBannerWebViewTask send banner clicks to SettingClassActivity.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.FavDAO;
import com.torbevo.data.GenericDataType;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.SpeakerDetailsActivity;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SponsorDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;
import com.torbevo.pubnub.Prefrences;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registered as a touch listener so that onTouch can turn a touch on the banner into an ad-click
 * report and a jump to the banner's target page.
 */
public class SearchActivity extends Activity implements View.OnTouchListener {
    StickyListHeadersListView searchList;
    /**
     * Static and set once in onCreate; its lazily created SearchFilter is what the text watcher
     * drives, while the rows actually shown come from the adapters that filter builds for each
     * query.
     */
    public static MySearchAdapter adapter;
    EditText searchBar;
    TextView noData;
    Handler mHandler;
    Runnable rn;
    /**
     * Target view for BannerWebViewTask; HelloBannerWebViewTask is installed as its client so
     * links in the banner page never load inside it.
     */
    WebView bannerWebView;
    String bannerUrl;
    View LastClickView;
    /**
     * Position of the current banner in DetailBannerListElement; BannerWebViewTask copies it to
     * bannerIndex and the web view client reads it directly for link taps.
     */
    int imgNo = 0;
    /**
     * Static, so every instance of this screen shares it; onTouch reads it to find which banner
     * was touched.
     */
    static int bannerIndex;
    /**
     * Banner entries read by index in onTouch, BannerWebViewTask and HelloBannerWebViewTask; an
     * index past its end raises an exception there.
     */
    ArrayList<BannerData> DetailBannerListElement;
    /**
     * Name display rule of the first event, read in onCreate; speaker and attendee rows print
     * "First Last" only for "firstname_lastname" and "Last, First" for any other value.
     */
    String name_order;
    /**
     * Raw text of the last attendee service response, reset to empty at the start of each
     * callAttendeeList call.
     */
    String attrefreshresult = "";

    /**
     * Gives the banner list and name order non-null starting values, so code that runs before
     * onCreate finishes never meets null here.
     */
    public SearchActivity() {
        DetailBannerListElement = new ArrayList<>();
        name_order = "";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen from the search layout; every findViewById below depends on the ids in
        // that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Records a view of this screen under the report key Global_SEARCH_VIEW.
        GridHome.ut_obj.sendReports(this, "Global_SEARCH_VIEW");

        // The old favourite list is emptied before being replaced by a fresh read, so exhibitor
        // rows mark favourites as stored now; the read returns null when it fails, which the row
        // code checks for.
        if (ExhibitorsNewActivity.favExhbIdList != null)
            ExhibitorsNewActivity.favExhbIdList.clear();
        ExhibitorsNewActivity.favExhbIdList = (ArrayList<String>) getStringFromDB();

        // Rebuilds the track-to-color map used to tint session rows; when two tracks share a name,
        // the color of the later one is kept.
        ScheduleAdapter.trackdatalist = new HashMap<>();
        for (int i = 0; i < GridHome.trackList.size(); i++) {
            ScheduleAdapter.trackdatalist.put(GridHome.trackList.get(i).getTrack(), GridHome.trackList.get(i).getColor());
        }

        searchBar = (EditText) findViewById(R.id.searchBar);
        searchBar.setHint(LocalisationDataProcessor.SEARCH);
        // Every character typed or deleted restarts the search through filterTextWatcher.
        searchBar.addTextChangedListener(filterTextWatcher);
        // Hide the keyboard on any editor action
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Returning false leaves the editor action unconsumed, so the system still runs
                // its default handling after the keyboard is hidden.
                return false;
            }
        });

        searchList = (StickyListHeadersListView) findViewById(R.id.searchList);
        noData = (TextView) findViewById(R.id.nodata);
        // This adapter is never passed to setAdapter here; searchList only receives the adapters
        // that SearchFilter builds for each query.
        adapter = new MySearchAdapter();

        // Created on the main thread, so Runnables posted from the loader thread below run where
        // the progress dialog can be touched.
        mHandler = new Handler();
        // Hide soft keyboard when activity starts
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button exhibitorEventListBtn = (Button) findViewById(R.id.exhibitorEventListBtn);
        exhibitorEventListBtn.setBackgroundDrawable(ConstantData.DASHBOARD);
        exhibitorEventListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Closes this screen and then plays the out-to-in transition through the
                    // shared utility; errors are only logged.
                    finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(SearchActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Color change
        View speakerHeaderId = findViewById(R.id.speakerHeaderId);
        try {
            // Tints the header with the event gradient; any failure leaves the layout's own
            // background.
            Utility.createGradientDrawable(speakerHeaderId);
        } catch (Exception e) {
        }

        View edit_around_layout = findViewById(R.id.edit_around_layout);
        // An empty event color means no custom theme, so the area around the search box keeps its
        // layout color.
        if (!GridHome.event_color.equals("")) {
            edit_around_layout.setBackgroundColor(ConstantData.EVENT_COLOR);
        }

        // banner
        try {
            ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
            ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
            // Both banner image views are handed to the shared banner routine under the placement
            // key "search"; any failure simply leaves no banner.
            Utility.startBannerShow(bannerWebView, bannerWebView2, "search",this);
        } catch (Exception e) {
        }

        // background Image
        View searchMenuInner = findViewById(R.id.searchMenuInner);
        try {
            if (GridHome.app_background_image != null) {
                searchMenuInner.setBackgroundDrawable(GridHome.app_background_image);
            }
        } catch (Exception e) {
        }

        // Requires at least one loaded event; the value must be set before any row is drawn,
        // because getView reads this field.
        name_order = GridHome.eventList.get(0).getName_order();

        // The dialog stays up until the loader thread below finishes and posts its dismissal.
        GridHome.ut_obj.callProgressDialog( LocalisationDataProcessor.LOADING + "...", this);

        // Loading runs off the main thread because fillingLists reads files and the database and
        // may call the attendee service.
        new Thread() {
            public void run() {
                // Creating data
                fillingLists();


                // Dismissal is posted through mHandler since the dialog belongs to the main
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GridHome.ut_obj.callProgressDialogDismiss();
                    }
                });

            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks search as the current page in shared state whenever the screen returns to the
        // front.
        ConstantData.currentPage = "search";

        // Setting the same text again fires onTextChanged, so the query reruns against the current
        // lists and favourite or saved-session marks changed on a detail screen show up; empty
        // text just hides the list again.
        final String s = searchBar.getText().toString();
        searchBar.setText(s);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void fillingLists() {
        // Loaded here because the presence of the "info" entry decides below whether the user
        // counts as logged in.
        GridHome.userpref = getSharedPreferences("userdetails", MODE_PRIVATE);

        // Attendees are loaded only when the shared list is missing or empty; a filled list is
        // kept as is.
        if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
            // Login not required ("n", any case): read the saved file first and call the service
            // only if that yields nothing.
            if (GridHome.eventList.get(0).getAttendee_login_required().equalsIgnoreCase("n")) {
                try
                {
                    getAttendeeDataFromSd();
                }catch(Exception e)
                {

                }

                if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
                    // getting attendees data on service call
                    try {
                        callAttendeeList();

                    } catch (Exception e) {
                        Log.e("fillingLists Attendees", e.toString());
                    }

                }
            } else if (GridHome.userpref.getString("info", null) != null) {

                try{
                    // getAttendeeDataFromSd catches its own parse errors, so this catch, with its
                    // second read and service call, runs only when another step of that method
                    // throws.
                    getAttendeeDataFromSd();
                }catch(Exception e)
                {
                    try{
                        getAttendeeDataFromSd();
                    }catch(Exception msgE)
                    {

                    }
                    if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
                        // getting attendees data on service call
                        try {
                            callAttendeeList();
                        } catch (Exception msgE) {

                        }
                    }
                }
                // Whatever happened above, a list that is still empty leads to one more service
                // call.
                if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
                    // getting attendees data on service call
                    try {
                        callAttendeeList();
                    } catch (Exception e) {

                    }
                }
            }
        }


        // Sessions come from sessions.txt; the parent-child map is rebuilt from the parsed
        // sessions and the list is then sorted.
        if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
            try {
                scheduleDataProcesser schdp = new scheduleDataProcesser(this);
                if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
                    // GridHome.result is a shared scratch field that each load step overwrites
                    // with the text it just read.
                    GridHome.result = Utility.getFromSD(this, "sessions.txt");
                    if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
                        GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
                    }

                    // Built right after parsing, so the map matches the sessions that were just
                    // loaded.
                    ScheduleListActivity.ParentChildMap = schdp.generateParentChildRelation();

                    // Compares start times as strings; with the "yyyy-MM-dd HH:mm:ss" layout used
                    // in getView this gives time order, as "... 09:30:00" sorts before "...
                    // 10:00:00" character by character.
                    Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>() {
                        public int compare(ScheduleData object1, ScheduleData object2) {
                            return object1.getStart_time().compareTo(object2.getStart_time());

                        }
                    };
                    // Sorts the shared list in place, so session matches appear in start order in
                    // the search results.
                    Collections.sort(GridHome.scheduleList, scheduleNameSort);
                }
            } catch (Exception e) {
            }
        }


        // Speakers are read from speakers.txt only when the shared list is empty; failures are
        // ignored and leave the list as it was.
        if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
            try {
                if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
                    getSpeakersDataFromSd();
                }

            } catch (Exception e) {
            }
        }


        // Exhibitors come from exhibitors.txt and are sorted and grouped right after the parse;
        // any failure leaves the list as it was.
        if (GridHome.exhibitorList == null || GridHome.exhibitorList.isEmpty()) {
            try {
                // Cleared first so that, if the read throws, result holds empty text rather than
                // the previous step's file.
                GridHome.result = "";

                GridHome.result = Utility.getFromSD(this, "exhibitors.txt");
                ExhibitorDataProcessor edp = new ExhibitorDataProcessor(this);
                GridHome.exhibitorList = edp
                        .getExhibitorListFromJSON(GridHome.result);
                edp.sortAndGroupExhibitorsAlphabetically();

            } catch (Exception e) {
            }
        }

        // Sponsors come from JSON stored in the database under V_SPONSOR; a null or empty string
        // skips parsing and leaves the list unchanged.
        if (GridHome.sponsorList == null || GridHome.sponsorList.isEmpty()) {
            GridHome.result = GridHome.ut_obj.getJSONStringFromDB(
                    "V_SPONSOR", this);
            if (GridHome.result != null && !GridHome.result.equals("")) {
                SponsorDataProcessor spdp = new SponsorDataProcessor();
                try {
                    GridHome.sponsorList = spdp.getSponsorListFromJSON(GridHome.result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads every attendee row from the local table through the processor's helper; on failure it
     * closes the helper and returns an empty list, so callers never get null.
     */
    public ArrayList<AttendeesData> getATTlistviaFromDB(String table) {
        AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
        // The helper is an inner class of AttendeesDataProcessor, so it has to be created through
        // an instance of the processor.
        AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);
        ArrayList<AttendeesData> list;
        try {
            list = dhelper.selectAll();
        } catch (Exception e) {
            dhelper.close();
            list = new ArrayList<>();
        }
        return list;
    }

    // Filter Layout
    public TextWatcher filterTextWatcher = new TextWatcher() {

        // Only onTextChanged acts; the other two callbacks are required by the interface and do
        // nothing.
        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // main thread; exceptions thrown while starting the filter are only logged.
            adapter.getFilter().filter(s);
            } catch (Exception e) {
                Log.i("filter exception", e.toString());
            }
        }
    };

    /**
     * Performs the search itself: performFiltering gathers matches from the shared lists into a
     * new adapter, and publishResults shows that adapter or the no-data text.
     */
    public class SearchFilter extends Filter {
        /**
         * True when the last query had text, false when it was empty.
         */
        boolean result1;
        /**
         * Holds the adapter installed by the latest publishResults; it is separate from the
         * activity's static adapter field.
         */
        MySearchAdapter adapter;
        HashMap<String, List<ExhibitorData>> filteredMap;

        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercased once here while every field is lowercased before contains, so matching is
            // a case-insensitive substring test: "ann" matches a name stored as "Joanne".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results1 = new FilterResults();

            // Text of length zero skips all sections, leaving values null and count 0, which
            // publishResults treats as an empty query.
            if (filterString != null && filterString.toString().length() > 0) {
                result1 = true;
                // A new local adapter per query, hiding the field of the same name; it is filled
                // on the worker thread and is not shown until publishResults installs it.
                MySearchAdapter adapter = new MySearchAdapter();

/*********************************************************exhibitors***********************************************/

                String name = "";
                // A section is searched only when the menu list has an entry with its menu name;
                // if several match, the display name of the last one is kept.
                boolean isMenuPresent = false;

                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("exhibitors")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        isMenuPresent = true;
                    }
                }
                if (isMenuPresent) {
                    if (name.equals("")) {
                        name = "Exhibitors";
                    }


                    // Sections are added in the order exhibitors, sponsors, attendees, speakers,
                    // schedule, which fixes the order of the sticky headers.
                    if (GridHome.exhibitorList != null) {
                        for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
                            // An exhibitor matches on name, location, category or description; for
                            // example "hall" matches a location of "Hall B".
                            if ((GridHome.exhibitorList.get(i).getName().toString().toLowerCase().contains(filterString))
                                    || (GridHome.exhibitorList.get(i).getLocation().toString().toLowerCase().contains(filterString))
                                    || (GridHome.exhibitorList.get(i).getCategory().toString().toLowerCase().contains(filterString))
                                    || (GridHome.exhibitorList.get(i).getDescription().toString().toLowerCase().contains(filterString))) {
                              // Matches keep the order of the shared list, which the exhibitor
                              // load step sorted.
                              adapter.addItem(GridHome.exhibitorList.get(i));
                            }
                        }
                    }
                }
/*********************************************************exhibitors***********************************************/


/*********************************************************sponsors***********************************************/


                name = "";
                 isMenuPresent = false;

                // Sponsors are searched only if a "sponsors" menu entry exists.
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("sponsors")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        isMenuPresent = true;
                    }
                }
                if (isMenuPresent) {
                    if (name.equals("")) {
                        name = "Sponsors";
                    }



                    if (GridHome.sponsorList != null) {
                        for (int i = 0; i < GridHome.sponsorList.size(); i++) {
                            // Sponsors match on name or description only.
                            if ((GridHome.sponsorList.get(i).getName().toString().toLowerCase().contains(filterString))
                                    || (GridHome.sponsorList.get(i).getDescription().toString().toLowerCase().contains(filterString))) {

                              adapter.addItem(GridHome.sponsorList.get(i));
                            }
                        }
                    }
                }
/*********************************************************sponsors***********************************************/


/*********************************************************attendees***********************************************/


                name = "";
                isMenuPresent = false;

                // Attendees are searched only if an "attendees" menu entry exists.
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("attendees")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        isMenuPresent = true;
                    }
                }
                if (isMenuPresent) {
                    if (name.equals("")) {
                        name = "Attendees";
                    }


                    if (GridHome.attendeeList != null) {
                        for (int i = 0; i < GridHome.attendeeList.size(); i++) {

                            // Attendees match on seven fields, including email and keywords, so a
                            // query such as "@" can match every attendee that has an email
                            // address.
                            if ((GridHome.attendeeList.get(i).getFirst_name().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getLast_name().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getTitle().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getCompany().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getEmail().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getBio().toLowerCase().contains(filterString))
                                    || (GridHome.attendeeList.get(i).getKeywords().toLowerCase().contains(filterString))) {
                              adapter.addItem(GridHome.attendeeList.get(i));
                            }


                        }
                    }
                }
/*********************************************************attendees***********************************************/


/*********************************************************speakers***********************************************/


                name = "";
                isMenuPresent = false;

                // Speakers are searched only if a "speakers" menu entry exists.
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("speakers")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        isMenuPresent = true;
                    }
                }
                if (isMenuPresent) {
                    if (name.equals("")) {
                        name = "Speakers";
                    }

                    if (GridHome.speakerList != null) {
                        for (int i = 0; i < GridHome.speakerList.size(); i++) {
                            // Speakers match on first name, last name, title, company or bio.
                            if ((GridHome.speakerList.get(i).getFirst_name().toString().toLowerCase().contains(filterString))
                                    || (GridHome.speakerList.get(i).getLast_name().toString().toLowerCase().contains(filterString))
                                    || (GridHome.speakerList.get(i).getTitle().toString().toLowerCase().contains(filterString))
                                    || (GridHome.speakerList.get(i).getCompany().toString().toLowerCase().contains(filterString))
                                    || (GridHome.speakerList.get(i).getBio().toString().toLowerCase().contains(filterString))) {
                                adapter.addItem(GridHome.speakerList.get(i));
                            }
                        }
                    }
                }
/*********************************************************speakers***********************************************/


                name = "";
                isMenuPresent = false;

                // Sessions are searched only if a "schedule" menu entry exists.
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("schedule")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        isMenuPresent = true;
                    }
                }
                if (isMenuPresent) {
                    if (name.equals("")) {
                        name = "Schedule";
                    }


                    if (GridHome.scheduleList != null) {
                        for (int i = 0; i < GridHome.scheduleList.size(); i++) {

                            // Joins the session's speaker names with ", " so a query can match any
                            // of them: ["Alpha Beta", "Gamma Delta"] gives "Alpha Beta, Gamma
                            // Delta", which a query like "beta, gam" also matches.
                            String speakersNames;
                            try {
                                speakersNames = "";
                                String[] speakersArray = GridHome.scheduleList.get(i).getSpeakes();
                                if (speakersArray == null || (speakersArray.length == 0)) {
                                } else {
                                    speakersNames = "";
                                    for (int j = 0; j < speakersArray.length; j++) {
                                        if (j != (speakersArray.length - 1)) {
                                            speakersNames += speakersArray[j] + ", ";
                                        } else {
                                            speakersNames += speakersArray[j];
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                speakersNames = "";
                                Log.e("Exception in speakers for session..", e.toString());
                            }
                            // A session matches on name, track, summary or the joined speaker
                            // names; all four tests are combined with OR.
                            if ((GridHome.scheduleList.get(i).getName().toString().toLowerCase().contains(filterString))
                                    || (GridHome.scheduleList.get(i).getTrack().toString().toLowerCase().contains(filterString))
                                    || (GridHome.scheduleList.get(i).getSummary().toString().toLowerCase().contains(filterString)
                                    || (speakersNames.toLowerCase().contains(filterString)))) {
                              adapter.addItem(GridHome.scheduleList.get(i));
                            }
                        }
                    }
                }

                // The count equals the number of matched rows across every section.
                results1.count = adapter.getSize();
                // values carries the adapter built by this pass, and publishResults installs it on
                // the UI thread.
                results1.values = adapter;

            } else {
                // No adapter is attached to the results, so values stays null.
                result1 = false;
            }

            return results1;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // results.values holds the adapter built for this query, or null when the query
                // had no text.
                if (results.values != null) {
                    adapter = (MySearchAdapter) results.values;
                    // With no matches the list is hidden and the no-data text shown; the list
                    // keeps its previous adapter while hidden.
                    if (adapter.getSize() == 0) {
                        noData.setVisibility(View.VISIBLE);
                        searchList.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                        // Attaching the new adapter replaces the whole result set and makes the
                        // list rebuild its sticky headers.
                        searchList.setAdapter(adapter);
                    }
                } else {
                    // An empty query empties the adapter installed by the previous search and
                    // hides the list.
                    adapter.mData.clear();
                    noData.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            } catch (final Exception e) {

            }
        }
    }

    /**
     * Serves a mixed list of sessions, exhibitors, sponsors, speakers and attendees; each entry's
     * data type chooses its row layout, header title and tap target.
     */
    public class MySearchAdapter extends BaseAdapter implements Filterable, StickyListHeadersAdapter {

        /**
         * Every entry must implement GenericDataType, since getView, getHeaderView and getHeaderId
         * all cast to it to read the data type.
         */
        private ArrayList<Object> mData = new ArrayList<>();
        /**
         * Positions in mData that addSeparatorItem marked as separators; getItemViewType looks
         * them up.
         */
        private ArrayList mSeparator = new ArrayList();
        /**
         * Created on first use by getFilter and reused for the life of this adapter.
         */
        Filter filter;

        private LayoutInflater mInflater;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_SEPARATOR = 0;
        /**
         * Used for exhibitor and sponsor images; speaker and attendee rows use the universal image
         * loader instead.
         */
        public ImageLoader imageLoader = new ImageLoader(SearchActivity.this);

        public MySearchAdapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getSize() {
            return mData.size();
        }

        /**
         * Appends one result row and notifies observers; the filter calls this once per match.
         */
        public void addItem(final Object item) {
            mData.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends an entry and records its index as a separator: after three entries, the fourth
         * goes to index 3 and 3 is recorded.
         */
        public void addSeparatorItem(final Object item) {
            mData.add(item);
            // save separator position
            mSeparator
                    .add(mData.size() - 1);
            notifyDataSetChanged();
        }

        /**
         * Removes the entry at position but drops the most recently recorded separator index, so
         * it pairs with the last addSeparatorItem call rather than with position.
         */
        public void removeSeparatorItem(int position) {
            mData.remove(position);
            int size = mSeparator.size();
            mSeparator.remove(size - 1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions listed in mSeparator report type 0 and every other position type 1.
            return mSeparator.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; row code reads entries straight from mData instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder on every call; it is never stored as a tag, so nothing is carried
            // over between calls.
            ViewHolder holder = new ViewHolder();

            // Labelled block so that a failure while wiring a session row can jump past the rest
            // of the session binding and still reach the click listener below.
            fillView:
            {
            // Each branch inflates a new row, ignoring convertView, so every field shown must be
            // set here from the entry at this position.
            if (((GenericDataType) mData.get(position)).getDatatype()
                    .equals("session")) {
                convertView = mInflater.inflate(
                        R.layout.schd_child, null);

                try
                {
                    holder.view = (View) convertView
                            .findViewById(R.id.trackLayoutId);
                    holder.sessionNameTxtId = (TextView) convertView
                            .findViewById(R.id.txt_sc1);
                    holder.sessionNameTxtId.setTypeface(
                            ConstantData.typeface, Typeface.BOLD);
                    holder.speakerNameTxtId = (TextView) convertView
                            .findViewById(R.id.txt_sc2);
                    holder.speakerNameTxtId.setTypeface(
                            ConstantData.typeface, Typeface.BOLD);
                    holder.sessionTimeTxtId = (TextView) convertView
                            .findViewById(R.id.txt_sc3);
                    holder.sessionTimeTxtId.setTypeface(
                            ConstantData.typeface, Typeface.NORMAL);
                    holder.locationTxtId = (TextView) convertView
                            .findViewById(R.id.location);
                    holder.sessionTrack = (TextView) convertView
                            .findViewById(R.id.txt_sc4);
                    holder.schd_add_btn = (Button) convertView
                            .findViewById(R.id.add_session_btn);
                    holder.plus_button = (ImageButton) convertView
                            .findViewById(R.id.add_button);
                    // The track color strip from the layout is always hidden; the track is shown
                    // as text instead.
                    holder.view.setVisibility(View.GONE);



                    holder.sessionNameTxtId.setText(((ScheduleData) mData.get(position)).getName());
                    String track = ((ScheduleData) mData.get(position)).getTrack();
                    // An empty track hides the label; otherwise it reads "Track : " plus the name
                    // and is tinted with the color from the track map.
                    if (!((ScheduleData) mData.get(position)).getTrack().equals("")) {
                        holder.sessionTrack.setVisibility(View.VISIBLE);
                        holder.sessionTrack.setText("Track : " + ((ScheduleData) mData.get(position)).getTrack());

                        try {
                            // A track missing from the map, or a color string Color.parseColor
                            // cannot read, throws into the empty catch and leaves the label's
                            // default background.
                            if (!ScheduleAdapter.trackdatalist.get(track).equals("")) {
                                holder.sessionTrack
                                        .setBackgroundColor(Color
                                                .parseColor(ScheduleAdapter.trackdatalist
                                                        .get(track)));
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        holder.sessionTrack.setVisibility(View.GONE);
                    }

                    // A "n" setting (any case) hides the add-to-schedule button on session rows.
                    if (GridHome.eventList.get(GridHome.index)
                            .getShow_schedule_button()
                            .equalsIgnoreCase("n")) {
                        holder.schd_add_btn
                                .setVisibility(View.GONE);
                    }

                    // The plus button is always hidden on search results.
                    holder.plus_button.setVisibility(View.GONE);

                    /*******
                     * session start and end time converted into
                     * timeinmillies
                     * *****/
                }
                catch(Exception e)
                {
                    Log.e("exception",e.toString());
                    // Skips the time, location, saved-state and speaker steps for this session,
                    // but the row still gets its click listener.
                    break fillView;
                }
                try {
                    // sdf gives the day shown on the row; sdf1 matches how start and end times are
                    // stored.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "dd-MMM-yyyy");

                    SimpleDateFormat sdf1 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");

                    Calendar cal = Calendar.getInstance();
                    Calendar calend = Calendar.getInstance();
                    try {
                        // A parse failure leaves that calendar at the current time, so the hour
                        // text would show now instead of the session time.
                        cal.setTime(sdf1
                                .parse(((ScheduleData) mData
                                        .get(position))
                                        .getStart_time()));

                        calend.setTime(sdf1
                                .parse(((ScheduleData) mData
                                        .get(position))
                                        .getEnd_time()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Start and end as epoch milliseconds, passed as strings to getStartHour and
                    // getEndHour.
                    long time = cal.getTimeInMillis();
                    long timeend = calend.getTimeInMillis();

                    // calendar date
                    try {
                        // Parses the start again with the day format; when this throws, cal still
                        // holds the start instant from the first parse, so a1 falls back to it.
                        cal.setTime(sdf.parse(((ScheduleData) mData
                                .get(position))
                                .getStart_time()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long a1 = cal.getTimeInMillis();

                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(a1);
                    String date = sdf.format(c.getTime());
                    // The row text is the day, then start hour " - " end hour, each hour formatted
                    // by the session object.
                    holder.sessionTimeTxtId.setText(date
                            + " "
                            + ((ScheduleData) mData
                            .get(position))
                            .getStartHour("" + time)
                            + " - "
                            + ((ScheduleData) mData
                            .get(position))
                            .getEndHour(""
                                    + timeend));
                } catch (Exception e) {

                }

                try {
                    // A non-empty location is shown as "Location: " plus the value; an empty one
                    // hides the field.
                    if ((!((ScheduleData) mData.get(position)).getLocation().equals(""))
                            && (!((ScheduleData) mData
                            .get(position))
                            .getLocation()
                            .equals(null))) {
                        holder.locationTxtId
                                .setVisibility(View.VISIBLE);
                        holder.locationTxtId.setText("Location: "
                                + ((ScheduleData) mData.get(position)).getLocation());
                    } else {
                        holder.locationTxtId
                                .setVisibility(View.GONE);
                    }
                    if (GridHome.eventList.get(0)
                            .getShow_schedule_button()
                            .equalsIgnoreCase("n")) {
                        holder.schd_add_btn
                                .setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                }

                try {
                    // When saved session ids exist, the button defaults to off and turns on if any
                    // saved id equals this session's id; a null list leaves the layout's own
                    // background.
                    if(ScheduleListActivity.savedSessionIDList != null)
                    {
                        holder.schd_add_btn
                                .setBackgroundResource(R.drawable.btn_addtoschedule_off);

                    for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
                        if (ScheduleListActivity.savedSessionIDList
                                .get(i)
                                .equals(((ScheduleData) mData
                                        .get(position))
                                        .getSession_id()))
                            holder.schd_add_btn
                                    .setBackgroundResource(R.drawable.btn_addtoschedule_on);
                    }
                    }
                    // The button's view id becomes the row position.
                    holder.schd_add_btn.setId(position);
                    notifyDataSetChanged();


                } catch (Exception e) {
                }

                try {
                    // Copies the session's speaker names so they can be matched to full speaker
                    // records.
                    ArrayList<String> speakersListFromList = new ArrayList<String>();
                    String[] speakersArray = ((ScheduleData) mData.get(position))
                            .getSpeakes();
                    for (int i = 0; i < speakersArray.length; i++) {
                        speakersListFromList.add(speakersArray[i]);
                    }
                    if (!speakersListFromList.isEmpty()) {
                        // Loads speakers from the file here when the shared list is still empty,
                        // so names can be resolved even before the loader thread has read them.
                        if(GridHome.speakerList == null || GridHome.speakerList.isEmpty()){
                            getSpeakersDataFromSd();
                        }

                        Log.e("ifffffff","9999999999999999999999999999  "+speakersListFromList.size());
                        Log.e("ifffffff","8888888888888888888888888888  "+GridHome.speakerList.size());
                        String[] speakersIDs = new String[speakersListFromList
                                .size()];
                        String[] urls = new String[speakersIDs.length];

                        ArrayList<SpeakerData> map_session_speakersList = new ArrayList<SpeakerData>();
                        if (GridHome.speakerList != null && GridHome.speakerList.size() > 0) {

                            for (int i = 0; i < speakersIDs.length; i++) {

                                    for (int j = 0; j < GridHome.speakerList.size(); j++) {
                                        // A name matches a speaker case-insensitively on "first
                                        // last", first name alone or last name alone, and the
                                        // first matching speaker wins: "alpha beta" matches First
                                        // "Alpha", Last "Beta".
                                        if ((speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getFirst_name()+" "+GridHome.speakerList.get(j).getLast_name())) || (speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getFirst_name())) || (speakersListFromList.get(i).equalsIgnoreCase(GridHome.speakerList.get(j).getLast_name()))) {
                                            map_session_speakersList
                                                    .add(GridHome.speakerList
                                                            .get(j));
                                            Log.e("ifffffff","ifffffffff  iiiiiiiiiiiii"+String.valueOf(GridHome.speakerList
                                                    .get(j)));
                                            // Stores the matched speaker's image URL at the same
                                            // index as the name.
                                            urls[i] = GridHome.speakerList.get(j)
                                                    .getImageURL();
                                            break;
                                        }
                                    }
                            }
                            // Cleared after matching; the formatted text below is built only from
                            // map_session_speakersList.
                            speakersListFromList.clear();
                        }
                        // Read again from the first event into a local that hides the field of the
                        // same name.
                        String name_order = GridHome.eventList.get(0).getName_order();
                        String speakers = "";
                        for (int i = 0; i < map_session_speakersList.size(); i++) {
                            // With "lastname_firstname" two speakers print as "Beta,Alpha ;
                            // Delta,Gamma"; any other setting prints "Alpha Beta, Gamma Delta".
                            if (name_order.equalsIgnoreCase("lastname_firstname")) {
                                if (i != (map_session_speakersList.size() - 1))
                                    speakers += map_session_speakersList.get(i).getLast_name() + "," + map_session_speakersList.get(i).getFirst_name() + " ; ";
                                else
                                    speakers += map_session_speakersList.get(i).getLast_name() + "," + map_session_speakersList.get(i).getFirst_name();
                            } else {

                                if (i != (map_session_speakersList.size() - 1))
                                    speakers += map_session_speakersList.get(i).getFirst_name() + " " + map_session_speakersList.get(i).getLast_name() + ", ";
                                else
                                    speakers += map_session_speakersList.get(i).getFirst_name() + " " + map_session_speakersList.get(i).getLast_name();
                            }
                        }
                        holder.speakerNameTxtId
                                .setText(speakers);
                    } else {
                        // A session with no speaker names shows an empty speaker line.
                        holder.speakerNameTxtId
                                .setText("");
                    }
                } catch (Exception e) {
                }
            } else if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("exhibitor")) {
                convertView = mInflater.inflate(
                        R.layout.item, null);
                try
                {
                    holder.name_title = (TextView) convertView
                            .findViewById(R.id.text);
                    holder.booth_txt = (TextView) convertView
                            .findViewById(R.id.booth_name);
                    holder.booth_txt.setTypeface(
                            ConstantData.typeface, Typeface.BOLD);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.image);
                    holder.addSessionBtn = (Button) convertView
                            .findViewById(R.id.add_session_btn);

                    holder.name_title.setText(((ExhibitorData) mData.get(position)).getName());
                    // The booth line is set only for a non-empty location, so it otherwise keeps
                    // the layout's text.
                    if (!((ExhibitorData) mData.get(position))
                            .getLocation().equals(""))
                        holder.booth_txt
                                .setText("Booth : "
                                        + ((ExhibitorData) mData
                                        .get(position))
                                        .getLocation());

                    String imgUrl = ((ExhibitorData) mData.get(position))
                            .getImage();
                    // The URL is stored as the image view's tag before loading; an empty URL skips
                    // loading and leaves the layout's image.
                    holder.image.setTag(imgUrl);
                    if (!imgUrl.equals(""))
                        imageLoader.DisplayImage(imgUrl,
                                SearchActivity.this, holder.image, null);
                }
                catch(Exception e)
                {
                    Log.e("exception",e.toString());
                }

                // An exhibitor is a favourite when its id equals any id in favExhbIdList, loaded
                // in onCreate; a null or empty list means none are.
                boolean isFav = false;
                if (ExhibitorsNewActivity.favExhbIdList != null	&& ExhibitorsNewActivity.favExhbIdList.size() > 0) {
                    for (int i = 0; i <  ExhibitorsNewActivity.favExhbIdList.size(); i++) {
                        if (ExhibitorsNewActivity.favExhbIdList.get(i).equals(((ExhibitorData) mData.get(position)).getExhibitorId())) {
                            isFav = true;
                            break;
                        }

                    }
                } else {
                    isFav = false;
                }

                // The schedule toggle images show the favourite state on exhibitor rows.
                if (isFav)
                    holder.addSessionBtn
                            .setBackgroundResource(R.drawable.btn_addtoschedule_on);
                else {
                    holder.addSessionBtn
                            .setBackgroundResource(R.drawable.btn_addtoschedule_off);
                }
            } else if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("sponsor")) {
                convertView = mInflater.inflate(
                        R.layout.item, null);
                try
                {
                    holder.name_title = (TextView) convertView
                            .findViewById(R.id.text);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.image);


                    holder.name_title.setText(((SponsorData) mData.get(position)).getName());
                    // Sponsor rows load their image from the sponsor's URL field.
                    String imgUrl = ((SponsorData) mData.get(position))
                            .getUrl();
                    holder.image.setTag(imgUrl);
                    if (!imgUrl.equals(""))
                        imageLoader.DisplayImage(imgUrl,
                                SearchActivity.this, holder.image, null);

                    holder.addSessionBtn = (Button) convertView
                            .findViewById(R.id.add_session_btn);
                    // INVISIBLE, not GONE, so the hidden button still takes its space and sponsor
                    // rows line up with exhibitor rows.
                    holder.addSessionBtn
                            .setVisibility(View.INVISIBLE);
                }
                catch(Exception e)
                {
                    Log.e("exception",e.toString());
                }
            } else if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("speaker")) {
                convertView = mInflater.inflate(
                        R.layout.attendee_item, null);
                try
                {
                    holder.name_title = (TextView) convertView
                            .findViewById(R.id.attendee_name);
                    holder.comp_desc = (TextView) convertView
                            .findViewById(R.id.attendee_company_title);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.attendee_image);

                    // Uses the field read in onCreate: "firstname_lastname" gives "Alpha Beta",
                    // any other value gives "Beta, Alpha".
                    if (name_order.equals("firstname_lastname")) {
                        holder.name_title
                                .setText(((SpeakerData) mData
                                        .get(position))
                                        .getFirst_name()
                                        + " "
                                        + ((SpeakerData) mData
                                        .get(position))
                                        .getLast_name());
                    } else {
                        holder.name_title
                                .setText(((SpeakerData) mData
                                        .get(position))
                                        .getLast_name()
                                        + ", "
                                        + ((SpeakerData) mData
                                        .get(position))
                                        .getFirst_name());
                    }
                    String title = ((SpeakerData) mData.get(position))
                            .getTitle();
                    String company = ((SpeakerData) mData
                            .get(position)).getCompany();
                    // Both parts present gives "Chair, Org"; otherwise company is simply appended,
                    // so title "Chair" with company "" gives "Chair" and title "" with company
                    // "Org" gives "Org".
                    if ((company != null && !company.equals("")) && (title != null && !title.equals(""))) {
                        title += ", " + company;
                    } else {
                        title += company;
                    }
                    holder.comp_desc.setText(title);


                    String imgUrl = ((SpeakerData) mData.get(position))
                            .getImageURL();
                    // Images show only when the event's hide flag is "n" (any case); an empty URL
                    // shows the placeholder picture.
                    if (GridHome.eventList.get(0)
                            .getHide_speaker_images()
                            .equalsIgnoreCase("n")) {
                        holder.image.setVisibility(View.VISIBLE);
                        final String image = imgUrl;
                        if (!imgUrl.equals("")) {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                                    image, holder.image,
                                    com.torbevo.activity_feed.Utility.getDisplayOptions());
                        } else {
                            holder.image
                                    .setImageResource(R.drawable.no_image_1);

                        }
                    } else {
                        holder.image.setVisibility(View.GONE);
                    }
                }
                catch(Exception e)
                {
                    Log.e("exception",e.toString());
                }
            } else if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("attendee")) {
                convertView = mInflater.inflate(
                        R.layout.attendee_item, null);
                try {
                    holder.name_title = (TextView) convertView
                            .findViewById(R.id.attendee_name);
                    holder.comp_desc = (TextView) convertView
                            .findViewById(R.id.attendee_company_title);
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.attendee_image);
                    holder.presenceTextView = (TextView) convertView
                            .findViewById(R.id.presenceTextView);
                    // The presence badge needs a logged-in user ("info" stored), a row that is not
                    // the user's own attendee record, and chat enabled; otherwise it is hidden.
                    if (GridHome.userpref.getString("info", null) != null) {
                        if (!((AttendeesData) mData.get(position)).getAttendee_id().equals(Prefrences.getPrefrences(SearchActivity.this)
                                .getLoggedAttendeeId())) {
                            if (ConstantData.isChatEnable) {
                                holder.presenceTextView.setVisibility(View.VISIBLE);
                                // Friends show a green circle when their status is "online" and
                                // red otherwise; a record in the friend table that is not a friend
                                // shows "?", and no record shows a grey "+".
                                if (((AttendeesData) mData.get(position)).isExistInFriendTable) {
                                    if (((AttendeesData) mData.get(position)).isFriend.equalsIgnoreCase("true")) {
                                        try {
                                            if (((AttendeesData) mData.get(position)).presence_status != null && ((AttendeesData) mData.get(position)).presence_status.equalsIgnoreCase("online")) {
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
                        } else {
                            holder.presenceTextView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.presenceTextView.setVisibility(View.GONE);
                    }


                    // Attendee names follow the same order rule as speaker rows.
                    if (name_order.equals("firstname_lastname")) {
                        holder.name_title
                                .setText(((AttendeesData) mData
                                        .get(position))
                                        .getFirst_name()
                                        + " "
                                        + ((AttendeesData) mData
                                        .get(position))
                                        .getLast_name());
                    } else {
                        holder.name_title
                                .setText(((AttendeesData) mData
                                        .get(position))
                                        .getLast_name()
                                        + ", "
                                        + ((AttendeesData) mData
                                        .get(position))
                                        .getFirst_name());
                    }
                    String title = ((AttendeesData) mData.get(position))
                            .getTitle();
                    String company = ((AttendeesData) mData
                            .get(position)).getCompany();
                    // Title and company are combined by the same rule as on speaker rows.
                    if ((company != null && !company.equals("")) && (title != null && !title.equals(""))) {
                        title += ", " + company;
                    } else {
                        title += company;
                    }
                    holder.comp_desc.setText(title);

                    String imgUrl = ((AttendeesData) mData.get(position))
                            .getImage();
                    if (GridHome.eventList.get(0)
                            .getHide_attendee_images()
                            .equalsIgnoreCase("n")) {
                        holder.image.setVisibility(View.VISIBLE);
                        // A non-empty path with neither "http" nor "https" in it is treated as
                        // relative and prefixed with the event service base address.
                        if (!imgUrl.contains("https")
                                && !imgUrl.contains("http") && !imgUrl.equals("")) {

                            imgUrl = "http://events.example/conf/v1/main" + imgUrl;
                        }
                        if (!imgUrl.equals("")) {
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                                    imgUrl,
                                    holder.image,
                                    com.torbevo.activity_feed.Utility.getDisplayOptions());
                        } else {
                            holder.image
                                    .setImageResource(R.drawable.no_image_1);

                        }
                    } else {
                        holder.image.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("exception", e.toString());
                }
            }
            }

            // Attached for every row type, including a session row whose setup failed, so every
            // row opens its detail screen.
            try
            {
                convertView
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    if (((GenericDataType) mData
                                            .get(position))
                                            .getDatatype()
                                            .equals("speaker")) {

                                        // A speaker opens SpeakerDetailsActivity only when its
                                        // hide_attendee flag is "n"; otherwise the tap does
                                        // nothing.
                                        if (((SpeakerData) mData.get(position)).getHide_attendee().equalsIgnoreCase("n")) {
                                            Intent intent = new Intent(
                                                    SearchActivity.this,
                                                    SpeakerDetailsActivity.class);
                                            intent.putExtra("Attendee_id", ((SpeakerData) mData.get(position)).getAttendee_id());
                                            startActivity(intent);
                                            GridHome.ut_obj
                                                    .callShowAnimationInToOut(SearchActivity.this);
                                        }
                                    }
                                    else if (((GenericDataType) mData
                                            .get(position))
                                            .getDatatype()
                                            .equals("attendee")) {
                                        // The attendee screen receives the id, the full record as
                                        // a Serializable and the row position within these search
                                        // results.
                                        Bundle mBundle=new Bundle();
                                        mBundle.putSerializable("AttendeeData",((AttendeesData) mData.get(position)));
                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                AttendeeDetailsActivity.class);
                                        intent.putExtra("Attendee_id",((AttendeesData) mData.get(position)).getAttendee_id());
                                        intent.putExtras(mBundle);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                        GridHome.ut_obj
                                                .callShowAnimationInToOut(SearchActivity.this);
                                    } else if (((GenericDataType) mData
                                            .get(position))
                                            .getDatatype()
                                            .equals("exhibitor")) {

                                        // Exhibitors, sponsors and sessions pass only their id, so
                                        // each detail screen looks the record up itself.
                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                ExhibitorsDetailsActivity.class);
                                        intent.putExtra("Exhibitor_id",
                                                ((ExhibitorData) mData
                                                        .get(position))
                                                        .getExhibitorId());
                                        startActivity(intent);
                                        GridHome.ut_obj
                                                .callShowAnimationInToOut(SearchActivity.this);
                                    } else if (((GenericDataType) mData
                                            .get(position))
                                            .getDatatype()
                                            .equals("sponsor")) {
                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                SponsorDetailsActivity.class);
                                        intent.putExtra("Sponsor_id", ((SponsorData) mData.get(position)).getSponsor_id());
                                        startActivity(intent);
                                        GridHome.ut_obj
                                                .callShowAnimationInToOut(SearchActivity.this);
                                    } else if (((GenericDataType) mData
                                            .get(position))
                                            .getDatatype()
                                            .equals("session")) {

                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                MapSessionListDetails.class);
                                        intent.putExtra("session_id", ((ScheduleData) mData.get(position)).getSession_id());
                                        startActivity(intent);
                                        GridHome.ut_obj
                                                .callShowAnimationInToOut(SearchActivity.this);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
            }
            catch(Exception e)
            {

            }

            return convertView;
        }

        /**
         * Holds the row's child views for a single getView call; each branch fills only the fields
         * of its own layout.
         */
        class ViewHolder {
            TextView name_title, booth_txt, comp_desc, schd_date;
            ImageView image, minus_button;
            View view;
            Button addSessionBtn;
            TextView sessionNameTxtId, speakerNameTxtId, sessionTimeTxtId,sessionTrack,
                    locationTxtId;
            Button schd_add_btn;
            ImageButton plus_button;
            TextView presenceTextView;
        }

        @Override
        public Filter getFilter() {
            // Built once per adapter and reused for every later query.
            if (filter == null)
                filter = new SearchFilter();
            return filter;
        }

        /**
         * Inflates a new header for each call; the title comes from the menu display name for the
         * row's type, or a fixed English name when none is found or it is empty.
         */
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View view;
            view = mInflater.inflate(R.layout.header, null);

            TextView name_title = (TextView) view.findViewById(R.id.list_separator);

            if (!GridHome.event_color.equals("")) {
                // Top-to-bottom gradient of the event color, fully opaque at the top and alpha 220
                // (about 86 percent) below.
                GradientDrawable gd = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE,
                                        ConstantData.B_VAULE),
                                Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE,
                                        ConstantData.B_VAULE),
                                Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE,
                                        ConstantData.B_VAULE)});
                gd.setCornerRadius(0f);

                name_title.setBackgroundDrawable(gd);
                // Padding is in pixels: 20 on the left and 10 above and below.
                name_title.setPadding(20, 10, 0, 10);
            }

            if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("session")) {
                String name = "Schedule";

                // Unlike the filter's lookup, this loop stops at the first matching menu entry.
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("schedule")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        break;
                    }
                }
                if (name.equals("")) {
                    name = "Schedule";
                }
                name_title.setText(name);
            }
            if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("exhibitor")) {
                String name = "Exhibitors";
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("exhibitors")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        break;
                    }
                }
                if (name.equals("")) {
                    name = "Exhibitors";
                }
                name_title.setText(name);
            }
            if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("sponsor")) {
                String name = "Sponsors";
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("sponsors")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        break;
                    }
                }
                if (name.equals("")) {
                    name = "Sponsors";
                }
                name_title.setText(name);
            }
            if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("speaker")) {
                String name = "Speakers";
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("speakers")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        break;
                    }
                }
                if (name.equals("")) {
                    name = "Speakers";
                }
                name_title.setText(name);
            }
            if (((GenericDataType) mData.get(position))
                    .getDatatype().equals("attendee")) {
                String name = "Attendees";
                for (int i = 0; i < GridHome.menuDataList.size(); i++) {
                    if (GridHome.menuDataList.get(i).getMenuName().equals("attendees")) {
                        name = GridHome.menuDataList.get(i).getmDisplayName();
                        break;
                    }
                }
                if (name.equals("")) {
                    name = "Attendees";
                }
                name_title.setText(name);
            }

            return view;
        }

        @Override
        public long getHeaderId(int position) {
            CharSequence headertype;
            headertype = ((GenericDataType) mData.get(position))
                    .getDatatype();
            return headertype.hashCode();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the screen; finish is called again before the transition
        // animation runs.
        super.onBackPressed();
        try {
            this.finish();
            GridHome.ut_obj
                    .callShowAnimationOutToIn(SearchActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner code start here*
     */

    public boolean onTouch(View v, MotionEvent event) {
        // Exceptions anywhere in this handler are swallowed, including a bannerIndex outside
        // DetailBannerListElement.
        try {

            // Acts only when the shared flag marks a banner touch; it is reset below so one touch
            // leads to one navigation.
            if (GridHome.touchOnBanner) {

                Log.e("touch on web view...", "touch on web view...");
                String bannerGotoUrl = DetailBannerListElement.get(bannerIndex)
                        .getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);
                try {
                    Date date = new Date();
                    ReportDataProcessor rdp = new ReportDataProcessor(this);
                    // Records an AD_CLICK row with the attendee, ad id, event id, device id and
                    // current timestamp; a failure here does not stop the navigation below.
                    long res = rdp.new ReportDataHelper(
                            this)
                            .insertTrackReportIntoDB(
                                    GridHome.attId,
                                    DetailBannerListElement.get(bannerIndex)
                                            .getAd_id(),
                                    "AD_CLICK", ConstantData.EVENT_Id,
                                    ConstantData.DEVICEID, new Timestamp(
                                            date.getTime()).toString());
                    Log.e("Track Inserted result into db..", "" + res);
                } catch (Exception e) {
                }
                // The banner's target URL opens in SettingClassActivity, with loginPage false.
                Intent bannerGoToIntent = new Intent(
                        SearchActivity.this, SettingClassActivity.class);
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);
                GridHome.ut_obj
                        .callShowAnimationInToOut(SearchActivity.this);
                GridHome.touchOnBanner = false;

            }
        } catch (Exception e) {
        }
        // Always true, so every touch this listener receives is consumed.
        return true;
    }

    /**
     * Replaces the shared attendee list with the parsed contents of attendees.txt; a parse failure
     * keeps the old list, and the sort and grouping step runs in either case.
     */
    public void getAttendeeDataFromSd() {
        AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
        try {
            GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
        } catch (Exception e) {

        }
        adp.sortAndGroupAttendeeAlphabetically();
    }


    /**
     * Fetches attendees for the current event from the service, saves a non-empty response to
     * attendees.txt with its version under "attendee", then reloads the list from that file.
     */
    private void callAttendeeList() {

        attrefreshresult = "";
        try {
            // getting attendees data
            GridHome.url = "https://events.example/conf/v1/main/attendees.php?event_id=" + ConstantData.EVENT_Id
                    + "&format=json";
            Log.i("url", "" + GridHome.url);
            // Posts with no parameters; the event id and format travel in the query string.
            attrefreshresult = GridHome.ut_obj
                    .postData(GridHome.url,
                            new ArrayList<>(),SearchActivity.this);

            AttendeesDataProcessor adp = new AttendeesDataProcessor(
                    SearchActivity.this);
            // An empty or null response skips the save and version steps, and the reload below
            // then reads whatever attendees.txt already holds.
            if (attrefreshresult != null && !attrefreshresult.equals("")) {
                try {
                    Utility.saveInSD(this, "attendees.txt", attrefreshresult);
                } catch (Exception e) {

                }
            String version = "";
            SharedPreferences pref = getSharedPreferences(
                    "version_pref01", Context.MODE_PRIVATE);
            try {
                // If the version cannot be read, an empty string is stored.
                version = ConstantData.getVersion(attrefreshresult);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            SharedPreferences.Editor ed = getSharedPreferences(
                    "version_pref01", Context.MODE_PRIVATE).edit();
            ed.putString("attendee", version);
            // commit writes synchronously, which is allowed here because this runs on the loader
            // thread.
            ed.commit();
        }

            getAttendeeDataFromSd();

        } catch (Exception e) {
            Log.e("Exception on loading Attendees..", e.toString());
            // On failure the progress dialog is dismissed here as well, since the load counts as
            // finished.
            GridHome.ut_obj.callProgressDialogDismiss();

        }
    }

    /**
     * Replaces the shared speaker list with the parsed contents of speakers.txt; a parse failure
     * keeps the old list, and sorting runs in either case.
     */
    public void getSpeakersDataFromSd() {
        SpeakerDataProcessor sdp = new SpeakerDataProcessor(this);
        try {
            GridHome.speakerList = sdp.getSpeakersListFromJSON(Utility.getFromSD(this, "speakers.txt"));
        } catch (Exception e) {

        }
        sdp.sortAndGroupAttendeeAlphabetically();
    }


    /**
     * Returns the stored favourite exhibitor ids, or null when the read throws.
     */
    public List<String> getStringFromDB() {
        List<String> list;
        FavDAO dhelper = new FavDAO(this);
        try
        {
            List<String> alist = dhelper.select();
            list = alist;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            list = null;
        }
        return list;}

    /**
     * Loads the banner at imgNo into bannerWebView, choosing the page by screen width.
     */
    public class BannerWebViewTask  {

        public BannerWebViewTask() {
            // Copies the current banner position into the shared bannerIndex that onTouch reads.
            bannerIndex =  imgNo;

            bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
            bannerWebView.setWebViewClient(new SearchActivity.HelloBannerWebViewTask());

            // Widths 720 and 540 get a page with the image scaled to the screen height; other
            // widths between 481 and 799 get the image at screen width; so 600 takes the second
            // branch, while 480 and 800 load the banner URL directly.
            if ((SplashScreen.width == 720)
                    ||(SplashScreen.width == 540)) {
                String headHtml = "<html><head><title>Example</title><meta name=\"viewport\"\""
                        + "content=\"height="
                        + SplashScreen.height
                        + ", initial-scale=0.65 \" /></head>";
                String bodyHtml = "<html><body>"
                        + "<center><img height=\""
                        + SplashScreen.height
                        + "\" + width=\"340\"   "
                        + "src=\""
                        + bannerUrl + "\"/></center></body></html>";

                // loadData with a null encoding; only the body HTML is loaded in this branch.
                bannerWebView.loadData(bodyHtml, "text/html",
                        null);
            } else if((SplashScreen.width > 480) && (SplashScreen.width < 800)){

                String bannerHtml = "<html><head><title>Example</title><meta name=\"viewport\"\""
                        + "content=\"width="+SplashScreen.width + ", initial-scale=0.65 \" /></head>";
                bannerHtml = bannerHtml 				   		   +"<body>"
                        + "<center><img width=\""
                        + SplashScreen.width
                        + "\" src=\""
                        + bannerUrl + "\" /></center></body></html>";
                bannerWebView.loadData(bannerHtml, "text/html", null);

            }
            else
            {
                bannerWebView.loadUrl(bannerUrl);

            }
        }
    }

    /**
     * Keeps banner links out of the web view: phone links open the dialer, PDF links an external
     * viewer, and every other link the banner's target page.
     */
    public class HelloBannerWebViewTask extends WebViewClient {
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matches "tel:" anywhere in the URL, not only at its start.
            if (url.indexOf("tel:") > -1) {
                Log.e("msg=", "catured tel");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } else if (url.indexOf(".pdf") > -1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                // Uses imgNo directly rather than bannerIndex to pick the banner whose target page
                // opens.
                String bannerGotoUrl = DetailBannerListElement.get(
                        imgNo).getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);

                Intent bannerGoToIntent = new Intent(
                        SearchActivity.this, SettingClassActivity.class);
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);
            }

            // Returning true tells the web view the app handled the URL, so it never navigates on
            // its own.
            return true;
        }

        public void onPageFinished(WebView view, String url) {
        }
    }
}
