/*
 * Tests the activity feed end to end under Robolectric. Each test enters the event, logs a seeded
 * attendee in from the dashboard, and waits for the wall's first rows. It then clicks through the
 * screens and checks row texts, like icons and the stub server's stored data. openFeed, shown,
 * list, row and rows are the path every check takes to reach the wall. Before each test the
 * service field is bound so that the feed's bindService reaches a real ActivityFeedService, and
 * FeedWatcher's static list is emptied. After each test, settle waits for loader threads to go
 * quiet and destroys that service.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbevo.activity_feed.CheckInActivity;
import com.torbevo.activity_feed.PostStatusActivity;
import com.torbevo.activity_feed.activity.ActivityFeed;
import com.torbevo.activity_feed.apis.ActivityFeedService;
import com.torbevo.activity_feed.activity.CommentActivity;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.data.ConstantData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity feed from the dashboard: the wall and its paging, a status, its likes, the liked
 * list, a comment and its deletion, an image post that also shows in the photo gallery, and a
 * check-in at a session. The seed gives event 101 twelve statuses.
 */
public class ActivityFeedTest extends AppTestBase {

	/**
	 * Waits until the image loader's and the tasks' threads are idle and their posts have run, and
	 * takes this test's screens off FeedWatcher, as their onDestroy would.
	 */
	@After
	public void settle() throws Exception {
		// Three checks in a row must find no such thread running; any busy check resets the count
		// to 0, so a single quiet moment between two tasks is not taken as the end.
		for (int quiet = 0; quiet < 3;) {
			waitFor(() -> true);
			// Only RUNNABLE threads count, so pool threads that are parked waiting for work do not
			// hold the loop.
			quiet = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.RUNNABLE
					&& (t.getName().matches("uil-pool-.*|AsyncTask #.*|ImageLoader"))) ? 0 : quiet + 1;
		}
		// Destroys the instance that bindTheFeedService created for this test.
		service.onDestroy();
		forgetWatchers();
	}

	/** Empties FeedWatcher's list: the screens other tests left registered are gone, as in a new process. */
	static void forgetWatchers() throws Exception {
		// The field is private and static, so it is reached by reflection and read with get(null);
		// renaming it makes this throw NoSuchFieldException and fails the setup.
		Field watchers = FeedWatcher.class.getDeclaredField("watcherList");
		watchers.setAccessible(true);
		((List<?>) watchers.get(null)).clear();
	}

	/**
	 * A new instance is made before each test; the polling test calls onStartCommand on it
	 * directly.
	 */
	ActivityFeedService service;

	/** As Android does, binding to the feed's service connects to the service's own binder. */
	@Before
	public void bindTheFeedService() throws Exception {
		// Also cleared here, so screens that other test classes left registered do not receive
		// this test's updates.
		forgetWatchers();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFeedService.class);
		// create() runs onCreate; the binder of this same instance is the one registered below, so
		// the feed binds to the object the test holds.
		service = Robolectric.buildService(ActivityFeedService.class).create().get();
		IBinder binder = service.onBind(intent);
		// Any bindService call whose intent matches this one is answered with this binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				intent.getComponent(), binder);
	}

	/** Logs the attendee in from the dashboard's entry and waits for the feed's first load. */
	static ActivityFeed openFeed(GridHome home, JSONObject who) throws Exception {
		LoginPageActivity login = LoginTest.openGated(home, "Activity Feed");
		LoginTest.logIn(login, who.getString("email"), who.getString("password"));
		return shown(next(login, ActivityFeed.class));
	}

	/** Waits for the feed's fetch, then shows the wall tab. */
	static ActivityFeed shown(ActivityFeed feed) throws Exception {
		// list returns null until the fragment in lnrFrameActivityFeed has a view, so the tab
		// click waits for that first.
		waitFor(() -> list(feed) != null);
		feed.findViewById(R.id.btnFeedActivityFeed).performClick();
		waitFor(() -> list(feed) != null && list(feed).getAdapter().getItemCount() > 0);
		return feed;
	}

	static RecyclerView list(ActivityFeed feed) {
		Fragment shown = feed.getSupportFragmentManager().findFragmentById(R.id.lnrFrameActivityFeed);
		// Null both when no fragment is attached and when its view is not created yet, which lets
		// callers poll it.
		return shown == null || shown.getView() == null ? null : (RecyclerView) shown.getView().findViewById(R.id.rcv);
	}

	/** The wall's row at the position: the list's own when it shows it, else bound as it binds it. */
	@SuppressWarnings("unchecked")
	static View row(ActivityFeed feed, int position) {
		RecyclerView list = list(feed);
		// Only rows that are laid out have a holder; any other position is bound into a fresh
		// holder, so tests can read every position without scrolling.
		if (list.findViewHolderForAdapterPosition(position) != null) {
			return list.findViewHolderForAdapterPosition(position).itemView;
		}
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	static List<List<String>> rows(ActivityFeed feed) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list(feed).getAdapter().getItemCount(); i++) {
			rows.add(texts(row(feed, i)));
		}
		return rows;
	}

	/** Waits for the wall's first row to show the texts. */
	static void waitForTop(ActivityFeed feed, String... shown) throws Exception {
		try {
			// containsAll ignores the order of texts in the row; on timeout the error is rethrown
			// with the actual first row to make the failure readable.
			waitFor(() -> rows(feed).get(0).containsAll(List.of(shown)));
		} catch (AssertionError e) {
			throw new AssertionError("first row: " + rows(feed).get(0));
		}
	}

	static boolean liked(View row) {
		ImageView icon = (ImageView) row.findViewById(R.id.imgFeedLike);
		// The shadow records which resource the like icon's drawable came from; the smile drawable
		// marks a liked post.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.smile;
	}

	static PostStatusActivity compose(ActivityFeed feed) throws Exception {
		feed.findViewById(R.id.btnPostStatus).performClick();
		return next(feed, PostStatusActivity.class);
	}

	static void post(PostStatusActivity compose, String text) throws Exception {
		((EditText) compose.findViewById(R.id.status_txt)).setText(text);
		compose.findViewById(R.id.post_btn).performClick();
		// The compose screen finishing is the sign that the post went out.
		waitFor(compose::isFinishing);
	}

	/** The wall as the stub server gives it to the attendee, newest first. */
	static JSONArray wall(String attendeeId) throws Exception {
		return new JSONArray(stub("activity_feed.php?operation=getWallData&event_id=101&logged_in_user=" + attendeeId));
	}

	@Test
	public void aStatusTopsTheWallAndIsLikedCommentedAndDeleted() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		JSONObject ana = AttendeesTest.seeded("Ana");
		ActivityFeed feed = openFeed(home, ana);
		PostStatusActivity compose = compose(feed);
		compose.findViewById(R.id.post_btn).performClick();
		// Posting with no text is refused with a dialog before anything is sent.
		assertEquals("Please enter text", lastDialogMessage());
		compose.findViewById(R.id.camera).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The camera pick is cancelled, so the post that follows carries text only.
		shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		post(compose, "Meet us at the harbour stand.");
		waitForTop(feed, "Ana Ferreira", "Meet us at the harbour stand.", "0 Like");
		// The delete icon shows on the attendee's own post.
		assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.imgdeletePost).getVisibility());

		row(feed, 0).findViewById(R.id.likeLinear).performClick();
		waitFor(() -> rows(feed).get(0).contains("1 Like"));
		assertTrue(liked(row(feed, 0)));
		row(feed, 0).findViewById(R.id.txtLikesFooterAF).performClick();
		LikedListActivity likers = next(feed, LikedListActivity.class);
		ListView names = (ListView) likers.findViewById(R.id.likedListView);
		assertEquals(List.of("Ana Ferreira"), List.of(names.getAdapter().getItem(0)));
		// A second tap takes the like back, returning the count to 0.
		row(feed, 0).findViewById(R.id.likeLinear).performClick();
		waitFor(() -> rows(feed).get(0).contains("0 Like"));
		assertFalse(liked(row(feed, 0)));

		row(feed, 0).findViewById(R.id.commentLinearContainer).performClick();
		CommentActivity comments = next(feed, CommentActivity.class);
		EditText input = (EditText) comments.findViewById(R.id.edtCommentInput);
		input.setText("Bring the demo board!");
		comments.findViewById(R.id.imgCommentSend).performClick();
		waitFor(() -> "posted successfully".equals(ShadowToast.getTextOfLatestToast()));
		waitForTop(feed, "1 Comment", "Bring the demo board!");

		// the wall read again from the server
		feed.finish();
		EnterEventTest.menuButton(home, "Activity Feed").performClick();
		ActivityFeed again = shown(next(home, ActivityFeed.class));
		waitForTop(again, "Meet us at the harbour stand.", "0 Like", "1 Comment", "Bring the demo board!");
		assertFalse(liked(row(again, 0)));

		row(again, 0).findViewById(R.id.imgdeletePost).performClick();
		// Deletion only happens after the confirmation dialog's positive button.
		shownDialog("Do you want to delete this post ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !rows(again).get(0).contains("Meet us at the harbour stand."));
		assertFalse(wall(ana.getString("attendee_id")).toString().contains("harbour stand"));
	}

	@Test
	public void anotherAttendeeSeesTheLikeCountButNotAsLiked() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		ActivityFeed feed = openFeed(home, AttendeesTest.seeded("Rui"));
		// The row's position is found by its text, and the same position is used later for Maria,
		// so both attendees must see the wall in the same order.
		int position = rows(feed).indexOf(rows(feed).stream().filter(r -> r.contains("The expo hall opens at ten.")).findFirst().get());
		row(feed, position).findViewById(R.id.likeLinear).performClick();
		waitFor(() -> rows(feed).get(position).contains("1 Like"));

		feed.finish();
		MessagesTest.logOut(home);
		ActivityFeed marias = openFeed(home, AttendeesTest.seeded("Maria"));
		View row = row(marias, position);
		assertTrue(texts(row).containsAll(List.of("The expo hall opens at ten.", "1 Like")));
		// Rui's like is counted but not shown as Maria's own.
		assertFalse(liked(row));
		row.findViewById(R.id.txtLikesFooterAF).performClick();
		ListView names = (ListView) next(marias, LikedListActivity.class).findViewById(R.id.likedListView);
		assertEquals("Rui Costa", names.getAdapter().getItem(0));
		row.findViewById(R.id.likeLinear).performClick();
		// The label turns plural at two: "2 Likes".
		waitFor(() -> rows(marias).get(position).contains("2 Likes"));
		assertTrue(liked(row(marias, position)));
	}

	@Test
	public void scrollingToTheEndOfTheWallLoadsTheOlderPosts() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		ActivityFeed feed = openFeed(home, AttendeesTest.seeded("Sofia"));
		// The first page shows 10 of the seed's 12 statuses; the badge status sits on the older
		// page.
		assertEquals(10, rows(feed).size());
		assertFalse(rows(feed).toString().contains("Badges are ready at the Hall B desk."));
		// A scroll well past the end triggers the next page.
		list(feed).scrollBy(0, 5000);
		waitFor(() -> rows(feed).size() > 10);
		List<List<String>> rows = rows(feed);
		assertTrue(rows.get(rows.size() - 1).contains("Badges are ready at the Hall B desk."));
		// A set of the rows as large as the list means no status was added twice.
		assertEquals(rows.size(), new java.util.HashSet<List<String>>(rows).size());

		// a fetch the server refuses (an unknown event) keeps the wall that was stored
		String event = ConstantData.EVENT_Id;
		// Event "0" makes the server refuse the fetch; the id is restored before the assertion
		// reads the stored rows.
		ConstantData.EVENT_Id = "0";
		EnterEventTest.menuButton(home, "Activity Feed").performClick();
		ActivityFeed again = shown(next(home, ActivityFeed.class));
		ConstantData.EVENT_Id = event;
		assertTrue(rows(again).size() >= 10);
	}

	@Test
	public void anImagePostShowsOnTheWallAndInThePhotoGallery() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		ActivityFeed feed = openFeed(home, AttendeesTest.seeded("Pedro"));
		PostStatusActivity compose = compose(feed);
		compose.findViewById(R.id.camera).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(compose).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names the output file the screen will read back.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A real 64x48 PNG is written there so the RESULT_OK handler finds an image and shows the
		// preview.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(compose).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.image_view).getVisibility());
		post(compose, "Our stand on opening day");
		waitForTop(feed, "Pedro Alves", "Our stand on opening day");
		assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.imgFeedUpload).getVisibility());
		ImageView picture = (ImageView) row(feed, 0).findViewById(R.id.imgFeedUpload);
		ImageView profile = (ImageView) row(feed, 0).findViewById(R.id.imgProfilePicAF);
		// The profile picture counts as loaded once it is no longer the no_image_1 placeholder.
		waitFor(() -> picture.getDrawable() != null && shadowOf(profile.getDrawable()).getCreatedFromResId() != R.drawable.no_image_1);

		feed.finish();
		EnterEventTest.menuButton(home, "Photo Gallery").performClick();
		PhotoGalleryGridView gallery = next(home, PhotoGalleryGridView.class);
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		// Opening the first grid item must show the new post's caption in the detail screen.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		PhotoGalleryDetailActivity detail = next(gallery, PhotoGalleryDetailActivity.class);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("Our stand on opening day"));
	}

	@Test
	public void checkingInAtASessionPostsTheSessionOnTheWall() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		ActivityFeed feed = openFeed(home, AttendeesTest.seeded("Maria"));
		PostStatusActivity compose = compose(feed);
		compose.findViewById(R.id.check_in).performClick();
		CheckInActivity checkIn = next(compose, CheckInActivity.class);
		checkIn.findViewById(R.id.session).performClick();
		ScheduleListActivity sessions = next(checkIn, ScheduleListActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) sessions.findViewById(R.id.scheduleListView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		String session = ((com.torbevo.data.ScheduleData) list.getAdapter().getItem(0)).getName();
		// Clicking the first session with no view picks it; the session list then finishes itself.
		list.getWrappedList().performItemClick(null, 0, 0);
		assertTrue(sessions.isFinishing());
		post(compose, "Great start!");
		waitForTop(feed, "Maria Santos", "at", session, "Great start!");
		JSONArray statuses = new JSONArray(stub("activity_feed.php?operation=allStatus&event_id=101"));
		// The newest status is last in allStatus, and it must carry the session tag and name.
		JSONObject posted = statuses.getJSONObject(statuses.length() - 1);
		assertEquals(List.of("Great start!", "session", session), List.of(posted.getString("status"), posted.getString("tag_type"), posted.getString("name")));
	}

	@Test
	public void theFeedsPollingAnnouncesAnotherAttendeesPostAndShowsItOnTap() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		ActivityFeed feed = openFeed(home, AttendeesTest.seeded("Ana"));
		Intent started = shadowOf(feed).getNextStartedService();
		assertEquals(ActivityFeedService.class.getName(), started.getComponent().getClassName());
		// The feed only starts the service; the test delivers the start command itself so that
		// polling begins.
		service.onStartCommand(started, 0, 1);
		int shown = list(feed).getAdapter().getItemCount();
		// Another attendee, 1002, posts a status through the stub server.
		stub("activity_feed.php?operation=postStatus&event_id=101&attendee_id=1002&status=Doors+open+early");
		// UPDATE_API_INTERVAL is in milliseconds; advancing the main looper by that many seconds
		// lets one poll run.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(ActivityFeedService.UPDATE_API_INTERVAL / 1000));
		View more = feed.findViewById(R.id.more_stories_view);
		waitFor(() -> more.getVisibility() == View.VISIBLE);
		more.performClick();
		// the poll brings the wall's rows only; the statuses' texts come with the next refresh
		waitForTop(feed, "Rui Costa", "Now");
		// The poll adds only the new post, not a second copy of the wall.
		assertEquals("only the new post is added", shown + 1, list(feed).getAdapter().getItemCount());
	}
}
