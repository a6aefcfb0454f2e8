package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.torbevo.data.SpeakerDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The search entry: what the sections stored, found under each section's name from the menu. */
public class SearchTest extends AppTestBase {

	/** Enters the event and opens its search entry. */
	static SearchActivity open(int position, String entry) throws Exception {
		// Position picks the event from the list; the helper waits until that event's sponsors and
		// menu sections are stored, because search reads what was stored.
		return open(SponsorsTest.loaded(position), entry);
	}

	/**
	 * Opens the search entry from a dashboard whose event data is already loaded.
	 */
	static SearchActivity open(GridHome home, String entry) throws Exception {
		EnterEventTest.menuButton(home, entry).performClick();
		SearchActivity screen = next(home, SearchActivity.class);
		// the screen reads the stored lists on its own thread, then dismisses its progress dialog
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** Types the word and returns the results: each section's header with the first text of its rows. */
	static Map<String, List<String>> search(SearchActivity screen, String word) throws Exception {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.searchList);
		View noData = screen.findViewById(R.id.nodata);
		// Drops the previous search's adapter, so the wait below ends only when this search has
		// set a new adapter or shown the empty view.
		list.setAdapter(null);
		((EditText) screen.findViewById(R.id.searchBar)).setText(word);
		// A search ends in one of two ways: the no-data view is shown, or the list gets an
		// adapter.
		waitFor(() -> noData.getVisibility() == View.VISIBLE || list.getAdapter() != null);
		// Keeps sections in the order the list shows them, so the string comparisons in the tests
		// also check that order.
		Map<String, List<String>> found = new LinkedHashMap<String, List<String>>();
		StickyListHeadersAdapter adapter = list.getAdapter();
		// The no-data check comes first, so the adapter, which may be null on an empty result, is
		// never read then.
		for (int i = 0; noData.getVisibility() != View.VISIBLE && i < adapter.getCount(); i++) {
			String header = SponsorsTest.shown(adapter.getHeaderView(i, null, list)).get(0);
			// Every row repeats its section's header, so rows are grouped under the header's first
			// text.
			found.computeIfAbsent(header, h -> new ArrayList<String>())
					.add(SponsorsTest.shown(adapter.getView(i, null, list)).get(0));
		}
		return found;
	}

	/** Taps the row of the last search that shows this text under the section, and checks the screen it opens. */
	static void tap(SearchActivity screen, String section, String text, Class<? extends Activity> details) throws Exception {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.searchList);
		StickyListHeadersAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (SponsorsTest.shown(adapter.getHeaderView(i, null, list)).get(0).equals(section)
					&& SponsorsTest.shown(row).get(0).equals(text)) {
				row.performClick();
				// The tapped row must open a screen of the expected class that shows the same
				// text.
				Activity opened = next(screen, details);
				String shown = String.join(" ", texts(opened.getWindow().getDecorView()));
				assertTrue(shown, shown.contains(text));
				return;
			}
		}
		// Nothing matched: the section or text is named in the failure.
		throw new AssertionError("no result " + text + " under " + section);
	}

	@Test
	public void aWordFindsEachSectionsItemsUnderTheMenuNamesAndOpensTheirDetails() throws Exception {
		SearchActivity screen = open(2, "Buscar");

		Map<String, List<String>> found = search(screen, "Meseta");
		// One word can match several sections; a person who both attends and speaks appears under
		// each.
		assertEquals("{Patrocinadores=[Banco Meseta], Asistentes=[Lucia Garcia], Ponentes=[Lucia Garcia]}", found.toString());
		tap(screen, "Patrocinadores", "Banco Meseta", SponsorDetailsActivity.class);

		found = search(screen, "openledger");
		// Lower-case "openledger" finds "OpenLedger", and an attendee is found through that
		// company.
		assertEquals("{Expositores=[OpenLedger], Asistentes=[Tom Becker]}", found.toString());
		tap(screen, "Expositores", "OpenLedger", ExhibitorsDetailsActivity.class);
		tap(screen, "Asistentes", "Tom Becker", AttendeeDetailsActivity.class);

		found = search(screen, "pagos");
		assertEquals("{Asistentes=[Lucia Garcia], Ponentes=[Lucia Garcia], Programa=[Pagos instantáneos en Europa, APIs abiertas para bancos]}",
				found.toString());
		tap(screen, "Programa", "Pagos instantáneos en Europa", MapSessionListDetails.class);
		tap(screen, "Ponentes", "Lucia Garcia", SpeakerDetailsActivity.class);

		// a word that matches nothing shows the empty result instead of the list
		assertEquals("{}", search(screen, "zzyzx").toString());
		// The list is hidden, not just emptied.
		assertEquals(View.GONE, screen.findViewById(R.id.searchList).getVisibility());
		assertEquals("No Data Available", String.join(" ", texts(screen.findViewById(R.id.nodata))));
	}

	@Test
	public void theMatchingIgnoresCaseLooksInEachFieldAndLeavesOutSectionsNotInTheMenu() throws Exception {
		// Event 0's menu is in English, so the section headers are its menu names.
		SearchActivity screen = open(0, "Search");

		// names and companies, whatever the case; the sponsor Tejo Cloud is stored, but the event's
		// menu has no sponsors entry
		assertEquals("{Expo Hall=[Tejo Systems], Attendees=[Ana Ferreira], Speakers=[Ana Ferreira]}",
				search(screen, "TEJO").toString());
		// an exhibitor's booth, category and description
		assertEquals("{Expo Hall=[Atlantic Devices]}", search(screen, "b4").toString());
		// A phrase with a space is matched as a whole, here within a description.
		assertEquals("{Expo Hall=[Douro Robotics]}", search(screen, "robot arms").toString());
		// an attendee's keywords and e-mail, a speaker's bio
		assertEquals("{Attendees=[Sofia Lima]}", search(screen, "kubernetes").toString());
		assertEquals("{Attendees=[Pedro Alves]}", search(screen, "lisboaopen.example").toString());
		assertEquals("{Speakers=[Rui Costa]}", search(screen, "coin cell").toString());
		// a session by its track, its summary and one of its speakers
		assertEquals("{Expo Hall=[Atlantic Devices, Douro Robotics], Attendees=[Rui Costa], Speakers=[Rui Costa, Lucia da Silva], "
				+ "Agenda=[Designing Low-Power Boards, Early Workshop: Board Bring-up]}", search(screen, "hardware").toString());
		assertEquals("{Agenda=[Panel: Shipping Firmware Safely]}", search(screen, "bricking").toString());
		assertEquals("{Attendees=[Rui Costa], Speakers=[Rui Costa], Agenda=[Designing Low-Power Boards, "
				+ "Panel: Shipping Firmware Safely]}", search(screen, "costa").toString());

		// clearing the word hides the list again
		((EditText) screen.findViewById(R.id.searchBar)).setText("");
		// Wait for the list to hide.
		waitFor(() -> screen.findViewById(R.id.searchList).getVisibility() == View.GONE);
	}

	@Test
	public void anEventChosenAfterAnotherShowsAndFindsOnlyItsOwnData() throws Exception {
		GridHome first = SurveysLogisticsCustomMenusTest.loaded(0);
		// Opening another event first puts its data in memory; the second event must not show any
		// of it.
		SurveysLogisticsCustomMenusTest.openEntry(first, "Event Home", HomeActivity.class);

		GridHome home = SurveysLogisticsCustomMenusTest.loaded(2);
		ExhibitorsActivity exhibitors = SurveysLogisticsCustomMenusTest.openEntry(home, "Expositores", ExhibitorsActivity.class);
		waitFor(() -> ExhibitorsTest.shownNames(exhibitors).size() > 0);
		// Only the second event's exhibitor, none from event 0.
		assertEquals(Arrays.asList("OpenLedger"), ExhibitorsTest.shownNames(exhibitors));
		assertEquals("{Patrocinadores=[Banco Meseta], Asistentes=[Lucia Garcia], Ponentes=[Lucia Garcia], "
				+ "Programa=[APIs abiertas para bancos]}", search(open(home, "Buscar"), "banc").toString());
	}
}
