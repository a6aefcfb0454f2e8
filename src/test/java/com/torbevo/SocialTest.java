/*
 * Drives the social screen through the app's own buttons and checks what each share target
 * receives. shareOption opens the share panel and finds a button by its label; tweeted builds on
 * it, clearing TweetComposer.TWEETED first so that only the one handed-on text is read back. The
 * tests reach the screen either from the dashboard's Social entry or from a session's share
 * button. The live test reads the list's rows through SponsorsTest.rows.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.widget.WebDialog;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.sponsorsplash.TwitterActiivty;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The social entry: the event shared to Facebook, Twitter and LinkedIn; the live tweets. */
public class SocialTest extends AppTestBase {

	/** The share panel's button with this text, shown by the share button. */
	static Button shareOption(SocialActivity social, String text) {
		// The panel's buttons are searched only after the share button is tapped, and the assert
		// fails the test if the outer panel did not become visible.
		social.findViewById(R.id.shareButton).performClick();
		ViewGroup options = (ViewGroup) social.findViewById(R.id.buttonsImagesId);
		assertEquals(View.VISIBLE, social.findViewById(R.id.buttonsImagesIdMain).getVisibility());
		// Matching is on the exact label text and the first child with that label is returned;
		// each child is cast to Button, so a child of another type fails the cast.
		for (int i = 0; i < options.getChildCount(); i++) {
			Button option = (Button) options.getChildAt(i);
			if (option.getText().toString().equals(text)) {
				return option;
			}
		}
		throw new AssertionError("no share option " + text);
	}

	/** Shares the screen's text to Twitter and returns what the composer was handed. */
	static String tweeted(SocialActivity social) throws Exception {
		// Cleared first so the size check of 1 below counts only this share, not texts left from
		// an earlier call in the same test.
		TweetComposer.TWEETED.clear();
		shareOption(social, "Twitter").performClick();
		TwitterActiivty twitter = next(social, TwitterActiivty.class);
		// TwitterActiivty hands the text on and finishes at once, so it is expected to be
		// finishing as soon as it is started.
		assertTrue(twitter.isFinishing());
		assertEquals(1, TweetComposer.TWEETED.size());
		return TweetComposer.TWEETED.get(0);
	}

	@Test
	public void theSocialEntrySharesTheEventToFacebookTwitterAndLinkedIn() throws Exception {
		GridHome home = ScheduleTest.enter();
		EnterEventTest.menuButton(home, "Social").performClick();
		SocialActivity social = next(home, SocialActivity.class);
		assertEquals("#hts27", ((EditText) social.findViewById(R.id.edtTxt_social)).getText().toString());

		// an installed app is signed: the code logs its key hash before the Facebook share
		shadowOf(social.getPackageManager()).getInternalMutablePackageInfo(social.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		// Cleared before the tap so that exactly one publish, made by this share, is counted.
		WebDialog.PUBLISHED.clear();
		shareOption(social, "Facebook").performClick();
		assertEquals(1, WebDialog.PUBLISHED.size());
		assertEquals("#hts27", WebDialog.PUBLISHED.get(0).getString("name"));
		assertEquals("Message posted on your Facebook wall successfully", ShadowToast.getTextOfLatestToast());

		assertEquals("#hts27", tweeted(social));

		shareOption(social, "LinkedIn").performClick();
		// The LinkedinDialog is already among the shown dialogs right after the tap, while the
		// toast comes later, hence waitFor for the toast only.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof LinkedinDialog));
		waitFor(() -> "LinkedIn is not available".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSessionIsSharedAsAttendingItAtTheEventWithTheHashtag() throws Exception {
		GridHome home = ScheduleTest.enter();
		// Chooses the track at index 2 and clicks row 1 of its wrapped list; the expected tweet
		// below names the session that row opens.
		ScheduleListActivity hardware = ScheduleTest.chooseTrack(ScheduleTest.openTracks(home), 2);
		ScheduleListActivity.scheduleListView.getWrappedList().performItemClick(null, 1, 1);
		MapSessionListDetails details = next(hardware, MapSessionListDetails.class);
		assertEquals(View.VISIBLE, details.findViewById(R.id.share_social_btn).getVisibility());
		details.findViewById(R.id.share_social_btn).performClick();
		SocialActivity social = next(details, SocialActivity.class);
		// A session share joins the ATTENDING text, " : ", the session name, " at ", the event
		// name and the hashtag into one line.
		assertEquals(LocalisationDataProcessor.ATTENDING + " : Designing Low-Power Boards at Harbour Tech Summit 2027 #hts27",
				tweeted(social));
	}

	@Test
	public void liveTweetsListTheEventsPostsNewestFirst() throws Exception {
		GridHome home = ScheduleTest.enter();
		EnterEventTest.menuButton(home, "Live").performClick();
		LiveActivity live = next(home, LiveActivity.class);
		ListView list = (ListView) live.findViewById(R.id.liveList);
		waitFor(() -> list.getAdapter() != null);
		List<String> shown = SponsorsTest.rows(list);
		// The asserted order is the rows' order, so it also checks newest-first sorting; rows
		// collects every visible text of each row, so each row must show only its tweet text for
		// this to match.
		assertEquals(List.of("Keynote hall is full, overflow room B streams it live #hts27",
				"Badges are ready for pickup at the north entrance #hts27",
				"Doors open at 9: see you at the Harbour Tech Summit #hts27"), shown);
	}
}
