/*
 * Runs the sign-in screen for an event. It labels the form with localized strings, posts the email
 * and confirmation code with event, organization and device identifiers on a worker thread, and on
 * success stores the returned attendee record in several preference stores. onCreate copies the
 * launch extras into routing fields. The login thread hands off to loadFriends, which optionally
 * loads chat friends first and then calls onPostAfterExceution; that method sends the presence
 * status and picks one destination from those fields in a fixed order. The back button, Cancel and
 * the system back key share one exit routing, and static state in GridHome, ConstantData and
 * EventList is read and written throughout.
 */
package com.torbevo;

import static com.torbevo.GridHome.ut_obj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.torbevo.activity_feed.PostStatusActivity;
import com.torbevo.activity_feed.activity.ActivityFeed;
import com.torbevo.activity_feed.activity.CommentActivity;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.api.SessionNotesAPIs.SessionNotesAPI;
import com.torbevo.data.AppDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.DiscussionWebActivity;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.QRMenuState;
import com.torbevo.data.SessionNotesData;
import com.torbevo.data.Utility;
import com.torbevo.leaderboard.LeaderboardActivity;
import com.torbevo.meeting.MyInvitationsListActivity;
import com.torbevo.meeting.MyScheduleListActivity;
import com.torbevo.meeting.NewMeetingActivity;
import com.torbevo.notes.MyNotesListActivity;
import com.torbevo.notes.ToDoListActivity;
import com.torbevo.pubnub.HomeTabScreen;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.PubNubService;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnub.apicalls.SetPresenceStatus;
import com.torbevo.pubnubcore.TaskComplete;
import com.torbevo.sponsorsplash.SponsorSplashActivity;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginPageActivity extends Activity {
	
	/**
	 * Created during construction on the main thread; the login thread posts the
	 * invalid-credentials message through it so the dialog is shown on the UI thread.
	 */
	Handler hand = new Handler();
	public static List<Cookie> cookies=null;

	/**
	 * Used by showMessage and by the non-chat branch of loadFriends to move work from the login
	 * thread back to the main thread.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Raw body of the login response, written on the worker thread. When the connectivity check
	 * fails it keeps its earlier value (null on a first attempt), so parsing and the equals check
	 * below throw into their catch blocks.
	 */
	String eventResult;
	/**
	 * Reset to 0 before each parse, so a response without status_code is handled like an accepted
	 * one.
	 */
	int code = 0;
	/**
	 * "yes" (any case) sends every exit path back to EventList.
	 */
	String fromEventList="";
	/**
	 * Passed unchanged to whichever splash screen the default route opens.
	 */
	String app_entry_message="";
	String fromSplash = "";
	/**
	 * Each string flag below holds "y" or "n"; onCreate turns a missing extra into "n" so later
	 * equalsIgnoreCase calls never see null.
	 */
	String fromMapSpeakerListDetails="n";
	public static Cookie cookies_EventId;
	public static Cookie cookies_ORGId;
	public static Cookie cookies_attId;
	boolean attendee_page;
	String comingPageName = "";
	String fromMapAttendeeListDetails="n";
	String sName="";
	String sReceiverID="";
	String toMapWebActivity="n";
	String toDiscussionWebActivity="n";
	/**
	 * Same "y"/"n" convention; each is normalized to "n" in onCreate.
	 */
	String toMynotesActivity,toTodoActivity;
	/**
	 * The map and link fields are filled only by the link extras whose flag is "y". When several
	 * are "y", the block read last in onCreate wins.
	 */
	String mapName="";
	String mapURL="";
	String mapInteractive="n";
	String mapParamId = "";
	String sessionId = "";
	/**
	 * Passed to openFile; 1 opens the document after a successful download, any other value only
	 * reports that it was downloaded.
	 */
	int mCode;
	String fromMapSessionDetail;
	String fromSessionLink;
	/**
	 * Boolean routing flags read from the extras; onPostAfterExceution acts on the first one that
	 * is true, in its own fixed order.
	 */
	boolean sch_page, my_sch_page, newMeeting, viewMeeting, myAccount,messages,qrcode, connectFeature, isForLeaderboard;
	private boolean chat_page;
	boolean survey_page;
	boolean fromGame, from_i2i,fromPhotoGallery;
	/**
	 * Only "y" (any case) keeps the registration button and its label visible.
	 */
	String registration_required;
	String appBgColor;
	int appBgColorCode;
	Handler handler;
	Button loginBtn;
	WebView mesWebView;
	private boolean isForPost;
	boolean isFromActivityFeed,isFromCommentList;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginpage);
		handler = new Handler();
		 // getExtras returns null when the intent carries no extras; the flags then keep their
		 // false defaults. getBoolean also returns false for a missing key.
		 Bundle extras = getIntent().getExtras();
		if(extras !=null){
			try
			{
				sch_page = extras.getBoolean("sch_page");
			}catch(Exception e){}
			try
			{
				fromPhotoGallery = extras.getBoolean("fromPhotoGallery");
			}catch(Exception e){}
			try
			{
				my_sch_page = extras.getBoolean("my_sch_page");
			}catch(Exception e){}
			try
			{
				newMeeting = extras.getBoolean("newMeeting");
			}catch(Exception e){}
			try
			{
				viewMeeting = extras.getBoolean("viewMeeting");
			}
			catch(Exception e){} 
			try
			{
				attendee_page = extras.getBoolean("attendee_page");
			}
			catch(Exception e){}
			try{
				myAccount = extras.getBoolean("myAccount");
			}
			catch(Exception  e){}
			try{
				messages = extras.getBoolean("messages");
			}catch(Exception e){}
			try
			{
				survey_page = extras.getBoolean("survey_page"); 
			}
			catch(Exception e){}
			
			// These three flags are reset to false explicitly if the read throws.
			try{
				fromGame = extras.getBoolean("fromGame");
			}catch(Exception e){
				fromGame = false;	
			}
			try{
				qrcode = extras.getBoolean("qrcode");
			}catch(Exception e){
				qrcode = false;	
			}
			try{
				from_i2i = extras.getBoolean("from_i2i"); 
			}catch(Exception e){
				from_i2i = false;	
			}
			try
			{
				// Normalized to "" so the exit handlers can call equalsIgnoreCase on it without a
				// null check.
				comingPageName = extras.getString("comingPageName");
				if(comingPageName == null)
					comingPageName = "";
			}
			catch(Exception e){}
			try{
				chat_page = extras.getBoolean("chat_page");
			}catch(Exception e){}
			try {
				connectFeature = extras.getBoolean("connect_btn");
			}
			catch (Exception e) {
			}
			try {
				isForLeaderboard = extras.getBoolean("leaderboard");
			}
			catch (Exception e) {
			}
			try {
				isFromActivityFeed = extras.getBoolean("activity_feed");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				isForPost = extras.getBoolean("my_post");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			try {
				isFromCommentList = extras.getBoolean("fromComment");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}	
		TextView user_name = (TextView) findViewById(R.id.user_name);
		user_name.setText(LocalisationDataProcessor.EMAIL);
		TextView password_text = (TextView) findViewById(R.id.password_text);
		password_text.setText(LocalisationDataProcessor.PASSWORD);
		
		TextView forgot_password = (TextView) findViewById(R.id.forgot_password);
		forgot_password.setText(LocalisationDataProcessor.FORGOT_PASSWORD);
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags the view already had and adds only
		// the underline.
		forgot_password.setPaintFlags(forgot_password.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG); 
		
		final EditText userName = (EditText) findViewById(R.id.userName);
		userName.setHint(LocalisationDataProcessor.USER_NAME);
		
		final EditText pwd = (EditText) findViewById(R.id.pwd);
		pwd.setHint(LocalisationDataProcessor.PASSWORD);
		
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setText(LocalisationDataProcessor.SIGN_IN);
		
		Intent intent = getIntent();	
		registration_required = intent.getStringExtra("registration_required");
		try {
			fromEventList=intent.getStringExtra("fromEventList");
		} catch (Exception e) {
		}
		try
		{
			// Read from extras rather than intent; if extras is null the exception is swallowed
			// and the field keeps "".
			app_entry_message = extras.getString("app_entry_message"); 
		}
		catch (Exception e) {
		}
		
		Button loginRegisterationBtn = (Button) findViewById(R.id.loginRegisterationBtn);
		TextView registerationTextId = (TextView) findViewById(R.id.registerationTextId);
		registerationTextId.setText(LocalisationDataProcessor.NOT_REGISTERED);
		
		// With any value other than "y" both registration views are removed from the layout with
		// GONE, not just hidden.
		if(!registration_required.equalsIgnoreCase("y"))
		{
			loginRegisterationBtn.setVisibility(View.GONE);
			registerationTextId.setVisibility(View.GONE);
		}
		// The speaker and attendee blocks both copy "name" and "reciver_id" into sName and
		// sReceiverID; whichever of the two flags is "y" later uses those values.
		try {
			fromMapSpeakerListDetails=intent.getStringExtra("fromSpeakerDetailsActivity");			
			sName = intent.getStringExtra("name");
			sReceiverID = intent.getStringExtra("reciver_id");
		} catch (Exception e) {
			fromMapSpeakerListDetails = "n";
		}
		if(fromMapSpeakerListDetails == null)
			fromMapSpeakerListDetails = "n";
		
		try {
			fromMapAttendeeListDetails=intent.getStringExtra("fromMapAttendeeListDetails");			
			sName = intent.getStringExtra("name");
			sReceiverID = intent.getStringExtra("reciver_id");
			
		} catch (Exception e) {
			fromMapAttendeeListDetails = "n";
		}
		if(fromMapAttendeeListDetails == null)
			fromMapAttendeeListDetails = "n";
		
		try
		{
			// The map fields are overwritten only when this flag is "y". Example: if both this
			// flag and toMapWebActivity are "y", mapName ends up with the "name" extra, because
			// that block runs later.
			fromMapSessionDetail = intent.getStringExtra("fromMapSessionDetail");
			if(fromMapSessionDetail != null && fromMapSessionDetail.equalsIgnoreCase("y"))
			{
				mapName=intent.getStringExtra("mapName");
				mapURL  = intent.getStringExtra("mapUrl");
				mapInteractive = intent.getStringExtra("mapIntractive");
				mapParamId = intent.getStringExtra("MapParamId");				
			}
		}
		catch (Exception e) {
			fromMapSessionDetail = "n";
		}
		if(fromMapSessionDetail == null)
			fromMapSessionDetail = "n";
		
		try
		{
			fromSessionLink = intent.getStringExtra("fromSessionLink");
			if(fromSessionLink != null && fromSessionLink.equalsIgnoreCase("y"))
			{
				mapName=intent.getStringExtra("mapName");
				mapURL  = intent.getStringExtra("mapUrl");
				sessionId = intent.getStringExtra("session_id");	
				// Defaults to 0 when absent, which makes openFile report the download instead of
				// opening the file.
				mCode = intent.getIntExtra("mCode",0);
				mapInteractive = intent.getStringExtra("mapIntractive");
			}
		}
		catch (Exception e) {
		}
		if(fromSessionLink == null)
			fromSessionLink = "n";

		
		try
		{
			toMapWebActivity = intent.getStringExtra("toMapWebActivity");
			if(toMapWebActivity != null && toMapWebActivity.equalsIgnoreCase("y"))
			{
				// This route reads the title from "name" and the session from "sessionid", unlike
				// the session-link route, which uses "mapName" and "session_id".
				mapName=intent.getStringExtra("name");
				mapURL  = intent.getStringExtra("mapUrl");
				sessionId = intent.getStringExtra("sessionid");	
				mapInteractive = intent.getStringExtra("mapIntractive");
			}
		}
		catch (Exception e) {
			toMapWebActivity = "n";
		}
		if(toMapWebActivity == null)
			toMapWebActivity = "n";
		
		try
		{
			toDiscussionWebActivity = intent.getStringExtra("toDiscussionWebActivity");
			if(toDiscussionWebActivity != null && toDiscussionWebActivity.equalsIgnoreCase("y"))
			{
				mapName=intent.getStringExtra("name");
				mapURL  = intent.getStringExtra("mapUrl");
				mapInteractive = intent.getStringExtra("mapIntractive");
			}
		}
		catch (Exception e) {
			toDiscussionWebActivity = "n";
		}
		if(toDiscussionWebActivity == null)
			toDiscussionWebActivity = "n";
		
		try
		{
			toMynotesActivity = intent.getStringExtra("toMynotesActivity");
		}
		catch (Exception e) {
			toMynotesActivity = "n";
		}
		if(toMynotesActivity == null)
			toMynotesActivity = "n";
		
		try
		{
			toTodoActivity = intent.getStringExtra("toTodoActivity");
		}
		catch (Exception e) {
			toTodoActivity = "n";
		}
		if(toTodoActivity == null)
			toTodoActivity = "n";
		// Must run before the background is applied below, because it rebuilds
		// GridHome.app_background_image from the stored design data.
		setAppImageFromDB();
		
		View loginHeaderId=(View)findViewById(R.id.loginColorHeaderId);
		
		Utility.createGradientDrawable(loginHeaderId);		
		
		
		View loginPageInner = findViewById(R.id.MainLayoutId);
		try {
			// The background is replaced only when an "inner_bg" image was decoded; otherwise the
			// layout's own background stays.
			if(GridHome.app_background_image != null)
			{
				loginPageInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {}
		Button loginBackBtn = (Button) findViewById(R.id.loginBackButton);
		// The back button is shown only when the screen was opened for My Account or the attendee
		// list; otherwise it is GONE.
		loginBackBtn.setBackgroundDrawable(ConstantData.DASHBOARD);
		
		if(myAccount || attendee_page)
			loginBackBtn.setVisibility(View.VISIBLE);
		else
			loginBackBtn.setVisibility(View.GONE);
		loginBackBtn.setOnClickListener(new OnClickListener() {

			

			@Override
			public void onClick(View v) {
				// Exit routing order: the splash screen first, then the event list, otherwise just
				// finish. The session-detail branch and the final else both finish the same way.
				if (comingPageName.equalsIgnoreCase("NewSplashImagesActivity")) {
					Intent intent = new Intent(LoginPageActivity.this,
							NewSplashImagesActivity.class);
					startActivity(intent);
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}else if(fromEventList!=null && fromEventList.equalsIgnoreCase("yes")){
					// When the event list requires login, the stored last visit is reset (flag
					// false, empty id and name, position 0) before the list is reopened.
					if(EventList.mLoginReq.equalsIgnoreCase("y")){						
						SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);			
						Editor meEditLastVisit = mLastVisitShare.edit();
						meEditLastVisit.putBoolean("LATVISIT", false);	
						meEditLastVisit.putString("EVENT_ID", "");
						meEditLastVisit.putString("EVENT_NAME", "");
						meEditLastVisit.putInt("EVENT_POSITION",  0);
						meEditLastVisit.commit();	
					}
					// Clears the static flag on EventList before starting it again.
					EventList.fromEventPage=false;
					Intent intent = new Intent(LoginPageActivity.this,
							EventList.class);
					startActivity(intent);
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}
				else if(fromMapSessionDetail!= null && fromMapSessionDetail.equalsIgnoreCase("y"))
				{
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}else {
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}
			}
		});
		
		
		Button loginCancel = (Button) findViewById(R.id.logincancelBtn);
		loginCancel.setText(LocalisationDataProcessor.CANCEL);
		// Cancel repeats the back button's exit routing exactly.
		loginCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if (comingPageName.equalsIgnoreCase("NewSplashImagesActivity")) {
					Intent intent = new Intent(LoginPageActivity.this,
							NewSplashImagesActivity.class);
					startActivity(intent);
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}else if(fromEventList!=null && fromEventList.equalsIgnoreCase("yes")){
					if(EventList.mLoginReq.equalsIgnoreCase("y")){						
						SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);			
						Editor meEditLastVisit = mLastVisitShare.edit();
						meEditLastVisit.putBoolean("LATVISIT", false);	
						meEditLastVisit.putString("EVENT_ID", "");
						meEditLastVisit.putString("EVENT_NAME", "");
						meEditLastVisit.putInt("EVENT_POSITION",  0);
						meEditLastVisit.commit();	
					}
					EventList.fromEventPage=false;
					Intent intent = new Intent(LoginPageActivity.this,
							EventList.class);
					startActivity(intent);
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				} else if(fromMapSessionDetail!= null && fromMapSessionDetail.equalsIgnoreCase("y"))
				{
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}else {
					finish();
					ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
				}
				
			}
		});
		
		loginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				} catch (Exception e) {
				}
				
				final String userNmVal = userName.getText().toString();
				final String pwdVal = pwd.getText().toString();
				
				
				// The request is sent only when both fields are non-empty. Otherwise one of three
				// messages is shown: both fields empty, only the user name empty, or only the
				// password empty.
				if(userNmVal.length() > 0 && pwdVal.length()> 0)
				{	
					try {
						ut_obj.callProgressDialog("Please Wait...", LoginPageActivity.this);
					} catch (Exception e) {
					}
					
					// The typed credentials are saved with commit before the request, whatever the
					// outcome turns out to be.
					final SharedPreferences userpref = getApplication()
							.getSharedPreferences("userdetails", 0);
					Editor ed = userpref.edit();
					ed.putString("userName",userNmVal);
					ed.putString("pwd",pwdVal);
					ed.commit();
					// The HTTP call runs off the main thread; its UI work goes through hand,
					// showMessage or loadFriends.
					Thread t = new Thread() 
					{
						public void run() 
						{
							ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
							// Falls back to the event_id saved in "userdetails" when the static id
							// is null or empty; if none was saved, the id stays null.
							if(ConstantData.EVENT_Id == null || ConstantData.EVENT_Id.equals(""))
							{
								ConstantData.EVENT_Id = userpref.getString("event_id",null);
							}
							
							nvp.add(new BasicNameValuePair("email_address",userNmVal));
							nvp.add(new BasicNameValuePair("confirmation_code",pwdVal));
							nvp.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
							nvp.add(new BasicNameValuePair("organization_id",ConstantData.ORG_Id));
							InputMethodManager imm = (InputMethodManager)getSystemService(
						            Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
    						 imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						}
							nvp.add(new BasicNameValuePair("device_id",ConstantData.DEVICEID));
							nvp.add(new BasicNameValuePair("device_token",ConstantData.DEVICETOKEN));
							nvp.add(new BasicNameValuePair("device","android"));
							// The post goes out only after this connectivity check passes.
							if(GridHome.ut_obj.checkInternetConection(LoginPageActivity.this))
							{
								 eventResult = GridHome.ut_obj.httpPostRequestForCookies("https://conf.backend.example/conf/v1/main/login.php?format=json", nvp, LoginPageActivity.this);							 
							
							}
							  JSONObject jObj = null;
							  code=0;
							try {
								// A parse failure leaves jObj null, and a missing status_code
								// leaves code at 0.
								jObj = new JSONObject(eventResult);
							} catch (Exception e) {
							}
								
							try {
								code=jObj.getInt("status_code");
							} catch (Exception e) {
							}

							
							try {
								
								// a status_code of 1 means the credentials were rejected
								if (!eventResult.equals("") && code != 1) {
										 // Accepted path: the progress dialog is dismissed here,
										 // on the worker thread, before the response is stored.
										 GridHome.ut_obj.callProgressDialogDismiss();
								SharedPreferences userpref = getApplication()
										.getSharedPreferences("userdetails", 0);

									// "info" is written only when absent, so later logins keep the
									// first stored response. The qrcode route reads its email from
									// this saved copy.
									if(userpref.getString("info",null) == null){
										Editor ed = userpref.edit();
										ed.putString("info",eventResult);
										ed.commit();
									}

									// The first element of "data" supplies attendee_id and
									// event_id. An empty array skips all the stores below but
									// still continues to loadFriends.
									JSONArray jArray = jObj.getJSONArray("data");

									if (jArray != null) {
										if (jArray.length() > 0) {
											// The exhibitor-representative flag is recorded only
											// in the "mca" flavour.
											if("mca".equals(QRMenuState.INFOSECON_FLAVOR))
											QRMenuState.getInstence().setIsExhibRepresentative(LoginPageActivity.this,jArray.getJSONObject(0).getString("is_exhib_repersentative"));
											
											Preferences.getInstance(LoginPageActivity.this).setAttendeeId(jArray.getJSONObject(0).getString("attendee_id"));

											Preferences.getInstance(LoginPageActivity.this).setAttendeeDetail(eventResult);
											Preferences.getInstance(LoginPageActivity.this).setEventId(jArray.getJSONObject(0).getString("event_id"));
											GridHome.attId = jArray.getJSONObject(0).getString("attendee_id");
											// Also mirrors the attendee id into the private
											// "prefs_file" under "Attendee_id" through
											// PersistentConfig.
											new PersistentConfig(LoginPageActivity.this).setCookie("Attendee_id", GridHome.attId);

										}
									}
									// Routing continues only with a network connection; otherwise
									// the dialog is closed and an offline toast is shown.
									if (Utils.haveNetwork(LoginPageActivity	.this)) {
										loadFriends();    
									} else {
										ut_obj.callProgressDialogDismiss();
										Toast.makeText(LoginPageActivity.this, "You are offline", Toast.LENGTH_SHORT).show();
									}
							
									
								} else {
									// Rejected or empty response: the dialog dismissal and the
									// message are posted to the main thread.
									hand.post(new Runnable() {
										public void run() 
										{
										
											ut_obj.callProgressDialogDismiss();
											Utility ut_obj = GridHome.ut_obj;
											ut_obj.showMessage(LocalisationDataProcessor.INVALID_USERNAME_PASSWORD,LoginPageActivity.this);
								
										}
									});
								
								}
							} catch (Exception e) {
								// Any exception while handling the response, such as a null result
								// or a missing "data" array, ends here. showMessage posts the
								// error dialog to the main thread.
								showMessage("Error in connection", LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION);
							}
						}
					};
					t.start();
				}
				else if(userNmVal.length()== 0 && pwdVal.length()== 0)
				{
					GridHome.ut_obj.showMessage(LocalisationDataProcessor.LOGIN,LocalisationDataProcessor.REQUIRE_USERNAME_PASSWORD,LoginPageActivity.this);
				}
				else if(userNmVal.length()== 0)
				{
					GridHome.ut_obj.showMessage(LocalisationDataProcessor.LOGIN,LocalisationDataProcessor.REQUIRE_USERNAME,LoginPageActivity.this);
				}
				else
				{
					GridHome.ut_obj.showMessage(LocalisationDataProcessor.LOGIN,LocalisationDataProcessor.REQUIRE_PASSWORD,LoginPageActivity.this);
				}
			}
		
		});
		try
		{
			// Keeps the soft keyboard hidden when the screen first appears.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the string's bytes in the default charset as one big-endian two's-complement number
	 * and prints it as lowercase hex; the empty string returns "". Example: "AB" gives bytes 0x41
	 * 0x42, so the result is "4142".
	 */
	public String stringToHex(String arg) {
	    return (arg!=null && arg.equals(""))?"":String.format("%x", new BigInteger(arg.getBytes()));
	 
	}
	
	/**
	 * Thin wrapper over the private "prefs_file" preferences. setCookie commits synchronously, and
	 * getCookieString returns "" for a key never set.
	 */
	public class PersistentConfig {
		  private static final String PREFS_NAME = "prefs_file";
		  private SharedPreferences settings;
		  public PersistentConfig(Context context) {
		    settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		  }
		  public String getCookieString(String Name) {
		    return settings.getString(Name, "");
		  }
		  public void setCookie(String Name, String cookie) {
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putString(Name, cookie);
		    editor.commit();
		  }
		}
			

	/**
	 * Can be called from any thread because the dialog is built in a runnable posted to mHandler.
	 * It dismisses the progress dialog first, and its OK button only closes the alert.
	 */
	public void showMessage(final String title,final String message )
	{
		mHandler.post(new Runnable() {
			public void run() {
				
				try
				{
					GridHome.ut_obj.callProgressDialogDismiss();
					AlertDialog.Builder b = new AlertDialog.Builder(LoginPageActivity.this);
					AlertDialog a = b.create();
					a.setTitle(title);
					a.setMessage(message);
					a.setButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					a.show();
				}catch(Exception e)
				{e.printStackTrace();}
			}
		});
	 }
	/**
	 * Same splash and event-list routing as the buttons, but finish runs on every path. If
	 * fromEventList is null the comparison throws, and the catch block still finishes with the
	 * animation.
	 */
	public void onBackPressed() {
		try {
			if (comingPageName.equalsIgnoreCase("NewSplashImagesActivity")) {
				Intent intent = new Intent(LoginPageActivity.this,
						NewSplashImagesActivity.class);
				startActivity(intent);
			} else if (fromEventList.equalsIgnoreCase("yes")) {
				if(EventList.mLoginReq.equalsIgnoreCase("y")){						
					SharedPreferences mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0);			
					Editor meEditLastVisit = mLastVisitShare.edit();
					meEditLastVisit.putBoolean("LATVISIT", false);	
					meEditLastVisit.putString("EVENT_ID", "");
					meEditLastVisit.putString("EVENT_NAME", "");
					meEditLastVisit.putInt("EVENT_POSITION",  0);
					meEditLastVisit.commit();	
				}
				EventList.fromEventPage=false;
				Intent intent = new Intent(LoginPageActivity.this,
						EventList.class);
				startActivity(intent);
			}
			finish();
			ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
		} catch (Exception e) {
			finish();
			ut_obj.callShowAnimationOutToIn(LoginPageActivity.this);
		}
	}
	/**
	 * Opens SettingClassActivity with loginPage true; callRegisterations opens the same activity
	 * with false plus a registration URL built from ConstantData.EVENT_Id.
	 */
	public void callForgotPasswordLink(View v){
		Intent forgetPasswordIntent = new Intent(this, SettingClassActivity.class);
		forgetPasswordIntent.putExtra("loginPage", true);
		startActivity(forgetPasswordIntent);
		ut_obj.callShowAnimationInToOut(LoginPageActivity.this);

	}
	public void callRegisterations(View v) {	
		
		final String bannerGotoUrl="https://www.eventapp.example/events/register.php?event_id="+ConstantData.EVENT_Id+"&app=iphone";
		Intent bannerGoToIntent = new Intent(LoginPageActivity.this, SettingClassActivity.class);
		bannerGoToIntent.putExtra("loginPage", false);
		bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
		startActivity(bannerGoToIntent);
		ut_obj.callShowAnimationInToOut(LoginPageActivity.this);

	}
	/**
	 * Loads the design records into AppDataProcessor.dad, clears six GridHome drawables and
	 * decodes one image for each known temp_id. If loading fails it returns early and keeps the
	 * previous drawables. app_detail_screen is not cleared first, so it keeps its old value when
	 * no "detail_screen" record exists. An exception part-way through stops the loop, leaving
	 * later images null.
	 */
	public void setAppImageFromDB()
	{
		try
		{
			AppDataProcessor adp = new AppDataProcessor();
			adp.getJSONStringFromDB(LoginPageActivity.this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			GridHome.app_background_image = null;
			GridHome.app_back_button = null;
			GridHome.app_dashboard_button = null;
			GridHome.app_header_image_BD = null;
			GridHome.main_app_header_image_BD = null;
			GridHome.main_bg_image_BD = null;
			for(DesignApplicationData add : AppDataProcessor.dad)
			{
				String ImageName = add.getTemp_id();
				if( ImageName.equals("main_bg"))
				{
					byte[] main_bg_image = add.getTemp_image();
					Resources res = getResources();						
					GridHome.main_bg_image_BD = new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
				}
				if( ImageName.equals("main_header"))
				{
					byte[] main_app_header_image = add.getTemp_image();
					Resources res = getResources();						
					GridHome.main_app_header_image_BD = new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_app_header_image, 0, main_app_header_image.length));
				}
				if( ImageName.equals("header"))
				{
					byte[] app_header_image = add.getTemp_image();
					Resources res = getResources();						
					GridHome.app_header_image_BD = new BitmapDrawable(res, BitmapFactory.decodeByteArray(app_header_image, 0, app_header_image.length));
				}
				if( ImageName.equals("inner_bg"))
				{
					byte[] app_inner_image = add.getTemp_image();
					Resources res = getResources();
					GridHome.app_background_image = new BitmapDrawable(res, BitmapFactory.decodeByteArray(app_inner_image, 0, app_inner_image.length));
				}
				if( ImageName.equals("back_button"))
				{
					byte[] app_back_image = add.getTemp_image();
					Resources res = getResources();						
					GridHome.app_back_button = new BitmapDrawable(res, BitmapFactory.decodeByteArray(app_back_image, 0, app_back_image.length));
				}
				if( ImageName.equals("dashboard_button"))
				{
					byte[] app_dashboard_image = add.getTemp_image();
					Resources res = getResources();						
					GridHome.app_dashboard_button = new BitmapDrawable(res, BitmapFactory.decodeByteArray(app_dashboard_image, 0, app_dashboard_image.length));
				}
				if( ImageName.equals("detail_screen"))
				{
					byte[] detail_screen = add.getTemp_image();
					Resources res = getResources();						
					GridHome.app_detail_screen = new BitmapDrawable(res, BitmapFactory.decodeByteArray(detail_screen, 0, detail_screen.length));
				}
			}		
		
		}catch (Exception e) {
		}
	}
	/**
	 * Shared between the download thread, which writes it, and the runnable posted to handler,
	 * which reads it after the write.
	 */
	int resultCode;
	/**
	 * Routes a session resource by file extension: "ppt" is always downloaded, "pdf" is downloaded
	 * above FROYO and shown in MapWebActivity otherwise, and any other type is shown in
	 * MapWebActivity. Download result codes: 0 asks for an sdcard, 1 or 2 mean success, 3 is a
	 * failure, and 4 shows a connection dialog unless the activity is finishing.
	 */
	public void openFile(final int mCode, final String map_name, final String map_url, final String mSessionID, String mapInteractive)
	{
		// The extension is everything after the last dot. Example: ".../deck.ppt" gives ".ppt" and
		// then "ppt". A URL without a dot makes substring throw.
		String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
		final String type = file_ext.substring(1, file_ext.length());

		
		SQLiteDatabase db = openOrCreateDatabase("torbevo07.db",Context.MODE_PRIVATE,null);
		
		try {
			// Deletes any stored row for this URL in downloadedFiles before downloading again.
			db.delete("downloadedFiles","fileUrl =?", new String[]{map_url});
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(type.equals("ppt"))
		{
			Thread t = new Thread()
			{
				public void run()
				{
					resultCode = Utility.downloadFile(LoginPageActivity.this, map_name.trim(), map_url.trim(), type, mSessionID);
					
					handler.post(new Runnable()
					{				
						public void run() 
						{
							if(resultCode == 0)
							{
								Toast.makeText(LoginPageActivity.this, "Please insert a sdcard first.", Toast.LENGTH_SHORT).show();
								finish();
							}
							else if(resultCode == 1 || resultCode == 2)
							{
								if(mCode == 1)
								{
									try
									{
										// The local name is the URL's last path segment without
										// its extension plus "-" and the session id. Example:
										// ".../deck.ppt" with session "7" becomes "deck-7.ppt"
										// under "Session Resources".
										String fName = map_url.substring(map_url.lastIndexOf("/") +1, map_url.lastIndexOf("."))+"-"+mSessionID;
										File mFile = new File("/sdcard/MCA" + File.separator + "Session Resources"+File.separator+fName+"."+type);
										
										// In the ppt branch, opening the file does not finish this
										// activity; the pdf branch below finishes after opening.
										Utility.openDoc(LoginPageActivity.this, mFile);
									}
									catch (Exception e) {
										Toast.makeText(LoginPageActivity.this, "Unable to load file", Toast.LENGTH_SHORT).show();
										finish();
									}
								}
								else
								{
									Toast.makeText(LoginPageActivity.this, "File successfully downloaded.", Toast.LENGTH_SHORT).show();
									finish();
								}						
							}
							else if(resultCode == 3)
							{
								Toast.makeText(LoginPageActivity.this, "Unable to download file", Toast.LENGTH_SHORT).show();
								finish();
							}
							else if(resultCode == 4 && !isFinishing())
							{
								AlertDialog.Builder b = new AlertDialog.Builder(LoginPageActivity.this);
								b.setTitle("Connection Unavailable");
								b.setMessage("Some features of app may not work.");
								b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface arg0, int arg1) 
									{
										finish();
									}
								});
								b.show();
							}
						}
					});
				}
			};
			t.start();
		}
		else if(type.equals("pdf"))
		{
			if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO)
    		{
				String mapparam_id="";
   	    		try {
   	    			
   	    			// Takes the text after the last "=". Example: "...?id=42" gives "42"; with no
   	    			// "=", lastIndexOf returns -1 and the whole URL is kept.
   	    			mapparam_id = map_url.substring(map_url.lastIndexOf("=") +1, map_url.length()).toString();
				} catch (Exception e) {}
   	    		Intent mapIntent = new Intent(LoginPageActivity.this, MapWebActivity.class);
   	    		mapIntent.putExtra("name", map_name);
   	    		mapIntent.putExtra("mapUrl", map_url);
   	    		mapIntent.putExtra("MapParamId", mapparam_id);
   	    		mapIntent.putExtra("mapIntractive", mapInteractive);
   	    		MapWebActivity.Ismap = true;
    			startActivity(mapIntent);
    			GridHome.ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
    			finish();
   	    	}
			else
			{
				Thread t = new Thread()
				{
					public void run()
					{
						resultCode = Utility.downloadFile(LoginPageActivity.this, map_name.trim(), map_url.trim(), type, mSessionID);
						
						handler.post(new Runnable()
						{				
							public void run() 
							{
								if(resultCode == 0)
								{
									Toast.makeText(LoginPageActivity.this, "Please insert a sdcard first.", Toast.LENGTH_SHORT).show();
									finish();
								}
								else if(resultCode == 1 || resultCode == 2)
								{
									if(mCode == 1)
									{
										try
										{
											
											String fName = map_url.substring(map_url.lastIndexOf("/") +1, map_url.lastIndexOf("."))+"-"+mSessionID;
											File mFile = new File("/sdcard/MCA" + File.separator + "Session Resources"+File.separator+fName+"."+type);
											
											Utility.openDoc(LoginPageActivity.this, mFile);
											finish();
											ut_obj.callShowAnimationInToOut(LoginPageActivity.this);		
										}
										catch (Exception e) {
											Toast.makeText(LoginPageActivity.this, "Unable to load file", Toast.LENGTH_SHORT).show();
											finish();
										}
									}
									else
									{
										Toast.makeText(LoginPageActivity.this, "File successfully downloaded.", Toast.LENGTH_SHORT).show();
										finish();	
									}						
								}
								else if(resultCode == 3)
								{
									Toast.makeText(LoginPageActivity.this, "Unable to download file.", Toast.LENGTH_SHORT).show();
									finish();
								}
								else if(resultCode == 4 && !isFinishing())
								{
									AlertDialog.Builder b = new AlertDialog.Builder(LoginPageActivity.this);
									b.setTitle("Connection Unavailable");
									b.setMessage("Some features of app may not work.");
									b.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
										
										public void onClick(DialogInterface arg0, int arg1) 
										{
											finish();
										}
									});
									b.show();
								}
							
							}
						});
					}
				};
				t.start();	
			}
		}
		else
		{
			String mapparam_id="";
			try {
				mapparam_id = map_url.substring(map_url.lastIndexOf("=") +1, map_url.length()).toString();
			} catch (Exception e) {}
			Intent mapIntent = new Intent(LoginPageActivity.this, MapWebActivity.class);
			mapIntent.putExtra("name", map_name);
			mapIntent.putExtra("mapUrl", map_url);
			mapIntent.putExtra("MapParamId", mapparam_id);
			mapIntent.putExtra("mapIntractive", mapInteractive);
			MapWebActivity.Ismap = true;
			startActivity(mapIntent);
			GridHome.ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			finish();
		}
	
	}

	
	
	
	/**
	 * Called from the login worker thread. With chat enabled, RequestFriends runs, and its
	 * completion callback dismisses the dialog, marks the user logged in, starts PubNubService and
	 * then routes. Without chat, routing is posted to the main thread.
	 */
	private void loadFriends() {

		
		if(ConstantData.isChatEnable)
		{
			Log.e("Request Friend API", " From LoginActivity");
			RequestFriends mRequestTask = new RequestFriends(LoginPageActivity.this, new TaskComplete(){

				@Override
				public void onTaskComplete() {
					try
					{
						GridHome.ut_obj.callProgressDialogDismiss();

					}
					catch (Exception e) {
					}
					try
					{
						Prefrences.getPrefrences(LoginPageActivity.this).setLoggedStatus(true);
					}catch(Exception e){}

					startService(new Intent(LoginPageActivity.this, PubNubService.class));

					onPostAfterExceution();

				}

				@Override
				public void onTaskCompleteResponse(String mResponse) {

				}
			});

			try {
				// From Honeycomb on, the task is placed explicitly on the thread-pool executor
				// instead of the default serial one.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}else{
					mRequestTask.execute(new Void[0]);
				}
			} catch (Exception e) {
				GridHome.ut_obj.callProgressDialogDismiss();
			}
		}
		else
		{
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					onPostAfterExceution();
				}
			});
		}	
	}

	/**
	 * Sends the presence status first and then opens exactly one destination: the first true flag
	 * in this chain wins. Example: with my_sch_page and messages both set, only
	 * MyScheduleListActivity opens. The viewMeeting and survey_page branches leave this screen
	 * open.
	 */
	private void onPostAfterExceution()
	{
		Log.i("PostExecutionCalled", "method called");
		callStatusApi();
		if(sch_page)
		{
			// sch_page needs no new screen: it only finishes and sets GridHome.Ismsgcout.
			finish();
			GridHome.Ismsgcout = true;
		}else if(my_sch_page)
		{
			Intent myScheduleListIntent = new Intent(this, MyScheduleListActivity.class);
			startActivity(myScheduleListIntent);
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			finish();
		}else if(newMeeting)
		{
			// The new-meeting screen opens only when the attendee is not hidden, but this screen
			// finishes in either case.
			if(!com.torbevo.activity_feed.Utility.isAttendeeHidden(this))
			{
				Intent myScheduleListIntent = new Intent(this, NewMeetingActivity.class);
				startActivity(myScheduleListIntent);
				ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			}
			finish();
		}
		else if(fromPhotoGallery)
		{
			Intent intent = new Intent(LoginPageActivity.this, PhotoGalleryGridView.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(viewMeeting)
		{
			// Sets the static page marker and clears the update flag before starting the
			// invitations list.
			MyScheduleListActivity.currentPage="myInvitation";
			ConstantData.ifToUpdateMeetingData = false;
			Intent in=new Intent(this, MyInvitationsListActivity.class);
			startActivity(in);
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(fromMapSpeakerListDetails.equalsIgnoreCase("y"))
		{
			MessagesActivity.cancelInbox = false;
			Intent messagesReplyIntent = new Intent(this, MessagesReplyToSpeakerActivity.class);
			messagesReplyIntent.putExtra("name", sName);
			messagesReplyIntent.putExtra("title", "");
			messagesReplyIntent.putExtra("reciver_id", sReceiverID);
			messagesReplyIntent.putExtra("thread_id", "");
			startActivity(messagesReplyIntent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(fromMapAttendeeListDetails.equalsIgnoreCase("y"))
		{
			MessagesActivity.cancelInbox = false;
			Intent messagesReplyIntent = new Intent(this, MessagesReplyActivity.class);
			messagesReplyIntent.putExtra("name", sName);
			messagesReplyIntent.putExtra("title", "");
			messagesReplyIntent.putExtra("reciver_id", sReceiverID);
			messagesReplyIntent.putExtra("thread_id", "");
			startActivity(messagesReplyIntent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(fromMapSessionDetail.equalsIgnoreCase("y"))
		{
			Intent mapIntent = new Intent(LoginPageActivity.this, MapWebActivity.class);
    		mapIntent.putExtra("name", mapName);
    		mapIntent.putExtra("mapUrl", mapURL);
    		mapIntent.putExtra("mapIntractive", mapInteractive);
    		mapIntent.putExtra("MapParamId", mapParamId);
    		MapWebActivity.Ismap = true;
			startActivity(mapIntent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(fromSessionLink.equalsIgnoreCase("y"))
		{
			openFile(mCode, mapName, mapURL, sessionId, mapInteractive);
		}
		else if(toMapWebActivity.equalsIgnoreCase("y"))
		{
			// Fetches session notes on a one-thread executor and blocks here until future.get
			// returns. It then finishes without starting another screen.
			ExecutorService mService = Executors.newFixedThreadPool(1);	
			Future <SessionNotesData> future = mService.submit(new FetchNotes());

			try {
				future.get();

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}

			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			
		}
		else if(toDiscussionWebActivity.equalsIgnoreCase("y"))
		{
			Intent mapIntent = new Intent(LoginPageActivity.this, DiscussionWebActivity.class);
    		mapIntent.putExtra("name", mapName);
    		mapIntent.putExtra("mapUrl", mapURL);
    		mapIntent.putExtra("mapIntractive", mapInteractive);
    		
			startActivity(mapIntent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(toMynotesActivity.equalsIgnoreCase("y"))
		{
			Intent intent = new Intent(LoginPageActivity.this, MyNotesListActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(toTodoActivity.equalsIgnoreCase("y"))
		{
			Intent intent = new Intent(LoginPageActivity.this, ToDoListActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}else if(attendee_page)
		{
			Intent intent = new Intent(LoginPageActivity.this, AttendeeListActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			GridHome.Ismsgcout = true;
		}else if(myAccount)
		{
			Intent intent = new Intent(LoginPageActivity.this, MyAccountActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
			GridHome.Ismsgcout = true;
		}else if(messages)
		{
			GridHome.Ismsgcout = true;
			Intent intent = new Intent(LoginPageActivity.this,MessagesActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);

		}else if(survey_page)
		{
			Intent intent = new Intent(this, SurveyListActivity.class);
			startActivity(intent);
			
		}else if(qrcode)
		{
			SharedPreferences userpref = getSharedPreferences("userdetails", 0);
			String json = userpref.getString("info",null);
			try 
			{
				// Uses the first element of the saved "info" response. An empty array leaves obj
				// null, the exception is caught, and this screen stays open.
				JSONArray jArray = new JSONObject(json).getJSONArray("data");
				JSONObject obj = null;
				if (jArray != null) 
				{
					if (jArray.length() > 0) 
					{
						obj = jArray.getJSONObject(0); 
					}
				}
				Intent in = new Intent(this, CaptureActivity.class);
				in.putExtra("attendee_id", obj.getString("email"));				
				startActivity(in);
				ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
				finish();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}else if(chat_page)
		{
			Intent intent = new Intent(LoginPageActivity.this, HomeTabScreen.class);
			intent.putExtra("index", 0);
			intent.putExtra("from", "LOGIN");
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}else if(from_i2i)
		{
		Intent intent = new Intent(LoginPageActivity.this, MatchesActivity.class);
		startActivity(intent);
		finish();
		ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}else if(fromGame)
		{
			Intent intent = new Intent(LoginPageActivity.this, GameActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(connectFeature)
		{
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(isForLeaderboard)
		{
			Intent intent = new Intent(LoginPageActivity.this, LeaderboardActivity.class);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(isFromActivityFeed && isForPost)
		{
			Intent intent = new Intent(LoginPageActivity.this, PostStatusActivity.class);
			startActivity(intent);
			finish();
		}
		else if(isFromActivityFeed && !isForPost)
		{
			// Closes the running feed and deletes "AF_Db" before opening a new ActivityFeed marked
			// fromLogin.
			FeedWatcher.getInstance().finishActivity();
			deleteDatabase("AF_Db");
			Intent intent = new Intent(LoginPageActivity.this, ActivityFeed.class);
			intent.putExtra("fromLogin", true);
			startActivity(intent);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}
		else if(isFromCommentList)
		{
			Intent goToComment = new Intent(LoginPageActivity.this, CommentActivity.class);
			// Forwards the list position (default 0) and the serialized "list_like" extra from
			// this screen's own launch intent.
			goToComment.putExtra("position", getIntent().getIntExtra("position", 0));
			goToComment.putExtra("list_like",
					getIntent().getSerializableExtra("list_like"));
			startActivity(goToComment);
			finish();
			ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
		}

		else
		{
			Log.i("PostExecutionCalled", "else case");
			try 
			{
				// Default route: uses the splash image cached on EventList. If none is cached, it
				// tries to decode a "splash" record from the design data, and without one it opens
				// SponsorSplashActivity.
				if(EventList.splashimage != null)
				{

					Intent intent = new Intent(LoginPageActivity.this,
							EventSpecificSplash.class);																		
					intent.putExtra("app_entry_message", app_entry_message);
					startActivity(intent);
					finish();
					ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
				}
				else if(EventList.splashimage == null)
				{
					try
					{
						AppDataProcessor adp=new AppDataProcessor();
						adp.getJSONStringFromDB(LoginPageActivity.this);

						for(DesignApplicationData add : AppDataProcessor.dad)
						{
							if(add.getTemp_id().equals("splash"))
							{
								byte[] main_bg_image = add.getTemp_image();
								Resources res = getResources();						
								EventList.splashimage = new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
								// Stops at the first "splash" record, so later duplicates are
								// ignored.
								break;
							}

						}

					}catch(Exception e)
					{}	

					if(EventList.splashimage != null)
					{
						Intent intent = new Intent(LoginPageActivity.this,
								EventSpecificSplash.class);																		
						intent.putExtra("app_entry_message", app_entry_message);
						startActivity(intent);
						finish();
						ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
					}
					else
					{
						Intent GridHomeIntent = new Intent(LoginPageActivity.this, SponsorSplashActivity.class);
						GridHomeIntent.putExtra("app_entry_message", app_entry_message);	
						startActivity(GridHomeIntent);
						GridHome.Ismsgcout = true;
						finish();
						ut_obj.callShowAnimationInToOut(LoginPageActivity.this);
					}
				}
			} 
			catch (Exception e) 
			{
				Log.i("exception", e.toString());
			}
		}
	}

	public void callStatusApi() 
	{
		// Sends presence status "1", but only when a network is available; any failure to start
		// the task is ignored.
		SetPresenceStatus mRequestTask = new SetPresenceStatus(LoginPageActivity.this, "1");
		boolean haveNetwork =Utils.haveNetwork(LoginPageActivity.this);
		try
		{
			if(haveNetwork)
			{
				if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB)
				{
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				else
				{
					mRequestTask.execute(new Void[0]);
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}

	
	/**
	 * Runs SessionNotesAPI.fetchNotes on the executor thread and always returns null; the caller
	 * uses the future only to wait for the fetch to finish.
	 */
	public class FetchNotes implements Callable<SessionNotesData>{
		
		@Override
		public SessionNotesData call() throws Exception {
			SessionNotesAPI mNotesAPI = new SessionNotesAPI(LoginPageActivity.this);
			mNotesAPI.fetchNotes();

			return null;	
		}

	}
}
