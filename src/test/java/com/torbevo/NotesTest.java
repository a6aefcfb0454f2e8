/*
 * Runs the notes and to-do screens against the stub server. Each test logs in as the seeded
 * attendee and works the screens through clicks. It then compares the rows laid out on the list
 * with the texts the server keeps, read through stored(). The screens show confirmation dialogs
 * that must be answered before the list comes back, so answer waits for a showing dialog, presses
 * its button and idles the main looper. The reminder test reads alarms and notifications from
 * Robolectric's shadows; the sync test removes the network through the connectivity shadow, then
 * restores it so the offline changes reach the server.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.torbevo.notes.AlarmReceiver;
import com.torbevo.notes.EditMyNotesActivity;
import com.torbevo.notes.EditTodoActivity;
import com.torbevo.notes.MyNotesData;
import com.torbevo.notes.MyNotesListActivity;
import com.torbevo.notes.NotesDAO;
import com.torbevo.notes.ToDoListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * My notes and the to-do list, behind the login: saved, edited, e-mailed and deleted through the
 * stub server, the to-do reminder, and the sync of what was changed offline.
 */
public class NotesTest extends AppTestBase {

	/** The dialog shown in this test whose view shows the text (the notes screens' own dialogs). */
	static AlertDialog dialogShowing(String text) {
		// Unlike a scan of every shown dialog, the isShowing check skips dismissed ones, so an
		// earlier dialog with the same text cannot be pressed twice.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** Waits for the dialog showing the text and presses its button. */
	static void answer(String text, int button) throws Exception {
		waitFor(() -> dialogShowing(text) != null);
		dialogShowing(text).getButton(button).performClick();
		// Idling the main looper runs what the button's handler posted before the caller looks for
		// the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the stub server keeps for the seeded attendee. */
	static List<String> stored() throws Exception {
		// Asks the stub server for the seeded attendee's notes and keeps only each note_text, so
		// tests compare texts, not ids.
		JSONArray notes = new JSONObject(stub("stub_notes.php?attendee_id=" + LoginTest.seededAttendee().getString("attendee_id")))
				.getJSONArray("notes");
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < notes.length(); i++) {
			texts.add(notes.getJSONObject(i).getString("note_text"));
		}
		return texts;
	}

	/** Opens the dashboard's entry, logging in as the seeded attendee. */
	static <T extends Activity> T logIn(GridHome home, String entry, Class<T> screen) throws Exception {
		// Both entries used here are gated, so the login page comes first, and the target screen
		// is what it starts after the login.
		LoginPageActivity login = LoginTest.openGated(home, entry);
		LoginTest.logIn(login, LoginTest.seededAttendee().getString("email"), LoginTest.seededAttendee().getString("password"));
		return next(login, screen);
	}

	/** The texts of the list's rows, once laid out. */
	static List<String> listed(Activity list) {
		// Only the two list screens are expected: anything other than MyNotesListActivity is read
		// as the to-do list.
		ListView view = (ListView) list.findViewById(list instanceof MyNotesListActivity ? R.id.mynoteslist : R.id.todolist);
		// A ListView creates its child rows only on layout, so it is measured and laid out at 480
		// by 800 pixels first; rows below that height are not children and are not returned.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			// The first text in each row is taken as its label, the note or to-do text.
			texts.add(texts((ViewGroup) view.getChildAt(i)).get(0));
		}
		return texts;
	}

	/** Writes the text into the note editor and saves it; back on the list once the saved dialog is answered. */
	static MyNotesListActivity save(EditMyNotesActivity edit, String text, String saved) throws Exception {
		((EditText) edit.findViewById(R.id.notesDesc)).setText(text);
		// Save adds a new note or updates an opened one; the caller passes the dialog text it
		// expects for the case.
		edit.findViewById(R.id.btnSave).performClick();
		answer(saved, AlertDialog.BUTTON_POSITIVE);
		return next(edit, MyNotesListActivity.class);
	}

	@Test
	public void aNoteIsSavedEditedEmailedAndDeletedOnTheServer() throws Exception {
		MyNotesListActivity list = logIn(EnterEventTest.enter(0), "My Notes", MyNotesListActivity.class);
		list.findViewById(R.id.createNote).performClick();
		EditMyNotesActivity edit = next(list, EditMyNotesActivity.class);
		// Saving or e-mailing an empty new note is refused with a dialog, and the editor stays
		// usable.
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("Please add text.", lastDialogMessage());
		edit.findViewById(R.id.btnEmail).performClick();
		assertEquals("Please save the note before emailing", lastDialogMessage());
		list = save(edit, "Ask about the roadmap", "Note saved successfully");
		assertEquals(Arrays.asList("Ask about the roadmap"), listed(list));
		assertTrue(stored().contains("Ask about the roadmap"));

		ListView rows = (ListView) list.findViewById(R.id.mynoteslist);
		// getChildAt relies on the layout that listed performed above; row 0 is the only note.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		edit = next(list, EditMyNotesActivity.class);
		((EditText) edit.findViewById(R.id.notesDesc)).setText("Ask about the roadmap and the ferry");
		// E-mail takes the edited text even before it is saved; the started intent carries the
		// mail intent in EXTRA_INTENT.
		edit.findViewById(R.id.btnEmail).performClick();
		Intent mail = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Ask about the roadmap and the ferry", mail.getStringExtra(Intent.EXTRA_TEXT));
		list = save(edit, "Ask about the roadmap and the ferry", "Note updated successfully");
		assertTrue(stored().contains("Ask about the roadmap and the ferry"));
		// The update replaces the text on the server; it does not add a second note.
		assertFalse(stored().contains("Ask about the roadmap"));

		list.findViewById(R.id.createNote).performClick();
		list = save(next(list, EditMyNotesActivity.class), "Lunch at the pier", "Note saved successfully");
		list.findViewById(R.id.createNote).performClick();
		list = save(next(list, EditMyNotesActivity.class), "Keynote hall B", "Note saved successfully");
		// New notes are listed first, so the newest is at the top.
		assertEquals(Arrays.asList("Keynote hall B", "Lunch at the pier", "Ask about the roadmap and the ferry"), listed(list));
		rows = (ListView) list.findViewById(R.id.mynoteslist);
		// Swiping row 1 opens only that row's menu; row 0's Delete stays hidden.
		swipe(rows, 1);
		assertNull(shownDelete(rows.getChildAt(0)));
		shownDelete(rows.getChildAt(1)).performClick();
		// Deleting asks for confirmation and then reports success; both dialogs are answered in
		// that order.
		answer("Do you want to delete this note?", AlertDialog.BUTTON_POSITIVE);
		answer("Note deleted successfully", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Keynote hall B", "Ask about the roadmap and the ferry"), listed(list));
		assertFalse(stored().contains("Lunch at the pier"));

		// Checking both rows and pressing the bulk delete removes every marked note from the list
		// and from the server.
		rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
		rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
		list.findViewById(R.id.deleteNotes).performClick();
		answer("Are you sure you want to delete these notes?", AlertDialog.BUTTON_POSITIVE);
		answer("Notes deleted successfully", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(), listed(list));
		assertFalse(stored().contains("Keynote hall B"));
		assertFalse(stored().contains("Ask about the roadmap and the ferry"));
	}

	@Test
	public void aToDoWithAReminderNotifiesAtItsTimeAndMarkedOnesAreDeletedTogether() throws Exception {
		ToDoListActivity list = logIn(EnterEventTest.enter(0), "To-do List", ToDoListActivity.class);
		list.findViewById(R.id.createNote).performClick();
		EditTodoActivity edit = next(list, EditTodoActivity.class);
		edit.findViewById(R.id.btnSave).performClick();
		assertEquals("Please add text.", lastDialogMessage());
		edit.findViewById(R.id.btnEmail).performClick();
		assertEquals("Please save the To-Do before emailing.", lastDialogMessage());
		((EditText) edit.findViewById(R.id.todoText)).setText("Book the harbour cruise");
		edit.findViewById(R.id.btnreminder).performClick();
		// Tomorrow is taken in GMT, the zone the list labels as UTC, so the picked day, the shown
		// date and the expected trigger time agree.
		Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) edit.findViewById(R.id.datePicker)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
				tomorrow.get(Calendar.DAY_OF_MONTH));
		((TimePicker) edit.findViewById(R.id.timePicker)).setCurrentHour(9);
		((TimePicker) edit.findViewById(R.id.timePicker)).setCurrentMinute(30);
		edit.findViewById(R.id.btnSave).performClick();
		answer("To-do item added successfully", AlertDialog.BUTTON_POSITIVE);
		list = next(edit, ToDoListActivity.class);
		assertTrue(stored().contains("Book the harbour cruise"));
		SimpleDateFormat shown = new SimpleDateFormat("dd-MMM-yyyy");
		shown.setTimeZone(tomorrow.getTimeZone());
		// The list is expected to print the reminder with the pattern dd-MMM-yyyy, followed by "
		// 09:30 (UTC)".
		assertTrue(texts(list.getWindow().getDecorView()).contains(shown.format(tomorrow.getTime()) + " 09:30 (UTC)"));

		AlarmManager alarms = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm reminder = reminder(alarms);
		// The alarm must fire at exactly 09:30:00.000 GMT tomorrow, so the seconds and
		// milliseconds left over from now are cleared before the comparison.
		tomorrow.set(Calendar.HOUR_OF_DAY, 9);
		tomorrow.set(Calendar.MINUTE, 30);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		assertEquals(tomorrow.getTimeInMillis(), reminder.triggerAtTime);
		// Makes another app's activity the top running task, so this app is not in front when the
		// alarm fires.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.launcher", "Home");
		shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other));
		// Firing sends the alarm's saved intent to AlarmReceiver; idling lets the notification be
		// posted before it is read under id 1.
		shadowOf(alarms).fireAlarm(reminder);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Book the harbour cruise", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		ListView rows = (ListView) list.findViewById(R.id.todolist);
		// Called only to lay out the rows so that getChildAt works; the result is not needed.
		listed(list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		edit = next(list, EditTodoActivity.class);
		((EditText) edit.findViewById(R.id.todoText)).setText("Book the harbour cruise for two");
		edit.findViewById(R.id.btnSave).performClick();
		answer("To-do item updated successfully", AlertDialog.BUTTON_POSITIVE);
		list = next(edit, ToDoListActivity.class);
		assertTrue(stored().contains("Book the harbour cruise for two"));
		list.findViewById(R.id.createNote).performClick();
		edit = next(list, EditTodoActivity.class);
		((EditText) edit.findViewById(R.id.todoText)).setText("Pack the badge");
		edit.findViewById(R.id.btnSave).performClick();
		answer("To-do item added successfully", AlertDialog.BUTTON_POSITIVE);
		list = next(edit, ToDoListActivity.class);
		// Pack the badge is newer and has no reminder; it is listed above the edited item.
		assertEquals(Arrays.asList("Pack the badge", "Book the harbour cruise for two"), listed(list));

		rows = (ListView) list.findViewById(R.id.todolist);
		rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
		rows.getChildAt(1).findViewById(R.id.checkbox).performClick();
		list.findViewById(R.id.deleteToDo).performClick();
		answer("Are you sure you want to delete these to do items?", AlertDialog.BUTTON_POSITIVE);
		answer("To-do items deleted successfully", AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(), listed(list));
		assertFalse(stored().contains("Pack the badge"));
		assertFalse(stored().contains("Book the harbour cruise for two"));
		// Deleting the item that had the reminder also removes its alarm, so no AlarmReceiver
		// alarm is left.
		assertNull(reminder(alarms));
	}

	@Test
	public void theNextSyncSendsTheNotesAddedChangedAndDeletedOffline() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		MyNotesListActivity list = logIn(home, "My Notes", MyNotesListActivity.class);
		list.findViewById(R.id.createNote).performClick();
		list = save(next(list, EditMyNotesActivity.class), "Old agenda", "Note saved successfully");
		list.findViewById(R.id.createNote).performClick();
		list = save(next(list, EditMyNotesActivity.class), "Ferry times", "Note saved successfully");

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored; setting null makes the app see
		// no connection.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ListView rows = (ListView) list.findViewById(R.id.mynoteslist);
		// Ferry times is on top as the newer note, so row 0 is edited and row 1, Old agenda, is
		// deleted.
		assertEquals(Arrays.asList("Ferry times", "Old agenda"), listed(list));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		list = save(next(list, EditMyNotesActivity.class), "Ferry times at 18:00", "Note updated successfully");
		rows = (ListView) list.findViewById(R.id.mynoteslist);
		// The list is laid out again after the return so that row 1 exists as a child.
		listed(list);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		EditMyNotesActivity edit = next(list, EditMyNotesActivity.class);
		edit.findViewById(R.id.btnDelete).performClick();
		answer("Do you want to delete this note?", AlertDialog.BUTTON_POSITIVE);
		answer("Note deleted successfully", AlertDialog.BUTTON_POSITIVE);
		list = next(edit, MyNotesListActivity.class);
		list.findViewById(R.id.createNote).performClick();
		list = save(next(list, EditMyNotesActivity.class), "Dinner in Alfama", "Note saved successfully");
		assertEquals(Arrays.asList("Dinner in Alfama", "Ferry times at 18:00"), listed(list));
		// While offline, the server still holds the original two texts and none of the new note,
		// though the local list shows the changes.
		assertTrue(stored().containsAll(Arrays.asList("Ferry times", "Old agenda")));
		assertFalse(stored().contains("Dinner in Alfama"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The wait expects that reopening My Notes from the dashboard, with the network back,
		// sends the edit, the delete and the new note.
		EnterEventTest.menuButton(home, "My Notes").performClick();
		list = next(home, MyNotesListActivity.class);
		// Old agenda and the pre-edit Ferry times must be gone from the server, and both new texts
		// must be there.
		waitFor(() -> stored().containsAll(Arrays.asList("Ferry times at 18:00", "Dinner in Alfama")) && !stored().contains("Old agenda")
				&& !stored().contains("Ferry times"));
		// Reads the local notes store directly: nothing may stay unsynced, two notes must remain,
		// and none may keep "0" as its note id.
		NotesDAO notes = new NotesDAO(list);
		waitFor(() -> notes.selectUnsyncedData().isEmpty() && notes.selectAll().size() == 2);
		for (MyNotesData note : notes.selectAll()) {
			assertFalse(note.getNoteId().equals("0"));
		}
	}

	/** The to-do reminder AlarmManager holds; null for none. */
	static ShadowAlarmManager.ScheduledAlarm reminder(AlarmManager alarms) {
		// Picks the alarm whose pending intent targets AlarmReceiver and ignores any other;
		// returns null when none is scheduled.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
			if (shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
				return scheduled;
			}
		}
		return null;
	}

	/** The Delete button of the row's swipe menu while it shows; null while it is hidden. */
	static View shownDelete(View row) {
		// A TextView reading Delete is the menu button; it counts only while isShown, that is,
		// while it and all its ancestors are visible.
		if (row instanceof android.widget.TextView && ((android.widget.TextView) row).getText().toString().equals("Delete")) {
			return row.isShown() ? row : null;
		}
		// Otherwise the children are searched depth first and the first match is returned, so a
		// hidden Delete in one branch does not end the search.
		for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
			View found = shownDelete(((ViewGroup) row).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Swipes the row to the left, as a finger does, to open its menu. */
	static void swipe(ListView rows, int position) {
		View row = rows.getChildAt(position);
		// The touch stays on the row's vertical centre so the list keeps this row as the target.
		float y = row.getTop() + row.getHeight() / 2f;
		// Down at x 400, move to 200 at 10 ms, up at 100 at 20 ms: a leftward drag of 300 pixels.
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y, 0));
	}
}
