/*
 * Runs the messaging screens end to end in Robolectric: tests log in as seeded attendees, compose
 * and send, then log out and reopen Messages as the recipient to check what arrived. The static
 * helpers read the screens, not the models. They turn list rows into their texts, find a row by
 * one of those texts, and read the unread icon and badge from the views. The lists and dialogs
 * fill in only after the stub server answers, so most steps wait with waitFor, and each new screen
 * is fetched with next from the activity that started it.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.LocalisationDataProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Messages: a new message to attendees or a speaker, the inbox with its unread count, a thread
 * and its reply, the sent list, and paging. The seed gives John Miller (1004) twelve threads.
 */
public class MessagesTest extends AppTestBase {

	static String name(JSONObject person) throws Exception {
		return person.getString("first_name") + " " + person.getString("last_name");
	}

	/**
	 * Both fields are filled before Send is pressed, since the compose screens check them on the
	 * click; an empty subject is how the speaker test gets its warning.
	 */
	static void write(Activity screen, String subject, String message) {
		((EditText) screen.findViewById(R.id.subjectEditTextId)).setText(subject);
		((EditText) screen.findViewById(R.id.messageEditTextId)).setText(message);
		screen.findViewById(R.id.sendMessageSendBtn).performClick();
	}

	/** Waits for the compose screen's "sent" dialog and closes it with its button. */
	static void confirmSent() throws Exception {
		waitFor(() -> sentDialog() != null);
		sentDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Scans every dialog Robolectric recorded as shown, so one already dismissed can still match;
	 * returns null until the success text appears.
	 */
	static AlertDialog sentDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// ProgressDialog extends AlertDialog, so it is excluded; otherwise a sending spinner
			// could be taken for the confirmation.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
					&& texts(dialog.getWindow().getDecorView()).contains(LocalisationDataProcessor.MESSAGE_SENT_SUCCESSFULLY)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** Opens Messages from the dashboard, logging in as the attendee, once the inbox shows rows. */
	static MessagesActivity openMessages(GridHome home, JSONObject who) throws Exception {
		// Messages sits behind the login, so the login page comes first, and MessagesActivity is
		// the screen it starts after success.
		LoginPageActivity login = LoginTest.openGated(home, "Messages");
		LoginTest.logIn(login, who.getString("email"), who.getString("password"));
		return shown(next(login, MessagesActivity.class));
	}

	static MessagesActivity shown(MessagesActivity messages) throws Exception {
		ListView list = (ListView) messages.findViewById(R.id.messageList);
		// The adapter is set once the messages load; the wait also needs at least one row, so the
		// account must have a thread.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return messages;
	}

	static void logOut(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "My Account").performClick();
		next(home, MyAccountActivity.class).findViewById(R.id.logoutBtnId).performClick();
	}

	/** The texts of each row of the list. */
	static List<List<String>> rows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<List<String>> rows = new ArrayList<List<String>>();
		// Each row is inflated afresh with a null convertView, so rows off screen are read too and
		// the count follows the adapter, not the layout.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** The position of the first row of the list that shows the text. */
	static int row(Activity screen, String text) {
		List<List<String>> rows = rows(screen, R.id.messageList);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row with " + text + " in " + rows);
	}

	static boolean unread(MessagesActivity inbox, int position) {
		ListView list = (ListView) inbox.findViewById(R.id.messageList);
		View icon = list.getAdapter().getView(position, null, list).findViewById(R.id.message_status_image);
		// Read state comes from the drawable resource the row's status icon was built from;
		// unread_message means unread.
		return shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.unread_message;
	}

	static MessagesDetailsActivity open(MessagesActivity messages, int position) throws Exception {
		ListView list = (ListView) messages.findViewById(R.id.messageList);
		// The position also serves as the item id; the click is expected to start
		// MessagesDetailsActivity, which next returns.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(messages, MessagesDetailsActivity.class);
	}

	static String badge(MessagesActivity inbox) {
		// A hidden count layout is reported as "", so callers compare to "" when no messages are
		// unread.
		return inbox.findViewById(R.id.messageCountLayout).getVisibility() == View.VISIBLE
				? ((TextView) inbox.findViewById(R.id.messageCount)).getText().toString() : "";
	}

	@Test
	public void aMessageToTwoAttendeesShowsUnreadInTheirInboxAndTheReplyInTheSendersThread() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		JSONObject ana = AttendeesTest.seeded("Ana"), rui = AttendeesTest.seeded("Rui"), maria = AttendeesTest.seeded("Maria");
		LoginPageActivity login = LoginTest.openGated(home, "Attendees");
		LoginTest.logIn(login, ana.getString("email"), ana.getString("password"));
		AttendeeListActivity list = next(login, AttendeeListActivity.class);
		StickyListHeadersListView people = (StickyListHeadersListView) list.findViewById(R.id.sponsorList);
		waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
		// The row position comes from the names AttendeesTest.shown reads, so the click lands on
		// Maria's row.
		int position = AttendeesTest.shown(list).indexOf(name(maria));
		people.getWrappedList().performItemClick(null, position, position);
		AttendeeDetailsActivity details = next(list, AttendeeDetailsActivity.class);
		details.findViewById(R.id.sendMessageButton).performClick();
		MessagesReplyActivity compose = next(details, MessagesReplyActivity.class);
		compose.findViewById(R.id.addAttendee).performClick();
		ChooseAttendeesInMesageReplyActivity choose = next(compose, ChooseAttendeesInMesageReplyActivity.class);
		StickyListHeadersListView chosen = (StickyListHeadersListView) choose.findViewById(R.id.sponsorList);
		waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getCount() > 0);
		// Taps the chooser row of attendee 1002 to add a second recipient; the assertion below
		// expects the line to read Maria's name, then Rui's.
		for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
			if (((AttendeesData) chosen.getAdapter().getItem(i)).getAttendee_id().equals("1002")) {
				chosen.getAdapter().getView(i, null, chosen).performClick();
			}
		}
		// After leaving the chooser, onResume is called by hand so the compose screen redraws its
		// recipient line with the new choice.
		choose.onBackPressed();
		compose.onResume();
		assertEquals(name(maria) + ", " + name(rui), ((TextView) compose.findViewById(R.id.attNameTextId)).getText().toString());
		write(compose, "Demo at our booth", "Come by Hall B at ten.");
		confirmSent();
		// Opening compose again from Maria's page shows only her name, so the added recipient does
		// not carry over to a new message.
		details.findViewById(R.id.sendMessageButton).performClick();
		assertEquals(name(maria), ((TextView) next(details, MessagesReplyActivity.class).findViewById(R.id.attNameTextId)).getText().toString());

		logOut(home);
		MessagesActivity inbox = openMessages(home, maria);
		int row = row(inbox, "Demo at our booth");
		assertTrue(rows(inbox, R.id.messageList).get(row).contains(name(ana)));
		assertTrue(unread(inbox, row));
		assertEquals("1", badge(inbox));
		MessagesDetailsActivity thread = open(inbox, row);
		assertTrue(texts(thread.getWindow().getDecorView()).contains("Come by Hall B at ten."));
		((EditText) thread.findViewById(R.id.sentId)).setText("See you there.");
		thread.findViewById(R.id.sendMessageButton).performClick();
		// A reply in a thread is confirmed by a toast, not by the dialog the compose screen shows.
		waitFor(() -> LocalisationDataProcessor.MESSAGE_SENT_SUCCESSFULLY.equals(ShadowToast.getTextOfLatestToast()));
		// The thread list holds the original at row 0 and the reply just sent at row 1.
		assertTrue(rows(thread, R.id.messageDetailsList).get(1).contains("See you there."));
		thread.onBackPressed();
		inbox = shown(next(thread, MessagesActivity.class));
		// Leaving the thread marks it read, and with nothing unread left the badge is hidden.
		assertEquals(false, unread(inbox, row(inbox, "Demo at our booth")));
		assertEquals("", badge(inbox));

		logOut(home);
		MessagesActivity anas = openMessages(home, ana);
		row = row(anas, "See you there.");
		assertTrue(rows(anas, R.id.messageList).get(row).contains(name(maria)));
		assertTrue(texts(open(anas, row).getWindow().getDecorView()).contains("See you there."));
		// This button is expected to switch Ana's list to what she sent; the wait holds until a
		// row names Rui, who appears only as a recipient of her message.
		anas.findViewById(R.id.sendMessageButton).performClick();
		waitFor(() -> rows(anas, R.id.messageList).toString().contains(name(rui)));
		// In that list the first row names Rui with the subject, and the second names Maria with
		// the message text.
		assertTrue(rows(anas, R.id.messageList).get(0).containsAll(List.of(name(rui), "Demo at our booth")));
		assertTrue(rows(anas, R.id.messageList).get(1).contains(name(maria)));
		assertTrue(rows(anas, R.id.messageList).get(1).contains("Come by Hall B at ten."));
	}

	@Test
	public void aMessageToASpeakerNeedsASubjectAndReachesTheSpeaker() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		JSONObject speaker = AttendeesTest.seeded("Rui"), maria = AttendeesTest.seeded("Maria");
		// as the speaker's page asks the login for the message screen
		Intent intent = new Intent(home, LoginPageActivity.class).putExtra("registration_required", EventList.registration_required)
				.putExtra("fromSpeakerDetailsActivity", "y").putExtra("name", name(speaker))
				.putExtra("reciver_id", speaker.getString("attendee_id"));
		// The login is built straight from that intent, so the speaker's details screen is never
		// opened; the extras carry the speaker's name and id on to the compose screen.
		LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class, intent).setup().get();
		LoginTest.logIn(login, maria.getString("email"), maria.getString("password"));
		MessagesReplyToSpeakerActivity compose = next(login, MessagesReplyToSpeakerActivity.class);
		// A message to a speaker has a fixed recipient, so the add-attendee control is hidden.
		assertEquals(View.GONE, compose.findViewById(R.id.addAttendee).getVisibility());
		write(compose, "", "Will the talk be recorded?");
		// A blank subject is refused with a dialog and nothing is sent; the second write, with a
		// subject, goes through.
		assertEquals(LocalisationDataProcessor.PLEASE_ENTER_SUBJECT, lastDialogMessage());
		write(compose, "Your sensor talk", "Will the talk be recorded?");
		confirmSent();

		logOut(home);
		// Rui is the speaker here, so his inbox must show the row with the subject and the
		// question.
		MessagesActivity inbox = openMessages(home, speaker);
		assertTrue(rows(inbox, R.id.messageList).get(row(inbox, "Your sensor talk")).contains("Will the talk be recorded?"));
	}

	@Test
	public void theInboxShowsTenThreadsNewestFirstAndShowMoreThreeMore() throws Exception {
		// John has twelve threads in the seed; the first page shows ten, newest first.
		MessagesActivity inbox = openMessages(EnterEventTest.enter(0), AttendeesTest.seeded("John"));
		List<List<String>> rows = rows(inbox, R.id.messageList);
		assertEquals(10, rows.size());
		assertTrue(rows.toString(), rows.get(0).contains("Closing drinks"));
		assertTrue(rows.toString(), rows.get(1).contains("Table for six at eight."));
		assertTrue(rows.toString(), rows.get(9).contains("Lunch on day one"));

		// Show more adds the next page: twelve rows, the first ten kept in place, and the oldest,
		// Booth visit, last.
		inbox.findViewById(R.id.loadMessagebutton).performClick();
		waitFor(() -> rows(inbox, R.id.messageList).size() == 12);
		assertTrue(rows(inbox, R.id.messageList).get(1).contains("Table for six at eight."));
		assertTrue(rows(inbox, R.id.messageList).get(11).contains("Booth visit"));

		((EditText) inbox.findViewById(R.id.exhibitor_filter_edtTxt)).setText("rui");
		waitFor(() -> !rows(inbox, R.id.messageList).get(0).contains("Closing drinks"));
		assertTrue(texts(open(inbox, 0).getWindow().getDecorView()).contains("About dinner on day two: are you free?"));
	}

	@Test
	public void leavingAThreadMarksAllItsMessagesReadAndLowersTheCount() throws Exception {
		MessagesActivity inbox = openMessages(EnterEventTest.enter(0), AttendeesTest.seeded("John"));
		// Parsing needs the badge to be visible; a hidden badge gives "" and parseInt throws.
		int before = Integer.parseInt(badge(inbox));
		int row = row(inbox, "Dinner on day two");
		assertTrue(unread(inbox, row));
		MessagesDetailsActivity thread = open(inbox, row);
		// The thread has two messages and the count below drops by two, so the badge counts unread
		// messages, not threads: a badge of 5 would read 3 after leaving.
		assertEquals(2, ((ListView) thread.findViewById(R.id.messageDetailsList)).getAdapter().getCount());
		thread.onBackPressed();
		inbox = shown(next(thread, MessagesActivity.class));
		assertEquals(String.valueOf(before - 2), badge(inbox));
		assertEquals(false, unread(inbox, row(inbox, "Dinner on day two")));
		assertTrue(unread(inbox, row(inbox, "Closing drinks")));
	}
}
