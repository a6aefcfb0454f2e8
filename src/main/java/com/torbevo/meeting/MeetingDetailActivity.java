/*
 * Shows one meeting's details: title, date, time range, location, description, an organizer row
 * and an invitee list with each invitee's status. The meeting is either fetched from the server on
 * a worker thread when a "meeting_id" extra is present, or taken from a parcelable "meetingData"
 * extra; both paths end in setMeetingData on the main thread. Every network call follows the same
 * pattern: show a progress dialog, post a form on a new thread, store the reply in a field, then
 * hand it to the main thread through the field handler. The static meetingData and display flags
 * are shared with other meeting screens. Edit, delete and the back paths navigate according to
 * ConstantData.MEETING_TAB.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MeetingDetailActivity extends Activity {
	
	/**
	 * Filled in by setMeetingData once meeting data is available; until then they keep whatever
	 * the layout defines.
	 */
	TextView meeting_title, meeting_date,meeting_time, meeting_location, meeting_desc;
	
	TextView tapOnSquare;
	/**
	 * Both buttons are hidden in setMeetingData when the current attendee did not create the
	 * meeting.
	 */
	Button btn_edit, btn_delete;
	
	ListView attendee_list, organizer_list;

	AttendeeInMeetingLazyAdapter adapter;
	OrganizerInMeetingLazyAdapter organizerAdapter;	
	/**
	 * Starts as an empty list in init and is reassigned to the meeting's invited-attendee records
	 * in setMeetingData before the adapter is built.
	 */
	List<MeetingAttendeeStatusData> attendeeStatus;
	
	/**
	 * Static, so it outlives this instance and other classes can read it. It is read by the edit
	 * button, sendResponse and deleteMeeting, so it must be assigned before any of them runs.
	 */
	public static MeetingData meetingData;
	/**
	 * Read from intent extras in onCreate. getStringExtra yields null for a missing extra, so
	 * these may be null on the meeting_id path. On the parcelable path they come from the first
	 * event in GridHome.eventList instead.
	 */
	public static String hide_attendee_images = "", show_attendee_sessions = "", attendee_login_required = "", color_theme = "";
	
	public ImageLoader imageLoader;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * by worker threads run on the main thread, where views and dialogs may be touched.
	 */
	Handler handler = new Handler() ;
	
	/**
	 * Progress indicator used only by callAttendeeList. The meeting calls use the separate field
	 * dialog.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Written by worker threads and read later inside the handler-posted runnables. result is
	 * shared by callMyMeeting, callMeeting and deleteMeeting, and mResult belongs to sendResponse.
	 */
	String result, mResult;
	/**
	 * Holds the description with each newline turned into "<br/>", computed in setMeetingData.
	 */
	String formatted;
	ProgressDialog dialog;
	
	View organizerLayoutId,desLayoutId,inviteesLayoutId,exhibitorDetailColorHeaderId;
	TextView headerOfOrganizer,headerOfDescription,headerOfInvitees;
	

	/**
	 * A non-empty value selects the server-fetch path in onCreate.
	 */
	String meetingId = "";
	/**
	 * Response code sent as "slot1" by sendResponse. Each showDialog button sets it just before
	 * the call.
	 */
	String status = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_meetings_details);
		
		// Must run before createGradientDrawable and before the button listeners are attached,
		// since it assigns exhibitorDetailColorHeaderId, btn_edit and btn_delete.
		init();
		
		GridHome.ut_obj.sendReports(this, "MEETING_DETAIL_VIEW");
		// Any exception while applying the shared detail-screen background is swallowed, so the
		// default layout background stays.
		try {
			View infoBack = (View) findViewById(R.id.info_details_layout);
			if(GridHome.app_detail_screen!=null)
				infoBack.setBackgroundDrawable(GridHome.app_detail_screen);
		} catch (Exception e) {
		}
		
		Utility.createGradientDrawable(exhibitorDetailColorHeaderId);
		
		// Keeps the soft keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getIntent();
		try {
			Intent in = getIntent();
			// A missing extra gives null here; the null check below routes that case to the
			// parcelable path.
			meetingId = in.getStringExtra("meeting_id");
			hide_attendee_images = in.getStringExtra("hide_attendee_images");
			show_attendee_sessions = in.getStringExtra("show_attendee_sessions");
			color_theme = in.getStringExtra("color_theme");
		} catch (Exception e1) {
		}

		// Example: meeting_id "57" triggers an asynchronous fetch, and the views fill in once the
		// reply arrives. A null or empty id reads the meeting synchronously from the extras. That
		// path throws if the intent has no extras or GridHome.eventList is empty.
		if (meetingId != null && !meetingId.equalsIgnoreCase("")) {
			callMeeting();
		} else {
			meetingData = getIntent().getExtras().getParcelable("meetingData");
			hide_attendee_images = GridHome.eventList.get(0).getHide_attendee_images();
			show_attendee_sessions = GridHome.eventList.get(0).getShow_attendee_sessions();
			color_theme = GridHome.event_color;
			setMeetingData();
		}	
		
		//sending statistical report
		GridHome.ut_obj.sendReports(this, "MEETING_DETAIL_VIEW");
		
		// The app-wide background image is applied only when one is set; any failure keeps the
		// layout default.
		View sponsorDetailInner = findViewById(R.id.sponsorDetailInner);
        try {
        	if(GridHome.app_background_image!=null)
        		sponsorDetailInner.setBackgroundDrawable(GridHome.app_background_image);
        } catch (Exception e) {
        }
        
        // The back button takes the shared back-button drawable when one is set. The try block
        // absorbs a null GridHome.app_back_button.
        Button back_btn = (Button) findViewById(R.id.exb_back_btn);
        try {
            if(!GridHome.app_back_button.equals(null))
            	back_btn.setBackgroundDrawable(GridHome.app_back_button);
		} catch (Exception e) {
		}
        
		// Same three-way navigation as onBackPressed. Keep the two in step when changing either.
		back_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For the invitations tab, ConstantData.ifToUpdateMeetingData is set before
					// returning. FLAG_ACTIVITY_CLEAR_TOP reuses an existing list activity and
					// removes everything above it, instead of stacking a new copy.
					if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION) {
						ConstantData.ifToUpdateMeetingData = true;
						Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyInvitationsListActivity.class);
						int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
						int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
						MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
						MeetingDetailActivity.this.finish() ;
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE) {
						Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyScheduleListActivity.class);
						int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
						int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
						MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
						MeetingDetailActivity.this.finish() ;
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else {
						MeetingDetailActivity.this.finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				}
			
		});
		
			// Editing needs a connection. Without one only a message is shown. This screen is not
			// finished, so it stays underneath the edit screen.
			btn_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					if(GridHome.ut_obj.checkInternetConection(MeetingDetailActivity.this))
					{
						Bundle bundle = new Bundle();
						// The current static meetingData travels as a parcelable under the same
						// "meetingData" key that onCreate reads.
						bundle.putParcelable("meetingData", meetingData);
						Intent int_edit = new Intent(MeetingDetailActivity.this, ViewEditMeetingActivity.class);
						int_edit.putExtras(bundle);
						startActivity(int_edit);
						MeetingDetailActivity.this.overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
						
					} else {					
						showMessage("Connection Unavailable"," Some features of the app may not be available!");
					}
					
				}			
			});
			
			// Deleting also needs a connection. deleteMeeting asks for confirmation before any
			// request is sent.
			btn_delete.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if(GridHome.ut_obj.checkInternetConection(MeetingDetailActivity.this))
	                {
	                    deleteMeeting();
	                } else {                    
	                    showMessage("Connection Unavailable"," Some features of the app may not be available!");
	                }       
	            }
	        });
			
	}
	
	
	/**
	 * Binds views and prepares the progress dialog and image loader. It depends on setContentView
	 * having run, because findViewById returns null otherwise and the colour calls below would
	 * throw.
	 */
	public void init()
	{
		progressDialog = new ProgressDialog( MeetingDetailActivity.this);
		imageLoader = new ImageLoader(this);
		
		meeting_title = (TextView)findViewById(R.id.meeting_title);
		meeting_date = (TextView)findViewById(R.id.meeting_date);
		meeting_time = (TextView)findViewById(R.id.meeting_time);
		meeting_location = (TextView)findViewById(R.id.meeting_location);
		btn_edit = (Button)findViewById(R.id.btn_edit);
		btn_delete = (Button)findViewById(R.id.btn_delete);
		meeting_desc = (TextView)findViewById(R.id.meeting_desc);
		attendee_list = (ListView)findViewById(R.id.attendee_list);		
		attendeeStatus = new ArrayList<MeetingAttendeeStatusData>();
		tapOnSquare=(TextView)findViewById(R.id.tapOnSquare);
		desLayoutId=(View)findViewById(R.id.desLayoutId);
		inviteesLayoutId=(View)findViewById(R.id.inviteesLayoutId);
		organizerLayoutId=(View)findViewById(R.id.OrganizerLayoutId);
		
		// The three section header bars take the event colour from ConstantData.EVENT_COLOR.
		desLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
		inviteesLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
		organizerLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
		
		headerOfOrganizer=(TextView)findViewById(R.id.headerOfOrganizer);
		headerOfDescription=(TextView)findViewById(R.id.headerOfDescription);
		headerOfInvitees=(TextView)findViewById(R.id.headerOfInvitees);
		
		// Only the description header receives localised text here; the organizer and invitee
		// headers keep their layout text.
		headerOfDescription.setText(LocalisationDataProcessor.DESCRIPTION);
		
		organizer_list = (ListView)findViewById(R.id.organizer_list);
		exhibitorDetailColorHeaderId = findViewById(R.id.exhibitorDetailColorHeaderId);
		
		
		
	}
	
	/**
	 * Shows a simple alert whose "OK" button only closes it. Exceptions such as showing on a
	 * finishing activity are printed rather than thrown.
	 */
	public void showMessage(String title, String message)
	{
		 try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alert = builder.create();
			alert.setTitle(title);
			alert.setMessage(message);

			alert.setButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Turns an epoch-millisecond string into a clock label using the default locale and time zone.
	 * Example: the millis for 14:30 local time give "2:30PM". A non-numeric argument throws
	 * NumberFormatException.
	 */
	public String getStartHour(String millSeconds) {

			long time = Long.parseLong(millSeconds);
			SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(time);

			return  sdf.format(cal.getTime());

	}
	
	/**
	 * Identical to getStartHour and kept separate for the end time. Both use the pattern "h:mma",
	 * so hours are not zero-padded.
	 */
	public String getEndHour(String millisEndTime) {
		long time = Long.parseLong(millisEndTime);
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		return  sdf.format(cal.getTime());
	}
	
	/**
	 * Builds a borderless response picker by hand. Four status buttons and a Cancel button each
	 * dismiss the dialog first. Yes, No, May Be and Awaiting Response set status to "2", "-1", "1"
	 * and "0" and then call sendResponse. May Be refreshes ViewResponseMeetingActivity.adapter,
	 * while the other three refresh this screen's adapter.
	 */
	@SuppressWarnings("deprecation")
	private void showDialog() {
		
		final Dialog adb = new Dialog(this);
		// The transparent window background lets the share_dialog_bg drawable on the inner layout
		// define the visible shape.
		adb.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setTitle(null);
		adb.setCancelable(true);
	    adb.show();
			
		LinearLayout linear = new LinearLayout(this);		
		linear.setBackgroundResource(R.drawable.share_dialog_bg);
        linear.setOrientation(LinearLayout.VERTICAL);
        // FILL_PARENT is the deprecated name for MATCH_PARENT, which is why the method suppresses
        // deprecation warnings.
        linear.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        linear.setPadding(0,10,0,10);
		
		Button Yes = new Button(this);
        Yes.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Yes.setTextColor(Color.BLUE);
        Yes.setTextSize(24);
        // Widths are in pixels, so the buttons' physical size varies with screen density.
        Yes.setWidth(600);
        Yes.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        Yes.setPadding(5,0,5,10);
        Yes.setText("Yes");
        linear.addView(Yes);
		Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
                // status is assigned before sendResponse, because the worker thread reads the
                // field when it builds the request.
                status = "2";
                sendResponse();
                adapter.notifyDataSetChanged();
            }
        });

		// Two-pixel grey rule separating the options; the same divider follows each status button
		// except the last.
		View v = new View(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,2));
        v.setBackgroundColor(Color.GRAY);
        linear.addView(v);
        
        Button No = new Button(this);
        No.setBackgroundColor(Color.parseColor("#FFFFFF"));
        No.setTextColor(Color.BLUE);
        No.setTextSize(24);
        No.setWidth(600);
        No.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        No.setPadding(5,10,5,10);
        No.setText("No");
        linear.addView(No);
		No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
                status = "-1";
                sendResponse();
                adapter.notifyDataSetChanged();
            }
        });
		
		View v1 = new View(this);
        v1.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,2));
        v1.setBackgroundColor(Color.GRAY);
        linear.addView(v1);

        Button MayBe = new Button(this);
        MayBe.setBackgroundColor(Color.parseColor("#FFFFFF"));
        MayBe.setTextColor(Color.BLUE);
        MayBe.setTextSize(24);
        MayBe.setWidth(600);
        MayBe.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        MayBe.setPadding(5,10,5,10);
        MayBe.setText("May Be");
        linear.addView(MayBe);
        MayBe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
                status = "1";
                sendResponse();
                ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
            }
        });
        
        View v2 = new View(this);
        v2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,2));
        v2.setBackgroundColor(Color.GRAY);
        linear.addView(v2);

        Button Awaiting = new Button(this);
        Awaiting.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Awaiting.setTextColor(Color.BLUE);
        Awaiting.setTextSize(24);
        Awaiting.setWidth(600);
        Awaiting.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        Awaiting.setPadding(5,10,5,0);
        Awaiting.setText("Awaiting Response");
        linear.addView(Awaiting);
        Awaiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
                status = "0";
                sendResponse();
                adapter.notifyDataSetChanged();
            }
        });

        // Cancel sits in its own layout so it renders as a separate block beneath the status
        // options.
        LinearLayout linear2 = new LinearLayout(this);
        linear2.setOrientation(LinearLayout.VERTICAL);
        linear2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        linear2.setPadding(0, 10, 0, 10);
        
        Button cancel = new Button(this);
        cancel.setBackgroundResource(R.drawable.share_dialog_bg);
        cancel.setTextColor(Color.BLUE);
        cancel.setTextSize(24);
        cancel.setWidth(600);
        cancel.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        cancel.setPadding(5, 10, 5, 10);
        cancel.setText("Cancel");
        
        linear2.addView(cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adb.dismiss();
            }
        });
        
        LinearLayout parent_linear = new LinearLayout(this);
        parent_linear.setOrientation(LinearLayout.VERTICAL);
        parent_linear.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // The status block goes first and Cancel second; the dialog shows the combined layout.
        parent_linear.addView(linear);
        parent_linear.addView(linear2);
        adb.setContentView(parent_linear);
        adb.show();
	}
	
	/**
	 * Sends the chosen status for this meeting. Offline, only a message is shown. Otherwise a
	 * non-cancelable progress dialog blocks input while a worker posts method "response". The
	 * reply is handled on the main thread: on success the screen shows a confirmation and leaves
	 * the same way the back button does; on failure it stays.
	 */
	private void sendResponse() 
	{
		if(GridHome.ut_obj.checkInternetConection(MeetingDetailActivity.this))
		{
			try
        	{
        		// A dialog still showing from an earlier request is closed first, so only one
        		// progress dialog is on screen at a time.
        		if(dialog != null && dialog.isShowing() )
        		{
        			dialog.dismiss();
        		}
        		dialog = ProgressDialog.show(this, "", "Loading..", true);
        		dialog.setCancelable(false);
        	}catch (Exception e) {
			}
    		new Thread() 
        	{ 
				public void run() 
				{ 
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("method","response"));
					nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
					// meetingData and status are read on the worker thread at send time, so their
					// values at that moment are what the server receives.
					nameValuePair.add(new BasicNameValuePair("meeting_id",meetingData.getMeeting_id()));
					nameValuePair.add(new BasicNameValuePair("slot1",status));
					mResult = GridHome.ut_obj.postData("https://conf.example/conf/v1/main/meeting.php?format=json", nameValuePair, MeetingDetailActivity.this);        			
					
					handler.post(new Runnable() 
					{ 
						public void run() 
						{ 
							try
							{   
								if(dialog != null && dialog.isShowing() )
								{
									dialog.dismiss();
								}
							}
							catch (Exception e) {
							}
							
							try
							{
								JSONObject mResultObj = new JSONObject(mResult);
								// org.json's getString also returns numeric values as text, so a
								// reply of 0 or "0" both count as success. A reply that is not
								// JSON or lacks status_code lands in the empty catch: the progress
								// dialog is already closed and no message appears.
								if(mResultObj.getString("status_code").equals("0"))
								{
									GridHome.ut_obj.showMessage("Message", "Status changed successfully.", MeetingDetailActivity.this);
									if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION) {
										ConstantData.ifToUpdateMeetingData = true;
										Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyInvitationsListActivity.class);
										int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
										int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
										MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
										MeetingDetailActivity.this.finish() ;
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									} else if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE) {
										Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyScheduleListActivity.class);
										int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
										int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
										MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
										MeetingDetailActivity.this.finish() ;
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									} else {
										MeetingDetailActivity.this.finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									}
								}else{
									GridHome.ut_obj.showMessage("Message", "Failed to change your status, Please try again later.", MeetingDetailActivity.this);        												
								}
							}
							catch (Exception e) {
							}
						}
					});
				}
			}.start();
		} else {					
			GridHome.ut_obj.showMessage("Message", "Internet connection unavailable", MeetingDetailActivity.this);        										
		}
	    
	}
		
	
	/**
	 * Reloads the current user's meetings. MeetingDataProcessor.meetingDataList is cleared on the
	 * main thread before the fetch starts, so other screens see an empty list until the reply is
	 * parsed. The worker then parses the reply and rebuilds the created and invitation groupings.
	 * The posted runnable refreshes both adapters, and any exception there, such as an adapter not
	 * yet built, is swallowed.
	 */
	public void callMyMeeting()
	{
	
		try
		{
    		if(dialog != null && dialog.isShowing() )
    		{
    			dialog.dismiss();
    		}
    		dialog = ProgressDialog.show(this, "", "Updating..", true);
    		dialog.setCancelable(false);
    		MeetingDataProcessor.meetingDataList.clear();
    	}catch (Exception e) {
		}
		
		try
		{
			Thread thread = new Thread(new Runnable() 
			{
				public void run()
				{
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					final Calendar currentDate = Calendar.getInstance();
					SimpleDateFormat sdf1;
					sdf1 = new SimpleDateFormat("yyyy-MM-dd");
					// The server receives today's date from the device clock in yyyy-MM-dd form,
					// with zero-padded month and day.
					String systemCurrentDate = sdf1.format(currentDate.getTime());
					
					nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
					nameValuePair.add(new BasicNameValuePair("method","showmymeeting"));
					nameValuePair.add(new BasicNameValuePair("currentDate",systemCurrentDate));
					result =  GridHome.ut_obj.postData("https://conf.example/conf/v1/main/meeting.php?format=json", nameValuePair,MeetingDetailActivity.this);   	        		
	        		Log.e("result of added meeting...", result.toString());
	        		// Parsing failures are ignored, leaving meetingDataList empty or partly
	        		// filled.
	        		try {
	        			MeetingDataProcessor mdp = new MeetingDataProcessor(MeetingDetailActivity.this);
						mdp.getMeetingListFromJSON(result);
						mdp.getCreatedMeetings();		
						mdp.getMyInvitations();	
					} catch (Exception e) {
					}
	        		
	        		handler.post(new Runnable() 
	        		{
		    			public void run() 
		    			{
		    				try
		    				{
		    					
			    				if(dialog != null && dialog.isShowing() )
			    				{
			    					dialog.dismiss();
			    				}			    				
			    				MyInvitationsListActivity.meetingAdapter.notifyDataSetChanged();		    				
			    				adapter.notifyDataSetChanged();
		    				}
		    				catch (Exception e) {
		    				}
		    			}
	        		});	        		
				}	
			});
			
			thread.start();
		}catch (Exception e) {
		}
	}
	
	/**
	 * Fetches a single meeting by meetingId on a worker thread, then renders it through
	 * setMeetingData on the main thread.
	 */
	private void callMeeting() 
	{
		Log.e("MeetingDetailActivity", "In callMeeting Method");
		try
		{
    		if(dialog != null && dialog.isShowing() )
    		{
    			dialog.dismiss();
    		}
    		dialog = ProgressDialog.show(this, "", "Loading..", true);
    		dialog.setCancelable(false);
    	}catch (Exception e) {
		}
		
		try
		{
			Thread thread = new Thread(new Runnable()
			{
			      public void run() 
			      {
			    	  
			        		// Looper.prepare lets code on this thread that needs a looper run. It
			        		// throws if the thread already has one, which is caught and logged.
			        		try
			        		{  	Looper.prepare(); } catch (Exception e) {
			        			Log.e("MeetingDetailActivity::","Exception in callMeeing"+e);
			        		}
			        		SharedPreferences mLastVisitShare = (SharedPreferences) getApplication().getSharedPreferences(
			    					"LAST_VISIT_SHARE", MODE_PRIVATE);          
			    			// ConstantData.EVENT_Id is overwritten with the last visited event id
			    			// stored under "EVENT_ID" in the "LAST_VISIT_SHARE" preferences. That
			    			// id is then used by later requests as well, and it becomes "" when
			    			// nothing was saved.
			    			ConstantData.EVENT_Id =  mLastVisitShare.getString("EVENT_ID", "");
			    			Log.e("Lastvisittttt", "ddddddd "+mLastVisitShare.getString("EVENT_ID", "")); 
			    			
			    			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
							nameValuePair.add(new BasicNameValuePair("method","show"));
							nameValuePair.add(new BasicNameValuePair("meeting_id",meetingId));
							Log.e("MeetingDetailActivity::","Event Id"+ConstantData.EVENT_Id);
							Log.e("MeetingDetailActivity::","Meeting Id"+meetingId);
							result =  GridHome.ut_obj.postData("https://conf.example/conf/v1/main/meeting.php?format=json", nameValuePair,MeetingDetailActivity.this);		
							// If the reply cannot be parsed, a fresh MeetingData is used so that
							// setMeetingData still has an object. Any exception while rendering it
							// is then swallowed in the posted runnable.
							try {
								MeetingDataProcessor mdp = new MeetingDataProcessor(MeetingDetailActivity.this);
								meetingData = mdp.getMeetingDataFromJSON(result);
							} catch (Exception e) {
								meetingData = new MeetingData();
							}
							
							handler.post(new Runnable() 
			        		{
				    			public void run() 
				    			{
				    				try
				    				{
				    					if(dialog != null && dialog.isShowing() )
					    				{
					    					dialog.dismiss();
					    				}	
					    				setMeetingData();
				    				} catch (Exception e) {
				    				}
				    			}
			        		});
			      }
			});
			thread.start();
		}catch (Exception e) {
		}
		
	}
	
	/**
	 * Orders the invitees and fills every view from meetingData. Both the meeting_id path and the
	 * parcelable path depend on this method being called on the main thread.
	 */
	private void setMeetingData() 
	{
		
		attendeeStatus = meetingData.getInvitiedAttendeeRecord();
		// move the current user to the top of the invitee list
		for(int i=0;i<meetingData.getInvitiedAttendeeRecord().size();i++){
			if(meetingData.getInvitiedAttendeeRecord().get(i).getAttendee_id().equals(GridHome.attId)){
				MeetingAttendeeStatusData masd = meetingData.getInvitiedAttendeeRecord().get(i);
				meetingData.getInvitiedAttendeeRecord().remove(i);
				meetingData.getInvitiedAttendeeRecord().add(0,masd);
				break;
			}
		}
		
		// the organizer is shown separately, so drop it from the invitee list
		for(int i=0;i<meetingData.getInvitiedAttendeeRecord().size();i++){
			if(meetingData.getInvitiedAttendeeRecord().get(i).getAttendee_id().equals(meetingData.getCreater_attendee_id())){
				MeetingAttendeeStatusData data = meetingData.getInvitiedAttendeeRecord().get(i);
				meetingData.getInvitiedAttendeeRecord().remove(i);
				break;
			}
		}
		
		meeting_desc.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		formatted = meetingData.getDescription().replaceAll("\n", "<br/>");
		
				
		// The comparison ignores case. Non-creators lose the edit and delete buttons and get the
		// manage-request prompt; the creator sees "Meeting Status".
		if(!meetingData.getCreater_attendee_id().equalsIgnoreCase(GridHome.attId)){
			btn_delete.setVisibility(View.GONE);
			btn_edit.setVisibility(View.GONE);
			tapOnSquare.setText("Tap on the icon below to manage your meeting request.");
		} else {
			tapOnSquare.setText("Meeting Status");
		}
		
		meeting_title.setText(meetingData.getTitle());
		// The meeting date is expected as year-month-day separated by "-". A month part "03"
		// selects months[2] "March", and a day part "07" parses to 7, giving "March 7, " followed
		// by the year without leading zeros. A differently shaped date throws.
		String months[] = { "Jan", "Feb", "March", "April","May", "June", "July","Aug","Sep", "Oct", "Nov", "Dec" };
		String[] dateArr = meetingData.getMeetingDate().split("-");
		String date = months[Integer.parseInt(dateArr[1]) - 1]+ " " + Integer.parseInt(dateArr[2]) + ", "+ Integer.parseInt(dateArr[0]) ;
		meeting_date.setText(LocalisationDataProcessor.DATE+": "+date);
		
		
		// Start and end times are parsed as "HH:mm:ss" time-of-day values on the formatter's base
		// date. Only the clock part matters for display. Example: "14:30:00" becomes "2:30PM" via
		// getStartHour. On a ParseException the trace is printed and that calendar keeps the
		// current time.
		SimpleDateFormat sdf1=new SimpleDateFormat("HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		
		try {
			cal.setTime(sdf1.parse(meetingData.getMeetingStartTime1()));
			calend.setTime(sdf1.parse(meetingData.getMeetingEndTime1()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		long time = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();
		// The millis are passed as strings and parsed back; both steps use the default time zone,
		// so the clock time survives the round trip. Example output: "Time: 9:00AM - 10:30AM",
		// with the localised label in front.
		meeting_time.setText(LocalisationDataProcessor.TIME+": "+getStartHour(time+"")+ " - "+ getEndHour(timeend+""));
		
		meeting_location.setText(LocalisationDataProcessor.LOCATION+": "+meetingData.getLocation());
		// The view shows the raw description text.
		meeting_desc.setText(meetingData.getDescription());
		
		// A new adapter is built on each call over attendeeStatus, the invited-attendee records
		// assigned at the top of this method.
		adapter = new AttendeeInMeetingLazyAdapter(this, attendeeStatus);
		attendee_list.setAdapter(adapter);		
		
		Log.e("Meeting detail", "setMeetingData called");
		// The organizer list shows exactly one row, backed by a one-element list holding the whole
		// meeting.
		List<MeetingData> md = new ArrayList<MeetingData>();
		md.add(meetingData);		
		organizerAdapter = new OrganizerInMeetingLazyAdapter(this, md);
		organizer_list.setAdapter(organizerAdapter);
		// attendee_list is sized from its children via Utility.
		Utility.setListViewHeightBasedOnChildren(attendee_list);
	}
	
	/**
	 * Downloads and decodes an image synchronously. It returns null when the URL is malformed or
	 * the read fails. Because it blocks, it must not be called on the main thread; recent Android
	 * versions reject network access there.
	 */
	public Drawable createDrawableFromURL(String urlString)
	{
		Drawable image = null;
		try {
			URL url = new URL(urlString);
			image = Drawable.createFromStream((InputStream) url.getContent(),"src");
		} catch (MalformedURLException e) {
        
		} catch (IOException e) {
        
		}
		return image;
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with the same three-way navigation as the header
		// back button.
		if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION) {
			ConstantData.ifToUpdateMeetingData = true;
			Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyInvitationsListActivity.class);
			int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
			int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
			MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
			MeetingDetailActivity.this.finish() ;
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} else if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE) {
			Intent int_myinvitaions = new Intent(MeetingDetailActivity.this, MyScheduleListActivity.class);
			int_myinvitaions.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
			int_myinvitaions.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
			MeetingDetailActivity.this.startActivity(int_myinvitaions) ;
			MeetingDetailActivity.this.finish() ;
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} else {
			MeetingDetailActivity.this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	    }
	}

	/**
	 * Reloads the event's attendees. GridHome.attendeeList is reset to empty first. The worker
	 * fetches the attendee feed, then the main thread replaces the local attendee table, stores
	 * the feed version and reloads GridHome.attendeeList from the database.
	 */
	private void callAttendeeList() 
	{		
		try
    	{			
    		GridHome.attendeeList =  new ArrayList<AttendeesData>();
			String url = "https://conf.example/conf/v1/main/attendees.php?event_id="+ConstantData.EVENT_Id+"&format=json";		
			Log.i("url", ""+url);			
			
			// Closes a progress dialog still open from a previous call before showing a new one.
			if(progressDialog != null && progressDialog.isShowing() )
			{
				progressDialog.dismiss();
			}
			try {
				progressDialog = ProgressDialog.show(MeetingDetailActivity.this, "", "Please Wait...", true);
			} catch (Exception e) {
				
			}
			
			Thread thread = new Thread() 
    		{   
				public void run() 
				{     
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					// The request carries no form fields; the event id travels in the URL query
					// string.
					final String attrefreshresult = postData(url,nameValuePair);
					
					handler.post(new Runnable() 
        			{
        				public void run() 
        				{
        					AttendeesDataProcessor adp =new AttendeesDataProcessor(MeetingDetailActivity.this);
        					AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(MeetingDetailActivity.this);
        					// All stored attendees are deleted before the new JSON is saved, so
        					// the table holds only the latest feed. An empty reply leaves it
        					// holding whatever saveJSONInDB makes of that text.
        					dhelper.deleteAll();				
        					adp.saveJSONInDB(attrefreshresult);
        					
        					String version = "";
        					SharedPreferences version_pref = (SharedPreferences) MeetingDetailActivity.this.getSharedPreferences("version_pref01", MODE_PRIVATE);
        					
        					try
        					{
        						// If the version cannot be read from the reply, "" is stored under
        						// the "attendee" key.
        						version = ConstantData.getVersion(attrefreshresult);
        					}catch(Exception e)
        					{
        						e.printStackTrace();
        					}
        					SharedPreferences.Editor ed=MeetingDetailActivity.this.getSharedPreferences("version_pref01", MODE_PRIVATE).edit();
        					ed.putString("attendee", version);
        					ed.commit();
        					
        					try
        					{
        						GridHome.attendeeList = getATTlistviaFromDB("V_ATT");
        					}
        					catch (Exception e) 
        					{
        						e.printStackTrace();
        					}
        					
        					if(progressDialog != null && progressDialog.isShowing() )
        					{
        						progressDialog.dismiss();
        					}
        				}
        			});
				}
			};thread.start();
			
    	}catch (Exception e) {
    		Log.e("Exception on loading Attendees..", e.toString());
    		if(progressDialog != null && progressDialog.isShowing() )
    		{
    			progressDialog.dismiss();
    		}
		}
	}
	
	/**
	 * POSTs the pairs URL-encoded as UTF-8 and returns the response body. It returns "" when the
	 * response has no entity or when any exception occurs, so callers cannot tell a failure from
	 * an empty body. abort releases the request's connection once the body has been read.
	 */
	public String postData(String url,List<NameValuePair> nameValuePair) 
    {
    	String result = "";
    	try 
    	{
    		HttpPost httpPost = new HttpPost(url);
	        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair,HTTP.UTF_8));
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	    
	        HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) 
			{
			    InputStream inputStream = httpEntity.getContent();
			    result = convertStreamToString(inputStream);
			    Log.i("result", ""+result);
			    inputStream.close();
			    httpPost.abort();
			}
		} catch (Exception e) {
		}	      
		return result;
    }
    
    /**
     * Reads the stream line by line in the platform default charset and appends "\n" after every
     * line, so a non-empty body always ends with a newline and any "\r\n" becomes "\n". Example:
     * "a\r\nb" yields "a\nb\n".
     */
    private String convertStreamToString(InputStream is) throws Exception
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      StringBuilder sb = new StringBuilder();
      String line = null;
      while((line = reader.readLine()) != null) 
      {
    	  sb.append(line + "\n");
      }
      is.close();
      reader.close();
      return sb.toString();
    }	
		
	/**
	 * Returns every stored attendee from the helper's selectAll. If reading fails, the helper is
	 * closed and an empty list is returned.
	 */
	public ArrayList<AttendeesData> getATTlistviaFromDB(String table)
	{
		AttendeesDataProcessor adp =new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);
		ArrayList<AttendeesData> list = new ArrayList<AttendeesData>();
		try
		{
			list = dhelper.selectAll();
		}catch (Exception e) {
			dhelper.close();
			list = new ArrayList<AttendeesData>();
		}
		return list;
	}
	
	/**
	 * Asks for confirmation, then deletes the meeting on the server with method "delete". Cancel
	 * sends nothing. On status_code 0 a "Meeting Deleted." alert appears, and only its Ok button
	 * updates the local lists and leaves the screen. Any other code shows the server's
	 * "description" text, and the screen stays.
	 */
	public void deleteMeeting()
	{
	    AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	       
	    TextView txt_title = new TextView(this);
	    txt_title.setText("Delete Meeting?");
	    txt_title.setTextSize(20);
	    txt_title.setPadding(10,10,10,10);
	    txt_title.setGravity(Gravity.CENTER);
	    
	    alertbox.setTitle(null);
	    alertbox.setView(txt_title);
	    
	    alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface arg0, int arg1) {
	        	try
	        	{
	        		if(dialog != null && dialog.isShowing() )
	        		{
	        			dialog.dismiss();
	        		}
	        		// Non-cancelable, so the user cannot interact with the screen until the
	        		// worker's reply is handled.
	        		dialog = ProgressDialog.show(MeetingDetailActivity.this, "", "Please wait..", true);
	        		dialog.setCancelable(false);
	        	}catch (Exception e) {
				}
	        	
				Thread thread = new Thread(new Runnable() 
				{
					public void run()
					{
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						
						nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
						// meetingData must be set by now; it was assigned in onCreate or
						// callMeeting before the delete button could be used.
						nameValuePair.add(new BasicNameValuePair("meeting_id",meetingData.getMeeting_id()));
						nameValuePair.add(new BasicNameValuePair("method","delete"));
						result =  GridHome.ut_obj.postData("https://conf.example/conf/v1/main/meeting.php?format=json", nameValuePair,MeetingDetailActivity.this);
		        		Log.e("result of added meeting...", result.toString());
		        		handler.post(new Runnable() 
		        		{
			    			public void run() 
			    			{
			    				try
			    				{
			    					if(dialog != null && dialog.isShowing() )
				    				{
				    					dialog.dismiss();
				    				}
				    				
				    				// An empty reply, which postData returns on failure, closes
				    				// the progress dialog and shows nothing further.
				    				if(result != null && !result.equalsIgnoreCase(""))
				    				{
				    					JSONObject mResultObj = new JSONObject(result);
				    					// getInt also accepts the code sent as a numeric string
				    					// such as "0".
				    					if(mResultObj.getInt("status_code") == 0)
				    					{  
					    					AlertDialog.Builder adialog = new AlertDialog.Builder(MeetingDetailActivity.this);
					    					TextView tv = new TextView(MeetingDetailActivity.this);
					    					tv.setText("Meeting Deleted.");
					    					tv.setTextSize(20);
					    					tv.setGravity(Gravity.CENTER);
					    					adialog.setView(tv);			    			
					    					adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
					    						public void onClick(DialogInterface dialog, int id)
					    						{
					    							 
					    							// Removal from the shared list matches by equals on
					    							// meetingData. The created-meetings and invitations
					    							// groupings are then rebuilt from that list.
					    							MeetingDataProcessor.meetingDataList.remove(meetingData);
					    							MeetingDataProcessor mdp = new MeetingDataProcessor(MeetingDetailActivity.this);
					    							mdp.getCreatedMeetings();		
					    							mdp.getMyInvitations();	
					    							
					    							// Both the invitations and schedule branches open
					    							// MyScheduleListActivity and clear isFromMeeting.
					    							// Only the invitations branch also sets
					    							// ifToUpdateMeetingData.
					    							if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION){
					    								ConstantData.ifToUpdateMeetingData = true;
					    								ConstantData.isFromMeeting = false;
						    							Intent intent = new Intent(MeetingDetailActivity.this, MyScheduleListActivity.class);		
						    							intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
						    							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
						    							startActivity(intent) ;
						    							MeetingDetailActivity.this.finish() ;
						    							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
													} else if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE){
						    							Intent intent = new Intent(MeetingDetailActivity.this, MyScheduleListActivity.class);
						    							ConstantData.isFromMeeting = false;
						    							intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
						    							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
						    							startActivity(intent) ;
						    							MeetingDetailActivity.this.finish() ;
						    							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
													} else {
														MeetingDetailActivity.this.finish();
														overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
												    }
					    							Log.e("call in registertion alert...", "");					    							
					    							// Here dialog is the click listener's parameter,
					    							// which hides the field, so this dismisses the
					    							// "Meeting Deleted." alert, not the progress dialog.
					    							dialog.dismiss();	
					    						}
					    					});			    					
					    					adialog.show();
				    					}else{		
					    					AlertDialog.Builder adialog = new AlertDialog.Builder(MeetingDetailActivity.this);			    		        			 	    							
					    					TextView tv = new TextView(MeetingDetailActivity.this);
					    					// The failure text shown is the server's "description"
					    					// field. If that field is missing, the exception is
					    					// swallowed and no alert appears.
					    					tv.setText(mResultObj.getString("description"));
					    					tv.setTextSize(20);
					    					tv.setGravity(Gravity.CENTER);
					    					adialog.setView(tv);								    						
					    					adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					    					public void onClick(DialogInterface dialog, int id)
					    					{
					    						Log.e("call in registertion alert...", "");
					    						dialog.dismiss();						    							
					    					}
					    				});
					    					adialog.show();
				    					}
				    				}
			    				}
			    				catch (Exception e) {
			    				}
			    			}
		        		});	        		
					}	
				});
				thread.start();
	        } 
	    });
	    
	    // Cancel has no action; the builder's dialog closes on its own.
	    alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface arg0, int arg1) {
	        }
	    });
	    alertbox.show();
	}

	/**
	 * Closes any open progress dialog so it is not left attached to a destroyed window. Setting
	 * the field to null means a runnable posted later by a worker thread finds no dialog to
	 * dismiss.
	 */
	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}
}
