package com.torbevo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.torbevo.activity_feed.activity.ActivityFeed;
import com.torbevo.api.SessionNotesAPIs.SaveSessionNotesToServerSavedOffline;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.apis.ApiCallBack;
import com.torbevo.apis.MenuAPI;
import com.torbevo.attendee.MenuDAO;
import com.torbevo.db.SessionDAO;
import com.torbevo.leaderboard.LeaderboardActivity;
import com.torbevo.meeting.MyScheduleListActivity;
import com.torbevo.newcode.EventDataProcessor;
import com.torbevo.notes.MyNotesListActivity;
import com.torbevo.notes.ToDoListActivity;
import com.torbevo.pubnub.HomeTabScreen;
import com.torbevo.surveypassword.SurveyPassowrdLogin;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.BannerData;
import com.torbevo.data.BannerDataProcessor;
import com.torbevo.data.CustomMenuData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.EventData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.LiveData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.LogisticsData;
import com.torbevo.data.MenuData;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.SessionNotesData;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SurveyData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The event's dashboard. Its static fields hold the chosen event's state that every screen
 * reads: the loaded lists, the last reply, the logged-in attendee and the event's graphics.
 */
public class GridHome extends Activity {

	/**
	 * The screen each menu entry opens, by its menu_name. Entries whose screens are not in the
	 * build yet are left out and their buttons do nothing.
	 */
	static final Map<String, Class<? extends Activity>> MENU_SCREENS = new HashMap<String, Class<? extends Activity>>();
	/**
	 * For entries behind the login: the extra that asks LoginPageActivity for the entry's screen.
	 */
	static final Map<String, String> MENU_LOGIN = new HashMap<String, String>();
	/** The logistics entries: each lists the logistics of one type (ConstantData.LOGISTIC_TYPE). */
	static final Map<String, String> LOGISTICS_TYPES = new HashMap<String, String>();
	static {
		LOGISTICS_TYPES.put("logistics", ConstantData.LOGISTICS);
		LOGISTICS_TYPES.put("logistics2", ConstantData.LOGISTICS_2);
		LOGISTICS_TYPES.put("logistics3", ConstantData.LOGISTICS_3);
		LOGISTICS_TYPES.put("logistics4", ConstantData.LOGISTICS_4);
		LOGISTICS_TYPES.put("logistics5", ConstantData.LOGISTICS_5);
		// All five logistics names open the same list. open() picks the type through
		// ConstantData.LOGISTIC_TYPE.
		for (String logistics : LOGISTICS_TYPES.keySet()) {
			MENU_SCREENS.put(logistics, LogisticsListActivity.class);
		}
		// a custom menu's entry names its items by its setting_id
		MENU_SCREENS.put("custom_simple", CustomMenuSimpleActivity.class);
		MENU_SCREENS.put("custom_enhanced", CustomMenuEnhancedActivity.class);
		MENU_SCREENS.put("home", HomeActivity.class);
		MENU_SCREENS.put("about", About.class);
		MENU_SCREENS.put("policy", PolicyActivity.class);
		MENU_SCREENS.put("schedule", ScheduleTracksListActivity.class);
		MENU_SCREENS.put("speakers", SpeakersListActivity.class);
		MENU_SCREENS.put("keynote_speakers", KeynoteSpeakersList.class);
		MENU_SCREENS.put("exhibitors", ExhibitorsActivity.class);
		MENU_SCREENS.put("sponsors", SponsorsActivity.class);
		MENU_SCREENS.put("attendees", AttendeeListActivity.class);
		MENU_SCREENS.put("survey", SurveyListActivity.class);
		MENU_SCREENS.put("messages", MessagesActivity.class);
		MENU_SCREENS.put("social", SocialActivity.class);
		MENU_SCREENS.put("live", LiveActivity.class);
		MENU_SCREENS.put("search", SearchActivity.class);
		MENU_SCREENS.put("myschedule", MyScheduleListActivity.class);
		MENU_SCREENS.put("notes", MyNotesListActivity.class);
		MENU_SCREENS.put("todo", ToDoListActivity.class);
		MENU_SCREENS.put("games", GameActivity.class);
		MENU_SCREENS.put("leaderboard", LeaderboardActivity.class);
		MENU_SCREENS.put("activityfeed", ActivityFeed.class);
		MENU_SCREENS.put("chat", HomeTabScreen.class);
		MENU_SCREENS.put("photogallery", PhotoGalleryGridView.class);
		MENU_SCREENS.put("matches", MatchesActivity.class);
		MENU_SCREENS.put("myaccount", MyAccountActivity.class);
		MENU_SCREENS.put("alerts", AlertsActivity.class);
		MENU_SCREENS.put("maps", MapListActivity.class);
		MENU_SCREENS.put("downloads", DownloadActivity.class);
		MENU_SCREENS.put("qrcode", CaptureActivity.class);
		// open() looks up the screen first, so a login entry without a screen in MENU_SCREENS
		// still does nothing.
		MENU_LOGIN.put("attendees", "attendee_page");
		MENU_LOGIN.put("messages", "messages");
		MENU_LOGIN.put("myschedule", "my_sch_page");
		MENU_LOGIN.put("notes", "toMynotesActivity");
		MENU_LOGIN.put("todo", "toTodoActivity");
		MENU_LOGIN.put("games", "fromGame");
		MENU_LOGIN.put("leaderboard", "leaderboard");
		MENU_LOGIN.put("activityfeed", "activity_feed");
		MENU_LOGIN.put("chat", "chat_page");
		MENU_LOGIN.put("matches", "from_i2i");
		MENU_LOGIN.put("myaccount", "myAccount");
		MENU_LOGIN.put("qrcode", "qrcode");
	}

	public static Utility ut_obj = new Utility();

	public static List<EventData> eventList = new ArrayList<EventData>();
	public static int index = 0;
	public static String result = "";
	public static String url = "";
	public static ArrayList<LiveData.TweetData> liveTweetDataList = new ArrayList<LiveData.TweetData>();
	public static String attId = "";
	public static String displayName = "";
	public static String event_color = "";
	public static int appBgColorCode = 0;

	public static ArrayList<AttendeesData> attendeeList = new ArrayList<AttendeesData>();
	public static ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();
	public static ArrayList<ScheduleData> trackList = new ArrayList<ScheduleData>();
	public static ArrayList<SpeakerData> speakerList = new ArrayList<SpeakerData>();
	public static ArrayList<ExhibitorData> exhibitorList = new ArrayList<ExhibitorData>();
	public static ArrayList<SponsorData> sponsorList = new ArrayList<SponsorData>();
	public static ArrayList<LogisticsData> logisticsList = new ArrayList<LogisticsData>();
	public static ArrayList<SurveyData> surveyList = new ArrayList<SurveyData>();
	/**
	 * Stays null until showMenu succeeds; MenuAdapter and startSections read it only after that.
	 */
	public static ArrayList<MenuData> menuDataList = null;
	public static ArrayList<BannerData> BannerListElement = new ArrayList<BannerData>();
	public static ArrayList<BannerData> BannerDataList = new ArrayList<BannerData>();
	public static ArrayList<CustomMenuData> customMenuDataList = new ArrayList<CustomMenuData>();
	public static ArrayList<CustomMenuData> customMenuList = new ArrayList<CustomMenuData>();
	public static ArrayList<String> menuAPIs = new ArrayList<String>();
	public static int menuLoadCount = 0;
	public static boolean isUpdate = false;

	public static BitmapDrawable app_background_image = null;
	public static BitmapDrawable app_back_button = null;
	public static BitmapDrawable app_dashboard_button = null;
	public static BitmapDrawable app_header_image_BD = null;
	public static BitmapDrawable main_app_header_image_BD = null;
	public static BitmapDrawable main_bg_image_BD = null;
	public static BitmapDrawable app_detail_screen = null;
	public static int countForAppImageFromDB = 0;

	public static SharedPreferences userpref;
	public static SharedPreferences mLastVisitShare;

	public static boolean touchOnBanner = false;
	public static boolean fromGridHome = false;
	public static boolean isLaunchFirst = false;
	public static boolean isTrackPresent = false;
	public static boolean isDownloadMenu = false;
	public static boolean isSocial = false;
	public static boolean exhibitorAvaialble = false;
	public static boolean isSponsorMenuButton = false;
	public static boolean Ismsgcout = false;
	public static int totalmsg = 0;

	/**
	 * The cookies the login keeps in "prefs_file" (LoginPageActivity.PersistentConfig writes them).
	 */
	public class PersistentConfig {
		private SharedPreferences settings;

		public PersistentConfig(Context context) {
			settings = context.getSharedPreferences("prefs_file", Context.MODE_PRIVATE);
		}

		public String getCookieString(String name) {
			return settings.getString(name, "");
		}
	}

	public static SharedPreferences mLastMenuItems;

	GridView menuGrid;

	/** Shows the unread alert count anew when UrbanAirIntentFilter has stored a changed one. */
	BroadcastReceiver alertCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Redrawing makes getView read the stored unread count again.
			menuGrid.invalidateViews();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridhome);
		fromGridHome = true;
		// another event's sponsors are not searched: SearchActivity reads V_SPONSOR into an empty list
		sponsorList = new ArrayList<SponsorData>();
		userpref = getSharedPreferences("userdetails", 0);
		mLastVisitShare = getSharedPreferences("LAST_VISIT_SHARE", 0);
		mLastMenuItems = getSharedPreferences("menuItemsLastVisit", 0);
		// With no event colour, the ConstantData colour values keep whatever they held before.
		if (!event_color.equals("")) {
			// the screens' headers read the event's colour from ConstantData, as an int and by part
			ConstantData.EVENT_COLOR = Color.parseColor(event_color);
			ConstantData.R_VAULE = Color.red(ConstantData.EVENT_COLOR);
			ConstantData.G_VAULE = Color.green(ConstantData.EVENT_COLOR);
			ConstantData.B_VAULE = Color.blue(ConstantData.EVENT_COLOR);
		}

		ImageView header = (ImageView) findViewById(R.id.gridHeaderImage);
		if (main_app_header_image_BD != null) {
			header.setImageDrawable(main_app_header_image_BD);
		}
		if (main_bg_image_BD != null) {
			findViewById(R.id.gridMainLayout).setBackgroundDrawable(main_bg_image_BD);
		}
		((TextView) findViewById(R.id.gridHeaderText)).setText(ConstantData.EVENT_NAME);
		menuGrid = (GridView) findViewById(R.id.gridMenu);
		new EventDataProcessor().parseResult(getSharedPreferences("mLastEventDetailsLastVisit", 0)
				.getString("mLastEventDetailsLastVisit", ""), this);
		index = 0;
		BannerListElement = new BannerDataProcessor(this).new BannerDataHelper(this).selectAll();
		Utility.startBannerShow((ImageView) findViewById(R.id.bannerImageViewId),
				(ImageView) findViewById(R.id.bannerImageViewId2), "dashboard", this);
		// Failure shows the menu last kept by MenuDAO as well, so the dashboard is filled offline
		// too.
		new MenuAPI().doCall(this, new ApiCallBack<Object>() {
			public void onSuccess(Object o) {
				loadMenu();
			}

			public void onFailure(Object o) {
				loadMenu();
			}
		});
		scheduleUpdateCheck();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(alertCountReceiver, new IntentFilter("update_alert_count"));
		new UrbanAirIntentFilter().getAlertcount(this);
		syncSessionNotes();
	}

	/** Back from a screen (alerts keeps the unread count it fetched), the entries show anew. */
	@Override
	protected void onResume() {
		super.onResume();
		menuGrid.invalidateViews();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(alertCountReceiver);
		super.onDestroy();
	}

	/**
	 * For a logged-in attendee with a connection: sends the session notes saved offline, after
	 * which SaveSessionNotesToServerSavedOffline fetches the attendee's notes back.
	 */
	void syncSessionNotes() {
		// An "info" entry in userdetails is what marks a logged-in attendee here and in open().
		if (userpref.getString("info", null) == null || !ut_obj.checkInternetConection(this)) {
			return;
		}
		JSONArray notes = new JSONArray();
		try {
			// Each unsynced note is sent as {session_id, notes, operation}. Any database or JSON
			// error sends nothing.
			for (SessionNotesData note : SessionDAO.getInstance(this).getListOfAllUnSyncedNotes()) {
				notes.put(new JSONObject().put("session_id", note.noteId).put("notes", note.noteTxt)
						.put("operation", note.lastOperation));
			}
			new SaveSessionNotesToServerSavedOffline(this, new JSONObject().put("data", notes).toString()).doCall();
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the menu MenuAPI kept, records its version, then refreshes the changed sections, or
	 * every section when EventList has blanked the kept menu version for a newly chosen event.
	 */
	void loadMenu() {
		String reply = MenuDAO.getInstance(this).getData();
		SharedPreferences kept = getSharedPreferences("version_pref01", 0);
		// Read before the new version is written below; afterwards the key is no longer empty.
		final boolean newEvent = kept.getString("menu", "").equals("");
		try {
			// An unreadable reply throws, so no version is saved and no section is refreshed.
			showMenu(reply);
			kept.edit().putString("menu", ConstantData.getVersion(reply)).commit();
		} catch (Exception e) {
			return;
		}
		new VersionAPI(this, null) {
			@Override
			protected void onPostExecute(Boolean ok) {
				// fills hmap from this reply, or from the last one kept when the reply was empty
				checkForVersionChange();
				if (hmap != null) {
					// An empty map makes every server version null, so every section is downloaded
					// for a new event.
					startSections(newEvent ? new HashMap<String, String>() : hmap);
				}
			}
		}.execute();
	}

	/**
	 * Starts one MyThread for each section of the menu whose version on the server differs from
	 * the one kept in version_pref01 (all of them on the first visit); MyThread saves the new
	 * version when its download is done. The banners are always a section, and so are the sponsors:
	 * the sponsors entry lists them, and without one HomeActivity shows them.
	 */
	void startSections(HashMap<String, String> versions) {
		String id = ConstantData.EVENT_Id;
		String main = "https://conf.eventsvc.example/conf/v1/main/";
		// url, table, version key
		ArrayList<String[]> sections = new ArrayList<String[]>();
		// The banners and sponsors are added whatever the menu holds.
		sections.add(new String[] { main + "getads.php?event_id=" + id + "&format=json", "V_BAN", "Banners" });
		sections.add(new String[] { main + "sponsors.php?event_id=" + id + "&format=json", "V_SPONSOR", "sponsor" });
		exhibitorAvaialble = false;
		boolean logistics = false;
		for (MenuData entry : menuDataList) {
			String name = entry.getMenuName();
			// An entry with a setting_id gets its own section in addition to any match on its name
			// below.
			if (!entry.getSettingId().equals("")) {
				// MyThread keeps a custom menu's items in a table named after its setting_id
				sections.add(new String[] { main + "getcustomitems.php?event_id=" + id + "&setting_id="
						+ entry.getSettingId() + "&format=json", entry.getSettingId(), "CustomMenu" });
			}
			if (name.equals("schedule")) {
				sections.add(new String[] { main + "sessions.php?event_id=" + id + "&format=json", "V_SESS", "schedule" });
				// Both schedule tables share the "schedule" version key, so they are always
				// downloaded together.
				sections.add(new String[] { main + "gettracks.php?event_id=" + id + "&format=json", "V_TRACK", "schedule" });
			} else if (name.equals("speakers")) {
				sections.add(new String[] { main + "speakers.php?event_id=" + id + "&format=json", "V_SPK", "speaker" });
			} else if (name.equals("exhibitors")) {
				exhibitorAvaialble = true;
				sections.add(new String[] { main + "exhibitors.php?event_id=" + id + "&format=json", "V_EXB", "exhibitor" });
			} else if (name.equals("attendees")) {
				sections.add(new String[] { main + "attendees.php?event_id=" + id + "&format=json", "V_ATT", "attendee" });
			} else if (name.equals("maps")) {
				sections.add(new String[] { main + "maps.php?event_id=" + id + "&format=json", "V_MAP", "map" });
			} else if (LOGISTICS_TYPES.containsKey(name) && !logistics) {
				logistics = true;
				sections.add(new String[] { main + "logistics.php?event_id=" + id + "&format=json", "V_LOGIS", "logistics" });
			} else if (name.equals("survey")) {
				sections.add(new String[] { main + "getsurveys.php?event_id=" + id + "&format=json", "V_SURVEY", "survey" });
			}
		}
		SharedPreferences saved = getSharedPreferences("version_pref01", 0);
		ArrayList<MyThread> threads = new ArrayList<MyThread>();
		// menuAPIs lists only this round's URLs, so it is cleared before filling.
		menuAPIs.clear();
		for (String[] section : sections) {
			String server = versions.get(section[2]);
			// A missing server version always downloads. Otherwise it downloads only when it
			// differs from the kept one; for example, a kept speaker "3" and a server "4"
			// download, while "4" and "4" skip.
			if (server == null || !server.equals(saved.getString(section[2], null))) {
				menuAPIs.add(section[0]);
				threads.add(new MyThread(section[0], this, section[1], section[2]));
			}
		}
		// Nothing changed, so no progress dialog is shown.
		if (threads.isEmpty()) {
			return;
		}
		// The counters are reset before any thread starts, so no thread counts into an earlier
		// round.
		isUpdate = false;
		menuLoadCount = 0;
		Utility.showProgress(this, LocalisationDataProcessor.LOADING);
		for (MyThread thread : threads) {
			thread.start();
		}
	}

	/** Has UpdateAfter15Min look for changed data every 15 minutes while the event is open. */
	void scheduleUpdateCheck() {
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The same request code and intent give an equal PendingIntent, so a later onCreate
		// replaces the alarm rather than adding a second. Newer Android requires a mutability
		// flag.
		PendingIntent check = PendingIntent.getBroadcast(this, 0, new Intent(this, UpdateAfter15Min.class),
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC does not wake the device; the first check comes fifteen minutes from now.
		alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
				AlarmManager.INTERVAL_FIFTEEN_MINUTES, check);
	}

	/** Reads the menu reply of getmenuitems_new.php into menuDataList and shows its entries. */
	void showMenu(String reply) throws Exception {
		ArrayList<MenuData> menu = new ArrayList<MenuData>();
		JSONArray items = new JSONObject(reply).getJSONArray("data");
		// The flags are reset before the loop, so entries of an earlier menu do not carry over;
		// any matching entry then sets them.
		isSponsorMenuButton = false;
		isDownloadMenu = false;
		isSocial = false;
		customMenuDataList = new ArrayList<CustomMenuData>();
		boolean activityFeed = false;
		ConstantData.isChatEnable = false;
		for (int i = 0; i < items.length(); i++) {
			MenuData entry = new MenuData();
			entry.setMenuName(items.getJSONObject(i).getString("menu_name"));
			entry.setmDisplayName(items.getJSONObject(i).getString("display_name"));
			// optString gives "" when an entry has no setting_id, which marks a plain entry.
			entry.setSettingId(items.getJSONObject(i).optString("setting_id"));
			if (!entry.getSettingId().equals("")) {
				CustomMenuData custom = new CustomMenuData();
				custom.setSettingId(entry.getSettingId());
				customMenuDataList.add(custom);
			}
			isSponsorMenuButton |= entry.getMenuName().equals("sponsors");
			isDownloadMenu |= entry.getMenuName().equals("downloads");
			isSocial |= entry.getMenuName().equals("social");
			activityFeed |= entry.getMenuName().equals("activityfeed");
			ConstantData.isChatEnable |= entry.getMenuName().equals("chat");
			menu.add(entry);
		}
		// Replaced only after every entry parsed; a bad entry throws and leaves the previous list.
		menuDataList = menu;
		// The photo gallery shows likes and comments only while the event's menu has the feed.
		com.torbevo.activity_feed.prefs.Preferences.getInstance(this).setActivityFeedActive(activityFeed);
		menuGrid.setAdapter(new MenuAdapter());
	}

	void open(String menuName, String displayName) {
		open(menuName, displayName, "");
	}

	/**
	 * Opens the entry's screen, or the login that leads to it when the entry needs one, or the
	 * survey password while the event's surveys have one that was not yet given.
	 */
	void open(String menuName, String displayName, String settingId) {
		Class<? extends Activity> screen = MENU_SCREENS.get(menuName);
		if (screen == null) {
			return;
		}
		// A null display name is kept as "".
		displayName = displayName == null ? "" : displayName;
		GridHome.displayName = displayName;
		Intent intent = new Intent(this, screen);
		// only a custom menu's entry has extras: LeaderboardActivity takes extras for a chosen game
		if (settingId != null && !settingId.isEmpty()) {
			intent.putExtra("menuName", settingId);
		}
		if (LOGISTICS_TYPES.containsKey(menuName)) {
			ConstantData.LOGISTIC_TYPE = LOGISTICS_TYPES.get(menuName);
		}
		String loginExtra = MENU_LOGIN.get(menuName);
		// The survey password check comes before the login check, even for a logged-out user.
		if (menuName.equals("survey") && !eventList.isEmpty() && !eventList.get(0).getSurvey_login_password().equals("")
				&& Preferences.getInstance(this).getSruveyLoginRequired().equals("y")) {
			intent = new Intent(this, SurveyPassowrdLogin.class);
		} else if (loginExtra != null && userpref.getString("info", null) == null) {
			intent = new Intent(this, LoginPageActivity.class);
			intent.putExtra("registration_required", EventList.registration_required);
			// LoginPageActivity reads "to…" extras as the string "y" and the others as booleans;
			// for example, "toMynotesActivity" gets "y" and "attendee_page" gets true.
			if (loginExtra.startsWith("to")) {
				intent.putExtra(loginExtra, "y");
			} else {
				intent.putExtra(loginExtra, true);
			}
		} else if (menuName.equals("qrcode")) {
			// the plain code is scored for the logged-in attendee, by e-mail, as LoginPageActivity hands it on
			intent.putExtra("attendee_id", Utility.getEmail(this));
		}
		startActivity(intent);
		ut_obj.callShowAnimationInToOut(this);
	}

	class MenuAdapter extends BaseAdapter {

		public int getCount() {
			return menuDataList.size();
		}

		public Object getItem(int position) {
			return menuDataList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final MenuData entry = menuDataList.get(position);
			// A new button is built on every call; convertView is not reused.
			Button button = new Button(GridHome.this);
			button.setText(entry.getmDisplayName());
			String unread = mLastMenuItems.getString("alertUnReadCount", "0");
			// A missing count reads as "0" and adds nothing; otherwise an unread count of 3 shows
			// as the display name followed by " (3)".
			if (entry.getMenuName().equals("alerts") && !unread.equals("0")) {
				button.setText(entry.getmDisplayName() + " (" + unread + ")");
			}
			if (!event_color.equals("")) {
				button.setBackgroundColor(Color.parseColor(event_color));
				button.setTextColor(Color.WHITE);
			}
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					open(entry.getMenuName(), entry.getmDisplayName(), entry.getSettingId());
				}
			});
			return button;
		}
	}
}
