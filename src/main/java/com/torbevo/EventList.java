/*
 * Lists the events of the organisation in ConstantData.ORG_Id and opens the one the user picks.
 * Rows come from the search endpoint, or from the JSON cached in "mLastEventList" when the list
 * starts empty. Tapping a row, or a search answered with type "event_code", records the event in
 * ConstantData and several preference files, resets presence, stops PubNubService and starts a
 * chain on worker threads. That chain runs callEventDetailsApi, then the locale request and
 * callGraphicsAPI, then setAppImageFromDB, and ends by sending message 0 to eventListhandler.
 * Worker threads hand UI work back through mHandler or handler, and many results are left in
 * static fields read by other screens such as GridHome.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.AppDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.EventData;
import com.torbevo.data.EventListHandler;
import com.torbevo.data.LargeImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.PubNubService;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.SetPresenceStatus;
import com.torbevo.sponsorsplash.SponsorUtility;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventList extends Activity {

	/**
	 * Built when the activity object is created on the main thread, so Runnables posted here run
	 * on the UI thread. setEventList and getEventList use it to touch the list and adapter.
	 */
	private Handler mHandler = new Handler();
	private ListView lstEvent = null;
	private MyEventListAdepter eventListAdepter = null;
	/**
	 * Static, and replaced with a new list by onCreate and by getEventList. An adapter keeps the
	 * list it was given, so after a replacement a new adapter has to be set to show the new rows.
	 */
	public static List<EventData> eventList = new ArrayList<EventData>();
	public static EditText eventSearchEdtTxt;
	Button cancelButton;
	/**
	 * A second main-thread handler, used by callEventDetailsApi to hand the details response back
	 * to the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Position of the last chosen row. It is set before the connection check in each click
	 * listener, and forced to 0 when a search is answered with type "event_code".
	 */
	public static int index = 0;
	public String logoname = "event_logo";
	EventListHandler eventListhandler;
	public static ProgressDialog dialog = null;
	public int firstTime = 1;
	private ArrayList<AppDesignData> appDesingList = null;
	/**
	 * Shared response buffer. getEventList, callEventDetailsApi and callGraphicsAPI each overwrite
	 * it from their own thread, and callGraphicsAPI empties it first. Each reader sees whatever
	 * the latest request stored.
	 */
	String eventResult = "";
	/**
	 * Holds the raw unfiltered search response, which setEventList parses when the list is empty.
	 */
	private SharedPreferences mLastEventList;
	/**
	 * One file with two keys: "mLastEventDetailsLastVisit" for the details JSON and
	 * "mLastLocaleResult" for the locale JSON.
	 */
	private SharedPreferences mLastEventDetails;
	/**
	 * Its "mLastVersionLastVisit" entry is emptied each time an event is chosen.
	 */
	private SharedPreferences mLastVersionResult;
	public boolean fromSearchString = false;
	/**
	 * Reset to false at the start of each getEventList call and set to true only when the response
	 * type is "event_code". It decides whether the parsed event is opened at once.
	 */
	private boolean ifEventCodeSearch = false;
	String searchString = "";
	public boolean fromNewSplashPage;
	public boolean isEvent;
	
	/**
	 * Keyword put into the search query string. The response is cached to mLastEventList only when
	 * this is empty, and it is cleared before each parse, so the next refresh sends an empty
	 * keyword.
	 */
	public static String searchEventFromApiText = "";
	public static boolean fromEventPage; // to check from where the page is comming.
	
	/**
	 * for getting EventName
	 */
	public static String mEventName;
	/**
	 * to check login required
	 */
	public static String mLoginReq = "";
	/*
	 * to check registration required
	 */
	public static String registration_required = "";
	/**
	 * Cleared when an event is chosen and refilled from "menu_icon_shade" by
	 * getEventLoginFromJSON.
	 */
	public static String colorTheme = "";
	public static String app_entry_message = "Welcome to Event!";
	public static String menu_background_image = "menu_background_image";
	public static String app_background_img = "app_background_img";// for inner page
	public static String main_top_nav_img = "main_top_nav_img";
	public static String top_nav_img = "top_nav_img";
	public static String app_back_button_img = "app_back_button_img";
	public static String app_dashboard_button_img = "app_dashboard_button_img";
	ImageButton refreshBtnForEvent;
	/**
	 * Filled by getEventLoginFromJSON from the details JSON. The locale request is built right
	 * after that call, so the order of those two steps matters.
	 */
	String localeNameValue = "";
	String web_logo_image = "";
	
	/**
	 * Read from the "backEnable" intent extra. getBoolean yields false when the key is absent.
	 */
	public static boolean backEnable;
	public static boolean fillEventListByDefault;// to fill event list by default
	// for new splash screen
	public static String dlscreen_background = "dlscreen_background";
	/**
	 * Set to null in callGraphicsAPI before the design rows are replaced.
	 */
	public static BitmapDrawable splashimage = null;
	public static String splash_image = "splash_image";
	
	boolean isRefresh = false;
	
	public static boolean isAirplaneModeOn;
	public static String airplaneModeEventID;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
		setContentView(R.layout.eventscreen);
		// A new list on every creation, so rows from an earlier instance are not shown.
		eventList = new ArrayList<EventData>();
		GridHome.ut_obj.sendReports(EventList.this, "EVENT_LIST_VIEW");
		
		if(eventList.size()==1){
			EventData data = eventList.get(0);
		 	ConstantData.EVENT_Id = data.getEvent_id();
			callEventDetailsApi();
		}else{
			
		// The object named "EventList" that callGraphicsAPI signals with message 0 when the whole
		// load chain ends. It must exist before that chain runs.
		eventListhandler = new EventListHandler(this, "EventList");
		// Keeps the keyboard closed when the screen opens, even though the search box is on it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Its "mLastVersionLastVisit" entry is emptied on each event selection.
		mLastVersionResult = getApplication().getSharedPreferences(
				"mLastVersionLastVisit", 0);
 		TextView  txt1 = (TextView)findViewById(R.id.eventScreen_heading);
 		txt1.setTypeface(ConstantData.typeface,Typeface.BOLD);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		lstEvent = (ListView) findViewById(R.id.lstEvent);

		
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				backEnable = extras.getBoolean("backEnable");
			}
		} catch (Exception e) {
		}
		
		
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// Decides whether onBackPressed returns to NewSplashImagesActivity.
			fromNewSplashPage = extras.getBoolean("fromNewSplashPage");
			try {
				fromSearchString = extras.getBoolean("fromSearchString");
			} catch (Exception e) {
			}
		}
		// searchString is read only when the caller asked for a search. If reading fails it falls
		// back to "", which searches with an empty keyword.
		if (fromSearchString) {
			try {
			 	searchString = extras.getString("searchString");
			} catch (Exception e) {
				searchString = "";
			}
		}
		mLastEventDetails = getApplication().getSharedPreferences(
				"mLastEventDetailsLastVisit", 0);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		eventSearchEdtTxt = (EditText) findViewById(R.id.event_search_edttxt); 
		// Shows "Search" on the keyboard's action key.
		eventSearchEdtTxt.setImeActionLabel("Search",  EditorInfo.IME_ACTION_SEARCH);
		eventSearchEdtTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// Every editor action starts the search, whatever its id.
				Log.e("Event List API","On Editior Action fired");
				// The text is trimmed first, so input made only of spaces counts as empty and no
				// request is sent.
				searchEventFromApiText = eventSearchEdtTxt.getText().toString().trim();
				if(searchEventFromApiText.equals("")){
					GridHome.ut_obj.showMessage("Message", "Please Enter an Event Name!", EventList.this);
				}else{
					try {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					} catch (Exception e1) {
					}
					try {
						getEventList();
						Log.e("Event List API","Call from search block");
					} catch (Exception e1) {
					}
					
				}
				return true;
			}
		});
	 
		
		// Refresh clears the box and fetches again. The keyword comes from searchEventFromApiText,
		// which is "" after any completed parse, so the reloaded list is the unfiltered one and
		// gets cached.
		refreshBtnForEvent = (ImageButton) findViewById(R.id.refreshBtnForEvent);
		
		refreshBtnForEvent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (GridHome.ut_obj.checkInternetConection(EventList.this)) {
					 try {
						 isRefresh = true;
						 eventSearchEdtTxt.setText("");
						 getEventList();
					} catch (Exception e) {
					}
				} else {
					Utility.showMessage("You are offline", EventList.this);
				}
			}
		});
		
		// Only clears the text and hides the keyboard; the list on screen stays as it is.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				eventSearchEdtTxt.setText("");
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(eventSearchEdtTxt.getWindowToken(), 0);
			}
		});
		Button backButton = (Button) findViewById(R.id.event_back_btn);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // After an event has been chosen, or when GridHome opened this screen, back
				 // normally returns to GridHome. If the event needs login ("y", any case) and
				 // userdetails has no "info" yet, the screen just closes instead.
				 if (fromEventPage || GridHome.fromGridHome) {
					 if("y".equalsIgnoreCase(mLoginReq) && GridHome.userpref.getString("info", null)==null){
							finish();
					 }else{
						Intent intent = new Intent(EventList.this,
								GridHome.class);
						startActivity(intent);

						finish();
						GridHome.ut_obj.callShowAnimationOutToIn(EventList.this);
					 }
				} else {
					finish();
				}
			}
		});
		lstEvent = (ListView) findViewById(R.id.lstEvent);
		// An incoming search string is URL-decoded into the keyword, then the search runs. For
		// example, "tech+fest" becomes "tech fest".
		if (fromSearchString) {
			eventSearchEdtTxt.setText(searchString);
			searchEventFromApiText = URLDecoder.decode(searchString).trim();
			try {
				getEventList();
			} catch (Exception e) {
			}
			// The adapter reads images through this array, index for index with eventList. Its
			// length is fixed at the list size at this moment.
			String imageURL[] = new String[eventList.size()];
			try {
			for (int i = 0; i < eventList.size(); i++) {
				imageURL[i] = eventList.get(i).getImageURL();
			}
			eventListAdepter = new MyEventListAdepter(EventList.this,
					eventList,imageURL);
			
			lstEvent.setAdapter(eventListAdepter);
			// Like setEventList's listener, this selects the event. It also writes event_id to
			// "userdetails" but does not touch LAST_VISIT_SHARE or the "menu" version.
			lstEvent.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					index = position;
					if (GridHome.ut_obj
							.checkInternetConection(EventList.this)) {

						// For remove notification from top tol bar
						Preferences.getInstance(SamplePushActivity.mContext).clearPref();
						// Marks the welcome message to be shown for the new event.
						Utility.savePreferenceValue(EventList.this,
								"toShowWelcomMessage", "yes");
						ConstantData.EVENT_Id = eventList
								.get(position).getEvent_id();
						try{
						SharedPreferences userpref = getSharedPreferences("userdetails",0);
						userpref.edit().putString("event_id", ConstantData.EVENT_Id).commit();									
						}catch(Exception e){}
						colorTheme = "";
						ConstantData.EVENT_NAME = eventList.get(position)
								.getEvent_name();
						SharedPreferences sp = getApplication()
								.getSharedPreferences("userdetails", 0);
						Editor ed = sp.edit();
						ed.putInt("position", position);
						// Putting null through the Editor removes the key, so the previous event's
						// user info is dropped.
						ed.putString("info", null);
						ed.commit();
						ed = mLastVersionResult.edit();
						ed.putString("mLastVersionLastVisit", "");
						ed.commit();

						// fetch graphic info and menu from api n save in sharedpreference
						fromEventPage = true;
						GridHome.countForAppImageFromDB=0;
						// The presence reset is started before PubNubService is stopped and before
						// the event load begins.
						callStatusApi();
						Prefrences.getPrefrences(EventList.this).setLoggedStatus(false);
						stopService(new Intent(EventList.this, 
		 						PubNubService.class));
						try {
							// Starts the chain details, then locale and graphics, then images,
							// then eventListhandler message 0.
							callEventDetailsApi();
						} catch (Exception e) {
						}	
					} else {
						GridHome.ut_obj.showMessage(
								"Error in connection",
								"Can not connect to Internet!",
								EventList.this);
					}
				}
			});
		} catch (Exception e) {
		}
		} else {
			// Without a search string, the cached or freshly fetched list is shown.
			setEventList();
		}
		}
	}
	
	/**
	 * Sets the user's presence status to "0".
	 */
	public void callStatusApi(){
		// Runs only when Utils.haveNetwork reports a connection; otherwise nothing is sent.
		// Failures are swallowed.
		SetPresenceStatus mRequestTask;
		mRequestTask = new SetPresenceStatus(this,"0");
		boolean check=Utils.haveNetwork(EventList.this);
		try {
			if (check) {
				// On API 11 and later the task goes to the thread-pool executor, so it runs in
				// parallel instead of waiting in the serial default queue.
				if (Build.VERSION.SDK_INT >= 11) {
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					
				} else {
					mRequestTask.execute();
				}
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onBackPressed() {
		// super is not called, so when fromNewSplashPage is false this method closes nothing
		// itself. The back key is still handled by onKeyDown's finish().
		if (fromNewSplashPage) {
			Intent intent = new Intent(this, NewSplashImagesActivity.class);
			startActivity(intent);

			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(EventList.this);
		}
	}
	
	/**
	 * to check airPlaneMode On/Off.
	 */
 	public static boolean isAirplaneModeOn(Context context) { 
		 // Reads the system setting with 0 as default, so a missing value reads as off and any
		 // non-zero value as on.
		 return Settings.System.getInt(context.getContentResolver(), 
			Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	 } 
 	
	/**
	 * With an empty list, rebuilds rows from the cached unfiltered response; with no cache at all,
	 * it hands off to getEventList and returns. Either way it then shows the list and installs the
	 * tap handler. A JSONException, such as a missing key in any row, jumps to the outer catch.
	 * That leaves the rows parsed so far and skips both the adapter and the listener.
	 */
	public void setEventList() {
		try {
			
		if(eventList.size()==0){
			// For offline events list.
			mLastEventList = getApplication().getSharedPreferences("mLastEventList", 0);
			String result = mLastEventList.getString("mLastEventList", null);
			if (result == null) {
				// nothing kept from a last visit: fetch the organisation's events
				getEventList();
				return;
			}
			// The cache holds the whole earlier response, so the rows sit under its "data" array
			// just as in a live result.
			JSONArray jArray = new JSONObject(result).getJSONArray("data");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					EventData data = new EventData();
					data.setEvent_id(jObject.getString("event_id").trim());
					data.setOrganization_id(jObject.getString(
							"organization_id").trim());
					data.setApsn_org_id(jObject.getString("apsn_org_id").trim());
					data.setEvent_name(jObject.getString("name").trim());
					// Dates arrive as "yyyy-MM-dd HH:mm:ss" and are stored as "dd-MMM-yyyy". A
					// value that fails to parse is stored as "".
					data.setStart_date(servertoClientString(jObject.getString(
							"start_date").trim()));
					data.setEnd_date(servertoClientString(jObject.getString(
							"end_date").trim()));
					data.setDescription(jObject.getString("description")
							.trim());
					data.setImageURL(jObject.getString("image").trim());
					data.setAddress1(jObject.getString("address1").trim());
					data.setAddress2(jObject.getString("address2").trim());
					data.setCity(jObject.getString("city").trim());
					data.setState(jObject.getString("state").trim());
					data.setCountry(jObject.getString("country").trim());
					data.setZipcode(jObject.getString("zipcode").trim());
					data.setUser_id(jObject.getString("user_id").trim());
					data.setTimezone(jObject.getString("timezone").trim());
					data.setRegister_url(jObject.getString("register_url").trim());
					data.setHashtag(jObject.getString("hashtag").trim());
					
					data.setApsn_host_name(jObject.getString("apsn_host_name").trim());
					data.setApsn_admin_email(jObject.getString("apsn_admin_email").trim());
					// The cached parse reads the same keys as the live one, except
					// "photo_gallery_moderator_enable", so cached rows leave the moderator flag
					// unset.
					data.setApsn_admin_password(jObject.getString("apsn_admin_password").trim());
					eventList.add(data);
				}
			}
		}
			
			try{
				GridHome.ut_obj.callProgressDialog("Loading Events...", this);
			}catch(Exception e){}
			
			// The worker thread only posts back to mHandler, so the array and the adapter are
			// built on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						
						Log.i("inside", "before setevent");
						mHandler.post(new Runnable() {
							public void run() {
								SharedPreferences sharedPreferences = null;
								sharedPreferences = getSharedPreferences("torbevo1",0);
								String event_id = null;
								event_id = sharedPreferences.getString("event_id", null);
								String imageURL[] = new String[eventList.size()];
								try {
								for (int i = 0; i < eventList.size(); i++) {
									imageURL[i] = eventList.get(i).getImageURL();
								}
								eventListAdepter = new MyEventListAdepter(EventList.this, eventList,imageURL);
								lstEvent.setAdapter(eventListAdepter);
								// Dismissed only when the adapter was set without error; an
								// exception in this block leaves the dialog showing.
								GridHome.ut_obj.callProgressDialogDismiss();
							} catch (Exception e) {
						}

							}
						});
					} catch (Exception e) {
						Log.e("EventList", "Ecxeption : " + e);
					}					
				}
			}).start();
			lstEvent.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					index = position;
					
					if (GridHome.ut_obj
							.checkInternetConection(EventList.this)) {
						// For remove notification from top tol bar
						Preferences.getInstance(SamplePushActivity.mContext).clearPref();
						
						// Besides recording the selection, this path empties the "menu" version
						// and stores LAST_VISIT_SHARE before starting the load chain.
						GridHome.isLaunchFirst = true;
						Utility.savePreferenceValue(EventList.this,
								"toShowWelcomMessage", "yes");
						ConstantData.EVENT_Id = eventList
								.get(position).getEvent_id();
						colorTheme = "";
						ConstantData.EVENT_NAME = eventList.get(position).getEvent_name();
						SharedPreferences sp = getApplication()
								.getSharedPreferences("userdetails", 0);
						Editor ed = sp.edit();
						ed.putInt("position", position);
						ed.putString("info", null);// When a new event selected
													// previous user info
													// becomes null
						ed.commit();
						ed = mLastVersionResult.edit();
						ed.putString("mLastVersionLastVisit", "");
						ed.commit();

						// Remove old data and shared pref of menu.
						SharedPreferences version_spref = getApplication()
								.getSharedPreferences("version_pref01", 0);
						// Empties "menu" in version_pref01, the file where the details, graphics
						// and locale versions are also written.
						ed = version_spref.edit();
						ed.putString("menu", "");
						ed.commit();
						
						// Save the last visited event in shared preference
						SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);
						Editor meEditLastVisit = mLastVisitShare.edit();
						meEditLastVisit.putString("EVENT_ID", ConstantData.EVENT_Id);
						meEditLastVisit.putString("EVENT_NAME", ConstantData.EVENT_NAME);
						// The stored position is GridHome.index, not the position of the tapped
						// row.
						meEditLastVisit.putInt("EVENT_POSITION", GridHome.index);
						meEditLastVisit.commit();
						
						
						// fetch graphic info and menu from api n save in sharedpreference
						callStatusApi();
						Prefrences.getPrefrences(EventList.this).setLoggedStatus(false);
						stopService(new Intent(EventList.this, 
						PubNubService.class));
						fromEventPage = true;
						GridHome.countForAppImageFromDB=0;
						try {
							callEventDetailsApi();
						} catch (Exception e) {
						}					
					} else {
						GridHome.ut_obj.showMessage(
								"Error in connection",
								"Can not connect to Internet!",
								EventList.this);
					}
				}
			});
		} catch (Exception eee) {
			Log.e("Error", eee.toString());
		}
	}
	/**
	 * To get event list by hitting url.
	 * @throws Exception
	 */
	private void getEventList() throws Exception{
		// Reset so that a plain result cannot trigger the automatic open left over from an earlier
		// event-code search.
		ifEventCodeSearch = false;
		 Log.e("Event List API","Call from get event list");
		// The list is replaced before the request, so an adapter set earlier keeps showing its old
		// rows until a new adapter is built.
		eventList = new ArrayList<EventData>();
		// Offline, no thread is started and no dialog is opened; only a notice is shown.
		if (GridHome.ut_obj
				.checkInternetConection(EventList.this)) {
					GridHome.ut_obj.callProgressDialog("Loading...", this);
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
							// The posted body always carries an empty keyword. The real keyword
							// travels in the query string built below.
							nameValuePairs.add(new BasicNameValuePair("keyword",""));
							nameValuePairs.add(new BasicNameValuePair("orgid",ConstantData.ORG_Id));
							nameValuePairs.add(new BasicNameValuePair("format","json"));
							// Uses the single-argument form, so spaces become '+'. For example,
							// "tech fest" is sent as keyword=tech+fest.
							String encodedStr = URLEncoder.encode(searchEventFromApiText);
							String queryString = "?keyword="+encodedStr+"&orgid="+ConstantData.ORG_Id+"&format=json&version=5.0";
							Log.i("inside getevent", "before resulthttps://api.eventhost.example/conf/v1/main/search.php" + queryString);
							eventResult = GridHome.ut_obj.httpPostRequestForCookies("https://api.eventhost.example/conf/v1/main/search.php"+queryString, nameValuePairs, EventList.this);
							
							Log.e("result", eventResult);
							// An empty body or "[]\n" means nothing matched. Looper.prepare gives
							// this worker thread a Looper; each call starts a new thread, so
							// prepare runs at most once per thread.
							if(!eventResult.equals("[]\n")&&!eventResult.equals("")){
								isEvent = true;
							}else{
								Looper.prepare();
								isEvent = false;
								GridHome.ut_obj.showMessage("Message", "No Record Found!", EventList.this);
								GridHome.ut_obj.callProgressDialogDismiss();
							}
							
							try {
								if(isEvent){
							try {
							// Parsing and list changes happen on the UI thread because the adapter
							// and ListView may only be touched there.
							mHandler.post(new Runnable() {
							@Override
							public void run() {
							// Fetching eventList from the json string
							try {
								// Only unfiltered results overwrite the offline copy, so a keyword
								// search does not replace it.
								if (searchEventFromApiText == null || searchEventFromApiText.equals("")) {
									mLastEventList = getApplication().getSharedPreferences("mLastEventList", 0);
									Editor ed = mLastEventList.edit();
									ed.putString("mLastEventList", eventResult);
									ed.commit();								
								}
								searchEventFromApiText = "";
								// A missing "type" throws and skips the whole parse. The branch
								// chosen below then works on an empty list.
								String eventType  = new JSONObject(eventResult).getString("type");
								JSONArray jArray = new JSONObject(eventResult).getJSONArray("data");
								if (jArray != null && jArray.length() > 0) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jObject = jArray.getJSONObject(i);
										EventData data = new EventData();
										data.setEvent_id(jObject.getString("event_id").trim());
										
										// for saving in shared preference
										try{
										// Written for every parsed row, so "userdetails" ends up
										// holding the last row's event_id.
										SharedPreferences userpref = getSharedPreferences("userdetails",0);
										userpref.edit().putString("event_id", jObject.getString("event_id").trim()).commit();									
										}catch(Exception e){}
										
										data.setOrganization_id(jObject.getString("organization_id").trim());
										data.setApsn_org_id(jObject.getString("apsn_org_id").trim());
										data.setEvent_name(jObject.getString("name").trim());
										data.setStart_date(servertoClientString(jObject.getString("start_date").trim()));
										data.setEnd_date(servertoClientString(jObject.getString("end_date").trim()));
										data.setDescription(jObject.getString("description").trim());
										data.setImageURL(jObject.getString("image").trim());
										data.setAddress1(jObject.getString("address1").trim());
										data.setAddress2(jObject.getString("address2").trim());
										data.setCity(jObject.getString("city").trim());
										data.setState(jObject.getString("state").trim());
										data.setCountry(jObject.getString("country").trim());
										data.setZipcode(jObject.getString("zipcode").trim());
										data.setUser_id(jObject.getString("user_id").trim());
										data.setTimezone(jObject.getString("timezone").trim());
										data.setRegister_url(jObject.getString("register_url").trim());
										data.setHashtag(jObject.getString("hashtag").trim());
										data.setApsn_host_name(jObject.getString("apsn_host_name").trim());
										data.setApsn_admin_email(jObject.getString("apsn_admin_email").trim());
										data.setApsn_admin_password(jObject.getString("apsn_admin_password").trim());
										data.setModeratorAvailable(jObject.getString("photo_gallery_moderator_enable").trim());
										
										// An event-code answer keeps only its first row. For
										// example, a response with three rows of type "event_code"
										// leaves a list of one, and that event is opened below.
										if(eventType.equals("event_code")){
											ifEventCodeSearch = true;
											eventList.add(data);
											break;
										}else{
										eventList.add(data);
									}
								}
								}
							} catch (Exception e) {
							}
							
								// Opens the single matched event as if row 0 had been tapped. It
								// also resets "alertUnReadCount" to "0", without a connection
								// check because the search has just succeeded.
								if (ifEventCodeSearch) {
									index = 0;
									GridHome.isLaunchFirst = true;
									SharedPreferences mLastMenuItems = getApplication().getSharedPreferences("menuItemsLastVisit", 0);
									Editor ed1 = mLastMenuItems.edit();
									ed1.putString("alertUnReadCount", "0");
									ed1.commit();

									Utility.savePreferenceValue(
											EventList.this,
											"toShowWelcomMessage", "yes");
									ConstantData.EVENT_Id = eventList
											.get(index).getEvent_id();
									ConstantData.EVENT_NAME = eventList.get(index)
											.getEvent_name();
									// Save the last visited event in shared preference
									SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);
									Editor meEditLastVisit = mLastVisitShare.edit();
									meEditLastVisit.putString("EVENT_ID", ConstantData.EVENT_Id);
									meEditLastVisit.putString("EVENT_NAME", ConstantData.EVENT_NAME);
									meEditLastVisit.putInt("EVENT_POSITION", GridHome.index);
									meEditLastVisit.commit();
									
									SharedPreferences sp = getApplication()
											.getSharedPreferences(
													"userdetails", 0);
									 
									SharedPreferences version_spref = getApplication()
											.getSharedPreferences("version_pref01", 0);
									Editor ed = sp.edit();
									ed.putInt("position", index);
									ed.putString("info", null);// When a new event
																// selected
																// previous user
																// info becomes
																// null
									ed.commit();
									ed = mLastVersionResult.edit();
									ed.putString("mLastVersionLastVisit", "");
									ed.commit();
									ed = version_spref.edit();
									ed.putString("menu", "");
									ed.commit();
									
									// fetch graphic info and menu from api n save in sharedpreference
									callStatusApi();
									Prefrences.getPrefrences(EventList.this).setLoggedStatus(false);
									stopService(new Intent(EventList.this, 
						 						PubNubService.class));
									fromEventPage = true;
									GridHome.countForAppImageFromDB=0;
									try {
										callEventDetailsApi();
									} catch (Exception e) {
									}
								} else if (eventList.size() != 0) {
									SharedPreferences sharedPreferences = null;
									sharedPreferences = getSharedPreferences(
											"torbevo1", 0);
									String event_id = null;
									event_id = sharedPreferences.getString(
											"event_id", null);
									String imageURL[] = new String[eventList
											.size()];
									for (int i = 0; i < eventList.size(); i++) {
										imageURL[i] = eventList.get(i)
												.getImageURL();
									}
									eventListAdepter = new MyEventListAdepter(EventList.this, eventList,imageURL);
									lstEvent.setAdapter(eventListAdepter);
									 
								}else{
									GridHome.ut_obj.showMessage("Message", "No Event Found!", EventList.this);
									eventSearchEdtTxt.setText("");
									String imageURL[] = new String[eventList.size()];
									for (int i = 0; i < eventList.size(); i++) {
										imageURL[i] = eventList.get(i).getImageURL();
									}
									eventListAdepter = new MyEventListAdepter(EventList.this, eventList,imageURL);
									lstEvent.setAdapter(eventListAdepter);
								}
							
								// Same selection steps as the event-code branch.
								// "alertUnReadCount" is reset before the connection check, so it
								// is cleared even when offline.
								lstEvent.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										index = position;
										GridHome.isLaunchFirst = true;
										SharedPreferences mLastMenuItems = getApplication().getSharedPreferences("menuItemsLastVisit", 0);
										Editor ed1 = mLastMenuItems.edit();
										ed1.putString("alertUnReadCount", "0");
										ed1.commit();
										if (GridHome.ut_obj.checkInternetConection(EventList.this)) {
											// For remove notification from top tol bar
											Preferences.getInstance(SamplePushActivity.mContext).clearPref();
											
											Utility.savePreferenceValue(EventList.this,
													"toShowWelcomMessage", "yes");
											ConstantData.EVENT_Id = eventList.get(position).getEvent_id();
											ConstantData.EVENT_NAME = eventList.get(position).getEvent_name();
											
											// Save the last visited event in shared preference
											SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);
											Editor meEditLastVisit = mLastVisitShare.edit();
											meEditLastVisit.putString("EVENT_ID", ConstantData.EVENT_Id);
											meEditLastVisit.putString("EVENT_NAME", ConstantData.EVENT_NAME);
											meEditLastVisit.putInt("EVENT_POSITION", GridHome.index);
											meEditLastVisit.commit();
											
											SharedPreferences sp = getApplication()
													.getSharedPreferences("userdetails", 0);
											 
											SharedPreferences version_spref = getApplication()
													.getSharedPreferences("version_pref01", 0);
											Editor ed = sp.edit();
											ed.putInt("position", position);
											ed.putString("info", null);
											ed.commit();
											ed = mLastVersionResult.edit();
											ed.putString("mLastVersionLastVisit", "");
											ed.commit();
											ed = version_spref.edit();
											ed.putString("menu", "");
											ed.commit();
											
											// fetch graphic info and menu from api n save in sharedpreference
											callStatusApi();
											Prefrences.getPrefrences(EventList.this).setLoggedStatus(false);
											stopService(new Intent(EventList.this, 
								 						PubNubService.class));
											fromEventPage = true;
											GridHome.countForAppImageFromDB=0;
											try {
												callEventDetailsApi();
											} catch (Exception e) {
											}					
										} else {
											GridHome.ut_obj.showMessage("Error in connection","Can not connect to Internet!",EventList.this);
										}
									}
								});
								// Reached after any of the three branches, since a parse failure
								// is caught earlier in this runnable.
								GridHome.ut_obj.callProgressDialogDismiss();
							}
						});
							} catch (Exception eee) {
								Log.e("EventList", "Ecxeption : " + eee);
								GridHome.ut_obj.callProgressDialogDismiss();
							}					
						}
					}catch(Exception e){
						
					}
					}
				}).start();
		}else{
			isEvent = false;
			GridHome.ut_obj.showMessage("Connection Unavailable", "Some features of the app may not be available!",	EventList.this);
		}
	}
	
	/**
	 * Parses the server pattern "yyyy-MM-dd HH:mm:ss" and formats it as "dd-MMM-yyyy" in the
	 * default locale; a month of 03 gives "Mar" in an English locale. On a parse failure it logs
	 * and returns "".
	 */
	protected String servertoClientString(String simpleDate) {
		SimpleDateFormat serverFormat = null;
		SimpleDateFormat clientFormat = null;
		Date serverDate = null;
		String clientString = "";
		try {

			serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			clientFormat = new SimpleDateFormat("dd-MMM-yyyy");

			serverDate = serverFormat.parse(simpleDate);
			clientString = clientFormat.format(serverDate);
		} catch (Exception e) {
			Log.e("Error_MSG1", e.toString());
		}

		return clientString;
	}
	
	/**
	 * Same parse, output "EEE-MMM dd,yyyy" (weekday, month, day, year). It returns "" on failure.
	 */
	protected String servertoClientStringDAY(String simpleDate) {
		SimpleDateFormat serverFormat = null;
		SimpleDateFormat clientFormat = null;
		Date serverDate = null;
		String clientString = "";
		try {

			serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			clientFormat = new SimpleDateFormat("EEE-MMM dd,yyyy");

			serverDate = serverFormat.parse(simpleDate);
			clientString = clientFormat.format(serverDate);
		} catch (Exception e) {
			Log.e("Error_MSGDAY", e.toString());
		}

		return clientString;
	}
	
	/**
	 * Same parse, output "MMM dd" with no year. It returns "" on failure.
	 */
	protected String servertoClientMonthDay(String simpleDate) {
		SimpleDateFormat serverFormat = null;
		SimpleDateFormat clientFormat = null;
		Date serverDate = null;
		String clientString = "";
		try {

			serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			clientFormat = new SimpleDateFormat("MMM dd"); 

			serverDate = serverFormat.parse(simpleDate);
			clientString = clientFormat.format(serverDate);
		} catch (Exception e) {
			Log.e("Error_MSGSTRING3", e.toString());
		}

		return clientString;
	}

	/**
	 * Binds each EventData to a row_eventlist view, taking its image path from urls at the same
	 * position. dataRow is the list reference passed in, while urls is fixed at construction time.
	 */
	class MyEventListAdepter extends BaseAdapter {
		private List<EventData> dataRow = null;
		LayoutInflater layoutInflater;
		public LargeImageLoader imageLoader;
		 String [] urls;
		public MyEventListAdepter(Activity activity, List<EventData> dataRow,String[] urls) {
			this.urls = urls;
			this.dataRow = dataRow;
			layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  // Built from the application context, so the loader does not hold a reference to
			  // this activity.
			  imageLoader = new LargeImageLoader(getApplicationContext());
		}

		@Override
		public int getCount() {
			return dataRow.size();
		}

		@Override
		public Object getItem(int position) {
			return dataRow.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id comes from EventData.hashCode() rather than from the position.
			return dataRow.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolderEventList eventHolder;
	
				// Rows are inflated once, and recycled rows reuse the holder stored as the tag, so
				// findViewById and the typeface calls are not repeated.
				if (convertView == null) {
					eventHolder = new ViewHolderEventList();
					convertView = layoutInflater.inflate(
							R.layout.row_eventlist, null);
					eventHolder.img = (ImageView) convertView
							.findViewById(R.id.eventImage);
					eventHolder.txtEventDate = (TextView) convertView
							.findViewById(R.id.txtDate);
					eventHolder.txtEventName = (TextView) convertView
							.findViewById(R.id.txtEventName);
					
					eventHolder.txtEventName.setTypeface(ConstantData.typeface,Typeface.BOLD);
					eventHolder.txtEventDate.setTypeface(ConstantData.typeface,Typeface.BOLD);
					convertView.setTag(eventHolder);	
				} else {
					eventHolder = (ViewHolderEventList) convertView.getTag();
				}
	
				EventData data = dataRow.get(position);
				if (data != null) {
					eventHolder.txtEventName.setText(data.getEvent_name());
					try{
						Log.i("data.getImageURL()", "data.getImageURL()"+data.getImageURL());
						// The image path is relative and is joined to the API base. A position
						// beyond urls throws into the inner catch, which only logs, so the row
						// shows without an image.
						String url = "https://api.eventhost.example/conf/v1/main/"+urls[position];
						eventHolder.img.setTag(url);
						imageLoader.DisplayImage(url, EventList.this, eventHolder.img);
					}catch(Exception e)
					{	 
						Log.i("error", "in seting event bitmap");
					}
					// Shows "start - end, city" when both end date and city are non-null,
					// otherwise only the start date. A date that failed to parse appears as an
					// empty part, not as null.
					if (data.getEnd_date()!=null && data.getCity()!=null) {
						eventHolder.txtEventDate.setText(data.getStart_date() + " - "+ data.getEnd_date() + ", " + data.getCity());
					}else{
						eventHolder.txtEventDate.setText(data.getStart_date());
					}
				}
			} catch (Exception e) {
			}
			return convertView;
		}
	}

	/**
	 * Caches the three views of one row_eventlist row.
	 */
	private static class ViewHolderEventList {
		private ImageView img;
		private TextView txtEventDate;
		private TextView txtEventName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen here. Enter is only logged. super.onKeyDown still runs for
		// both.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			Log.i("search pressed", "search pressed");
		}
		return super.onKeyDown(keyCode, event);
	}

	public void saveJSONInDB(String table, String jsonString) {
		Log.i("before ", "inserting");
		// Delegates the write to GridHome.ut_obj using this activity as context.
		GridHome.ut_obj.saveJSONInDB(EventList.this, table, jsonString);
	}

	/**
	 * A worker thread fetches the details of ConstantData.EVENT_Id, then the UI thread caches
	 * them, reads the event settings and starts the locale and graphics loads.
	 * ConstantData.EVENT_Id must be set before this call.
	 */
	public void callEventDetailsApi(){
		try{
			GridHome.ut_obj.callProgressDialog("Loading Event...", this);
			}catch(Exception e){}
		Thread thread = new Thread() {
			public void run() {
				String eventUrl = "https://api.eventhost.example/conf/v1/main/eventdetails.php"+"?event_id="+ConstantData.EVENT_Id+"&format=json";
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if (GridHome.ut_obj.checkInternetConection(EventList.this)) {
					eventResult = GridHome.ut_obj.postData(eventUrl, nameValuePairs,EventList.this);
				}else{
					GridHome.ut_obj.showMessage("Connection Unavailable", "Some features of the app may not be available!",	EventList.this);
				}
				// Posted to the main-thread handler whether or not a request was made. The
				// runnable then works on whatever eventResult holds.
				handler.post(new Runnable() {
					@Override
					public void run() {
					 	try {
					 		if (!eventResult.equals("")) {
					 			SharedPreferences.Editor ed = mLastEventDetails.edit();
								ed.putString("mLastEventDetailsLastVisit", eventResult);
								ed.commit();
								
								SharedPreferences spref1 = getSharedPreferences("version_pref01", 0);
								String version = "";
								try {
									// The version from the details JSON is stored under "event" in
									// version_pref01.
									version = ConstantData.getVersion(eventResult);
								} catch (Exception e) {
									e.printStackTrace();
								}
								ed = spref1.edit();
								ed.putString("event", version);
								ed.commit();
							}
						} catch (Exception e) {
						}
					 	
						try {
							// Must run before the locale thread starts, because it fills
							// localeNameValue, which that thread's URL uses.
							mLoginReq = getEventLoginFromJSON(eventResult);
						} catch (Exception e) {
						}
						 
						try {
							new Thread(new Runnable() {
								public void run() {
									try{
									String result = "";
									String url = "https://api.eventhost.example/conf/v1/main/getlanguage.php?locale="+localeNameValue+"&event_id="+ConstantData.EVENT_Id+ "&format=json";
									 result = GridHome.ut_obj.postData(url, new ArrayList<NameValuePair>(),EventList.this);
									 Log.d("resultttt", "resulttttttttt  "+result);
									// The response is parsed before the empty check. An empty
									// response is then replaced by the last cached locale JSON,
									// whose "version" is stored under "locale".
									LocalisationDataProcessor.parseJson(result);
									
									 if (!result.equals("")) {
										SharedPreferences.Editor ed = mLastEventDetails.edit();
										ed.putString("mLastLocaleResult", result);
										ed.commit();
									 }else{
										mLastEventDetails = getApplication().getSharedPreferences("mLastEventDetailsLastVisit",0);
										result = mLastEventDetails.getString("mLastLocaleResult", "");
									 }
								 	JSONObject jsonObject = new JSONObject(result);
								 	
								 	SharedPreferences version_spref = getSharedPreferences("version_pref01", 0);
									Editor ed = version_spref.edit();
									ed.putString("locale",jsonObject.getString("version"));
									ed.commit();
										
								}catch(Exception e){
								}
								}
								}).start();
							
							// Starts right away, so graphics and the locale request run at the
							// same time.
							callGraphicsAPI();
						} catch (Exception e) {
						}
					}
				});
			}
		};
		thread.start();
	}
	
	/**
	 * Returns "login_required" from the last object in "data"; for example, objects with "n" then
	 * "y" return "y". It also stores registration, shade, color, locale, entry message and logo
	 * values from that object into fields. Each key is read in its own try, so a missing key keeps
	 * the previous value. Invalid JSON returns null.
	 */
	public String getEventLoginFromJSON(String json) {
		String ret=null;
		try {
			 
			JSONArray jArray = new JSONObject(json).getJSONArray("data");
			
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					try {
						ret = jObject.getString("login_required").trim();// for
																			// event
																			// Login
					} catch (Exception e) {
					}
					try {
						registration_required = jObject.getString("registration_required").trim();// for
																			// event
																			// Register
					} catch (Exception e) {
					}
					
					try {
						colorTheme = jObject.getString("menu_icon_shade").trim()	;
					} catch (Exception e) {
					}
					
					try {
						GridHome.event_color = jObject.getString("color_theme").trim();
					} catch (Exception e) {
						Log.e("EventList", "Exception :" + e);
					}
					
					try{
						localeNameValue = jObject.getString("locale").trim();// for locale name
						// The locale is also saved through Preferences, which uses this activity
						// as context.
						Preferences.getInstance(this).setLocale(localeNameValue);
					}catch(Exception e){}
					
					try {
					app_entry_message = jObject.getString("app_entry_message").trim();
					} catch (Exception e) {
					}
					try {
					web_logo_image = jObject.getString("web_logo_image").trim();
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	// for GRAPHICS
	public void callGraphicsAPI() {
		// Emptied first so the checks below do not act on the details response left by
		// callEventDetailsApi.
		eventResult = "";
		try{
			GridHome.ut_obj.callProgressDialog("Loading Event...", this);
			}catch(Exception e){}
		Thread thread = new Thread() {
			public void run() {
				String eventUrl = "https://api.eventhost.example/conf/v1/main/event_graphics.php" + "?event_id="+ ConstantData.EVENT_Id + "&format=json";
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if (GridHome.ut_obj.checkInternetConection(EventList.this)) {
					
					eventResult = GridHome.ut_obj.postData(eventUrl, nameValuePairs, EventList.this);
					// Sponsor splash screen
					
						String sponsorSplashURL = SamplePushActivity.mContext.getString(R.string.sponsor_splash_url) + ConstantData.EVENT_Id + "&format=json";
						
						String response = GridHome.ut_obj.postData(sponsorSplashURL, new ArrayList<NameValuePair>(),SamplePushActivity.mContext);
						if(response !=null){
							SponsorUtility splashUtility = new SponsorUtility();
							splashUtility.imageDownload(response,EventList.this);					
					}

				} else {
					GridHome.ut_obj.showMessage("Connection Unavailable","Some features of the app may not be available!", EventList.this);
				}
				try {
					if (!eventResult.equals("")) {
						// The graphics version goes under "graphics" in version_pref01, next to
						// "event" and "locale".
						SharedPreferences spref1 = getSharedPreferences("version_pref01", 0);
						String version = "";
						try {
							version = ConstantData.getVersion(eventResult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Editor  ed = spref1.edit();
						ed.putString("graphics", version);
						ed.commit();
					}
					AppDataProcessor adp = new AppDataProcessor();
					
					try {
						AppDataProcessor.AppDesingDataHelper ad = adp.new AppDesingDataHelper(getApplicationContext());
						// The stored design rows are deleted before the new ones are inserted, so
						// images from the previous event are removed.
						ad.deleteAll();
						splashimage = null;
					} catch (Exception e) {
					}

					try {
						appDesingList = adp.getAppDesignListFromJSON(eventResult);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Eight image kinds are stored for each design entry. A
					// ClientProtocolException or IOException skips the rest of that entry, and the
					// loop goes on to the next one.
					for (AppDesignData s : appDesingList) {
					try {
						adp.callInsertion("splash",s.getSplash_image(), EventList.this);
						adp.callInsertion("main_bg", s.getApp_main_bg(),	EventList.this);
						adp.callInsertion("main_header",s.getMain_app_header(), EventList.this);
						adp.callInsertion("inner_bg",s.getInner_bg(), EventList.this);
						adp.callInsertion("header", s.getApp_header(),	EventList.this);
						adp.callInsertion("back_button",s.getApp_back_button(), EventList.this);
						adp.callInsertion("dashboard_button",s.getApp_dashboard_button(), EventList.this);
						adp.callInsertion("detail_screen",s.getApp_detail_screen(), EventList.this);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				// Runs on this worker thread after the try block, so the images are reloaded and
				// the handler is signalled even when the download steps failed.
				setAppImageFromDB();
				// eventListhandler was created on the main thread in onCreate, so message 0 is
				// handled there and ends the load chain.
				eventListhandler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	
	/**
	 * Loads the stored rows into AppDataProcessor.dad, then decodes each one into the GridHome
	 * drawable chosen by its temp id. If loading fails it returns early, leaving the old drawables
	 * as they are.
	 */
	public void setAppImageFromDB() {
		try {
			AppDataProcessor adp = new AppDataProcessor();
			adp.getJSONStringFromDB(this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// Six drawables are set to null first, so an image the new event lacks does not carry
			// over from the previous event.
			GridHome.app_background_image = null;
			GridHome.app_back_button = null;
			GridHome.app_dashboard_button = null;
			GridHome.app_header_image_BD = null;
			GridHome.main_app_header_image_BD = null;
			GridHome.main_bg_image_BD = null;
			for (DesignApplicationData add : AppDataProcessor.dad) {
				String ImageName = add.getTemp_id();
				// Each id maps to one GridHome field. "splash" rows are stored by callGraphicsAPI
				// but not decoded here. An exception stops the loop, so later rows are not
				// applied.
				if (ImageName.equals("main_bg")) {
					byte[] main_bg_image = add.getTemp_image();
					
					Resources res = getResources();
					GridHome.main_bg_image_BD =new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image,0,main_bg_image.length));
				}
				if (ImageName.equals("main_header")) {
					byte[] main_app_header_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.main_app_header_image_BD = new BitmapDrawable(res,BitmapFactory.decodeByteArray(main_app_header_image, 0, main_app_header_image.length));
				}
				if (ImageName.equals("header")) {
					byte[] app_header_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_header_image_BD = new BitmapDrawable(res,BitmapFactory.decodeByteArray(app_header_image, 0, app_header_image.length));
				}
				if (ImageName.equals("inner_bg")) {
					byte[] app_inner_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_background_image =  new BitmapDrawable(res, BitmapFactory.decodeByteArray(app_inner_image,0,app_inner_image.length));
				}
				if (ImageName.equals("back_button")) {
					byte[] app_back_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_back_button = new BitmapDrawable(res,BitmapFactory.decodeByteArray(app_back_image, 0, app_back_image.length));
				}
				if (ImageName.equals("dashboard_button")) {
					byte[] app_dashboard_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_dashboard_button = new BitmapDrawable(res,BitmapFactory.decodeByteArray(app_dashboard_image, 0,app_dashboard_image.length));
				}
				if (ImageName.equals("detail_screen")) {
					byte[] detail_screen = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_detail_screen = new BitmapDrawable(res,BitmapFactory.decodeByteArray(detail_screen, 0,detail_screen.length));
				}
			}

		} catch (Exception e) {
		}
	}


}
