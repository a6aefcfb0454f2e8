/*
 * Hosts a two-page tab pager, Recents backed by RecentChatUsers and Contacts backed by
 * FriendListFragment, under a header whose button closes the screen. On each page change it pauses
 * the page left and resumes the page shown through FragmentLifecycle. The UpdateListListener
 * callback, the com.action.update broadcast and the friend-then-channel refresh chain all reload
 * only the list on the current page. The broadcast receiver lives between onResume and onPause,
 * and the listener registration between onCreate and onDestroy.
 */
package com.torbevo.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.apicalls.RequestChannels;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.List;

public class HomeTabScreen extends FragmentActivity implements UpdateListListener.UpdateChatListInterface {

    /**
     * Gives each page's title and the page count; its order must match the fragments list built in
     * FragmentAdapter.
     */
    private static final String[] CONTENT = new String[] {"Recents", "Contacts"};

    private FragmentPagerAdapter adapter = null;

    /**
     * Built by the FragmentAdapter constructor. instantiateItem replaces each entry with the
     * fragment the FragmentManager actually holds, so casts and updates reach the attached
     * instance.
     */
    List<Fragment> fragments;

    private ViewPager pager;
    private int startPosition = 0;
    private TabPageIndicator indicator;
    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                // Tracks the last shown page so it can be paused; -1 until the first change, when
                // it takes the page chosen at startup.
                int currentPosition = -1;

                @Override
                public void onPageScrolled(int newPosition,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                // Example: started on index 1, a swipe to 0 finds currentPosition at -1, takes 1
                // from startPosition, pauses Contacts, resumes Recents and stores 0. The casts
                // need every page fragment to implement FragmentLifecycle, or a ClassCastException
                // follows.
                @Override
                public void onPageSelected(int newPosition) {
                    if (currentPosition < 0) {
                        currentPosition = startPosition;
                    }
                    FragmentLifecycle fragmentToHide =
                            (FragmentLifecycle) adapter.getItem(currentPosition);
                    fragmentToHide.onPauseFragment();

                    FragmentLifecycle fragmentToShow =
                            (FragmentLifecycle) adapter.getItem(newPosition);
                    fragmentToShow.onResumeFragment();

                    currentPosition = newPosition;
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_tabs);
        // initIds must run before adapterSetUp, which uses pager and indicator. The list listener
        // is added only after both exist, because updateList reads them.
        initIds();
        setUpHeader();
        adapterSetUp();
        UpdateListListener.getInstance().addListener(this);

        // A missing "from" triggers a friend refresh.
        if (getIntent().getStringExtra("from") == null) {
            refereshFriendList();
        }

        // Call here now
        if (PubNubService.mPubnub != null) {
            PubNubService.mPubnub.callHereNowOverParticularChannel(new TaskComplete() {

                @Override
                public void onTaskCompleteResponse(String mResponse) throws Exception {

                }

                @Override
                public void onTaskComplete() {

                }
            });
        }
    }

    boolean mIsRegisteredReciever = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pager on return; the page count stays fixed at two.
        adapter.notifyDataSetChanged();

        // Registers at most once per resume; onPause unregisters and clears both fields so the
        // next resume registers again.
        if (!mIsRegisteredReciever && mReciever == null) {
            mReciever = new UpdateReciever();
            try {
                registerReceiver(mReciever, new IntentFilter("com.action.update"));
            } catch (Exception e) {
            }
            mIsRegisteredReciever = true;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mIsRegisteredReciever) {
            try {
                unregisterReceiver(mReciever);
            } catch (Exception e) {
            }
            mReciever = null;
            mIsRegisteredReciever = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call from onCreate.
        UpdateListListener.getInstance().removeListener(this);
    }

    private void initIds() {
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    private void adapterSetUp() {
        adapter = new FragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed while off screen.
        pager.setOffscreenPageLimit(2);
        indicator.setViewPager(pager);
        try {
            // The start page comes from the index extra, or 0 when it is absent. startPosition is
            // read back from the pager afterwards so it matches the page actually selected.
            indicator.setCurrentItem(getIntent().getIntExtra("index", 0));
        } catch (Exception e) {
        }
        startPosition = pager.getCurrentItem();
        indicator.setOnPageChangeListener(pageChangeListener);
    }

    class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * Builds the initial fragments list each time an adapter is made.
         */
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            fragments.add(RecentChatUsers.create());
            fragments.add(FriendListFragment.create());

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replaces the freshly created entry with the one the FragmentManager returns, which
            // may be a restored fragment.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position within CONTENT.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    /**
     * Styles the header and wires its button to finish the activity with the exit animation.
     */
    private void setUpHeader() {
        View speakerHeaderId = findViewById(R.id.speakerHeaderId);
        Utility.createGradientDrawable(speakerHeaderId);
        Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
        eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
        eventHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(HomeTabScreen.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Example: on page 1 the FriendListFragment reloads, and on page 0 RecentChatUsers reloads.
     * The casts rely on fragments keeping Recents at 0 and Contacts at 1.
     */
    @Override
    public void updateList() {
        if (pager.getCurrentItem() == 0) {
            RecentChatUsers mFragment = ((RecentChatUsers) fragments.get(0));
            if (mFragment != null) {
                mFragment.updateListView();
            }
        } else if (pager.getCurrentItem() == 1) {
            FriendListFragment mFragment = ((FriendListFragment) fragments.get(1));
            if (mFragment != null) {
                mFragment.updateListView();
            }
        }
    }

    public void openAttendeeList(View v) {
        Intent intent = new Intent(HomeTabScreen.this, AttendeeListActivity.class);
        startActivity(intent);
        GridHome.ut_obj.callShowAnimationInToOut(HomeTabScreen.this);
    }

    /**
     * Runs RequestFriends. On completion it starts RequestChannels and at once reloads the visible
     * list, then reloads it again through updateList once the channels arrive. Without a network
     * nothing runs.
     */
    private void refereshFriendList() {

        Log.e("Request Friend API", " From Home Tab Screen");
        RequestFriends mRequestTask = new RequestFriends(this, new TaskComplete() {

            @Override
            public void onTaskCompleteResponse(String mResponse) throws Exception {

            }

            @Override
            public void onTaskComplete() {
                // The channels with messages on the server fill the recent chats.
                new RequestChannels(HomeTabScreen.this, new TaskComplete() {

                    @Override
                    public void onTaskCompleteResponse(String mResponse) {
                    }

                    @Override
                    public void onTaskComplete() {
                        updateList();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                if (pager.getCurrentItem() == 0) {
                    RecentChatUsers mFragment = ((RecentChatUsers) fragments.get(0));
                    if (mFragment != null) {
                        mFragment.updateListView();
                    }
                } else if (pager.getCurrentItem() == 1) {
                    FriendListFragment mFragment = ((FriendListFragment) fragments.get(1));
                    if (mFragment != null) {
                        mFragment.updateListView();
                    }
                }
            }
        });

        boolean haveNetwork = Utils.haveNetwork(this);
        try {
            // Calling request friend api
            if (haveNetwork) {
                if (Build.VERSION.SDK_INT >= 11) {
                    mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    mRequestTask.execute();
                }
            }
        } catch (Exception e) {}

    }

    /**
     * Non-null only while registered, between onResume and onPause.
     */
    public UpdateReciever mReciever = null;

    /**
     * Does the same visible-page reload as updateList, triggered by the com.action.update
     * broadcast.
     */
    public class UpdateReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (pager.getCurrentItem() == 0) {
                RecentChatUsers mFragment = ((RecentChatUsers) fragments.get(0));
                if (mFragment != null) {
                    mFragment.updateListView();
                }
            } else if (pager.getCurrentItem() == 1) {
                FriendListFragment mFragment = ((FriendListFragment) fragments.get(1));
                if (mFragment != null) {
                    mFragment.updateListView();
                }
            }
        }
    }

}
