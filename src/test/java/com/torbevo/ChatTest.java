package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.torbevo.pubnub.HomeTabScreen;
import com.torbevo.pubnub.PubNubService;
import com.torbevo.pubnub.PubnubMainActivity;
import com.torbevo.pubnub.Utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Chat in event 102: a chat request from the attendee's details, accepted in the other's contacts,
 * a message through the chat service (the stub server at its origin), the recent chats, the
 * history and the other's presence.
 */
public class ChatTest extends AppTestBase {

	/**
	 * The channel Peter's chat must open on and that his device publishes to below.
	 */
	static final String CHANNEL = "2001GPSP2002";

	/**
	 * Set by runChatService and cleared by stopChatService; null means there is nothing to stop.
	 */
	ServiceController<PubNubService> service;

	static JSONObject seeded(String firstName) throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		JSONArray attendees = new JSONObject(seed).getJSONObject("event_data").getJSONObject("102").getJSONArray("attendees");
		for (int i = 0; i < attendees.length(); i++) {
			if (attendees.getJSONObject(i).getString("first_name").equals(firstName)) {
				return attendees.getJSONObject(i);
			}
		}
		throw new AssertionError("no seeded attendee " + firstName);
	}

	/** Robolectric only records a started service: this runs the chat service and lets binds reach it. */
	void runChatService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// Takes started-service intents off the queue until the chat service's; any other intents
		// before it are dropped.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(PubNubService.class.getName())) {
				// Runs onStartCommand with flags 0 and start id 1.
				service = Robolectric.buildService(PubNubService.class, intent).create().startCommand(0, 1);
				// Later binds to the chat service receive this binder directly from the built
				// service.
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PubNubService.class),
						service.get().onBind(intent));
				return;
			}
		}
		throw new AssertionError("the chat service was not started");
	}

	/** Stops the chat service and its clients' threads, as the app's stopService would. */
	@After
	public void stopChatService() {
		// Null once stopped, so stopping in logOut and again in @After does the work once.
		if (service != null) {
			PubNubService running = service.get();
			service.destroy();
			// Both the instance's client and the static one are shut down; the static one belongs
			// to the class, not to the destroyed service.
			running.pubnub.shutdown();
			PubNubService.mPubnub.shutdown();
			service = null;
		}
	}

	/** Logs in from the dashboard's Chat entry and returns the chat's home once its service runs. */
	HomeTabScreen logIn(GridHome home, JSONObject who) throws Exception {
		LoginPageActivity login = LoginTest.openGated(home, "Chat");
		LoginTest.logIn(login, who.getString("email"), who.getString("password"));
		// The chat service is looked for only after the login has started its next screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		runChatService();
		return next(login, HomeTabScreen.class);
	}

	void logOut(GridHome home) throws Exception {
		EnterEventTest.menuButton(home, "Profile").performClick();
		next(home, MyAccountActivity.class).findViewById(R.id.logoutBtnId).performClick();
		stopChatService();
	}

	/** Shows the tab (0 recents, 1 contacts) and returns the texts of each of its rows. */
	static List<List<String>> tab(HomeTabScreen tabs, int index, int listId) {
		// Clicks the other tab first, so the click on the wanted tab is a change and reloads its
		// list.
		ViewGroup indicator = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator)).getChildAt(0);
		indicator.getChildAt(index == 0 ? 1 : 0).performClick();
		indicator.getChildAt(index).performClick();
		ListView list = (ListView) tabs.findViewById(listId);
		List<List<String>> rows = new ArrayList<List<String>>();
		// The adapter is null until the tab's list is filled; then no rows are returned.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/**
	 * True when a single row holds every given text. An empty tab gives false, and no texts match
	 * any row.
	 */
	static boolean row(HomeTabScreen tabs, int index, int listId, String... shown) {
		for (List<String> row : tab(tabs, index, listId)) {
			boolean all = true;
			for (String text : shown) {
				all &= row.contains(text);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	static void click(HomeTabScreen tabs, int listId, int position) {
		ListView list = (ListView) tabs.findViewById(listId);
		// A fresh row view is built, so the click reaches the row's own listener rather than the
		// list's.
		list.getAdapter().getView(position, null, list).performClick();
	}

	static List<String> chat(PubnubMainActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.chatListView);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return shown;
	}

	/** As the other attendee's device: a call at the chat service's origin. */
	static String chatService(String pathAndQuery) throws Exception {
		// The stub server's root, not the /conf/v1/main/ path that stub() uses.
		try (InputStream in = new URL("http://127.0.0.1/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void aChatRequestAcceptedLetsTheTwoChatWithRecentsHistoryAndPresence() throws Exception {
		JSONObject helena = seeded("Helena");
		JSONObject peter = seeded("Peter");
		GridHome home = EnterEventTest.enter(1);

		// Helena asks Peter for a chat from his details.
		HomeTabScreen tabs = logIn(home, helena);
		HomeTabScreen helenaFirst = tabs;
		tabs.findViewById(R.id.attendeeListButton).performClick();
		AttendeeListActivity attendees = next(tabs, AttendeeListActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) attendees.findViewById(R.id.sponsorList);
		waitFor(() -> list.getAdapter().getCount() > 0);
		int position = -1;
		// The last row containing "Peter" wins; if none does, position stays -1.
		for (int i = 0; i < AttendeesTest.shown(attendees).size(); i++) {
			position = AttendeesTest.shown(attendees).get(i).contains("Peter") ? i : position;
		}
		list.getWrappedList().performItemClick(null, position, position);
		AttendeeDetailsActivity details = next(attendees, AttendeeDetailsActivity.class);
		details.findViewById(R.id.chatButton).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("Hello Peter, about the imaging session");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "Chat request sent".equals(ShadowToast.getTextOfLatestToast()));
		// Peter's name may show in either order.
		waitFor(() -> row(helenaFirst, 1, R.id.friendListView, "Novak, Peter", "Request already sent")
				|| row(helenaFirst, 1, R.id.friendListView, "Peter Novak", "Request already sent"));
		// Once asked, the Chat button opens the chat rather than asking again.
		details.findViewById(R.id.chatButton).performClick();
		assertEquals(PubnubMainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// Logging out stops this service, so Peter's login starts a fresh one.
		logOut(home);

		// Peter sees the request, accepts it, and writes to Helena.
		tabs = logIn(home, peter);
		HomeTabScreen peterTabs = tabs;
		waitFor(() -> row(peterTabs, 1, R.id.friendListView, "Pending Contact Request"));
		// Row 0 is the pending request, which opens the accept dialog.
		click(peterTabs, R.id.friendListView, 0);
		AlertDialog accept = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(accept.getWindow().getDecorView()).contains("Hello Peter, about the imaging session"));
		accept.findViewById(R.id.acceptRequestButton).performClick();
		waitFor(() -> "Chat request accepted".equals(ShadowToast.getTextOfLatestToast()));
		// Once the request is accepted, the single contact no longer shows as pending.
		waitFor(() -> tab(peterTabs, 1, R.id.friendListView).size() == 1
				&& !tab(peterTabs, 1, R.id.friendListView).get(0).contains("Pending Contact Request"));
		click(peterTabs, R.id.friendListView, 0);
		PubnubMainActivity peterChat = next(peterTabs, PubnubMainActivity.class);
		assertEquals(CHANNEL, peterChat.getIntent().getStringExtra("channel"));
		// Lets the chat screen's posted setup run before the message is typed.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) peterChat.findViewById(R.id.chatInputEditText)).setText("Olá Helena, see you at 3 ☕");
		peterChat.findViewById(R.id.chatSendButton).performClick();
		// The message must show at once, before the service confirms it; on failure the latest
		// toast and the chat's texts are shown.
		assertTrue(ShadowToast.getTextOfLatestToast() + chat(peterChat), chat(peterChat).contains("Olá Helena, see you at 3 ☕"));
		// The history confirms that the stub server received the publish.
		waitFor(() -> chatService("v2/history/sub-key/k/channel/" + CHANNEL + "?count=10").contains("see you at 3"));
		peterChat.finish();
		logOut(home);

		// Helena finds Peter among her friends, his message in her recent chats and in the history.
		logIn(home, helena).findViewById(R.id.exhibitorEventListBtn).performClick();
		EnterEventTest.menuButton(home, "Chat").performClick();
		HomeTabScreen helenaTabs = next(home, HomeTabScreen.class);
		// the rows as shown when the message showed: opening the tab again reloads them
		List<List<String>> recents = new ArrayList<List<String>>();
		waitFor(() -> {
			recents.clear();
			recents.addAll(tab(helenaTabs, 0, R.id.recentChatListView));
			return !recents.isEmpty() && recents.get(0).contains("Olá Helena, see you at 3 ☕");
		});
		List<String> recent = recents.get(0);
		assertTrue(recent.toString(), recent.contains("Peter Novak") || recent.contains("Novak, Peter"));
		// The row shows the message time as two digits, a colon, two digits.
		assertTrue(recent.toString(), recent.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d")));
		ListView recentList = (ListView) helenaTabs.findViewById(R.id.recentChatListView);
		waitFor(() -> recentList.getAdapter() != null && recentList.getAdapter().getCount() > 0);
		click(helenaTabs, R.id.recentChatListView, 0);
		PubnubMainActivity helenaChat = next(helenaTabs, PubnubMainActivity.class);
		waitFor(() -> chat(helenaChat).contains("Olá Helena, see you at 3 ☕"));

		// A message Peter's device publishes on the channel reaches her open chat.
		String sent = new JSONObject().put("Message", "Are you at the booth?").put("Message_Type", "text")
				.put("attendee_id", peter.getString("attendee_id")).put("time", "2026-12-12 10:00:00").put("Name", "Peter")
				.put("channelId", CHANNEL).put("attendee_image", "").toString();
		// URLEncoder writes spaces as "+", which inside a path stays a literal plus, so they
		// become %20.
		chatService("publish/k/k/0/" + CHANNEL + "/0/"
				+ URLEncoder.encode(new JSONObject().put("pn_other", sent).toString(), "UTF-8").replace("+", "%20"));
		waitFor(() -> chat(helenaChat).contains("Are you at the booth?"));

		// Peter shows online while his device beats on the chat service, offline once it leaves (his
		// earlier client may still count as present until it times out: it leaves first).
		String presence = "v2/presence/sub-key/k/channel/" + PubNubService.UNIVERSAL_CHANNEL;
		chatService(presence + "/leave?uuid=2002");
		waitFor(() -> row(helenaTabs, 1, R.id.friendListView, "offline"));
		chatService(presence + "/heartbeat?uuid=2002&heartbeat=60");
		waitFor(() -> row(helenaTabs, 1, R.id.friendListView, "online"));
		chatService(presence + "/leave?uuid=2002");
		waitFor(() -> row(helenaTabs, 1, R.id.friendListView, "offline"));
		helenaChat.finish();
	}

	@Test
	public void messagesKeepTheirCharactersThroughTheAsciiEncoding() {
		// Covers accented letters, a symbol, an emoji that takes two chars, quotes, and a literal
		// backslash followed by n. The encoding must be pure ASCII and decode back exactly.
		String text = "Olá, café às 3 ☕ 😀 \"ok\" \\n";
		String encoded = Utils.encodeToNonLossyAscii(text);
		assertTrue(encoded, encoded.chars().allMatch(c -> c < 128));
		assertEquals(text, Utils.decodeFromNonLossyAscii(encoded));
	}
}
