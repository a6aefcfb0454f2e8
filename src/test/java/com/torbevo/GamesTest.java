/*
 * Robolectric tests that drive the games and QR-code entries of an event through the app's own
 * activities, logged in as seeded attendees. One test goes from the game list to a game, a
 * question and the scanner, and checks the score and the leaderboard. The other checks the
 * messages for plain codes scanned after the login. The scan and ok helpers are used in pairs:
 * scan starts the scanner with a code, then ok waits for the dialog that the server's reply brings
 * and confirms it.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.torbevo.leaderboard.LeaderboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Games (event 103): a game's question answered by scanning its code, the score the stub server
 * gives, the leaderboard by points, and a plain code scanned after the login. The seed gives Tom
 * Becker (3002) 10 points in "Payments Trail".
 */
public class GamesTest extends AppTestBase {

	/**
	 * Reads the attendee at that index in event 103's seed; its email and password are used to log
	 * in.
	 */
	static JSONObject attendee(int index) throws Exception {
		return SurveysLogisticsCustomMenusTest.seededEvent("103").getJSONArray("attendees").getJSONObject(index);
	}

	/**
	 * Builds each row with getView and no recycled view, then joins that row's texts with spaces,
	 * so rows are read in adapter order even if the list is not laid out.
	 */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/** The rows of the leaderboard screen's list, once its fragment shows one. */
	static int listed(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.attendeeList);
		// -1 stands for a list not yet inflated or not yet given data, so a wait on listed(...) ==
		// 2 keeps polling instead of failing on null.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	static void click(ListView list, int position) {
		// The position is passed as both position and id, so the list's item listener fires as it
		// would on a tap.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens the scanner from the question and lets it read the code, which it submits. */
	static CaptureActivity scan(Activity from, String code) throws Exception {
		// The code is set before the click, so the scanner that the click starts has a code to
		// read.
		CaptureActivity.scan(code);
		from.findViewById(R.id.scan_Btn).performClick();
		return next(from, CaptureActivity.class);
	}

	/** Closes the dialog that shows the message, as its message or in its own view. */
	static void ok(String message) throws Exception {
		// Waits because the dialog appears only after the server answers, then confirms it with
		// the positive button.
		waitFor(() -> showing(message) != null);
		showing(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static AlertDialog showing(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A dialog matches if its message equals the text or if the text is one of the texts
			// in its view tree, which covers dialogs with their own layout.
			if (dialog instanceof AlertDialog && (message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))
					|| texts(dialog.getWindow().getDecorView()).contains(message))) {
				return (AlertDialog) dialog;
			}
		}
		// Returning null lets ok's wait keep polling until the dialog is shown.
		return null;
	}

	@Test
	public void aRightAnswerScoresAWrongOneDoesNotAndTheLeaderboardRanksByPoints() throws Exception {
		GridHome home = EnterEventTest.enter(2);
		// The games entry is behind the login gate, so the login page opens first.
		LoginPageActivity login = LoginTest.openGated(home, "Juegos");
		LoginTest.logIn(login, attendee(0).getString("email"), attendee(0).getString("password"));
		GameActivity games = next(login, GameActivity.class);
		ListView gameList = (ListView) games.findViewById(R.id.question_list);
		// Waits for both seeded games, since the list fills only after the server's reply.
		waitFor(() -> gameList.getAdapter() != null && gameList.getAdapter().getCount() == 2);
		assertEquals(List.of("Payments Trail", "Standards Hunt"), rows(gameList));

		click(gameList, 0);
		GameDetail game = next(games, GameDetail.class);
		ListView questions = (ListView) game.findViewById(R.id.question_list);
		assertEquals(List.of("Which stand shows instant transfers?", "Where is the open banking sandbox?"), rows(questions));
		click(questions, 0);
		QuestionDetail question = next(game, QuestionDetail.class);
		TextView score = (TextView) question.findViewById(R.id.score);
		// The logged-in attendee starts at 0; the seeded 10 points belong to the attendee who is
		// second on the leaderboard at the end.
		assertEquals("Total Score \n0", score.getText().toString());

		CaptureActivity scanner = scan(question, "OFW-WRONG");
		ok("Wrong answer, try again");
		// A wrong code leaves the scanner canceled and the score unchanged.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
		assertEquals("Total Score \n0", score.getText().toString());

		CaptureActivity right = scan(question, "OFW-INSTANT");
		// The scanner has set its result once it is finishing.
		waitFor(right::isFinishing);
		scanner = right;
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("Total Score \n20", score.getText().toString());
		// The scanner's result intent is handed to the question by hand, because the test delivers
		// the result to it directly.
		shadowOf(question).receiveResult(right.getIntent(), Activity.RESULT_OK,
				shadowOf(scanner).getResultIntent());
		ok("You have successfully answered Question number 1");
		waitFor(question::isFinishing);
		// Confirming the success dialog finishes the question, and the game screen shows the same
		// total.
		assertEquals("Total Score \n20", ((TextView) game.findViewById(R.id.score)).getText().toString());
		// Resuming the game by hand makes it refresh; after its rows are built, the answered first
		// question reads as checked.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
		rows(questions);
		assertTrue(questions.isItemChecked(0));

		EnterEventTest.menuButton(home, "Clasificación").performClick();
		LeaderboardActivity boards = next(home, LeaderboardActivity.class);
		waitFor(() -> listed(boards) == 2);
		assertEquals(List.of("Payments Trail", "Standards Hunt"), rows((ListView) boards.findViewById(R.id.attendeeList)));
		click((ListView) boards.findViewById(R.id.attendeeList), 0);
		// Clicking a game on the first leaderboard screen, which lists games, opens a second one
		// that ranks attendees.
		LeaderboardActivity board = next(boards, LeaderboardActivity.class);
		waitFor(() -> listed(board) == 2);
		// Ordered by points, 20 ranks above 10; each row joins name, rank, points and initials.
		assertEquals(List.of("Lucia Garcia #1 20 LG", "Tom Becker #2 10 TB"), rows((ListView) board.findViewById(R.id.attendeeList)));
	}

	@Test
	public void aSeededCodeScannedAfterTheLoginScoresOnceAndAnUnknownOneGivesItsMessage() throws Exception {
		GridHome home = EnterEventTest.enter(2);
		LoginPageActivity login = LoginTest.openGated(home, "Código QR");
		LoginTest.logIn(login, attendee(1).getString("email"), attendee(1).getString("password"));
		// peek waits without taking the intent, and get then takes it so that it can build each
		// scanner below.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent scan = shadowOf(login).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

		// Each pair is a code and the message expected: the first scan of a seeded code scores, a
		// second scan of it is refused, and a code not in the seed is unknown.
		for (String[] code : new String[][] { { "OFW-BOOTH-7", "Booth 7 visited: 5 points" },
				{ "OFW-BOOTH-7", "Code already scanned" }, { "OFW-NOWHERE", "Unknown code" } }) {
			CaptureActivity.scan(code[0]);
			// Each scanner is built from the intent the login started, so every scan carries the
			// same extras.
			CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
			ok(code[1]);
			waitFor(scanner::isFinishing);
		}

		EnterEventTest.menuButton(home, "Código QR").performClick();
		Intent loggedIn = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), loggedIn.getComponent().getClassName());
		// Once logged in, the menu starts the scanner directly and passes the attendee's email as
		// attendee_id.
		assertEquals(attendee(1).getString("email"), loggedIn.getStringExtra("attendee_id"));
	}
}
