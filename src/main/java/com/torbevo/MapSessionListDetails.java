package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.activity_feed.ActivityFeedInDetail;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleSessionIdDataHelper;
import com.torbevo.data.SessionSpeakerListAdapter;
import com.torbevo.data.SessionsLinkAdapter;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDetailsActivity;
import com.torbevo.data.Utility;
import com.torbevo.data.mapList;
import com.torbevo.meeting.MyScheduleListActivity;
import com.torbevo.notes.EditMyNotesActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MapSessionListDetails extends ActivityFeedInDetail {

	/**
	 * Set in callSessoinDetails to the displayed session's name; being static, it stays readable
	 * after this screen closes and is overwritten by the next one opened.
	 */
	public static String session_name;

	/**
	 * The ScheduleData object found in GridHome.scheduleList, not a copy, so calendar ids set on
	 * it are seen by every holder of that list.
	 */
	ScheduleData SessionDetailsObj;

	/**
	 * Static and shared across instances, so it is cleared before each refill; speaker item clicks
	 * index into it by row position, which works because the adapter is given this same list after
	 * sorting.
	 */
	public static ArrayList<SpeakerData> map_session_speakersList = new ArrayList<SpeakerData>();
	/**
	 * Raw speaker name strings from the session record, matched by name against
	 * GridHome.speakerList to find full speaker entries.
	 */
	ArrayList<String> speakersListFromList = new ArrayList<String>();

	ListView session_speakers_list, sessions_link_list;

	/**
	 * Read from the "session_id" intent extra; drives the saved-state check, the note URL and
	 * getId.
	 */
	public String Session_Id;
	Button addSession;

	/**
	 * Written by the download thread in openFile and read afterwards inside the Runnable that
	 * thread posts to mHandler.
	 */
	int resultCode;	
	/**
	 * Created in onCreate on the main thread, so Runnables posted to it by worker threads run on
	 * the UI thread.
	 */
	public Handler mHandler = null;

	String session_id;

	/**
	 * speakersIDs is sized in callSessoinDetails to the number of raw speaker names; its length
	 * bounds the name-matching loop.
	 */
	String[] speakersIDs, urls = {};
	ArrayList<ScheduleData> sessionsListForSpeaker;
	
	/**
	 * Chooses "register" or "unregister" in send_apid; it is set before each worker thread starts
	 * because send_apid reads it from inside that thread.
	 */
	public boolean addSessionForNotification;
	
	
	public ArrayList<String> sessionId = new ArrayList<String>();
	
	/**
	 * Reloads the saved ids on every resume so the button reflects changes made elsewhere, for
	 * example after returning from the login page opened by the add button.
	 */
	@Override
	protected void onResume() {				
		super.onResume();
		
		// clear() empties the old list object itself, which any other holder of that reference
		// also sees, before the field is pointed at the freshly read list.
		ScheduleListActivity.savedSessionIDList.clear();
		ScheduleListActivity.savedSessionIDList = getStringFromDB();
		if(ScheduleListActivity.savedSessionIDList.size()!=0){							
			// Each non-matching id sets the "off" image and a match sets "on" and stops, so the
			// final image is "on" exactly when Session_Id appears somewhere in the list.
			for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
				if(ScheduleListActivity.savedSessionIDList.get(i).equals(Session_Id)){
					addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
					break;					
				}
				else{
					addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
				}
			}
		}
		else{
			addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
		}
		}
	

	/**
	 * Filled only by the fallback probe in callAddSession when saveToCalender throws; it is then
	 * the target of the fallback event insert.
	 */
	Uri CALENDAR_URI =null;
	Button share_social_btn;

	/**
	 * Filled from the "add" response JSON by the worker thread in callAddSession.
	 */
	String status_code = "", description = "";

	/**
	 * Order matters here: Session_Id must be read from the intent before callSessoinDetails, and
	 * handleActivityFeed runs last, when getId already returns that id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.session_layout_particular);
		mHandler = new Handler();

		try {

			View infoBack = (View) findViewById(R.id.info_details_layout);
			if (GridHome.app_detail_screen != null) {
				infoBack.setBackgroundDrawable(GridHome.app_detail_screen);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		share_social_btn = (Button) findViewById(R.id.share_social_btn);
		// The share button is shown only when the shared GridHome.isSocial flag is true.
		if (GridHome.isSocial == false) {

			share_social_btn.setVisibility(View.GONE);
		}

		else {
			share_social_btn.setVisibility(View.VISIBLE);

		}

		Button note_social_btn = (Button) findViewById(R.id.note_social_btn);
		// Uses the first event in GridHome.eventList; the value is compared ignoring case, so "Y"
		// also shows the notes button.
		if(GridHome.eventList.get(0).getShow_notes_button().equalsIgnoreCase("y"))
			note_social_btn.setVisibility(View.VISIBLE);
		else
			note_social_btn.setVisibility(View.GONE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Session_Id = getIntent().getStringExtra("session_id");

		callSessoinDetails(Session_Id);
		
		
		handleActivityFeed();

	}

	/**
	 * The parameter is a session id, not a list position. Precondition: the id must exist in
	 * GridHome.scheduleList, because after the search SessionDetailsObj is used without a null
	 * check. The search stops at the first match, so a duplicated id shows the earlier entry.
	 */
	public void callSessoinDetails(String position) {

		for (int i = 0; i < GridHome.scheduleList.size(); i++) {
			if (GridHome.scheduleList.get(i).getSession_id().equals(position)) {
				SessionDetailsObj = GridHome.scheduleList.get(i);
				break;
			}
		}	
		// Refreshes the calendar event id from the data-package helper, so a later removal deletes
		// the right calendar event.
		SessionDetailsObj.setCalenderAddId(getCalId(SessionDetailsObj.getSession_id()));
		GridHome.ut_obj.sendReports(this, "SESSION_DETAIL_VIEW");

		TextView txt = (TextView) findViewById(R.id.session_name);
		txt.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		// Names of 50 or more characters shrink the title to 14 and the date, time and location
		// lines to 12, keeping long titles readable.
		if (SessionDetailsObj.getName().length() >= 50)
			txt.setTextSize(14);
		txt.setText(SessionDetailsObj.getName());

		session_name = SessionDetailsObj.getName();

		View sessionHeaderId = (View) findViewById(R.id.sessionColorHeaderId);

		try {
			Utility.createGradientDrawable(sessionHeaderId);
		} catch (Exception e) {
		}

		View sessionLayoutId = (View) findViewById(R.id.sessionLayoutId);
		try {
			if (GridHome.app_background_image != null) {
				sessionLayoutId.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
		}

		TextView speaker_Title = (TextView) findViewById(R.id.speakerTitle);
		speaker_Title.setText("  " + LocalisationDataProcessor.SPEAKERS);
		// An empty event_color keeps the layout's default header; otherwise the string is handed
		// to Color.parseColor, which expects a color such as "#RRGGBB".
		if (!GridHome.event_color.equals("")) {
			speaker_Title.setBackgroundColor(Color.parseColor(GridHome.event_color));
			speaker_Title.setPadding(20, 20, 0, 20);
		}
		WebView session_description = (WebView) findViewById(R.id.session_description);

		String sess_des = SessionDetailsObj.getSummary();
		// The summary is shown as HTML, where raw newlines collapse into spaces, so each newline
		// becomes a line-break tag.
		sess_des = sess_des.replaceAll("\n", "</br>");

		TextView session_description_title = (TextView) findViewById(R.id.session_description_title);
		session_description_title.setText("   " + LocalisationDataProcessor.DESCRIPTION);

		// An empty summary hides both the heading and the WebView instead of leaving an empty
		// block.
		if (sess_des.equals("")) {
			session_description_title.setVisibility(View.GONE);
			session_description.setVisibility(View.GONE);

		}

		else {
			session_description_title.setVisibility(View.VISIBLE);
			session_description.setVisibility(View.VISIBLE);

			if (!GridHome.event_color.equals("")) {
				session_description_title.setBackgroundColor(Color
						.parseColor(GridHome.event_color));
				session_description_title.setPadding(20, 20, 0, 20);

			}
			// Returning true after loadUrl keeps tapped links inside this WebView rather than
			// handing them to another app.
			session_description.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);

					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
				}
			});
			session_description.loadDataWithBaseURL(null, sess_des, "text/html",
					"UTF-8", null);
		}

		// A null speaker array throws into the catch below and an empty one takes the else branch;
		// both hide the speakers heading.
		try {
			if (SessionDetailsObj.getSpeakes().length != 0) {

				for (int i = 0; i < SessionDetailsObj.getSpeakes().length; i++) {
					speakersListFromList.add(SessionDetailsObj.getSpeakes()[i]);
				}
			} else {

				speaker_Title.setVisibility(View.GONE);
			}
		} catch (Exception e) {

			Log.e("Speaker list is empty..", e.toString());
			speaker_Title.setVisibility(View.GONE);
		}

		// These parses give the full start and end timestamps in milliseconds for the time line.
		// On a parse failure the Calendars keep the current time, because Calendar.getInstance()
		// starts at now.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(SessionDetailsObj.getStart_time()));
			calend.setTime(sdf1.parse(SessionDetailsObj.getEnd_time()));
		} catch (ParseException e2) {

			e2.printStackTrace();
		}

		long time = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();

		String mm;
		// Indexed by Calendar.MONTH, which is zero-based, so index 0 is January.
		String[] months = new String[12];
		months[0] = "Jan";
		months[1] = "Feb";
		months[2] = "March";
		months[3] = "April";
		months[4] = "May";
		months[5] = "June";
		months[6] = "July";
		months[7] = "Aug";
		months[8] = "Sep";
		months[9] = "Oct";
		months[10] = "Nov";
		months[11] = "Dec";

		try {
			// The date-only pattern reads just the leading date of a "yyyy-MM-dd HH:mm:ss" string,
			// because SimpleDateFormat.parse ignores trailing text. This resets cal to midnight of
			// that day after its millisecond value has already been taken for the time line.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(SessionDetailsObj.getStart_time()));
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		int dd = cal.get(Calendar.DATE);
		mm = months[cal.get(Calendar.MONTH)];
		int yy = (cal.get(Calendar.YEAR));

		// Month index 2 with day 7 yields "March 7," followed by the four-digit year, with no
		// space after the comma.
		String eventDate = mm + " " + dd + "," + yy;

		TextView txt1 = (TextView) findViewById(R.id.session_date);
		txt1.setTypeface(ConstantData.typeface, Typeface.NORMAL);

		if (SessionDetailsObj.getName().length() >= 50)
			txt1.setTextSize(12);

		txt1.setText(LocalisationDataProcessor.DATE + ": " + eventDate);

		TextView txt2 = (TextView) findViewById(R.id.session_time);
		txt2.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		if (SessionDetailsObj.getName().length() >= 50)
			txt2.setTextSize(12);
		// The start and end hours are formatted by ScheduleData from millisecond values passed as
		// decimal strings.
		txt2.setText(LocalisationDataProcessor.TIME + ": "
				+ SessionDetailsObj.getStartHour("" + time) + " - "
				+ SessionDetailsObj.getEndHour(""+ timeend));
		TextView txt3 = (TextView) findViewById(R.id.session_track);
		txt3.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		if (SessionDetailsObj.getName().length() >= 50)
			txt3.setTextSize(12);
		// An empty location hides the line; otherwise the label is joined with no space after the
		// colon.
		if (SessionDetailsObj.getLocation().equals("")) {
			txt3.setVisibility(View.GONE);
		} else {
			txt3.setVisibility(View.VISIBLE);
			txt3.setText(LocalisationDataProcessor.LOCATION + ":" + SessionDetailsObj.getLocation());
		}

		addSession = (Button) findViewById(R.id.add_session_btn);
		
		// Only the exact lower-case "n" hides the button; the click handler below is attached
		// either way.
		if(GridHome.eventList.get(GridHome.index).getShow_schedule_button().equals("n"))
			addSession.setVisibility(View.GONE);
		// Same on/off rule as in onResume, except that an empty saved list leaves the layout's
		// default background instead of setting "off".
		for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
			if(ScheduleListActivity.savedSessionIDList.get(i).equals(Session_Id)){
				addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
				break;
			}
			else{
				addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
			}
		}
		
		addSession.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				GridHome.userpref = getSharedPreferences("userdetails",Activity.MODE_PRIVATE);
				
				
				// When schedule login is enabled and no "info" entry is stored in the
				// "userdetails" preferences, the login page opens instead and nothing is added on
				// this path; onResume re-reads the saved ids when the user comes back.
				if(GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y") && GridHome.userpref.getString("info", null) == null){
					Intent loginPageIntent = new Intent(MapSessionListDetails.this, LoginPageActivity.class);
					loginPageIntent.putExtra("sch_page", true);
					loginPageIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
					startActivity(loginPageIntent);
				}else {
					callAddSession(SessionDetailsObj);
				}
			}
		});

		Button backBtn = (Button) findViewById(R.id.session_back_btn);
		backBtn.setBackgroundDrawable(ConstantData.BACK);

		try {
			if (GridHome.app_back_button != null) {
				backBtn.setBackgroundDrawable(GridHome.app_back_button);
			}
		} catch (Exception e) {
		}

		// The list screens' static adapters are refreshed before closing so they redraw the saved
		// state; each refresh has its own catch, so a list screen that was never created does not
		// stop this screen from closing.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
				try {
					SearchActivity.adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				MapSessionListDetails.this.finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MapSessionListDetails.this);
			}
		});
try {
		session_speakers_list = (ListView) findViewById(R.id.session_speakers_list);
		if (!speakersListFromList.isEmpty()) {
			speaker_Title.setVisibility(View.VISIBLE);
			session_speakers_list.setVisibility(View.VISIBLE);

			speakersIDs = new String[speakersListFromList.size()];
			String[] urls = new String[speakersIDs.length];
			map_session_speakersList.clear();
			
			if (GridHome.speakerList != null && GridHome.speakerList.size() > 0) {

				for (int i = 0; i < speakersIDs.length; i++) {
					for (int j = 0; j < GridHome.speakerList.size(); j++) {
						// A raw name matches a speaker if it equals "first last", the first name
						// alone or the last name alone, ignoring case, so "smith" matches a
						// speaker whose last name is "Smith". The inner break keeps only the first
						// matching speaker, and a name that matches nobody adds nothing.
						if (speakersListFromList.get(i).equalsIgnoreCase( 
								GridHome.speakerList.get(j).getFirst_name() + " "
										+ GridHome.speakerList.get(j).getLast_name())
								|| speakersListFromList.get(i).equalsIgnoreCase(
										GridHome.speakerList.get(j).getFirst_name())
								|| speakersListFromList.get(i).equalsIgnoreCase(
										GridHome.speakerList.get(j).getLast_name())) {

							map_session_speakersList.add(GridHome.speakerList.get(j));
							urls[i] = GridHome.speakerList.get(j).getImageURL();

							break;

						}
					}
				}

				// The raw names are cleared only when a speaker list was available; otherwise they
				// remain for the adapter check below, which then shows an empty list.
				speakersListFromList.clear();

			}
			
			// "lastname" in any case sorts by last name, any other value sorts by first name;
			// compareTo is case-sensitive, so upper-case initials sort before lower-case ones.
			String sort_order = GridHome.eventList.get(0).getSort_order(); 
			Comparator<SpeakerData> sorted_map_session_speakersList = new Comparator<SpeakerData>() {   
			    	public int compare( SpeakerData object1, SpeakerData object2) {
			    return(  sort_order.equalsIgnoreCase("lastname")?object1.getLast_name().compareTo(object2.getLast_name()): object1.getFirst_name().compareTo(object2.getFirst_name())  );
			    }				
			};
			
			Collections.sort(map_session_speakersList, sorted_map_session_speakersList);
			
			SessionSpeakerListAdapter adapter = new SessionSpeakerListAdapter(this,
					map_session_speakersList);

			session_speakers_list.setAdapter(adapter);
			Utility.setListViewHeightBasedOnChildren(session_speakers_list);

			// arg2 is the row position and indexes the sorted list that backs the adapter, so the
			// attendee id belongs to the tapped row.
			session_speakers_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					Intent SpeakerDetailsInent = new Intent(MapSessionListDetails.this,
							SpeakerDetailsActivity.class);

					SpeakerDetailsInent.putExtra("Attendee_id",
							map_session_speakersList.get(arg2).getAttendee_id());

					startActivity(SpeakerDetailsInent);
					GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
				}
			});
		} else {
			speaker_Title.setVisibility(View.GONE);
			session_speakers_list.setVisibility(View.GONE);

		}
		
		}catch(Exception a){
			a.printStackTrace();
			speaker_Title.setVisibility(View.VISIBLE);
			session_speakers_list.setVisibility(View.VISIBLE);
			
		}

		
		try {

			List<ScheduleData> sessionMapList = new ArrayList<ScheduleData>();
			TextView resources_Title = (TextView) findViewById(R.id.resourcesTitleId);
			resources_Title.setText("  " + LocalisationDataProcessor.RESOURCES);
			if (!GridHome.event_color.equals("")) {
				resources_Title.setBackgroundColor(Color
						.parseColor(GridHome.event_color));
				resources_Title.setPadding(20, 20, 0, 20);
			}
			// The list only ever holds this one session, so get(0) below is SessionDetailsObj.
			sessionMapList.add(SessionDetailsObj);
			
			try {
				final List<mapList> mapSessionList = sessionMapList.get(0).getMapListOfSche();
				if (mapSessionList != null) {
					sessions_link_list = (ListView) findViewById(R.id.sessions_link_list);
					SessionsLinkAdapter adapter = new SessionsLinkAdapter(this,
							mapSessionList, SessionDetailsObj.getSession_id());
					sessions_link_list.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(sessions_link_list);

					sessions_link_list.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int pos, long arg3) {
							GridHome.userpref = getSharedPreferences("userdetails",Activity.MODE_PRIVATE);
							// A link flagged as needing login is routed through the login page
							// while no "info" entry is stored; the map extras and
							// "fromMapSessionDetail" are passed along, and the static
							// MapWebActivity.Ismap flag is set before the start.
							if(mapSessionList.get(pos).getLoginRequired().equalsIgnoreCase("y") && GridHome.userpref.getString("info", null) == null){
								Intent loginPageIntent = new Intent(MapSessionListDetails.this, LoginPageActivity.class);
							
								String map_name = mapSessionList.get(pos).getMapName();
								String map_url = mapSessionList.get(pos).getMapUrl();
								// The parameter id is whatever follows the last "=", so a URL
								// ending in "doc=17" gives "17"; with no "=" the whole URL is
								// returned, since lastIndexOf yields -1.
								String mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();
								loginPageIntent.putExtra("mapName", map_name);
								loginPageIntent.putExtra("mapUrl", map_url);
								loginPageIntent.putExtra("MapParamId", mapparam_id);
								loginPageIntent.putExtra("mapIntractive", mapSessionList.get(pos).getMapInteractive());
								  MapWebActivity.Ismap = true;
									  
								  loginPageIntent.putExtra("fromMapSessionDetail", "y");
								  
								  loginPageIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
								  
								  startActivity(loginPageIntent);
							}else {
							String map_name = mapSessionList.get(pos).getMapName();
							String map_url = mapSessionList.get(pos).getMapUrl();
							String mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();

							// The extension runs from the last "." to the end, and type drops the
							// dot, so a URL ending "guide.pdf" gives the type "pdf".
							String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
							String type = file_ext.substring(1,	file_ext.length());

							File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + "Session Resources");
							dir.mkdirs();

							// The cached name is the URL's last path segment without its
							// extension, plus "-" and the parameter id. openFile builds its name
							// from the map id instead, so a cached copy written there is found
							// here only when the two ids are equal.
							String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-" + mapparam_id;

							File temp = new File(dir, fName + "." + type);
							// Types accepted by Utility.isValidType open a cached copy or are
							// downloaded; every other link opens in MapWebActivity.
							if (Utility.isValidType(type)) {

								if (temp.exists()) {
									Utility.openDoc(MapSessionListDetails.this, temp);

								} else {
									openFile(mapSessionList.get(pos));
								}
							} else {
								Intent mapIntent = new Intent(MapSessionListDetails.this,	MapWebActivity.class);

								mapIntent.putExtra("mapName", map_name);
								mapIntent.putExtra("mapUrl", map_url);
								mapIntent.putExtra("MapParamId", mapparam_id);
								mapIntent.putExtra("mapIntractive",mapSessionList.get(pos).getMapInteractive());
								MapWebActivity.Ismap = true;
								startActivity(mapIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
							}

						}
					}
					});
				} else {
					resources_Title.setVisibility(View.GONE);
					sessions_link_list.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				resources_Title.setVisibility(View.GONE);
				sessions_link_list.setVisibility(View.GONE);
			}		

		} catch (Exception e) {
		}

	}

	/**
	 * Takes a View so it can serve as a click handler; the share text combines the session name,
	 * the current event's name and the first event's hashtag.
	 */
	public void callSocialButtonFromSession(View v) {
		Intent intent = new Intent(MapSessionListDetails.this, SocialActivity.class);
		intent.putExtra("shareText", LocalisationDataProcessor.ATTENDING + " : "
				+ SessionDetailsObj.getName() + " at "
				+ GridHome.eventList.get(GridHome.index).getEvent_name() + " "
				+ GridHome.eventList.get(0).getHashtag());
		
		intent.putExtra("sessionPage", true);
		
		startActivity(intent);
		GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
	}

	/**
	 * Toggles schObj in the saved schedule. The saved ids are re-read first so that check()
	 * decides between remove and add from the table rather than from memory. Without a connection
	 * only a message is shown and nothing changes.
	 */
	public void callAddSession(final ScheduleData schObj) {
		
	
		ScheduleListActivity.savedSessionIDList=getStringFromDB();
		if (GridHome.ut_obj.checkInternetConection(this)) {

			if ((ScheduleListActivity.savedSessionIDList != null && check(schObj.getSession_id()))) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(MapSessionListDetails.this);
				alertbox.setMessage(LocalisationDataProcessor.DO_YOU_WANT_TO_REMOVE);
				alertbox.setPositiveButton(LocalisationDataProcessor.OK,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						// The remove request runs on a worker thread: it posts "delete" for this
						// session and event, then send_apid unregisters alerts. The response is
						// parsed into locals and does not affect the local removal, which the UI
						// thread performs below without waiting.
						Thread t = new Thread() {
							public void run() {

								try {
									GridHome.url = "http://conf.example/conf/v1/main/myschedule.php";
									if (GridHome.ut_obj.checkInternetConection(MapSessionListDetails.this)) 
									{
										new HttpPost(GridHome.url);
									}
									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									nameValuePairs.add(new BasicNameValuePair("keyword", ""));
									nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
									nameValuePairs.add(new BasicNameValuePair("format",	"json"));
									nameValuePairs.add(new BasicNameValuePair("method", "delete"));
									nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
									nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
									nameValuePairs.add(new BasicNameValuePair("session_id",	""+schObj.getSession_id()));
									nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

									String queryString = "?keyword=&orgid=" + ConstantData.ORG_Id + "&format=json";
									
									// GridHome.result is static and shared, so it is reset to
									// empty; if the post throws or is skipped, the emptiness check
									// below skips parsing.
									GridHome.result = "";

									try {	
										if (GridHome.ut_obj.checkInternetConection(MapSessionListDetails.this)) {	
											GridHome.result = GridHome.ut_obj.postData(GridHome.url+ queryString, nameValuePairs,MapSessionListDetails.this);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								send_apid(schObj.getSession_id());
									if (!GridHome.result.equals("")) {
										JSONObject res_json = new JSONObject(GridHome.result);
										String status_code = res_json.getString("status_code");
										String description = res_json.getString("description");
	
										
									}
									
								} catch (Exception e) {

								}

								
							}
						};

						// Must be false before t.start(), because send_apid inside the thread
						// reads it to send "unregister".
						addSessionForNotification = false;
						t.start();

						// An empty calendar id means no calendar event was stored, so the removal
						// notice dialog is skipped and the screen may return to the schedule list
						// at once.
						String calId = getCalId(schObj.getSession_id());
						
						if (!calId.equals("")) {
							callRemoveFromCalender(calId);
							AlertDialog.Builder alertbox = new AlertDialog.Builder(MapSessionListDetails.this);
							alertbox.setMessage(LocalisationDataProcessor.EVENT_REMOVE_FROM_CALENDER);
							alertbox.setCancelable(false);
							alertbox.setPositiveButton(LocalisationDataProcessor.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,int arg1) {
											
											try {
												
											// When this screen was reached from the saved-schedule
											// flow, the user is sent back to
											// MyScheduleListActivity, and CLEAR_TOP brings that
											// list back to the front with the session removed.
											if (ConstantData.currentPage.equalsIgnoreCase("ScheduleDetails")) {
												
												ConstantData.isFromMeeting=false;
												Intent intent = new Intent(MapSessionListDetails.this,	MyScheduleListActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
												GridHome.ut_obj.callShowAnimationOutToIn(MapSessionListDetails.this);
											}
											}
											catch (Exception e) {
											}	
										}
									}
							);

							alertbox.show();
							
						}	
						else {
							if (ConstantData.currentPage.equalsIgnoreCase("ScheduleDetails")) {
								
								ConstantData.isFromMeeting=false;
								Intent intent = new Intent(MapSessionListDetails.this,	MyScheduleListActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								GridHome.ut_obj.callShowAnimationOutToIn(MapSessionListDetails.this);
							}
						}
						try {
							try {
								// addScheduleBoolean becomes false only when the delete does not
								// throw; otherwise it keeps its previous value, which then sets
								// the button image below.
								delete(schObj.getSession_id());
								ScheduleListActivity.addScheduleBoolean = false;
							} catch (Exception e) {
							}
							
							try {
								
								// db is closed before and after the reload because every helper
								// constructor reassigns the shared field to a newly opened handle.
								if (db != null && db.isOpen()){
									db.close();
								}
								ScheduleListActivity.savedSessionIDList.clear();
								ScheduleListActivity.savedSessionIDList = getStringFromDB();
								if (db != null && db.isOpen()){
									db.close();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} finally {
							if (db != null && db.isOpen()){
								db.close();
							}
						}
						
						addSessionForNotification = false;
						if (ScheduleListActivity.addScheduleBoolean) {
							addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
						}
						else {
							addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
						}
					}
				}
						);
				alertbox.setNegativeButton(LocalisationDataProcessor.CANCEL,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
				alertbox.show();
			}
			else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(MapSessionListDetails.this);
				alertbox.setMessage(LocalisationDataProcessor.DO_YOU_WANT_TO_ADD);
				
				alertbox.setPositiveButton(LocalisationDataProcessor.OK,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
												int arg1) {
								
								// A progress dialog is shown, the worker thread starts, and the
								// calendar question is shown; the progress dialog is then
								// dismissed straight away without waiting for the network thread.
								GridHome.ut_obj.callProgressDialog("Please Wait..",MapSessionListDetails.this);

								Thread t = new Thread() {
									public void run() {

										try {
											GridHome.url = "http://conf.example/conf/v1/main/myschedule.php";
											if (GridHome.ut_obj.checkInternetConection(MapSessionListDetails.this)) 
											{
												new HttpPost(GridHome.url);
											}

											List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

											nameValuePairs.add(new BasicNameValuePair("keyword", ""));
											nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
											nameValuePairs.add(new BasicNameValuePair("format", "json"));
											nameValuePairs.add(new BasicNameValuePair("method", "add"));
											nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
											nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
											nameValuePairs.add(new BasicNameValuePair("session_id",	"" + schObj.getSession_id()));
											nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

											String queryString = "?keyword=&orgid=" + ConstantData.ORG_Id + "&format=json";
											try 
											{
												if (GridHome.ut_obj.checkInternetConection(MapSessionListDetails.this)) 
												{
													// Only this reset depends on the connectivity check;
													// the post on the next line runs either way, and its
													// failure is caught so send_apid still runs.
													GridHome.result = "";
												}
												GridHome.result = GridHome.ut_obj.postData(GridHome.url+ queryString, nameValuePairs,MapSessionListDetails.this);
											} 
											catch (Exception e) {
												e.printStackTrace();
											}
										} catch (Exception e) {

											e.printStackTrace();
											// Reached only if building the request itself throws;
											// send_apid and the response parsing are then skipped.
											return;
										}
										
										try {
											
											send_apid(schObj.getSession_id());
											
											if(!GridHome.result.equals("")) {
												
												JSONObject res_json = new JSONObject(GridHome.result);
												status_code = res_json.getString("status_code");
												description = res_json.getString("description");	
												
											}
											
										} catch (Exception e) {
										}
									}
								};
								// Set before t.start() so that send_apid in the thread sends
								// "register".
								addSessionForNotification = true;
								t.start();
								
								
								AlertDialog.Builder alertbox = new AlertDialog.Builder(MapSessionListDetails.this);
								alertbox.setMessage(LocalisationDataProcessor.ADD_THIS_TO_CALENDER);
								alertbox.setCancelable(false);
								alertbox.setPositiveButton(LocalisationDataProcessor.YES,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												try {
													// saveToCalender uses CalendarContract and also
													// records the session locally. If it throws, for
													// example because no calendar row exists, the code
													// below probes four older provider URIs in turn;
													// each attempt that throws, including from a null
													// cursor, moves on to the next, and the last URI
													// tried stays in CALENDAR_URI.
													saveToCalender(schObj);
												} catch (Exception e) {
													Log.i("calendar exception",
															e.toString());

													try {

														if (Build.VERSION.SDK_INT <= 7) {
															CALENDAR_URI = Uri
																	.parse("content://calendar/calendars/events");
														} else {
															CALENDAR_URI = Uri
																	.parse("content://com.android.calendar/events");
														}
														Log.i("calendaruri1",
																""
																		+ CALENDAR_URI);
														Cursor c = getContentResolver()
																.query(CALENDAR_URI,
																		null,
																		null,
																		null,
																		null);
														c.moveToFirst();

													} catch (Exception e1) {
														try {
															CALENDAR_URI = Uri
																	.parse("content://calendar/calendars/events");
															Log.i("calendaruri2",
																	""
																			+ CALENDAR_URI);
															Cursor c = getContentResolver()
																	.query(CALENDAR_URI,
																			null,
																			null,
																			null,
																			null);
															c.moveToFirst();
														} catch (Exception e2) {
															try {
																CALENDAR_URI = Uri
																		.parse("content://calendar/events");
																Log.i("calendaruri3",
																		""
																				+ CALENDAR_URI);
																Cursor c = getContentResolver()
																		.query(CALENDAR_URI,
																				null,
																				null,
																				null,
																				null);
																c.moveToFirst();
															} catch (Exception e3) {
																try {
																	CALENDAR_URI = Uri
																			.parse("content://com.android.calendar/calendars/events");
																	Log.i("calendaruri4",
																			""
																					+ CALENDAR_URI);
																	Cursor c = getContentResolver()
																			.query(CALENDAR_URI,
																					null,
																					null,
																					null,
																					null);
																	c.moveToFirst();
																} catch (Exception e4) {
																	
																}

															}
														}

													}

													// The event's time zone text is normalised into an
													// id that TimeZone accepts: spaces removed, "UTC"
													// turned into "GMT", then "hours", "hour" and "hr"
													// stripped in that order, so the longer words go
													// first. "UTC + 5 hours" becomes "GMT+5", a custom
													// zone with id "GMT+05:00".
													String timezone = GridHome.eventList.get(0).getGettimezone();
													try {
														timezone = timezone
																.replace(" ",
																		"");
													} catch (Exception e2) {
														e2.printStackTrace();
													}
													try {
														timezone = timezone
																.replace("UTC",
																		"GMT");
													} catch (Exception e2) {
														e2.printStackTrace();
													}
													try {
														timezone = timezone
																.replace(
																		"hours",
																		"");
													} catch (Exception e2) {
														e2.printStackTrace();
													}
													try {
														timezone = timezone
																.replace(
																		"hour",
																		"");
													} catch (Exception e2) {
														e2.printStackTrace();
													}
													try {
														timezone = timezone
																.replace("hr",
																		"");
													} catch (Exception e2) {
														e2.printStackTrace();
													}

													TimeZone timeZone = TimeZone
															.getTimeZone(timezone);

													ContentValues event = new ContentValues();
													// This fallback uses raw column names and always
													// targets calendar row 1, with an alarm flag set.
													event.put("calendar_id", 1);
													event.put("title",
															SessionDetailsObj
																	.getName());
													event.put("description",
															SessionDetailsObj
																	.getSummary());

													SimpleDateFormat sdf1 = new SimpleDateFormat(
															"yyyy-MM-dd HH:mm:ss");
													sdf1.setTimeZone(timeZone);

													Calendar starttime = Calendar
															.getInstance();
													Calendar endtime = Calendar
															.getInstance();
													try {
														starttime
																.setTime(sdf1
																		.parse(SessionDetailsObj
																				.getStart_time()));
														endtime.setTime(sdf1
																.parse(SessionDetailsObj
																		.getEnd_time()));
													} catch (ParseException e1) {
														e1.printStackTrace();
													}
													event.put(
															"dtstart",
															starttime
																	.getTimeInMillis());
													event.put("dtend",
															endtime.getTimeInMillis());

													event.put("allDay", 0); // 0 for false, 1 for true
													event.put("hasAlarm", 1); // 0 for false, 1 for true
													event.put("eventTimezone",
															timeZone.getID());

													try {

														Uri eventid = getContentResolver()
																.insert(CALENDAR_URI,
																		event);
														
														// The id is stored on SessionDetailsObj, but
														// saveIDInDB reads schObj. The two are the same
														// object because the add button is the only caller
														// and passes SessionDetailsObj.
														SessionDetailsObj.setCalenderAddId(String.valueOf(eventid.getLastPathSegment()));

														// The reminder is added under the base found by
														// getCalendarUriBase, ten minutes before the event,
														// with method 1 (an alert). It sits in the same try
														// as the event insert, so any failure is only
														// logged.
														Uri REMINDERS_URI = Uri
																.parse(getCalendarUriBase(MapSessionListDetails.this)
																		+ "reminders");
														event = new ContentValues();
														event.put(
																"event_id",
																Long.parseLong(eventid
																		.getLastPathSegment()));
														event.put("method", 1);
														event.put("minutes", 10);
														Uri reminder = getContentResolver()
																.insert(REMINDERS_URI,
																		event);
														
														} catch (Exception e1) {
														Log.e("Exception",
																e.toString());
													}
													
													try {
														
														addSessionForNotification = true;
														
														// a failed save is retried once
														try {
															saveIDInDB(schObj.getSession_id() , schObj.getCalenderAddId());
															ScheduleListActivity.addScheduleBoolean = true;
														} catch (Exception e1) {
															saveIDInDB(schObj.getSession_id() , schObj.getCalenderAddId());
															ScheduleListActivity.addScheduleBoolean = true;
														}

														try {
															if (db != null && db.isOpen()){
																db.close();
															}

															ScheduleListActivity.savedSessionIDList=getStringFromDB();
															if (db != null && db.isOpen()){
																db.close();
															}

														} catch (Exception e2) {
															
														} finally{
															if (db != null && db.isOpen()){
																db.close();
															}
														}
													} catch (Exception e1) {
													} finally {
														if (db != null && db.isOpen()){
															db.close();
														}
													}
													// The button image follows addScheduleBoolean, which
													// is true once a save did not throw.
													if (ScheduleListActivity.addScheduleBoolean) {
														addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
													}
													else {
														addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
													}
												}
											}
										});
										alertbox
										.setNegativeButton(
												LocalisationDataProcessor.NO,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														
														// Declining the calendar still saves the session
														// locally, with whatever calendar id schObj already
														// holds, typically the value refreshed in
														// callSessoinDetails.
														try {
															
															addSessionForNotification = true;
															
															// a failed save is retried once
															try {
																saveIDInDB(schObj.getSession_id() , schObj.getCalenderAddId());
																ScheduleListActivity.addScheduleBoolean = true;
															} catch (Exception e1) {
																saveIDInDB(schObj.getSession_id() , schObj.getCalenderAddId());
																ScheduleListActivity.addScheduleBoolean = true;
															}


															try {
																if (db != null && db.isOpen()){
																	db.close();
																}

																ScheduleListActivity.savedSessionIDList=getStringFromDB();
																if (db != null && db.isOpen()){
																	db.close();
																}

															} catch (Exception e) {

															}
														} catch (Exception e) {
														} finally{
															if (db != null && db.isOpen()){
																db.close();
															}
														}
														if (ScheduleListActivity.addScheduleBoolean) {
															addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
														}
														else {
															addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
														}
													}

												});
								alertbox.show();
								GridHome.ut_obj.callProgressDialogDismiss();						
							}
						});

				// Cancel closes the dialog with no change.
				alertbox.setNegativeButton(LocalisationDataProcessor.CANCEL,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
				
				alertbox.show();
				
			}
		} else {
			GridHome.ut_obj.showMessage(
					"Internet Connection unavailable",
					" Some features of the app may not be available!",
					MapSessionListDetails.this);
		}

	}
	
	/**
	 * Linear search of the static saved list; the caller checks the list for null first. A null
	 * sessionId throws inside the try, is caught on each pass, and the method returns false.
	 */
	private boolean check(String sessionId) {
		for (int i = 0; i < ScheduleListActivity.savedSessionIDList.size(); i++) {
			try {
				if(!sessionId.equals(null)){
					if (ScheduleListActivity.savedSessionIDList.get(i).equals(sessionId)) {
						return true;
					}
				}
			} catch (Exception e) {
			}
		}
		
		return false;
	}

	/**
	 * Posts an alert registration change for one session and ignores the response; failures are
	 * swallowed. It performs network I/O on the calling thread, and both calls in this class come
	 * from worker threads. The event id comes from ConstantData.EVENT_Id, not from the event at
	 * GridHome.index.
	 */
	private void send_apid(String sessionId)
	{
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(
				"organization_id", ConstantData.ORG_Id));
		nameValuePairs.add(new BasicNameValuePair("event_id",
				ConstantData.EVENT_Id));

		// The device token and id are re-read from stored preferences each time, overwriting the
		// ConstantData statics that callAddSession also sends.
		ConstantData.DEVICETOKEN = GridHome.mLastVisitShare.getString(
				"APP_ID", null);
		ConstantData.DEVICEID = GridHome.mLastVisitShare.getString(
				"DEVICE_ID", null);

		nameValuePairs.add(new BasicNameValuePair("device_id",
				ConstantData.DEVICEID));

		nameValuePairs.add(new BasicNameValuePair("device_token",
				ConstantData.DEVICETOKEN));

		nameValuePairs.add(new BasicNameValuePair("session_id", sessionId));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("caller", "android"));
		
		if(addSessionForNotification){
			nameValuePairs.add(new BasicNameValuePair("method", "register"));
			GridHome.url = "http://conf.example/conf/v1/main/managealerts.php";
		}
		
		else{
			nameValuePairs.add(new BasicNameValuePair("method", "unregister"));
			GridHome.url = "http://conf.example/conf/v1/main/managealerts.php";
		}		
		
		
	try {
		
		GridHome.ut_obj.postData(GridHome.url, nameValuePairs, this);			
		
	} catch (Exception e) {
	}
	}

	/**
	 * Inserts the session into the first calendar the provider lists, then records the session and
	 * calendar id locally and updates the button. When the cursor is null, calendar id 1 is used;
	 * an empty cursor makes getString throw, and that exception reaches callAddSession, which then
	 * takes its fallback path.
	 */
	public void saveToCalender(ScheduleData schAddRemObj) {

		Uri calendars = CalendarContract.Calendars.CONTENT_URI;
		String[] projection = new String[] {
				CalendarContract.Calendars._ID,
		};
		Cursor calendarCursor = getContentResolver().query(calendars,
				projection, null, null, null);
		int cal_id = 1;
		if (calendarCursor != null) {
			calendarCursor.moveToFirst();
			cal_id = Integer.parseInt(calendarCursor.getString(0));

		}

		Log.d("Cal Id", "" + cal_id);
		String timezone = GridHome.eventList.get(0).getGettimezone();
		try {
			timezone = timezone.replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			timezone = timezone.replace("UTC", "GMT");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			timezone = timezone.replace("hours", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			timezone = timezone.replace("hour", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			timezone = timezone.replace("hr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same normalisation as the fallback in callAddSession, so both paths interpret the event
		// time zone the same way.
		TimeZone timeZone = TimeZone.getTimeZone(timezone);

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf1.setTimeZone(timeZone);

		Calendar starttime = Calendar.getInstance();
		Calendar endtime = Calendar.getInstance();
		try {
			starttime.setTime(sdf1.parse(schAddRemObj.getStart_time()));
			endtime.setTime(sdf1.parse(schAddRemObj.getEnd_time()));
		} catch (ParseException e1) {

			e1.printStackTrace();
		}

		ContentResolver cr = getContentResolver();
		ContentValues values = new ContentValues();

		values.put(CalendarContract.Events.DTSTART, starttime.getTimeInMillis());
		values.put(CalendarContract.Events.DTEND, endtime.getTimeInMillis());
		values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

		values.put(CalendarContract.Events.TITLE, schAddRemObj.getName());
		values.put(CalendarContract.Events.DESCRIPTION, schAddRemObj.getSummary());
		values.put(CalendarContract.Events.CALENDAR_ID, cal_id);
		// The returned URI ends with the new event's row id; a null result makes the next line
		// throw out to the caller.
		Uri eventid = cr.insert(CalendarContract.Events.CONTENT_URI, values);
		Log.d("cal event id", eventid.getLastPathSegment());
		
		schAddRemObj.setCalenderAddId(String.valueOf(eventid.getLastPathSegment()));
		try {
			
			addSessionForNotification = true;
			try {				
				// Saving replaces any earlier row for this session, because the table declares
				// session_id UNIQUE with ON CONFLICT REPLACE.
				saveIDInDB(schAddRemObj.getSession_id() , schAddRemObj.getCalenderAddId());
				ScheduleListActivity.addScheduleBoolean = true;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			try {
				if (db != null && db.isOpen()){
					db.close();
				}

				ScheduleListActivity.savedSessionIDList = getStringFromDB();
				if (db != null && db.isOpen()){
					db.close();
				}

			} catch (Exception e) {						
							
			} 
		} finally {
			if (db != null && db.isOpen()){
				db.close();
			}
		
			}
		
		if (ScheduleListActivity.addScheduleBoolean) {
			addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
		}
		else {
			addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
		}
		// The saved-schedule list redraws if that screen has created its adapter.
		if (ScheduleListActivity.scheduleAdapter != null)
			ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
		
	}

	private String getCalendarUriBase(Activity act) {

		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			managedCursor = act.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}
		}
		return calendarUriBase;
	}

	public void callRemoveFromCalender(String calId) {

		Uri l_eventUri;
		Uri l_calendarUri;

		l_calendarUri = Uri.parse(getCalendarUriBase(MapSessionListDetails.this) + "events");
		try {
			l_eventUri = ContentUris.withAppendedId(l_calendarUri, Long.parseLong(calId));
			
			SessionDetailsObj.setCalenderAddId("");
			getContentResolver().delete(l_eventUri, null, null);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	
	/**
	 * Stores saved session ids with their calendar event ids. Being an inner class, it opens the
	 * database into the activity's shared db field, and the delete and select methods act only on
	 * rows of the event at GridHome.index.
	 */
	public class ScheduleSessionIDDataHelper {

		private static final String DATABASE_NAME = "torbevo07.db";
		/**
		 * A higher version than the one on disk makes OpenHelper.onUpgrade drop the table, losing
		 * every saved session.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "SCHEDULE_SESSION_DATA";

		List<String> sessionIDList; 
		private Context context;

		public ScheduleSessionIDDataHelper(Context context) {
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			db = openHelper.getWritableDatabase();
			// Also created here because SQLiteOpenHelper.onCreate runs only for a new file, and
			// openFile opens the same database file by name without creating this table.
			db.execSQL("CREATE TABLE IF NOT EXISTS SCHEDULE_SESSION_DATA (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, session_id TEXT, calender_id TEXT, UNIQUE(session_id) ON CONFLICT REPLACE);");		

		}

		public void close() {
			if (db != null && db.isOpen()){
				db.close();
			}
		}

		/**
		 * name is the session id. Returns the new row id, or -999 when insertOrThrow throws; a
		 * repeated session id replaces the old row instead of failing, even when the row belongs
		 * to another event.
		 */
		public long insert(String name, String calender_id) {
			Log.i("before ", "inserting");
			long value = -999;
			db.execSQL("CREATE TABLE IF NOT EXISTS SCHEDULE_SESSION_DATA (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, session_id TEXT, calender_id TEXT, UNIQUE(session_id) ON CONFLICT REPLACE);");
			ContentValues event_data = new ContentValues();
			event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			event_data.put("session_id", name);
			event_data.put("calender_id", calender_id);

			try {
				value = db.insertOrThrow("SCHEDULE_SESSION_DATA", null, event_data);
			} catch (Exception e) {
				Log.e("error db", e.getMessage().toString());

			}

			return value;
		}
		
		public void delete(String session_id) {
			db.delete("SCHEDULE_SESSION_DATA", "event_id=? AND session_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id(), session_id });
		}

		public void deleteAll() {

			db.delete("SCHEDULE_SESSION_DATA", "event_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id() });

		}

		/**
		 * Returns the saved session ids of the current event and, as a side effect, copies each
		 * row's calendar id onto the matching ScheduleData entry. It reopens the file if the
		 * shared handle was closed, and always closes it and sets db to null at the end.
		 */
		public List<String> select() {


			Cursor cursor = null;
			sessionIDList = new ArrayList<String>();
			if (!db.isOpen()) {
				db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			
			// Keeps the stored version at the value OpenHelper expects, so a later helper does not
			// run onUpgrade on this file.
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);

			cursor = db.query(
				
					"SCHEDULE_SESSION_DATA", new String[] { "session_id", "calender_id" }, "event_id=?",
					new String[] { String.valueOf(GridHome.eventList.get(GridHome.index).getEvent_id()) }, null, null, null);
			// Calendar ids on all sessions are cleared only when at least one row exists; with no
			// rows the existing ids are left unchanged.
			if (cursor.moveToFirst()) {
				for (int i = 0; i < GridHome.scheduleList.size(); i++) {
					GridHome.scheduleList.get(i).setCalenderAddId("");
				}
				do {
					sessionIDList.add(cursor.getString(0));					
					
					for (int i = 0; i < GridHome.scheduleList.size(); i++) {
						if (cursor.getString(0).equalsIgnoreCase(	GridHome.scheduleList.get(i).getSession_id())) {
							
							GridHome.scheduleList.get(i).setCalenderAddId(cursor.getString(1));
							break;
						} else {
							// Also sets the calendar id on SessionDetailsObj when this row belongs
							// to it, even when the shared list holds a different object for that
							// session.
							if (cursor.getString(0).equalsIgnoreCase(	SessionDetailsObj.getSession_id())) {
								SessionDetailsObj.setCalenderAddId(cursor.getString(1));
							}
						}
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			// Leaves the shared field null, so code that later closes db has to check for null
			// first.
			db.close();
			db = null;
			return sessionIDList;

		}

		/**
		 * onCreate runs only when the file is new, and onUpgrade discards all saved rows before
		 * recreating the table.
		 */
		private class OpenHelper extends SQLiteOpenHelper {
			
			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {				
				db.execSQL("CREATE TABLE IF NOT EXISTS SCHEDULE_SESSION_DATA (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT, session_id TEXT, calender_id TEXT, UNIQUE(session_id) ON CONFLICT REPLACE);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
								  int newVersion) {
				Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS SCHEDULE_SESSION_DATA");
				onCreate(db);
			}
		}
	}

	/**
	 * Returns null rather than an empty list when opening or querying throws.
	 */
	public List<String> getStringFromDB() {

		ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(this);
		List<String> alist = null;
		try {
			alist = dhelper.select();
			dhelper.close();
			return alist;
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
			return null;
		}
	}

	/**
	 * Shared database handle: assigned by each ScheduleSessionIDDataHelper constructor and by
	 * select(), which also closes it and sets it to null.
	 */
	public SQLiteDatabase db;

	/**
	 * Opens, inserts and closes; insert logs its own SQL failures and returns -999, so the
	 * callers' retry catches only exceptions thrown outside that inner try.
	 */
	public void saveIDInDB(String session_id,String calender_id) {
		ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(this);
		dhelper.insert(session_id,calender_id);
		dhelper.close();
	}

	public void delete(String session_id) {
		ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(this);
		dhelper.delete(session_id);
		dhelper.close();
	}

	public void deleteAll() {
		ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(this);
		dhelper.deleteAll();
		dhelper.close();
	}
	/**
	 * Uses the data-package ScheduleSessionIdDataHelper, a different class from the inner
	 * ScheduleSessionIDDataHelper; the two names differ only in letter case.
	 */
	public String getCalId(String sessionId) {
		
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(this);
		return dhelper.getCalId(sessionId);
	}
	

	
	/**
	 * Overrides used by the activity feed base class: the type is always "session" and the id is
	 * the session id from the intent.
	 */
	@Override
	public String getType() {
		return "session";
	}
	
	@Override
	public String getId() {
		return Session_Id;
	}
	
	
	/**
	 * Refreshes both list screens before closing, just as the on-screen back button does, so
	 * either way of leaving shows the current saved state.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			ScheduleListActivity.scheduleAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		try {
			SearchActivity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		MapSessionListDetails.this.finish();
		GridHome.ut_obj.callShowAnimationOutToIn(MapSessionListDetails.this);

	}
	
	/**
	 * With no stored "info" login entry, the login page opens with the note URL and
	 * "toMapWebActivity" set; a logged-in user goes straight to the native note editor.
	 */
	public void callNoteButton(View v){
		SharedPreferences userpref = getSharedPreferences("userdetails",
				Activity.MODE_PRIVATE);
		if(userpref.getString("info", null) == null){
			
			
			String noteUrl ="http://conf.example/conf/v1/main/note.php?session_id="+Session_Id+"&app=android";
			
			Intent mapIntent = new Intent(MapSessionListDetails.this,
					LoginPageActivity.class);
			
			mapIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
			mapIntent.putExtra("toMapWebActivity", "y");
			mapIntent.putExtra("name", "");
			mapIntent.putExtra("mapUrl", noteUrl);
			mapIntent.putExtra("sessionid", SessionDetailsObj.getSession_id());
			mapIntent.putExtra("mapIntractive", "n");
			startActivity(mapIntent);

			GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
		}else{
			openNotesNatively();
		}
	}

	@SuppressWarnings("static-access")
	private void callNotes() {

		// Opens the web note page for this session in MapWebActivity, with the interactive flag
		// set to "n".
		String noteUrl ="http://conf.example/conf/v1/main/note.php?session_id="+Session_Id+"&app=android";
		
		
		Intent mapIntent = new Intent(MapSessionListDetails.this,
				MapWebActivity.class);

		mapIntent.putExtra("name", "");
		mapIntent.putExtra("mapUrl", noteUrl);
		mapIntent.putExtra("mapIntractive", "n");
		startActivity(mapIntent);

		GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
	} 
	
	/**
	 * Opens the note editor in create mode, tied to this session's id.
	 */
	public void openNotesNatively() {

		Intent mapIntent = new Intent(MapSessionListDetails.this,
				EditMyNotesActivity.class);

		mapIntent.putExtra("fromSession", true);
		mapIntent.putExtra("sessionid", SessionDetailsObj.getSession_id());
		mapIntent.putExtra(ConstantData.MT_MODE,ConstantData.MT_CREATE_MODE);

		startActivity(mapIntent);

		GridHome.ut_obj.callShowAnimationInToOut(MapSessionListDetails.this);
	} 
	
	/**
	 * Downloads a session resource on a worker thread and opens it when done. The saved name is
	 * the URL's last segment without its extension, plus "-" and the trimmed map id and the
	 * extension.
	 */
	public void openFile(mapList mapList1) {

		
		final String map_name = mapList1.getMapName().trim();
		
		final String map_url = mapList1.getMapUrl().trim();
		
		 final String id = mapList1.getMapId().trim();

		String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
		final String type = file_ext.substring(1, file_ext.length());	
	
	
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "MCA" + File.separator + "Session Resources");
		dir.mkdirs();
		String fName = map_url
				.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-"+ id;
		final File file = new File(dir, fName + "." + type);
		
			// Opens the same database file as the helper and removes any "downloadedFiles" row for
			// this URL before downloading again; a missing table is caught and logged.
			SQLiteDatabase db = this.openOrCreateDatabase("torbevo07.db",

					MODE_PRIVATE, null);

			try {
				db.delete("downloadedFiles", "fileUrl =?", new String[] { map_url	});

			} catch (Exception e) {
				e.printStackTrace();
			}
		

		GridHome.ut_obj.callProgressDialog("Loading...",MapSessionListDetails.this);
		final Context context = MapSessionListDetails.this;
		Thread t = new Thread() {
			@Override
			public void run() {

				
					// Utility.downloadFile returns a status code; the code below handles 0 as no
					// storage card, 1 or 2 as a file ready to open, 3 as a failed download and 4
					// as no connection, and any other value only dismisses the progress dialog.
					resultCode = Utility.downloadFile(context,
							map_name.trim(), map_url.trim(),
							type, id, "Session Resources");

					// Dialogs, toasts and opening the file must happen on the UI thread, so the
					// result is handled in a Runnable posted to mHandler.
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							try {
								GridHome.ut_obj.callProgressDialogDismiss();
							} catch (Exception e) {

							}

							if (resultCode == 0) {
								Toast.makeText(context,
										"Please insert a sdcard first.",
										Toast.LENGTH_SHORT).show();
							} else if (resultCode == 1 || resultCode == 2) {

								String fName = map_url
										.substring(map_url.lastIndexOf("/") + 1,
												map_url.lastIndexOf("."))
										+ "-"+ id;

								// Opens the file through a fixed "/sdcard" path; it names the file
								// saved under the external storage directory only where those two
								// paths are the same.
								File mFile = new File("/sdcard/MCA"
										+ File.separator
										+ "Session Resources"
										
										+ File.separator + fName + "." + type);
						
								Utility.openDoc(context, mFile);

							} else if (resultCode == 3) {
								Toast.makeText(context, 
										"Unable to download file",
										Toast.LENGTH_SHORT).show();
							} else if (resultCode == 4 && !isFinishing()) {
								AlertDialog.Builder b = new AlertDialog.Builder(
										context);
								b.setTitle("Connection Unavailable");
								b.setMessage("Some features of app may not work.");
								b.setPositiveButton(getString(R.string.ok),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {

											}
										});
								b.show();
							}

						}
					});
			
			}
		};
		t.start();
		return ;

	}

}
