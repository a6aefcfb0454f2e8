/*
 * Collects a new meeting's title, location, description and day, then either opens the attendee
 * chooser or sends the meeting straight to the server. The entered values, the chosen attendees
 * and the first time option are kept in static fields. This lets them be read outside this
 * activity and by the save thread. Save and exit checks the fields in order, posts an "add"
 * request on a worker thread, and returns to the UI thread through handler to show the outcome.
 * The date dialog keeps the picked day at today or later, and the chosen day is written into
 * dateTxtId.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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

public class NewMeetingActivity extends Activity {
	EditText dateEditTxtId,titleEditTxtId, locationEditTxtId, desEditTxtId;
	TextView dateTxtId, locationTxt;
	Button nextButtonId, cancelButtonId, backButtonId, saveAndExitButton, doneButtonId;
	Calendar currentDate;
	/**
	 * Static, so values survive between screens; onCreate does not reset these four, only the time
	 * options and attendee list.
	 */
	static public String meeting_title = "", meeting_location = "",
			meeting_des = "", meeting_day = "";
	public static String meetingStartTimeOption1 = "";
	public static String meetingEndTimeOption1 = "";
	static final int DATE_DIALOG_ID = 1;
	private int year;
	private int month;
	private int day;
	Handler handler;
	/**
	 * Shared list of chosen invitees; onCreate clears it so each new form starts with none.
	 */
	public static List<AttendeesData> selectedAttendeeList = new ArrayList<AttendeesData>();

	GridHome gridHomeObj = new GridHome();
	String result = "";
	TextView edittimezone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_meeting);
		meetingStartTimeOption1 = "";
		meetingEndTimeOption1 = "";
		selectedAttendeeList.clear();
		locationTxt=(TextView)findViewById(R.id.loc);
		AttendeesCalendarDataProcessor.setTimeSlotSelection();
		currentDate = Calendar.getInstance();

		titleEditTxtId = (EditText) findViewById(R.id.titleEditTxtId);
		locationEditTxtId = (EditText) findViewById(R.id.locationEditTxtId);
		desEditTxtId = (EditText) findViewById(R.id.desEditTxtId);
		dateEditTxtId = (EditText) findViewById(R.id.dateEditTxtId);
		dateTxtId = (TextView) findViewById(R.id.dateTxtId);
		nextButtonId = (Button) findViewById(R.id.nextButtonId);
		cancelButtonId = (Button) findViewById(R.id.cancelButtonId);
		backButtonId = (Button) findViewById(R.id.backButtonId);
		saveAndExitButton = (Button) findViewById(R.id.saveAndExitButton);
		doneButtonId = (Button) findViewById(R.id.doneButtonId);
		edittimezone = (TextView) findViewById(R.id.edittimezone);

		// Needs GridHome.eventList to hold at least one event, since the time zone shown is taken
		// from the first entry.
		edittimezone.setText(GridHome.eventList.get(0).getTimezone());

		View headerId = (View) findViewById(R.id.headerId);
		Utility.createGradientDrawable(headerId);

		handler = new Handler();

		// Done and Next run the same check-and-continue step in goToNextScreen.
		doneButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				goToNextScreen();

			}
		});
		nextButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToNextScreen();

			}

		});
		// Asks for confirmation before closing the form and dropping whatever was typed.
		cancelButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						NewMeetingActivity.this);
				TextView txt_title = new TextView(NewMeetingActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);

				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);

				alertbox.setTitle(null);
				alertbox.setView(txt_title);

				alertbox.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								finish();
								overridePendingTransition(R.anim.slide_right_in,
										R.anim.slide_right_out);

							}
						});

				alertbox.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								arg0.dismiss();
							}

						});

				alertbox.show();

			}
		});

		backButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}


		});

		// Returning true consumes the touch, so the field opens the date dialog instead of taking
		// typed input.
		dateEditTxtId.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				showDialog(DATE_DIALOG_ID);
				return true;
			}

		});

		saveAndExitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Copied into static fields before the worker starts, because the thread reads
				// these values rather than the views.
				meeting_title = titleEditTxtId.getText().toString();
				meeting_location = locationEditTxtId.getText().toString();
				meeting_des = desEditTxtId.getText().toString();
				meeting_day = dateTxtId.getText().toString();

				// Checks run in order and stop at the first failure: text fields, then at least
				// one invitee, then both start and end time.
				if (meeting_title.equals("") || meeting_location.equals("")
						|| meeting_des.equals("") || meeting_day.equals("")) {
					Utility.showMessage(ConstantData.FORM_INCOMPLETE,
							NewMeetingActivity.this);
				} else if (selectedAttendeeList.size() == 0) {
					Utility.showMessage(
							"Please select atleast one invitee for your meeting.",
							NewMeetingActivity.this);
				} else if (meetingStartTimeOption1.equals("")
						|| meetingEndTimeOption1.equals("")) {
					Utility.showMessage(
							"Please select time slot for your meeting.",
							NewMeetingActivity.this);

				} else {
					GridHome.ut_obj.callProgressDialog("Loading...",
							NewMeetingActivity.this);
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {

							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"event_id", ConstantData.EVENT_Id));
							// The creator id is reread from persisted storage on every save and
							// also stored back into GridHome.attId.
							GridHome.attId = gridHomeObj.new PersistentConfig(
									getApplicationContext()).getCookieString("Attendee_id");

							Log.e("Attendee id:-", GridHome.attId);
							nameValuePair.add(new BasicNameValuePair(
									"creater_attendee_id", GridHome.attId));
							nameValuePair.add(new BasicNameValuePair("title",
									meeting_title));
							nameValuePair.add(new BasicNameValuePair(
									"location", meeting_location));
							nameValuePair.add(new BasicNameValuePair(
									"description", meeting_des));
							StringBuilder invitedAttendeeStr = Utility
									.changeIntivtedAttendeeIntoString(selectedAttendeeList);
							// The creator's own id is appended after a comma; for example, helper
							// text "a,b" and id 7 give "a,b,7".
							nameValuePair.add(new BasicNameValuePair(
									"invitees", invitedAttendeeStr.toString()
											+ "," + GridHome.attId));
							nameValuePair
									.add(new BasicNameValuePair("day",
											meeting_day));

							nameValuePair
									.add(new BasicNameValuePair(
											"time1_starttime",
											meetingStartTimeOption1));
							nameValuePair.add(new BasicNameValuePair(
									"time1_endtime", meetingEndTimeOption1));
							nameValuePair.add(new BasicNameValuePair("method",
									"add"));

							// Blocking network call, which is why the whole request runs on a
							// separate thread.
							result = GridHome.ut_obj
									.postData(
											"https://conf.meetingapp.example/conf/v1/main/meeting.php?format=json",
											nameValuePair,
											NewMeetingActivity.this);

							Log.e("result of added meeting...", result.toString());

							// Dialog and UI updates must run on the main thread, so they are
							// posted through the handler made in onCreate.
							handler.post(new Runnable() {
								public void run() {
									try {

										GridHome.ut_obj
												.callProgressDialogDismiss();
										// An empty or null response only dismisses the progress
										// dialog, with no message shown.
										if (result != null
												&& !result.equalsIgnoreCase("")) {

											JSONObject jsonObjSideMenu = new JSONObject(
													result);
											int code = jsonObjSideMenu
													.getInt("status_code");

											// A status_code of 0 counts as success; any other code
											// shows the creation-failed message, and a missing key
											// throws into the catch.
											if (code == 0) {

												AlertDialog.Builder adialog = new AlertDialog.Builder(
														NewMeetingActivity.this);
												TextView tv = new TextView(
														NewMeetingActivity.this);
												tv.setText("Meeting request sent");
												tv.setTextSize(20);
												tv.setGravity(Gravity.CENTER);
												adialog.setView(tv);
												adialog.setPositiveButton(
														"Ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																Log.e("call in registertion alert...",
																		"");
																dialog.dismiss();
																Intent intent = new Intent(
																		NewMeetingActivity.this,
																		MyScheduleListActivity.class);
																// CLEAR_TOP removes activities stacked above an
																// existing schedule list, so Back from there does
																// not return to this form.
																intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																startActivity(intent);
																finish();
																GridHome.ut_obj.callShowAnimationOutToIn(NewMeetingActivity.this);

															}
														});
												adialog.show();

											} else {
												GridHome.ut_obj
														.showMessage(
																"Error",
																ConstantData.MEETING_CREATION_FAILED,
																NewMeetingActivity.this);
											}
										}
									} catch (Exception e) {
									}
								}
							});
						}
					});

					thread.start();

				}

			}
		});
		
		locationTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(NewMeetingActivity.this, LocationListActivity.class);
				// Request code 100 starts the location list; the result is handled in
				// onActivityResult.
				startActivityForResult(intent,100);
				GridHome.ut_obj.callShowAnimationInToOut(NewMeetingActivity.this);
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code, not the request code, is matched against 100; the picked text arrives
		// in the "location" extra and fills the location field.
		if(resultCode == 100)
		{
			String loc=data.getStringExtra("location");
			locationEditTxtId.setText(loc);
		}
	}

	
	/**
	 * Runs the same four-field check as Save and exit but not the invitee or time checks, then
	 * opens the attendee chooser.
	 */
	private void goToNextScreen(){

		meeting_title = titleEditTxtId.getText().toString();
		meeting_location = locationEditTxtId.getText().toString();
		meeting_des = desEditTxtId.getText().toString();
		meeting_day = dateTxtId.getText().toString();
		if (meeting_title.equals("") || meeting_location.equals("")
				|| meeting_des.equals("") || meeting_day.equals("")) {
			
			AlertDialog.Builder adialog = new AlertDialog.Builder(
					NewMeetingActivity.this);
			adialog.setMessage(ConstantData.FORM_INCOMPLETE).setPositiveButton(
					"Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							Log.e("call in registertion alert...",
									"");
							dialog.dismiss();
						}
					});
			adialog.show();
			
		} else {
			
			Intent intent=new Intent(NewMeetingActivity.this, ChooseAttendeesInMeetingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog _date;
		switch (id) {
		case DATE_DIALOG_ID:

			// This local calendar hides the field of the same name; the year, month and day fields
			// store today for the comparisons in onDateChanged.
			final Calendar currentDate = Calendar.getInstance();
			year = currentDate.get(Calendar.YEAR);
			month = currentDate.get(Calendar.MONTH);
			day = currentDate.get(Calendar.DATE);

			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				_date = new DatePickerDialog(this, datePickerListener, year,
						month, day);
				// On API 11 and later, the picker itself blocks days before today.
				_date.getDatePicker().setMinDate(currentDate.getTimeInMillis());
				
			}else{
				// Older pickers have no minimum date, so past dates are reset to today
				_date = new DatePickerDialog(this, datePickerListener, year,
						month, day) {

					@Override
					public void onDateChanged(DatePicker view,
							int selectedYear, int selectedMonth,
							int selectedDay) {

						// Compares the picked date with today and snaps it back when earlier. For
						// example, with today at month 5 day 10 in the same year, picking month 5
						// day 8 resets to today, while month 6 day 1 is kept.
						if (selectedYear < year) {
							view.updateDate(year, month, day);
							return;
						}

						// Together with the check above, this only fires within the current year,
						// for an earlier month.
						if (selectedYear <= year && selectedMonth < month) {
							view.updateDate(year, month, day);
							return;
						}
						if (selectedYear <= year && selectedMonth <= month) {

							if (selectedMonth < month) {
								view.updateDate(year, month, day);
								return;
							}

							if (selectedMonth <= month && selectedDay < day) {
								view.updateDate(year, month, day);
								return;
							}
						}
						view.updateDate(selectedYear, selectedMonth,
								selectedDay);

					}

				};
			}

			break;

		default:
			_date = null;
			break;
		}
		// Null for any id other than DATE_DIALOG_ID.
		return _date;
	}
	
	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
	        
			// Calendar months are zero-based, hence the +1; parts are not zero-padded, so month
			// index 2 and day 5 give "-3-5 " with a trailing space.
			dateTxtId.setText(new StringBuilder().append(selectedYear)
					.append("-").append(selectedMonth + 1).append("-")
					.append(selectedDay).append(" ").toString());

		}
		

	};

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}



	// Loads the attendees from the database and groups them alphabetically
	public void getAttendeeDataFromDb() {

		GridHome.attendeeList = getATTlistviaFromDB("V_ATT");

		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		adp.sortAndGroupAttendeeAlphabetically();

	}

	// Get data from data base
	public ArrayList<AttendeesData> getATTlistviaFromDB(String ap_table) {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);
		ArrayList<AttendeesData> str = new ArrayList<AttendeesData>();
		try {
			str = dhelper.selectAll();
		} catch (Exception e) {
			// On a read failure the helper is closed and an empty list is returned instead of
			// throwing.
			dhelper.close();
			str = new ArrayList<AttendeesData>();
		}
		return str;
	}
}
