/*
 * Feeds push intents to MyPushService through Robolectric and checks the notifications posted to
 * NotificationManager and the activity each one opens when tapped. The @Before step sets event 101
 * and stores an "info" preference of "{}" under userdetails, which the tests treat as being logged
 * in. Removing that preference stops notifications from being posted. The last test sends
 * channel-updated broadcasts and checks that the channel id is kept, and that it is sent to the
 * alert registration endpoint only once notifications are enabled.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torbevo.data.ConstantData;
import com.torbevo.pubnub.HomeTabScreen;
import com.torbevo.pubnub.MyPushService;
import com.torbevo.pubnub.UpdateListListener;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes handed by the push service's stand-in (MyPushService) to the app's UrbanAirIntentFilter,
 * the notifications it posts and the screens they open, and the channel registration.
 */
public class PushTest extends AppTestBase {

	Application app;
	NotificationManager notifications;

	@Before
	public void loggedInAtAnEvent() {
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ConstantData.EVENT_Id = "101";
		// commit writes synchronously, so the preference is in place before the first push is
		// handled.
		app.getSharedPreferences("userdetails", 0).edit().putString("info", "{}").commit();
	}

	/** Hands the push to the push service, as the push network would, and lets it be received. */
	static void push(Intent push) {
		// create followed by startCommand hands the intent to the service as onStartCommand would
		// receive it. Idling the main looper lets any work posted to the main thread finish before
		// the test checks notifications.
		Robolectric.buildService(MyPushService.class, push).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent alert(String text) {
		// Builds a plain alert push. The chat tests add the action and user extras to it or build
		// a separate intent with only those.
		return new Intent().putExtra(PushMessage.EXTRA_ALERT, text).putExtra("sender_id", "0");
	}

	/** Taps the notification and returns the screen it opens. */
	Intent tap(Notification notification) throws Exception {
		// Sending the PendingIntent can start one or several activities. The loop drains every
		// started activity and keeps the last one, which is the screen on top.
		notification.contentIntent.send();
		Intent opened = null;
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			opened = next;
		}
		return opened;
	}

	@Test
	public void anAlertPushShowsTheNotificationThatOpensTheDashboard() throws Exception {
		push(alert("Doors open in ten minutes"));
		assertEquals(1, shadowOf(notifications).size());
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Torbevo", shadowOf(shown).getContentTitle());
		assertEquals("Doors open in ten minutes", shadowOf(shown).getContentText());
		assertEquals(GridHome.class.getName(), tap(shown).getComponent().getClassName());
	}

	@Test
	public void aBackgroundChatPushShowsTheChatNotificationThatOpensTheChat() throws Exception {
		push(new Intent().putExtra("action", "chat").putExtra("user", "{\"attendee_id\":\"1002\"}"));
		// The chat notification is posted under the sender's attendee_id, 1002, used as its
		// notification id.
		Notification shown = shadowOf(notifications).getNotification(1002);
		assertEquals("MCA 2018 Chat", shadowOf(shown).getContentTitle());
		Intent opened = tap(shown);
		assertEquals(HomeTabScreen.class.getName(), opened.getComponent().getClassName());
		assertEquals("N", opened.getStringExtra("from"));
		// Runs the chat screen through its whole lifecycle to check that destroying it leaves the
		// update listener removed.
		Robolectric.buildActivity(HomeTabScreen.class, opened).setup().pause().stop().destroy();
		assertFalse(UpdateListListener.getInstance().isListenerAdded());
	}

	@Test
	public void aChatPushWithAnAlertOrAnyPushWhenLoggedOutPostsNothing() throws Exception {
		push(alert("Chat message").putExtra("action", "chat").putExtra("user", "{\"attendee_id\":\"1002\"}"));
		// Putting null removes the "info" key, so the next plain alert arrives while the user is
		// logged out.
		app.getSharedPreferences("userdetails", 0).edit().putString("info", null).commit();
		push(alert("Doors open in ten minutes"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void aNewChannelIsKeptAndRegisteredForAlertsOnlyWhenNotificationsAreOn() throws Exception {
		Intent channel = new Intent(PushManager.ACTION_CHANNEL_UPDATED).setPackage(app.getPackageName());
		app.sendBroadcast(channel.putExtra(PushManager.EXTRA_CHANNEL_ID, "channel-off"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("channel-off", app.getSharedPreferences("LAST_VISIT_SHARE", 0).getString("APP_ID", null));

		// With ENABLE NOTIFICATION set to true, the next channel is also posted to the
		// registration endpoint, while the earlier "channel-off" never was.
		app.getSharedPreferences("LAST_VISIT_SHARE", 0).edit().putBoolean("ENABLE NOTIFICATION", true).commit();
		app.sendBroadcast(channel.putExtra(PushManager.EXTRA_CHANNEL_ID, "channel-on"));
		shadowOf(Looper.getMainLooper()).idle();
		String registered = stub("stub_alert_registrations.php");
		assertTrue(registered, registered.contains("\"device_token\":\"channel-on\""));
		assertTrue(registered, !registered.contains("channel-off"));
	}
}
