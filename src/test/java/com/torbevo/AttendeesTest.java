/*
 * Checks the attendee screens of event 101 against the seed data file. Each test enters the event,
 * waits for its sections to load and logs in as the seeded attendee through a dashboard entry that
 * needs a login, then compares the attendee list, its search, its category filter, the detail
 * screen and the best-matches ranking with names worked out from the seed. Helpers build list rows
 * through the adapters' getView, so every row is checked, not only the laid-out ones. expected
 * rebuilds the list the screen should show from each attendee's hide_attendee and category fields.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The attendee list with its search and categories, an attendee's details, and best matches. */
public class AttendeesTest extends AppTestBase {

	/** Event 101's seeded attendees. */
	static JSONArray seeded() throws Exception {
		// Reads the same seed file the stub server serves, so the expected names follow any change
		// to it.
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		return new JSONObject(seed).getJSONObject("event_data").getJSONObject("101").getJSONArray("attendees");
	}

	static JSONObject seeded(String firstName) throws Exception {
		// The file is read and parsed again on each call; the first attendee with that first name
		// is returned.
		for (int i = 0; i < seeded().length(); i++) {
			if (seeded().getJSONObject(i).getString("first_name").equals(firstName)) {
				return seeded().getJSONObject(i);
			}
		}
		throw new AssertionError("no seeded attendee " + firstName);
	}

	/** Enters event 101, lets its sections load, and logs in as its first attendee from the entry. */
	static <T extends android.app.Activity> T loggedInFrom(String entry, Class<T> screen) throws Exception {
		// menuAPIs is static, so it is cleared first to keep the wait below from passing on
		// downloads started by an earlier test.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		// Waits until at least one download was queued and all queued ones have ended.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		JSONObject me = LoginTest.seededAttendee();
		// Opening the gated entry leads to the login screen; after logging in, the screen behind
		// that entry opens.
		LoginPageActivity login = LoginTest.openGated(home, entry);
		LoginTest.logIn(login, me.getString("email"), me.getString("password"));
		return next(login, screen);
	}

	static AttendeeListActivity loadedList() throws Exception {
		AttendeeListActivity screen = loggedInFrom("Attendees", AttendeeListActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		// The list fills in the background, so tests wait for its first rows before reading it.
		waitFor(() -> list.getAdapter().getCount() > 0);
		return screen;
	}

	static List<String> names(ListAdapter adapter, ListView parent) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built through the adapter, so all rows are read, not only those on
			// screen.
			names.add(((TextView) adapter.getView(i, null, parent).findViewById(R.id.attendee_name)).getText().toString());
		}
		return names;
	}

	static List<String> shown(AttendeeListActivity screen) {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		// The sticky-header view's adapter is given its wrapped ListView as parent, the list its
		// rows belong to.
		return names(list.getAdapter(), list.getWrappedList());
	}

	static void search(AttendeeListActivity screen, String text) {
		((EditText) screen.findViewById(R.id.exhibitor_filter_edtTxt)).setText(text);
	}

	static void chooseCategory(AttendeeListActivity screen, String category) {
		screen.findViewById(R.id.categoryFilterTextId).performClick();
		ListView categories = (ListView) screen.findViewById(R.id.category_list_view);
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			View row = categories.getAdapter().getView(i, null, categories);
			// Category rows are matched by their label; performItemClick runs the screen's item
			// listener as a tap would.
			if (((TextView) row.findViewById(R.id.checkedTxtId)).getText().toString().equals(category)) {
				categories.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no category " + category);
	}

	/** Event 101's visible attendees whose category holds the name ("" for all), by first name. */
	static List<String> expected(String category) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < seeded().length(); i++) {
			JSONObject a = seeded().getJSONObject(i);
			// Attendees whose hide_attendee is not "n" are left out; the category test is a
			// substring match, so "" matches every attendee.
			if (a.getString("hide_attendee").equals("n") && a.getString("category").contains(category)) {
				names.add(a.getString("first_name") + " " + a.getString("last_name"));
			}
		}
		// The screen's order is expected to be plain string order of "first last".
		Collections.sort(names);
		return names;
	}

	@Test
	public void theListSearchesAndFiltersAndADetailStartsAMessage() throws Exception {
		AttendeeListActivity screen = loadedList();
		assertEquals(expected(""), shown(screen));
		// John Miller is hidden in the seed, so he must not be listed.
		assertFalse(shown(screen).contains("John Miller"));

		// Search also matches interests: "sensors" finds only Rui Costa.
		search(screen, "sensors");
		assertEquals(Collections.singletonList("Rui Costa"), shown(screen));
		// After a category is chosen the list holds every visible attendee of it, as expected
		// computes, and the filter label shows the category.
		chooseCategory(screen, "Developers");
		assertEquals("Developers", ((TextView) screen.findViewById(R.id.categoryFilterTextId)).getText().toString());
		assertEquals(expected("Developers"), shown(screen));

		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		// Sofia's index in the shown list is the position clicked on the wrapped list.
		int sofia = shown(screen).indexOf("Sofia Lima");
		list.getWrappedList().performItemClick(null, sofia, sofia);
		AttendeeDetailsActivity details = next(screen, AttendeeDetailsActivity.class);
		JSONObject seed = seeded("Sofia");
		List<String> texts = texts(details.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Sofia Lima"));
		assertTrue(texts.toString(), texts.contains(seed.getString("title")));
		assertTrue(texts.toString(), texts.contains(seed.getString("company")));
		assertTrue(texts.toString(), texts.contains(seed.getString("email")));

		// The message screen gets the attendee's ID in the reciver_id extra and the full name in
		// name.
		details.findViewById(R.id.sendMessageButton).performClick();
		Intent message = shadowOf(details).getNextStartedActivity();
		assertEquals(MessagesReplyActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(seed.getString("attendee_id"), message.getStringExtra("reciver_id"));
		assertEquals("Sofia Lima", message.getStringExtra("name"));
	}

	@Test
	public void searchMatchesNamePrefixesOrInterestsWithinTheCategoryAndSaysWhenNothingMatches() throws Exception {
		AttendeeListActivity screen = loadedList();
		View noData = screen.findViewById(R.id.noDataTxtId);

		// A name-prefix search: "li" matches only Sofia Lima.
		search(screen, "li");
		assertEquals(Collections.singletonList("Sofia Lima"), shown(screen));
		// Matching ignores case: "OPEN" finds the three attendees with an open source interest.
		search(screen, "OPEN");
		assertEquals(List.of("Ana Ferreira", "Pedro Alves", "Sofia Lima"), shown(screen));

		// When nothing matches, the empty-text view replaces the list; clearing the search brings
		// the full list back.
		search(screen, "no such person");
		assertEquals(View.VISIBLE, noData.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.sponsorList).getVisibility());
		search(screen, "");
		assertEquals(View.GONE, noData.getVisibility());
		assertEquals(expected(""), shown(screen));

		// The search then works inside the chosen category: of the three open source matches only
		// the Developers remain.
		chooseCategory(screen, "Developers");
		search(screen, "open");
		assertEquals(List.of("Pedro Alves", "Sofia Lima"), shown(screen));
		search(screen, "");
		assertEquals(expected("Developers"), shown(screen));
	}

	@Test
	public void bestMatchesRankTheVisibleAttendeesBySharedInterests() throws Exception {
		MatchesActivity screen = loggedInFrom("Best Matches", MatchesActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.matchesList);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// Ana shares Cloud and Open source with Sofia, and Open source with Pedro; John, who shares
		// both, hides his profile; Rui and Maria share none.
		assertEquals(List.of("Sofia Lima", "Pedro Alves"), names(list.getAdapter(), list));

		// Position 1 is Pedro Alves, the second match, whose details must show his seeded company.
		list.performItemClick(null, 1, 1);
		AttendeeDetailsActivity details = next(screen, AttendeeDetailsActivity.class);
		assertTrue(texts(details.getWindow().getDecorView()).contains(seeded("Pedro").getString("company")));
	}
}
