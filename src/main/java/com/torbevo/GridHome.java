package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.BannerData;
import com.torbevo.data.EventData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.LogisticsData;
import com.torbevo.data.MenuData;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SurveyData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's dashboard. Its static fields hold the chosen event's state that every screen
 * reads: the loaded lists, the last reply, the logged-in attendee and the event's graphics.
 */
public class GridHome extends Activity {

	public static Utility ut_obj = new Utility();

	public static List<EventData> eventList = new ArrayList<EventData>();
	public static int index = 0;
	public static String result = "";
	public static String url = "";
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
	public static ArrayList<MenuData> menuDataList = null;
	public static ArrayList<BannerData> BannerListElement = new ArrayList<BannerData>();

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
}
