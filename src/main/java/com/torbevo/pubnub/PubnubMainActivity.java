/*
 * Runs one chat screen: onCreate resolves the title, clears Utils.messageList, requests the
 * channel history and starts and binds PubNubService, and the binding's connection registers this
 * screen's Messenger with the channel. A COMING_MESSAGE reply from the service reaches
 * IncomingHandler, which calls refreshList. refreshList copies the shared list into shownMessages
 * for ChatAdapter and records the channel in ContactTable. Sending needs the binding to be
 * connected first, because the outgoing message travels to the service through mService. onResume
 * and onPause mark the channel as open or closed for the service, and onDestroy unregisters and
 * unbinds.
 */
package com.torbevo.pubnub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.R;
import com.torbevo.pubnub.apicalls.MarkchatMessagesRead;
import com.torbevo.pubnub.apicalls.SyncChatWithServer;
import com.torbevo.pubnub.db.ChannelDao;
import com.torbevo.pubnub.db.ContactTableDao;
import com.torbevo.pubnub.db.ContactTableDto;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnub.db.FriendsDto;
import com.torbevo.pubnubcore.MyPubNub;
import com.pubnub.api.Callback;
import com.pubnub.api.PubnubError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat window for one channel. Extras: "channel", "attendee_id" (the other attendee) and, from a
 * notification, "attendee_name". It shows the channel history plus the messages PubNubService
 * adds to Utils.messageList, and sends new messages through the bound service.
 */
public class PubnubMainActivity extends Activity {

	/**
	 * Used both to stamp sent messages and to parse every message time in formatTime, so history
	 * times must use this same layout to get day headers and clock times.
	 */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Passed as the count to the history call; messages older than the last 100 are never shown
	 * here.
	 */
	private static final int HISTORY_COUNT = 100;

	private String channelId;
	private String attendeeId;
	private String attendeeName = "";
	/**
	 * Compared with each message's attendee_id in getView to pick the side of the row, and sent as
	 * the sender id.
	 */
	private String loggedId;

	private EditText inputEditText;
	private ChatAdapter adapter;
	/**
	 * Copy of Utils.messageList taken on the UI thread, so the service thread appending to the
	 * shared list never changes the adapter's data behind the list view.
	 */
	private final List<ChatMessage> shownMessages = new ArrayList<ChatMessage>();

	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected; sendMessage
	 * refuses to send while it is null.
	 */
	Messenger mService = null;
	/**
	 * Set as soon as bindService is called, so doUnbindService unbinds even when the connection
	 * never completed, and only once.
	 */
	boolean mIsBound;
	/**
	 * Given as replyTo on register and unregister, so the service can reach IncomingHandler and
	 * tell which client is leaving.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pubnub_chat_screen);

		channelId = getIntent().getStringExtra("channel");
		attendeeId = getIntent().getStringExtra("attendee_id");
		loggedId = Prefrences.getPrefrences(this).getLoggedAttendeeId();

		// The name comes from the friend row of this channel; the notification's name is the
		// fallback when there is none.
		DBHandler dbHandler = DBHandler.getInstance(this);
		SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
		FriendsDto friend = FriendsDao.getInstance().fetchAttendeeDetailOnTheBasisOfChannelId(sqLiteDatabase, channelId, loggedId);
		dbHandler.closeDB(sqLiteDatabase);
		// TextUtils.isEmpty treats both null and "" as no friend row, so the notification extra is
		// tried next; if neither exists the title stays "".
		if (!TextUtils.isEmpty(friend.attendeeId)) {
			attendeeName = friend.attendeeFirstName + " " + friend.attendeeLastName;
		} else if (getIntent().getStringExtra("attendee_name") != null) {
			attendeeName = getIntent().getStringExtra("attendee_name");
		}

		((TextView) findViewById(R.id.chatTitleTextView)).setText(attendeeName);
		inputEditText = (EditText) findViewById(R.id.chatInputEditText);
		ListView chatListView = (ListView) findViewById(R.id.chatListView);
		adapter = new ChatAdapter();
		chatListView.setAdapter(adapter);
		findViewById(R.id.chatSendButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});

		// Cleared before the asynchronous history arrives, so messages of a previously opened chat
		// are not shown under this title meanwhile.
		Utils.messageList.clear();
		fetchHistory();

		// Starting the service as well as binding it keeps it alive after this screen unbinds in
		// onDestroy.
		if (!PubNubService.isRunning()) {
			startService(new Intent(this, PubNubService.class));
		}
		doBindService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While this screen is visible the service neither notifies nor counts unread messages
		// of this channel.
		PubNubService.setSCREEN_VISIBILITY(true);
		// Cleared back to "" in onPause, so only a visible chat counts as the open channel.
		Prefrences.getPrefrences(this).setOpenChannel(channelId);

		DBHandler dbHandler = DBHandler.getInstance(this);
		SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
		ChannelDao.getInstance().resetUnreadCount(sqLiteDatabase, channelId);
		dbHandler.closeDB(sqLiteDatabase);
		new MarkchatMessagesRead(this, channelId);

		// Picks up messages appended to the shared list while the screen was paused.
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PubNubService.setSCREEN_VISIBILITY(false);
		Prefrences.getPrefrences(this).setOpenChannel("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		doUnbindService();
	}

	/**
	 * Replaces Utils.messageList with the last HISTORY_COUNT messages of the channel.
	 */
	private void fetchHistory() {
		MyPubNub.getInstance(this).history(channelId, HISTORY_COUNT, new Callback() {
			@Override
			public void successCallback(String channel, Object message) {
				// Replies that are not arrays are ignored, leaving the list as it was.
				if (message instanceof JSONArray) {
					final List<ChatMessage> history = parseHistory((JSONArray) message);
					// Parsing happens on the callback thread; only the replacement of the shared
					// list and the refresh run on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Utils.messageList.clear();
							Utils.messageList.addAll(history);
							refreshList();
						}
					});
				}
			}

			@Override
			public void errorCallback(String channel, PubnubError error) {
				Log.e("Fetch History Error", "" + error.getErrorString());
			}
		});
	}

	/**
	 * The history reply is [[message, ...], start, end]; each message carries its fields as a
	 * JSON string under "pn_other". Messages without it are skipped.
	 */
	private List<ChatMessage> parseHistory(JSONArray response) {
		List<ChatMessage> history = new ArrayList<ChatMessage>();
		try {
			// A reply whose first element is not an array throws here, and the catch returns an
			// empty list.
			JSONArray messages = response.getJSONArray(0);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject item = messages.optJSONObject(i);
				if (item == null || !item.has("pn_other")) {
					continue;
				}
				// A "pn_other" that is not valid JSON ends the loop through the catch, keeping the
				// messages parsed before it.
				JSONObject fields = new JSONObject(item.getString("pn_other"));
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.actualMessage = fields.optString("Message");
				chatMessage.userName = fields.optString("Name");
				chatMessage.messageTime = fields.optString("time");
				chatMessage.messageType = fields.optString("Message_Type");
				chatMessage.attendee_id = fields.optString("attendee_id");
				chatMessage.messageDeliveryStatus = true;
				// The first message always gets a day header; later ones get one when their day
				// differs from the previous message. Example: a message at 23:59:00 followed by
				// one at 00:01:00 the next day shows a header. Two unparseable times both give "",
				// so they count as the same day.
				chatMessage.showSection = history.isEmpty()
						|| !sameDay(history.get(history.size() - 1).messageTime, chatMessage.messageTime);
				history.add(chatMessage);
			}
		} catch (JSONException e) {
			Log.e("Fetch History Error", "" + e.getMessage());
		}
		return history;
	}

	/**
	 * Hands the message to PubNubService to publish, and shows it at once; the service does not
	 * add the user's own messages to Utils.messageList.
	 */
	private void sendMessage() {
		// Text that is only whitespace trims to "" and is not sent.
		String text = inputEditText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (!Utils.haveNetwork(this)) {
			Toast.makeText(this, "No internet connectivity available", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mService == null) {
			Toast.makeText(this, "Chat is not connected yet, please try again", Toast.LENGTH_SHORT).show();
			return;
		}

		// Time in the device's time zone, in the same layout that parseHistory reads back.
		String time = new SimpleDateFormat(TIME_FORMAT).format(new Date());
		String userName = getSharedPreferences(Prefrences.SHARED_PREFERENCES_USER_DETAIL, 0).getString("userName", "");
		JSONObject json = new JSONObject();
		try {
			json.put("Message", text);
			json.put("Message_Type", "text");
			json.put("attendee_id", loggedId);
			json.put("time", time);
			json.put("Name", userName);
			json.put("channelId", channelId);
			json.put("attendee_image", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The same code serves for outgoing messages here and for incoming notices in
		// IncomingHandler.
		Message msg = Message.obtain(null, PubNubService.COMING_MESSAGE);
		Bundle bundle = new Bundle();
		bundle.putString("message", json.toString());
		bundle.putString("channel", channelId);
		msg.setData(bundle);
		try {
			// On failure the method returns before syncing and before the local echo, so the text
			// stays in the input for another try.
			mService.send(msg);
		} catch (RemoteException e) {
			Toast.makeText(this, "Message not sent", Toast.LENGTH_SHORT).show();
			return;
		}

		// The server keeps the channel's last message for the recent chats of both sides.
		new SyncChatWithServer(this, json);

		ChatMessage chatMessage = new ChatMessage();
		chatMessage.actualMessage = text;
		chatMessage.userName = userName;
		chatMessage.messageType = "text";
		chatMessage.messageTime = time;
		chatMessage.attendee_id = loggedId;
		// Same header rule as parseHistory, compared with the last message already in the shared
		// list.
		chatMessage.showSection = Utils.messageList.isEmpty()
				|| !sameDay(Utils.messageList.get(Utils.messageList.size() - 1).messageTime, time);
		Utils.messageList.add(chatMessage);
		// The input is cleared only once the message has been handed to the service.
		inputEditText.setText("");
		refreshList();
	}

	/**
	 * Shows the current Utils.messageList. A channel with messages is kept in the recent chats.
	 */
	private void refreshList() {
		// Only refreshList changes shownMessages, and it runs on the UI thread (from lifecycle
		// calls, the history Runnable and IncomingHandler), so the adapter's data changes together
		// with notifyDataSetChanged.
		shownMessages.clear();
		shownMessages.addAll(Utils.messageList);
		adapter.notifyDataSetChanged();

		// ContactTableDao.insert ignores conflicts, so calling this on every refresh keeps one row
		// per channel.
		if (!shownMessages.isEmpty()) {
			ContactTableDto contact = new ContactTableDto();
			contact.channel_id = channelId;
			contact.attendee_id = attendeeId;
			DBHandler dbHandler = DBHandler.getInstance(this);
			SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
			ContactTableDao.getInstance().insert(contact, sqLiteDatabase);
			dbHandler.closeDB(sqLiteDatabase);
		}
	}

	/**
	 * Compares only the date parts; an unparseable time becomes "", which equals only another
	 * unparseable one.
	 */
	private static boolean sameDay(String firstTime, String secondTime) {
		return formatTime(firstTime, "yyyy-MM-dd").equals(formatTime(secondTime, "yyyy-MM-dd"));
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" message time; "" when it does not parse.
	 */
	private static String formatTime(String messageTime, String pattern) {
		try {
			// A new formatter per call shares no state between the history callback thread and the
			// UI thread. Example: "hh:mm aa" turns a time of 14:05:00 into 02:05 with the PM
			// marker of the default locale.
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(TIME_FORMAT).parse(messageTime));
		} catch (ParseException e) {
			return "";
		}
	}

	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Any other what value falls through to the default Handler behaviour.
			switch (msg.what) {
			case PubNubService.COMING_MESSAGE:
				refreshList();
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			// Registering with the channel makes the service add this channel's incoming
			// messages to Utils.messageList.
			try {
				Message msg = Message.obtain(null, PubNubService.MSG_REGISTER_CLIENT);
				// Without replyTo the service would have no Messenger to send COMING_MESSAGE
				// notices to.
				msg.replyTo = mMessenger;
				Bundle bundle = new Bundle();
				bundle.putString("channel", channelId);
				bundle.putString("attendee_id", attendeeId);
				bundle.putString("attendee_name", attendeeName);
				msg.setData(bundle);
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	void doBindService() {
		bindService(new Intent(this, PubNubService.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	void doUnbindService() {
		if (mIsBound) {
			// Unregistering needs a live Messenger; without one the binding is simply dropped.
			if (mService != null) {
				try {
					Message msg = Message.obtain(null, PubNubService.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
				}
			}
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	private class ChatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shownMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return shownMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view in the row is set on each call, including hiding
			// the header, to clear what the previous message left behind.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.pubnub_chat_row, parent, false);
			}
			ChatMessage chatMessage = shownMessages.get(position);

			TextView sectionTextView = (TextView) convertView.findViewById(R.id.chatSectionTextView);
			if (chatMessage.showSection) {
				sectionTextView.setVisibility(View.VISIBLE);
				// Header shows the full day, e.g. "d MMMM yyyy" gives a day number, month name and
				// year.
				sectionTextView.setText(formatTime(chatMessage.messageTime, "d MMMM yyyy"));
			} else {
				sectionTextView.setVisibility(View.GONE);
			}

			((TextView) convertView.findViewById(R.id.chatMessageTextView))
					.setText(Utils.decodeFromNonLossyAscii(chatMessage.actualMessage));
			((TextView) convertView.findViewById(R.id.chatTimeTextView))
					.setText(formatTime(chatMessage.messageTime, "hh:mm aa"));

			// The user's own messages sit on the right, the other attendee's on the left.
			boolean own = loggedId.equals(chatMessage.attendee_id);
			((LinearLayout) convertView.findViewById(R.id.chatRowLayout))
					.setGravity(own ? Gravity.END : Gravity.START);
			return convertView;
		}
	}
}
