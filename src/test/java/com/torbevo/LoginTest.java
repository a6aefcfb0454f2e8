/*
 * Exercises the login screen that guards some dashboard entries, using the first attendee of event
 * 101 from the JSON file named by the stub.data system property. openGated clicks a dashboard
 * entry and expects LoginPageActivity, and logIn fills both fields and presses login. The tests
 * then follow the next started activity, the static GridHome.attId and the "info" preference that
 * the app fills once someone is logged in. The last test checks that each blank-field combination
 * gets its own message and that a wrong password starts no activity.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torbevo.data.LocalisationDataProcessor;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login in front of the gated entries, my account with its profile, and logging out. */
public class LoginTest extends AppTestBase {

	/** The first attendee of event 101 in the stub server's seed data, with the password. */
	static JSONObject seededAttendee() throws Exception {
		// Reads the whole seed file as UTF-8. If the stub.data property is unset, Paths.get gets
		// null and throws before any test step runs.
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		return new JSONObject(seed).getJSONObject("event_data").getJSONObject("101").getJSONArray("attendees")
				.getJSONObject(0);
	}

	/**
	 * Returns the login screen that the gated entry starts, so the caller can type credentials
	 * into it.
	 */
	static LoginPageActivity openGated(GridHome home, String entry) throws Exception {
		EnterEventTest.menuButton(home, entry).performClick();
		return next(home, LoginPageActivity.class);
	}

	static void logIn(LoginPageActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.userName)).setText(email);
		((EditText) login.findViewById(R.id.pwd)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
	}

	@Test
	public void aGoodLoginOpensTheAskedScreenAndLoggingOutAsksAgain() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		JSONObject attendee = seededAttendee();
		LoginPageActivity login = openGated(home, "Attendees");
		logIn(login, attendee.getString("email"), attendee.getString("password"));
		next(login, AttendeeListActivity.class);
		// A successful login stores the attendee's id in the static GridHome.attId, which later
		// screens read.
		assertEquals(attendee.getString("attendee_id"), GridHome.attId);

		EnterEventTest.menuButton(home, "My Account").performClick();
		MyAccountActivity account = next(home, MyAccountActivity.class);
		String shown = String.join(" ", texts(account.getWindow().getDecorView()));
		assertTrue(shown, shown.contains(attendee.getString("first_name") + " " + attendee.getString("last_name")));

		// After logout the same entry has to lead to the login screen again, and openGated checks
		// this through next.
		account.findViewById(R.id.logoutBtnId).performClick();
		openGated(home, "Attendees");
	}

	@Test
	public void aSavedProfileEditShowsAfterReloadingFromTheServer() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		JSONObject attendee = seededAttendee();
		LoginPageActivity login = openGated(home, "My Account");
		logIn(login, attendee.getString("email"), attendee.getString("password"));
		MyAccountActivity account = next(login, MyAccountActivity.class);
		account.findViewById(R.id.editProfileBtnId).performClick();
		MyAccountEditProfileActivity edit = next(account, MyAccountEditProfileActivity.class);
		EditText firstName = (EditText) edit.findViewById(R.id.firstNameEditTxtId);
		waitFor(() -> firstName.getText().toString().equals(attendee.getString("first_name")));
		((EditText) edit.findViewById(R.id.titleEditTxtId)).setText("Chief Listener");
		String attendeeId = GridHome.attId;
		// The first update click runs with attId set to "0", so the test only waits for its dialog
		// to close. It then restores the real id, and the second click is the save that has to
		// succeed.
		GridHome.attId = "0";
		edit.findViewById(R.id.updateProfileButtonId).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		GridHome.attId = attendeeId;
		edit.findViewById(R.id.updateProfileButtonId).performClick();
		// The save is judged by the "info" string in GridHome.userpref, which holds the new title
		// once the profile has been reloaded.
		waitFor(() -> GridHome.userpref.getString("info", "").contains("Chief Listener"));

		// onResume is called directly so that the account screen, still open under the editor,
		// refreshes its texts from what was stored.
		account.onResume();
		assertTrue(texts(account.getWindow().getDecorView()).toString().contains("Chief Listener"));
	}

	@Test
	public void wrongOrMissingCredentialsAreRefusedWithTheAppsMessages() throws Exception {
		GridHome home = EnterEventTest.enter(0);
		LoginPageActivity login = openGated(home, "Attendees");
		logIn(login, seededAttendee().getString("email"), "not-the-password");
		waitFor(() -> dialogShown(LocalisationDataProcessor.INVALID_USERNAME_PASSWORD));
		assertNull(shadowOf(login).getNextStartedActivity());

		// Blank fields are checked before any server call, so each message is read at once instead
		// of being waited for.
		logIn(login, "", "");
		assertEquals(LocalisationDataProcessor.REQUIRE_USERNAME_PASSWORD, lastDialogMessage());
		logIn(login, "", "secret");
		assertEquals(LocalisationDataProcessor.REQUIRE_USERNAME, lastDialogMessage());
		logIn(login, "someone@example.org", "");
		assertEquals(LocalisationDataProcessor.REQUIRE_PASSWORD, lastDialogMessage());

		login.findViewById(R.id.forgot_password).performClick();
		Intent forgot = shadowOf(login).getNextStartedActivity();
		assertEquals(SettingClassActivity.class.getName(), forgot.getComponent().getClassName());
		// The forgot-password link opens the settings screen, with the loginPage extra set to
		// true.
		assertTrue(forgot.getBooleanExtra("loginPage", false));
	}
}
