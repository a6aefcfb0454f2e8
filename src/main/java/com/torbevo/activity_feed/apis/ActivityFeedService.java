package com.torbevo.activity_feed.apis;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.torbevo.R;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFeedService extends Service {
    boolean isRunning;
    /**
     * The feed is polled every 30 seconds.
     */
    public static final int UPDATE_API_INTERVAL = 30 * 1000;
    Handler mhandler = new Handler();

/************ Setting communication with any activity connected with this service*************/

    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int GOT_UPDATES = 3;

    Messenger mFeedMessenger = new Messenger(new FeedHandler());

    ArrayList<Messenger> mClients = new ArrayList<>(); // Keeps track of all current registered clients.



    @Override
    public void onCreate() {
        super.onCreate();
        // This replaces the Handler created in the field initializer, so callbacks are posted on
        // the looper of the thread running onCreate.
        mhandler = new Handler();
    }

    /**
     * This runnable will fetches the new data from the server on every given interval
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hitFetchFeedApi();
            // The runnable reposts itself, so polling continues until removeCallbacks is called.
            mhandler.postDelayed(runnable, UPDATE_API_INTERVAL);
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        // Any pending copy of the runnable is removed first, so repeated starts keep a single
        // polling loop.
        mhandler.removeCallbacks(runnable);
        mhandler.postDelayed(runnable, UPDATE_API_INTERVAL);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Notifies all registered clients that new feed data has been fetched.
     *
     */
    private void sendMessageForActivityFeed() {
        // The list is walked backwards so that removing a client whose send failed does not skip
        // the next one.
        for (int i = mClients.size() - 1; i >= 0; i--) {
            try {
                Message msg = Message.obtain(null, GOT_UPDATES);
                mClients.get(i).send(msg);
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                mClients.remove(i);
            }
        }
    }

    @Override
    public boolean stopService(Intent name) {
        isRunning = false;
        // This override runs only when stopService is called on this service object itself. A stop
        // requested from elsewhere ends in onDestroy.
        mhandler.removeCallbacks(runnable);
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mFeedMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind when clients bind again.
        return isRunning;
    }


    /**
     *To stop the run able whenever  Android system kills service
     */
    @Override
    public void onDestroy() {
        mhandler.removeCallbacks(runnable);
    }

    /**
     * This function checks for network and calls FeedDownAsync to get the data
     */
    private void hitFetchFeedApi() {
        if (Utility.haveNetwork(ActivityFeedService.this)) {
            FeedDownAsync paginationFeedAsync = new FeedDownAsync();
            paginationFeedAsync.execute();
        }
    }

/**************************** AsyncTask For Pagination Feed API**************************/
    /**
     * This AsyncTask will run in background and will fetches the data from the server on given interval
     */
    public class FeedDownAsync extends AsyncTask<String, Void, List<AFData>> {
        @Override
        protected List<AFData> doInBackground(String... params) {
            Map<String, String> paramList = new HashMap<String, String>();
            paramList.put("operation", "getWallData");
            paramList.put("event_id", ConstantData.EVENT_Id);
            paramList.put("pullType", "down");
            // Sending the highest activity id present in Data
            paramList.put("activity_id", String.valueOf(FeedDAO.getInstane(ActivityFeedService.this).getHighestID()));
            APICall apiCall = new PostRequest(getApplicationContext());
            NetworkParams apiResponse = apiCall.makeRequest(getApplicationContext().getString(R.string.pagination_base_url), paramList);
            List<AFData> list = null;
            if (apiResponse.isSuccess) {
                MainFeedHelper helper = new MainFeedHelper();
                List<AFData> mList = new ArrayList<AFData>();
                // Fetched items are stored first and then returned. A null result means the
                // request failed, and an empty list means there was nothing new.
                mList.addAll(helper.parseData(apiResponse.body, false));
                FeedDAO.getInstane(ActivityFeedService.this.getApplicationContext()).insertData(mList, "feed_table");
                list = mList;
            }
            return list;
        }

        /**
         * This Function will notify the registered clients if any data is fetched from the server
         *
         * @param afDatas : the fetched feed data, or null if the request failed
         */
        @Override
        protected void onPostExecute(List<AFData> afDatas) {
            super.onPostExecute(afDatas);
            // Clients are notified only when at least one new item arrived.
            if (afDatas != null && !afDatas.isEmpty())
                sendMessageForActivityFeed();

        }
    }


    private class FeedHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // Clients register and unregister by their replyTo Messenger. Registering
                    // twice adds a duplicate entry, and that client gets each update twice.
                    mClients.add(msg.replyTo);
                    break;

                case MSG_UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }
}
