/*
 * Shows the chosen meeting day as a table: one row per attendee, one cell per 15-minute slot, and
 * an hour header above whose cells each span four slot cells. The user picks one contiguous span
 * by tapping hour headers or slot cells, or by moving either edge in 15-minute steps with the
 * arrow buttons. The span is kept as flags in the static
 * AttendeesCalendarDataProcessor.isTimeSlotSelected15mins array, and calculateStartEndTime turns
 * those flags into indexStart/indexEnd and the startTime/endTime strings. Each network call runs
 * on a worker thread and hands its result to the main thread through handler. Saving copies the
 * times into NewMeetingActivity's static fields, and save-and-send also posts a meeting "add"
 * request.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Slot flags, slot times and per-attendee slot tables all live in static fields of
 * AttendeesCalendarDataProcessor; this activity reads and writes them in place, so its selection
 * survives only as long as that shared state does.
 */
public class AttendeeCalendarTableViewActivity extends Activity implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * table_layout holds the hour header (row 0) and one slot row per attendee;
	 * table_layout_attendees holds a name column whose rows are added in the same order, so row i
	 * of one always matches row i of the other.
	 */
	TableLayout table_layout, table_layout_attendees;
	/**
	 * Slot arrays of the attendee row currently being built by setAttendeeinTable; each call
	 * overwrites them, so click handlers look the arrays up again by row tag.
	 */
	Boolean[] attendeeAvSlots;
	int[] attendeeSlotType;
	Button btn_start_time_left,btn_start_time_right;
	Button btn_end_time_left,btn_end_time_right;
	/**
	 * Ids handed to onCreateDialog to pick which time-picker listener is attached.
	 */
	static final int START_TIME_OPTIONS_DIALOG_ID1 = 1;
	static final int END_TIME_OPTIONS_DIALOG_ID1 = 2;
	EditText meetingStartTimeOption1EditTxtId;
	EditText meetingEndTimeOption1EditTxtId;
	/**
	 * Hour and minute last set in either time picker, also used as the initial value when a picker
	 * is created.
	 */
	private int mHour;
	private int mMinute;

	Calendar currentDate;
	GridView gridview;
	TextView txtSessionDetail,txtAttendeeNames;
	ArrayList<AttendeesData> attendeeCalendarData;
	AttendeeCalendarAdapter adapter;
	Handler handler;
	Dialog dialog;
	Button saveButtonId,cancelButtonId;
	/**
	 * Written by worker threads and read by the runnable posted to handler, so each request's
	 * response is read back on the main thread.
	 */
	String result="";
	/**
	 * Filled only by the time-picker listeners, as hour minus two and the unpadded minute.
	 */
	String startTime24Format="",endTime24Format="";
	/**
	 * Compared with the Boolean slot arrays through ==, which unboxes the array element.
	 */
	private static final boolean SELECTED = true;
	private static final boolean UNSELECTED = false;
	/**
	 * Action codes for setTimeSlot; they decide whether deselecting a slot may also reset its hour
	 * header cell.
	 */
	private static final int START_TIME_RIGHT = 1;
	private static final int END_TIME_LEFT = 2;
	private static final int DEFAULT_TIME = 0;
	Button saveSendPushButtonId;
	
	GridHome gridHomeObj = new GridHome();
	View headerText,lnlayout1,time_header_layout_main;
	TextView txt_start_time,txt_end_time;
	/**
	 * Current selection bounds as HH:mm:ss strings; "00:00:00" for both means no selection.
	 */
	String startTime = "00:00:00", endTime="00:00:00";
	/**
	 * First and last selected slot indexes, or -1 for both when nothing is selected; the click
	 * handlers use them to decide between extending, trimming or replacing the selection.
	 */
	int indexStart = -1,indexEnd = -1;
	Button exhibitorEventListBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before any findViewById call below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_calendar_tableview);

		headerText=(View)findViewById(R.id.top_header);
		// A failure while styling the header is ignored so the screen still opens.
		try{
			Utility.createGradientDrawable(headerText);
		}catch(Exception e){

		}
		table_layout = (TableLayout) findViewById(R.id.table_layout);
		table_layout_attendees = (TableLayout) findViewById(R.id.table_layout_attendees);

		btn_start_time_left = (Button)findViewById(R.id.btn_start_time_left);
		btn_start_time_right = (Button)findViewById(R.id.btn_start_time_right);
		btn_end_time_left = (Button)findViewById(R.id.btn_end_time_left);
		btn_end_time_right = (Button)findViewById(R.id.btn_end_time_right);
		exhibitorEventListBtn=(Button)findViewById(R.id.myScheduleEventListBtn);
		exhibitorEventListBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Must run before the labels are set, because it loads startTime/endTime from
		// NewMeetingActivity and marks the matching slots.
		checkSelectedTimeSlot();
		txt_start_time=(TextView)findViewById(R.id.txt_start_time);
		txt_start_time.setText(GridHome.ut_obj.convert24to12hr(startTime));
		txt_end_time=(TextView)findViewById(R.id.txt_end_time);
		txt_end_time.setText(GridHome.ut_obj.convert24to12hr(endTime));
		lnlayout1=(View)findViewById(R.id.lnlayout1);
		time_header_layout_main=(View)findViewById(R.id.time_header_layout_main);
		// The time header replaces lnlayout1 only when a real span was carried over; both times
		// empty or both "00:00:00" keep the placeholder shown.
		if(!(startTime.equalsIgnoreCase("") && endTime.equalsIgnoreCase(""))
			&& !(startTime.equalsIgnoreCase("00:00:00") && endTime.equalsIgnoreCase("00:00:00")))
		{
			lnlayout1.setVisibility(View.GONE);
			time_header_layout_main.setVisibility(View.VISIBLE);
		}
		
		btn_start_time_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves the start one slot earlier, e.g. "09:00:00" gives "8:45:00", which is
				// padded to "08:45:00" before use.
				String decTime = getDecrementedTime(startTime);
				// 08:00:00 is the earliest start allowed; from "08:00:00" the candidate "7:45:00"
				// fails this test and the tap does nothing.
				if(compareTime(decTime,"08:00:00"))
				{
					startTime=changeToTimeFormat(decTime);
					// checkTimeSlot finds the slot that begins at the new start, e.g. the 08:45
					// slot, and it is added to the selection.
					int index=checkTimeSlot(startTime);
					setTimeSlot(index,SELECTED,DEFAULT_TIME);
				}
			}
		});
		
		btn_start_time_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves the start one slot later, shrinking the span from the left.
				String incTime = getIncrementedTime(startTime);
				// Allowed while the new start is not after endTime; when it reaches endTime every
				// slot is cleared and calculateStartEndTime resets both times to "00:00:00".
				if(!compareTimeR(incTime,endTime))
				{
					startTime=changeToTimeFormat(incTime);
					// checkTimeSlotE finds the slot that ends at the new start, i.e. the one just
					// dropped; with start 09:00 moved to 09:15 that is the 09:00 slot.
					int index=checkTimeSlotE(startTime);
					if(AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index])
						setTimeSlot(index,UNSELECTED,START_TIME_RIGHT);
				}
			}
		});
		
		btn_end_time_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves the end one slot earlier, shrinking the span from the right.
				String decTime = getDecrementedTime(endTime);
				// Allowed while the new end is not before startTime.
				if(!compareTimeR(startTime,decTime))
				{
					endTime=changeToTimeFormat(decTime);
					// checkTimeSlot finds the slot that begins at the new end, which is the slot
					// just dropped; e.g. end 10:00 moved to 09:45 drops the 09:45 slot.
					int index=checkTimeSlot(endTime);
					if(AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index])
						setTimeSlot(index,UNSELECTED,END_TIME_LEFT);
				}
			}
		});
		
		btn_end_time_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves the end one slot later, e.g. "09:45:00" gives "10:0:00", padded to
				// "10:00:00".
				String incTime = getIncrementedTime(endTime);
				// 20:00:00 is the latest end allowed; the candidate may equal it but not exceed
				// it.
				if(compareTime("20:00:00",incTime))
				{
					endTime=changeToTimeFormat(incTime);
					// checkTimeSlotE finds the slot that ends at the new end, the one being added.
					int index=checkTimeSlotE(endTime);
					setTimeSlot(index,SELECTED,DEFAULT_TIME);
				}
			}
		});

		attendeeCalendarData = new ArrayList<AttendeesData>();

		handler=new Handler();

		saveSendPushButtonId = (Button)findViewById(R.id.saveSendPushButtonId);
		cancelButtonId = (Button)findViewById(R.id.cancelButtonId);
		saveButtonId = (Button)findViewById(R.id.saveButtonId);

		saveButtonId.setOnClickListener( new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{
				// The shared fields are written even when the check below rejects the span.
				NewMeetingActivity.meetingStartTimeOption1=startTime;
				NewMeetingActivity.meetingEndTimeOption1=endTime;
					// Equal times also cover the empty selection, where both are "00:00:00".
					if(startTime.equals(endTime))
					{
						Utility ut_obj=GridHome.ut_obj;
						ut_obj.showMessage("Please select time slot for your meeting.",
								AttendeeCalendarTableViewActivity.this);
					}
					else
					{
						finish();		
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
			}
		});

		saveSendPushButtonId.setOnClickListener(new View.OnClickListener() 
		{	@Override
			public void onClick(View v) 
			{
					// Same empty-span check as the save button, but here the shared fields are
					// written only after it passes.
					if(startTime.equals(endTime))
					{
						Utility ut_obj=GridHome.ut_obj;
						ut_obj.showMessage("Please select time slot for your meeting.",
								AttendeeCalendarTableViewActivity.this);
					}
					else
					{
						NewMeetingActivity.meetingStartTimeOption1=startTime;
						NewMeetingActivity.meetingEndTimeOption1=endTime;

						// A progress dialog already open from an earlier request is closed first
						// so only one is shown.
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}dialog = ProgressDialog.show(AttendeeCalendarTableViewActivity.this, "", "Loading..", true);
							dialog.setCancelable(false);
						} catch (Exception e) {
						}new Thread(new Runnable() {
							public void run() {
								List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
								nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
								// The attendee id is read again from the persisted "Attendee_id"
								// value before it is sent as the creator.
								GridHome.attId = gridHomeObj.new PersistentConfig(getApplicationContext()).getCookieString("Attendee_id");
								Log.e("Attendee id:-", GridHome.attId);
								nameValuePair.add(new BasicNameValuePair("creater_attendee_id",GridHome.attId));
								nameValuePair.add(new BasicNameValuePair("title", NewMeetingActivity.meeting_title));
								nameValuePair.add(new BasicNameValuePair("location", NewMeetingActivity.meeting_location));
								nameValuePair.add(new BasicNameValuePair("description", NewMeetingActivity.meeting_des));

								StringBuilder invitedAttendeeStr = Utility.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);								
								// The creator is appended to the invitee list, so the request
								// carries the invited attendees followed by the creator's own id.
								nameValuePair.add(new BasicNameValuePair("invitees",invitedAttendeeStr.toString()+","+GridHome.attId));

								nameValuePair.add(new BasicNameValuePair("day", NewMeetingActivity.meeting_day));
								nameValuePair.add(new BasicNameValuePair("time1_starttime",NewMeetingActivity.meetingStartTimeOption1));
								nameValuePair.add(new BasicNameValuePair("time1_endtime", NewMeetingActivity.meetingEndTimeOption1));

								nameValuePair.add(new BasicNameValuePair("method","add"));
								// postData runs on this worker thread; only the runnable posted to
								// handler touches views.
								result = GridHome.ut_obj.postData("https://api.example/conf/v1/main/meeting.php?format=json", nameValuePair,
										AttendeeCalendarTableViewActivity.this);

								Log.e("result of added meeting...", result.toString());
								// Back on the main thread the progress dialog is closed before the
								// response is examined.
								handler.post(new Runnable() {
									public void run() {
										try {
											if (dialog != null && dialog.isShowing()) {
												dialog.dismiss();
											}
											// A null or empty response produces no message; only
											// the progress dialog is dismissed.
											if (result != null && !result.equalsIgnoreCase("")) {
												JSONObject jObj = new JSONObject(result);
												// status_code 0 is treated as success; any other
												// value shows the MEETING_CREATION_FAILED message.
												if(jObj.getInt("status_code")==0)
												{
													AlertDialog.Builder adialog = new AlertDialog.Builder(
															AttendeeCalendarTableViewActivity.this);
													TextView tv=new TextView(AttendeeCalendarTableViewActivity.this);
													tv.setText("Meeting request sent");
													tv.setTextSize(20);
													tv.setGravity(Gravity.CENTER);
													adialog.setView(tv);
													adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

														@Override
														public void onClick(DialogInterface dialog, int id) {
															Log.e("call in registertion alert...", "");
															dialog.dismiss();
															Intent intent = new Intent(AttendeeCalendarTableViewActivity.this, 
																	MyScheduleListActivity.class);

															// CLEAR_TOP with NEW_TASK brings up the schedule
															// list and drops activities stacked above it before
															// this one finishes.
															intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															startActivity(intent);

															finish();
															overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

														}
													});
													adialog.show();
												}
												else
												{	
													GridHome.ut_obj.showMessage("Error", ConstantData.MEETING_CREATION_FAILED,
															AttendeeCalendarTableViewActivity.this);
												}
											}
										} catch (Exception e) {

										}
									}
								});
							}
						}).start();
					}
			}
		});

		// Cancel asks for confirmation; Ok opens the schedule list, and Cancel only closes the
		// dialog and keeps the selection.
		cancelButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						AttendeeCalendarTableViewActivity.this);

				TextView txt_title=new TextView(AttendeeCalendarTableViewActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);

				alertbox.setTitle(null);
				alertbox.setView(txt_title);

				alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						Intent intent = new Intent(AttendeeCalendarTableViewActivity.this, 
								MyScheduleListActivity.class);

						// FLAG_ACTIVITY_CLEAR_TOP removes this screen from the back stack when
						// MyScheduleListActivity is already below it; this handler itself does not
						// call finish.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				});
				alertbox.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				alertbox.show();
			}
		});

		// The table rows are built only after the attendee calendars have loaded, inside
		// getAttendeeSessions' main-thread callback.
		getAttendeeSessions();
	}
	
	/**
	 * Marks as selected every 15-minute slot that overlaps the span stored in NewMeetingActivity,
	 * after clearing all flags.
	 */
	private void checkSelectedTimeSlot()
	{
		startTime = NewMeetingActivity.meetingStartTimeOption1;
		endTime = NewMeetingActivity.meetingEndTimeOption1;	
		
		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0;
		long lnEndTime = 0;
		try
		{
			// A parse failure leaves both bounds at 0, and no slot then passes the tests below, so
			// the selection stays empty.
			Date d=(Date)format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = ((Date)format.parse(endTime)).getTime();
		}	
		catch(Exception e)
		{}
		
		// Clearing first makes the result depend only on the stored span and not on an earlier
		// visit.
		for (int i = 0; i < AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length; i++) 
		{
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i] = false;
		}
		
		for(int k=0;k<AttendeesCalendarDataProcessor.timeArr15mins.length;k++)
		{
			String strTimeSlot=AttendeesCalendarDataProcessor.timeArr15mins[k];
			// Each slot entry is split on "-" into start and end, and ":00" is appended so it
			// parses with HH:mm:ss.
			String strStTime = strTimeSlot.split("-")[0]+":00";
			String strEnTime = strTimeSlot.split("-")[1]+":00";
			
			long lnStTime = 0;
			long lnETime = 0;
			try
			{
				Date d=(Date)format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = ((Date)format.parse(strEnTime)).getTime();
			}	
			catch(Exception e)
			{}
			
			// The three tests catch a slot ending inside the span, starting inside it, or covering
			// all of it. With span 09:00-10:00, the 09:45-10:00 slot passes the first test, while
			// 10:00-10:15 and 08:45-09:00 pass none because the edges are exclusive.
			if(lnETime> lnStartTime && lnETime<=lnEndTime)
			{
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
			}
			else if(lnStTime >= lnStartTime && lnStTime< lnEndTime)
			{
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
			}
			else if(lnStTime < lnStartTime && lnETime> lnEndTime)
			{
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
			}			
		}
	}
	
	/**
	 * Pads a time built by getIncrementedTime or getDecrementedTime to HH:mm:ss, e.g. "8:45:00"
	 * becomes "08:45:00"; a string that does not parse gives "".
	 */
	private String changeToTimeFormat(String time)
	{
		String s="";
		// Handled apart because a lenient parse rolls 24:00 over to the next day's 00:00, which
		// would format as "00:00:00" and lose the end-of-day value.
		if(time.equalsIgnoreCase("24:0:00"))
			s="24:00:00";
		else
		{
			SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
			try
			{	
				Date dd=(Date)format.parse(time);
				s = format.format(dd);
			}
			catch(Exception e){}	
		}
		return s;
	}
	
	/**
	 * Returns the index of the slot whose half-open range [start, end) holds the time, i.e. the
	 * slot that begins at that time; 0 when no slot matches or the time does not parse.
	 */
	private int checkTimeSlot(String time)
	{
		int index = 0;

		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
		long lnTime = 0;
		try
		{
			Date date= (Date)format.parse(time);
			lnTime = date.getTime();
		}	
		catch(Exception e)
		{}

		for(int k=0;k<AttendeesCalendarDataProcessor.timeArr15mins.length;k++)
		{
			String strTimeSlot=AttendeesCalendarDataProcessor.timeArr15mins[k];
			String strStTime = strTimeSlot.split("-")[0]+":00";
			String strEnTime = strTimeSlot.split("-")[1]+":00";

			long lnStTime = 0;
			long lnETime = 0;
			try
			{
				Date d=(Date)format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = ((Date)format.parse(strEnTime)).getTime();
			}	
			catch(Exception e)
			{}

			// For 10:00:00 the 10:00-10:15 slot matches, not the 09:45-10:00 slot, because the
			// lower bound is inclusive.
			if(lnTime>= lnStTime && lnTime<lnETime)
			{
				index=k;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Mirror of checkTimeSlot with range (start, end], so it returns the slot that ends at the
	 * given time; 0 when none matches.
	 */
	private int checkTimeSlotE(String time)
	{
		int index = 0;

		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
		long lnTime = 0;
		try
		{
			Date date= (Date)format.parse(time);
			lnTime = date.getTime();
		}	
		catch(Exception e)
		{}

		for(int k=0;k<AttendeesCalendarDataProcessor.timeArr15mins.length;k++)
		{
			String strTimeSlot=AttendeesCalendarDataProcessor.timeArr15mins[k];
			String strStTime = strTimeSlot.split("-")[0]+":00";
			String strEnTime = strTimeSlot.split("-")[1]+":00";

			long lnStTime = 0;
			long lnETime = 0;
			try
			{
				Date d=(Date)format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = ((Date)format.parse(strEnTime)).getTime();
			}	
			catch(Exception e)
			{}

			// For 10:00:00 the 09:45-10:00 slot matches, because here only the upper bound is
			// inclusive.
			if(lnTime> lnStTime && lnTime<=lnETime)
			{
				index=k;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Adds 15 minutes with a carry into the hour, e.g. "09:45:00" gives "10:0:00"; fields are not
	 * zero-padded and the hour is not wrapped, so "23:45:00" gives "24:0:00".
	 */
	private String getIncrementedTime(String time)
	{
		String[] timeArray = time.split(":");
		int hrs = Integer.parseInt(timeArray[0]);
		int mins = Integer.parseInt(timeArray[1]);
		mins += 15;
		if(mins>=60)
		{
			hrs+=1;
			mins -= 60;
		}
		
		return hrs+":"+mins+":00";
	}
	
	/**
	 * Subtracts 15 minutes with a borrow from the hour, e.g. "09:00:00" gives "8:45:00"; fields
	 * are not zero-padded.
	 */
	private String getDecrementedTime(String time)
	{
		String[] timeArray = time.split(":");
		int hrs = Integer.parseInt(timeArray[0]);
		int mins = Integer.parseInt(timeArray[1]);
		mins -= 15;
		if(mins< 0)
		{
			hrs-=1;
			mins += 60;
		}
		
		return hrs+":"+mins+":00";
	}
	
	/**
	 * Returns true when the first time is at or after the second; a parse failure leaves that
	 * value at 0 before comparing.
	 */
	private boolean compareTime(String startTime,String endTime)
	{
		boolean b = false;
		
		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0;
		long lnEndTime = 0;
		try
		{
			Date d=(Date)format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = ((Date)format.parse(endTime)).getTime();
		}	
		catch(Exception e)
		{}
		
		if(lnStartTime >= lnEndTime )
			b = true;
		
		return b;
	}
	
	/**
	 * Strict form of compareTime: true only when the first time is after the second, so equal
	 * times give false.
	 */
	private boolean compareTimeR(String startTime,String endTime)
	{
		boolean b = false;
		
		SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0;
		long lnEndTime = 0;
		try
		{
			Date d=(Date)format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = ((Date)format.parse(endTime)).getTime();
		}	
		catch(Exception e)
		{}
		
		if(lnStartTime > lnEndTime )
			b = true;
		
		return b;
	}
	
	/**
	 * Turns the selection flags into indexStart/indexEnd and the startTime/endTime strings, then
	 * refreshes both labels.
	 */
	public void calculateStartEndTime()
	{
		boolean mFlag=false;
		int i;
		for (i = 0; i < AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length; i++) 
		{
			if(AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i] == true)
			{				
				indexStart = i;		
				mFlag = true;
				break;
			}
		}	
		
		// Scanning from the end finds the last selected slot; slots between first and last are not
		// checked, so the span is treated as contiguous.
		for (i = AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length-1; i >=0; i--) 
		{	
			if(AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i] == true)
			{
				indexEnd = i;
				break;
			}		
		}

		// No selected slot resets both times to "00:00:00" and both indexes to -1, and puts the
		// placeholder back in place of the time header.
		if (!mFlag) 
		{		
			startTime="00:00:00";
			endTime="00:00:00";
			indexStart=-1;
			indexEnd=-1;
			lnlayout1.setVisibility(View.VISIBLE);
			time_header_layout_main.setVisibility(View.GONE);
			
		} 
		else
		{	
			// Start is the start of the first selected slot and end is the end of the last one,
			// e.g. slots 09:00-09:15 through 09:45-10:00 give "09:00:00" and "10:00:00".
			startTime=AttendeesCalendarDataProcessor.timeArr15mins[indexStart].split("-")[0]+":00";
			endTime=AttendeesCalendarDataProcessor.timeArr15mins[indexEnd].split("-")[1]+":00";	
		}
		txt_start_time.setText(GridHome.ut_obj.convert24to12hr(startTime));
		txt_end_time.setText(GridHome.ut_obj.convert24to12hr(endTime));
	}

	/**
	 * Loads availability for every invitee plus the current attendee for the meeting day, then
	 * builds the table on the main thread.
	 */
	private void getAttendeeSessions() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}dialog = ProgressDialog.show(AttendeeCalendarTableViewActivity.this, "", "Loading..", true);
			dialog.setCancelable(false);
		} catch (Exception e) {
		}new Thread(new Runnable() {
			public void run() {
				StringBuilder invitedAttendeeStr = Utility.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				// The current attendee id from GridHome.attId is appended after the invitee ids so
				// that attendee gets a row too.
				nvp.add(new BasicNameValuePair("attendee_id", invitedAttendeeStr.toString()+","+GridHome.attId));
				nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("date", NewMeetingActivity.meeting_day));

				result = GridHome.ut_obj.postData("https://api.example/conf/v1/main/getattendeecalender.php?format=json", nvp, 
						AttendeeCalendarTableViewActivity.this);
				Log.e("Attendee in Meeting", result);
				// The JSON is parsed on the main thread inside the posted runnable, not on the
				// worker thread.
				handler.post(new Runnable() {
					public void run() {
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}} catch (Exception e) {
								}AttendeesCalendarDataProcessor adp = new AttendeesCalendarDataProcessor(AttendeeCalendarTableViewActivity.this);
								if (result != null && !result.equalsIgnoreCase("")) {
									try {
										attendeeCalendarData = adp.getAttendeesCalendarListFromJSON(result);
										adp.getAttendeeTimeSlotsHashMap();
									} catch (Exception e) {
									}

									// calculateStartEndTime runs before the table is built so
									// indexStart/indexEnd already reflect the span marked by
									// checkSelectedTimeSlot; if parsing threw, the table is still
									// built from whatever the processor's static maps hold.
									calculateStartEndTime();
									setSessionsTimeSlots();
								}}});}}).start();}

	/**
	 * Adds or removes one slot from the selection, repaints that column in every attendee row and,
	 * where needed, its hour header cell, then recomputes the span.
	 */
	private void setTimeSlot(int index,boolean selected,int action)
	{
		if(selected)
		{
			// Row 0 is the hour header; every other row i is an attendee row whose id is the tag
			// on row i of the name table.
			for(int i=0;i<table_layout.getChildCount();i++)
			{	
				if(i==0)
				{
					TableRow trow=(TableRow)table_layout.getChildAt(i);
					
					// Each header cell spans four slots, so slot index / 4 is its header column,
					// e.g. slot 9 falls in header cell 2.
					int timeIndex = index/4;
					TextView tcolumn = (TextView)trow.getChildAt(timeIndex);
					tcolumn.setBackgroundColor(Color.BLUE);
					tcolumn.setTextColor(Color.WHITE);
				}
				else
				{
					TableRow trow=(TableRow)table_layout.getChildAt(i);
					ImageView tcolumn=(ImageView)trow.getChildAt(index);

					TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
					TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
					String attId=attendeeColumn.getTag().toString();

					Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
					int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

					// A slot painted #0094ff keeps that colour even when selected; only the other
					// cells take the selection colour #ffff2f.
					if(attendeeAvSlots_inner[index]==UNSELECTED && attendeeSlotType_inner[index]==1)
					{
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					}
					else if(attendeeAvSlots_inner[index]==UNSELECTED && attendeeSlotType_inner[index]==2)
					{
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					}
					else
					{
						tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
					}
				}
			}	
			// The flag is written after repainting, and calculateStartEndTime below reads it.
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index] = SELECTED;
		}
		else
		{
			for(int i=0;i<table_layout.getChildCount();i++)
			{
				if(i==0)
				{
					TableRow trow=(TableRow)table_layout.getChildAt(i);
					int timeIndex = index/4;
					// The header cell is reset only when the slot removed is the last quarter of
					// its hour while the start moves right (e.g. slot 7 for header 1), or the
					// first quarter while the end moves left (e.g. slot 4), i.e. when that hour
					// has just left the span.
					if(((4*timeIndex)+3)==index && action == START_TIME_RIGHT)
					{
						TextView tcolumn = (TextView)trow.getChildAt(timeIndex);
						tcolumn.setBackgroundColor(Color.WHITE);
						tcolumn.setTextColor(Color.BLUE);
					}
					else if((4*timeIndex)==index && action == END_TIME_LEFT)
					{
						TextView tcolumn = (TextView)trow.getChildAt(timeIndex);
						tcolumn.setBackgroundColor(Color.WHITE);
						tcolumn.setTextColor(Color.BLUE);
					}
				}
				else 
				{
					TableRow trow=(TableRow)table_layout.getChildAt(i);
					TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
					TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
					String attId=attendeeColumn.getTag().toString();

					Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
					int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

					ImageView tcolumn=(ImageView)trow.getChildAt(index);

					if(attendeeAvSlots_inner[index]==UNSELECTED && attendeeSlotType_inner[index]==1)
					{
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					}
					else if(attendeeAvSlots_inner[index]==UNSELECTED && attendeeSlotType_inner[index]==2)
					{
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					}
					else
					{
						// Deselected cells go back to white unless they are painted #0094ff.
						tcolumn.setBackgroundColor(Color.WHITE);
					}
				}
			}	
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index] = UNSELECTED;
		}
		// Recomputes startTime/endTime from the flags, so the value the arrow handler set is
		// replaced by what the selection yields.
		calculateStartEndTime();
	}
	
	/**
	 * Builds the hour header row and one slot row per attendee, and attaches the click handlers
	 * that edit the selection by whole hours.
	 */
	private void setSessionsTimeSlots()
	{
		// The name table's first row is an "Invitees" label, so its row indexes line up with
		// table_layout, whose first row is the hour header.
		TableRow trA=new TableRow(this);
		TextView tvN=new TextView(this);
		TableRow.LayoutParams lpA = new TableRow.LayoutParams(
				ConstantData.TABLE_CELL_WIDTH, ConstantData.TABLE_CELL_HEIGHT);
		lpA.setMargins(2, 2, 2, 2);
		tvN.setLayoutParams(lpA);
		tvN.setText("Invitees");
		tvN.setTextSize(14);
		tvN.setTextColor(Color.BLACK);
		tvN.setBackgroundColor(Color.LTGRAY);
		tvN.setGravity(Gravity.CENTER);
		trA.addView(tvN);
		table_layout_attendees.addView(trA);		
		TableRow tr=new TableRow(this);

		for(int i=0;i<AttendeesCalendarDataProcessor.timeArr.length;i++)
		{

			TextView tv=new TextView(this);
			tv.setBackgroundColor(Color.WHITE);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(
					ConstantData.TABLE_CELL_WIDTH, ConstantData.TABLE_CELL_HEIGHT);
			lp.setMargins(2, 2, 2, 2);
			// A span of 4 makes each hour cell cover the four quarter-width slot cells in the rows
			// below.
			lp.span=4;
			tv.setLayoutParams(lp);
			tv.setText(AttendeesCalendarDataProcessor.timeArr[i]);
			tv.setTextSize(14);
			tv.setTextColor(Color.BLUE);
			tv.setGravity(Gravity.CENTER);
			tr.addView(tv);
			// The tag holds the header row; the handler below reads its column from tr directly.
			tv.setTag(tr);
			
			tv.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{	
					// The hour column of the tapped cell; its slots are 4*column through
					// 4*column+3.
					final int column=tr.indexOfChild(arg0);
					lnlayout1.setVisibility(View.GONE);
					time_header_layout_main.setVisibility(View.VISIBLE);

					// nothing selected yet, or the hour touches the selection: select the whole hour
					if(indexStart == -1 || ((4*column)+4) == indexStart || (4*column)-1 == indexEnd)
					{	
						// Extends the selection by one hour: with slots 8..11 selected, tapping
						// column 1 (4+4 equals indexStart) adds slots 4..7 and tapping column 3
						// (12-1 equals indexEnd) adds 12..15.
						for(int i=0;i<table_layout.getChildCount();i++)
						{
							if(i==0)
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TextView tcolumn=(TextView)trow.getChildAt(column);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							}
							else
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								int slotIndex=(column)*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);
									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = SELECTED;
								}
							}
						}	
					}
					// the hour is at an edge of the selection: deselect it
					else if((4*column)==indexStart || (4*column)+3==indexEnd)
					{
						// Trims one hour: with slots 4..11 selected, tapping column 1 (4 equals
						// indexStart) clears slots 4..7. A span whose edge falls mid-hour, such as
						// one starting at slot 5 after using the arrows, does not match here and
						// falls to the last branch.
						for(int i=0;i<table_layout.getChildCount();i++)
						{	
							if(i==0)
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TextView tcolumn=(TextView)trow.getChildAt(column);
								tcolumn.setBackgroundColor(Color.WHITE);
								tcolumn.setTextColor(Color.BLUE);
							}	
							else
							{							
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								int slotIndex=(column)*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);
									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.WHITE);
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = UNSELECTED;
								}
							}	
						}
					}
					// otherwise clear the old selection and select only this hour
					else
					{
						// Repaints every slot of the old span back to its unselected colour; this
						// loop changes views only and does not touch isTimeSlotSelected15mins.
						for(int k=indexStart;k<=indexEnd;k++)
						{
							for(int i=0;i<table_layout.getChildCount();i++)
							{	
								if(i==0)
								{
									TableRow trow=(TableRow)table_layout.getChildAt(i);

									int timeIndex = k/4;
									TextView tcolumn = (TextView)trow.getChildAt(timeIndex);
									tcolumn.setBackgroundColor(Color.WHITE);
									tcolumn.setTextColor(Color.BLUE);
								}
								else
								{
									TableRow trow=(TableRow)table_layout.getChildAt(i);
									ImageView tcolumn=(ImageView)trow.getChildAt(k);

									TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
									TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
									String attId=attendeeColumn.getTag().toString();

									Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
									int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

									if(attendeeAvSlots_inner[k]==UNSELECTED && attendeeSlotType_inner[k]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[k]==UNSELECTED && attendeeSlotType_inner[k]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.WHITE);
									}
								}
							}
						}	
						// Called after the repaint and before the tapped hour is marked, so the
						// new hour's flags are the last ones set.
						AttendeesCalendarDataProcessor.setTimeSlotSelection();
						
						// Resetting the indexes marks the old span as gone until
						// calculateStartEndTime sets them again.
						indexStart=-1;
						indexEnd=-1;
						for(int i=0;i<table_layout.getChildCount();i++)
						{
							if(i==0)
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TextView tcolumn=(TextView)trow.getChildAt(column);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							}
							else
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								int slotIndex=(column)*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);
									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = SELECTED;
								}
							}
						}	
					}	
					// Runs after every branch so the labels and indexes match the flags the branch
					// left.
					calculateStartEndTime();
				}
			});
		}
		// The header row is added before any attendee row, which keeps row i of both tables
		// aligned.
		table_layout.addView(tr);	
		
		// the current attendee's row goes first, then the invitees
		Iterator it = AttendeesCalendarDataProcessor.hmAttendeeName.entrySet().iterator();
	    // The first pass adds only the current attendee, so that attendee's row comes right after
	    // the header; the second pass adds everyone else in the map's iteration order.
	    while (it.hasNext()) 
	    {
	        Map.Entry pairs = (Map.Entry)it.next();
	        String attendeeId=pairs.getKey().toString();
	        String attendeeName=pairs.getValue().toString();
	        if(attendeeId.equals(GridHome.attId))
	        {	       
	        	setAttendeeinTable(attendeeId,attendeeName);
	        }
	    }	
	    
	    it = AttendeesCalendarDataProcessor.hmAttendeeName.entrySet().iterator();
	    while (it.hasNext()) 
	    {
	        Map.Entry pairs = (Map.Entry)it.next();
	        String attendeeId=pairs.getKey().toString();
	        String attendeeName=pairs.getValue().toString();
	        if(!attendeeId.equals(GridHome.attId))
	        {
	        	setAttendeeinTable(attendeeId,attendeeName);
	        }
	    }
	}

	/**
	 * Adds one name cell to the name table and one row of slot cells to table_layout; both are
	 * added together, which keeps the two tables' rows aligned.
	 */
	private void setAttendeeinTable(String attendeeId,String attendeeName)
	{
		// Both arrays are indexed by slot and must be at least as long as the flag array, since
		// the loop below indexes all three with j.
		attendeeAvSlots=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attendeeId);
		attendeeSlotType=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attendeeId);

		TableRow trA2=new TableRow(this);
        TextView	tvAtt=new TextView(this);
		tvAtt.setBackgroundColor(Color.LTGRAY);
		TableRow.LayoutParams lp1 = new TableRow.LayoutParams(
				ConstantData.TABLE_CELL_WIDTH, ConstantData.TABLE_CELL_HEIGHT);
		lp1.setMargins(2, 2, 2, 2);
		tvAtt.setLayoutParams(lp1);
		tvAtt.setPadding(2, 2, 2, 2);
		tvAtt.setText(attendeeName);
		tvAtt.setTextSize(14);
		tvAtt.setTextColor(Color.BLACK);
		tvAtt.setGravity(Gravity.CENTER);	
		// The attendee id tag is how every click handler maps a table row back to this attendee's
		// slot arrays.
		tvAtt.setTag(attendeeId);
		trA2.addView(tvAtt);
		table_layout_attendees.addView(trA2);
		
		TableRow tr2=new TableRow(this);

		// One cell per slot, so cell j in the row is slot j and the handlers can use indexOfChild
		// directly as a slot index.
		for(int j=0;j<attendeeAvSlots.length;j++)
		{
			ImageView	imV=new ImageView(this);
			imV.setBackgroundColor(Color.WHITE);
			// A quarter of the header cell width, so four slot cells sit under each hour cell.
			TableRow.LayoutParams lp = new TableRow.LayoutParams(
					ConstantData.TABLE_CELL_WIDTH/4, ConstantData.TABLE_CELL_HEIGHT);

			// Margins group the four quarters of an hour: the first gets left 2 right 0, the
			// middle two left 1 right 0, the last left 1 right 2, e.g. j=0 gives (2,2,0,2) and j=3
			// gives (1,2,2,2); (j+4)%4 equals j%4.
			if((j+1)%4!=0)
			{
				if((j+4)%4==0)
				{
					lp.setMargins(2, 2, 0, 2);
				}
				else
				{
					lp.setMargins(1, 2, 0, 2);
				}
			}
			else
			{
				lp.setMargins(1, 2, 2, 2);
			}

			imV.setLayoutParams(lp);
			imV.setPadding(2, 2, 2, 2);

			// White is the default colour; type 1 and type 2 with a false availability flag both
			// get #0094ff.
			if(attendeeAvSlots[j]==UNSELECTED && attendeeSlotType[j]==1)
			{
				imV.setBackgroundColor(Color.parseColor("#0094ff"));
			}
			else if(attendeeAvSlots[j]==UNSELECTED && attendeeSlotType[j]==2)
			{
				imV.setBackgroundColor(Color.parseColor("#0094ff"));
			}

			// Applied last, so here a selected slot shows #ffff2f even over #0094ff, unlike the
			// repaint in setTimeSlot and the click handlers.
			if(AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[j] == SELECTED)
			{	
				imV.setBackgroundColor(Color.parseColor("#ffff2f"));
			}
			
			imV.setTag(tr2);
			tr2.addView(imV);
			
			
			imV.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View arg0) {
					
					// The slot index of the tapped cell; column/4 is its hour, e.g. tapping slot 6
					// works on hour 1, slots 4..7.
					int column=tr2.indexOfChild(arg0);
					lnlayout1.setVisibility(View.GONE);
					time_header_layout_main.setVisibility(View.VISIBLE);

					// Same three cases as the header handler, with (column/4)*4 as the first slot
					// of the tapped cell's hour: extend when the hour borders the span or nothing
					// is selected.
					if(indexStart == -1 || (((column/4)*4)+4) == indexStart || ((column/4)*4)-1 == indexEnd)
					{
						// select the whole hour of the clicked slot
						for(int i=0;i<table_layout.getChildCount();i++)
						{
							if(i==0)
							{	
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								int timeIndex = column/4;
								TextView tcolumn=(TextView)trow.getChildAt(timeIndex);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							}
							else
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								// The whole hour is selected even though a single quarter was
								// tapped.
								int slotIndex=(column/4)*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);
									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = SELECTED;
								}
							}
						}	
					}
					else if(((column/4)*4)==indexStart || ((column/4)*4)+3==indexEnd)
					{
						// deselect the hour at the edge of the selection
						for(int i=0;i<table_layout.getChildCount();i++)
						{	
							if(i==0)
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								int timeIndex = column/4;
								TextView tcolumn=(TextView)trow.getChildAt(timeIndex);
								tcolumn.setBackgroundColor(Color.WHITE);
								tcolumn.setTextColor(Color.BLUE);

							}
							else
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								int slotIndex=(column/4)*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);

									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.WHITE);
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = UNSELECTED;
								}
							}	
						}
					}
					else
					{
						// Replaces the span: old cells are repainted unselected, then only the
						// tapped hour is marked.
						for(int k=indexStart;k<=indexEnd;k++)
						{				
							for(int i=0;i<table_layout.getChildCount();i++)
							{	
								if(i==0)
								{
									TableRow trow=(TableRow)table_layout.getChildAt(i);

									int timeIndex = k/4;
									TextView tcolumn = (TextView)trow.getChildAt(timeIndex);
									tcolumn.setBackgroundColor(Color.WHITE);
									tcolumn.setTextColor(Color.BLUE);
								}
								else
								{
									TableRow trow=(TableRow)table_layout.getChildAt(i);
									ImageView tcolumn=(ImageView)trow.getChildAt(k);

									TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
									TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
									String attId=attendeeColumn.getTag().toString();

									Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
									int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

									if(attendeeAvSlots_inner[k]==UNSELECTED && attendeeSlotType_inner[k]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[k]==UNSELECTED && attendeeSlotType_inner[k]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.WHITE);
									}
								}
							}
						}	
						// Called before the new hour's flags are set, as in the header handler.
						AttendeesCalendarDataProcessor.setTimeSlotSelection();
						indexStart = -1;
						indexEnd = -1;
						int timeIndex = column/4;
						for(int i=0;i<table_layout.getChildCount();i++)
						{
							if(i==0)
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TextView tcolumn=(TextView)trow.getChildAt(timeIndex);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							}
							else
							{
								TableRow trow=(TableRow)table_layout.getChildAt(i);
								TableRow attendeeRow=(TableRow)table_layout_attendees.getChildAt(i);
								TextView attendeeColumn=(TextView)attendeeRow.getChildAt(0);
								String attId=attendeeColumn.getTag().toString();

								Boolean[] attendeeAvSlots_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlots.get(attId);
								int[] attendeeSlotType_inner=AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType.get(attId);

								int slotIndex=timeIndex*4;
								for(int c=slotIndex;c<=(slotIndex+3);c++)
								{
									ImageView tcolumn=(ImageView)trow.getChildAt(c);
									if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==1)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else if(attendeeAvSlots_inner[c]==UNSELECTED && attendeeSlotType_inner[c]==2)
									{
										tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
									}
									else
									{
										tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
									}
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = SELECTED;
								}
							}
						}
					}
					// Recomputes indexes and labels from the flags each branch left.
					calculateStartEndTime();
				}
			});
		}
		// Added after its name row so row indexes in both tables match.
		table_layout.addView(tr2);
	}
	
	/**
	 * Loads calendars for the invitees only, without the current attendee, and shows the
	 * processor's session slot list in gridview through AttendeeCalendarAdapter.
	 */
	private void getAttendeeSessionDetails() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}dialog = ProgressDialog.show(AttendeeCalendarTableViewActivity.this, "", "Loading..", true);
			dialog.setCancelable(false);
		} catch (Exception e) {
		}new Thread(new Runnable() {
			public void run() {
				StringBuilder invitedAttendeeStr = Utility.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				nvp.add(new BasicNameValuePair("attendee_id", invitedAttendeeStr.toString()));
				nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("date", NewMeetingActivity.meeting_day));

				result = GridHome.ut_obj.postData("https://api.example/conf/v1/main/getattendeecalender.php?format=json", nvp, 
						AttendeeCalendarTableViewActivity.this);
				Log.e("Attendee in Meeting", result);
				handler.post(new Runnable() {
					public void run() {
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}} catch (Exception e) {
								}AttendeesCalendarDataProcessor adp = new AttendeesCalendarDataProcessor(AttendeeCalendarTableViewActivity.this);
								if (result != null && !result.equalsIgnoreCase("")) {
									try {
										attendeeCalendarData = adp.getAttendeesCalendarListFromJSON(result);
										// Fills the processor's session slot structures that
										// AttendeeCalendarAdapter and onItemClick read by
										// position.
										adp.getSessionTimeSlotsHashMap();
									} catch (Exception e) {
									}adapter = new AttendeeCalendarAdapter(AttendeeCalendarTableViewActivity.this);
									gridview.setAdapter(adapter);
								}}});}}).start();}
	
	/**
	 * Builds a 24-hour TimePickerDialog starting at mHour:mMinute; an unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case START_TIME_OPTIONS_DIALOG_ID1:
				dialog = new TimePickerDialog(this,
						mStartTimeOption1SetListener, mHour, mMinute, true);
				break;
			case END_TIME_OPTIONS_DIALOG_ID1:
				dialog = new TimePickerDialog(this,
						mEndTimeOption1SetListener, mHour, mMinute, true);			
				break;			
		}
		return dialog;
	}

	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener mStartTimeOption1SetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// Stores the hour minus two with an unpadded minute, e.g. 14:05 gives "12:5".
			startTime24Format=(mHour-2)+":"+mMinute;
			String aTime = mHour+"";
			// The text shown is zero-padded HH:mm, e.g. 9:05 gives "09:05".
			if(mHour<10)
			{
				aTime="0"+mHour;
			}
			String aTime2=mMinute+"";
			if(mMinute<10)
			{
				aTime2="0"+mMinute;
			}
			aTime += ":";
			aTime += aTime2;
			meetingStartTimeOption1EditTxtId.setText(aTime);
		}
	};

	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener mEndTimeOption1SetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// Same arithmetic as the start listener, e.g. 17:30 stores "15:30".
			endTime24Format=(mHour-2)+":"+mMinute;
			String aTime = mHour+"";
			if(mHour<10)
			{
				aTime="0"+mHour;
			}
			String aTime2=mMinute+"";
			if(mMinute<10)
			{
				aTime2="0"+mMinute;
			}
			aTime += ":";
			aTime += aTime2;
			meetingEndTimeOption1EditTxtId.setText(aTime);
		}
	};

	/**
	 * Takes epoch milliseconds as a decimal string and formats them as "h:mma" in the default time
	 * zone, e.g. a time of 14:30 gives "2:30PM"; a non-numeric string throws
	 * NumberFormatException.
	 */
	public String getStartHour(String str) {
		long time = Long.parseLong(str);
		String DATE_FORMAT = "h:mma";

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		return sdf.format(cal.getTime());
	}

	/**
	 * Same conversion as getStartHour.
	 */
	public String getEndHour(String str) {
		long time = Long.parseLong(str);
		String DATE_FORMAT = "h:mma";

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		return sdf.format(cal.getTime());
	}

	/**
	 * Shows the tapped session's time range and the names of the attendees stored for that slot.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		String text = AttendeesCalendarDataProcessor.sessionTimeSlots.get(position);
		ArrayList<AttendeesData> arrayListAd = AttendeesCalendarDataProcessor.hmSeesionTimeSlots.get(text);

		// The slot text holds a start and an end "yyyy-MM-dd HH:mm:ss" value separated by
		// ConstantData.timeSlotSeperator.
		String time[] = text.split(ConstantData.timeSlotSeperator);
		String startTime = time[0];
		String endTime = time[1];

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		// If either value fails to parse, that Calendar keeps the current time and the label shows
		// it.
		try {
			cal.setTime(sdf1.parse(startTime));
			calend.setTime(sdf1.parse(endTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long timestart = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();

		try {
			txtSessionDetail.setText(getStartHour(timestart + "") + " - " + getEndHour(timeend + ""));
		} catch (Exception e) {
					Log.e("Exception", "EE :" + e);
		}
		// Names are joined as "first last, ", so the text ends with a trailing ", ".
		String attendeeNames="";
		for(AttendeesData ad:arrayListAd)
		{
			attendeeNames += ad.getFirst_name()+" "+ad.getLast_name()+", ";	
		}
		try {
			txtAttendeeNames.setText(attendeeNames);
		}catch(Exception e){}
	}

	/**
	 * Shows each entry of the processor's static session slot list as a start and end time in one
	 * grid cell.
	 */
	public class AttendeeCalendarAdapter extends ArrayAdapter {
		private Activity context;
		ViewHolder holder;

		/**
		 * The adapter reads the static list directly, so changes to that list appear only after a
		 * refresh.
		 */
		public AttendeeCalendarAdapter(Activity context) {
			super(context, R.layout.attendee_calendar_gridrow,
					AttendeesCalendarDataProcessor.sessionTimeSlots);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();

			// A new row is inflated only when no view is recycled; a recycled row brings its
			// holder back through its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.attendee_calendar_gridrow, parent, false);
				holder = new ViewHolder();

				holder.sessionTime1 = (TextView) convertView
						.findViewById(R.id.session_time1);
				convertView.setTag(holder);		
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				String text = AttendeesCalendarDataProcessor.sessionTimeSlots.get(position);

				String time[] = text.split(ConstantData.timeSlotSeperator);
				String startTime = time[0];
				String endTime = time[1];

				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				Calendar calend = Calendar.getInstance();
				try {
					cal.setTime(sdf1.parse(startTime));
					calend.setTime(sdf1.parse(endTime));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				long timestart = cal.getTimeInMillis();
				long timeend = calend.getTimeInMillis();

				try {
					// The first view gets the start time with a trailing " - " and the second gets
					// the end time.
					holder.sessionTime1.setText(getStartHour(timestart + "") + " - ");
					holder.sessionTime2.setText(getEndHour(timeend + ""));

				} catch (Exception e) {
					Log.e("Exception", "EE :" + e);
				}
			} catch (Exception e) {
				Log.e("Expection in loading menu", e.toString());
			}
			return convertView;
		}
	}

	/**
	 * Holds the two text views of one grid cell so getView does not search the layout again for a
	 * recycled row.
	 */
	private class ViewHolder {
		private TextView sessionTime1;
		private TextView sessionTime2;
	}

	/**
	 * The slide animation is applied after the default back handling closes the screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
