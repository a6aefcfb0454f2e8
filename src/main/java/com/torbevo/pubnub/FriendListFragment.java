/*
 * Shows the logged-in attendee's friends and contact requests from the local database in a list:
 * fetchFriendsFromDB reads them into friendList and FriendListAdapter draws them by position.
 * Tapping a friend or a sent request opens PubnubMainActivity for that channel. Tapping a received
 * request opens an accept dialog; a success status from it reruns the RequestFriends API and
 * reloads the list. While PubNubService is running, the fragment binds to it and registers a
 * Messenger, so the service's presence and update messages reload the list. The hosting pager
 * calls onResumeFragment and onPauseFragment to bind and unbind as this page is shown and left.
 */
package com.torbevo.pubnub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.pubnub.apicalls.ChatDialogs;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.DTO;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnub.db.FriendsDto;
import com.torbevo.pubnubcore.TaskComplete;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * Contains the list of the friends/attendees.
 *  
 */
public class FriendListFragment extends Fragment implements FragmentLifecycle {

    /**
     * Root of the inflated layout; initIds looks the views up in it.
     */
    private ListView friendListView;
    private View convertView;
    FriendListAdapter adapter;
    /**
     * Replaced with a new list by every fetchFriendsFromDB call. The adapter reads it directly, so
     * a reload followed by notifyDataSetChanged is how new rows appear.
     */
    private ArrayList<FriendsDto> friendList;
    TextView noDataTextView;
    /**
     * Holds the accept dialog so that the dialog's own response callback can dismiss it.
     */
    AlertDialog mAlertDialog;

    SQLiteDatabase _sqlDb;
    DTO _dtoObject;

    /**
     * Factory with no arguments; the fragment takes no Bundle state.
     */
    public static FriendListFragment create() {
        FriendListFragment fragment = new FriendListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the activity in the light device-default theme and inflates through a cloned
        // inflater, so the list uses that theme whatever the activity's theme is.
        Context context =
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_Light);
        convertView =
                inflater.cloneInContext(context).inflate(R.layout.pubnub_friendlist_screen,
                                                         container, false);

        // Order matters here. initIds assigns friendListView before the adapter is set on it, and
        // fetchFriendsFromDB fills friendList before the adapter exists, because getCount reads
        // its size.
        initIds();
        fetchFriendsFromDB();
        adapter = new FriendListAdapter();
        friendListView.setAdapter(adapter);
        return convertView;
    }

    private void initIds() {
        friendListView = (ListView) convertView.findViewById(R.id.friendListView);
        noDataTextView = (TextView) convertView.findViewById(R.id.noDataFoundTextView);
        noDataTextView.setVisibility(View.GONE);
        friendListView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the chat screen with the channel id, the attendee id and a from value of H as extras.
     */
    private void openChatWindow(String chID, String attendeeId) {
        Intent mIntent = new Intent(getActivity(), PubnubMainActivity.class);
        mIntent.putExtra("channel", chID);
        mIntent.putExtra("attendee_id", attendeeId);
        mIntent.putExtra("from", "H");
        startActivity(mIntent);
    }

    /*
     * Calling Request friends API.
     */
    RequestFriends mAsyncTask = null;

    /**
     * Runs RequestFriends; when it completes, reloads friendList from the database and refreshes
     * the adapter. Without a network it does nothing, and any exception while starting or
     * reloading is swallowed.
     */
    private void refreshFriends() {

        Log.e("Request Friend API", " From Friend List Fragment");
        RequestFriends mRequestTask = new RequestFriends(getActivity(), new TaskComplete() {

            @Override
            public void onTaskCompleteResponse(String mResponse) {

            }

            @Override
            public void onTaskComplete() {
                try {
                    fetchFriendsFromDB();
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }
        });
        try {
            // Calling request friend api
            if (Utils.haveNetwork(getActivity())) {
                // From API 11 the task goes on the shared thread pool, so it runs alongside other
                // AsyncTasks instead of queuing behind them on the default serial executor.
                if (Build.VERSION.SDK_INT >= 11) {
                    mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    mRequestTask.execute();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reloads friendList on the calling thread, then posts the adapter refresh to the UI thread,
     * creating and attaching the adapter if none exists yet. The service handler, the host
     * activity and onResumeFragment all come through here.
     */
    public void updateListView() {

        fetchFriendsFromDB();
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new FriendListAdapter();
                    friendListView.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Binds each row straight from friendList by position; the holder field is reassigned on every
     * getView call.
     */
    private class FriendListAdapter extends BaseAdapter {

        ViewHolder holder;

        FriendListAdapter() {
            // This runs after the field initializer below, because Java runs instance initializers
            // before the constructor body, so a first-event sort order of firstname (in any case)
            // leaves the flag true. For example, first name Ann and last name Lee show as Ann Lee
            // when the flag is set and as Lee, Ann otherwise. GridHome.eventList must hold at
            // least one event.
            if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname")) {
                firstname_lastname = true;
            }
        }

        boolean firstname_lastname = false;

        @Override
        public int getCount() {
            // friendList must not be null here; creating the adapter only after the first fetch
            // ensures that.
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is provided; rows read their data from friendList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row inflates the layout and caches its child views in a ViewHolder tag; a
            // recycled row just takes the tag back and skips the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                        getActivity().getLayoutInflater().inflate(R.layout.pubnub_friendlist_row,
                                                                  null);
                holder.imageView = ((ImageView) convertView.findViewById(R.id.picImageView));
                holder.nameTextView = ((TextView) convertView.findViewById(R.id.nameTextView));
                holder.acceptButton = (Button) convertView.findViewById(R.id.acceptButton);
                holder.declineButton = (Button) convertView.findViewById(R.id.declineButton);
                holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.buttonLayout);
                holder.presenceTextView =
                        (TextView) convertView.findViewById(R.id.presenceTextView);
                holder.statusTextView = (TextView) convertView.findViewById(R.id.statusTextView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Friends get a presence circle. A non-empty presenceStatus shows green only for
            // online (any case) and red otherwise, with the status text showing the raw value, so
            // Away gives a red circle and the word Away. A null or empty status gives red and
            // offline. All other rows get a grey question mark and say whether the request was
            // received or sent.
            if (friendList.get(position).isFriend.equalsIgnoreCase("true")) {
                // Clears the question mark that a recycled non-friend row may still carry.
                holder.presenceTextView.setText("");
                if (friendList.get(position).presenceStatus != null
                        && !TextUtils.isEmpty(friendList.get(position).presenceStatus)) {
                    if (friendList.get(position).presenceStatus.equalsIgnoreCase("online")) {
                        holder.presenceTextView.setBackgroundResource(R.drawable.circle_green);
                    } else {
                        holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                    }
                    holder.statusTextView.setText(friendList.get(position).presenceStatus);
                } else {
                    holder.statusTextView.setText("offline");
                    holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
                }
            } else {
                holder.presenceTextView.setText("?");
                holder.presenceTextView.setBackgroundResource(R.drawable.grey_round);
                if (friendList.get(position).request.equalsIgnoreCase("received")) {
                    holder.statusTextView.setText("Pending Contact Request");
                } else {
                    holder.statusTextView.setText("Request already sent");
                }
            }

            // Image loading failures are ignored so the rest of the row still binds.
            try {
                ImageLoader.getInstance().displayImage(friendList.get(position).attendeeImageUrl,
                                                       holder.imageView,
                                                       Utils.getDisplayOptions());
            } catch (Exception e) {
            }
            if (firstname_lastname) {
                try {
                    holder.nameTextView.setText(friendList.get(position).attendeeFirstName + " "
                            + friendList.get(position).attendeeLastName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    holder.nameTextView.setText(friendList.get(position).attendeeLastName + ", "
                            + friendList.get(position).attendeeFirstName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A new listener per bind captures position and reads friendList when clicked, so it
            // acts on whatever entry sits at that position after the latest reload.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row with isFriend false and request sent opens the chat, and a row with
                    // isFriend false and any other request opens the accept dialog; every other
                    // row opens the chat. Binding tests isFriend against true while this tests
                    // against false, so any third value draws as a request but opens the chat.
                    if (friendList.get(position).isFriend.equalsIgnoreCase("false")) {
                        if (friendList.get(position).request.equalsIgnoreCase("sent")) {
                            openChatWindow(friendList.get(position).channelId,
                                           friendList.get(position).attendeeId);
                        } else {
                            // The dialog gets the attendee's names, image, id and request text;
                            // its callback receives the server's reply.
                            ChatDialogs mDialogs = new ChatDialogs(getActivity());
                            mAlertDialog =
                                    mDialogs.showAcceptChatDialog(friendList.get(position).attendeeFirstName,
                                                                  friendList.get(position).attendeeLastName,
                                                                  friendList.get(position).attendeeImageUrl,
                                                                  friendList.get(position).attendeeId,
                                                                  friendList.get(position).requestText,
                                                                  new TaskComplete() {

                                                                      @Override
                                                                      public void onTaskCompleteResponse(String mResponse) throws JSONException {
                                                                          // The dialog closes first, whatever the reply holds.
                                                                          mAlertDialog.dismiss();
                                                                          JSONObject mJson = null;
                                                                          String mStatus = null, mError =
                                                                                          null;
                                                                          // A null reply does nothing more, and a non-JSON
                                                                          // reply throws JSONException out of the callback.
                                                                          // status and msg are read separately, each left null
                                                                          // when missing. For example, status 1 with msg
                                                                          // Accepted reruns refreshFriends and toasts
                                                                          // Accepted, while status 0 only toasts the message.
                                                                          if (mResponse != null) {
                                                                              mJson =
                                                                                      new JSONObject(mResponse);

                                                                              if (mJson != null) {
                                                                                  try {
                                                                                      mStatus =
                                                                                              mJson.getString("status");
                                                                                  } catch (Exception e) {
                                                                                  }
                                                                                  try {
                                                                                      mError =
                                                                                              mJson.getString("msg");
                                                                                  } catch (Exception e) {
                                                                                  }
                                                                                  if (mStatus != null
                                                                                          && mStatus.equalsIgnoreCase("1")) {
                                                                                      refreshFriends();
                                                                                  }

                                                                                  Toast.makeText(getActivity(),
                                                                                                 mError,
                                                                                                 Toast.LENGTH_SHORT).show();
                                                                              }
                                                                          }

                                                                      }

                                                                      @Override
                                                                      public void onTaskComplete() {

                                                                      }
                                                                  });
                            // mAlertDialog is assigned before show, so the callback can dismiss
                            // it.
                            mAlertDialog.show();
                        }
                    } else {
                        openChatWindow(friendList.get(position).channelId,
                                       friendList.get(position).attendeeId);
                    }
                }
            });
            return convertView;
        }

    }

    // View Holder for ListView
    class ViewHolder {
        TextView nameTextView, statusTextView, presenceTextView;
        ImageView imageView;
        Button acceptButton, declineButton;
        LinearLayout buttonLayout;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called by the host pager when this page is left; drops the service binding.
     */
    @Override
    public void onPauseFragment() {
        doUnbindService();
    }

    /**
     * Binds again only if the service is running.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkIfServiceIsRunning();
    }

    /**
     * Called by the host pager when this page becomes current: reloads the list, then binds. Any
     * failure is ignored.
     */
    @Override
    public void onResumeFragment() {
        try {
            updateListView();
            checkIfServiceIsRunning();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the database through DBHandler, reads all friend records for the logged attendee id,
     * then closes it, all on the calling thread. The result is cast to ArrayList, so getAllRecords
     * must return one. If the read throws, friendList stays the empty list created first rather
     * than the previous contents.
     */
    private void fetchFriendsFromDB() {
        friendList = new ArrayList<FriendsDto>();
        DBHandler dbHandler = DBHandler.getInstance(getActivity());
        SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
        FriendsDao userDao = FriendsDao.getInstance();

        friendList =
                (ArrayList<FriendsDto>) userDao.getAllRecords(_sqlDb,
                                                              Prefrences.getPrefrences(getActivity()).getLoggedAttendeeId());
        dbHandler.closeDB(_sqlDb);
    }

    /**
     * Required by FragmentLifecycle; no work here.
     */
    @Override
    public void updateData() {
    }

    /**
     * The isRunning check keeps this fragment from creating the service itself, since binding with
     * BIND_AUTO_CREATE would start it.
     */
    private void checkIfServiceIsRunning() {

        if (PubNubService.isRunning()) {
            doBindService();
        }

    }

    /**
     * Receives service messages on the looper of the thread that builds the fragment, since
     * mMessenger creates the handler at construction. Both handled codes just reload the list, and
     * other codes go to the base Handler.
     */
    @SuppressLint("HandlerLeak")
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // pubnub message
            case PubNubService.PRESENCE_STATUS: {

                Bundle extras = msg.getData();
                String message = extras.getString("Duration");
                updateListView();
                break;
            }

            // presence message
            case PubNubService.MSG_SET_LONG_VALUE: {
                updateListView();
                break;
            }
            default:
                super.handleMessage(msg);
            }
        }
    }

    /** Messenger for communicating with the PubnubService */
    Messenger mService = null;
    /** Flag indicating whether we have called bind on the PubnubService */
    boolean mIsBound;
    /** Target we publish for clients to send messages to IncomingHandler */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    /** Class for interacting with the remote PubnubService */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the PubnubService has been
            // established, giving us the service object we can use to
            // interact with the PubnubService.
            // We want to communicate with the
            // service using the IBinder object, so here we can appropriately
            // create a Messenger that will send the messages directly.
            mService = new Messenger(service);
            try {
                // Register this client with the service
                Message msg = Message.obtain(null, PubNubService.MSG_REGISTER_CLIENT);
                // replyTo carries mMessenger so the service can send messages back to
                // IncomingHandler; the empty Bundle adds no data. A RemoteException leaves the
                // fragment bound but unregistered.
                msg.replyTo = mMessenger;
                Bundle bundle = new Bundle();
                msg.setData(bundle);
                mService.send(msg);
            } catch (RemoteException e) {
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the PubnubService has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
        }
    };

    /**
     * mIsBound turns true as soon as the bind is requested, before onServiceConnected, so
     * doUnbindService still unbinds a connection that never finished.
     */
    void doBindService() {
        // Bind to the PubnubService
        getActivity().bindService(new Intent(getActivity(), PubNubService.class),
                                  mConnection,
                                  Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Unbinds on destroy in case the pager never called onPauseFragment; exceptions are printed,
     * not rethrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            doUnbindService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while mIsBound is false, so calls from both onPauseFragment and onDestroy
     * unbind only once. The unregister message carries the same mMessenger used to register.
     */
    void doUnbindService() {
        if (mIsBound) {
            // If we have received the service, and hence registered with it, then
            // now is the time to unregister.
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, PubNubService.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service
                    // has crashed.
                }
            }
            // Detach our existing connection.
            getActivity().unbindService(mConnection);
            mIsBound = false;
        }
    }

}
