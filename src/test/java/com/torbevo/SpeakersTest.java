/*
 * Walks event 101's speaker entries end to end: the list with its side index and filter, the
 * keynote list, a speaker's page and a session reached from it. home waits on GridHome's shared
 * menu counters before any entry is tapped. Expected bios, session ids and session names are read
 * from the same responses that stub returns for event 101, so the assertions follow that data
 * rather than fixed strings.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.SpeakerDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The speakers entries of the dashboard: the list, its side bar and search, the keynote list, a speaker's page. */
public class SpeakersTest extends AppTestBase {

	/** Enters event 101 and waits until its sections are downloaded. */
	static GridHome home() throws Exception {
		// Cleared first so that a list left by an earlier test cannot satisfy the wait below
		// before this event's menu is fetched.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		// Ready when the menu list is filled and the load counter has caught up with its size;
		// without the isEmpty check, an empty list would match a count of zero at once.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	static JSONArray seededSpeakers() throws Exception {
		// The data array of event 101's speakers response, the one the app downloads.
		return new JSONObject(stub("speakers.php?event_id=101&format=json")).getJSONArray("data");
	}

	static JSONObject seeded(String lastName) throws Exception {
		JSONArray speakers = seededSpeakers();
		for (int i = 0; i < speakers.length(); i++) {
			// Matches on the exact last name and returns the first match; no match fails the test
			// with the name as its message.
			if (speakers.getJSONObject(i).getString("last_name").equals(lastName)) {
				return speakers.getJSONObject(i);
			}
		}
		throw new AssertionError(lastName);
	}

	/** The names the list shows, row by row. */
	static List<String> shown(StickyListHeadersListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built with the wrapped ListView as parent, and each must contain an
			// attendee_name TextView.
			View row = adapter.getView(i, null, list.getWrappedList());
			names.add(((TextView) row.findViewById(R.id.attendee_name)).getText().toString());
		}
		return names;
	}

	static StickyListHeadersListView loadedList(android.app.Activity screen) throws Exception {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void theSpeakersEntryListsSearchesAndOpensASpeakerWithHisSessions() throws Exception {
		GridHome home = home();
		EnterEventTest.menuButton(home, "Speakers").performClick();
		SpeakersListActivity screen = next(home, SpeakersListActivity.class);
		StickyListHeadersListView list = loadedList(screen);
		// by last name, whatever its case; event 101 shows "First Last"
		assertEquals(List.of("Rui Costa", "Lucia da Silva", "Ana Ferreira"), shown(list));

		// the side bar has the letters the event sorts by (first names here); a letter selects its row
		LinearLayout side = (LinearLayout) screen.findViewById(R.id.sideIndex);
		assertEquals(List.of("A", "L", "R"), texts(side));
		// Tapping A, the first letter, selects row 2, where Ana Ferreira sits in the last-name
		// order.
		side.getChildAt(0).performClick();
		waitFor(() -> list.getWrappedList().getSelectedItemPosition() == 2);

		EditText search = (EditText) screen.findViewById(R.id.exhibitor_filter_edtTxt);
		// first or last names, in any case
		search.setText("LU");
		waitFor(() -> shown(list).equals(List.of("Lucia da Silva")));
		search.setText("fer");
		waitFor(() -> shown(list).equals(List.of("Ana Ferreira")));
		search.setText("zz");
		// A filter that matches nothing empties the adapter; clearing the text brings back all
		// three rows.
		waitFor(() -> list.getAdapter().getCount() == 0);
		search.setText("");
		waitFor(() -> list.getAdapter().getCount() == 3);

		ListView rows = list.getWrappedList();
		// Position 2 is Ana Ferreira in the unfiltered list.
		rows.performItemClick(null, 2, 2);
		SpeakerDetailsActivity details = next(screen, SpeakerDetailsActivity.class);
		JSONObject ana = seeded("Ferreira");
		List<String> page = texts(details.getWindow().getDecorView());
		assertTrue(page.toString(), page.contains("Ana Ferreira"));
		assertTrue(page.toString(), page.contains(ana.getString("bio")));
		ListView sessions = (ListView) details.findViewById(R.id.sessionsList);
		// One row per id in her sessions array, and the first row's session id equals the array's
		// first id.
		assertEquals(ana.getJSONArray("sessions").length(), sessions.getAdapter().getCount());
		assertEquals(ana.getJSONArray("sessions").getString(0), ((com.torbevo.data.ScheduleData) sessions.getAdapter().getItem(0)).getSession_id());

		sessions.performItemClick(null, 0, 0);
		MapSessionListDetails session = next(details, MapSessionListDetails.class);
		JSONArray seededSessions = new JSONObject(stub("sessions.php?event_id=101&format=json")).getJSONArray("data");
		String name = null;
		// Finds the name for the first id; a later equal id would overwrite it, and no match
		// leaves it null so the last assert fails.
		for (int i = 0; i < seededSessions.length(); i++) {
			if (seededSessions.getJSONObject(i).getString("session_id").equals(ana.getJSONArray("sessions").getString(0))) {
				name = seededSessions.getJSONObject(i).getString("name");
			}
		}
		assertTrue(texts(session.getWindow().getDecorView()).contains(name));
	}

	@Test
	public void keynoteSpeakersShowOnlyTheKeynoteOnesSortedAndSearchedByLastName() throws Exception {
		GridHome home = home();
		EnterEventTest.menuButton(home, "Keynote Speakers").performClick();
		KeynoteSpeakersList screen = next(home, KeynoteSpeakersList.class);
		StickyListHeadersListView list = loadedList(screen);
		// case sensitive: upper case first
		assertEquals(List.of("Ana Ferreira", "Lucia da Silva"), shown(list));
		for (String name : shown(list)) {
			// The surname is taken after the first space, so "Lucia da Silva" gives "da Silva",
			// the seeded last_name.
			assertEquals("keynote", seeded(name.substring(name.indexOf(' ') + 1)).getString("speaker_type"));
		}
		EditText search = (EditText) screen.findViewById(R.id.exhibitor_filter_edtTxt);
		// Read straight after setText with no waitFor, so this filter applies at once; it looks at
		// last names, ignoring case: lowercase "lu" matches none though Lucia starts with it,
		// while SILVA finds da Silva.
		search.setText("lu");
		assertEquals(0, list.getAdapter().getCount());
		search.setText("SILVA");
		assertEquals(List.of("Lucia da Silva"), shown(list));
	}
}
