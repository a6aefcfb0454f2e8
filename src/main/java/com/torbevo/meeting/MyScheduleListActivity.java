/*
 * Shows the signed-in user's saved sessions and meetings for one day at a time, with buttons that
 * step to earlier or later days that have entries. onCreate sets up the views and listeners, then
 * calls callMyCalendar. callMyCalendar starts a worker thread that loads speakers, meetings and
 * sessions, reads the saved session IDs, fetches them from the server when none are stored, and
 * then posts setData to the main thread through mHandler. setData joins the saved IDs to
 * GridHome.scheduleList and adds the meetings, then passes the result to
 * scheduleDataProcesser.findSessionsMyCalendar. After that it reads the static myCalendarDateList
 * and myCalendarHashmap, keyed by sdf-formatted day strings, to pick shownDay and bind a
 * MyCalendarAdapter. State is shared through static fields here and in GridHome,
 * ScheduleListActivity, ConstantData and MeetingDataProcessor.
 */
package com.torbevo.meeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.LoginPageActivity;
import com.torbevo.R;
import com.torbevo.ScheduleListActivity;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleSessionIdDataHelper;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Screen listing the user's saved sessions and meetings one day at a time. The day being shown is
 * shownDay, and the prev/next buttons move it between days in scheduleDataProcesser.myCalendarDateList
 * that have entries.
 */
public class MyScheduleListActivity extends Activity{
/**
 * Header text for the shown day, set as month name, day, " , " and year; month index 2 with day 5
 * gives "March 5 , " followed by the year.
 */
TextView schedule_date_txt;
View lin1 ,DateViewId;
scheduleDataProcesser schdp;

Button MyInvitationsButtonId,AddMeetingButtonId;
/**
 * Static and shared by every instance; assignments make it refer to the Calendar objects inside
 * myCalendarDateList, not to copies.
 */
public static Calendar shownDay = Calendar.getInstance();
 /**
  * The last day in myCalendarDateList. setData only searches forward for a day with entries when
  * shownDay is before it.
  */
 public static Calendar lastScheduleDay = Calendar.getInstance();
/**
 * Reset to now in onCreate; setData prefers this day when it is one of the calendar days and has a
 * list.
 */
public static  Calendar currentDate = Calendar.getInstance();
public static StickyListHeadersListView myScheduleListView;
ProgressDialog  dialog ;
public static Context context;
/**
 * Set to "myInvitation" just before the invitations screen is opened.
 */
public static String currentPage = "myCalendar";
public String eventDate = "";
public String eventLastDate = "";
/**
 * Created in onCreate on the main thread, so runnables that the worker thread posts here run on
 * the main thread, in the order they were posted.
 */
public Handler mHandler = null;
/**
 * Scratch list for the prev and next searches; it ends up holding whatever myCalendarHashmap
 * returned for the last day examined, which may be null.
 */
public ArrayList<ScheduleData> demoFreshSchdList = new ArrayList<ScheduleData>();
/**
 * The list currently bound to myScheduleListView.
 */
public ArrayList<ScheduleData> freshSchdList = new ArrayList<ScheduleData>();
/**
 * Pattern "dd-MMM-yyyy"; every lookup in myCalendarHashmap formats a Calendar with it to build the
 * key.
 */
SimpleDateFormat sdf ;
TextView noDataTxtId;
/**
 * Shared between the worker thread and posted runnables, and reused in turn for the speaker JSON,
 * the meeting response, the session JSON and the schedule-ID response.
 */
String result="";
GridHome gridHomeObj=new GridHome();
 public String systemCurrentDate = "";
 /**
  * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
  */
 String[] months = {"Jan", "Feb", "March", "April", "May", "June","July", "Aug", "Sep","Oct","Nov", "Dec" };
 @Override
protected void onResume() {
	super.onResume();
	// Reloads only when returning from the invitations tab, then marks the schedule tab as current
	// again so later resumes skip the reload.
	if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION){
		setData();
		ConstantData.MEETING_TAB=ConstantData.MY_SCHEDULE;
	}
}
	@SuppressLint("InlinedApi")
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConstantData.MEETING_TAB=ConstantData.MY_SCHEDULE;
		
		setContentView(R.layout.activity_my_schedule_list);
		lin1 = (View)findViewById(R.id.lin1);

		mHandler = new Handler();
		noDataTxtId = (TextView)findViewById(R.id.noDataTxtId);

		MyInvitationsButtonId = (Button)findViewById(R.id.MyInvitationsButtonId);
		AddMeetingButtonId = (Button)findViewById(R.id.AddMeetingButtonId);
		context=this;
		schdp = new scheduleDataProcesser(this);
		sdf = new SimpleDateFormat("dd-MMM-yyyy");
		schedule_date_txt = (TextView)findViewById(R.id.schedule_date_txt);
		myScheduleListView = (StickyListHeadersListView)findViewById(R.id.myScheduleListView);
		myScheduleListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Applies only on API levels 9 and 10.
		if(Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10)
		{
			// Jump to the last item when a fling overshoots the end of the list
			myScheduleListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				private boolean flinging = false;
				private boolean reachedEnd = false;

				public void onScrollStateChanged(AbsListView view, int scrollState){
					if(scrollState == SCROLL_STATE_FLING)
						flinging = true;
					else
						flinging = false;
					// Any change of scroll state clears reachedEnd, so a jump needs the end to be
					// reached again during the current state.
					reachedEnd = false;
				}

				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
					// Jumps only when the list was at its end, a fling is running, and items
					// before the end are visible again; otherwise it records whether the last item
					// is now visible.
					if(reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount)
						myScheduleListView.setSelection(myScheduleListView.getAdapter().getCount()-1);
					else if(firstVisibleItem+visibleItemCount == totalItemCount)
						reachedEnd = true;
					else
						reachedEnd = false;
				}
			});
		}

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		
		View sessionListInner = (View)findViewById(R.id.sessionListInner);
		try
		{
			// Replaces the default background only when GridHome supplies one; failures are only
			// logged.
			if(GridHome.app_background_image!=null){
				sessionListInner.setBackgroundDrawable(GridHome.app_background_image);
			}	
		}catch(Exception e)
		{
			Log.e("Execption in app_background_image_BD image...",""+e.toString());
		}
		
		
		
		Button eventHome = (Button)findViewById(R.id.myScheduleEventListBtn);
		// Default dashboard look, replaced below when GridHome.app_dashboard_button is set.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try
		{
			if(GridHome.app_dashboard_button!=null){
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time","Changed the dashboard button at run time");
			}
		}catch(Exception e)
		{
		}		
		
		
		View myScheduleColorHeaderId = (View)findViewById(R.id.myScheduleColorHeaderId);
		Utility.createGradientDrawable(myScheduleColorHeaderId);

		MyInvitationsButtonId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null "info" preference is treated as signed out, so the login screen opens
				// with flags naming the target; viewMeeting tells it the invitations list was
				// requested.
				if(GridHome.userpref.getString("info",null)==null)
				{
					Intent loginPageIntent = new Intent(MyScheduleListActivity.this, LoginPageActivity.class);
					loginPageIntent.putExtra("my_sch_page",false);
					loginPageIntent.putExtra("sch_page",false);
					loginPageIntent.putExtra("attendee_page",false);
					loginPageIntent.putExtra("myAccount",false);
					loginPageIntent.putExtra("viewMeeting", true);
					// Registration requirement is read from the first entry of GridHome.eventList.
					loginPageIntent.putExtra("registration_required",GridHome.eventList.get(0).getRegistration_required());
					startActivity(loginPageIntent);
				}
				else
				{
					currentPage = "myInvitation";
					// Clears this flag before opening the invitations list.
					ConstantData.ifToUpdateMeetingData=false;
					Intent in = new Intent(MyScheduleListActivity.this, MyInvitationsListActivity.class);
					startActivity(in);
					GridHome.ut_obj.callShowAnimationInToOut(MyScheduleListActivity.this);
				}
			}
		});
		
		
		AddMeetingButtonId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same sign-in check as the invitations button, with newMeeting as the flag passed
				// to the login screen.
				if(GridHome.userpref.getString("info",null)==null)
				{
					Intent loginPageIntent = new Intent(MyScheduleListActivity.this, LoginPageActivity.class);
					loginPageIntent.putExtra("my_sch_page",false);
					loginPageIntent.putExtra("sch_page",false);
					loginPageIntent.putExtra("attendee_page",false);
					loginPageIntent.putExtra("myAccount",false);
					loginPageIntent.putExtra("newMeeting", true);
					loginPageIntent.putExtra("registration_required",GridHome.eventList.get(0).getRegistration_required());
					startActivity(loginPageIntent);
				}else if(com.torbevo.activity_feed.Utility.isAttendeeHidden(MyScheduleListActivity.this)==false){
				if(GridHome.ut_obj.checkInternetConection(MyScheduleListActivity.this))
				{
					// Empties the static attendee selection so a new meeting starts with nobody
					// chosen.
					NewMeetingActivity.selectedAttendeeList.clear();
					Intent intent = new Intent(MyScheduleListActivity.this,NewMeetingActivity.class);
					startActivity(intent);
					GridHome.ut_obj.callShowAnimationInToOut(MyScheduleListActivity.this);
				}
				else
				{
					showMessage("Connection Unavailable" ," Some features of the app may not be available!");
				}}else{
					// A duration of 1 equals Toast.LENGTH_LONG.
					Toast.makeText(MyScheduleListActivity.this, "Your account is hidden please unhide it to create a new meeting  ", 1).show();
				}
			}
		});


		eventHome.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				// Closes this screen and plays the exit animation, the same as onBackPressed.
				finish();
			
				
				GridHome.ut_obj.callShowAnimationOutToIn(MyScheduleListActivity.this);

			}
		});

		GridHome.ut_obj.sendReports(this,"MEETING_LIST_VIEW");
		currentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateNow = formatter.format(currentDate.getTime());
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		// The "yyyy-MM-dd" form is sent by callMeeting as its currentDate parameter.
		systemCurrentDate = sdf1.format(currentDate.getTime());



		try {
			currentDate.setTime(sdf.parse(dateNow));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		System.out.println("Now the date is :=> " + dateNow);

		// Loads asynchronously; the prev and next buttons work on whatever day lists exist when
		// they are pressed.
		callMyCalendar();

		// btn1 steps forward and btn2 steps back.
		Button btn1=(Button)findViewById(R.id.btn_schd_next);
		Button btn2=(Button)findViewById(R.id.btn_schd_prev);

		btn1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				try 
				{
					Log.i("@@@date ",""+sdf.format(shownDay.getTime()));
					callSetListDateOnRigthButton();
				} catch (Exception e) 
				{


				}
			}
		});


		btn2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				try
				{
					Calendar cn = Calendar.getInstance();
					// With an empty day list get(0) throws, and the outer catch only logs it.
					cn = scheduleDataProcesser.myCalendarDateList.get(0);

					// Nothing happens when shownDay is already on or before the first day.
					if(shownDay.after(cn))
					{
						if(scheduleDataProcesser.myCalendarDateList !=null && !scheduleDataProcesser.myCalendarDateList.isEmpty())
						{
							int x =0;
							try
							{
								// Finds shownDay's index by day, month and year only, ignoring the time
								// of day.
								for(x=0; x<scheduleDataProcesser.myCalendarDateList.size(); x++)
								{
									if(scheduleDataProcesser.myCalendarDateList.get(x).get(Calendar.DAY_OF_MONTH) == shownDay.get(Calendar.DAY_OF_MONTH)
											&& scheduleDataProcesser.myCalendarDateList.get(x).get(Calendar.MONTH) == shownDay.get(Calendar.MONTH)
											&& scheduleDataProcesser.myCalendarDateList.get(x).get(Calendar.YEAR) == shownDay.get(Calendar.YEAR))
									{
										break;
									}    

								}
								// Starts one day before shownDay. With days A, B and C and
								// shownDay at C (x = 2), it checks B and then A. If shownDay is
								// not in the list, x equals the size (3), and the decrement makes
								// the search start at the last day.
								if(x>0) 
									x--;
								// Walks backwards to the nearest earlier day whose list has
								// entries, and moves shownDay there.
								for(int y=x; y>= 0; y--)
								{
									// Each pass replaces demoFreshSchdList; if no earlier day has
									// entries, it ends with index 0's lookup, and shownDay stays
									// where it was.
									demoFreshSchdList = new ArrayList<ScheduleData> ();
									String dateToSend = sdf.format(scheduleDataProcesser.myCalendarDateList.get(y).getTime());
									demoFreshSchdList=scheduleDataProcesser.myCalendarHashmap.get(dateToSend);

									if(demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
									{
										shownDay = scheduleDataProcesser.myCalendarDateList.get(y);	   
										break;
									}
								}
							}
							catch(Exception e)
							{		   	          
							}	  
						}
						// The header changes only when an earlier day with entries was found.
						if(demoFreshSchdList != null  && !demoFreshSchdList.isEmpty())
						{
							int dd = shownDay.get(Calendar.DAY_OF_MONTH);
							String mm = months[shownDay.get(Calendar.MONTH)];
							int yy = shownDay.get(Calendar.YEAR);
							eventDate = mm+" "+dd+" , "+yy;
							eventLastDate = dd + "-"+mm + "-" + yy;
							schedule_date_txt.setText(eventDate);
						}

						// Orders entries by comparing their start_time strings as text.
						Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>(){
							public int compare(ScheduleData object1, ScheduleData object2) {
								return object1.getStart_time().compareTo(object2.getStart_time());
							}
						};

						if(demoFreshSchdList!=null)
							Collections.sort(demoFreshSchdList , trackSort); 
						if(demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
						{
							// When no earlier day has entries, the list and the no-data text stay
							// as they were, unlike the next button.
							freshSchdList = demoFreshSchdList ;
							noDataTxtId.setVisibility(TextView.GONE);
							myScheduleListView.setVisibility(StickyListHeadersListView.VISIBLE);

							// setAdapter
							MyCalendarAdapter scheduleAdapter = new MyCalendarAdapter(MyScheduleListActivity.this, demoFreshSchdList);
							myScheduleListView.setAdapter(scheduleAdapter);	   	                	            	   
						}
					}
				}catch(Exception e)
				{
					Log.e("Execpion on left arrow button..",""+e.toString());
				}

			}
		});

		// Loads the attendee list from storage when it is not already in memory.
		if(GridHome.attendeeList==null || GridHome.attendeeList.isEmpty())
		{
			AttendeeListActivity mobj = new AttendeeListActivity();
			mobj.getAttendeeDataFromSd();	

		}

		// Starts the banner only while the schedule tab is current.
		if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE)
			startBanner();
	}
 
	/**
	 * Next-day button. It moves shownDay to the nearest later day with entries, or shows the no-data
	 * text.
	 */
	public void callSetListDateOnRigthButton()
	{
		// With a null or empty day list the button does nothing.
		if(scheduleDataProcesser.myCalendarDateList !=null && !scheduleDataProcesser.myCalendarDateList.isEmpty())
		{
			int i =0;
			for(i=0; i<scheduleDataProcesser.myCalendarDateList.size(); i++)
			{
			   if(scheduleDataProcesser.myCalendarDateList.get(i).get(Calendar.DAY_OF_MONTH) == shownDay.get(Calendar.DAY_OF_MONTH)
				&& scheduleDataProcesser.myCalendarDateList.get(i).get(Calendar.MONTH) == shownDay.get(Calendar.MONTH)
				&& scheduleDataProcesser.myCalendarDateList.get(i).get(Calendar.YEAR) == shownDay.get(Calendar.YEAR))
				{
				  break;
				}    
			}
			// Steps past shownDay's day. If shownDay was not found, i already equals the size.
			if(i < scheduleDataProcesser.myCalendarDateList.size()) i++;
			   
			// With days A, B and C and shownDay at A, i becomes 1, so B and then C are checked.
			// With shownDay at C, i equals the size, the loop is skipped, this empty list remains,
			// and the no-data text is shown.
			demoFreshSchdList = new ArrayList<ScheduleData> ();
			for(int j=i; j<scheduleDataProcesser.myCalendarDateList.size(); j++)
			{
				demoFreshSchdList = new ArrayList<ScheduleData> ();
			    String dateToSend = sdf.format(scheduleDataProcesser.myCalendarDateList.get(j).getTime());
				demoFreshSchdList=scheduleDataProcesser.myCalendarHashmap.get(dateToSend);
				if(demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
				{
				  shownDay = scheduleDataProcesser.myCalendarDateList.get(j);	   
				  break;
				}
			}
			if(demoFreshSchdList != null  && !demoFreshSchdList.isEmpty())
			{
				
				// Same names as the months field, so both produce the same header text.
				String months[] = { "Jan", "Feb", "March", "April", "May", "June","July", "Aug", "Sep","Oct","Nov", "Dec" };

				int dd = shownDay.get(Calendar.DAY_OF_MONTH);
				String mm = months[shownDay.get(Calendar.MONTH)];
				int yy = shownDay.get(Calendar.YEAR);
				eventDate = mm+" "+dd+" , "+yy;
				eventLastDate = dd + "-"+mm + "-" + yy;
				// Same view as schedule_date_txt, looked up again.
				TextView txt =(TextView)findViewById(R.id.schedule_date_txt);
				txt.setText(eventDate);
			}


			Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>(){
				public int compare(ScheduleData object1, ScheduleData object2) {
					return object1.getStart_time().compareTo(object2.getStart_time());
				}
			};
			if(demoFreshSchdList != null  && !demoFreshSchdList.isEmpty())
			  Collections.sort(demoFreshSchdList , trackSort); 
			if(demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
			{
				freshSchdList = demoFreshSchdList ;
				noDataTxtId.setVisibility(TextView.GONE);
				myScheduleListView.setVisibility(StickyListHeadersListView.VISIBLE);
				// setAdapter
				MyCalendarAdapter scheduleAdapter = new MyCalendarAdapter(MyScheduleListActivity.this, freshSchdList);
				myScheduleListView.setAdapter(scheduleAdapter);
				
			}
			else
			{
				noDataTxtId.setVisibility(TextView.VISIBLE);
				myScheduleListView.setVisibility(StickyListHeadersListView.GONE);
			}
		}
	}

	/**
	 * Reads the saved session IDs through ScheduleSessionIdDataHelper, using the static context
	 * set in onCreate.
	 */
	public  List<String> getStringFromDB()
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
		return dhelper.getStringFromDB();
	}


	/**
	 * Parses the speaker JSON cached under "V_SPK" into GridHome.speakerList; a parse failure is
	 * printed and leaves the list as it was. callMyCalendar calls it on its worker thread.
	 */
	public  void getSpeakersFromDb()
	{
		result = "";
		result =  GridHome.ut_obj.getJSONStringFromDB("V_SPK",MyScheduleListActivity.this);
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(this);//For speakers data
		try {
			GridHome.speakerList = sdp.getSpeakersListFromJSON(result);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Called from callMyCalendar's worker thread. When no saved session IDs are known, it fetches
	 * them from the server into result. It then posts a runnable that stores them locally and
	 * rebuilds the day view on the main thread.
	 */
	public void callMyScheduleButton()
	{ 
		try{
			if(ScheduleListActivity.savedSessionIDList==null || ScheduleListActivity.savedSessionIDList.isEmpty())
			{
				/* Retrieving JSON string from URL to find schedule Data for list view */
				String path = "https://events.example/conf/v1/main/myschedule.php";
                
				  if (GridHome.ut_obj.checkInternetConection(this)) {
						HttpPost httppost1 = new HttpPost(path);
					}
				// Form fields for the request; event_id comes from the event at GridHome.index.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("keyword", ""));
				nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
				nameValuePairs.add(new BasicNameValuePair("format", "json"));
				nameValuePairs.add(new BasicNameValuePair("method", "show"));
				nameValuePairs.add(new BasicNameValuePair("device_id",ConstantData.DEVICEID));
				nameValuePairs.add(new BasicNameValuePair("device_token",ConstantData.DEVICETOKEN));
				nameValuePairs.add(new BasicNameValuePair("event_id",GridHome.eventList.get(GridHome.index).getEvent_id()));


				// keyword, orgid and format are also repeated in the URL query string.
				String queryString = "?keyword=&orgid="+ConstantData.ORG_Id+"&format=json";
				try {
					result = "";
					// Only posts while a connection is available; offline, result stays "" and no
					// IDs are parsed from it.
					if (GridHome.ut_obj.checkInternetConection(this)) {
						result = GridHome.ut_obj.postData(path+queryString,nameValuePairs,this);
					}	
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			mHandler.post(new Runnable() {
				public void run() {

					
					try
					{
					List<String> alist =new ArrayList<String> ();
					// Checked again on the main thread, because the static list may have changed
					// after the post.
					if(ScheduleListActivity.savedSessionIDList==null || ScheduleListActivity.savedSessionIDList.isEmpty())
					{


						try
						{
							scheduleDataProcesser sdp = new scheduleDataProcesser(MyScheduleListActivity.this);
							// A parse failure is printed and leaves alist empty.
							alist = sdp.getMyScheduleListFromJSON(result);
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
						}
						// Stored rows are replaced only when the response yielded IDs. deleteAll
						// runs first so that IDs no longer returned are dropped, and an empty
						// response keeps the existing rows.
						if(!alist.isEmpty())
						{
							deleteAll();
							Log.e("Delete from the db..","Delete from the db..");

							for(int j=0;j<alist.size();j++)
							{
								Log.e("Insert into the db..",alist.get(j));
								saveIDInDB(alist.get(j),"");
							}
						}

						// A null read ends the runnable after closing the dialog, so the
						// invitation label below is not updated either.
						alist = getStringFromDB();
						
						if(alist==null){
							try
							{
								if(dialog != null && dialog.isShowing())
								{
									dialog.dismiss();
								}
							}catch(Exception e){
							}
							return;
						}else{
							ScheduleListActivity.savedSessionIDList = getStringFromDB();
						}

					}

					// Falls back to the static list when the database gave no IDs.
					if(alist.isEmpty())
						alist = ScheduleListActivity.savedSessionIDList;
					ArrayList<ScheduleData> slist = new ArrayList<ScheduleData> ();
					if(alist != null)
					{

						// Each saved ID is matched to the first session with the same session_id.
						// The result follows the order of the saved IDs, and IDs with no matching
						// session are left out.
						for(int i=0;i<alist.size();i++)
						{
							for(int j=0;j<GridHome.scheduleList.size();j++)
							{
								if(alist.get(i).equals(GridHome.scheduleList.get(j).getSession_id()))
								{
									slist.add(GridHome.scheduleList.get(j));
									break;
								}
							}
						}

					// Each meeting becomes a ScheduleData whose start and end times are the
					// meeting date, a space, and the time.
					for(int i=0;i<MeetingDataProcessor.meetingDataList.size();i++){
						ScheduleData sd = new ScheduleData();
						sd.setMeetingId(MeetingDataProcessor.meetingDataList.get(i).getMeeting_id());
						sd.setStart_time(MeetingDataProcessor.meetingDataList.get(i).getMeetingDate()+" "+MeetingDataProcessor.meetingDataList.get(i).getMeetingStartTime1());
						sd.setEnd_time(MeetingDataProcessor.meetingDataList.get(i).getMeetingDate()+" "+MeetingDataProcessor.meetingDataList.get(i).getMeetingEndTime1());
						sd.setMeetingTitle(MeetingDataProcessor.meetingDataList.get(i).getTitle());
						slist.add(sd);
					}

					schdp.findSessionsMyCalendar(slist);


					try
					{
						// Starts shownDay at the first day and lastScheduleDay at the last. With no days, get(0)
						// throws, and both keep their old values.
						shownDay = scheduleDataProcesser.myCalendarDateList.get(0);
						lastScheduleDay = scheduleDataProcesser.myCalendarDateList.get(scheduleDataProcesser.myCalendarDateList.size()-1);

					} catch (Exception e) {

					}

					// Same day selection as setData: the first day, then today, then
					// ConstantData.currentDate, then the first day with entries.
					freshSchdList = new ArrayList<ScheduleData> ();
					for(int i2=0; i2<scheduleDataProcesser.myCalendarDateList.size(); i2++)
					{
						// Prefers today if it is one of the days, but only moves shownDay there when
						// today has a list.
						if(scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH)
								&& scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
								&& scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))
						{
							freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(currentDate.getTime()));
							if(freshSchdList != null)
							{
								shownDay = currentDate;
							}
							break;
						}
					}

					if(ConstantData.isFromMeeting){
						shownDay = ConstantData.currentDate;
						freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(shownDay.getTime()));
					}


					if(freshSchdList == null || freshSchdList.isEmpty())
					{
						freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(shownDay.getTime()));
					}

					if(freshSchdList != null && !freshSchdList.isEmpty())
					{    
						int dd = shownDay.get(Calendar.DAY_OF_MONTH);
						String mm = months[shownDay.get(Calendar.MONTH)];
						int yy = shownDay.get(Calendar.YEAR);
						eventDate = mm+" "+dd+" , "+yy;
						eventLastDate = dd + "-"+mm + "-" + yy;
						schedule_date_txt.setText(eventDate);
					}
					else{
						if(shownDay.before(lastScheduleDay))
						{
							freshSchdList = new ArrayList<ScheduleData> ();
							if(scheduleDataProcesser.myCalendarDateList != null && !scheduleDataProcesser.myCalendarDateList.isEmpty())
							{
								for(int i = 0; i < scheduleDataProcesser.myCalendarDateList.size(); i++)
								{
									try
									{
										String dateToSend = sdf.format(scheduleDataProcesser.myCalendarDateList.get(i).getTime());
										freshSchdList=scheduleDataProcesser.myCalendarHashmap.get(dateToSend);
									}catch(Exception e){
										
									}
									if(freshSchdList != null && !freshSchdList.isEmpty())
									{
										shownDay = scheduleDataProcesser.myCalendarDateList.get(i);
										break;
									}
								}   
							}

						}
						if(freshSchdList != null && !freshSchdList.isEmpty())
						{    
							int dd = shownDay.get(Calendar.DAY_OF_MONTH);
							String mm = months[shownDay.get(Calendar.MONTH)];
							int yy = shownDay.get(Calendar.YEAR);
							eventDate = mm+" "+dd+" , "+yy;
							eventLastDate = dd + "-"+mm + "-" + yy;
							schedule_date_txt.setText(eventDate);
							
						}
					}


					if(freshSchdList != null && !freshSchdList.isEmpty())
					{
						noDataTxtId.setVisibility(TextView.GONE);
						myScheduleListView.setVisibility(StickyListHeadersListView.VISIBLE);
						// setAdapter
						MyCalendarAdapter scheduleAdapter = new MyCalendarAdapter(MyScheduleListActivity.this, freshSchdList);
						myScheduleListView.setAdapter(scheduleAdapter);
					}
					else
					{
						noDataTxtId.setVisibility(TextView.VISIBLE);
						myScheduleListView.setVisibility(StickyListHeadersListView.GONE);
					}

				
					if(dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
					}
					}
                  }catch(Exception e){
                	
                }

					// Outside the inner try, so the label is updated even when building the list
					// threw.
					if (MeetingDataProcessor.pendingMeetingDataList.size()!=0)
						MyInvitationsButtonId.setText("You have "+MeetingDataProcessor.pendingMeetingDataList.size()+" pending invitations");
					else
						MyInvitationsButtonId.setText("View Invitations");
				}
			});
		} 
		catch(Exception e){

			// Any failure in the request or the post only closes the dialog.
			if(dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
	}

	/**
	 * Removes one saved session ID through the helper.
	 */
	public void delete(String session_id)
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
		dhelper.delete(session_id);
	}
	/**
	 * Clears every saved session ID; callMyScheduleButton calls it before storing a fresh set.
	 */
	public void deleteAll()
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
		dhelper.deleteAll();	
	}
	/**
	 * Stores one session ID; callMyScheduleButton passes "" as the calendar ID.
	 */
	public void saveIDInDB(String session_id,String calender_id)
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(context);
		dhelper.saveIDInDB(session_id,calender_id);	
	}
	/**
	 * Same exit as the dashboard button: finish, then the exit animation.
	 */
	public void onBackPressed()
	{
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}

	/**
	 * Shows the progress dialog that setData later dismisses, then does all loading on a new
	 * thread so the main thread is not blocked.
	 */
	public void callMyCalendar()
	{  
		lin1.setVisibility(View.VISIBLE);

		GridHome.ut_obj.callProgressDialog("Loading..", this);
		result = "";
		final Thread myCalendarThread = new Thread() {
			public void run() {
				try
				{           
					// Speakers are read from storage only when none are in memory.
					if(GridHome.speakerList.isEmpty()){
						getSpeakersFromDb();
					}
                   
                   
				} 
				catch(Exception e){
				}
				try
				{
					// Meetings are loaded only for a signed-in user; callMeeting overwrites result
					// with the meeting response.
					if(GridHome.userpref.getString("info",null)!=null)
					{
						callMeeting();
					}
					// Session JSON comes from "sessions.txt" on storage, or from the
					// "sessionResult" entry in the "SESSION" preferences when the file gives "".
					// If scheduleList already has entries, result keeps the meeting response, and
					// the parse below is skipped.
					if(GridHome.scheduleList == null || GridHome.scheduleList.isEmpty())
					{
						result = Utility.getFromSD(MyScheduleListActivity.this,"sessions.txt");
						if(result.equals(""))
						{
							SharedPreferences sharedPreferences = getSharedPreferences("SESSION", Context.MODE_PRIVATE);   
							result = sharedPreferences.getString("sessionResult", "");
						}
					}
				}
				catch(Exception e){
					// Any failure while loading falls back to the stored "sessionResult"
					// preference.
					SharedPreferences sharedPreferences = getSharedPreferences("SESSION", Context.MODE_PRIVATE);   
					result = sharedPreferences.getString("sessionResult", "");
				}

				try { 

					// Parses sessions only when none are in memory.
					if(GridHome.scheduleList.isEmpty())	

						GridHome.scheduleList = schdp.getScheduleListFromJSON(result);

				} catch (Exception e2) {
					e2.printStackTrace();
				}

				Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>(){

					public int compare(ScheduleData object1, ScheduleData object2) {
						return object1.getStart_time().compareTo(object2.getStart_time());
					}
				};
				try
				{
					// Sorts the shared session list by start_time text.
					Collections.sort(GridHome.scheduleList , scheduleNameSort); 
				}catch(Exception e)
				{
				}
				try 
				{
					ScheduleListActivity.savedSessionIDList = getStringFromDB();
				} 
				catch (Exception e1) 
				{

				}
				// Both branches end by posting setData, and only an empty saved-ID list triggers a
				// server fetch.
				if(ScheduleListActivity.savedSessionIDList == null || ScheduleListActivity.savedSessionIDList.size() == 0)
				{
					if (GridHome.ut_obj.checkInternetConection(MyScheduleListActivity.this))
					{
						// Runs on this worker thread; its own runnable is posted before the
						// setData below, so setData sees the IDs it stores.
						callMyScheduleButton();
					}
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							
							setData();
							

						}
					});
				}
				else
				{
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							
							setData();
						}
					});
				}
			}
		};
		myCalendarThread.start();
	}
	
	/**
	 * Runs on the main thread. It builds the entry list, calls findSessionsMyCalendar, and picks
	 * shownDay: first the first day, then today if today has a list, then ConstantData.currentDate
	 * when isFromMeeting is set. If the chosen day is empty and before the last day, it uses the
	 * first day with entries. Finally it binds the list or shows the no-data text, dismisses the
	 * progress dialog and updates the invitation label.
	 */
	private void setData(){
		
		List<String> alist =new ArrayList<String> ();
		// Uses the saved session IDs when present; otherwise only meetings are added.
		if(alist.isEmpty()&& ScheduleListActivity.savedSessionIDList != null)
			alist = ScheduleListActivity.savedSessionIDList;

		ArrayList<ScheduleData> slist = new ArrayList<ScheduleData> ();

		// Joins IDs to sessions in the same way as callMyScheduleButton.
		for(int i=0;i<alist.size();i++)
		{
			for(int j=0;j<GridHome.scheduleList.size();j++)
			{
				if(alist.get(i).equals(GridHome.scheduleList.get(j).getSession_id()))
				{
					slist.add(GridHome.scheduleList.get(j));
					break;
				}
			}
		}

		for(int i=0;i<MeetingDataProcessor.meetingDataList.size();i++){
			ScheduleData sd = new ScheduleData();
			sd.setMeetingId(MeetingDataProcessor.meetingDataList.get(i).getMeeting_id());
			sd.setMeetingTitle(MeetingDataProcessor.meetingDataList.get(i).getTitle());
			sd.setStart_time(MeetingDataProcessor.meetingDataList.get(i).getMeetingDate()+" "+MeetingDataProcessor.meetingDataList.get(i).getMeetingStartTime1());
			sd.setEnd_time(MeetingDataProcessor.meetingDataList.get(i).getMeetingDate()+" "+MeetingDataProcessor.meetingDataList.get(i).getMeetingEndTime1());
			slist.add(sd);
		}

		// The day list and map read below are scheduleDataProcesser statics.
		schdp.findSessionsMyCalendar(slist);


		try
		{
			// With days present, shownDay now refers to the first day's Calendar and
			// lastScheduleDay to the last.
			shownDay = scheduleDataProcesser.myCalendarDateList.get(0);
			lastScheduleDay = scheduleDataProcesser.myCalendarDateList.get(scheduleDataProcesser.myCalendarDateList.size()-1);

		} catch (Exception e) {

		}

		freshSchdList = new ArrayList<ScheduleData> ();
		// If today is a day in the list and its lookup is not null, today is shown. If the lookup
		// is null, shownDay stays on the first day and freshSchdList is null.
		for(int i2=0; i2<scheduleDataProcesser.myCalendarDateList.size(); i2++)
		{
			if(scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH)
					&& scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
					&& scheduleDataProcesser.myCalendarDateList.get(i2).get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))
			{
				freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(currentDate.getTime()));
				if(freshSchdList != null)
				{
					shownDay = currentDate;
				}
				break;
			}
		}

		// The meeting date takes precedence over both choices above, even when that day has no
		// list; the flag is not cleared here.
		if(ConstantData.isFromMeeting){
			shownDay = ConstantData.currentDate;
			freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(shownDay.getTime()));
		}


		if(freshSchdList == null || freshSchdList.isEmpty())
		{
			// Falls back to the list of whichever day shownDay now holds.
			freshSchdList = scheduleDataProcesser.myCalendarHashmap.get(sdf.format(shownDay.getTime()));
		}
		
		if(freshSchdList != null && !freshSchdList.isEmpty())
		{    
			int dd = shownDay.get(Calendar.DAY_OF_MONTH);
			String mm = months[shownDay.get(Calendar.MONTH)];
			int yy = shownDay.get(Calendar.YEAR);
			eventDate = mm+" "+dd+" , "+yy;
			eventLastDate = dd + "-"+mm + "-" + yy;
			schedule_date_txt.setText(eventDate);
		}
		else{
			// With days A, B and C, shownDay at A and A's list empty, A is before C, so A, B and C
			// are checked in turn and the first non-empty one is shown. With shownDay on the last
			// day, no search runs.
			if(shownDay.before(lastScheduleDay))
			{
				freshSchdList = new ArrayList<ScheduleData> ();
				if(scheduleDataProcesser.myCalendarDateList != null && !scheduleDataProcesser.myCalendarDateList.isEmpty())
				{
					for(int i = 0; i < scheduleDataProcesser.myCalendarDateList.size(); i++)
					{
						try
						{
							String dateToSend = sdf.format(scheduleDataProcesser.myCalendarDateList.get(i).getTime());
							freshSchdList=scheduleDataProcesser.myCalendarHashmap.get(dateToSend);
						}catch(Exception e){
							
						}
						if(freshSchdList != null && !freshSchdList.isEmpty())
						{
							shownDay = scheduleDataProcesser.myCalendarDateList.get(i);
							break;
						}
					}   
				}

			}
			if(freshSchdList != null && !freshSchdList.isEmpty())
			{    
				int dd = shownDay.get(Calendar.DAY_OF_MONTH);
				String mm = months[shownDay.get(Calendar.MONTH)];
				int yy = shownDay.get(Calendar.YEAR);
				eventDate = mm+" "+dd+" , "+yy;
				eventLastDate = dd + "-"+mm + "-" + yy;
				schedule_date_txt.setText(eventDate);
				
			}
		}


		if(freshSchdList != null && !freshSchdList.isEmpty())
		{
			noDataTxtId.setVisibility(TextView.GONE);
			myScheduleListView.setVisibility(StickyListHeadersListView.VISIBLE);
			// setAdapter
			MyCalendarAdapter scheduleAdapter = new MyCalendarAdapter(MyScheduleListActivity.this, freshSchdList);
			myScheduleListView.setAdapter(scheduleAdapter);
		}
		else
		{
			noDataTxtId.setVisibility(TextView.VISIBLE);
			myScheduleListView.setVisibility(StickyListHeadersListView.GONE);
		}

		// Closes the progress dialog opened in callMyCalendar.
		GridHome.ut_obj.callProgressDialogDismiss();
	
		// Shows the number of pending invitations, or "View Invitations" when there are none.
		if (MeetingDataProcessor.pendingMeetingDataList.size()!=0)
			MyInvitationsButtonId.setText("Pending Invitations "+MeetingDataProcessor.pendingMeetingDataList.size());
		else
			MyInvitationsButtonId.setText("View Invitations");
	}

	/**
	 * Runs on the worker thread. Online, it posts the request and caches any non-empty reply under
	 * "V_MEETING"; offline, it reads that cache. The text is then parsed through
	 * MeetingDataProcessor, whose static meetingDataList and pendingMeetingDataList setData reads
	 * later. Any failure is swallowed.
	 */
	public  void callMeeting()
	{ 
		try
		{
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
			nameValuePair.add(new BasicNameValuePair("method", "showmymeeting"));
			nameValuePair.add(new BasicNameValuePair("currentDate", systemCurrentDate));
			if (GridHome.ut_obj.checkInternetConection(this)) {
				result = GridHome.ut_obj.postData("https://events.example/conf/v1/main/meeting.php?format=json",nameValuePair,this);
				if(result != null && !result.equals(""))
				{
					GridHome.ut_obj.saveJSONInDB(this,"V_MEETING", result);

				}
			}
			else
			{
				result = GridHome.ut_obj.getJSONStringFromDB("V_MEETING",MyScheduleListActivity.this);
			
			}
			// A null result throws here, and the catch below skips the parsing.
			Log.e("result of added meeting...",result.toString());
			MeetingDataProcessor mdp = new MeetingDataProcessor(this);
			mdp.getMeetingListFromJSON(result);
			mdp.getCreatedMeetings();
			mdp.getMyInvitations();
		} 
		catch(Exception e)
		{
		}
	}

	/**
	 * Stores JSON under the given table name through GridHome.ut_obj.
	 */
	public void saveJSONInDB(String table,String jsonString)
	{
		Log.i("before ","inserting");
		GridHome.ut_obj.saveJSONInDB(this, table, jsonString);
		return;
	}
	/**
	 * Shows a dialog with one OK button that only closes it; failures are printed.
	 */
	public void showMessage(String title, String message)
	{
		try
		{
			AlertDialog.Builder b = new AlertDialog.Builder(MyScheduleListActivity.this);
			AlertDialog a = b.create();
			a.setTitle(title);
			a.setMessage(message);
			a.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			a.show();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void startBanner()
	{
		try
		{
			
			ImageView bannerWebView = (ImageView)findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView)findViewById(R.id.bannerImageViewId2);
			
			// Uses both image views and the "mycalendar" key; any failure is logged and leaves the
			// banner empty.
			Utility.startBannerShow(bannerWebView,bannerWebView2,"mycalendar",MyScheduleListActivity.this);
			
		}catch(Exception e){
		
			Log.e("Execption in loading in banner list","NO record for bannder...");
		
		
		}
	
	}


}
