/*
 * Walks the app from the event list to an event's dashboard under Robolectric and checks what it
 * shows against the stub server's seed. loadedEventList waits for the three seeded events and
 * choose taps one. enter then follows whichever screen starts: an event splash shows the welcome
 * dialog when the event has an entry message and otherwise passes on to the sponsor splash, before
 * the dashboard's grid menu loads. Other tests reuse enter and menuButton to reach an event's
 * entries by display name. Further tests cover the home, about and policy pages, the version
 * check, and the offline message.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Choosing an event in EventList: its splashes, then the dashboard with the event's menu. */
public class EnterEventTest extends AppTestBase {

	static EventList loadedEventList() throws Exception {
		EventList screen = Robolectric.buildActivity(EventList.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lstEvent);
		// Waiting for the count as well as the adapter keeps choose from clicking a row that is
		// not there yet.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return screen;
	}

	static void choose(EventList screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lstEvent);
		// performItemClick fires the list's item listener as a tap would, with the position used
		// as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static String welcome(String eventId) throws Exception {
		// The welcome text is read from the stub server's event details, so the expectation
		// follows whatever the seed holds, including an empty message.
		return new JSONObject(stub("eventdetails.php?event_id=" + eventId + "&format=json")).getJSONArray("data")
				.getJSONObject(0).getString("app_entry_message");
	}

	/** Chooses the event and follows its splashes to the dashboard, once the menu shows. */
	static GridHome enter(int position) throws Exception {
		EventList screen = loadedEventList();
		// Event ids follow list positions: position 0 is event 101 and position 1 is event 102.
		String welcome = welcome(String.valueOf(101 + position));
		choose(screen, position);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// The first started screen is resolved from the intent's class name, since it differs by
		// event.
		Activity splash = next(screen, Class.forName(shadowOf(screen).peekNextStartedActivity().getComponent()
				.getClassName()).asSubclass(Activity.class));
		// An event splash with a welcome message waits on its dialog, and one without a message
		// moves on to the sponsor splash. Any other first screen is expected to lead straight to
		// the dashboard.
		if (splash instanceof EventSpecificSplash && !welcome.equals("")) {
			shownDialog(welcome).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else if (splash instanceof EventSpecificSplash) {
			splash = next(splash, com.torbevo.sponsorsplash.SponsorSplashActivity.class);
		}
		GridHome home = next(splash, GridHome.class);
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		// The menu adapter arrives only after the menu loads, so returning earlier would leave
		// menuButton nothing to search.
		waitFor(() -> grid.getAdapter() != null);
		return home;
	}

	static List<String> menuNames(GridHome home) {
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid cell is a Button whose text is the entry's display name.
			names.add(((Button) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return names;
	}

	static List<String> seededMenu(String eventId) throws Exception {
		// The expected menu is the seeded items in served order, so the assertEquals checks both
		// names and order.
		JSONArray items = new JSONObject(stub("getmenuitems_new.php?event_id=" + eventId + "&format=json")).getJSONArray("data");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.getJSONObject(i).getString("display_name"));
		}
		return names;
	}

	static Button menuButton(GridHome home, String displayName) {
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Button button = (Button) grid.getAdapter().getView(i, null, grid);
			if (button.getText().toString().equals(displayName)) {
				return button;
			}
		}
		// Failing here names the missing entry instead of letting a caller fail on null.
		throw new AssertionError("no menu entry " + displayName);
	}

	@Test
	public void eachEventLeadsThroughItsSplashesToItsOwnDashboard() throws Exception {
		EventList screen = loadedEventList();
		choose(screen, 0);
		EventSpecificSplash splash = next(screen, EventSpecificSplash.class);
		// Event 101's welcome dialog has to appear and be confirmed before the splash moves on to
		// the dashboard.
		waitFor(() -> dialogShown(welcome("101")));
		shownDialog(welcome("101")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GridHome home = next(splash, GridHome.class);
		GridView grid = (GridView) home.findViewById(R.id.gridMenu);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(seededMenu("101"), menuNames(home));
		assertTrue(texts(home.getWindow().getDecorView()).contains("Harbour Tech Summit 2027"));

		// Entering a second event from a fresh list checks that its dashboard shows that event's
		// own menu.
		GridHome other = enter(1);
		assertEquals(seededMenu("102"), menuNames(other));
	}

	@Test
	public void theDashboardOpensTheEventHomePageAboutAndPolicy() throws Exception {
		GridHome home = enter(0);
		menuButton(home, "Event Home").performClick();
		HomeActivity page = next(home, HomeActivity.class);
		String shown = String.join(" ", texts(page.getWindow().getDecorView()));
		assertTrue(shown, shown.contains("Harbour Tech Summit 2027"));
		assertTrue(shown, shown.contains("Lisbon"));
		menuButton(home, "About").performClick();
		next(home, About.class);
		menuButton(home, "Policy").performClick();
		next(home, PolicyActivity.class);
		// The page views are reported to the stub server, and HOME_VIEW appears in its report log
		// once the home page was shown.
		waitFor(() -> stub("stub_reports.php").contains("HOME_VIEW"));
	}

	@Test
	public void theVersionCheckRefreshesOnlyTheSectionsThatChanged() throws Exception {
		// menuAPIs is static, so it is cleared first to count only this entry's section loads. The
		// wait holds until every requested section has loaded.
		GridHome.menuAPIs.clear();
		GridHome home = enter(0);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		assertTrue(GridHome.menuAPIs.size() > 2);
		String speaker = new JSONObject(stub("getversions.php?format=json&event_id=101")).getJSONObject("speaker")
				.getString("version");
		// Appending 1 to the speaker section's version on the stub server makes only that section
		// differ from what the app stored.
		stub("stub_set_version.php?event_id=101&section=speaker&version=" + speaker + "1");

		// A new dashboard reruns the version check. Exactly one section, the speakers call, is
		// expected to load, and the new version is saved in the version preferences.
		Robolectric.buildActivity(GridHome.class).setup();
		waitFor(() -> GridHome.menuAPIs.size() == 1 && GridHome.menuLoadCount == 1);
		assertTrue(GridHome.menuAPIs.get(0), GridHome.menuAPIs.get(0).contains("/speakers.php?"));
		assertEquals(speaker + "1", home.getSharedPreferences("version_pref01", 0).getString("speaker", null));
	}

	@Test
	public void withoutAConnectionChoosingAnEventSaysSo() throws Exception {
		EventList screen = loadedEventList();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline. Choosing an event then shows the
		// message, and no screen is started.
		shadowOf(cm).setActiveNetworkInfo(null);
		choose(screen, 0);
		waitFor(() -> dialogShown("Can not connect to Internet!"));
		assertTrue(shadowOf(screen).peekNextStartedActivity() == null);
	}
}
