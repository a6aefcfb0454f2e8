/*
 * Shows the logged-in attendee's recent chat contacts from the local contact table in a list, and
 * keeps that list current while bound to PubNubService. Each resume, whether from onResume or the
 * host's onResumeFragment, reloads chatList from the database, attaches or notifies the single
 * adapter, and binds to the service if it is already running. Once connected, the fragment
 * registers mMessenger, so service messages reach IncomingHandler and repeat the same reload. Row
 * clicks open PubnubMainActivity for the contact's channel or, for received friend requests, show
 * an accept dialog whose success refreshes friends and restarts the service.
 */
package com.torbevo.pubnub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.pubnub.apicalls.ChatDialogs;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnub.db.ContactTableDao;
import com.torbevo.pubnub.db.ContactTableDto;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.DTO;
import com.torbevo.pubnub.db.FriendsDto;
import com.torbevo.pubnubcore.MyPubNub;
import com.torbevo.pubnubcore.TaskComplete;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentChatUsers extends Fragment implements FragmentLifecycle{

	/**
	 * Bundle key that onSaveInstanceState writes and onCreate reads to carry mContent across
	 * fragment recreation.
	 */
	private static final String KEY_CONTENT = "RecentChatUsers:Content";
	private ListView listView;
	private MyListAdapter myAdapter;
	public final static String TAG ="RecentChatUsers";
	private String mContent = "???";
	/**
	 * The adapter reads this field on every call, and fetchRecentChatFromDB swaps in a whole new
	 * list. Reloading and then notifying the adapter is therefore the full update path.
	 */
	List<com.torbevo.pubnub.db.ContactTableDto> chatList = new ArrayList<com.torbevo.pubnub.db.ContactTableDto>();
	TextView noDataTextView;


	Messenger mService = null;
	boolean mIsBound;
	/**
	 * Sent as replyTo with both the register and unregister messages, so the service's messages
	 * are handled by IncomingHandler on the looper of the thread that constructed the fragment.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	DTO _dtoObject;
	List<FriendsDto> channelList = new ArrayList<FriendsDto>();
	View convertView;
	AlertDialog mAlertDialog;
	ImageLoader imgLoader = null;
	DisplayImageOptions options;


	public static RecentChatUsers create() {
		return new RecentChatUsers();
	}

	@Override
	public void onAttach(Activity actvity) {
		super.onAttach(actvity);
		setDisplayOptions();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContent keeps its default "???" unless a saved bundle actually contains the key.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_CONTENT)) {
				mContent = savedInstanceState.getString(KEY_CONTENT);
			}
		}
		imgLoader = ImageLoader.getInstance();

	}

	/**
	 * Holding the references to the widgets.
	 */

	class ViewHolder{
		ImageView userImageView;
		ImageView presenceIndicatorImageView;
		TextView messageTextView,userNameTextView,timeTextView,presenceTextView,unreadCounterTextView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept in a field because initIds looks its widgets up through it.
		// dbHandler is set here, and fetchRecentChatFromDB and createCommaString dereference it,
		// so the view must be created before either runs.
		convertView =inflater.inflate(R.layout.pubnub_recent_chat_screen, null);
		initIds();
		dbHandler = DBHandler.getInstance(getActivity());
		return convertView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Fetching the history of the given channel. Adding the fetched records to Utils.messageList
	 * @param parameterChannel channel whose history is fetched
	 */ 
	void fetchParticularHistory(final String parameterChannel){
		// A count of 1 asks for only the latest message on the channel. Element 0 of the response
		// holds the message list. Each JSONObject entry carries a "pn_other" string, which is
		// parsed again as JSON with the keys Message, Name, time, Message_Type and attendee_id.
		MyPubNub.getInstance(getActivity()).history(parameterChannel, 1,  new  Callback () {
			@Override
			public void successCallback(String channel, Object message) {
				if(message instanceof JSONArray){
					JSONArray array = (JSONArray)message;
					try {
						JSONArray obj1 = array.getJSONArray(0);
						Object value1;

						for(int i=0;i< obj1.length();i++ ){
							value1 = obj1.get(i);
							if(value1 instanceof JSONObject){
								JSONObject mJsonObj = null;
								JSONObject json_obj = null;

								String mInnerString = null;
								try {
									mJsonObj = (JSONObject) value1;
								} catch (Exception e) {
								}
								try {
									mInnerString = mJsonObj.getString("pn_other");
								} catch (Exception e) {
								}
								try {
									if(!TextUtils.isEmpty(mInnerString))
										json_obj = new JSONObject(mInnerString);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Each field is read in its own try, so a missing key leaves only
								// that field unset. When pn_other is absent, json_obj stays null,
								// every read fails, and a message with no fields is still added.
								ChatMessage customMessage = new ChatMessage();
								try {
									customMessage.actualMessage = json_obj.getString("Message");
								} catch (Exception e) {
								}
								try {
									customMessage.userName = json_obj.getString("Name");
								} catch (Exception e) {
								}
								try {
									customMessage.messageTime = json_obj.getString("time");
								} catch (Exception e) {
								}
								try {
									customMessage.messageType = json_obj.getString("Message_Type");
								} catch (Exception e) {
								}
								try {
									customMessage.attendee_id = json_obj.getString("attendee_id");
								} catch (Exception e) {
								}
								// Messages taken from history count as already delivered.
								customMessage.messageDeliveryStatus = true;

								/**
								 * Adding messages to Utils.messageList
								 */
								Utils.messageList.add(customMessage);
							}					
						}
					} catch (Exception e) {           
						Log.e("Fetch History Error", ""+e.getMessage());
						e.printStackTrace();
					}
				}
			}
			@Override
						public void errorCallback(String channel, PubnubError error)
						{ Log.e("Fetch History Error", ""+error.getErrorString()); }
					});
	}

	/**
	 * Used to Bind the existing service with fragment.
	 */
	void doBindService() {
		getActivity().bindService(new Intent(getActivity(),
				PubNubService.class), mConnection, Context.BIND_AUTO_CREATE);
		// The flag is set as soon as binding is requested, before onServiceConnected runs. Client
		// registration happens only later, in mConnection.
		mIsBound = true;
	}

	void doUnbindService() {
		// The fragment unregisters first so the service stops addressing mMessenger, then it
		// unbinds even if the send failed. The flag check makes repeated calls harmless, for
		// example onPauseFragment followed by onDestroy.
		if (mIsBound) {
			if (mService != null)
				try {
					// Unregister this client from the service
					Message msg = Message.obtain(null, PubNubService.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} 
			catch (RemoteException e) {
			}
			getActivity().unbindService(mConnection);
			mIsBound = false;
		}
	}

	private void checkIfServiceIsRunning() {
		// The fragment binds only when the service reports that it is running, so resuming never
		// creates the service through BIND_AUTO_CREATE.
		if (PubNubService.isRunning()) 
			doBindService();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The data is loaded before the adapter is set or notified, so the list always shows the
		// freshly read rows.
		fetchRecentChatFromDB();
		setAdapter();
		checkIfServiceIsRunning();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) 
		{
			// Service messages that change the recent chats reload the list
			switch (msg.what) 
			{
			// All three service messages trigger the same full reload from the database. Any other
			// message code falls through to Handler's default handling.
			case PubNubService.MSG_SET_LONG_VALUE:
				updateListView();
				break;

			case PubNubService.COMING_MESSAGE:
				updateListView();
				break;
			case PubNubService.ONLINE_STATUS:
				updateListView();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() 
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) 
		{
			/**
			 * When connected to the service, registers this fragment's
			 * messenger with it.
			 */
			mService = new Messenger(service);
			try 
			{
				// A failed send is ignored, which leaves the fragment bound but not registered for
				// updates.
				Message msg = Message.obtain(null, PubNubService.MSG_REGISTER_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} 
			catch (RemoteException e) 
			{
			}
		}

		/**
		 * Setting the mService to NULL. 
		 */
		public void onServiceDisconnected(ComponentName className) 
		{
			// mIsBound stays true here, so a later doUnbindService skips the unregister message
			// but still unbinds.
			mService = null;
		}
	};
	ProgressDialog progressDialog = null;
	DBHandler dbHandler;
	public void fetchRecentChatFromDB(){

		List<ContactTableDto> tempList;
		// The database is opened and closed around this single read. Because the read's exception
		// is caught, closeDB is always reached.
		SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
		ContactTableDao userDao = ContactTableDao.getInstance();
		try {
			// Records are filtered by the attendee id stored in preferences. If the read throws,
			// tempList becomes null and chatList keeps its previous rows, so the old list stays on
			// screen rather than an empty one.
			tempList = userDao.getRecords(_sqlDb,Prefrences.getPrefrences(getActivity()).getLoggedAttendeeId());
		} catch (Exception e) {
			tempList = null;
		}
		dbHandler.closeDB(_sqlDb);

		if(tempList != null){
			this.chatList = tempList;
		}
	}

	/**
	 * Returns the channel names stored in the contact table.
	 * @return list of channel names
	 */
	public List<String> createCommaString(){
		// The channels are read with a null second argument and no exception handling, so database
		// errors propagate to the caller.
		List<String> channelsList = null;
		SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
		ContactTableDao userDao = ContactTableDao.getInstance();
		channelsList = userDao.getChannels(_sqlDb ,null);
		dbHandler.closeDB(_sqlDb);
		return channelsList;
	}

	/**
	 * Used for initiating the xml ids.
	 */
	private void initIds(){
		listView = (ListView) convertView.findViewById(R.id.recentChatListView);
		noDataTextView = (TextView) convertView.findViewById(R.id.noDataFoundTextView);
		// When the view is created, the list starts visible and the no-data text starts hidden.
		listView.setVisibility(View.VISIBLE);
		noDataTextView.setVisibility(View.GONE);
	}

	private void setAdapter(){

		// The adapter is created once; later calls attach it to a recreated list view if needed
		// and notify it, because it reads the current chatList field directly.
		if(myAdapter==null){
			Log.i(TAG,"run: new Adapter");
			myAdapter = new MyListAdapter();
			listView.setAdapter(myAdapter);
		}else{
			Log.i(TAG,"run: Adapter notified");
			if(listView.getAdapter()!=myAdapter)
				listView.setAdapter(myAdapter);
			myAdapter.notifyAdapter();
		}

	}

	/**
	 *  Reloads the recent chats from the database and refreshes the list view.
	 */
	public void updateListView(){
		Log.d("Recent Chat User", "List Updated");
		// This follows the same reload-then-notify path as onResume, minus the service binding.
		fetchRecentChatFromDB();
		setAdapter();
	}

	public class MyListAdapter extends BaseAdapter {
		ViewHolder holder;
		
		/**
		 * The name order is fixed once, when the adapter is built, from the first event's
		 * sort_order. "firstname" in any case gives "First Last", and anything else gives "Last,
		 * First". GridHome.eventList must hold at least one event.
		 */
		boolean firstname_lastname = false;  
		public MyListAdapter(){
			if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname"))
				firstname_lastname=true;
			
		}
		@Override
		public int getCount() {
			return chatList.size();
		}

		@Override
		public Object getItem(int position) {
			return chatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they do not stay stable for a contact across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// The row is inflated against the parent without being attached, so it gets the
			// parent's layout params. The holder field is overwritten on every call and only ever
			// refers to the current row.
			if(convertView == null){
				holder = new ViewHolder();
				convertView= getActivity().getLayoutInflater().inflate(R.layout.pubnub_recent_chat_list_row,parent,false);
				holder.userImageView = (ImageView) convertView.findViewById(R.id.recentChatListImageView);
				holder.messageTextView = (TextView) convertView.findViewById(R.id.messageTextView);
				holder.userNameTextView = (TextView) convertView.findViewById(R.id.userNameTextView);
				holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
				holder.presenceIndicatorImageView = (ImageView) convertView.findViewById(R.id.presenceIndicatorImageView);
				holder.presenceTextView = (TextView) convertView.findViewById(R.id.presenceTextView);
				holder.unreadCounterTextView = (TextView) convertView.findViewById(R.id.unreadCounterTextView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			/**
			 * Set the last message from chat_message column from com.torbevo.pubnub.db.ContactTableDto
			 */
			try {
				if(TextUtils.isEmpty(chatList.get(position).chat_message))
					holder.messageTextView.setText("");
				else {
					try {
						// Each "?&" is turned back into an apostrophe before the non-lossy ASCII
						// decoding, so a stored "it?&s" shows "it's". If decoding fails, a
						// recycled row keeps its previous message text.
						String mesage = Utils.decodeFromNonLossyAscii(chatList.get(position).chat_message.replace("?&", "'"));    
						holder.messageTextView.setText(mesage);
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			/** 
			 * Set the time of last message from time column from com.torbevo.pubnub.db.ContactTableDto
			 */
			try {
				if(!TextUtils.isEmpty(chatList.get(position).time)){
					// The time is shown as the second space-separated token, so "X 10:42:05"
					// displays "10:42:05". An empty value or one without a space leaves a recycled
					// row's previous time in place.
					holder.timeTextView.setText(""+chatList.get(position).time.split(" ")[1]);
				}
			} catch (Exception e) {
			}

			/**
			 * Set the presence status
			 * Show the green dot if online
			 * else the red dot for offline
			 */
			try {
				// A null presenceStatus throws here and is caught. The friend-status block below
				// then overrides this colour for rows whose flag is "true" or "false".
				if(chatList.get(position).presenceStatus.equalsIgnoreCase("online")){
					holder.presenceTextView.setBackgroundResource(R.drawable.circle_green);
				}else{
					holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);	
				}
			} catch (Exception e) {
			}
			/**
			 * If already friend TRUE, displayed via Green,RED Dot
			 * If already friend FALSE, displays a grey dot with "?"
			 */
			try {
				// For friends, a null presence shows red. For non-friends, both request_status
				// branches use the same grey dot with "?". Any other flag value leaves the colour
				// from the block above and the row's previous text.
				if(chatList.get(position).isAlreadyFriend.equalsIgnoreCase("true")){
					if(chatList.get(position).presenceStatus == null){
						holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
					}else if(chatList.get(position).presenceStatus.equalsIgnoreCase("online")){
						holder.presenceTextView.setBackgroundResource(R.drawable.circle_green);
					}else{
						holder.presenceTextView.setBackgroundResource(R.drawable.circle_red);
					}

					holder.presenceTextView.setText("");

				}
				else if(chatList.get(position).isAlreadyFriend.equalsIgnoreCase("false")){
					if(chatList.get(position).request_status.equalsIgnoreCase("received"))
						holder.presenceTextView.setBackgroundResource(R.drawable.grey_round);
					else
						holder.presenceTextView.setBackgroundResource(R.drawable.grey_round);
					holder.presenceTextView.setText("?");
				}
			} catch (Exception e) {
			}
			/**
			 * Set the Image of User.
			 */
			try {
				// The image uses Utils.getDisplayOptions(), not the options field built in
				// onAttach.
				ImageLoader.getInstance().displayImage(chatList.get(position).attendee_image  , holder.userImageView  , Utils.getDisplayOptions());
			} catch (Exception e) {
			}

			/**
			 * Set the name of the selected User
			 */



			if(firstname_lastname){
				try {
					holder.userNameTextView.setText(""+chatList.get(position).attendee_first_name+" "+chatList.get(position).attendee_last_name);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}else{
				try {
					holder.userNameTextView.setText(""+chatList.get(position).attendee_last_name+", "+chatList.get(position).attendee_first_name );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/**
			 * Set the Unread Counter.
			 */
			try {
				// Both branches set the colour and the counter's visibility, so a recycled row
				// never keeps an earlier row's unread state. For example, a flag of 3 shows an
				// orange message and the counter "3".
				if(chatList.get(position).unread_flag>0){
					holder.messageTextView.setTextColor(Color.parseColor("#FCB321"));
					holder.unreadCounterTextView.setVisibility(View.VISIBLE);
					holder.unreadCounterTextView.setText(chatList.get(position).unread_flag+"");
				}else{
					holder.messageTextView.setTextColor(Color.parseColor("#3d3d3d"));
					holder.unreadCounterTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}

			/**
			 * Handling the clicks of the user list.
			 * Not yet a friend and request not sent by us: show the Accept/Reject dialog.
			 * Otherwise: open the chat window.
			 */
			convertView.setOnClickListener(new View.OnClickListener(){
				// A new listener is attached on every bind and captures position. chatList is read
				// when the click happens, so after a reload the position indexes the new list.
				@Override
				public void onClick(View v) {
					if(chatList.get(position).isAlreadyFriend.equalsIgnoreCase("false")){
						// Requests this user sent open the chat directly, the same as for friends.
						// Only received requests show the accept dialog, and only with network
						// available.
						if(chatList.get(position).request_status.equalsIgnoreCase("sent"))
							openChatWindow(chatList.get(position).channel_id,chatList.get(position).attendee_id);
						else{
							if(!Utils.haveNetwork(getActivity())){
								Toast.makeText(getActivity(), "No internet connectivity available", Toast.LENGTH_SHORT).show();
							}else{
								ChatDialogs mDialogs = new ChatDialogs(getActivity());
								mAlertDialog = mDialogs.showAcceptChatDialog(chatList.get(position).attendee_first_name, chatList.get(position).attendee_last_name,chatList.get(position).attendee_image , 
										chatList.get(position).attendee_id, Utils.decodeFromNonLossyAscii(chatList.get(position).request_text), new TaskComplete() {
									@Override
									public void onTaskComplete() {    
									}
									@Override
									public void onTaskCompleteResponse(String mResponse) throws JSONException {
										// The dialog is dismissed before the response is parsed. A
										// response that is not JSON throws JSONException out of
										// this callback. The "msg" value is toasted whatever the
										// status, while only status "1" refreshes friends.
										mAlertDialog.dismiss();
										String mStatus = null;
										String mError = null;
										if(mResponse!= null){
											JSONObject mJson = new JSONObject(mResponse);
											if(mJson!=null) {
												try { mStatus = mJson.getString("status"); } catch (Exception e) { }
												try { mError = mJson.getString("msg");   } catch (Exception e) { }
												if(mStatus!=null && mStatus.equalsIgnoreCase("1")){
													refreshFriends();
												}
												Toast.makeText(getActivity(), mError, Toast.LENGTH_SHORT).show();
											}
										}
									}
								});
								mAlertDialog.show();						
							}
						}
					}else{
						openChatWindow(chatList.get(position).channel_id,chatList.get(position).attendee_id);
					}
				}}); 

			return convertView;
		}

		public void notifyAdapter(){
			notifyDataSetChanged();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mContent is saved under KEY_CONTENT so onCreate can restore it.
		outState.putString(KEY_CONTENT,mContent);
	}

	private void openChatWindow(String channelId, String attendeeId){
		Intent mIntent = new Intent(getActivity(),PubnubMainActivity.class);
		mIntent.putExtra("channel", channelId);
		mIntent.putExtra("attendee_id", attendeeId);
		// The target activity receives the channel, attendee_id and a "from" marker of "H".
		mIntent.putExtra("from", "H");
		startActivity(mIntent);
	}
	private void refreshFriends(){
		Log.e("Request Friend API", " From Recent Chat User");
		RequestFriends mRequestTask = new RequestFriends(getActivity(), new TaskComplete() {
			@Override
			public void onTaskComplete() {
				try{ 
					// The service is stopped and then started again, and any exception from this
					// is swallowed.
					getActivity().stopService(new Intent(getActivity(),PubNubService.class));
					getActivity().startService(new Intent(getActivity(),PubNubService.class));
				}catch(Exception e){
				}
			}

			@Override
			public void onTaskCompleteResponse(String mResponse)
					throws JSONException {

			}
		});
		try{
			if(Utils.haveNetwork(getActivity())) {
				// From HONEYCOMB on, the task runs on the thread pool in parallel with other
				// AsyncTasks instead of on the serial default executor. Without network the
				// request is skipped silently.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					mRequestTask.execute();
				}
			}
		}catch(Exception e){}
	}

	/**
	 * colorCode must be a value Color.parseColor accepts, such as "#3d3d3d". Anything else throws
	 * IllegalArgumentException after the text has already been set.
	 */
	void setPresenceStatusText(TextView textView,String colorCode, String text){
		textView.setText(text);
		textView.setTextColor(Color.parseColor(colorCode));
	}

	@Override
	public void onResumeFragment() {
		// The host calls this when the fragment becomes current. It binds before reloading, the
		// reverse of onResume, but both end with the data loaded and the service bound if running.
		Log.i(TAG,"onResumeFragment: Fragment Informed");
		checkIfServiceIsRunning();
		fetchRecentChatFromDB();
		setAdapter();
	} 
	@Override
	public void onPauseFragment() {
		// Unbinding happens here and in onDestroy, not in onPause.
		doUnbindService();
	}
	private void setDisplayOptions(){
		// Missing URIs show no_image_2 and failed loads show ic_launcher. Images are drawn with a
		// 10px corner radius and a 10px margin.
		options =  new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.drawable.no_image_2)
		.showImageOnFail(R.drawable.ic_launcher)
		.resetViewBeforeLoading(false)  
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(10, 10))
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888) 
		.build();
	}

	@Override
	public void updateData() {
		// The host's data-change callback runs the same reload as a service message.
		updateListView();
	}
	@Override
	public void onDestroy() { 
		super.onDestroy();
		try {
			// Exceptions from unbinding are logged rather than propagated out of onDestroy.
			doUnbindService();
		} catch (Exception e) {
			Log.e("Error in Destroy", e.getMessage());
		} 
	}
}
