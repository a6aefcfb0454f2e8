/*
 * Shows an event's activity feed as two tabs, the shared feed and the user's own posts, each drawn
 * by a fresh FeedFragment swapped into one frame. On creation it wires views and listeners,
 * registers with FeedWatcher and, when online, runs FetchAsync and loads the right tab once it
 * succeeds; offline it loads the feed tab at once and turns off pull-to-refresh. While visible it
 * binds to ActivityFeedService and registers a reply Messenger, so a GOT_UPDATES message shows a
 * "more stories" banner whose tap asks the current fragment to update. FeedWatcher callbacks are
 * passed on to whichever FeedFragment holds the frame, and posting or opening the posts tab first
 * checks for a stored attendee id.
 */
package com.torbevo.activity_feed.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.LoginPageActivity;
import com.torbevo.R;
import com.torbevo.activity_feed.PostStatusActivity;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.apis.ActivityFeedService;
import com.torbevo.activity_feed.apis.FetchAsync;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.fragments.FeedFragment;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.SponsorDataProcessor;
import com.torbevo.data.scheduleDataProcesser;

import torbevo.com.core.api.APIResponse;
import torbevo.com.core.api.NetworkParams;

/**
 * Implements IFeedWatcher so FeedWatcher can push comment positions, status updates, list changes
 * and finish requests to this screen.
 */
public class ActivityFeed extends FragmentActivity implements View.OnClickListener, IFeedWatcher {
    TextView btnFeedActivityFeed, btnPostActivityFeed;
    ImageView viewActivityFeed, viewActivityPost;
    FrameLayout lnr;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Key of the boolean argument given to every FeedFragment: true for the feed tab, false for
     * the posts tab.
     */
    public static final String BUNDLE_KEY = "bundle_key";
    /**
     * Same string as the "my_post" extra that isLogin puts on the login Intent.
     */
    public static final String POSTING_CONDITION = "my_post";

    /**
     * Set on connect and cleared on disconnect or in onStop, so unbindService is only called while
     * a binding exists.
     */
    boolean isBound = false;
    TextView moreStories;
    Messenger messenger;
    /**
     * Reply-to target handed to the service; its FeedHandler is built with the activity, so
     * service messages are handled on the thread that created the activity.
     */
    Messenger mFeedMessenger = new Messenger(new FeedHandler());
    ImageButton postButton;
    /**
     * Rewritten by every loadFragment call, so a pull-to-refresh fetches again for whichever tab
     * was loaded last.
     */
    boolean isFeed = true; //true == feed & false == post
    View view;
    /**
     * Read from the "fromLogin" extra; while true, a successful fetch ends on the posts tab.
     * Tapping the feed tab clears it.
     */
    boolean fromLoin = false;

    RelativeLayout headerLayout;
    ImageView backBtn;
    private View headerlay;
    TextView header;
    LinearLayout transparent_overlaying_view;

    ServiceConnection feedConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
            mFeedMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBound = true;
            messenger = new Messenger(service);
            Message msg = Message.obtain(null, ActivityFeedService.MSG_REGISTER_CLIENT);
            msg.replyTo = mFeedMessenger;
            try {
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        init();
        setListeners();
        setGraphics();



        // Only the feed tab's underline shows until a posts tab is loaded.
        viewActivityPost.setVisibility(View.GONE);//for Posting Tab by default hide

        Bundle bundle = getIntent().getExtras();

        // Extras are null when the activity is started with none, so fromLoin then stays false.
        if (bundle != null) {
            fromLoin = bundle.getBoolean("fromLogin");
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // Online, the fragment is loaded only in FetchAsync's onSuccess; offline, the feed
        // fragment is loaded straight away without a fetch.
        if (Utility.haveNetwork(this)) {
            swipeRefreshLayout.setEnabled(true);
            fetchDataFromServer(ActivityFeed.this, isFeed);
        } else {
            swipeRefreshLayout.setEnabled(false);
            loadFragment(true);
            Log.e("fragmentFlag","loadFragment:  have network");
            Utility.noInternet(this);
        }
    }

    public void init() {
        postButton = (ImageButton) findViewById(R.id.btnPostStatus);
        btnFeedActivityFeed = (TextView) findViewById(R.id.btnFeedActivityFeed);
        btnPostActivityFeed = (TextView) findViewById(R.id.btnPostActivityFeed);
        viewActivityFeed = (ImageView) findViewById(R.id.viewActivityFeed);
        viewActivityPost = (ImageView) findViewById(R.id.viewActivityPost);
        lnr = (FrameLayout) findViewById(R.id.lnrFrameActivityFeed);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        moreStories = (TextView) findViewById(R.id.more_stories_view);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLay);
        backBtn = (ImageView) findViewById(R.id.leftBtn);
        headerlay = findViewById(R.id.headerLay);
        header = (TextView) findViewById(R.id.header);


        // Falls back to a plain centred text title only when no header image is set.
        if (GridHome.app_header_image_BD == null) {
            header.setText("Activity Feed");
            header.setTextColor(Color.parseColor("#FFFFFF"));
            header.setGravity(Gravity.CENTER);
            header.setTextSize(18);
        }
        com.torbevo.data.Utility.createGradientDrawable(headerlay);
        // The post button becomes an oval filled with the event colour.
        postButton.setBackground(customView(ConstantData.EVENT_COLOR));

        transparent_overlaying_view = (LinearLayout)findViewById(R.id.transparent_overlaying_view);
        transparent_overlaying_view.setOnClickListener(this);
    }

    /**
     * Builds a solid oval GradientDrawable in the given colour; it has no set size, so it takes
     * the bounds of the view it backs.
     */
    public static Drawable customView(int backgroundColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(backgroundColor);

        return shape;
    }


    public void setListeners() {
        // Balanced by unregister in onDestroy; without that the watcher would keep calling a
        // destroyed activity.
        FeedWatcher.getInstance().register((IFeedWatcher) this);
        btnPostActivityFeed.setOnClickListener(this);
        btnFeedActivityFeed.setOnClickListener(this);
        postButton.setOnClickListener(this);
        moreStories.setOnClickListener(this);
        backBtn.setOnClickListener(this);


    }

    public void setGraphics() {
        com.torbevo.data.Utility.createGradientDrawable(headerLayout);
        btnFeedActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
        btnPostActivityFeed.setTextColor(Color.BLACK);
        viewActivityPost.setBackgroundColor(ConstantData.EVENT_COLOR);
        viewActivityFeed.setBackgroundColor(ConstantData.EVENT_COLOR);
        backBtn.setImageResource(R.drawable.home1);
    }


    /**
     * The overlay is made visible and clickable so touches are caught during the fetch;
     * onItemsLoadComplete hides it again on success or failure. Offline, pull-to-refresh is just
     * turned off.
     */
    void refreshItems() {
        if (Utility.haveNetwork(this)) {
            transparent_overlaying_view.setVisibility(View.VISIBLE);
            transparent_overlaying_view.setClickable(true);
            fetchDataFromServer(this, isFeed);
        } else {
           enableRefresh(false);
        }

    }

    void onItemsLoadComplete() {
        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
        transparent_overlaying_view.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The service is bound in onStart and unbound in onStop, so "more stories" notices only
        // reach the activity while it is visible.
        // Started as well as bound: only a start sets the service polling, which onDestroy stops.
        startService(new Intent(this, ActivityFeedService.class));
        bindService(new Intent(this, ActivityFeedService.class), feedConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isBound) {
            unbindService(feedConnection);
            isBound = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnFeedActivityFeed) {
            fromLoin = false;
            viewActivityFeed.setVisibility(View.VISIBLE);
            viewActivityPost.setVisibility(View.GONE);
            btnFeedActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
            btnPostActivityFeed.setTextColor(Color.BLACK);
           loadFragment(true);
            Log.e("fragmentFlag","loadFragment: btn feed activity");
        }
        if (view.getId() == R.id.btnPostActivityFeed) {
            // The tab only switches when the user is logged in; otherwise isLogin has opened the
            // login screen and the tabs stay as they were.
            if(isLogin(false)){
                loadFragment(false);
                Log.e("fragmentFlag","loadFragment: post activity");
                viewActivityFeed.setVisibility(View.GONE);
                viewActivityPost.setVisibility(View.VISIBLE);
                btnFeedActivityFeed.setTextColor(Color.BLACK);
                btnPostActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
            }
        }
        if (view.getId() == R.id.btnPostStatus) {
            // Passing true sends my_post=true to the login screen, marking that the user tried to
            // post.
            if(isLogin(true)) {
                Intent gotoPostStatus = new Intent(this, PostStatusActivity.class);
                startActivity(gotoPostStatus);
                GridHome.ut_obj.callShowAnimationInToOut(ActivityFeed.this);
            }
        }
        if (view.getId() == R.id.leftBtn) {
            finish();
            GridHome.ut_obj.callShowAnimationOutToIn(ActivityFeed.this);
        }
        // Asks the fragment in the frame to update its list, then slides the banner away.
        if (view.getId() == R.id.more_stories_view) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment frag = (Fragment) fm.findFragmentById(R.id.lnrFrameActivityFeed);
            if (frag != null) {
                ((FeedFragment) frag).textFeedUpdate();
            }
            hideMoreStoriesView();
        }


    }

    /**
     * An empty attendee id counts as logged out. Example: isLogin(true) with id "" starts
     * LoginPageActivity with registration_required from the first entry of GridHome.eventList,
     * activity_feed=true and my_post=true, then returns false, so the caller does nothing more.
     */
    public boolean isLogin( boolean isPosting) {
        boolean flag;
        if(Preferences.getInstance(this).getAttendeeId().equals("")){
            Log.e("", "isLogin: user not logged in go for intent "+Preferences.getInstance(this).getAttendeeId());
            Intent intent = new Intent(this, LoginPageActivity.class);
            intent.putExtra("registration_required",GridHome.eventList.get(0).getRegistration_required());
            intent.putExtra("activity_feed", true);
            intent.putExtra("my_post",isPosting);
            startActivity(intent);
            GridHome.ut_obj.callShowAnimationInToOut(ActivityFeed.this);
            flag = false;
        }else{
            flag = true;
        }

        return flag;
    }

    @Override
    public void updateCommentPosition(AFData comment, int position) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = (Fragment) fm.findFragmentById(R.id.lnrFrameActivityFeed);
        ((FeedFragment) frag).updatePoistionComment(comment, position);
    }

    @Override
    public void onUpdateStatus(AFData data) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = (Fragment) fm.findFragmentById(R.id.lnrFrameActivityFeed);
        if (frag != null) {
            ((FeedFragment) frag).onUpdateStatus(data);
        }

    }

    /**
     * The isFeed parameter shadows the field and picks the tab to load once the fetch succeeds.
     * The third argument is whether the pull-to-refresh spinner is showing at call time.
     */
    public void fetchDataFromServer(Context context, final boolean isFeed) {

        FetchAsync fetchAsync=new FetchAsync(context, new APIResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {

                if(isFeed) {
                    loadFragment(isFeed);
                    Log.e("fragmentFlag","loadFragment: fetch async feed");
                    viewActivityFeed.setVisibility(View.VISIBLE);
                    viewActivityPost.setVisibility(View.GONE);
                    btnFeedActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
                    btnPostActivityFeed.setTextColor(Color.BLACK);
                } else {
                    loadFragment(isFeed);
                    Log.e("fragmentFlag","loadFragment: fetch async post");
                    viewActivityFeed.setVisibility(View.GONE);
                    viewActivityPost.setVisibility(View.VISIBLE);
                    btnFeedActivityFeed.setTextColor(Color.BLACK);
                    btnPostActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
                }

                // Runs after the tab branch, so a return from login wins. Example: isFeed true
                // with fromLoin true commits a feed fragment and then replaces it with a posts
                // fragment.
                if (getIntent() != null) {
                    if (fromLoin) {
                        loadFragment(false);
                        Log.e("fragmentFlag","loadFragment: intent login");
                        viewActivityFeed.setVisibility(View.GONE);
                        viewActivityPost.setVisibility(View.VISIBLE);
                        btnFeedActivityFeed.setTextColor(Color.BLACK);
                        btnPostActivityFeed.setTextColor(ConstantData.EVENT_COLOR);
                    }
                }

                onItemsLoadComplete(); /*fetching from server completed*/
            }

            @Override
            public void onFailure(NetworkParams failure) {
                onItemsLoadComplete();
            }
        },swipeRefreshLayout.isRefreshing());

        // The callbacks touch views and fragments, which assumes FetchAsync delivers them on the
        // main thread.
        fetchAsync.execute();
    }

    /**
     * Using Slide In - Slide Out animation - View appears smoothly from top to bottom with
     * animation.
     */
    public void showMoreStoriesView() {

        moreStories.setVisibility(View.VISIBLE);

        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        moreStories.startAnimation(showAnim);
    }

    /**
     * The slide-out animation is started before the view is set to GONE.
     */
    public void hideMoreStoriesView() {
        Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        moreStories.startAnimation(showAnim);
        moreStories.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onStart, which also ends its polling.
        stopService(new Intent(this, ActivityFeedService.class));
        FeedWatcher.getInstance().unregister((IFeedWatcher) this);

    }

    /**
     * A new FeedFragment replaces whatever is in the frame on each call, so fragment state is
     * rebuilt from its arguments. commitAllowingStateLoss lets this run from a fetch callback that
     * arrives after the activity's state was saved, where commit would throw.
     */
    public void loadFragment(boolean flag) {
        Log.e("fragmentFlag","loadFragment: "+flag);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ActivityFeed.BUNDLE_KEY, flag);
        isFeed = flag;
        FeedFragment fragobj = new FeedFragment();
        fragobj.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.lnrFrameActivityFeed, fragobj).commitAllowingStateLoss();
    }

    /**
     * Receives messages the service sends to mFeedMessenger.
     */
    private class FeedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Any code other than GOT_UPDATES is ignored here and passed on to the base Handler.
            switch (msg.what) {
                // the service reports that more stories are available
                case ActivityFeedService.GOT_UPDATES:

                    showMoreStoriesView();

                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Turns pull-to-refresh on or off; false is used when there is no network.
     */
    public void enableRefresh(boolean flag) {
        swipeRefreshLayout.setEnabled(flag);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void notifyList(String activityID) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.lnrFrameActivityFeed);
        if (fragment!=null) {
            ((FeedFragment)fragment).notifyList(activityID);
        }
    }

    /**
     * Reads a cached text file with getFromSD and picks a parser by file name: "sessions.txt" must
     * match exactly, while the other names only need to appear in the path. Each matched branch
     * stores its parsed list in the matching GridHome static field. A parse exception is logged
     * and leaves that list as it was. An unmatched name reads the file and changes nothing.
     */
    private void prepareLists(Context context, String filePathToReadData) {
        String result = com.torbevo.data.Utility.getFromSD(context, filePathToReadData);
        if (filePathToReadData.equals("sessions.txt")) {
            try {
                scheduleDataProcesser schdp = new scheduleDataProcesser(context);
                GridHome.scheduleList = schdp.getScheduleListFromJSON(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(filePathToReadData.contains("speakers.txt")) {
            try {
                SpeakerDataProcessor sdp = new SpeakerDataProcessor(context);
                GridHome.speakerList = sdp.getSpeakersListFromJSON(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(filePathToReadData.contains("exhibitors.txt")) {
            try {
                ExhibitorDataProcessor edp = new ExhibitorDataProcessor(context);
                GridHome.exhibitorList = edp.getExhibitorListFromJSON(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(filePathToReadData.contains("sponsors.txt")) {
            try {
                SponsorDataProcessor sdp = new SponsorDataProcessor();
                GridHome.sponsorList = sdp.getSponsorListFromJSON(GridHome.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(filePathToReadData.contains("attendees.txt")) {
            try {
                AttendeesDataProcessor sdp = new AttendeesDataProcessor(context);
                GridHome.attendeeList = sdp.getAttendeesListFromJSON(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString () {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean equals (Object o) {
        return (o instanceof ActivityFeed);
    }
    @Override
    public void onBackPressed() {

        if (!swipeRefreshLayout.isRefreshing())
            super.onBackPressed();
    }


}
