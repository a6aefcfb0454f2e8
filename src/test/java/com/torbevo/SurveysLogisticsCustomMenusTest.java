/*
 * Robolectric tests that enter a seeded event, wait for its menu sections to load, open one of its
 * menu entries and compare what the screen lists or loads with the seed JSON. That seed is read
 * from the file named by the "stub.data" system property, and some tests compare with fixed
 * strings instead. The static helpers share this path: loaded enters an event and waits, openEntry
 * clicks a menu button and returns the screen it starts, and rows and loadedUrl read what that
 * screen shows. Tests pair event position 0 with seed id "101" and position 1 with "102".
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.CustomEnhancedDetailActivity;
import com.torbevo.surveypassword.SurveyPassowrdLogin;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Surveys (one event's behind a password), the logistics entries and the custom menus. */
public class SurveysLogisticsCustomMenusTest extends AppTestBase {

	/**
	 * The whole seed file is read again on each call, decoded as UTF-8; getJSONObject throws if
	 * the seed has no event with this id.
	 */
	static JSONObject seededEvent(String eventId) throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		return new JSONObject(seed).getJSONObject("event_data").getJSONObject(eventId);
	}

	/** The seeded entries' values under key, those whose filterKey is filterValue. */
	static List<String> seeded(String eventId, String list, String key, String filterKey, String filterValue) throws Exception {
		// getJSONArray throws if the event has no array under this list name.
		JSONArray items = seededEvent(eventId).getJSONArray(list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			// A null filterKey keeps every entry. Otherwise an entry lacking filterKey makes
			// getString throw, and matches keep seed order: with filterKey "type" and filterValue
			// "logistics1", only those entries' values are returned.
			if (filterKey == null || items.getJSONObject(i).getString(filterKey).equals(filterValue)) {
				out.add(items.getJSONObject(i).getString(key));
			}
		}
		return out;
	}

	/** Enters the event and lets its sections load. */
	static GridHome loaded(int position) throws Exception {
		// Clearing first means the wait below cannot pass on sections left over from a previously
		// entered event.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(position);
		// Waits until at least one section is registered and the load count has caught up with the
		// number registered.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	/**
	 * Clicks the entry's menu button, then returns the started screen, which must be of the given
	 * type.
	 */
	static <T extends Activity> T openEntry(GridHome home, String entry, Class<T> screen) throws Exception {
		EnterEventTest.menuButton(home, entry).performClick();
		return next(home, screen);
	}

	/** The first text that each row of the list shows. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		// getView with a null convertView builds a fresh row per position; the row's first
		// non-empty text is kept, or "" when it has none.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)).stream().filter(t -> !t.isEmpty()).findFirst().orElse(""));
		}
		return out;
	}

	static String loadedUrl(Activity from) throws Exception {
		// The web screen shows its content in the WebView with id mapsimage, and the Robolectric
		// shadow reports the last URL it was asked to load.
		MapWebActivity web = next(from, MapWebActivity.class);
		return shadowOf((WebView) web.findViewById(R.id.mapsimage)).getLastLoadedUrl();
	}

	@Test
	public void surveysListTheEventsSurveysAndOpenOneInTheWebScreen() throws Exception {
		GridHome home = loaded(0);
		SurveyListActivity surveys = openEntry(home, "Surveys", SurveyListActivity.class);
		ListView list = (ListView) surveys.findViewById(R.id.logisticsList);
		assertEquals(seeded("101", "surveys", "name", null, null), rows(list));

		// Clicks position 1 with id 1, which must open the second seeded survey's url.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(seeded("101", "surveys", "url", null, null).get(1), loadedUrl(surveys));
	}

	@Test
	public void surveysBehindAPasswordOpenOnlyWithTheRightOne() throws Exception {
		// Event "102" puts its surveys behind the "Feedback" entry, which opens the password
		// screen first.
		GridHome home = loaded(1);
		SurveyPassowrdLogin login = openEntry(home, "Feedback", SurveyPassowrdLogin.class);
		View submit = login.findViewById(R.id.btnSponsorPasswordSubmit);
		// Submitting with the field still empty must prompt for a password.
		submit.performClick();
		waitFor(() -> dialogShown("Please enter password"));
		((EditText) login.findViewById(R.id.edtSponsorPassword)).setText("feedback");
		submit.performClick();
		// A wrong password must show the invalid-password dialog and start no screen.
		waitFor(() -> dialogShown("Please enter valid password"));
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);

		((EditText) login.findViewById(R.id.edtSponsorPassword)).setText(seededEvent("102").getJSONObject("details")
				.getString("survey_login_password"));
		// The right password is the seed's details.survey_login_password.
		submit.performClick();
		SurveyListActivity surveys = next(login, SurveyListActivity.class);
		assertEquals(seeded("102", "surveys", "name", null, null), rows((ListView) surveys.findViewById(R.id.logisticsList)));
		// The login screen finishes after a correct password, so back does not return to it.
		assertTrue(login.isFinishing());

		// once given, the password is not asked again
		openEntry(home, "Feedback", SurveyListActivity.class);
	}

	@Test
	public void eachLogisticsEntryListsItsTypesItemsAndAnItemShowsItsContent() throws Exception {
		GridHome home = loaded(1);
		LogisticsListActivity travel = openEntry(home, "Travel & Hotel", LogisticsListActivity.class);
		ListView list = (ListView) travel.findViewById(R.id.logisticsList);
		// Only entries whose type is "logistics1" belong under "Travel & Hotel"; "logistics2" ones
		// belong under "Getting Around".
		List<String> urls = seeded("102", "logistics", "url", "type", "logistics1");
		assertEquals(seeded("102", "logistics", "name", "type", "logistics1"), rows(list));
		// Clicks the row view itself rather than calling performItemClick on the list.
		list.getAdapter().getView(0, null, list).performClick();
		String image = urls.get(0).substring(urls.get(0).lastIndexOf('/'));
		String shown = loadedUrl(travel);
		assertTrue(shown, shown.startsWith("file://") && shown.endsWith("MCALogMenu" + image));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(urls.get(1), loadedUrl(travel));

		LogisticsListActivity around = openEntry(home, "Getting Around", LogisticsListActivity.class);
		list = (ListView) around.findViewById(R.id.logisticsList);
		assertEquals(seeded("102", "logistics", "name", "type", "logistics2"), rows(list));
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(seeded("102", "logistics", "url", "type", "logistics2").get(0), loadedUrl(around));
	}

	@Test
	public void customMenusListTheirItemsAndTheEnhancedOnesDetailShowsItsTextAndImage() throws Exception {
		GridHome home = loaded(0);
		CustomMenuSimpleActivity tips = openEntry(home, "City Tips", CustomMenuSimpleActivity.class);
		ListView list = (ListView) tips.findViewById(R.id.logisticsList);
		assertEquals(Arrays.asList("Night Trams", "Where to Eat"), rows(list));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		MapWebActivity web = next(tips, MapWebActivity.class);
		assertEquals("https://www.summit-events.example/tips/trams",
				shadowOf((WebView) web.findViewById(R.id.mapsimage)).getLastLoadedUrl());

		CustomMenuEnhancedActivity partners = openEntry(home, "Partners", CustomMenuEnhancedActivity.class);
		ListView items = (ListView) partners.findViewById(R.id.sponsorListSimple);
		// The enhanced menu fills its list later, so the adapter is awaited before rows are read.
		waitFor(() -> items.getAdapter() != null);
		assertEquals(Arrays.asList("Alfama Suites", "Rio Hotel", "Tejo Cabs"), rows(items));
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		CustomEnhancedDetailActivity detail = next(partners, CustomEnhancedDetailActivity.class);
		assertEquals("Rio Hotel", ((TextView) detail.findViewById(R.id.exb_txt_01)).getText().toString());
		assertEquals("Ten minutes' walk from Hall B.\nBreakfast from 6:30.",
				((TextView) detail.findViewById(R.id.exb_desc)).getText().toString());
		ImageView image = (ImageView) detail.findViewById(R.id.exb_img_01);
		// The detail image arrives asynchronously; the test passes once a bitmap drawable is set.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theEnhancedMenuShowsTheItemsOfTheChosenCategory() throws Exception {
		GridHome home = loaded(0);
		CustomMenuEnhancedActivity partners = openEntry(home, "Partners", CustomMenuEnhancedActivity.class);
		ListView items = (ListView) partners.findViewById(R.id.sponsorListSimple);
		waitFor(() -> items.getAdapter() != null);
		// Tapping the drop control must make the category list visible.
		partners.findViewById(R.id.dropCategoryId).performClick();
		ListView categories = (ListView) partners.findViewById(R.id.category_list_view);
		assertEquals(View.VISIBLE, categories.getVisibility());
		List<String> names = rows(categories);
		assertEquals("ALL", names.get(0));
		// "ALL" is always first; the other two are sorted before comparing, since their order is
		// not fixed.
		assertEquals(Arrays.asList("Hotels", "Transport"), names.subList(1, 3).stream().sorted().toList());

		// The position is looked up for the same reason.
		int hotels = names.indexOf("Hotels");
		categories.performItemClick(categories.getAdapter().getView(hotels, null, categories), hotels, hotels);
		assertEquals(Arrays.asList("Alfama Suites", "Rio Hotel"), rows(items));
		assertEquals("Hotels", ((TextView) partners.findViewById(R.id.categoryFilterTextId)).getText().toString());
		// Choosing a category filters the items, shows its name as the filter text and hides the
		// category list.
		assertEquals(View.GONE, categories.getVisibility());

		partners.findViewById(R.id.dropCategoryId).performClick();
		// Position 0 is "ALL", which brings back all three items.
		categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
		assertEquals(Arrays.asList("Alfama Suites", "Rio Hotel", "Tejo Cabs"), rows(items));

		// a menu that the server gave no items says there is nothing to show
		VersionDBAdapter stored = new VersionDBAdapter(home);
		// Stores a menu named "Empty" whose data array has no entries.
		stored.openTo("Empty");
		stored.insert("Empty", "{\"data\":[]}");
		stored.close();
		EnterEventTest.menuButton(home, "Partners").performClick();
		// Reuses the intent that the Partners click started, with menuName replaced by "Empty", so
		// the screen is built for the menu just stored.
		android.content.Intent unloaded = shadowOf(home).getNextStartedActivity().putExtra("menuName", "Empty");
		CustomMenuEnhancedActivity empty = Robolectric.buildActivity(CustomMenuEnhancedActivity.class, unloaded).setup().get();
		// The no-data text must become visible for a menu with no items.
		waitFor(() -> empty.findViewById(R.id.noDataTxtId).getVisibility() == View.VISIBLE);
	}
}
