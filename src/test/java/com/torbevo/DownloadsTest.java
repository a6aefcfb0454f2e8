/*
 * Drives the Downloads menu entry of the first event under Robolectric. It covers the view-all
 * list of the event's resources, a resource row that downloads into a per-type folder under
 * external storage and opens in a viewer, and the Downloads screen that then lists what is stored.
 * Each test mounts storage first. stored builds the expected file path, allResources and row reach
 * the list rows, and opened waits for the viewer intent and returns the file path it carries. One
 * test writes a file beforehand to tell a reused stored copy from a fetched one.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** The downloads entry: the event's resources, downloading one, and what was downloaded. */
public class DownloadsTest extends AppTestBase {

	/** The device has its storage, where the code keeps the files. */
	@Before
	public void mountStorage() {
		// Runs before each test, so the shadowed storage reports mounted before any screen is
		// opened.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static File stored(String folder, String name) {
		// The path is built per resource folder, e.g. stored("Session Resources",
		// "5001_handout-5001.pdf") gives the external storage root followed by MCA/Session
		// Resources/5001_handout-5001.pdf.
		return new File(Environment.getExternalStorageDirectory(), "MCA/" + folder + "/" + name);
	}

	/** The view-all screen, once the event's resources are listed. */
	static ViewAllDownloadsActivity allResources(DownloadActivity downloads) throws Exception {
		downloads.findViewById(R.id.download_btn_all).performClick();
		ViewAllDownloadsActivity all = next(downloads, ViewAllDownloadsActivity.class);
		ListView list = (ListView) all.findViewById(R.id.downloadList);
		// The adapter is set only once the resources arrive, so counting rows before this would
		// race the load.
		waitFor(() -> list.getAdapter() != null);
		return all;
	}

	static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.downloadList);
		// A null convertView makes the adapter build a fresh row each call, so this works whether
		// or not the list has laid out its children.
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits for the document the screen opens in a viewer, and gives its path. */
	static String opened(Activity screen) throws Exception {
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so a later call on the same screen sees the
		// next started screen, not this one.
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the path is returned, so callers compare with endsWith, independent of the storage
		// root.
		return view.getData().getPath();
	}

	@Test
	public void resourcesDownloadIntoTheirFolderAndShowAsDownloaded() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		EnterEventTest.menuButton(home, "Downloads").performClick();
		DownloadActivity downloads = next(home, DownloadActivity.class);
		// Nothing is stored yet, so the empty-state text shows.
		assertEquals(View.VISIBLE, downloads.findViewById(R.id.noDataTxtId).getVisibility());

		ViewAllDownloadsActivity all = allResources(downloads);
		assertEquals(2, ((ListView) all.findViewById(R.id.downloadList)).getAdapter().getCount());
		// Each row shows its owner line (session or speaker) and the document name, in the seeded
		// order.
		List<String> first = texts(row(all, 0));
		assertEquals(List.of("Session: Opening Keynote: Software at Sea Level", "Document Name: Keynote Handout"), first);
		assertEquals(List.of("Speaker: Ana Ferreira", "Document Name: Platform Talk Deck"), texts(row(all, 1)));

		row(all, 0).performClick();
		assertTrue(opened(all).endsWith("/MCA/Session Resources/5001_handout-5001.pdf"));
		// The stored name differs from the served one (5001_handout.pdf), so the content check
		// reads the file back under the stored name.
		assertEquals("A plain placeholder for 5001_handout.pdf\n",
				new String(Files.readAllBytes(stored("Session Resources", "5001_handout-5001.pdf").toPath()), "UTF-8"));

		// Opening the entry again builds a new screen that finds the stored file: the empty text
		// is gone and the single row names the session and the file's base name.
		EnterEventTest.menuButton(home, "Downloads").performClick();
		DownloadActivity again = next(home, DownloadActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.noDataTxtId).getVisibility());
		ListView list = (ListView) again.findViewById(R.id.downloadList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(List.of("Session: 5001_handout"), texts(row(again, 0)));
		// On this screen the click target is the row's download layout, not the row itself.
		row(again, 0).findViewById(R.id.layoutDownlaod).performClick();
		assertTrue(opened(again).endsWith("/MCA/Session Resources/5001_handout-5001.pdf"));
	}

	static String content(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void aStoredFileOpensAsItIsAndAMissingOneIsFetchedOneByOneOrAllAtOnce() throws Exception {
		// The handout is pre-written with content that differs from the served placeholder, so a
		// reused file can be told from a fetched one.
		File handout = stored("Session Resources", "5001_handout-5001.pdf");
		File deck = stored("Speakers Resources", "1001_platforms-1001.ppt");
		handout.getParentFile().mkdirs();
		Files.write(handout.toPath(), "kept".getBytes("UTF-8"));
		GridHome home = EnterEventTest.enter(0);
		EnterEventTest.menuButton(home, "Downloads").performClick();
		ViewAllDownloadsActivity all = allResources(next(home, DownloadActivity.class));

		row(all, 0).performClick();
		// The stored handout opens at once, so its viewer intent is already there.
		assertNotNull(shadowOf(all).getNextStartedActivity());
		row(all, 1).performClick();
		// The missing deck has to be fetched first, so no intent exists yet until opened waits for
		// it.
		assertNull(shadowOf(all).getNextStartedActivity());
		assertTrue(opened(all).endsWith("/MCA/Speakers Resources/1001_platforms-1001.ppt"));
		assertEquals("A plain placeholder for 1001_platforms.ppt\n", content(deck));

		// With the deck deleted, the download-all pass meets one missing and one present file. The
		// handout still reads kept afterwards, so the present file was left as it was.
		Files.delete(deck.toPath());
		all.findViewById(R.id.download_btn_all).performClick();
		shownDialog("Do you want to save data of this event?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> dialogShown("All files downloaded successfully."));
		assertEquals("kept", content(handout));
		assertEquals("A plain placeholder for 1001_platforms.ppt\n", content(deck));

		EnterEventTest.menuButton(home, "Downloads").performClick();
		DownloadActivity downloads = next(home, DownloadActivity.class);
		ListView list = (ListView) downloads.findViewById(R.id.downloadList);
		// Both files are now stored, so the Downloads screen lists two rows.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void aSessionsDocumentOpensFromItsDetailsAndShowsAsDownloaded() throws Exception {
		GridHome home = ScheduleTest.enter();
		ScheduleListActivity sessions = ScheduleTest.chooseTrack(ScheduleTest.openTracks(home), 0);
		// The keynote is found by its title among the shown sessions, so its click position
		// follows the seed's order.
		int keynote = ScheduleTest.shownSessions().indexOf("Opening Keynote: Software at Sea Level");
		ScheduleListActivity.scheduleListView.getWrappedList().performItemClick(null, keynote, keynote);
		MapSessionListDetails details = next(sessions, MapSessionListDetails.class);
		ListView links = (ListView) details.findViewById(R.id.sessions_link_list);
		// Position 1 in the session's link list is the handout.
		View handout = links.getAdapter().getView(1, null, links);
		assertEquals("Keynote Handout", ((TextView) handout.findViewById(R.id.map_name)).getText().toString());
		assertEquals(View.VISIBLE, handout.findViewById(R.id.resourceDownloadbutton).getVisibility());
		handout.findViewById(R.id.resourceViewbutton).performClick();
		assertTrue(opened(details).endsWith("/MCA/Session Resources/5001_handout-5001.pdf"));

		EnterEventTest.menuButton(home, "Downloads").performClick();
		// Viewing from the session's details stores the file as well, so the Downloads entry lists
		// it.
		assertEquals(List.of("Session: 5001_handout"), texts(row(next(home, DownloadActivity.class), 0)));
	}
}
