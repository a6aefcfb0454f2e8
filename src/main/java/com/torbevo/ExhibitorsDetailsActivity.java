/*
 * Shows the detail screen for one exhibitor. The activity takes an exhibitor id from its launching
 * intent and looks the record up in the shared GridHome.exhibitorList. It logs a view event, then
 * fills in the name, booth, logo, description, resource links, documents, contact rows and the
 * attendees linked to the exhibitor. setExhibitorDetails does most of the filling; when no
 * attendees are in memory it falls back to the attendees.txt file through getAttendeeDataFromSd
 * or, when online, to callAttendeeList, which fetches, saves and reloads that file before building
 * the list. Tapping a resource goes through exhibitorResources, which picks a document download,
 * the video player or the web view from the URL's extension. The favourite button and onResume
 * keep the static ExhibitorsNewActivity.favExhbIdList in step with the FavDAO store, and worker
 * threads hand their results back through the handler field so that view changes run on the main
 * thread.
 */
package com.torbevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.activity_feed.ActivityFeedInDetail;
import com.torbevo.data.AttendeeInExhibitorLazyAdapter;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ExhibitorLinkAdapter;
import com.torbevo.data.FavDAO;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.LogisticsListAdapter;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.mapList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExhibitorsDetailsActivity extends ActivityFeedInDetail {
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper. The worker threads in exhibitorResources and
     * callAttendeeList post their UI updates through it.
     */
    Handler handler = new Handler();
    /**
     * Id read from the launching intent, or null when the extra is absent. It drives the lookup in
     * onCreate and the favourite checks, and getId returns it.
     */
    public String Exhibitor_id;
    TextView des_txt;

    ListView listvw, attendee_list;
    /**
     * Record found in GridHome.exhibitorList during onCreate. It stays null when no id matches; in
     * that case the detail sections are hidden and setExhibitorDetails is never reached.
     */
    ExhibitorData ExhibitorDetailsObj;
    /**
     * exhibitorResources writes mFileName and type from the tapped resource URL. The download
     * callbacks read them later to rebuild the saved file's path and pick its handling.
     */
    String mFileName = "", type = "";
    /**
     * Resource links of the current exhibitor. onCreate replaces a null with an empty list, so the
     * isEmpty checks in setExhibitorDetails and showTabs see a list.
     */
    List<mapList> mapSponsorList;
    TextView contactInfoTxtId;
    /**
     * A download thread writes this field and the runnable it posts to handler reads it. The code
     * values are handled in exhibitorResources.
     */
    int resultCode;
    Button allDesId, allLinkId, allAttendeeId, desBothId, linkBothId, attendeeBothId;
    View phoneLayoutId, emailLayoutId, allId, bothId, resLayoutId, desLayoutId, attendeeLayoutId;
    ImageView imgAfterDes, imgAfterLink;
    TextView headerOfDescription, resourcesTitleId, attendeeTitleId;
    /**
     * Attendees whose ids appear in attendeeIDListForExhibitor, filled by setExhibitorDetails or
     * callAttendeeList. Every attendee adapter and click handler indexes into it by list position,
     * so its order must match the adapter rows.
     */
    ArrayList<AttendeesData> tmpAttendeeList;
    List<String> attendeeIDListForExhibitor;
    /**
     * Description with each newline turned into a <br/> tag, so Html.fromHtml keeps the line
     * breaks instead of collapsing them to spaces.
     */
    String formatted;
    int mPosition;
    String imgUrl;
    /**
     * Whether Exhibitor_id is among the stored favourites. It decides both the button image and
     * whether a tap adds or removes the exhibitor.
     */
    Boolean isFav = false;

    Button favButton;

    String videoId = "", map_name = "", map_url = "", result = "";

    /**
     * Reloads the favourite ids from FavDAO each time the screen comes to the front, so a change
     * made on another screen shows here. onCreate always runs before onResume, so favButton is
     * already bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The old shared list is cleared before the field is replaced with a fresh list from the
        // database. getStringFromDB returns null when its query fails, and the null check that
        // follows covers that case.
        if (ExhibitorsNewActivity.favExhbIdList != null) {
            ExhibitorsNewActivity.favExhbIdList.clear();
        }
        ExhibitorsNewActivity.favExhbIdList = (ArrayList<String>) ExhibitorsDetailsActivity.this.getStringFromDB();
        if (ExhibitorsNewActivity.favExhbIdList != null
                && ExhibitorsNewActivity.favExhbIdList.size() > 0) {
            // Linear search that stops at the first stored id equal to Exhibitor_id. For example,
            // stored ids ["4", "9"] with id "9" set isFav on the second pass.
            for (int i = 0; i < ExhibitorsNewActivity.favExhbIdList.size(); i++) {
                if (ExhibitorsNewActivity.favExhbIdList.get(i).equals(Exhibitor_id)) {
                    isFav = true;
                    break;
                }
            }
        } else {
            isFav = false;
        }

        // The button image follows the state just computed: the on drawable for a favourite, the
        // off drawable otherwise.
        if (isFav) {
            favButton
                    .setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
        } else {
            favButton
                    .setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
        }

        for (int i = 0; ExhibitorsNewActivity.favExhbIdList != null
                && i < ExhibitorsNewActivity.favExhbIdList.size(); i++) {
            Log.i("Fav ids",
                    ExhibitorsNewActivity.favExhbIdList.get(i));
        }

    }


    /**
     * Binds the views, resolves the exhibitor and fills the screen. The detail flow runs only when
     * the lookup succeeds; otherwise the content sections are hidden. The back button and the
     * activity feed are set up in both cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitors_details);
        // initialize views

        phoneLayoutId = findViewById(R.id.phoneLayoutId);
        emailLayoutId = findViewById(R.id.emailLayoutId);
        allId = findViewById(R.id.allId);
        bothId = findViewById(R.id.bothId);
        allDesId = (Button) findViewById(R.id.allDesId);
        allLinkId = (Button) findViewById(R.id.allLinkId);
        allAttendeeId = (Button) findViewById(R.id.allAttendeeId);
        desBothId = (Button) findViewById(R.id.desBothId);
        linkBothId = (Button) findViewById(R.id.linkBothId);
        attendeeBothId = (Button) findViewById(R.id.attendeeBothId);

        imgAfterDes = (ImageView) findViewById(R.id.imgAfterDes);
        imgAfterLink = (ImageView) findViewById(R.id.imgAfterLink);
        contactInfoTxtId = (TextView) findViewById(R.id.contactInfoTxtId);
        resourcesTitleId = (TextView) findViewById(R.id.resourcesTitleId);
        headerOfDescription = (TextView) findViewById(R.id.headerOfDescription);
        attendeeTitleId = (TextView) findViewById(R.id.attendeeTitleId);
        resLayoutId = findViewById(R.id.linkLayoutId);
        desLayoutId = findViewById(R.id.desLayoutId);
        attendeeLayoutId = findViewById(R.id.attendeeLayoutId);

        des_txt = (TextView) findViewById(R.id.exb_desc);
        listvw = (ListView) findViewById(R.id.exhibitor_resoucrec_list);
        attendee_list = (ListView) findViewById(R.id.attendee_list);

        favButton = (Button) findViewById(R.id.add_session_btn);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();

        try {
            // getStringExtra returns null when the extra is missing. That leaves Exhibitor_id
            // null, so the lookup below finds nothing.
            Exhibitor_id = intent.getStringExtra("Exhibitor_id");
        } catch (Exception e) {
        }

        // find the exhibitor with this id
        for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
            // The first matching exhibitor wins. GridHome.exhibitorList must be loaded before this
            // screen opens, because its size is read without a null check.
            if (GridHome.exhibitorList.get(i).getExhibitorId()
                    .equals(Exhibitor_id)) {
                ExhibitorDetailsObj = GridHome.exhibitorList.get(i);
                break;
            }
        }
        if (ExhibitorDetailsObj != null) {

            Date date = new Date();
            ReportDataProcessor rdp = new ReportDataProcessor(this);
            try {
                View info_layout = findViewById(R.id.info_details_layout);
                // The optional screen backgrounds from GridHome are applied only when set. Any
                // failure leaves the layout's own background in place.
                if (GridHome.app_detail_screen != null) {
                    info_layout
                            .setBackgroundDrawable(GridHome.app_detail_screen);
                }
            } catch (Exception e) {

            }

            // Logs an EXHIBITOR_VIEW row with the attendee id, exhibitor id, event id and device
            // id. The time is written as Timestamp.toString text in yyyy-mm-dd hh:mm:ss.fffffffff
            // form.
            rdp.new ReportDataHelper(this)
                    .insertTrackReportIntoDB(
                            GridHome.attId,
                            ExhibitorDetailsObj.getExhibitorId(),
                            "EXHIBITOR_VIEW", ConstantData.EVENT_Id,
                            ConstantData.DEVICEID,
                            new Timestamp(date.getTime()).toString());

            View view = findViewById(R.id.exhibitorDetailColorHeaderId);
            try {
                Utility.createGradientDrawable(view);

            } catch (Exception e) {
            }

            View sponsorDetailInner = findViewById(R.id.sponsorDetailInner);
            try {
                if (GridHome.app_background_image != null) {
                    sponsorDetailInner
                            .setBackgroundDrawable(GridHome.app_background_image);

                }
            } catch (Exception e) {
            }

            // The name is shown in bold and the booth line in regular weight, both in the event
            // typeface held by ConstantData.
            TextView txt1 = (TextView) findViewById(R.id.exb_txt_01);
            txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);

            TextView txt2 = (TextView) findViewById(R.id.exb_txt_02);

            txt2.setTypeface(ConstantData.typeface, Typeface.NORMAL);

            des_txt.setTypeface(ConstantData.typeface, Typeface.NORMAL);

            txt1.setText(ExhibitorDetailsObj.getName());

            // check for booth no
            if (!ExhibitorDetailsObj.getLocation().equals("")) {
                // The booth label is prepended only when a localised label exists. A label "Booth"
                // and location "12" give "Booth:12", an empty label shows just "12", and an empty
                // location clears the line.
                if (!LocalisationDataProcessor.BOOTH.equals("")) {
                    txt2.setText(LocalisationDataProcessor.BOOTH + ":"
                            + ExhibitorDetailsObj.getLocation());
                } else {
                    txt2.setText(ExhibitorDetailsObj.getLocation());
                }
            } else {
                txt2.setText("");
            }

            // Html.fromHtml would collapse raw newlines into spaces, so each newline is replaced
            // with <br/>. A line break between a and b becomes a<br/>b.
            formatted = ExhibitorDetailsObj.getDescription().replaceAll("\n",
                    "<br/>");
            // The exhibitor is wrapped in a one-element list and the map list is read from index
            // 0, which is ExhibitorDetailsObj itself.
            List<ExhibitorData> SponsorMapList = new ArrayList<ExhibitorData>();
            SponsorMapList.add(ExhibitorDetailsObj);
            mapSponsorList = SponsorMapList.get(0).getMapListOfExhibitor();

            if (mapSponsorList == null) {
                mapSponsorList = new ArrayList<>();
            }

            attendeeIDListForExhibitor = ExhibitorDetailsObj.getAttendees();

            // This list must exist before setExhibitorDetails runs, because that method appends
            // matched attendees to it rather than creating it.
            tmpAttendeeList = new ArrayList<AttendeesData>();


            setExhibitorDetails();

            final String websiteURL = ExhibitorDetailsObj.getWeburl();
            Button websiteBtn = (Button) findViewById(R.id.exb_web_btn);
            websiteBtn.setText(LocalisationDataProcessor.GO_TO_WEBSITE);
            // The website button appears only for a non-null, non-empty URL. Otherwise it is
            // removed from the layout with GONE.
            if (websiteURL != null && !websiteURL.equals("")) {
                websiteBtn.setVisibility(View.VISIBLE);
                websiteBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Posting to handler runs the work after the click callback returns, still
                        // on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Date date = new Date();
                                ReportDataProcessor rdp = new ReportDataProcessor(ExhibitorsDetailsActivity.this);
                                // Records the click as EXHIBITOR_WEBSITE_CLICK. res is the value
                                // returned by insertTrackReportIntoDB and is only logged.
                                long res = rdp.new ReportDataHelper(
                                        ExhibitorsDetailsActivity.this).insertTrackReportIntoDB(
                                        GridHome.attId,
                                        ExhibitorDetailsObj.getExhibitorId(), "EXHIBITOR_WEBSITE_CLICK",
                                        ConstantData.EVENT_Id, ConstantData.DEVICEID,
                                        new Timestamp(date.getTime()).toString());
                                Log.e("Track Inserted result into db..", "" + res);
                                String type = "";
                                try {
                                    // The extension is the text after the last dot: a URL ending
                                    // in "/intro.mp4" gives ".mp4", then "mp4". A URL with no dot
                                    // makes lastIndexOf return -1, substring throws, and type
                                    // stays empty, so the link opens as a web page.
                                    if (websiteURL.substring(
                                            websiteURL.lastIndexOf("."), websiteURL.length()) != null) {
                                        String file_ext = websiteURL.substring(
                                                websiteURL.lastIndexOf("."),
                                                websiteURL.length());
                                        Log.e("Url file_ext:-", file_ext);
                                        type = file_ext.substring(1, file_ext.length());
                                        Log.e("Url type:-", type);
                                    }
                                } catch (Exception exception) {
                                    Log.e("Exception in type:-", exception.toString());
                                }

                                // Only the 3gp and mp4 extensions go to the in-app video player.
                                // Every other value, including ordinary domain endings, goes to
                                // the web view.
                                if (type.equals("3gp") || type.equals("mp4")) {
                                    Intent VideoActivityIntent = new Intent(ExhibitorsDetailsActivity.this,
                                            VideoActivity.class);
                                    VideoActivityIntent.putExtra("videoUrl", websiteURL);
                                    startActivity(VideoActivityIntent);
                                } else {

                                    String finalUrl;
                                    if (websiteURL.contains("http://")
                                            || websiteURL.contains("https://")) {
                                        finalUrl = websiteURL;
                                    } else {
                                        finalUrl = "http://" + websiteURL;
                                    }
                                    // MapWebActivity receives the exhibitor name as mapName, the
                                    // final URL and the interactive flag "y". The forward
                                    // transition then plays.
                                    Intent mapWebIntent = new Intent(ExhibitorsDetailsActivity.this, MapWebActivity.class);
                                    mapWebIntent.putExtra("mapName", ExhibitorDetailsObj.getName());
                                    mapWebIntent.putExtra("mapUrl", finalUrl);
                                    mapWebIntent.putExtra("mapIntractive", "y");
                                    startActivity(mapWebIntent);
                                    GridHome.ut_obj.callShowAnimationInToOut(
                                            ExhibitorsDetailsActivity.this);
                                }
                            }
                        });
                    }
                });
            } else {
                websiteBtn.setVisibility(View.GONE);
            }

            ImageView exhibitorImage = (ImageView) findViewById(R.id.exb_img_01);

            // The logo shows only when an event list exists and the first event's hide flag equals
            // "n", ignoring case. Any other value hides the image view entirely.
            if (GridHome.eventList != null
                    && GridHome.eventList.get(0).getHide_exhibitor_images()
                    .equalsIgnoreCase("n")) {
                exhibitorImage.setVisibility(View.VISIBLE);
                String image;

                // contains("http") also matches https, so absolute URLs are used as they are. Any
                // other value is treated as a path and appended to the fixed server base.
                if (ExhibitorDetailsObj.getImage().contains("https")
                        || ExhibitorDetailsObj.getImage().contains("http")) {
                    image = ExhibitorDetailsObj.getImage();

                } else {
                    image = "http://conf.example/conf/v1/main"
                            + ExhibitorDetailsObj.getImage();

                }
                // The tag records which URL this view is meant to display while ImageLoader
                // fetches it. An empty image string shows the no_image_1 placeholder instead.
                if (!ExhibitorDetailsObj.getImage().equals("")) {
                    exhibitorImage.setTag(image);
                    ImageLoader im = new ImageLoader(
                            ExhibitorsDetailsActivity.this);
                    im.DisplayImage(image,
                            ExhibitorsDetailsActivity.this,
                            exhibitorImage, null);
                } else {
                    exhibitorImage
                            .setImageResource(R.drawable.no_image_1);
                }

            } else {
                exhibitorImage.setVisibility(View.GONE);
            }

            // fav button actions
            favButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // When isFav is true the tap sends op "1" (remove); when false it sends "0"
                    // (add). callAddExbhitor then flips isFav and updates the button.
                    if (isFav) {
                        callAddExbhitor(Exhibitor_id, "1");
                    } else {
                        callAddExbhitor(Exhibitor_id, "0");
                    }
                }
            });

        } else {
            // No matching exhibitor: every content section and both the website and favourite
            // buttons are hidden, leaving only the header and the back button.
            findViewById(R.id.ContactInfoLayoutId).setVisibility(View.GONE);
            findViewById(R.id.linkLayoutId).setVisibility(View.GONE);
            findViewById(R.id.desLayoutId).setVisibility(View.GONE);
            findViewById(R.id.attendeeLayoutId).setVisibility(View.GONE);
            findViewById(R.id.exb_web_btn).setVisibility(View.GONE);
            findViewById(R.id.add_session_btn).setVisibility(View.GONE);

        }
        Button back_btn = (Button) findViewById(R.id.exb_back_btn);
        // ConstantData.BACK is the default, and GridHome.app_back_button replaces it when set. If
        // that field is null, calling equals on it throws NullPointerException; the catch absorbs
        // it and the default stays.
        back_btn.setBackgroundDrawable(ConstantData.BACK);
        try {
            if (!GridHome.app_back_button.equals(null)) {
                back_btn.setBackgroundDrawable(GridHome.app_back_button);
            }
        } catch (Exception e) {
        }

        back_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen and plays the out-to-in transition, the same as onBackPressed.
                ExhibitorsDetailsActivity.this.finish();
                GridHome.ut_obj
                        .callShowAnimationOutToIn(ExhibitorsDetailsActivity.this);
            }
        });

        // Called last, after Exhibitor_id is set, so getId and getType already return their values
        // when handleActivityFeed, inherited from ActivityFeedInDetail, runs.
        handleActivityFeed();
    }

    /**
     * Fills the sections from ExhibitorDetailsObj and decides the visibility of each. It is called
     * only from onCreate, after ExhibitorDetailsObj, mapSponsorList, formatted,
     * attendeeIDListForExhibitor and tmpAttendeeList are set. Most blocks have their own try, so a
     * failure in one section hides or skips that section while the rest continue.
     */
    private void setExhibitorDetails() {
        headerOfDescription = (TextView) findViewById(R.id.headerOfDescription);
        headerOfDescription.setText(LocalisationDataProcessor.EXHIBITORS_DESCRIPTION);
        resourcesTitleId = (TextView) findViewById(R.id.resourcesTitleId);
        resourcesTitleId.setText(LocalisationDataProcessor.RESOURCES);
        attendeeTitleId = (TextView) findViewById(R.id.attendeeTitleId);
        attendeeTitleId.setText(LocalisationDataProcessor.COMPANY_REPRESENTATIVES);

        // An empty GridHome.event_color keeps the layout's own colours. Otherwise the value must
        // be a string Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        if (!GridHome.event_color.equals("")) {
            resourcesTitleId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            resourcesTitleId.setPadding(10, 10, 0, 10);

            resLayoutId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            resLayoutId.setPadding(10, 10, 0, 10);
        }

        if (!GridHome.event_color.equals("")) {
            contactInfoTxtId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            contactInfoTxtId.setPadding(10, 10, 0, 10);
        }

        if (!GridHome.event_color.equals("")) {
            headerOfDescription.setBackgroundColor(Color.parseColor(GridHome.event_color));
            headerOfDescription.setPadding(10, 10, 0, 10);
            desLayoutId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            desLayoutId.setPadding(10, 10, 0, 10);
        }

        if (!GridHome.event_color.equals("")) {
            attendeeTitleId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            attendeeTitleId.setPadding(10, 10, 0, 10);
            attendeeLayoutId.setBackgroundColor(Color.parseColor(GridHome.event_color));
            attendeeLayoutId.setPadding(10, 10, 0, 10);
        }
        try {
            // The resource header and resource list are shown together or hidden together,
            // depending on whether the exhibitor has any map entries.
            if (mapSponsorList.isEmpty()) {
                resLayoutId.setVisibility(View.GONE);
                listvw.setVisibility(View.GONE);
            } else {
                resLayoutId.setVisibility(View.VISIBLE);
                listvw.setVisibility(View.VISIBLE);

                ExhibitorLinkAdapter adapter = new ExhibitorLinkAdapter(
                        ExhibitorsDetailsActivity.this, mapSponsorList,
                        ExhibitorDetailsObj.getExhibitorId(),
                        "Exhibitor Resources");
                listvw.setAdapter(adapter);
                Utility.setListViewHeightBasedOnChildren(listvw);
                listvw.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                            long arg3) {
                        // The tapped row position indexes mapSponsorList directly, which lines up
                        // because the adapter was built from that same list.
                        String map_name = mapSponsorList.get(pos).getMapName();
                        String map_url = mapSponsorList.get(pos).getMapUrl();
                        exhibitorResources(map_name, map_url, ExhibitorDetailsObj);
                    }
                });
            }
        } catch (Exception e) {

        }

        try {
            // The description section needs a non-null, non-empty description. The text shown is
            // taken from formatted, built in onCreate.
            if (ExhibitorDetailsObj.getDescription() == null || ExhibitorDetailsObj.getDescription().length() == 0) {
                desLayoutId.setVisibility(View.GONE);
                des_txt.setVisibility(View.GONE);
            } else {
                desLayoutId.setVisibility(View.VISIBLE);
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(Html.fromHtml(formatted));
            }
        } catch (Exception e) {
        }
        try {

            // With no linked attendee ids, the attendee section is hidden without touching any
            // attendee data.
            if (attendeeIDListForExhibitor == null || attendeeIDListForExhibitor.size() == 0) {
                attendeeLayoutId.setVisibility(View.GONE);
                attendee_list.setVisibility(View.GONE);
            } else {
                attendeeLayoutId.setVisibility(View.VISIBLE);
                attendee_list.setVisibility(View.VISIBLE);

                SharedPreferences userpref = getApplication().getSharedPreferences(
                        "userdetails", MODE_PRIVATE);

                // When the first event requires attendee login ("y" in any case) and no "info"
                // string is stored in the private "userdetails" preferences, the attendee section
                // stays hidden.
                if (GridHome.eventList.get(0).getAttendee_login_required()
                        .equalsIgnoreCase("y")
                        && userpref.getString("info", null) == null) {
                    attendeeLayoutId.setVisibility(View.GONE);
                    attendee_list.setVisibility(View.GONE);
                } else {

                    try {
                        // Attendee data comes from three sources in order. First the list already
                        // in GridHome, then the attendees.txt file via getAttendeeDataFromSd,
                        // then, with a connection, a network fetch in callAttendeeList that builds
                        // the list itself when it finishes.
                        if (GridHome.attendeeList == null
                                || GridHome.attendeeList.isEmpty()) {
                            try {
                                getAttendeeDataFromSd();
                            } catch (Exception e) {
                            }

                            if (GridHome.attendeeList != null
                                    && !GridHome.attendeeList.isEmpty()) {
                                // Matching keeps the order of attendeeIDListForExhibitor: ids [A,
                                // B] against a loaded list [B, C, A] give [A, B]. An id that
                                // appears twice in either list adds that attendee twice.
                                for (int i = 0; i < attendeeIDListForExhibitor
                                        .size(); i++) {
                                    for (int j = 0; j < GridHome.attendeeList
                                            .size(); j++) {
                                        if (attendeeIDListForExhibitor
                                                .get(i)
                                                .equals(GridHome.attendeeList
                                                        .get(j)
                                                        .getAttendee_id())) {
                                            tmpAttendeeList
                                                    .add(GridHome.attendeeList
                                                            .get(j));
                                        }
                                    }
                                }

                                // Image URLs go into a parallel array in which index i holds the
                                // image of tmpAttendeeList element i, because the lazy adapter
                                // takes both.
                                String[] tempurls = new String[tmpAttendeeList
                                        .size()];

                                for (int i = 0; i < tmpAttendeeList.size(); i++) {
                                    tempurls[i] = tmpAttendeeList.get(i)
                                            .getImage();
                                }

                                AttendeeInExhibitorLazyAdapter adapter = new AttendeeInExhibitorLazyAdapter(
                                        ExhibitorsDetailsActivity.this,
                                        tempurls, tmpAttendeeList);

                                attendee_list.setAdapter(adapter);
                                Utility.setListViewHeightBasedOnChildren(attendee_list);
                                attendee_list
                                        .setOnItemClickListener(new ListView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(AdapterView<?> arg0,
                                                                    View arg1, int position, long arg3) {

                                                // Sends the adapter's item as a Serializable bundle
                                                // entry, the attendee id taken from tmpAttendeeList
                                                // at the same position, and the position itself.
                                                AttendeesData edata = (AttendeesData) arg0.getAdapter().getItem(position);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putSerializable("AttendeeData", edata);
                                                Intent intent = new Intent(ExhibitorsDetailsActivity.this, AttendeeDetailsActivity.class);
                                                intent.putExtra("Attendee_id", tmpAttendeeList.get(position).getAttendee_id());
                                                intent.putExtras(mBundle);
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                                GridHome.ut_obj
                                                        .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

                                            }
                                        });

                                // If no ids matched anyone, the section is hidden after the
                                // adapter has been set.
                                if (tmpAttendeeList == null
                                        || tmpAttendeeList.size() == 0) {
                                    attendeeLayoutId.setVisibility(View.GONE);
                                    attendee_list.setVisibility(View.GONE);
                                }
                            } else {

                                // Fetches only when online. callAttendeeList does its own matching
                                // and hides the section itself if nothing matches.
                                if (GridHome.ut_obj
                                        .checkInternetConection(ExhibitorsDetailsActivity.this)) {
                                    callAttendeeList();
                                }
                            }

                        } else {

                            // Attendees already in memory: the same id matching as above, but the
                            // section is shown only when at least one attendee matched.
                            for (int i = 0; i < attendeeIDListForExhibitor
                                    .size(); i++) {
                                for (int j = 0; j < GridHome.attendeeList
                                        .size(); j++) {
                                    if (attendeeIDListForExhibitor
                                            .get(i)
                                            .equals(GridHome.attendeeList.get(j)
                                                    .getAttendee_id())) {
                                        tmpAttendeeList
                                                .add(GridHome.attendeeList
                                                        .get(j));
                                    }
                                }
                            }

                            String[] tempurls = new String[tmpAttendeeList
                                    .size()];

                            for (int i = 0; i < tmpAttendeeList.size(); i++) {
                                tempurls[i] = tmpAttendeeList.get(i).getImage();
                            }

                            if (tmpAttendeeList != null
                                    && tmpAttendeeList.size() != 0) {
                                attendeeLayoutId.setVisibility(View.VISIBLE);
                                attendee_list.setVisibility(View.VISIBLE);

                                AttendeeInExhibitorLazyAdapter adapter = new AttendeeInExhibitorLazyAdapter(
                                        ExhibitorsDetailsActivity.this, tempurls,
                                        tmpAttendeeList);

                                attendee_list.setAdapter(adapter);
                                Utility.setListViewHeightBasedOnChildren(attendee_list);
                                attendee_list
                                        .setOnItemClickListener(new ListView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> arg0,
                                                    View arg1, int position,
                                                    long arg3) {

                                                AttendeesData edata = (AttendeesData) arg0
                                                        .getAdapter().getItem(
                                                                position);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putSerializable(
                                                        "AttendeeData", edata);
                                                Intent intent = new Intent(
                                                        ExhibitorsDetailsActivity.this,
                                                        AttendeeDetailsActivity.class);
                                                intent.putExtra(
                                                        "Attendee_id",
                                                        tmpAttendeeList.get(position)
                                                                .getAttendee_id());
                                                intent.putExtras(mBundle);
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                                GridHome.ut_obj
                                                        .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

                                            }
                                        });
                            } else {
                                attendeeLayoutId.setVisibility(View.GONE);
                                attendee_list.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while loading or matching hides the attendee section instead
                        // of leaving a partial list.
                        Log.e("ExhibitorHandler",
                                "Exception in attendee in exhibitor" + e);

                        attendeeLayoutId.setVisibility(View.GONE);
                        attendee_list.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            attendeeLayoutId.setVisibility(View.GONE);
            attendee_list.setVisibility(View.GONE);
        }
        TextView att_email = (TextView) findViewById(R.id.att_email);
        TextView att_primary_phone = (TextView) findViewById(R.id.att_primary_phone);
        TextView att_address = (TextView) findViewById(R.id.att_address_id);

        // An empty email hides the email row and its icon conImg1. Otherwise tapping the row opens
        // an email to that address through GridHome.ut_obj.sendEmail.
        if (!ExhibitorDetailsObj.getContact_email().equals("")) {

            att_email.setText(ExhibitorDetailsObj.getContact_email());
            emailLayoutId.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridHome.ut_obj.sendEmail(ExhibitorDetailsObj.getContact_email(), ExhibitorsDetailsActivity.this);
                }
            });

        } else {
            emailLayoutId.setVisibility(View.GONE);
            View img2 = findViewById(R.id.conImg1);
            img2.setVisibility(View.GONE);

        }

        try {

            if (!ExhibitorDetailsObj.getContact_phone().equals("")) {
                att_primary_phone.setText(ExhibitorDetailsObj.getContact_phone());
                phoneLayoutId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before dialling. The message is the localised CALL
                        // label, the number and a question mark.
                        new AlertDialog.Builder(ExhibitorsDetailsActivity.this)
                                .setMessage(
                                        LocalisationDataProcessor.CALL + ": " + ExhibitorDetailsObj.getContact_phone() + "?")
                                .setPositiveButton(LocalisationDataProcessor.YES,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                try {
                                                    String phoneNumber = ExhibitorDetailsObj.getContact_phone();
                                                    // ACTION_CALL dials at once and needs the CALL_PHONE
                                                    // permission. Any exception, including a refused
                                                    // permission, is swallowed and nothing happens.
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_CALL,
                                                            Uri.parse("tel:"
                                                                    + phoneNumber));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                }
                                            }
                                        })
                                .setNegativeButton(LocalisationDataProcessor.NO,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.cancel();
                                            }
                                        }).show();
                    }
                });

            } else {
                // An empty phone number hides the phone row and the conImg2 icon.
                phoneLayoutId.setVisibility(View.GONE);
                View img2 = findViewById(R.id.conImg2);
                img2.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }
        // Sets the phone and email texts again, then the address. An empty address hides the
        // address row and the same conImg2 icon used by the phone row.
        try {
            if (!ExhibitorDetailsObj.getContact_phone().equals("")) {
                att_primary_phone.setText(ExhibitorDetailsObj.getContact_phone());

            }
            if (!ExhibitorDetailsObj.getContact_email().equals("")) {
                att_email.setText(ExhibitorDetailsObj.getContact_email());
            }
            if (!ExhibitorDetailsObj.getAddress().equals("")) {
                att_address.setText(ExhibitorDetailsObj.getAddress());
            } else {
                View addressLayoutId = findViewById(R.id.addressLayoutId);
                addressLayoutId.setVisibility(View.GONE);
                View img2 = findViewById(R.id.conImg2);
                img2.setVisibility(View.GONE);

            }

        } catch (Exception e) {
        }
        // The whole contact block is hidden only when phone, email and address are all empty
        // strings.
        if (ExhibitorDetailsObj.getContact_phone().equals("") && ExhibitorDetailsObj.getContact_email().equals("") && ExhibitorDetailsObj.getAddress().equals("")) {
            View ContactInfoLayoutId = findViewById(R.id.ContactInfoLayoutId);
            ContactInfoLayoutId.setVisibility(View.GONE);
        }

        try {
            ListView docListView = (ListView) findViewById(R.id.docList);
            TextView docLayoutId = (TextView) findViewById(R.id.docLayoutId);
            // The document header colour comes from ConstantData.EVENT_COLOR, unlike the other
            // headers, which parse GridHome.event_color.
            docLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
            // Exhibitor links, if any, fill the document list through LogisticsListAdapter with
            // the same "Exhibitor Resources" label given to the resource adapter. An empty list
            // hides both the header and the list.
            if (ExhibitorDetailsObj.getExhibitorslinks().size() > 0) {
                docLayoutId.setVisibility(View.VISIBLE);
                docListView.setVisibility(View.VISIBLE);

                LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(
                        ExhibitorsDetailsActivity.this,
                        ExhibitorDetailsObj.getExhibitorslinks(), "Exhibitor Resources");
                docListView.setAdapter(logisticsListAdapter);
                Utility.setListViewHeightBasedOnChildren(docListView);
            } else {
                docLayoutId.setVisibility(View.GONE);
                docListView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Chooses a tabbed layout from which of description, resources and attendees have content. All
     * three use the three-button bar allId; any two use the two-button bar bothId with the missing
     * button hidden; a single one shows its own section. Checks run from three-way to two-way to
     * single, so the first case that fits wins: description plus attendees fails the first two
     * tests and lands in the third. Exceptions, such as a null description, are swallowed by the
     * outer catch.
     */
    private void showTabs() {
        try {
            if (ExhibitorDetailsObj.getDescription().length() != 0
                    && !mapSponsorList.isEmpty()
                    && !tmpAttendeeList.isEmpty()) {
                allId.setVisibility(View.VISIBLE);
                desLayoutId.setVisibility(View.GONE);
                resLayoutId.setVisibility(View.GONE);
                attendeeLayoutId.setVisibility(View.GONE);
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(Html.fromHtml(formatted));

                // Description tab: its own button gets the active image, the other two get
                // disabled images, and only the description text stays visible.
                allDesId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        allDesId.setBackgroundResource(R.drawable.desc_active);
                        allLinkId.setBackgroundResource(R.drawable.links_disable);
                        allAttendeeId.setBackgroundResource(R.drawable.bio_disable);

                        des_txt.setVisibility(View.VISIBLE);
                        listvw.setVisibility(View.GONE);
                        attendee_list.setVisibility(View.GONE);
                    }
                });

                allLinkId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The link and attendee tabs share callResources and
                        // callAttendeesInExhibitors, each passing this bar's three buttons in
                        // description, link, attendee order.
                        callResources(allDesId, allLinkId, allAttendeeId);
                    }
                });

                allAttendeeId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callAttendeesInExhibitors(allDesId, allLinkId,
                                allAttendeeId);

                    }
                });
            } else if (ExhibitorDetailsObj.getDescription().length() != 0
                    && !mapSponsorList.isEmpty()) {

                bothId.setVisibility(View.VISIBLE);
                desLayoutId.setVisibility(View.GONE);
                resLayoutId.setVisibility(View.GONE);
                attendeeLayoutId.setVisibility(View.GONE);
                // Two-button bar with no attendees: the attendee button is hidden and the
                // description is the tab shown first.
                attendeeBothId.setVisibility(View.GONE);

                imgAfterDes.setVisibility(View.VISIBLE);
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(Html.fromHtml(formatted));
                desBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        desBothId.setBackgroundResource(R.drawable.desc_active);
                        linkBothId
                                .setBackgroundResource(R.drawable.links_disable);

                        des_txt.setVisibility(View.VISIBLE);
                        listvw.setVisibility(View.GONE);
                    }
                });

                linkBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callResources(desBothId, linkBothId, attendeeBothId);
                    }
                });

            } else if (ExhibitorDetailsObj.getDescription().length() != 0
                    && !tmpAttendeeList.isEmpty()) {
                bothId.setVisibility(View.VISIBLE);
                desLayoutId.setVisibility(View.GONE);
                resLayoutId.setVisibility(View.GONE);
                attendeeLayoutId.setVisibility(View.GONE);
                linkBothId.setVisibility(View.GONE);
                imgAfterDes.setVisibility(View.VISIBLE);
                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(Html.fromHtml(formatted));
                desBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        desBothId.setBackgroundResource(R.drawable.desc_active);
                        attendeeBothId
                                .setBackgroundResource(R.drawable.links_disable);

                        des_txt.setVisibility(View.VISIBLE);
                        attendee_list.setVisibility(View.GONE);
                    }
                });
                attendeeBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callAttendeesInExhibitors(desBothId, linkBothId,
                                attendeeBothId);
                    }
                });

            } else if (!mapSponsorList.isEmpty()
                    && !tmpAttendeeList.isEmpty()) {
                bothId.setVisibility(View.VISIBLE);
                desLayoutId.setVisibility(View.GONE);
                resLayoutId.setVisibility(View.GONE);
                attendeeLayoutId.setVisibility(View.GONE);

                // Resources and attendees without a description: the description button is hidden,
                // and neither list becomes visible until a tab is tapped.
                desBothId.setVisibility(View.GONE);

                imgAfterLink.setVisibility(View.VISIBLE);

                linkBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callResources(desBothId, linkBothId, attendeeBothId);
                    }
                });
                attendeeBothId.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callAttendeesInExhibitors(desBothId, linkBothId,
                                attendeeBothId);
                    }
                });

            } else if (ExhibitorDetailsObj.getDescription().length() != 0
                    && !ExhibitorDetailsObj.getDescription().equals("")) {
                // Description only: a local view shadows the field, the header switches to the
                // plain DESCRIPTION label, and the event colour is applied when set.
                View desLayoutId = findViewById(R.id.desLayoutId);
                desLayoutId.setVisibility(View.VISIBLE);

                TextView headerOfDescription = (TextView) findViewById(R.id.headerOfDescription);
                headerOfDescription.setText(LocalisationDataProcessor.DESCRIPTION);

                if (!GridHome.event_color.equals("")) {

                    headerOfDescription.setBackgroundColor(Color
                            .parseColor(GridHome.event_color));
                    headerOfDescription.setPadding(10, 10, 0, 10);
                    desLayoutId.setBackgroundColor(Color
                            .parseColor(GridHome.event_color));
                    desLayoutId.setPadding(10, 10, 0, 10);

                }

                des_txt.setVisibility(View.VISIBLE);
                des_txt.setText(Html.fromHtml(formatted));
            } else if (!mapSponsorList.isEmpty()) {

                // Resources only: the header, colour and list are set up as in
                // setExhibitorDetails. A failure hides the resource header.
                try {

                    resLayoutId.setVisibility(View.VISIBLE);
                    TextView resourcesTitleId = (TextView) findViewById(R.id.resourcesTitleId);
                    resourcesTitleId.setText(LocalisationDataProcessor.RESOURCES);

                    if (!GridHome.event_color.equals("")) {

                        resLayoutId.setBackgroundColor(Color
                                .parseColor(GridHome.event_color));
                        resLayoutId.setPadding(10, 10, 0, 10);
                        resourcesTitleId.setBackgroundColor(Color
                                .parseColor(GridHome.event_color));
                        resourcesTitleId.setPadding(10, 10, 0, 10);
                    }

                    listvw.setVisibility(View.VISIBLE);
                    ExhibitorLinkAdapter adapter = new ExhibitorLinkAdapter(
                            ExhibitorsDetailsActivity.this, mapSponsorList,
                            ExhibitorDetailsObj.getExhibitorId(),
                            "Exhibitor Resources");
                    listvw.setAdapter(adapter);
                    Utility.setListViewHeightBasedOnChildren(listvw);
                    listvw.setOnItemClickListener(new ListView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0,
                                                View arg1, int pos, long arg3) {

                            String map_name = mapSponsorList.get(pos).getMapName();
                            String map_url = mapSponsorList.get(pos).getMapUrl();
                            exhibitorResources(map_name, map_url, ExhibitorDetailsObj);

                        }

                    });
                } catch (Exception e) {
                    resLayoutId.setVisibility(View.GONE);

                }
            } else if (!tmpAttendeeList.isEmpty()) {

                try {

                    // Attendees only: the title switches to the ATTENDEES label, and rows open
                    // AttendeeDetailsActivity with just the attendee id.
                    attendeeLayoutId.setVisibility(View.VISIBLE);
                    attendeeTitleId.setText(LocalisationDataProcessor.ATTENDEES);
                    if (!GridHome.event_color.equals("")) {

                        attendeeLayoutId
                                .setBackgroundColor(Color
                                        .parseColor(GridHome.event_color));
                        attendeeLayoutId.setPadding(10, 10, 0, 10);

                        attendeeTitleId.setBackgroundColor(Color
                                .parseColor(GridHome.event_color));
                        attendeeTitleId.setPadding(10, 10, 0, 10);

                    }

                    attendee_list.setVisibility(View.VISIBLE);

                    String[] tempurls = new String[tmpAttendeeList.size()];

                    for (int i = 0; i < tmpAttendeeList.size(); i++) {
                        tempurls[i] = tmpAttendeeList.get(i).getImage();
                    }

                    AttendeeInExhibitorLazyAdapter adapter = new AttendeeInExhibitorLazyAdapter(
                            ExhibitorsDetailsActivity.this, tempurls,
                            tmpAttendeeList);
                    attendee_list.setAdapter(adapter);

                    Utility.setListViewHeightBasedOnChildren(attendee_list);
                    attendee_list
                            .setOnItemClickListener(new ListView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int position, long arg3) {
                                    Intent intent = new Intent(
                                            ExhibitorsDetailsActivity.this,
                                            AttendeeDetailsActivity.class);
                                    intent.putExtra(
                                            "Attendee_id",
                                            tmpAttendeeList.get(position)
                                                    .getAttendee_id());
                                    startActivity(intent);
                                    GridHome.ut_obj
                                            .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

                                }
                            });
                } catch (Exception e) {
                    resLayoutId.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Builds a Drawable from the URL's content stream under the source name "src". It returns null
     * for a malformed URL or a read failure. It blocks on network I/O, so it has to run on a
     * background thread.
     */
    public Drawable createDrawableFromURL(String urlString) {
        Drawable image = null;
        try {
            URL url = new URL(urlString);
            image = Drawable.createFromStream(
                    (InputStream) url.getContent(), "src");
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        return image;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The explicit finish and the out-to-in
        // animation match the back button's behaviour.
        super.onBackPressed();
        ExhibitorsDetailsActivity.this.finish();
        GridHome.ut_obj
                .callShowAnimationOutToIn(ExhibitorsDetailsActivity.this);
    }


    /**
     * Opens one resource link according to its extension. ppt and pdf files are downloaded on a
     * worker thread and then opened, 3gp and mp4 go to VideoActivity, and anything else opens in
     * MapWebActivity. mFileName and type are kept in fields because the download callbacks read
     * them after the thread finishes.
     */
    public void exhibitorResources(final String name, final String url,
                                   final ExhibitorData edata) {
        String mapparam_id;

        final String map_name = name;
        final String map_url = url;
        // Takes the text after the last "=": a URL ending in "?id=42" gives "42". With no "=",
        // lastIndexOf returns -1, the start index becomes 0, and the whole URL is used.
        mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1,
                map_url.length()).toString();
        try {

            // The saved name is the last path segment without its extension, a dash, and the
            // exhibitor id: "/docs/guide.pdf" for exhibitor 7 gives "guide-7" with type "pdf".
            // When the last dot comes before the last slash, or there is no dot, substring throws
            // and both fields are reset to empty, which sends the link to the web view.
            mFileName = map_url.substring(map_url.lastIndexOf("/") + 1,
                    map_url.lastIndexOf("."))
                    + "-" + edata.getExhibitorId();

            String file_ext = map_url.substring(map_url.lastIndexOf("."),
                    map_url.length());
            Log.e("Url file_ext:-", file_ext);
            type = file_ext.substring(1, file_ext.length());
            Log.e("Url type:-", type);

        } catch (Exception e) {
            type = "";
            mFileName = "";
        }

        // The extension comparison is case-sensitive, so "PPT" or "PDF" fall through to the web
        // view branch.
        if (type.equals("ppt")) {

            // The progress dialog is shown on the main thread before the worker starts. The posted
            // runnable dismisses it whatever the result.
            GridHome.ut_obj.callProgressDialog("Loading...",
                    ExhibitorsDetailsActivity.this);

            (new Thread() {

                @Override
                public void run() {
                    // The download runs off the main thread with the name and URL trimmed. The
                    // returned code is stored in resultCode for the main-thread runnable to read.
                    resultCode = Utility.downloadFile(
                            ExhibitorsDetailsActivity.this, map_name.trim(),
                            map_url.trim(), type, edata.getExhibitorId());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                GridHome.ut_obj.callProgressDialogDismiss();
                            } catch (Exception e) {

                            }

                            // Result codes handled here: 0 shows the insert-sdcard toast, 1 or 2
                            // open the saved file, 3 shows the loading-problem toast, and 4 shows
                            // a connection dialog. Any other code only dismisses the progress
                            // dialog.
                            if (resultCode == 0) {
                                Toast.makeText(ExhibitorsDetailsActivity.this,
                                        "Please insert a sdcard first.",
                                        Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 1 || resultCode == 2) {

                                // The path is rebuilt from mFileName and type and has to match the
                                // location Utility.downloadFile writes to.
                                File mFile = new File(
                                        "/sdcard/MCA/" + mFileName + "." + type);
                                Utility.openDoc(ExhibitorsDetailsActivity.this,
                                        mFile);

                            } else if (resultCode == 3) {
                                Toast.makeText(ExhibitorsDetailsActivity.this,
                                        LocalisationDataProcessor.PROBLEM_LOADING_REQUEST,
                                        Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 4 && !isFinishing()) {
                                // The isFinishing guard keeps the dialog off a window that is
                                // closing, which Android would reject with a BadTokenException.
                                AlertDialog.Builder b = new AlertDialog.Builder(
                                        ExhibitorsDetailsActivity.this);
                                b.setTitle(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION);
                                b.setMessage("Some features of app may not work.");
                                b.setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                            }
                                        });
                                b.show();
                            }
                        }
                    });
                }
            }).start();
        } // pdf
        else if (type.equals("pdf")) {
            GridHome.ut_obj.callProgressDialog("Loading...",
                    ExhibitorsDetailsActivity.this);

            (new Thread() {

                @Override
                public void run() {
                    resultCode = Utility.downloadFile(
                            ExhibitorsDetailsActivity.this, map_name.trim(),
                            map_url.trim(), type, edata.getExhibitorId());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                GridHome.ut_obj.callProgressDialogDismiss();
                            } catch (Exception e) {

                            }

                            if (resultCode == 0) {
                                Toast.makeText(ExhibitorsDetailsActivity.this,
                                        "Please insert a sdcard first.",
                                        Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 1 || resultCode == 2) {
                                // For pdf, a failure while opening the file shows the
                                // loading-problem toast instead of escaping the runnable.
                                try {
                                    File f = new File(
                                            "/sdcard/MCA/" + mFileName + "."
                                                    + type);
                                    Uri.parse(f.getAbsolutePath());
                                    Utility.openDoc(
                                            ExhibitorsDetailsActivity.this, f);
                                } catch (Exception e) {
                                    Toast.makeText(
                                            ExhibitorsDetailsActivity.this,
                                            LocalisationDataProcessor.PROBLEM_LOADING_REQUEST,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else if (resultCode == 3) {
                                Toast.makeText(ExhibitorsDetailsActivity.this,
                                        LocalisationDataProcessor.PROBLEM_LOADING_REQUEST,
                                        Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 4 && !isFinishing()) {
                                AlertDialog.Builder b = new AlertDialog.Builder(
                                        ExhibitorsDetailsActivity.this);
                                b.setTitle(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION);
                                b.setMessage("Some features of app may not work.");
                                b.setPositiveButton(LocalisationDataProcessor.OK,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface arg0, int arg1) {
                                            }
                                        });
                                b.show();
                            }
                        }
                    });
                }
            }).start();
        }

        else if (type.equals("3gp") || type.equals("mp4")) {
            // Video links stream in VideoActivity straight from the raw URL, with no download
            // step.
            Intent VideoActivityIntent = new Intent(ExhibitorsDetailsActivity.this, VideoActivity.class);
            VideoActivityIntent.putExtra("videoUrl", map_url);
            startActivity(VideoActivityIntent);
            GridHome.ut_obj.callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

        } else {
            // Other links open in MapWebActivity with the name, the URL and the id parsed after
            // "=". The static MapWebActivity.Ismap is set to true before the activity starts.
            Intent mapIntent = new Intent(ExhibitorsDetailsActivity.this,
                    MapWebActivity.class);
            mapIntent.putExtra("name", map_name);
            mapIntent.putExtra("mapUrl", map_url);
            mapIntent.putExtra("MapParamId", mapparam_id);
            mapIntent.putExtra("mapIntractive", "y");
            MapWebActivity.Ismap = true;
            startActivity(mapIntent);
            GridHome.ut_obj
                    .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);
        }
    }

    /**
     * Replaces GridHome.attendeeList with the attendees parsed from the attendees.txt file in
     * storage. A read or parse failure is swallowed and keeps the previous list, and the
     * sort-and-group step on the same processor runs either way.
     */
    public void getAttendeeDataFromSd() {

        AttendeesDataProcessor adp = new AttendeesDataProcessor(
                ExhibitorsDetailsActivity.this);
        try {
            GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility
                    .getFromSD(ExhibitorsDetailsActivity.this, "attendees.txt"));
        } catch (Exception e) {

        }

        adp.sortAndGroupAttendeeAlphabetically();

    }

    /**
     * Fetches the event's attendee JSON on a worker thread. Then, on the main thread, it saves the
     * response, records its version, reloads GridHome.attendeeList from the file and builds the
     * attendee list. Because the list is reloaded from the file, a failed fetch still uses any
     * copy saved earlier.
     */
    private void callAttendeeList() {
        try {

            // The request URL carries ConstantData.EVENT_Id and asks for JSON. It is stored in the
            // shared GridHome.url, which the worker reads.
            GridHome.url = "https://conf.example/conf/v1/main/attendees.php?event_id="
                    + ConstantData.EVENT_Id + "&format=json";
            Log.i("url", "" + GridHome.url);

            GridHome.ut_obj.callProgressDialog("Please Wait...",
                    ExhibitorsDetailsActivity.this);

            (new Thread() {
                String attrefreshresult;

                @Override
                public void run() {
                    // postData is called with an empty parameter list. The response string is kept
                    // in the thread's own field so the posted runnable can read it.
                    attrefreshresult = GridHome.ut_obj.postData(GridHome.url,
                            new ArrayList<>(),
                            ExhibitorsDetailsActivity.this);

                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            AttendeesDataProcessor adp = new AttendeesDataProcessor(
                                    ExhibitorsDetailsActivity.this);

                            // Only a non-null, non-empty response overwrites attendees.txt.
                            if (attrefreshresult != null
                                    && !attrefreshresult.equals("")) {

                                Utility.saveInSD(
                                        ExhibitorsDetailsActivity.this,
                                        "attendees.txt", attrefreshresult);
                            }
                            String version = "";
                            // write version of attendees updated
                            SharedPreferences sharedpref = getSharedPreferences(
                                    "version_pref01", MODE_PRIVATE);

                            try {
                                // The version is parsed from the response. A parse failure leaves
                                // it empty, and that empty string is still written under the
                                // "attendee" key.
                                version = ConstantData
                                        .getVersion(attrefreshresult);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor ed = getSharedPreferences(
                                    "version_pref01",
                                    MODE_PRIVATE).edit();
                            ed.putString("attendee", version);
                            // commit writes synchronously on the main thread before the file is
                            // read back.
                            ed.commit();

                            getAttendeeDataFromSd();

                            GridHome.ut_obj.callProgressDialogDismiss();

                            // Uses the same id matching as setExhibitorDetails, appending to
                            // tmpAttendeeList in the order of the exhibitor's ids.
                            for (int i = 0; i < attendeeIDListForExhibitor
                                    .size(); i++) {
                                for (int j = 0; j < GridHome.attendeeList
                                        .size(); j++) {
                                    if (attendeeIDListForExhibitor
                                            .get(i)
                                            .equals(GridHome.attendeeList.get(j)
                                                    .getAttendee_id())) {
                                        tmpAttendeeList
                                                .add(GridHome.attendeeList
                                                        .get(j));
                                    }
                                }

                            }

                            String[] tempurls = new String[tmpAttendeeList
                                    .size()];

                            for (int i = 0; i < tmpAttendeeList.size(); i++) {
                                tempurls[i] = tmpAttendeeList.get(i).getImage();
                            }

                            AttendeeInExhibitorLazyAdapter adapter = new AttendeeInExhibitorLazyAdapter(
                                    ExhibitorsDetailsActivity.this, tempurls,
                                    tmpAttendeeList);
                            attendee_list.setAdapter(adapter);
                            Utility.setListViewHeightBasedOnChildren(attendee_list);
                            attendee_list
                                    .setOnItemClickListener(new ListView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(
                                                AdapterView<?> arg0,
                                                View arg1, int position, long arg3) {

                                            Intent intent = new Intent(
                                                    ExhibitorsDetailsActivity.this,
                                                    AttendeeDetailsActivity.class);
                                            intent.putExtra(
                                                    "Attendee_id",
                                                    tmpAttendeeList.get(position)
                                                            .getAttendee_id());
                                            startActivity(intent);
                                            GridHome.ut_obj
                                                    .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

                                        }
                                    });

                            // When nothing matched, the attendee section is hidden after the
                            // adapter is set.
                            if (tmpAttendeeList == null
                                    || tmpAttendeeList.size() == 0) {
                                attendeeLayoutId.setVisibility(View.GONE);
                                attendee_list.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // A failure while starting the request still dismisses the progress dialog shown
            // above.
            GridHome.ut_obj.callProgressDialogDismiss();
        }
    }

    /**
     * Switches a tab bar to resources. The first button gets the description-disabled image, the
     * second the links-active image and the third the attendee-disabled image, and only the
     * resource list stays visible. A new adapter is built from mapSponsorList on every call.
     */
    private void callResources(Button desId, Button linkId, Button attendeeId) {
        desId.setBackgroundResource(R.drawable.desc_disable);
        linkId.setBackgroundResource(R.drawable.links_active);
        attendeeId.setBackgroundResource(R.drawable.bio_disable);

        des_txt.setVisibility(View.GONE);
        listvw.setVisibility(View.VISIBLE);
        attendee_list.setVisibility(View.GONE);
        ExhibitorLinkAdapter adapter = new ExhibitorLinkAdapter(
                ExhibitorsDetailsActivity.this, mapSponsorList,
                ExhibitorDetailsObj.getExhibitorId(), "Exhibitor Resources");
        listvw.setAdapter(adapter);
        listvw.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                String map_name = mapSponsorList.get(pos).getMapName();
                String map_url = mapSponsorList.get(pos).getMapUrl();
                exhibitorResources(map_name, map_url, ExhibitorDetailsObj);

            }

        });
    }

    /**
     * Switches a tab bar to attendees and rebuilds the attendee adapter from tmpAttendeeList. Rows
     * open AttendeeDetailsActivity with only the attendee id, without the serialized entry that
     * the lists in setExhibitorDetails send.
     */
    private void callAttendeesInExhibitors(Button desId, Button linkId,
                                           Button attendeeId) {
        desId.setBackgroundResource(R.drawable.desc_disable);
        linkId.setBackgroundResource(R.drawable.links_disable);
        attendeeId.setBackgroundResource(R.drawable.bio_active);

        des_txt.setVisibility(View.GONE);
        listvw.setVisibility(View.GONE);
        attendee_list.setVisibility(View.VISIBLE);

        String[] tempurls = new String[tmpAttendeeList.size()];

        for (int i = 0; i < tmpAttendeeList.size(); i++) {
            tempurls[i] = tmpAttendeeList.get(i).getImage();
        }

        AttendeeInExhibitorLazyAdapter adapter = new AttendeeInExhibitorLazyAdapter(
                ExhibitorsDetailsActivity.this, tempurls, tmpAttendeeList);
        attendee_list.setAdapter(adapter);
        Utility.setListViewHeightBasedOnChildren(attendee_list);
        attendee_list.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                Intent intent = new Intent(ExhibitorsDetailsActivity.this,
                        AttendeeDetailsActivity.class);
                intent.putExtra("Attendee_id", tmpAttendeeList.get(position)
                        .getAttendee_id());
                startActivity(intent);
                GridHome.ut_obj
                        .callShowAnimationInToOut(ExhibitorsDetailsActivity.this);

            }
        });
    }

    /**
     * op "0" inserts the id and marks it a favourite; op "1" deletes it and clears the mark; any
     * other value changes nothing in the store. Afterwards the shared favourite list is reloaded
     * from FavDAO, the button image and a confirmation dialog follow isFav, and the list screen's
     * adapter is told to refresh.
     */
    public void callAddExbhitor(String id, String op) {
        // The static list can be null before any screen has loaded it, and it is cleared below, so
        // an empty list is created first.
        if (ExhibitorsNewActivity.favExhbIdList == null) {
            ExhibitorsNewActivity.favExhbIdList = new ArrayList<String>();
        }

        try {
            if (op.equals("0")) {
                this.insert(id);
                isFav = true;
            } else if (op.equals("1")) {
                this.delete(id);
                isFav = false;
            }
            // If insert or delete throws, isFav keeps its value and the reload is skipped. The
            // button and message below still follow isFav.
            ExhibitorsNewActivity.favExhbIdList.clear();
            ExhibitorsNewActivity.favExhbIdList = (ArrayList<String>) ExhibitorsDetailsActivity.this
                    .getStringFromDB();
        } catch (Exception e) {
        }

        try {
            if (isFav) {
                favButton
                        .setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
                showMessage("Added to Favorites", ExhibitorsDetailsActivity.this);

            } else {

                favButton
                        .setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
                showMessage("Removed from Favorites", ExhibitorsDetailsActivity.this);
            }

            // ExhibitorsNewActivity.adapter is a static field. If it is null, the exception is
            // caught and only printed, after the dialog has already been shown.
            ExhibitorsNewActivity.adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as a centred, bold, 20sp TextView used as the dialog's content view, with
     * an Ok button that dismisses it.
     */
    public void showMessage(String message, Context context) {
        try {
            AlertDialog.Builder adialog = new AlertDialog.Builder(context);
            TextView title = new TextView(context);
            title.setTextSize(20f);
            title.setGravity(Gravity.CENTER);
            title.setText(message);
            title.setPadding(0, 5, 0, 5);
            title.setTypeface(null, Typeface.BOLD);

            adialog.setView(title);
            adialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });
            adialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ids from FavDAO.select, or null when the query throws. Callers cast the result
     * to ArrayList.
     */
    public List<String> getStringFromDB() {
        FavDAO dhelper = new FavDAO(ExhibitorsDetailsActivity.this);
        List<String> list;
        try {
            Log.i("isAirplaneModeOn", "dbdbdbd if");
            List<String> alist = dhelper.select();
            list = alist;
        } catch (Exception ex) {
            ex.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Each call creates a new FavDAO for this single delete.
     */
    public void delete(String exhibitor_id) {
        FavDAO dhelper = new FavDAO(ExhibitorsDetailsActivity.this);
        dhelper.delete(exhibitor_id);

    }

    /**
     * Each call creates a new FavDAO for this single insert.
     */
    public void insert(String exhibitor_id) {
        FavDAO dhelper = new FavDAO(ExhibitorsDetailsActivity.this);
        dhelper.insert(exhibitor_id);

    }

    /**
     * Overrides ActivityFeedInDetail and always returns the constant "exhibitor".
     */
    @Override
    public String getType() {
        return "exhibitor";
    }

    /**
     * Returns the exhibitor id from the intent, or null if the extra was missing.
     */
    @Override
    public String getId() {
        return Exhibitor_id;
    }
}
