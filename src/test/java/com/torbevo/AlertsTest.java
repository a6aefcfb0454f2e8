/*
 * Drives the alerts flow of event 103 against the stub server, comparing what the screens show
 * with the seed data file and with the server's own unread count. Each test enters the event
 * through EnterEventTest and waits until every section download GridHome started has finished
 * before touching alerts. The tests check the count on the dashboard's alerts button, the order
 * and unread marks of the list, that reading an alert lowers the server's count, that back still
 * leaves with no network, how a stored count and a push set the button, and that the quarter-hour
 * alarm asks to update only after a section version changes.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.torbevo.data.ConstantData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The dashboard's alerts entry with its unread count, the alerts list, and reading an alert. */
public class AlertsTest extends AppTestBase {

	/** The seeded alerts of the event, newest first. */
	static List<JSONObject> seededAlerts(String eventId) throws Exception {
		// The path comes from the stub.data property, the same file the stub server is started
		// with, so expected values match what it serves.
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		JSONArray alerts = new JSONObject(seed).getJSONObject("event_data").getJSONObject(eventId).getJSONArray("alerts");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < alerts.length(); i++) {
			out.add(alerts.getJSONObject(i));
		}
		// Compares datetime as text, descending, to get the newest-first order the list is
		// expected to show.
		out.sort((a, b) -> b.optString("datetime").compareTo(a.optString("datetime")));
		return out;
	}

	/** The stub server's unread count for the event and this device. */
	static int unreadOnServer(String eventId) throws Exception {
		// The server answers with a JSON array; the count is the unread_alerts field of its first
		// element, for this device's ID.
		return new JSONArray(stub("getunreadalertcount.php?event_id=" + eventId + "&device_id=" + ConstantData.DEVICEID
				+ "&format=json")).getJSONObject(0).getInt("unread_alerts");
	}

	/** The dashboard's alerts entry, whose text carries the unread count. */
	static Button alertsButton(GridHome home) {
		// Each cell is built through the adapter rather than looked up on screen, so the entry is
		// found even if it is not laid out.
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Button button = (Button) grid.getAdapter().getView(i, null, grid);
			// Matched by its start because the count suffix changes the rest of the label.
			if (button.getText().toString().startsWith("Avisos")) {
				return button;
			}
		}
		throw new AssertionError("no alerts entry");
	}

	static String countShown(int unread) {
		// Zero unread shows the bare label; 3 unread shows "Avisos (3)".
		return unread == 0 ? "Avisos" : "Avisos (" + unread + ")";
	}

	@Test
	public void alertsListNewestFirstAndReadingOneLowersTheCount() throws Exception {
		// the alerts share the app database with the event's downloads: let those end first
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(2);
		// Waits until at least one download was queued and as many have ended as were queued; the
		// count check alone would pass before anything was queued.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		int unread = unreadOnServer("103");
		// At least one alert must start unread, or lowering the count could not be checked.
		assertTrue(unread > 0);
		// The button's count arrives in the background, so it is polled rather than asserted once.
		waitFor(() -> alertsButton(home).getText().toString().equals(countShown(unread)));

		alertsButton(home).performClick();
		AlertsActivity alerts = next(home, AlertsActivity.class);
		ListView list = (ListView) alerts.findViewById(R.id.alertList);
		List<JSONObject> seeded = seededAlerts("103");
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == seeded.size());
		int marked = 0;
		View firstUnread = null;
		// Walks the rows in the seed's newest-first order: each row's first text must be that
		// alert's text, and rows with the unread mark visible are counted, the first of them kept
		// for reading.
		for (int i = 0; i < seeded.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(seeded.get(i).getString("notification_text"), texts(row).get(0));
			if (row.findViewById(R.id.readUnreadImage).getVisibility() == View.VISIBLE) {
				marked++;
				firstUnread = firstUnread == null ? row : firstUnread;
			}
		}
		// The list's marks must agree with the server, one mark per unread alert.
		assertEquals(unread, marked);

		// The text is taken before the click because the dialog is found by that message.
		String text = texts(firstUnread).get(0);
		firstUnread.performClick();
		shownDialog(text).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog marks the alert read on the server; the wait polls the server
		// until its count has dropped by one.
		waitFor(() -> unreadOnServer("103") == unread - 1);
		alerts.findViewById(R.id.alertBackBtn).performClick();
		waitFor(() -> alerts.isFinishing());
		// onResume is called directly so the dashboard's resume path runs again and redraws the
		// button.
		home.onResume();
		assertEquals(countShown(unread - 1), alertsButton(home).getText().toString());
	}

	@Test
	public void afterReadingAnAlertBackLeavesEvenWithoutAConnection() throws Exception {
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(2);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		alertsButton(home).performClick();
		AlertsActivity alerts = next(home, AlertsActivity.class);
		ListView list = (ListView) alerts.findViewById(R.id.alertList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		// Steps through the rows to the first one with the unread mark; the loop assumes at least
		// one row is unread.
		for (int i = 1; row.findViewById(R.id.readUnreadImage).getVisibility() != View.VISIBLE; i++) {
			row = list.getAdapter().getView(i, null, list);
		}
		row.performClick();
		shownDialog(texts(row).get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The queued main-thread work runs while the network is still there, so only the back
		// press meets no connection.
		shadowOf(Looper.getMainLooper()).idle();
		// A null active network makes connectivity checks report no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Back must still finish the screen without a network.
		alerts.onBackPressed();
		assertTrue(alerts.isFinishing());
	}

	@Test
	public void leavingWithoutReadingKeepsTheCountAndAPushBringsTheServersCount() throws Exception {
		// the alerts share the app database with the event's downloads: let those end first
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(2);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		int unread = unreadOnServer("103");
		waitFor(() -> alertsButton(home).getText().toString().equals(countShown(unread)));
		// The stored count is set to 7 so the text after returning shows it was taken from these
		// preferences.
		GridHome.mLastMenuItems.edit().putString("alertUnReadCount", "7").commit();
		alertsButton(home).performClick();
		AlertsActivity alerts = next(home, AlertsActivity.class);
		// Leaving without reading an alert must keep the stored count.
		alerts.onBackPressed();
		assertTrue(alerts.isFinishing());
		home.onResume();
		assertEquals("Avisos (7)", alertsButton(home).getText().toString());

		// the count of unread messages is the one a push's count is told apart from
		home.getSharedPreferences("mLastMessageCount", 0).edit().putInt("UnreadMessages", unread).commit();
		// With the stored message count equal to the server's, this push must leave the button at
		// 7.
		new UrbanAirIntentFilter().getAlertcount(home);
		// The sleep and one more looper pass give the push's background work time to finish and
		// post before the unchanged label is checked; polling cannot wait for something that
		// should not happen.
		Thread.sleep(1000);
		waitFor(() -> true);
		assertEquals("Avisos (7)", alertsButton(home).getText().toString());
		// Once the stored message count differs from the server's, the next push must bring the
		// server's alert count to the button.
		home.getSharedPreferences("mLastMessageCount", 0).edit().putInt("UnreadMessages", unread + 1).commit();
		new UrbanAirIntentFilter().getAlertcount(home);
		waitFor(() -> alertsButton(home).getText().toString().equals(countShown(unread)));
	}

	@Test
	public void theQuarterHourlyCheckAsksToUpdateOnlyWhenTheEventsDataChanged() throws Exception {
		GridHome home = EnterEventTest.enter(2);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		// Makes the dashboard the top activity of the running task, as it is with the app in
		// front.
		ActivityManager.RunningTaskInfo inFront = new ActivityManager.RunningTaskInfo();
		inFront.topActivity = home.getComponentName();
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(inFront));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		// The check is scheduled as a repeating alarm every fifteen minutes.
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms.peekNextScheduledAlarm().interval);
		Application app = RuntimeEnvironment.getApplication();

		// First firing with versions unchanged: after the wait no activity may have been started.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Thread.sleep(2000);
		waitFor(() -> true);
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// Appends "1" to the speaker section's version on the stub server so that the next check
		// sees changed data.
		String speaker = new JSONObject(stub("getversions.php?format=json&event_id=103")).getJSONObject("speaker").getString("version");
		stub("stub_set_version.php?event_id=103&section=speaker&version=" + speaker + "1");
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent ask = shadowOf(app).getNextStartedActivity();
		// A changed version starts ShowAlertDialogActivity; confirming its question must then open
		// GridHome.
		assertEquals(ShowAlertDialogActivity.class.getName(), ask.getComponent().getClassName());
		ShowAlertDialogActivity dialog = Robolectric.buildActivity(ShowAlertDialogActivity.class, ask).setup().get();
		shownDialog("Would you like to update event data?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(dialog, GridHome.class);
	}
}
