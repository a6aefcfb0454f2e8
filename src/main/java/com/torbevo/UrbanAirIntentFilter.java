/*
 * Receives Urban Airship push events and handles two jobs. When a channel is registered, it saves
 * the channel as the device token and, if alerts are enabled, registers it with the event server.
 * For a push arriving while a user is stored, it reads the sender from the push extras and either
 * posts a general notification or treats the push as chat, refreshing the friend list and, in the
 * background callback, posting a chat notification. Both push callbacks share the user,
 * actionChat, attendeeId and userpref fields, and onPushReceived also starts a background fetch of
 * the unread alert count. The notification builders share one pattern: icon and alert text, a back
 * stack rooted at GridHome, and a PendingIntent with request code 0.
 */
package com.torbevo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.torbevo.data.ConstantData;
import com.torbevo.pubnub.HomeTabScreen;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnubcore.TaskComplete;
import com.urbanairship.UAirship;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrbanAirIntentFilter extends BaseIntentReceiver {
	private static final String TAG = "IntentReceiver";
	String channelId = "";
	String actionChat = "";
	String user = "";
	/**
	 * Starts as an empty string and is reassigned by the push callbacks; a failed JSON parse
	 * leaves the previous value in place, while a missing sender_id sets it to null.
	 */
	String attendeeId = "";
	SharedPreferences userpref;

	@Override
	protected void onBackgroundPushReceived(Context context, PushMessage message) {
		Log.i(TAG, "Received background push message: " + message);
		// Pushes are handled only when the userdetails preferences hold an info string; otherwise
		// this callback does nothing.
		userpref = context.getSharedPreferences("userdetails", 0);
		String strUser = userpref.getString("info", null);
		if (strUser != null) {
			Bundle bundle = message.getPushBundle();
			
			try {
				// Bundle.getString returns null for a missing key, so user becomes null rather
				// than keeping its old value.
				user = bundle.getString("user");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				actionChat = bundle.getString("action");
			} catch (Exception e) {
			}
			
			
			// A non-empty user extra carries the sender as JSON; otherwise the sender is taken
			// from the plain sender_id extra.
			if (user != null && !user.equals("")) {
				JSONObject jObj = null;
				// The "user" extra is a JSON object carrying the sender's attendee_id
				try {
					jObj = new JSONObject(bundle.getString("user"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jObj != null) {
					try {
						attendeeId = jObj.getString("attendee_id");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					attendeeId = bundle.getString("sender_id");
				} catch (Exception e) {
				}
			}
			// With neither action nor user in the push it is a general alert; a push carrying
			// either one takes the chat path. Example: extras action=chat, sender_id=57 reach the
			// else branch with attendeeId 57.
			if(actionChat ==null && user ==null ){
				if(attendeeId != null){
					generateNotification(message, context);
				}
			}else{
				// The friend refresh runs asynchronously, so the notification below is posted
				// before it finishes.
				updateFriends(context);
				if(attendeeId != null){
					// The id becomes the notification id when attendeeId is a decimal int;
					// otherwise a factory-assigned id is used.
					generateNotificationAndSendToChatHomeScreen(message, context,attendeeId);
				}
			}
			
		} 
	}

	@Override
	protected void onChannelRegistrationFailed(Context context) {
		Log.i(TAG, "Channel registration failed.");
	}

	/**
	 * The channelId parameter shadows the field of the same name, so the field is left unchanged.
	 */
	@Override
	protected void onChannelRegistrationSucceeded(Context context,
			String channelId) {
		Log.i(TAG, "Channel registration updated. Channel Id:" + channelId + ".");
		ConstantData.DEVICETOKEN = channelId;
		SharedPreferences mLastVisitShare = context.getSharedPreferences(
				"LAST_VISIT_SHARE", 0);
		SharedPreferences.Editor meEditLastVisit = mLastVisitShare.edit();
		// commit() writes synchronously, so the DEVICE_ID read further down returns the value
		// stored here.
		meEditLastVisit.putString("APP_ID", ConstantData.DEVICETOKEN);
		meEditLastVisit.putString("DEVICE_ID", ConstantData.DEVICEID);
		meEditLastVisit.commit();
		boolean isEnabled = false;
		try {
			// Registration with the event server happens only when alerts have been turned on; the
			// flag defaults to false.
			isEnabled = mLastVisitShare.getBoolean("ENABLE NOTIFICATION", false);
		} catch (Exception e) {
			e.printStackTrace();
		}				

		if(isEnabled){
		 	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					
			nameValuePairs.add(new BasicNameValuePair("organization_id",ConstantData.ORG_Id));
		 	nameValuePairs.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
		 	ConstantData.DEVICEID = mLastVisitShare.getString("DEVICE_ID", null);
		 	nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
		 	nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
		 	nameValuePairs.add(new BasicNameValuePair("format", "json"));
		 	nameValuePairs.add(new BasicNameValuePair("caller", "android"));
		 	nameValuePairs.add(new BasicNameValuePair("method", "register"));
		    String eventUrl = "http://api.eventhost.example/conf/v1/main/managealerts.php";
		    try{
		    	// GridHome.ut_obj must already exist; any exception from the post is swallowed and
		    	// the registration is not retried here.
		    	GridHome.ut_obj.postData(eventUrl, nameValuePairs,context);
		    }catch(Exception e){
		    	
		    }
		}
	}

	@Override
	protected boolean onNotificationActionOpened(Context context,
			PushMessage message, int notificationId, String buttonId,
			boolean isForeground) {
		Log.i(TAG, "User clicked notification button. Button ID: " + buttonId
				+ " Alert: " + message.getAlert());
		return false;
	}

	@Override
	protected boolean onNotificationOpened(Context context,
			PushMessage message, int notificationId) {
		Log.i(TAG, "User clicked notification. Alert: " + message.getAlert());
		return false;
	}

	@Override
	protected void onPushReceived(Context context, PushMessage message,
			int notificationId) {
		Log.i(TAG, "Received push notification. Alert: " + message.getAlert()
				+ ". Notification ID: " + notificationId);
		// The alert count is refreshed only when an event id is set; TextUtils.isEmpty also
		// rejects null.
		if (ConstantData.EVENT_Id != null && !TextUtils.isEmpty(ConstantData.EVENT_Id)) {
			getAlertcount(context);
		}
		userpref = context.getSharedPreferences("userdetails", 0);
		String strUser = userpref.getString("info", null);
		if (strUser != null) {
			Bundle bundle = message.getPushBundle();
			
			try {
				user = bundle.getString("user");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				actionChat = bundle.getString("action");
			} catch (Exception e) {
			}
			
			
			if (user != null && !user.equals("")) {
				JSONObject jObj = null;
				// The "user" extra is a JSON object carrying the sender's attendee_id
				try {
					jObj = new JSONObject(bundle.getString("user"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jObj != null) {
					try {
						attendeeId = jObj.getString("attendee_id");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				try {
					attendeeId = bundle.getString("sender_id");
				} catch (Exception e) {
				}
			}
			// Unlike the background callback, a chat push here only refreshes friends and posts no
			// notification of its own.
			if(actionChat ==null && user ==null ){
				if(attendeeId != null){
					generateNotification(message, context);
				}
			}else{
				updateFriends(context);
				if(attendeeId != null){
				}
			}
			
		} 

	}

	public void generateNotification(PushMessage message, Context context) {
		// Sound and vibration are switched on in the Urban Airship push settings on every call, in
		// addition to DEFAULT_ALL on this notification.
		UAirship.shared().getPushManager().setSoundEnabled(true);

		UAirship.shared().getPushManager().setVibrateEnabled(true);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(getIcon())
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon))
				.setContentTitle("Torbevo")
				.setContentText(message.getAlert()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL);
		// Creates an explicit intent for an Activity in your app
		Intent notificationIntent = new Intent(context, GridHome.class);

		// The stack builder object will contain an artificial back stack for
		// the started
		// Activity.
		// This ensures that navigating backward from the Activity leads out of
		// your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(GridHome.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notificationIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every GridHome notification share one
		// PendingIntent, updated by the newest one.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		int id = UAirship.shared().getPushManager().getNotificationFactory()
				.getNextId(message);
		notificationManager.notify(id, mBuilder.build());
	}

	public void generateNotificationAndSendToLoginPage(PushMessage message,
			Context context) {

		UAirship.shared().getPushManager().setSoundEnabled(true);

		UAirship.shared().getPushManager().setVibrateEnabled(true);
		int icon = R.drawable.icon;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(icon).setContentTitle("MCA 2018")
				.setContentText(message.getAlert()).setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon))
				.setDefaults(Notification.DEFAULT_ALL);
		// Creates an explicit intent for an Activity in your app
		Intent notificationIntent = new Intent(context, LoginPageActivity.class);
		notificationIntent.putExtra("sch_page", false);
		notificationIntent.putExtra("attendee_page", false);
		notificationIntent.putExtra("myAccount",true);
		notificationIntent.putExtra("registration_required", "");
		// The stack builder object will contain an artificial back stack for
		// the started
		// Activity.
		// This ensures that navigating backward from the Activity leads out of
		// your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(GridHome.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notificationIntent);
		// Same request code 0, but the LoginPageActivity intent targets a different component, so
		// this PendingIntent stays separate from the GridHome one.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		int id = UAirship.shared().getPushManager().getNotificationFactory()
				.getNextId(message);
		notificationManager.notify(id, mBuilder.build());
	}

	
	public void generateNotificationAndSendToChatHomeScreen(PushMessage message,
			Context context,String attendeeId) {		
		
		
		UAirship.shared().getPushManager().setSoundEnabled(true);
		UAirship.shared().getPushManager().setVibrateEnabled(true);
		
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(getIcon())
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon))
				.setContentTitle("MCA 2018 Chat")
				.setContentText(message.getAlert()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setPriority(Notification.PRIORITY_HIGH)
                  .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message.getAlert()));
		// Creates an explicit intent for an Activity in your app
		Intent notificationIntent = new Intent(context, HomeTabScreen.class);
		// The partner fields go out blank and from is N; attendeeId is used only for the
		// notification id and is not passed to the screen.
		notificationIntent.putExtra("attendee_name", "");
		notificationIntent.putExtra("attendee_id", "");
		notificationIntent.putExtra("attendee_image", "");
		notificationIntent.putExtra("channel", "");
		notificationIntent.putExtra("from", "N");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The stack builder object will contain an artificial back stack for
		// the started
		// Activity.
		// This ensures that navigating backward from the Activity leads out of
		// your app to the Home screen.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack for the Intent (but not the Intent itself)
		stackBuilder.addParentStack(GridHome.class);
		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notificationIntent);
		
		// All chat notifications share this PendingIntent, and since their extras are always
		// identical, an update changes nothing.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		mBuilder.setContentIntent(resultPendingIntent);

		// One notification per chat partner, keyed by attendee id
		int id;
		try {
			// Example: "1057" posts under id 1057, so a later push from the same sender replaces
			// it; "" or "a12" throws and falls back to the factory id.
			id = Integer.parseInt(attendeeId);
		} catch (NumberFormatException e) {
			id = UAirship.shared().getPushManager().getNotificationFactory()
					.getNextId(message);
		}
		notificationManager.notify(id, mBuilder.build());
	}

	/**
	 * Starts a RequestFriends task and, when it completes, broadcasts com.action.update; without a
	 * network connection nothing is started.
	 */
	private void updateFriends(Context context) {
		Log.e("Request Friend API", " From UrbanAirIntentFilter");

		RequestFriends mRequestTask = new RequestFriends(context,
				new TaskComplete() {
					@Override
					public void onTaskCompleteResponse(String result)
							throws Exception {

					}

					@Override
					public void onTaskComplete() {
						try {
							context.sendBroadcast(new Intent("com.action.update"));
						}catch (Exception e){}
					}
				});

		boolean haveNetwork = Utils.haveNetwork(context);

		try {
			if (haveNetwork) {
				// From API 11 execute() runs tasks one at a time on a serial executor, so the
				// thread pool is chosen to let this request run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= 11) {
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mRequestTask.execute();
				}
			}
		} catch (Exception e) {
			
		}

	}

	private void acceptNotification(String response) {

	}

	/**
	 * Fetches the unread alert count on a background thread and broadcasts
	 * "update_alert_count" when it differs from the stored count.
	 */
	public void getAlertcount(final Context context) {
		// postData returns the response directly, so it blocks; running it on a separate thread
		// keeps the network call off the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// All parameters go in the query string and the posted list stays empty; the
					// event id, device id and token globals must already be filled.
					String alertUnReadCountUrl = "https://api.eventhost.example/conf/v1/main/getunreadalertcount.php?" + "event_id=" + ConstantData.EVENT_Id + "" + "&device_id=" + ConstantData.DEVICEID
							+ "&device_token=" + ConstantData.DEVICETOKEN + "&format=json";
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					String result = GridHome.ut_obj.postData(alertUnReadCountUrl,
							nameValuePairs, context);
					String alertUnreadCount = null;
					JSONArray alertJsonArray;
					try {
						alertJsonArray = new JSONArray(result);
						
						if (alertJsonArray != null && alertJsonArray.length() > 0) {								
							// Only the first element's unread_alerts is read, turned into a string
							// whatever its JSON type; for example [{"unread_alerts":3}] gives "3".
							alertUnreadCount = alertJsonArray.getJSONObject(0).get("unread_alerts").toString();
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				 
					SharedPreferences mLastMessageCount = context.getSharedPreferences(
							"mLastMessageCount", 0);
					// The count is compared with the int UnreadMessages in mLastMessageCount (0
					// when absent), while a changed value is written as a string to
					// menuItemsLastVisit. Example: stored 0, server 3, so "3" is stored and
					// update_alert_count is broadcast. If nothing was parsed, parseInt(null)
					// throws NumberFormatException and the catch below ends the thread.
					if (Integer.parseInt(alertUnreadCount) == mLastMessageCount.getInt("UnreadMessages", 0)) {
					
					} else {
						SharedPreferences mLastMenuItemsLastVisit = context
								.getSharedPreferences("menuItemsLastVisit", 0);
						SharedPreferences.Editor ed1 = mLastMenuItemsLastVisit.edit();
						ed1.putString("alertUnReadCount", alertUnreadCount);
						ed1.commit();
						context.sendBroadcast(new Intent("update_alert_count"));
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

		}).start();

	}
	
	/**
	 * Lollipop and later get nav_icon as the small icon, older releases get the app icon.
	 */
	public int getIcon() {
		int icon = R.drawable.icon;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			icon = R.drawable.nav_icon;
		}
		return icon;
		
	}
	
}
