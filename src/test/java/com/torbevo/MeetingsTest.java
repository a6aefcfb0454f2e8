/*
 * Robolectric tests of meeting scheduling in event 101, run as seeded attendees who log in and out
 * in turn through My Schedule. Helpers walk the creation flow from the form through the invitee
 * list to the calendar table, read slot colours from that table, open entries of My Invitations
 * and find dialogs by their text. The tests also call the local server's meeting.php and
 * myschedule.php directly with an attendee cookie, to set up data or to check what it stored.
 * Static state such as GridHome.menuAPIs, the selected attendee list and the creator's meeting
 * list is cleared or waited on before it is read.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.meeting.AttendeeCalendarEditTableViewActivity;
import com.torbevo.meeting.AttendeeCalendarTableViewActivity;
import com.torbevo.meeting.EditChooseAttendeesInMeetingActivity;
import com.torbevo.meeting.MeetingDataProcessor;
import com.torbevo.meeting.MeetingDetailActivity;
import com.torbevo.meeting.MyInvitationsListActivity;
import com.torbevo.meeting.ViewEditMeetingActivity;
import com.torbevo.meeting.ChooseAttendeesInMeetingActivity;
import com.torbevo.meeting.LocationListActivity;
import com.torbevo.meeting.MyScheduleListActivity;
import com.torbevo.meeting.NewMeetingActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Meetings: a new one with invitees and a time slot, invitations and replies, edit and delete. */
public class MeetingsTest extends AppTestBase {

	/** Enters event 101 and logs in as the seeded attendee with that first name, from My Schedule. */
	static MyScheduleListActivity mySchedule(GridHome home, String firstName) throws Exception {
		// AttendeesTest.seeded finds the seeded attendee by first name, and their email and
		// password pass the login gate.
		JSONObject me = AttendeesTest.seeded(firstName);
		LoginPageActivity login = LoginTest.openGated(home, "My Schedule");
		LoginTest.logIn(login, me.getString("email"), me.getString("password"));
		MyScheduleListActivity schedule = next(login, MyScheduleListActivity.class);
		TextView invitations = (TextView) schedule.findViewById(R.id.MyInvitationsButtonId);
		// Either label, such as Pending Invitations 1, shows the invitation count has loaded, so
		// the screen has its data.
		waitFor(() -> invitations.getText().toString().matches("View Invitations|Pending Invitations \\d+"));
		return schedule;
	}

	static GridHome home() throws Exception {
		// menuAPIs is static, so it is cleared before entering event 101; the wait ends only when
		// every listed menu API has loaded.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	/** The texts of the dialogs shown in this test. */
	static String dialogTexts() {
		StringBuilder all = new StringBuilder();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Takes every dialog shown so far in the test, so a message from an earlier dialog
			// still matches.
			all.append(texts(dialog.getWindow().getDecorView())).append(' ');
		}
		return all.toString();
	}

	/** The dialog last shown that shows the text. */
	static AlertDialog dialogWith(String text) throws Exception {
		waitFor(() -> dialogTexts().contains(text));
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first, so if the same text was shown twice the latest dialog is
		// returned.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
				return (AlertDialog) shown.get(i);
			}
		}
		throw new AssertionError("no dialog with " + text);
	}

	/** Fills the new meeting's form: title, description, a location from the list and the day. */
	static void fill(NewMeetingActivity form, String title, int year, int month, int day) throws Exception {
		((EditText) form.findViewById(R.id.titleEditTxtId)).setText(title);
		((EditText) form.findViewById(R.id.desEditTxtId)).setText("About " + title);
		form.findViewById(R.id.loc).performClick();
		// The intent is peeked before next takes the started activity, so it can be handed back as
		// the request when the result is delivered.
		Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
		LocationListActivity locations = next(form, LocationListActivity.class);
		ListView list = (ListView) locations.findViewById(R.id.question_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Picks the first location, and the list screen's result is then handed to the form by
		// hand.
		list.performItemClick(null, 0, 0);
		shadowOf(form).receiveResult(asked, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());

		long now = SystemClock.uptimeMillis();
		// A touch down, not a click, is what the test sends to open the date picker.
		form.findViewById(R.id.dateEditTxtId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 3 (March) is passed as 2.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the confirm click before the caller reads
		// the form.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Picks the attendees with these first names on the invitee screen. */
	static void invite(ChooseAttendeesInMeetingActivity screen, String... firstNames) throws Exception {
		StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.sponsorList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (String firstName : firstNames) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Rows are built against the list wrapped by the sticky-headers view. Every row
				// whose name contains the first name is clicked, so a first name found in two rows
				// picks both.
				View row = list.getAdapter().getView(i, null, list.getWrappedList());
				if (((TextView) row.findViewById(R.id.attendee_name)).getText().toString().contains(firstName)) {
					row.performClick();
				}
			}
		}
	}

	/** The calendar table, once the invitees' booked slots are drawn. */
	static <T extends Activity> T calendar(Activity from, Class<T> type) throws Exception {
		T table = next(from, type);
		TableLayout slots = (TableLayout) table.findViewById(R.id.table_layout);
		// Child 0 is the hour header, so a second child means the attendee rows have been drawn.
		waitFor(() -> slots.getChildCount() > 1);
		return table;
	}

	/** Clicks the hour column of the calendar table (8 for 8 AM ... 19 for 7 PM). */
	static void chooseHour(Activity table, int hour) {
		TableRow hours = (TableRow) ((TableLayout) table.findViewById(R.id.table_layout)).getChildAt(0);
		// Header cells start at 8 AM, so hour 14 maps to cell 6.
		hours.getChildAt(hour - 8).performClick();
	}

	/** Starts a new meeting from My Schedule and brings it to the calendar table. */
	static AttendeeCalendarTableViewActivity newMeeting(MyScheduleListActivity schedule, String title, int day,
			String... invitees) throws Exception {
		schedule.findViewById(R.id.AddMeetingButtonId).performClick();
		NewMeetingActivity form = next(schedule, NewMeetingActivity.class);
		// Every meeting made through this helper falls in March 2027, on the given day.
		fill(form, title, 2027, 3, day);
		form.findViewById(R.id.nextButtonId).performClick();
		ChooseAttendeesInMeetingActivity choose = next(form, ChooseAttendeesInMeetingActivity.class);
		invite(choose, invitees);
		choose.findViewById(R.id.nextButtonId).performClick();
		return calendar(choose, AttendeeCalendarTableViewActivity.class);
	}

	/** Asks meeting.php as the attendee (their login cookie), as the tests' own look at the store. */
	static JSONObject meetings(String attendeeId, String query) throws Exception {
		// Every call is scoped to event 101; for example, method=showmymeeting returns the
		// attendee's meetings under data.
		return call(attendeeId, "meeting.php?event_id=101&" + query);
	}

	static JSONObject call(String attendeeId, String pathAndQuery) throws Exception {
		// Goes straight to the local server and sends the attendee id as the attendee_id cookie.
		// The body is parsed as a single JSON object.
		java.net.URLConnection call = new java.net.URL("http://127.0.0.1/conf/v1/main/" + pathAndQuery).openConnection();
		call.setRequestProperty("Cookie", "attendee_id=" + attendeeId);
		try (java.io.InputStream in = call.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** Logs out from My Account, as the dashboard offers it. */
	static void logOut(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "My Account").performClick();
		// Logging out lets the next mySchedule call pass the login gate as another attendee.
		next(home, MyAccountActivity.class).findViewById(R.id.logoutBtnId).performClick();
	}

	/** Opens the meeting listed first in the group of My Invitations (0 pending, 1 responded, 2 sent). */
	static MeetingDetailActivity invitation(MyScheduleListActivity schedule, int group) throws Exception {
		schedule.findViewById(R.id.MyInvitationsButtonId).performClick();
		MyInvitationsListActivity invitations = next(schedule, MyInvitationsListActivity.class);
		ExpandableListView list = (ExpandableListView) invitations.findViewById(R.id.myInvitationsList);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// Builds the group's first child view and clicks it, which opens that meeting's details.
		list.getExpandableListAdapter().getChildView(group, 0, true, null, list).performClick();
		return next(invitations, MeetingDetailActivity.class);
	}

	/** The invitees' rows of the meeting's details: name and reply. */
	static List<String> replies(MeetingDetailActivity details) {
		ListView list = (ListView) details.findViewById(R.id.attendee_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	/** Clicks the button with the text in the dialog shown last. */
	static void clickInLastDialog(String text) {
		View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertTrue(text, found != null);
		found.performClick();
	}

	static View find(View view, String text) {
		// A depth-first search that returns the first TextView whose whole text equals the given
		// text, such as a dialog button's label, or null if none does.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The colour of the slot (0 for 8:00-8:15) in the calendar table's row of the attendee. */
	static int slotColour(Activity table, String attendeeId, int slot) {
		TableLayout names = (TableLayout) table.findViewById(R.id.table_layout_attendees);
		// Row 0 of the names table is a header, so rows start at 1. Each name cell's tag holds the
		// attendee id, and the same index picks that attendee's row in the slot table.
		for (int i = 1; i < names.getChildCount(); i++) {
			if (((TableRow) names.getChildAt(i)).getChildAt(0).getTag().equals(attendeeId)) {
				TableRow row = (TableRow) ((TableLayout) table.findViewById(R.id.table_layout)).getChildAt(i);
				// Slot n starts 15n minutes after 8:00, so slot 24 is 14:00-14:15 and slot 36 is
				// 17:00-17:15.
				return ((ColorDrawable) row.getChildAt(slot).getBackground()).getColor();
			}
		}
		throw new AssertionError("no row for " + attendeeId);
	}

	/**
	 * BOOKED is the blue of a busy slot and FREE the white of an open one.
	 */
	static final int BOOKED = Color.parseColor("#0094ff"), FREE = Color.WHITE;

	@Test
	public void aMeetingIsSentAcceptedEditedAndDeleted() throws Exception {
		GridHome home = home();
		MyScheduleListActivity schedule = mySchedule(home, "Ana");
		AttendeeCalendarTableViewActivity table = newMeeting(schedule, "Roadmap sync", 10, "Sofia", "Pedro");
		// Before anything is booked, attendee 1006's 14:00 slot is white.
		assertEquals(FREE, slotColour(table, "1006", 24));
		// Hour 14 sends a one-hour meeting, 14:00-15:00.
		chooseHour(table, 14);
		table.findViewById(R.id.saveSendPushButtonId).performClick();
		dialogWith(ConstantData.MEETING_CREATED).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(table, MyScheduleListActivity.class);

		// Sofia finds the invitation and accepts it.
		logOut(home);
		schedule = mySchedule(home, "Sofia");
		// The first invitee now has exactly one pending invitation.
		assertEquals("Pending Invitations 1", ((TextView) schedule.findViewById(R.id.MyInvitationsButtonId)).getText().toString());
		MeetingDetailActivity details = invitation(schedule, 0);
		assertTrue(texts(details.getWindow().getDecorView()).contains("Roadmap sync"));
		ListView invitees = (ListView) details.findViewById(R.id.attendee_list);
		// The first invitee row's response control opens a dialog with Accept and Decline.
		invitees.getAdapter().getView(0, null, invitees).findViewById(R.id.response_state).performClick();
		clickInLastDialog("Accept");
		dialogWith(ConstantData.MEETING_RESPONSE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		next(details, MyInvitationsListActivity.class);

		// Ana sees the reply, and the slot as booked for Sofia.
		logOut(home);
		schedule = mySchedule(home, "Ana");
		details = invitation(schedule, 2);
		// One invitee has accepted, and the other is still awaiting a reply.
		assertEquals(List.of("Sofia Lima Cloudbay Accepted", "Pedro Alves Lisboa Open Awaiting"), replies(details));
		table = newMeeting(schedule, "Second sync", 10, "Sofia");
		// The accepted meeting books slots 24 to 27, which is 14:00-15:00, for the invitee, while
		// slot 28 (15:00) stays free.
		for (int slot = 24; slot < 28; slot++) {
			assertEquals(BOOKED, slotColour(table, "1006", slot));
		}
		assertEquals(FREE, slotColour(table, "1006", 28));
		chooseHour(table, 14);
		table.findViewById(R.id.saveSendPushButtonId).performClick();
		// A second meeting at the same booked hour is refused with the creation-failed message.
		dialogWith(ConstantData.MEETING_CREATION_FAILED);

		// Ana moves the meeting to 4 PM, then deletes it.
		details.findViewById(R.id.btn_edit).performClick();
		ViewEditMeetingActivity edit = next(details, ViewEditMeetingActivity.class);
		edit.findViewById(R.id.nextButtonId).performClick();
		EditChooseAttendeesInMeetingActivity chosen = next(edit, EditChooseAttendeesInMeetingActivity.class);
		// Waits until the static selectedAttendeeList is filled before moving on to the table.
		waitFor(() -> !NewMeetingActivity.selectedAttendeeList.isEmpty());
		chosen.findViewById(R.id.nextButtonId).performClick();
		AttendeeCalendarEditTableViewActivity editTable = calendar(chosen, AttendeeCalendarEditTableViewActivity.class);
		chooseHour(editTable, 16);
		editTable.findViewById(R.id.saveSendPushButtonId).performClick();
		dialogWith(ConstantData.MEETING_UPDATED).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		schedule = next(editTable, MyScheduleListActivity.class);
		// Waits until the organiser's list of created meetings holds exactly one meeting before
		// opening it.
		waitFor(() -> MeetingDataProcessor.creatorMeetingDataList.size() == 1);
		details = invitation(schedule, 2);
		assertTrue(String.valueOf(texts(details.getWindow().getDecorView())),
				texts(details.getWindow().getDecorView()).contains(LocalisationDataProcessor.TIME + ": 4:00PM - 5:00PM"));

		details.findViewById(R.id.btn_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogWith(ConstantData.MEETING_DELETED);
		// After the delete, neither attendee 1006 nor 1001 has any meeting left on the server.
		assertEquals(0, meetings("1006", "method=showmymeeting").getJSONArray("data").length());
		assertEquals(0, meetings("1001", "method=showmymeeting").getJSONArray("data").length());
	}

	static String label(Activity table, int id) {
		return ((TextView) table.findViewById(id)).getText().toString();
	}

	@Test
	public void theTableShowsBookedSlotsAndChoosesWholeHoursNextToTheChoice() throws Exception {
		// Adds session 5005 to attendee 1002's schedule on the server before the table is built,
		// so the table can show it as booked.
		call("1002", "myschedule.php?event_id=101&method=add&session_id=5005");
		MyScheduleListActivity schedule = mySchedule(home(), "Maria");
		schedule.findViewById(R.id.AddMeetingButtonId).performClick();
		NewMeetingActivity form = next(schedule, NewMeetingActivity.class);
		fill(form, "Bench", 2027, 3, 10);
		form.findViewById(R.id.nextButtonId).performClick();
		ChooseAttendeesInMeetingActivity choose = next(form, ChooseAttendeesInMeetingActivity.class);
		choose.findViewById(R.id.nextButtonId).performClick();
		// Moving on with no invitee chosen brings the attendee warning.
		assertTrue(dialogShown(ConstantData.ATTENDEE_WARNING));
		invite(choose, "Rui");
		choose.findViewById(R.id.nextButtonId).performClick();
		AttendeeCalendarTableViewActivity table = calendar(choose, AttendeeCalendarTableViewActivity.class);

		// Rui speaks 11:00-12:00 on 10 March and has 8:30-9:15 in My Schedule; Maria attends
		// 9:30-10:30 and 11:00-12:00.
		call("1002", "myschedule.php?event_id=101&method=delete&session_id=5005");
		// For 1002, slots 12 and 15 (11:00, 11:45) fall in the 11:00-12:00 talk and 16 (12:00)
		// does not. Slots 2 and 4 (8:30, 9:00) fall in 8:30-9:15, and slot 5 (9:15) does not.
		assertEquals(List.of(BOOKED, BOOKED, FREE, BOOKED, BOOKED, FREE), List.of(slotColour(table, "1002", 12),
				slotColour(table, "1002", 15), slotColour(table, "1002", 16), slotColour(table, "1002", 2),
				slotColour(table, "1002", 4), slotColour(table, "1002", 5)));
		// For 1003, slots 6 and 9 (9:30, 10:15) fall in 9:30-10:30, while slots 5 and 10 (9:15,
		// 10:30) do not.
		assertEquals(List.of(FREE, BOOKED, BOOKED, FREE), List.of(slotColour(table, "1003", 5), slotColour(table, "1003", 6),
				slotColour(table, "1003", 9), slotColour(table, "1003", 10)));
		table.findViewById(R.id.saveSendPushButtonId).performClick();
		// Saving before any hour is chosen asks for a time.
		assertTrue(dialogShown(ConstantData.SELECT_TIME));

		// Choosing 14 and then 15 widens the choice to 14:00-16:00. Choosing 14 again drops that
		// hour, so the start becomes 15:00. Choosing 17 next gives 17:00-18:00.
		chooseHour(table, 14);
		chooseHour(table, 15);
		assertEquals(GridHome.ut_obj.convert24to12hr("14:00:00") + " " + GridHome.ut_obj.convert24to12hr("16:00:00"),
				label(table, R.id.txt_start_time) + " " + label(table, R.id.txt_end_time));
		chooseHour(table, 14);
		assertEquals(GridHome.ut_obj.convert24to12hr("15:00:00"), label(table, R.id.txt_start_time));
		chooseHour(table, 17);
		assertEquals(GridHome.ut_obj.convert24to12hr("17:00:00") + " " + GridHome.ut_obj.convert24to12hr("18:00:00"),
				label(table, R.id.txt_start_time) + " " + label(table, R.id.txt_end_time));
		// The chosen slot 36 (17:00) is yellow in the invitee's row, while slot 28 (15:00), no
		// longer chosen, is white again.
		assertEquals(Color.parseColor("#ffff2f"), slotColour(table, "1002", 36));
		assertEquals(FREE, slotColour(table, "1002", 28));
	}

	@Test
	public void aDeclinedInvitationIsAnsweredAndBooksNothing() throws Exception {
		// Attendee 1003 creates a meeting for 12 March 2027, 10:00-11:00, directly on the server
		// and invites 1002 and itself.
		meetings("1003", "method=add&title=Boards&location=Lab&description=Bring-up&invitees=1002,1003&day=2027-3-12"
				+ "&time1_starttime=10:00:00&time1_endtime=11:00:00");
		GridHome home = home();
		MyScheduleListActivity schedule = mySchedule(home, "Rui");
		assertEquals("Pending Invitations 1", label(schedule, R.id.MyInvitationsButtonId));
		MeetingDetailActivity details = invitation(schedule, 0);
		ListView invitees = (ListView) details.findViewById(R.id.attendee_list);
		assertEquals(List.of("Rui Costa Atlantic Devices Awaiting"), replies(details));
		invitees.getAdapter().getView(0, null, invitees).findViewById(R.id.response_state).performClick();
		// Declining goes through the same response dialog that accepting uses.
		clickInLastDialog("Decline");
		dialogWith(ConstantData.MEETING_RESPONSE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MyInvitationsListActivity invitations = next(details, MyInvitationsListActivity.class);
		ExpandableListView list = (ExpandableListView) invitations.findViewById(R.id.myInvitationsList);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// After the reply, the pending group is empty and the responded group holds the meeting.
		assertEquals(List.of(0, 1), List.of(list.getExpandableListAdapter().getChildrenCount(0),
				list.getExpandableListAdapter().getChildrenCount(1)));
		AttendeeCalendarTableViewActivity table = newMeeting(schedule, "Follow-up", 12, "Maria");
		// Slot 8 is 10:00: after the decline it stays free for 1002, while it shows booked for
		// 1003.
		assertEquals(List.of(FREE, BOOKED), List.of(slotColour(table, "1002", 8), slotColour(table, "1003", 8)));
	}
}
