/*
 * Walks the schedule features in Robolectric. It enters the first event, chooses a track, pages
 * through days, opens a session and its speaker, adds sessions to My Schedule after logging in,
 * and saves session notes offline. The helpers read the activities' static list views and
 * adapters, so each test depends on whichever screen set them last, and they poll with waitFor
 * because loads and server calls finish later. Server state is checked by calling the local server
 * directly with the attendee's cookie and by reading stub files. The last test drives the notes
 * API classes and SessionDAO without any screen.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.api.SessionNotesAPIs.SaveSessionNotesToServerSavedOffline;
import com.torbevo.api.SessionNotesAPIs.SessionNotesAPI;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleSessionIdDataHelper;
import com.torbevo.data.SessionNotesData;
import com.torbevo.data.SpeakerDetailsActivity;
import com.torbevo.db.SessionDAO;
import com.torbevo.meeting.MyScheduleListActivity;
import com.torbevo.notes.EditMyNotesActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The schedule from the dashboard: tracks, sessions by day, a session's details and its speaker. */
public class ScheduleTest extends AppTestBase {

	/** Enters the first event and waits until its sections are downloaded. */
	static GridHome enter() throws Exception {
		// menuAPIs is static and keeps its entries from earlier tests, so it is cleared first.
		// Otherwise the wait below could pass on an old count before this event's sections have
		// loaded.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		// The event counts as loaded once menuLoadCount equals the number of section APIs in
		// menuAPIs. The non-empty check stops an empty list with a zero count from passing at
		// once.
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	static ScheduleTracksListActivity openTracks(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "Agenda").performClick();
		ScheduleTracksListActivity tracks = next(home, ScheduleTracksListActivity.class);
		// trackListView gets its adapter only after the tracks have loaded.
		waitFor(() -> tracks.trackListView.getAdapter() != null);
		return tracks;
	}

	static List<String> trackNames(ScheduleTracksListActivity tracks) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tracks.trackListView.getAdapter().getCount(); i++) {
			// The tracks adapter's items are the track names themselves, with the show-all entry
			// first.
			names.add((String) tracks.trackListView.getAdapter().getItem(i));
		}
		return names;
	}

	/** Chooses the track list's entry and waits for the day's sessions. */
	static ScheduleListActivity chooseTrack(ScheduleTracksListActivity tracks, int position) throws Exception {
		ListView list = tracks.trackListView;
		// performItemClick needs a view, so the row view is built from the adapter, and the
		// position is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ScheduleListActivity schedule = next(tracks, ScheduleListActivity.class);
		// scheduleListView is a static field, so this helper and shownSessions read the list of
		// whichever schedule screen set it last.
		waitFor(() -> ScheduleListActivity.scheduleListView.getAdapter() != null);
		return schedule;
	}

	static List<String> shownSessions() {
		ListAdapter adapter = ScheduleListActivity.scheduleListView.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((ScheduleData) adapter.getItem(i)).getName());
		}
		return names;
	}

	static String shownDay(ScheduleListActivity schedule) {
		return schedule.schedule_date_txt.getText().toString();
	}

	@Test
	public void theScheduleListsSessionsByDayInTimeOrderAndByTrackAndOpensTheirSpeakers() throws Exception {
		GridHome home = enter();
		ScheduleTracksListActivity tracks = openTracks(home);
		// The show-all entry comes first, followed by the track names in the order the data gives
		// them.
		assertEquals(List.of(LocalisationDataProcessor.SHOW_ALL_SESSIONS, "Software", "Hardware"), trackNames(tracks));

		ScheduleListActivity all = chooseTrack(tracks, 0);
		// endsWith is used because the day label can carry text before the date.
		assertTrue(shownDay(all), shownDay(all).endsWith("March 10 , 2027"));
		assertEquals(List.of("Early Workshop: Board Bring-up", "Opening Keynote: Software at Sea Level",
				"Designing Low-Power Boards"), shownSessions());
		all.findViewById(R.id.btn_schd_next).performClick();
		assertTrue(shownDay(all), shownDay(all).endsWith("March 11 , 2027"));
		assertEquals(List.of("Panel: Shipping Firmware Safely"), shownSessions());
		// The row is built with the wrapped ListView as its parent and measured at 400 pixels wide
		// before its add button is clicked. After the click, the day lists a second entry, Panel
		// Q&A, after the panel.
		View panel = ScheduleListActivity.scheduleListView.getAdapter().getView(0, null, ScheduleListActivity.scheduleListView.getWrappedList());
		panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		panel.findViewById(R.id.add_button).performClick();
		assertEquals(List.of("Panel: Shipping Firmware Safely", "Panel Q&A"), shownSessions());
		all.findViewById(R.id.btn_schd_next).performClick();
		// Paging past the last day with sessions shows the no-data text.
		assertEquals(View.VISIBLE, all.findViewById(R.id.noDataTxtId).getVisibility());
		all.findViewById(R.id.btn_schd_prev).performClick();
		// The by-day, date-plus and date-cancel handlers are called directly with a null view.
		// After them, next followed by previous still lands back on the first day.
		all.callViewByDayButton(null);
		all.callDatePlus(null);
		all.callDateCancelButton(null);
		all.findViewById(R.id.btn_schd_next).performClick();
		all.findViewById(R.id.btn_schd_prev).performClick();
		assertTrue(shownDay(all), shownDay(all).endsWith("March 10 , 2027"));

		ScheduleListActivity hardware = chooseTrack(tracks, 2);
		assertEquals(List.of("Early Workshop: Board Bring-up", "Designing Low-Power Boards"), shownSessions());

		StickyListHeadersListView list = ScheduleListActivity.scheduleListView;
		// Position 1 in the wrapped list is Designing Low-Power Boards, the second session shown
		// for the Hardware track.
		list.getWrappedList().performItemClick(null, 1, 1);
		MapSessionListDetails details = next(hardware, MapSessionListDetails.class);
		String shown = String.join(" | ", texts(details.getWindow().getDecorView()));
		assertTrue(shown, shown.contains("Designing Low-Power Boards"));
		// The location line is the localised label, then a colon, then the room, with no space
		// between them.
		assertTrue(shown, shown.contains(LocalisationDataProcessor.LOCATION + ":Room 2"));
		assertTrue(shown, shown.contains("11:00"));
		assertTrue(shown, shown.contains("Rui"));

		ListView speakers = (ListView) details.findViewById(R.id.session_speakers_list);
		speakers.performItemClick(speakers.getAdapter().getView(0, null, speakers), 0, 0);
		SpeakerDetailsActivity speaker = next(details, SpeakerDetailsActivity.class);
		assertTrue(texts(speaker.getWindow().getDecorView()).toString().contains("Rui"));
	}

	/** Logs the seeded attendee in through the dashboard's My Schedule entry. */
	static MyScheduleListActivity logInToMySchedule(GridHome home) throws Exception {
		JSONObject attendee = LoginTest.seededAttendee();
		LoginPageActivity login = LoginTest.openGated(home, "My Schedule");
		LoginTest.logIn(login, attendee.getString("email"), attendee.getString("password"));
		// loaded waits until the list has an adapter or has been hidden, where a hidden list means
		// there are no saved sessions.
		return loaded(next(login, MyScheduleListActivity.class));
	}

	static MyScheduleListActivity openMySchedule(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "My Schedule").performClick();
		return loaded(next(home, MyScheduleListActivity.class));
	}

	static MyScheduleListActivity loaded(MyScheduleListActivity mine) throws Exception {
		waitFor(() -> MyScheduleListActivity.myScheduleListView.getAdapter() != null
				|| MyScheduleListActivity.myScheduleListView.getVisibility() == View.GONE);
		return mine;
	}

	static List<String> myScheduleSessions(MyScheduleListActivity mine) {
		List<String> ids = new ArrayList<String>();
		// A hidden list is read as an empty My Schedule, so no ids are collected from it.
		if (MyScheduleListActivity.myScheduleListView.getVisibility() == View.VISIBLE) {
			ListAdapter adapter = MyScheduleListActivity.myScheduleListView.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				ids.add(((ScheduleData) adapter.getItem(i)).getSession_id());
			}
		}
		return ids;
	}

	/** Asks the stub server as the logged-in attendee would, with its cookie. */
	static String asAttendee(String attendeeId, String pathAndQuery) throws Exception {
		// Appends the path and query to the server's base URL. The cookie fixes the event at 101
		// whichever event the app is in.
		URLConnection call = new URL("http://127.0.0.1/conf/v1/main/" + pathAndQuery).openConnection();
		call.setRequestProperty("Cookie", "attendee_id=" + attendeeId + "; event_id=101");
		try (InputStream in = call.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The add-to-My-Schedule button of the schedule's row. */
	static View addButton(int position) {
		// Builds the row with no parent and takes the add button from the ViewHolder stored in the
		// row's tag.
		return ((ScheduleAdapter.ViewHolder) ScheduleListActivity.scheduleAdapter.getView(position, null, null).getTag()).btn;
	}

	static void answer(String message, int button) throws Exception {
		waitFor(() -> dialogShown(message));
		// Waits for the dialog with this message and clicks the given button, for example
		// BUTTON_POSITIVE to confirm.
		shownDialog(message).getButton(button).performClick();
	}

	@Test
	public void myScheduleKeepsTheSessionsAnAttendeeAddsOnTheServerUntilRemoved() throws Exception {
		GridHome home = enter();
		ScheduleListActivity all = chooseTrack(openTracks(home), 0);
		// Before anyone has logged in, the add button opens the login screen with sch_page set
		// instead of adding the session.
		addButton(0).performClick();
		Intent asked = shadowOf(all).getNextStartedActivity();
		assertEquals(LoginPageActivity.class.getName(), asked.getComponent().getClassName());
		assertTrue(asked.getBooleanExtra("sch_page", false));

		assertEquals(List.of(), myScheduleSessions(logInToMySchedule(home)));
		String attendeeId = GridHome.attId;
		addButton(0).performClick();
		// Confirms adding the first session, then declines the offer to put it in the calendar.
		answer(LocalisationDataProcessor.DO_YOU_WANT_TO_ADD, AlertDialog.BUTTON_POSITIVE);
		answer(LocalisationDataProcessor.ADD_THIS_TO_CALENDER, AlertDialog.BUTTON_NEGATIVE);
		// scheduleMyScheudleButton narrows the list to saved sessions, and the text filter then
		// applies on top of that, so "Low-Power" leaves nothing.
		all.findViewById(R.id.scheduleMyScheudleButton).performClick();
		waitFor(() -> shownSessions().equals(List.of("Early Workshop: Board Bring-up")));
		all.edtText.setText("Low-Power");
		waitFor(() -> shownSessions().isEmpty());
		all.edtText.setText("");
		all.findViewById(R.id.scheduleMyScheudleOnButton).performClick();
		ScheduleListActivity software = chooseTrack(openTracks(home), 1);
		// Each track screen has its own pair of My Schedule buttons. Under the Software track the
		// saved session is still the only one shown while the filter is on.
		software.findViewById(R.id.scheduleMyScheudleButton).performClick();
		waitFor(() -> shownSessions().equals(List.of("Early Workshop: Board Bring-up")));
		software.findViewById(R.id.scheduleMyScheudleOnButton).performClick();
		assertEquals(List.of("Opening Keynote: Software at Sea Level"), shownSessions());
		chooseTrack(openTracks(home), 0);
		// 5005 is the session id of Early Workshop, the first session that was added.
		assertEquals(List.of("5005"), myScheduleSessions(openMySchedule(home)));
		waitFor(() -> asAttendee(attendeeId, "myschedule.php?method=show&event_id=101").contains("5005"));
		// The alert registrations keep one list of session ids per event and attendee, keyed as
		// "101:" followed by the attendee id.
		waitFor(() -> stub("stub_session_alerts.php").contains("\"101:" + attendeeId + "\":[\"5005\"]"));

		// Clearing the local saved-session table and the static id list shows that My Schedule is
		// rebuilt from the server's copy.
		new ScheduleSessionIdDataHelper(home).deleteAll();
		ScheduleListActivity.savedSessionIDList.clear();
		assertEquals(List.of("5005"), myScheduleSessions(openMySchedule(home)));

		// Clicking the add button on a session that is already saved asks to remove it instead.
		addButton(0).performClick();
		answer(LocalisationDataProcessor.DO_YOU_WANT_TO_REMOVE, AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of(), myScheduleSessions(openMySchedule(home)));
		waitFor(() -> !asAttendee(attendeeId, "myschedule.php?method=show&event_id=101").contains("5005"));
		waitFor(() -> stub("stub_session_alerts.php").contains("\"101:" + attendeeId + "\":[]"));
	}

	@Test
	public void aSessionNoteSavedOfflineIsSentAtTheNextSyncAndComesBack() throws Exception {
		GridHome home = enter();
		logInToMySchedule(home);
		ScheduleListActivity all = chooseTrack(openTracks(home), 0);
		ScheduleListActivity.scheduleListView.getWrappedList().performItemClick(null, 1, 1);
		MapSessionListDetails details = next(all, MapSessionListDetails.class);
		details.findViewById(R.id.note_social_btn).performClick();
		EditMyNotesActivity editor = next(details, EditMyNotesActivity.class);
		editor.findViewById(R.id.btnSave).performClick();
		waitFor(() -> "Please enter note.".equals(lastDialogMessage()));

		// Setting the active network to null makes the app see no connection, so the note is saved
		// locally with syncStatus "1". The network info captured here is put back afterwards.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		((TextView) editor.findViewById(R.id.notesDesc)).setText("Ask about the roadmap");
		editor.findViewById(R.id.btnSave).performClick();
		SessionDAO notes = SessionDAO.getInstance(home);
		assertEquals("1", notes.getNoteOfParticularSession("5001").syncStatus);

		shadowOf(cm).setActiveNetworkInfo(network);
		// Starting a fresh dashboard sends the pending notes. A note counts as sent once its
		// syncStatus turns "0".
		Robolectric.buildActivity(GridHome.class).setup();
		waitFor(() -> {
			SessionNotesData note = notes.getNoteOfParticularSession("5001");
			return note != null && note.syncStatus.equals("0");
		});
		assertEquals("Ask about the roadmap", notes.getNoteOfParticularSession("5001").noteTxt);
	}

	/**
	 * Builds a session note whose noteId is the session id, with type "session", lastOperation "0"
	 * and the given sync status.
	 */
	static SessionNotesData note(String sessionId, String text, String syncStatus) {
		SessionNotesData note = new SessionNotesData();
		note.noteId = sessionId;
		note.noteTxt = text;
		note.type = "session";
		note.lastOperation = "0";
		note.syncStatus = syncStatus;
		return note;
	}

	@Test
	public void offlineNotesStayUntilTheServerTakesThemAndAFetchReplacesOnlyTheSyncedOnes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SessionDAO notes = SessionDAO.getInstance(app);
		// getInstance hands back a shared SessionDAO, so its notes are emptied before seeding to
		// avoid rows left by earlier tests.
		notes.deleteAllSessionNotes();
		notes.insertSessionNotes(note("5001", "written offline", "1"));
		notes.insertSessionNotes(note("5002", "synced before", "0"));

		SaveSessionNotesToServerSavedOffline refused = new SaveSessionNotesToServerSavedOffline(app,
				"{\"data\":[{\"session_id\":\"5001\",\"notes\":\"written offline\",\"operation\":\"0\"}]}");
		// doCall runs the upload and get returns its result. FALSE here leaves note 5001 still
		// marked "1".
		refused.doCall();
		assertEquals(Boolean.FALSE, refused.get());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", notes.getNoteOfParticularSession("5001").syncStatus);

		SessionNotesAPI fetch = new SessionNotesAPI(app);
		// A reply with Status 0 returns false and leaves the stored notes as they were.
		assertFalse(fetch.parseData("{\"Status\":0}"));
		assertEquals("synced before", notes.getNoteOfParticularSession("5002").noteTxt);
		// A Status 1 reply replaces the synced notes with the server's list, so 5002 is gone and
		// 5003 is added, while the pending 5001 stays.
		assertTrue(fetch.parseData("{\"Status\":1,\"data\":[{\"session_id\":\"5003\",\"notes\":\"from the server\"}]}"));
		assertNull(notes.getNoteOfParticularSession("5002"));
		assertEquals("from the server", notes.getNoteOfParticularSession("5003").noteTxt);
		assertEquals("written offline", notes.getNoteOfParticularSession("5001").noteTxt);
	}
}
