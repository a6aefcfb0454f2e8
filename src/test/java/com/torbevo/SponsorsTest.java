/*
 * Checks the sponsors as the app shows them: grouped by level in the Sponsors entry with a
 * sponsor's details and link lists, and as a strip on the home page when the menu has no sponsors
 * entry. loaded waits until the sponsor version from the versions response is both kept in
 * preferences and stored in the database. shown and rows flatten views into their visible texts,
 * and SearchTest and SocialTest reuse them.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The sponsors entry: the sponsors by level, a sponsor's details and links; the home page's strip. */
public class SponsorsTest extends AppTestBase {

	/** Enters the event and waits until the dashboard has kept the event's sponsors and the rest. */
	static GridHome loaded(int position) throws Exception {
		GridHome home = EnterEventTest.enter(position);
		// Event ids run from 101 by list position, so position 1 reads the versions of event 102.
		String version = new JSONObject(stub("getversions.php?format=json&event_id=" + (101 + position)))
				.getJSONObject("sponsor").getString("version");
		// Three things must hold together: the sponsor version saved in version_pref01, every menu
		// section loaded, and the V_SPONSOR row holding that version; String.valueOf turns a null
		// row into the text "null", so contains fails and the wait goes on.
		waitFor(() -> version.equals(home.getSharedPreferences("version_pref01", 0).getString("sponsor", null))
				&& !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount >= GridHome.menuAPIs.size()
				&& String.valueOf(GridHome.ut_obj.getJSONStringFromDB("V_SPONSOR", home)).contains("\"version\":\"" + version + "\""));
		return home;
	}

	/** The texts a row shows: not empty, and in no hidden part of it. */
	static List<String> shown(View row) {
		List<String> out = new ArrayList<String>();
		// A hidden view is skipped together with all its children, even children that are visible
		// themselves.
		if (row.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Empty texts are dropped, so a blank TextView adds nothing.
		if (row instanceof TextView && ((TextView) row).getText().length() > 0) {
			out.add(((TextView) row).getText().toString());
		}
		// Depth first: a view's own text comes before its children's, and children follow their
		// index order.
		for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
			out.addAll(shown(((ViewGroup) row).getChildAt(i)));
		}
		return out;
	}

	/** The texts of each row of the list, in order. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// All rows are flattened into one list, so the result does not show where one row
			// ends.
			out.addAll(shown(adapter.getView(i, null, list)));
		}
		return out;
	}

	@Test
	public void theSponsorsEntryListsThemByLevelAndOpensDetailsAndLinks() throws Exception {
		GridHome home = loaded(1);
		EnterEventTest.menuButton(home, "Sponsors").performClick();
		SponsorsActivity screen = next(home, SponsorsActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		waitFor(() -> list.getAdapter() != null);

		// a level's header shows above the first of its sponsors
		StickyListHeadersAdapter adapter = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A header is added only where the header id differs from the row before, so each
			// level's name appears once, above its first sponsor.
			if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
				shown.addAll(shown(adapter.getHeaderView(i, null, list)));
			}
			shown.addAll(shown(adapter.getView(i, null, list)));
		}
		assertEquals(Arrays.asList("Gold", "Medis Imaging", "Atlantic Scan Labs", "Silver", "Porto Health Fund"), shown);

		ListView rowsList = list.getWrappedList();
		// Row 1 is Atlantic Scan Labs, the second Gold sponsor.
		rowsList.performItemClick(adapter.getView(1, null, rowsList), 1, 1);
		SponsorDetailsActivity details = next(screen, SponsorDetailsActivity.class);
		String text = String.join(" ", texts(details.getWindow().getDecorView()));
		assertTrue(text, text.contains("Atlantic Scan Labs") && text.contains("Mobile MRI units.\nDemos at stand 4."));
		ListView links = (ListView) details.findViewById(R.id.exhibitor_resoucrec_list);
		ListView resources = (ListView) details.findViewById(R.id.docList);
		assertEquals(Arrays.asList("Stand Tour", "Unit Photo"), rows(links));
		// For this sponsor both the links list and the resources list show the same two titles.
		assertEquals(Arrays.asList("Stand Tour", "Unit Photo"), rows(resources));

		links.performItemClick(links.getAdapter().getView(0, null, links), 0, 0);
		MapWebActivity web = next(details, MapWebActivity.class);
		// A link opens MapWebActivity with its URL under the mapUrl extra.
		assertEquals("https://www.hospital-learning.example/atlantic/tour", web.getIntent().getStringExtra("mapUrl"));
	}

	@Test
	public void withoutASponsorsEntryTheHomePageShowsThemByLevel() throws Exception {
		GridHome home = loaded(0);
		EnterEventTest.menuButton(home, "Event Home").performClick();
		HomeActivity page = next(home, HomeActivity.class);
		ListView strip = (ListView) page.findViewById(R.id.sponsorList);
		// Event 101 has no Sponsors entry, so the home page's plain ListView shows the same
		// level-then-sponsors order.
		assertEquals(Arrays.asList("Platinum", "Tejo Cloud", "Alfama Labs", "Gold", "Harbour Bank"), rows(strip));
	}
}
