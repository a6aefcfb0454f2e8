/*
 * Shows an existing meeting, read from the launching intent, and lets the user edit its title,
 * location, description and date. The edited values are copied into the static meetingData before
 * leaving for the attendee chooser or before saving, so that shared object carries the edits.
 * Saving checks the form, the invitee selection in NewMeetingActivity.selectedAttendeeList and the
 * first time slot. It then posts an update on a worker thread and handles the JSON reply back on
 * the UI thread through the Handler. The edit flags in ConstantData are reset on every create so
 * that state from an earlier edit does not carry over.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ViewEditMeetingActivity extends Activity {
	/**
	 * Static, so it outlives this instance. It is replaced from the intent extra on each onCreate
	 * and updated in place by the next and save paths.
	 */
	public static MeetingData meetingData;
	Button nextButtonId,cancelButtonId,backButtonId,saveAndExitButton;
	TextView dateTxtId;
	Calendar currentDate;
	EditText titleEditTxtId,locationEditTxtId,desEditTxtId,dateEditTxtId;
	private int year;
	private int month;
	private int day;
	public static List<AttendeesData> selectedAttendeeList=new ArrayList<AttendeesData>();
	/**
	 * Static copy of the date field text, refreshed on every next or save attempt before
	 * validation.
	 */
	public static String meeting_day="";
	/**
	 * Passed to showDialog by the date field and matched in onCreateDialog to build the date
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the save worker run
	 * where dialogs and views may be touched.
	 */
	Handler handler;
	/**
	 * Progress dialog for a save in flight, dismissed before a new one is shown and again when the
	 * reply arrives.
	 */
	Dialog dialog;
	Button doneButtonId;
	TextView edittimezone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewedit_meeting);
		// A failure while styling the header is ignored so the form still loads.
		try{
			 View header_id=findViewById(R.id.headerId);
			 Utility.createGradientDrawable(header_id);
			}catch(Exception e){}
		currentDate = Calendar.getInstance();
		handler = new Handler();
		// The activity depends on a parcelable under the key "meetingData" in the intent extras.
		meetingData=getIntent().getExtras().getParcelable("meetingData");
		// Clears the shared selection and both saved flags. With isEditAttendeeSaved false, a save
		// rebuilds invitees from the meeting's own record instead of a chooser result.
		NewMeetingActivity.selectedAttendeeList.clear();
		ConstantData.isEditTimeSlotSaved=false;
		ConstantData.isEditAttendeeSaved=false;
		titleEditTxtId=(EditText)findViewById(R.id.titleEditTxtId);
		locationEditTxtId=(EditText)findViewById(R.id.locationEditTxtId);
		desEditTxtId=(EditText)findViewById(R.id.desEditTxtId);
		dateEditTxtId=(EditText)findViewById(R.id.dateEditTxtId);
		// Refers to the same view as dateEditTxtId, so text set by the date picker is what gets
		// validated and saved.
		dateTxtId = (TextView) findViewById(R.id.dateEditTxtId);
		titleEditTxtId.setText(meetingData.getTitle());
		locationEditTxtId.setText(meetingData.getLocation());
		desEditTxtId.setText(meetingData.getDescription());
		dateEditTxtId.setText(meetingData.getMeetingDate());
		nextButtonId=(Button)findViewById(R.id.nextButtonId);
		cancelButtonId=(Button)findViewById(R.id.cancelButtonId);
		backButtonId=(Button)findViewById(R.id.backButtonId);
		saveAndExitButton=(Button)findViewById(R.id.saveAndExitButton);
		edittimezone = (TextView)findViewById(R.id.edittimezone);
		// Shows the timezone of the first entry in GridHome.eventList, so that list must hold at
		// least one event when this screen opens.
		edittimezone.setText(GridHome.eventList.get(0).getTimezone());
		doneButtonId=(Button)findViewById(R.id.doneButtonId);
		// Done and next share goToNextScreen and behave the same.
		doneButtonId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
			}
		});
		nextButtonId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToNextScreen();
			}
		});
		saveAndExitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String meeting_title=titleEditTxtId.getText().toString();
				String meeting_location=locationEditTxtId.getText().toString();
				String meeting_des=desEditTxtId.getText().toString();
				meeting_day=dateTxtId.getText().toString();
				// The attendee list may not be loaded yet, so it is read from the cached
				// attendees.txt file. If that read fails, the list is left as it was, or empty if it was null.
				if(GridHome.attendeeList==null||GridHome.attendeeList.isEmpty()){
					getAttendeeDataFromSd();
				}
				// Unless the chooser has saved a selection, rebuilds the invitee list on each save by
				// matching invited ids against the full attendee list. Ids absent from the attendee
				// list are dropped, and a repeated id in either list adds the attendee more than once.
				if(!ConstantData.isEditAttendeeSaved){
				NewMeetingActivity.selectedAttendeeList.clear();
				for(int i=0;i<meetingData.getInvitiedAttendeeRecord().size();i++){
					for(int j=0;j<GridHome.attendeeList.size();j++){
						if(meetingData.getInvitiedAttendeeRecord().get(i).getAttendee_id().equals(GridHome.attendeeList.get(j).getAttendee_id())){
							NewMeetingActivity.selectedAttendeeList.add(GridHome.attendeeList.get(j));
						}
					}
				}
				}
				// Checks run in order: any empty field, then no invitees, then a missing first
				// time slot. The first failing check shows a message and nothing is sent.
				if(meeting_title.equals("")||meeting_location.equals("")||meeting_des.equals("")||meeting_day.equals("")){
					AlertDialog.Builder adialog = new AlertDialog.Builder(ViewEditMeetingActivity.this);
					adialog.setMessage(ConstantData.FORM_INCOMPLETE).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					Log.e("call in registertion alert...", "");
					dialog.dismiss();
					}});
					adialog.show();
				}else if(NewMeetingActivity.selectedAttendeeList.size()==0){
					Utility ut_obj=GridHome.ut_obj;
					ut_obj.showMessage("Please select atleast one invitee for your meeting.",ViewEditMeetingActivity.this);
				}else if(meetingData.getMeetingStartTime1().equals("")||meetingData.getMeetingEndTime1().equals("")){
					Utility ut_obj=GridHome.ut_obj;
					ut_obj.showMessage("Please select time slot for your meeting.",ViewEditMeetingActivity.this);
				}else{
					// Edits are copied into meetingData before the worker starts, because the
					// worker reads them from there.
					meetingData.setTitle(titleEditTxtId.getText().toString());
					meetingData.setLocation(locationEditTxtId.getText().toString());
					meetingData.setDescription(desEditTxtId.getText().toString());
					meetingData.setMeetingDate(dateEditTxtId.getText().toString());
					// Any failure while showing the progress dialog is swallowed and the save
					// continues without it.
					try {
					if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					}
					dialog = ProgressDialog.show(ViewEditMeetingActivity.this, "",
					"Loading..", true);
					dialog.setCancelable(false);
					} catch (Exception ex) {
					}
					new Thread(new Runnable() {
					@Override
						public void run() {
							
							// Builds the form body for the server's "update" method, keyed by the
							// event id, the meeting id and the creator id.
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
							// The creator id is read from the persisted "Attendee_id" cookie on
							// every save and also stored in the static GridHome.attId.
							GridHome.attId=gridHomeObj.new PersistentConfig(getApplicationContext()).getCookieString("Attendee_id");
							Log.e("Attendee id:-", GridHome.attId);
							nameValuePair.add(new BasicNameValuePair("creater_attendee_id",GridHome.attId));
							nameValuePair.add(new BasicNameValuePair("meeting_id",meetingData.getMeeting_id()));
							nameValuePair.add(new BasicNameValuePair("title",meetingData.getTitle()));
							nameValuePair.add(new BasicNameValuePair("location",meetingData.getLocation()));
							nameValuePair.add(new BasicNameValuePair("description",meetingData.getDescription()));
							StringBuilder invitedAttendeeStr=Utility.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
							// The creator is appended after the helper's string with a comma. For
							// example, if the helper yields "12,15" and attId is "3", the value
							// sent is "12,15,3".
							nameValuePair.add(new BasicNameValuePair("invitees",invitedAttendeeStr.toString()+","+GridHome.attId));
							nameValuePair.add(new BasicNameValuePair("day",meetingData.getMeetingDate()));
							nameValuePair.add(new BasicNameValuePair("time1_starttime",meetingData.getMeetingStartTime1()));
							nameValuePair.add(new BasicNameValuePair("time1_endtime",meetingData.getMeetingEndTime1()));
							nameValuePair.add(new BasicNameValuePair("method","update"));
							// postData runs synchronously on this worker thread. Its reply is kept
							// in the result field for the UI runnable below.
							result = GridHome.ut_obj.postData("https://conf.example/conf/v1/main/meeting.php?format=json",nameValuePair, ViewEditMeetingActivity.this);
							Log.e("result of added meeting...", String.valueOf(result));
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							try {
								 if (dialog != null && dialog.isShowing()) {
								 dialog.dismiss();
								 }
								// A null or empty reply only dismisses the progress dialog. A
								// malformed reply or a missing status_code throws, and the catch
								// below swallows it, so the user sees nothing.
								if(result!=null&&!result.equalsIgnoreCase("")){
									JSONObject json = new JSONObject(result);
									int status_code = json.getInt("status_code");
									
									 // Status 0 is treated as success. Any other code shows the
									 // update-failed message.
									 if (status_code == 0) {
										AlertDialog.Builder adialog = new AlertDialog.Builder(ViewEditMeetingActivity.this);
										TextView tv = new TextView(ViewEditMeetingActivity.this);
										tv.setText("Meeting updated successfully.");
										tv.setTextSize(20);
										tv.setGravity(Gravity.CENTER);
										adialog.setView(tv);
										adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										Log.e("call in registertion alert...", "");
										// Acknowledging success returns to the schedule list.
										// CLEAR_TOP removes the screens stacked above it,
										// including this one.
										Intent intent=new Intent(ViewEditMeetingActivity.this,MyScheduleListActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										dialog.dismiss();
										}});
										adialog.show();
									 }else{
										 GridHome.ut_obj.showMessage("Error",ConstantData.MEETING_UPDATION_FAILED, ViewEditMeetingActivity.this);		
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
		
		// Asks for confirmation before discarding. On OK it clears the shared selection and
		// returns to the schedule list, passing the shared meetingData, which may already hold
		// edits copied by the next path.
		cancelButtonId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(ViewEditMeetingActivity.this);
				TextView txt_title = new TextView(ViewEditMeetingActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);
				alertbox.setTitle(null);
				alertbox.setView((View) txt_title);
				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

	                public void onClick(DialogInterface dialog, int which) {
	                	NewMeetingActivity.selectedAttendeeList.clear();
	                	Bundle bundle = new Bundle();
	    				bundle.putParcelable("meetingData", meetingData);
	    				Intent in =new Intent(ViewEditMeetingActivity.this,MyScheduleListActivity.class);
	    				in.putExtras(bundle);
	    				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				startActivity(in);
	    				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
						finish();
	                }
	            });
				alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface arg0, int arg1) {
	                    arg0.dismiss();
	                }
	            });
				// display box
				alertbox.show();
			}
		});
		// Back only finishes. It leaves the shared selection and meetingData as they are.
		backButtonId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
		dateEditTxtId.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	}
	/**
	 * Used only to create GridHome's inner PersistentConfig, which needs an enclosing GridHome
	 * instance.
	 */
	GridHome gridHomeObj=new GridHome();
	String result;
	/**
	 * Replaces the shared attendee list with rows from the "V_ATT" table, then sorts and groups it
	 * alphabetically.
	 */
	public void  getAttendeeDataFromDb(){
		
			GridHome.attendeeList=getATTlistviaFromDB("V_ATT");
			AttendeesDataProcessor adp=new AttendeesDataProcessor(this);
			adp.sortAndGroupAttendeeAlphabetically();
		
		
	}
	/**
	 * Loads attendees from the cached attendees.txt. A parse result of null becomes an empty list,
	 * and on an exception the old list is kept, or an empty one if it was null. Sorting runs in
	 * every case.
	 */
	public void getAttendeeDataFromSd(){
		
			AttendeesDataProcessor adp=new AttendeesDataProcessor(this);
			try{GridHome.attendeeList=adp.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
			if(GridHome.attendeeList==null){
				GridHome.attendeeList=new ArrayList<AttendeesData>();
			}
			}catch(Exception e){
				Log.e("attendees.txt read failed", String.valueOf(e));
				if(GridHome.attendeeList==null){
					GridHome.attendeeList=new ArrayList<AttendeesData>();
				}
			}
			adp.sortAndGroupAttendeeAlphabetically();
		
		
	}
	/**
	 * Returns every row from the helper's table, or an empty list when selectAll throws.
	 */
	public ArrayList<AttendeesData> getATTlistviaFromDB(String table){
		AttendeesDataProcessor adp=new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper=adp.new AttendeeDataHelper(this);
		ArrayList<AttendeesData> attendees= new ArrayList<AttendeesData>();
		try{
			attendees=dhelper.selectAll();
			
		}catch(Exception e){
			dhelper.close();
		}
		return attendees;
	}

	/**
	 * Applies the same four-field check as save and copies the fields into meetingData. It then
	 * opens the attendee chooser without finishing, so this screen stays on the back stack.
	 */
	private void goToNextScreen(){
		String meeting_title=titleEditTxtId.getText().toString();
		String meeting_location=locationEditTxtId.getText().toString();
		String meeting_des=desEditTxtId.getText().toString();
		meeting_day=dateTxtId.getText().toString();
		if(meeting_title.equals("")||meeting_location.equals("")||meeting_des.equals("")||meeting_day.equals("")){
			AlertDialog.Builder adialog = new AlertDialog.Builder(ViewEditMeetingActivity.this);
			adialog.setMessage(ConstantData.FORM_INCOMPLETE).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			Log.e("call in registertion alert...", "");
			dialog.dismiss();
			}});
			adialog.show();
		}else{
			meetingData.setTitle(titleEditTxtId.getText().toString());
			meetingData.setLocation(locationEditTxtId.getText().toString());
			meetingData.setDescription(desEditTxtId.getText().toString());
			meetingData.setMeetingDate(dateEditTxtId.getText().toString());
			Intent intent=new Intent(ViewEditMeetingActivity.this,EditChooseAttendeesInMeetingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}
	/**
	 * Stores the picked date in currentDate and writes it as year-month-day with the month shifted
	 * from zero-based, no zero padding and a trailing space. For example, selectedMonth 0 and
	 * selectedDay 5 give "year-1-5 ".
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			currentDate.set(year, month, day);
			int daynum = currentDate.get(Calendar.DATE);
			dateTxtId.setText(year + "-" + (month + 1)
					+ "-" + (day) + " ");
		}
	};
	/**
	 * showDialog builds each id's dialog only once and reuses it afterwards, so the picker is
	 * seeded from currentDate (today at first) only on its first opening. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		switch(id){
		case DATE_DIALOG_ID:
			// set date picker as current date
			day = currentDate.get(Calendar.DAY_OF_MONTH);
			month = currentDate.get(Calendar.MONTH);
			year = currentDate.get(Calendar.YEAR);
			
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return dialog;

	}
	@Override
	public void onBackPressed() {
		// Matches the back button: finishes with the same slide-out animation and leaves shared
		// state untouched.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
