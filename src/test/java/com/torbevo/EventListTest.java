/*
 * Drives the app in Robolectric from the launcher through the splash screen to the event list. It
 * then checks what the list shows and how a search narrows or empties it. rows flattens each
 * adapter row into one string, and search types a keyword and fires the keyboard's search action.
 * The tests poll with waitFor because the list loads and filters asynchronously, so its count is
 * only right some time after each action.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** From the launcher to the organisation's events, and EventList's search. */
public class EventListTest extends AppTestBase {

	/**
	 * Builds each row's view from the adapter without a recycled view and joins the row's texts
	 * with " | ". This gives one string per row that the assertions can match with contains.
	 */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/**
	 * The search runs through the editor action, so the text has to be set before
	 * IME_ACTION_SEARCH is sent, just as when a user types and then presses the search key.
	 */
	static void search(EventList screen, String keyword) {
		EditText field = (EditText) screen.findViewById(R.id.event_search_edttxt);
		field.setText(keyword);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void discoverShowsTheEventsAndSearchNarrowsThem() throws Exception {
		SplashScreen launcher = Robolectric.buildActivity(SplashScreen.class).setup().get();
		NewSplashImagesActivity splash = next(launcher, NewSplashImagesActivity.class);
		// Advances the main looper's clock by 13 seconds so that the splash screen's delayed steps
		// and its animation have run before the discover button is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertTrue(splash.anim1.hasStarted());
		splash.findViewById(R.id.discoverEventId).performClick();
		EventList screen = next(splash, EventList.class);
		ListView list = (ListView) screen.findViewById(R.id.lstEvent);

		// Waits until the adapter exists and holds the three seeded events, because reading rows
		// any earlier would fail or see a partial list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(rows(list).get(0).contains("Harbour Tech Summit 2027"));
		assertTrue(rows(list).get(0).contains("10-Mar-2027 - 12-Mar-2027, Lisbon"));

		search(screen, "finance");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(rows(list).get(0).contains("Open Finance Week"));

		// Refresh brings the full list of three events back after the one-row filtered view.
		screen.findViewById(R.id.refreshBtnForEvent).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void aSearchOnTheFirstScreenThatFindsSeveralEventsListsThem() throws Exception {
		SplashScreen launcher = Robolectric.buildActivity(SplashScreen.class).setup().get();
		NewSplashImagesActivity splash = next(launcher, NewSplashImagesActivity.class);
		EditText field = (EditText) splash.findViewById(R.id.findSmallEventEditId);
		field.setText("um");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		EventList screen = next(splash, EventList.class);
		ListView list = (ListView) screen.findViewById(R.id.lstEvent);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(rows(list).get(0).contains("Harbour Tech Summit 2027"));
		assertTrue(rows(list).get(1).contains("Medical Imaging Forum"));
	}

	@Test
	public void emptyAndUnmatchedSearchesSayWhy() throws Exception {
		// A keyword of only spaces counts as empty, so it brings up the prompt dialog and no
		// search runs.
		EventList screen = EnterEventTest.loadedEventList();
		search(screen, "  ");
		waitFor(() -> dialogShown("Please Enter an Event Name!"));

		search(screen, "no such conference");
		waitFor(() -> dialogShown("No Event Found!"));
		ListView list = (ListView) screen.findViewById(R.id.lstEvent);
		assertEquals(0, list.getAdapter().getCount());
	}
}
