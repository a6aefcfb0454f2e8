/*
 * Exercises the Expo Hall entry of event 101 against the stub server's seed. The list must match
 * the seeded names in sorted order, and the details show booth, description, links and
 * representatives. Categories filter the list from both the drop-down and the filter dialog, and a
 * favourite mark survives a reload of the exhibitor data. enter clears the static record of
 * section loads and waits until each requested section has loaded, so lists are current before a
 * screen opens. Rows are found by their texts. Further tests cover a contact request to a
 * representative and the check-in screen's exhibitor tagging.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.activity_feed.CheckInActivity;
import com.torbevo.activity_feed.TagData;
import com.torbevo.activity_feed.TagListener;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The exhibitors entry: the list, its categories, an exhibitor's details and favourites. */
public class ExhibitorsTest extends AppTestBase {

	/** Enters event 101 and waits until its lists have loaded. */
	static GridHome enter() throws Exception {
		// menuAPIs is static and outlives earlier tests, so clearing it makes the wait count only
		// the loads this entry starts.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		// The wait needs at least one section requested and every requested one loaded, e.g. 5
		// requested and 5 loaded.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	static ExhibitorsActivity openExhibitors(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "Expo Hall").performClick();
		ExhibitorsActivity screen = next(home, ExhibitorsActivity.class);
		// The adapter fills once data is read, so waiting for at least one name keeps the
		// assertions off an empty list.
		waitFor(() -> shownNames(screen).size() > 0);
		return screen;
	}

	static StickyListHeadersListView list(ExhibitorsActivity screen) {
		return (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
	}

	static List<String> shownNames(ExhibitorsActivity screen) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list(screen).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Names are read from the adapter's items, not the row views, in the list's order. A
			// missing adapter yields an empty list.
			names.add(((ExhibitorData) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The seeded exhibitors of event 101 in that category (all for null), by name. */
	static List<String> seededNames(String category) throws Exception {
		JSONArray exhibitors = new JSONObject(stub("exhibitors.php?event_id=101&format=json")).getJSONArray("data");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < exhibitors.length(); i++) {
			// A null category matches every exhibitor.
			if (category == null || exhibitors.getJSONObject(i).getString("category").equals(category)) {
				names.add(exhibitors.getJSONObject(i).getString("name"));
			}
		}
		// A null comparator sorts by natural String order, which the screen's list is expected to
		// match.
		names.sort(null);
		return names;
	}

	static void clickRow(ListView rows, String text) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each row view is built fresh from the adapter, and the click passes that view with
			// its position as id.
			View row = rows.getAdapter().getView(i, null, rows);
			if (texts(row).contains(text)) {
				rows.performItemClick(row, i, i);
				return;
			}
		}
		// Failing here names the text that no row showed.
		throw new AssertionError("no row " + text + " in " + rows);
	}

	static ExhibitorsDetailsActivity openDetails(ExhibitorsActivity screen, String name) throws Exception {
		clickRow(list(screen).getWrappedList(), name);
		return next(screen, ExhibitorsDetailsActivity.class);
	}

	/** The favourite mark of the exhibitor's row in the list. */
	static int rowMark(ExhibitorsActivity screen, String name) {
		ListView rows = list(screen).getWrappedList();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (texts(row).contains(name)) {
				return shadowOf(row.findViewById(i).getBackground()).getCreatedFromResId();
			}
		}
		throw new AssertionError("no row " + name);
	}

	static int detailsMark(ExhibitorsDetailsActivity details) {
		// The mark is compared by the drawable resource its background was created from; this
		// screen uses the _detail variants.
		return shadowOf(details.findViewById(R.id.add_session_btn).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theExhibitorsEntryListsTheSeededExhibitorsAndOpensTheirDetails() throws Exception {
		GridHome home = enter();
		ExhibitorsActivity screen = openExhibitors(home);
		// The screen has to show every seeded exhibitor, in sorted name order.
		assertEquals(seededNames(null), shownNames(screen));

		ExhibitorsDetailsActivity details = openDetails(screen, "Tejo Systems");
		// The representatives list loads separately, so its adapter is awaited before the window's
		// texts are read.
		waitFor(() -> ((ListView) details.findViewById(R.id.attendee_list)).getAdapter() != null);
		List<String> shown = texts(details.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Tejo Systems", "Booth:A1",
				"Cloud tooling for embedded teams.", "Brochure", "Ana Ferreira")));
		assertEquals(View.VISIBLE, details.findViewById(R.id.docLayoutId).getVisibility());

		ExhibitorsDetailsActivity noLinks = openDetails(screen, "Douro Robotics");
		// An exhibitor without links hides the document section once its details load.
		waitFor(() -> noLinks.findViewById(R.id.docLayoutId).getVisibility() == View.GONE);
	}

	@Test
	public void aCategoryShowsOnlyItsExhibitorsAndAllShowsThemAgain() throws Exception {
		ExhibitorsActivity screen = openExhibitors(enter());
		ListView categories = (ListView) screen.findViewById(R.id.category_list_view);

		// The drop-down: one category at a time, kept as the screen's category.
		screen.findViewById(R.id.dropCategoryId).performClick();
		// Choosing from the drop-down shows only that category and writes its name into the filter
		// text.
		clickRow(categories, "Hardware");
		assertEquals(seededNames("Hardware"), shownNames(screen));
		assertEquals("Hardware", ((TextView) screen.findViewById(R.id.categoryFilterTextId)).getText().toString());
		screen.findViewById(R.id.dropCategoryId).performClick();
		clickRow(categories, "All");
		assertEquals(seededNames(null), shownNames(screen));

		// The filter dialog: categories add up until "All" is chosen again.
		screen.findViewById(R.id.categoryFilterTextId).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cardListView), "Cloud");
		assertEquals(seededNames("Cloud"), shownNames(screen));
		screen.findViewById(R.id.categoryFilterTextId).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cardListView), "Hardware");
		// With both categories chosen the list equals the full seed, so these two categories cover
		// every seeded exhibitor.
		assertEquals(seededNames(null), shownNames(screen));
		screen.findViewById(R.id.categoryFilterTextId).performClick();
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cardListView), "All");
		assertEquals(seededNames(null), shownNames(screen));
		screen.findViewById(R.id.categoryFilterTextId).performClick();
		// After All, the next choice starts a new selection of just that category.
		clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cardListView), "Hardware");
		assertEquals(seededNames("Hardware"), shownNames(screen));
	}

	@Test
	public void theExpoHallOpensOnAllWhateverCategoryThePartnersMenuChoseLast() throws Exception {
		GridHome home = enter();
		CustomMenuEnhancedActivity partners = SurveysLogisticsCustomMenusTest.openEntry(home, "Partners",
				CustomMenuEnhancedActivity.class);
		waitFor(() -> ((ListView) partners.findViewById(R.id.sponsorListSimple)).getAdapter() != null);
		// A category is chosen in the Partners menu and left set before that screen closes, to see
		// whether the Expo Hall takes it over.
		partners.findViewById(R.id.dropCategoryId).performClick();
		clickRow((ListView) partners.findViewById(R.id.category_list_view), "Transport");
		partners.finish();

		ExhibitorsActivity screen = openExhibitors(home);
		// The Expo Hall starts on All and the full list regardless.
		assertEquals("All", ((TextView) screen.findViewById(R.id.categoryFilterTextId)).getText().toString());
		assertEquals(seededNames(null), shownNames(screen));
	}

	@Test
	public void aFavouriteStaysMarkedAfterAReloadAndUnmarkingReversesIt() throws Exception {
		GridHome home = enter();
		ExhibitorsActivity screen = openExhibitors(home);
		ExhibitorsDetailsActivity details = openDetails(screen, "Atlantic Devices");
		// The mark is off before the click and on after it, both on the details and in the list
		// row, so the change reaches the list screen as well.
		assertEquals(R.drawable.btn_addtoschedule_off_detail, detailsMark(details));
		details.findViewById(R.id.add_session_btn).performClick();
		assertEquals(R.drawable.btn_addtoschedule_on_detail, detailsMark(details));
		assertEquals(R.drawable.btn_addtoschedule_on, rowMark(screen, "Atlantic Devices"));

		// The exhibitors come again from the stub server; the mark stays.
		String version = new JSONObject(stub("getversions.php?format=json&event_id=101")).getJSONObject("exhibitor")
				.getString("version");
		// Appending 1 to the exhibitor version makes only that section stale, so the new dashboard
		// reloads the exhibitors and nothing else: one request and one load.
		stub("stub_set_version.php?event_id=101&section=exhibitor&version=" + version + "1");
		Robolectric.buildActivity(GridHome.class).setup();
		waitFor(() -> GridHome.menuAPIs.size() == 1 && GridHome.menuLoadCount == 1);
		ExhibitorsActivity again = openExhibitors(home);
		// The favourite survives the reload, while an exhibitor never marked stays off.
		assertEquals(R.drawable.btn_addtoschedule_on, rowMark(again, "Atlantic Devices"));
		assertEquals(R.drawable.btn_addtoschedule_off, rowMark(again, "Tejo Systems"));

		ListView rows = list(again).getWrappedList();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (texts(row).contains("Atlantic Devices")) {
				row.findViewById(i).performClick();
			}
		}
		// Unmarking here goes through the list row. Reopening the details then shows off too, so
		// both screens follow the same state.
		assertEquals(R.drawable.btn_addtoschedule_off, rowMark(again, "Atlantic Devices"));
		ExhibitorsDetailsActivity reopened = openDetails(again, "Atlantic Devices");
		assertEquals(R.drawable.btn_addtoschedule_off_detail, detailsMark(reopened));
	}

	@Test
	public void aLoggedInAttendeeSendsARepresentativeAContactRequest() throws Exception {
		GridHome home = enter();
		ExhibitorsDetailsActivity details = openDetails(openExhibitors(home), "Tejo Systems");
		ListView representatives = (ListView) details.findViewById(R.id.attendee_list);
		waitFor(() -> representatives.getAdapter() != null);
		clickRow(representatives, "Ana Ferreira");
		AttendeeDetailsActivity ana = next(details, AttendeeDetailsActivity.class);
		// Before anyone logs in, the contact button on the representative's details is hidden.
		assertEquals(View.GONE, ana.findViewById(R.id.contactsButton_small).getVisibility());

		// The attendee at index 1 of event 101's seed supplies the login credentials.
		JSONObject rui = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8"))
				.getJSONObject("event_data").getJSONObject("101").getJSONArray("attendees").getJSONObject(1);
		LoginPageActivity login = LoginTest.openGated(home, "My Account");
		LoginTest.logIn(login, rui.getString("email"), rui.getString("password"));
		// The login lands on the account screen. The details are then opened again, so the button
		// reflects the logged-in state.
		next(login, MyAccountActivity.class);
		details = openDetails(openExhibitors(home), "Tejo Systems");
		ListView listed = (ListView) details.findViewById(R.id.attendee_list);
		waitFor(() -> listed.getAdapter() != null);
		clickRow(listed, "Ana Ferreira");
		ana = next(details, AttendeeDetailsActivity.class);
		ana.findViewById(R.id.contactsButton_small).performClick();
		// Confirming the prompt sends the request, and the dialog with the sent text shows that it
		// went through.
		shownDialog(ConstantData.SEND_INFO_REQUEST).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> dialogShown(ConstantData.SEND_INFO));
		// The expected stored entry pairs the event, the logged-in attendee as sender and the
		// representative as recipient.
		String kept = new JSONObject().put("event_id", "101").put("from", rui.getString("attendee_id"))
				.put("sendto", ana.attendeeData.getAttendee_id()).toString();
		assertTrue(stub("stub_contact_requests.php").contains(kept));
	}

	@Test
	public void aCheckInListsTheServersCategoriesAndTagsTheChosenExhibitor() throws Exception {
		enter();
		// enter runs first so the exhibitor data is loaded; the check-in screen is then built
		// directly.
		CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
		checkIn.findViewById(R.id.exhibitor).performClick();
		ExhibitorsNewActivity screen = next(checkIn, ExhibitorsNewActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		// The list is ready once it holds every seeded exhibitor.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == seededNames(null).size());

		screen.findViewById(R.id.dropCategoryId).performClick();
		ListView categories = (ListView) screen.findViewById(R.id.category_list_view);
		// The drop-down holds three rows, and choosing one category narrows the list to a single
		// exhibitor.
		assertEquals(3, categories.getAdapter().getCount());
		clickRow(categories, "Cloud");
		assertEquals(1, list.getAdapter().getCount());
		// A one-element array lets the lambda record the tag, since a local captured by a lambda
		// must be effectively final.
		final TagData[] tagged = new TagData[1];
		TagListener.getInstance().registerListener(tag -> tagged[0] = tag);
		clickRow(list.getWrappedList(), "Tejo Systems");
		assertEquals("Tejo Systems", tagged[0].tagName);
		// Clicking the exhibitor passes its name to the registered listener and finishes the
		// screen.
		assertTrue(screen.isFinishing());
	}
}
