/*
 * Lists only the exhibitors whose IDs arrive in the "exhibitorList" extra, picked out of
 * GridHome.exhibitorList, in a sticky-header list; tapping one opens ExhibitorsDetailsActivity
 * with its ID. The Runnable rn rotates a banner through GridHome.BannerListElement: the first run
 * is 2 s after creation, and it then reposts itself every ConstantData.AD_DISPLAY_TIME. On each
 * run it builds a BannerWebViewTask, which records bannerIndex and loads editUrl into mesWebView.
 * Lifting a finger on the banner logs an AD_CLICK report for the banner at bannerIndex and opens
 * SettingClassActivity with that banner's goto URL. When no exhibitor matches, a dialog is shown
 * and the activity finishes; onDestroy removes the pending rotation.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.LazyAdapterExhibitors;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * This Activity is being used to display selected exhibitors list
 *
 */
public class ExhibitorsListActivity extends Activity implements View.OnTouchListener {

    /**
     * List of selected exhibitors
     */
    ArrayList<ExhibitorData> mExhibitorList;
    /**
     * The order of these IDs sets the order of the list. IDs with no matching exhibitor are
     * dropped, and a repeated ID adds the same exhibitor twice.
     */
    ArrayList<String> mExbIDs;
    /***
     * this object is used to show exhibitor list in ListView
     */
    LazyAdapterExhibitors adapter;

    /**
     * ListView object of exhibitors
     */
    StickyListHeadersListView mExhListView;

    /**
     * This is editUrl for banner URL
     */
    String editUrl;

    /**
     * This index is used to set index of banner image
     */
    int bannerIndex;

    /**
     * This is banner image counter initialized by 0
     */
    int imgNo = 0;
    /**
     * This is WebView object used to display Banner image
     */
    WebView mesWebView;

    /**
     * Task that rotates the banner image
     */
    Runnable rn;

    /**
     * The adapter exists only when at least one exhibitor matched, hence the null check before
     * refreshing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors);


        //Here we are hiding the Search bar in Speaker list
        findViewById(R.id.searchBarBgId).setVisibility(View.GONE);

        Bundle mBundle = this.getIntent().getExtras();

        if (mBundle != null) {
            mExbIDs = mBundle.getStringArrayList("exhibitorList");

            //Here we are checking list of exhibitors
            if (GridHome.exhibitorList != null && GridHome.exhibitorList.size() > 0) {
                mExhibitorList = new ArrayList<ExhibitorData>();
                // Takes the first exhibitor with each ID, in ID order. Example: IDs ["7","3"]
                // against exhibitors 3, 5, 7 gives the list [7, 3]. The cost is IDs × exhibitors
                // comparisons.
                for (int i = 0; i < mExbIDs.size(); i++) {
                    for (int j = 0; j < GridHome.exhibitorList.size(); j++) {
                        if (mExbIDs.get(i).equals(GridHome.exhibitorList.get(j).getExhibitorId())) {
                            mExhibitorList.add(GridHome.exhibitorList.get(j));
                            break;
                        }
                    }
                }
            }
        }

        Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
        eventHome.setBackgroundDrawable(ConstantData.BACK);
        eventHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                GridHome.ut_obj.callShowAnimationOutToIn(ExhibitorsListActivity.this);
            }
        });
        TextView main_heading = (TextView) findViewById(R.id.main_heading);
        main_heading.setTypeface(ConstantData.typeface, Typeface.BOLD);

        /**
         * This is banner part for Banner display on Handler interval of 6 sec
         */
        try {
            mesWebView = (WebView) findViewById(R.id.bannerImageViewId);
            mesWebView.setOnTouchListener(this);
            // An empty or null banner list hides the view and does not repost rn, so rotation
            // stops for the rest of this activity's life.
            rn = new Runnable() {
                public void run() {
                    if (GridHome.BannerListElement == null || GridHome.BannerListElement.isEmpty()) {
                        mesWebView.setVisibility(View.GONE);
                    } else {
                        mesWebView.setVisibility(View.VISIBLE);
                        try {
                            // If imgNo has fallen out of range, for example because the list
                            // shrank between runs, the catch restarts from the first banner.
                            editUrl = GridHome.BannerListElement.get(imgNo).getImage_url();
                        } catch (Exception e) {
                            imgNo = 0;
                            editUrl = GridHome.BannerListElement.get(imgNo).getImage_url();
                        }

                        Log.e("Banner url...", editUrl);
                        // The constructor does all the work, loading editUrl and copying imgNo
                        // into bannerIndex; the object itself is not kept.
                        new BannerWebViewTask();
                        // Wraps after the last banner. Example: with 3 banners, imgNo goes 0→1,
                        // 1→2, 2→3→0. While a banner is on screen, imgNo already points to the
                        // next one and bannerIndex holds the one shown.
                        imgNo++;
                        if (imgNo >= GridHome.BannerListElement.size()) {
                            imgNo = 0;
                        }
                        // Reposting on the WebView keeps the loop on the main thread; onDestroy
                        // removes it.
                        mesWebView.postDelayed(rn, ConstantData.AD_DISPLAY_TIME);
                    }
                }
            };
            mesWebView.postDelayed(rn, 2000);
        } catch (Exception e) {
        }


        /**
         * Send the exhibitor list view report
         */
        try {
            GridHome.ut_obj.sendReports(this, "EXHIBITOR_LIST_VIEW");
        } catch (Exception e) {
        }


        /**
         * Here we are setting up the back ground color of speaker
         */
        View exhibitorHeaderID = findViewById(R.id.speakerColorHeaderId);
        try {
            Utility.createGradientDrawable(exhibitorHeaderID);
        } catch (Exception e) {
        }


        View exhibitorLayoutId = findViewById(R.id.speakerLayoutId);
        try {
            // A color code of 0 is taken as "not set", and the layout keeps its default
            // background.
            if (GridHome.appBgColorCode != 0)
                exhibitorLayoutId.setBackgroundColor(GridHome.appBgColorCode);
        } catch (Exception e) {
        }

        // With nothing to show, the adapter is never created and the OK button finishes the
        // activity.
        if (mExhibitorList == null || mExhibitorList.isEmpty()) {


            try {
                AlertDialog.Builder adialog = new AlertDialog.Builder(this);
                TextView title = new TextView(this);
                title.setTextSize(20);
                title.setGravity(Gravity.CENTER);
                title.setText("No Exhibior Data Found");
                title.setPadding(0, 5, 0, 5);
                title.setTypeface(null,Typeface.BOLD);
                adialog.setView(title);
                adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ExhibitorsListActivity.this.finish();
                    }
                });
                adialog.show();
            } catch (Exception e) {
                e.printStackTrace();

            }


        } else {

            adapter = new LazyAdapterExhibitors(this, mExhibitorList);
            /**
             * This is object for ListView
             */
            mExhListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
            mExhListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Applies only to API levels 9 and 10. reachedEnd is set while the last item is
            // visible. If a fling then moves the window back off the end, the list is jumped to
            // its last item. Example: with 20 items, first=15 and visible=5 sets reachedEnd; a
            // later callback with first=14 during the fling (19 < 20) selects the last item. Any
            // change of scroll state clears reachedEnd.
            if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
                mExhListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    private boolean flinging;
                    private boolean reachedEnd;

                    @Override
                    public void onScrollStateChanged(AbsListView listView, int scrollState) {
                        flinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                        reachedEnd = false;
                    }

                    @Override
                    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        if (reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount) {
                            mExhListView.setSelection(mExhListView.getAdapter().getCount() - 1);
                        } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            reachedEnd = true;
                        } else {
                            reachedEnd = false;
                        }
                    }
                });
            }
            mExhListView.setAdapter(adapter);


            mExhListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    // The item comes from the view's own adapter by position and is passed on to
                    // the details screen by its exhibitor ID.
                    ExhibitorData edata = (ExhibitorData) arg0.getAdapter().getItem(arg2);
                    Intent ExhibitorsDetailsInent = new Intent(ExhibitorsListActivity.this, ExhibitorsDetailsActivity.class);
                    ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
                    startActivity(ExhibitorsDetailsInent);
                    GridHome.ut_obj.callShowAnimationInToOut(ExhibitorsListActivity.this);
                }
            });
        }

        // The category drop-down in this shared layout is not used on this screen and is hidden.
        LinearLayout categoryDropLay = (LinearLayout) findViewById(R.id.categoryDropLayoutId);
        categoryDropLay.setVisibility(View.GONE);


    }


    /**
     * Acts only on ACTION_UP while GridHome.touchOnBanner is true. It uses bannerIndex, the banner
     * now on screen, rather than imgNo. It always returns true, so the WebView's own touch
     * handling never runs. Any failure, such as an index out of range, is swallowed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (GridHome.touchOnBanner && event.getAction() == MotionEvent.ACTION_UP) {
                Log.e("touch on web view...", "touch on web view...");
                String bannerGotoUrl = "";
                bannerGotoUrl = GridHome.BannerListElement.get(bannerIndex).getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);
                Date date = new Date();
                ReportDataProcessor rdp = new ReportDataProcessor(this);
                ReportDataProcessor.ReportDataHelper mRDH = rdp.new ReportDataHelper(this);
                // Stores the attendee ID, the ad ID, "AD_CLICK", the event ID, the device ID and
                // the current time as a java.sql.Timestamp string in the local report table.
                mRDH.insertTrackReportIntoDB(GridHome.attId, GridHome.BannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
                Intent bannerGoToIntent = new Intent(ExhibitorsListActivity.this, SettingClassActivity.class);
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * This class is created for Setting Banner ad details
     */
    public class HelloBannerWebViewTask extends WebViewClient {
        /**
         * Returning true stops the WebView from loading any link itself. "tel:" links open the
         * dialer, and URLs containing ".pdf" go to an ACTION_VIEW intent. Any other URL opens
         * SettingClassActivity with the goto URL of the banner at index imgNo.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.indexOf("tel:") > -1) {
                Log.e("msg=", "catured tel");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } else if (url.indexOf(".pdf") > -1) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                String bannerGotoUrl = "";
                bannerGotoUrl = GridHome.BannerListElement.get(imgNo).getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);
                Intent bannerGoToIntent = new Intent(ExhibitorsListActivity.this, SettingClassActivity.class);
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }


    /**
     * This Class created Banner Ad
     */
    private class BannerWebViewTask {

        /**
         * Chooses the markup by SplashScreen.width. Widths of exactly 720 or 540 get a fixed
         * 340×30 image. Other widths from 481 to 799 get a viewport page with the image as wide as
         * the screen. Any other width loads editUrl directly. Example: 600 takes the second
         * branch; 720 takes the first because it is tested first; 480 and 1080 load the URL.
         * htmlEncode escapes the URL for the src attribute.
         */
        public BannerWebViewTask() {
            bannerIndex = imgNo;
            mesWebView.setWebViewClient(new HelloBannerWebViewTask());

            if (SplashScreen.width == 720 || SplashScreen.width == 540) {
                String data = "<html><body><center><img height=\"30\" + width=\"340\" " + "  src=\"" + TextUtils.htmlEncode(editUrl) + "\"/></center></body></html>";
                mesWebView.loadData(data, "text/html", null);
            } else if (SplashScreen.width > 480 && SplashScreen.width < 800) {
                String data = "<html><head><title>Example</title><meta name=\"viewport\"\"" + "content=\"width=" + SplashScreen.width + ", initial-scale=0.65 \" /></head>";
                data = (data + "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + TextUtils.htmlEncode(editUrl) + "\" /></center></body></html>");
                mesWebView.loadData(data, "text/html", null);
            } else {
                mesWebView.loadUrl(editUrl);
            }
        }
    }

    /**
     * Finishes with the out-to-in transition, matching the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(this);
    }

    /**
     * Removes the pending rotation so rn does not run against a destroyed WebView.
     */
    @Override
    protected void onDestroy() {
        if (mesWebView != null && rn != null) {
            mesWebView.removeCallbacks(rn);
        }
        super.onDestroy();
    }

}
