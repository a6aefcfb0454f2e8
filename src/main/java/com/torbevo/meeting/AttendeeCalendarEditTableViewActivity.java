/*
 * Lets the user reshape a meeting's time range on a grid of quarter-hour cells. The grid has a
 * header row of hour columns and one row per attendee, coloured by that attendee's availability.
 * onCreate seeds the selection from ViewEditMeetingActivity.meetingData through
 * checkSelectedTimeSlot. getAttendeeSessions then fetches the attendees' calendars on a worker
 * thread and, back on the main thread through handler, builds the table with setSessionsTimeSlots.
 * The selection lives in the static isTimeSlotSelected15mins array of
 * AttendeesCalendarDataProcessor, and the arrow buttons (through setTimeSlot) and the hour and
 * cell clicks all end in calculateStartEndTime, which turns the first and last selected slots into
 * startTime and endTime. Save writes those times into the shared meeting data, and save-and-push
 * also posts the update to the server.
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
 * Implements OnItemClickListener so that onItemClick can show the time range and attendee names of
 * a clicked session.
 */
public class AttendeeCalendarEditTableViewActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Assigned only in getAttendeeSessionDetails, which binds it to gridview.
	 */
	AttendeeCalendarAdapter adapter;
	GridView gridview;
	ArrayList<AttendeesData> attendeeCalendarData;
	Handler handler;
	/**
	 * Response body of the latest post; written on a worker thread and read only inside the
	 * Runnable that the same thread posts to handler afterwards.
	 */
	String result = "";
	/**
	 * The single progress dialog; each loader dismisses any showing instance before replacing it,
	 * so at most one is on screen.
	 */
	Dialog dialog;
	TextView txtSessionDetail, txtAttendeeNames;
	Calendar currentDate;
	/**
	 * Hour and minute last picked in either time picker; onCreateDialog also starts new pickers at
	 * these values.
	 */
	private int mHour;
	private int mMinute;
	/**
	 * Stores the picked time and writes it to the start field as zero-padded HH:mm, e.g. hour 9
	 * and minute 5 become "09:05".
	 */
	private TimePickerDialog.OnTimeSetListener mStartTimeOption1SetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;

			startTime24Format = mHour - 2 + ":" + mMinute;

			// Single digits get a leading zero, so hour 7 becomes "07" and every part has two
			// digits.
			String aTime = new StringBuilder().append(mHour).toString();
			if (mHour < 10)
				aTime = "0" + mHour;
			String bTime = new StringBuilder().append(mMinute).toString();
			if (mMinute < 10)
				bTime = "0" + mMinute;

			aTime = aTime + ":" + bTime;
			meetingStartTimeOption1EditTxtId.setText(aTime);

		}
	};
	/**
	 * Same padding as the start listener, but the result goes to the end field, e.g. 14 and 30
	 * become "14:30".
	 */
	private TimePickerDialog.OnTimeSetListener mEndTimeOption1SetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;

			endTime24Format = mHour - 2 + ":" + mMinute;

			String aTime = new StringBuilder().append(mHour).toString();
			if (mHour < 10)
				aTime = "0" + mHour;
			String bTime = new StringBuilder().append(mMinute).toString();
			if (mMinute < 10)
				bTime = "0" + mMinute;

			aTime = aTime + ":" + bTime;

			meetingEndTimeOption1EditTxtId.setText(aTime);

		}
	};
	/**
	 * Dialog ids handled by onCreateDialog; any other id yields a null dialog.
	 */
	static final int START_TIME_OPTIONS_DIALOG_ID1 = 1;
	static final int END_TIME_OPTIONS_DIALOG_ID1 = 2;
	String startTime24Format = "", endTime24Format = "";
	Button exhibitorEventListBtn;
	TextView txt_start_time, txt_end_time;
	View headerText;
	EditText meetingStartTimeOption1EditTxtId, meetingEndTimeOption1EditTxtId;
	/**
	 * Needed only because PersistentConfig is an inner class of GridHome, and creating it requires
	 * an enclosing instance.
	 */
	GridHome gridHomeObj = new GridHome();

	/**
	 * Selected range as HH:mm:ss text; "00:00:00" for both means nothing is selected, which
	 * calculateStartEndTime restores when the selection becomes empty.
	 */
	String startTime = "00:00:00", endTime = "00:00:00";
	/**
	 * First and last selected quarter-hour indices into the slot arrays, or -1 when none; the hour
	 * and cell click handlers test adjacency against them.
	 */
	int indexStart = -1, indexEnd = -1;
	/**
	 * table_layout holds the hour header and one slot row per attendee, and table_layout_attendees
	 * holds the names. Row i of one matches row i of the other, which is how the click handlers
	 * find the attendee id behind a slot row.
	 */
	TableLayout table_layout_attendees;
	TableLayout table_layout;
	Button btn_start_time_left, btn_start_time_right;
	Button btn_end_time_left, btn_end_time_right;
	/**
	 * Passed to setTimeSlot to add or remove a single slot.
	 */
	private static final boolean SELECTED = true;
	private static final boolean UNSELECTED = false;
	Button saveButtonId;
	Button saveSendPushButtonId;
	Button cancelButtonId;
	/**
	 * Action codes for setTimeSlot; only START_TIME_RIGHT and END_TIME_LEFT can clear an hour
	 * header cell, and only when the removed slot is that hour's edge quarter.
	 */
	private static final int DEFAULT_TIME = 0;
	private static final int START_TIME_RIGHT = 1;
	private static final int END_TIME_LEFT = 2;
	Boolean[] attendeeAvSlots;
	int[] attendeeSlotType;
	View lnlayout1, time_header_layout_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_calendar_edit_tableview);

		headerText = (View) findViewById(R.id.myheader);
		try {
			Utility.createGradientDrawable(headerText);
		} catch (Exception e) {

		}

		table_layout = (TableLayout) findViewById(R.id.table_layout);
		table_layout_attendees = (TableLayout) findViewById(R.id.table_layout_attendees);
		btn_start_time_left = (Button) findViewById(R.id.btn_start_time_left);
		btn_start_time_right = (Button) findViewById(R.id.btn_start_time_right);
		btn_end_time_left = (Button) findViewById(R.id.btn_end_time_left);
		btn_end_time_right = (Button) findViewById(R.id.btn_end_time_right);
		exhibitorEventListBtn = (Button) findViewById(R.id.myScheduleEventListBtn);
		// The list button behaves exactly like the system back key, including the slide
		// transition.
		exhibitorEventListBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Must run before the labels below are filled, because it loads startTime and endTime from
		// the meeting data.
		checkSelectedTimeSlot();

		txt_start_time = (TextView) findViewById(R.id.txt_start_time);
		txt_start_time.setText(GridHome.ut_obj.convert24to12hr(startTime));
		txt_end_time = (TextView) findViewById(R.id.txt_end_time);
		txt_end_time.setText(GridHome.ut_obj.convert24to12hr(endTime));

		lnlayout1 = (View) findViewById(R.id.lnlayout1);
		time_header_layout_main = (View) findViewById(R.id.time_header_layout_main);

		// The time header replaces lnlayout1 only when a real range exists; empty or all-zero
		// times keep the default layout.
		if (startTime.equalsIgnoreCase("") && endTime.equalsIgnoreCase("")) {
			// do nothing
		} else if (startTime.equalsIgnoreCase("00:00:00")
				&& endTime.equalsIgnoreCase("00:00:00")) {
			// do nothing
		} else {
			lnlayout1.setVisibility(View.GONE);
			time_header_layout_main.setVisibility(View.VISIBLE);
		}

		// Moves the start 15 minutes earlier but never before 08:00:00, since compareTime(a, b)
		// means a >= b. From 09:00:00 the start becomes 08:45:00, and the slot beginning there,
		// found by checkTimeSlot, is selected.
		btn_start_time_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String decTime = getDecrementedTime(startTime);
				if (compareTime(decTime, "08:00:00")) {
					// getDecrementedTime returns unpadded text such as "8:45:00"; this re-pads it
					// to "08:45:00" before it is stored.
					startTime = changeToTimeFormat(decTime);
					int index = checkTimeSlot(startTime);
					setTimeSlot(index, SELECTED, DEFAULT_TIME);
				}
			}
		});

		// Moves the start 15 minutes later while it stays at or before endTime, because
		// compareTimeR is a strict greater-than. checkTimeSlotE finds the slot that ends at the
		// new start, which is the slot just left behind: going from 09:00:00 to 09:15:00 it is the
		// 09:00 to 09:15 slot, cleared only if it was selected.
		btn_start_time_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String incTime = getIncrementedTime(startTime);
				if (!compareTimeR(incTime, endTime)) {
					startTime = changeToTimeFormat(incTime);
					int index = checkTimeSlotE(startTime);
					if (AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index])
						setTimeSlot(index, UNSELECTED, START_TIME_RIGHT);
				}
			}
		});

		// Moves the end 15 minutes earlier while it stays at or after startTime. checkTimeSlot
		// finds the slot that begins at the new end, which is the slot dropped from the range:
		// going from 10:00:00 to 09:45:00 it is the 09:45 to 10:00 slot.
		btn_end_time_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String decTime = getDecrementedTime(endTime);
				if (!compareTimeR(startTime, decTime)) {
					endTime = changeToTimeFormat(decTime);
					int index = checkTimeSlot(endTime);
					if (AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index])
						setTimeSlot(index, UNSELECTED, END_TIME_LEFT);
				}
			}
		});

		// Moves the end 15 minutes later, up to 20:00:00 at most, then selects the slot that ends
		// at the new end, found by checkTimeSlotE.
		btn_end_time_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String incTime = getIncrementedTime(endTime);
				if (compareTime("20:00:00", incTime)) {
					endTime = changeToTimeFormat(incTime);
					int index = checkTimeSlotE(endTime);
					setTimeSlot(index, SELECTED, DEFAULT_TIME);
				}
			}
		});

		attendeeCalendarData = new ArrayList<AttendeesData>();

		handler = new Handler();

		saveSendPushButtonId = ((Button) findViewById(R.id.saveSendPushButtonId));
		cancelButtonId = ((Button) findViewById(R.id.cancelButtonId));
		saveButtonId = ((Button) findViewById(R.id.saveButtonId));
		// Setting isEditTimeSlotSaved stops later checkSelectedTimeSlot runs from rewriting
		// isEditTimeSlotSelected15mins, so the meeting's original slots keep their marking. Equal
		// start and end means no range, so the screen stays open with a prompt instead of
		// finishing.
		saveButtonId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ConstantData.isEditTimeSlotSaved = true;
				ViewEditMeetingActivity.meetingData
						.setMeetingStartTime1(startTime);
				ViewEditMeetingActivity.meetingData.setMeetingEndTime1(endTime);

				if (startTime.equals(endTime)) {
					GridHome.ut_obj.showMessage(
							"Please select time slot for your meeting.",
							AttendeeCalendarEditTableViewActivity.this);
				} else {
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				}

			}
		});

		// Validates before writing the times. The post then runs on a new thread, and its outcome
		// is handled on the main thread through handler.
		saveSendPushButtonId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (startTime.equals(endTime)) {
					GridHome.ut_obj.showMessage(
							"Please select time slot for your meeting.",
							AttendeeCalendarEditTableViewActivity.this);
				} else {

					ViewEditMeetingActivity.meetingData
							.setMeetingStartTime1(startTime);
					ViewEditMeetingActivity.meetingData
							.setMeetingEndTime1(endTime);
					// Progress dialog creation is wrapped so that a failure to show it does not
					// stop the upload.
					try {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						dialog = ProgressDialog.show(
								AttendeeCalendarEditTableViewActivity.this, "",
								"Loading..", true);
						dialog.setCancelable(false);
					} catch (Exception e) {

					}

					new Thread(new Runnable() {

						@Override
						public void run() {
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
							nameValuePair.add(new BasicNameValuePair(
									"event_id", ConstantData.EVENT_Id));
							// Reads the signed-in attendee id from the persisted cookies into the
							// shared GridHome.attId, which the table code also compares against to
							// find the user's own row.
							GridHome.attId = gridHomeObj.new PersistentConfig(
									getApplicationContext())
									.getCookieString("Attendee_id");
							Log.e("Attendee id:-", GridHome.attId);
							nameValuePair.add(new BasicNameValuePair(
									"creater_attendee_id", GridHome.attId));
							nameValuePair.add(new BasicNameValuePair(
									"meeting_id",
									ViewEditMeetingActivity.meetingData
											.getMeeting_id()));
							nameValuePair.add(new BasicNameValuePair("title",
									ViewEditMeetingActivity.meetingData
											.getTitle()));
							nameValuePair.add(new BasicNameValuePair(
									"location",
									ViewEditMeetingActivity.meetingData
											.getLocation()));
							nameValuePair.add(new BasicNameValuePair(
									"description",
									ViewEditMeetingActivity.meetingData
											.getDescription()));
							// The invitees are joined into one string and the creator's own id is
							// appended after a comma, so the creator is sent as an invitee too.
							StringBuilder invitedAttendeeStr = Utility
									.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
							nameValuePair.add(new BasicNameValuePair(
									"invitees",
									invitedAttendeeStr.toString() + ","
											+ GridHome.attId));
							nameValuePair.add(new BasicNameValuePair("day",
									ViewEditMeetingActivity.meetingData
											.getMeetingDate()));
							nameValuePair
									.add(new BasicNameValuePair(
											"time1_starttime",
											ViewEditMeetingActivity.meetingData
													.getMeetingStartTime1()));
							nameValuePair.add(new BasicNameValuePair(
									"time1_endtime",
									ViewEditMeetingActivity.meetingData
											.getMeetingEndTime1()));
							nameValuePair.add(new BasicNameValuePair("method",
									"update"));
							result = GridHome.ut_obj
									.postData(
											"https://conference-api.example/conf/v1/main/meeting.php?format=json",
											nameValuePair,
											AttendeeCalendarEditTableViewActivity.this);
							Log.e("result of added meeting...",
									result.toString());
							// UI work must happen on the main thread, so the response is handled
							// in a Runnable posted to handler.
							handler.post(new Runnable() {

								@Override
								public void run() {
									try {
										if (dialog != null && dialog.isShowing()) {
											dialog.dismiss();
										}
										// A null or empty response does nothing beyond closing the
										// dialog; JSON errors fall into the catch below and are
										// ignored.
										if (result == null
												|| result.equalsIgnoreCase("")) {

										} else {
											JSONObject obj = new JSONObject(
													result);
											int statusCode = obj
													.getInt("status_code");
											// status_code 0 is the only value treated as success;
											// any other value shows
											// ConstantData.MEETING_UPDATION_FAILED.
											if (statusCode == 0) {
												AlertDialog.Builder adialog = new AlertDialog.Builder(
														AttendeeCalendarEditTableViewActivity.this);
												TextView tv = new TextView(
														AttendeeCalendarEditTableViewActivity.this);
												tv.setText("Meeting updated successfully.");
												tv.setTextSize(20);
												tv.setGravity(Gravity.CENTER);
												adialog.setView(tv);
												adialog.setPositiveButton("Ok",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																Log.e("call in registertion alert...",
																		"");

																Intent intent;
																intent = new Intent(
																		AttendeeCalendarEditTableViewActivity.this,
																		MyScheduleListActivity.class);
																// CLEAR_TOP with NEW_TASK returns to the schedule
																// list and removes the screens stacked above it, and
																// then this activity finishes.
																intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																startActivity(intent);

																finish();
																overridePendingTransition(
																		R.anim.slide_right_in,
																		R.anim.slide_right_out);

																dialog.dismiss();
															}
														});
												adialog.show();
											} else {
												GridHome.ut_obj
														.showMessage(
																"Error",
																ConstantData.MEETING_UPDATION_FAILED,
																AttendeeCalendarEditTableViewActivity.this);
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
		// Asks for confirmation first. Ok returns to the schedule list with meetingData attached
		// as a parcelable extra, and Cancel only closes the dialog.
		cancelButtonId.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						AttendeeCalendarEditTableViewActivity.this);
				TextView txt_title = new TextView(
						AttendeeCalendarEditTableViewActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);
				alertbox.setTitle(null);
				alertbox.setView(txt_title);

				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("meetingData",
								ViewEditMeetingActivity.meetingData);

						Intent in = new Intent(
								AttendeeCalendarEditTableViewActivity.this,
								MyScheduleListActivity.class);
						in.putExtras(bundle);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_right_out);
						finish();

					}
				});
				alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				alertbox.show();
			}
		});

		// Runs last so that every view and the handler used by the posted callback are already
		// assigned.
		getAttendeeSessions();

	}

	/**
	 * Rebuilds the selection from the meeting's stored start and end. Both static arrays are
	 * cleared first. Then each quarter-hour slot in timeArr15mins is marked if it overlaps the
	 * range: its end falls in (start, end], or its start falls in [start, end), or it spans the
	 * whole range. For 09:00:00 to 10:00:00, the 09:45 to 10:00 slot passes the first test and the
	 * 10:00 to 10:15 slot fails all three. A time that fails to parse stays 0.
	 */
	private void checkSelectedTimeSlot() {
		startTime = ViewEditMeetingActivity.meetingData.getMeetingStartTime1();
		endTime = ViewEditMeetingActivity.meetingData.getMeetingEndTime1();

		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0, lnEndTime = 0;
		try {
			Date d = format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = format.parse(endTime).getTime();
		} catch (Exception e) {
		}
		// Both arrays are static fields of AttendeesCalendarDataProcessor, so marks set by an
		// earlier run would otherwise survive.
		for (int i = 0; i < AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length; i++) {
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i] = false;
		}
		for (int i = 0; i < AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins.length; i++) {
			AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins[i] = false;
		}

		for (int k = 0; k < AttendeesCalendarDataProcessor.timeArr15mins.length; k++) {
			String strTimeSlot = AttendeesCalendarDataProcessor.timeArr15mins[k];
			// Each slot label is split at "-" and ":00" is appended to both halves, so they parse
			// with the same HH:mm:ss format as the meeting times.
			String strStTime = strTimeSlot.split("-")[0] + ":00";
			String strEnTime = strTimeSlot.split("-")[1] + ":00";
			long lnStTime = 0, lnETime = 0;
			try {
				Date d = format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = format.parse(strEnTime).getTime();
			} catch (Exception e) {
			}
			if ((lnETime > lnStartTime) && (lnETime <= lnEndTime)) {
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
				// The edit copy is written only while isEditTimeSlotSaved is false, so after Save
				// it keeps the range that was first loaded.
				if (ConstantData.isEditTimeSlotSaved == false)
					AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins[k] = true;
			} else if ((lnStTime >= lnStartTime) && (lnStTime < lnEndTime)) {
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
				if (ConstantData.isEditTimeSlotSaved == false)
					AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins[k] = true;
			} else if ((lnStTime < lnStartTime) && (lnETime > lnEndTime)) {
				AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[k] = true;
				if (ConstantData.isEditTimeSlotSaved == false)
					AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins[k] = true;
			}

		}

	}

	/**
	 * Normalises H:m:ss text to zero-padded HH:mm:ss by parsing and reformatting, e.g. "9:0:00"
	 * gives "09:00:00"; unparsable input gives "". The "24:0:00" that getIncrementedTime produces
	 * from 23:45:00 is kept as "24:00:00", because the lenient parser would otherwise roll it over
	 * to 00:00:00.
	 */
	private String changeToTimeFormat(String time) {
		String s = "";
		if (time.equalsIgnoreCase("24:0:00")) {
			s = "24:00:00";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			try {
				Date dd = format.parse(time);
				s = format.format(dd);
			} catch (Exception e) {
			}
		}
		return s;
	}

	/**
	 * Returns the index of the slot whose half-open interval [start, end) contains the time, i.e.
	 * the slot that begins at it: 09:00:00 maps to the 09:00 to 09:15 slot. If no slot matches, or
	 * the time fails to parse, the result is index 0.
	 */
	private int checkTimeSlot(String time) {
		int index = 0;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		long lnTime = 0;
		try {
			Date date = format.parse(time);
			lnTime = date.getTime();
		} catch (Exception e) {
		}
		for (int k = 0; k < AttendeesCalendarDataProcessor.timeArr15mins.length; k++) {
			String strTimeSlot = AttendeesCalendarDataProcessor.timeArr15mins[k];
			String strStTime = strTimeSlot.split("-")[0] + ":00";
			String strEnTime = strTimeSlot.split("-")[1] + ":00";
			long lnStTime = 0, lnETime = 0;
			try {
				Date d = format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = format.parse(strEnTime).getTime();
			} catch (Exception e) {
			}
			if ((lnTime >= lnStTime) && (lnTime < lnETime)) {
				index = k;
				break;
			}
		}
		return index;
	}

	/**
	 * Same scan as checkTimeSlot but over (start, end], so it finds the slot that ends at the
	 * time: 09:00:00 maps to the 08:45 to 09:00 slot. It also falls back to index 0.
	 */
	private int checkTimeSlotE(String time) {
		int index = 0;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		long lnTime = 0;
		try {
			Date date = format.parse(time);
			lnTime = date.getTime();
		} catch (Exception e) {
		}
		for (int k = 0; k < AttendeesCalendarDataProcessor.timeArr15mins.length; k++) {
			String strTimeSlot = AttendeesCalendarDataProcessor.timeArr15mins[k];
			String strStTime = strTimeSlot.split("-")[0] + ":00";
			String strEnTime = strTimeSlot.split("-")[1] + ":00";
			long lnStTime = 0, lnETime = 0;
			try {
				Date d = format.parse(strStTime);
				lnStTime = d.getTime();
				lnETime = format.parse(strEnTime).getTime();
			} catch (Exception e) {
			}
			if ((lnTime > lnStTime) && (lnTime <= lnETime)) {
				index = k;
				break;
			}
		}
		return index;
	}

	/**
	 * Adds 15 minutes by plain arithmetic, carrying into the hour, and returns unpadded text:
	 * "09:50:00" gives "10:5:00". There is no wrap at midnight, so "23:45:00" gives "24:0:00", and
	 * any seconds are dropped.
	 */
	private String getIncrementedTime(String time) {
		String timeArray[] = time.split(":");
		int hrs = Integer.parseInt(timeArray[0]);
		int mins = Integer.parseInt(timeArray[1]);
		mins += 15;
		if (mins >= 60) {
			hrs++;
			mins -= 60;
		}
		return (hrs + ":" + mins + ":00");
	}

	/**
	 * Subtracts 15 minutes, borrowing from the hour: "10:05:00" gives "9:50:00". The output is
	 * unpadded, so callers pass it through changeToTimeFormat before storing it.
	 */
	private String getDecrementedTime(String time) {
		String timeArray[] = time.split(":");
		int hrs = Integer.parseInt(timeArray[0]);
		int mins = Integer.parseInt(timeArray[1]);
		mins -= 15;
		if (mins < 0) {
			hrs--;
			mins += 60;
		}
		return (hrs + ":" + mins + ":00");
	}

	/**
	 * True when the first time is at or after the second; both are parsed as HH:mm:ss, and a time
	 * that fails to parse counts as 0.
	 */
	private boolean compareTime(String startTime, String endTime) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0, lnEndTime = 0;
		try {
			Date d = format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = format.parse(endTime).getTime();
		} catch (Exception e) {
		}
		if (lnStartTime >= lnEndTime)
			return true;
		else
			return false;
	}

	/**
	 * Strict variant of compareTime: true only when the first time is later. Equal times give
	 * false, so the arrow handlers let start and end meet.
	 */
	private boolean compareTimeR(String startTime, String endTime) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		long lnStartTime = 0, lnEndTime = 0;
		try {
			Date d = format.parse(startTime);
			lnStartTime = d.getTime();
			lnEndTime = format.parse(endTime).getTime();
		} catch (Exception e) {
		}
		if (lnStartTime > lnEndTime)
			return true;
		else
			return false;
	}

	/**
	 * Derives startTime and endTime from the first and last selected quarter-hours and refreshes
	 * both labels. With slots 4 to 7 selected, startTime is the first half of timeArr15mins[4]
	 * plus ":00", and endTime is the second half of timeArr15mins[7] plus ":00". With nothing
	 * selected, both times reset to "00:00:00", both indices to -1, and the default layout
	 * reappears.
	 */
	public void calculateStartEndTime() {
		boolean mFlag = false;
		for (int i = 0; i < AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length; i++) {

			if (AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i]) {
				indexStart = i;
				mFlag = true;
				break;
			}

		}
		// Scans backwards, so the first hit is the last selected slot.
		for (int i = AttendeesCalendarDataProcessor.isTimeSlotSelected15mins.length - 1; i >= 0; i--) {
			if (AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[i]) {
				indexEnd = i;
				break;
			}
		}

		if (!mFlag) {
			startTime = "00:00:00";
			endTime = "00:00:00";
			indexStart = -1;
			indexEnd = -1;

			lnlayout1.setVisibility(View.VISIBLE);
			time_header_layout_main.setVisibility(View.GONE);

		} else {
			startTime = AttendeesCalendarDataProcessor.timeArr15mins[indexStart]
					.split("-")[0] + ":00";
			endTime = AttendeesCalendarDataProcessor.timeArr15mins[indexEnd]
					.split("-")[1] + ":00";

		}

		txt_start_time.setText(GridHome.ut_obj.convert24to12hr(startTime));
		txt_end_time.setText(GridHome.ut_obj.convert24to12hr(endTime));
	}

	/**
	 * Fetches, on a worker thread, the calendars of the invitees plus the current user for
	 * ViewEditMeetingActivity.meeting_day. On the main thread it parses the response with
	 * AttendeesCalendarDataProcessor, computes the range and builds the table. A null or empty
	 * response leaves the table unbuilt.
	 */
	private void getAttendeeSessions() {

		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(AttendeeCalendarEditTableViewActivity.this, "",
					"Loading..", true);
			dialog.setCancelable(false);
		} catch (Exception e) {

		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuilder invitedAttendeeStr = Utility
						.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				nvp.add(new BasicNameValuePair("attendee_id",
						invitedAttendeeStr.toString() + "," + GridHome.attId));
				nvp.add(new BasicNameValuePair("event_id",
						ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("date",
						ViewEditMeetingActivity.meeting_day));
				result = GridHome.ut_obj.postData(
						"https://conference-api.example/conf/v1/main/getattendeecalender.php?format=json", nvp,
						AttendeeCalendarEditTableViewActivity.this);
				Log.e("Attendee in Meeting", result);

				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (Exception e) {

						}

						AttendeesCalendarDataProcessor adp = new AttendeesCalendarDataProcessor(
								AttendeeCalendarEditTableViewActivity.this);

						if (result == null || result.equalsIgnoreCase("")) {

						} else {
							// Parse errors are swallowed, and the table is still built afterwards
							// from whatever the processor's static maps hold.
							try {
								attendeeCalendarData = adp
										.getAttendeesCalendarListFromJSON(result);
								adp.getAttendeeTimeSlotsHashMap();

							} catch (Exception e) {

							}
							// calculateStartEndTime only touches the labels and layouts, so it can
							// run before the table exists, and the indices it sets are needed by
							// the table's click handlers.
							calculateStartEndTime();
							setSessionsTimeSlots();
						}

					}
				});
			}
		}).start();
	}

	/**
	 * Adds or removes one quarter-hour slot in both the grid and the selection array, then
	 * recomputes the range. Slot k sits under header column k / 4, so slot 9 belongs to hour
	 * column 2. In each attendee row the cell keeps "#0094ff" when that attendee is unavailable
	 * with type 1 or 2; otherwise it turns "#ffff2f" on select or white on deselect.
	 */
	private void setTimeSlot(int index, boolean selected, int action) {
		if (selected) {
			for (int i = 0; i < table_layout.getChildCount(); i++) {
				if (i == 0) {
					TableRow trow = (TableRow) table_layout
							.getChildAt(i);
					int timeIndex = index / 4;
					TextView tcolumn = (TextView) trow.getChildAt(timeIndex);
					tcolumn.setBackgroundColor(Color.BLUE);
					tcolumn.setTextColor(Color.WHITE);
				} else {
					TableRow trow = (TableRow) table_layout
							.getChildAt(i);
					ImageView tcolumn = (ImageView) trow.getChildAt(index);
					TableRow tAttRow = (TableRow) table_layout_attendees
							.getChildAt(i);
					TextView attendeeColumn = (TextView) tAttRow.getChildAt(0);
					// The attendee id comes from the tag of the name cell in the same row of
					// table_layout_attendees, as set by setAttendeeinTable.
					String attId = attendeeColumn.getTag().toString();
					Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
							.get(attId);
					int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
							.get(attId);
					if (!attendeeAvSlots_inner[index]
							&& attendeeSlotType_inner[index] == 1)
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					else if (!attendeeAvSlots_inner[index]
							&& attendeeSlotType_inner[index] == 2)
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					else
						tcolumn.setBackgroundColor(Color.parseColor("#ffff2f"));
				}
			}
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index] = true;
		} else {
			for (int i = 0; i < table_layout.getChildCount(); i++) {
				if (i == 0) {
					TableRow trow = (TableRow) table_layout
							.getChildAt(i);
					int timeIndex = index / 4;
					// The hour header is cleared only when the whole hour has left the range from
					// that side. Moving the start right removes the hour at its last quarter
					// (index 11 for timeIndex 2, since 2 * 4 + 3 = 11), and moving the end left
					// removes it at its first quarter (index 8).
					if ((timeIndex * 4 + 3) == index
							&& action == START_TIME_RIGHT) {
						TextView tcolumn = (TextView) trow.getChildAt(timeIndex);
						tcolumn.setBackgroundColor(Color.WHITE);
						tcolumn.setTextColor(Color.BLUE);
					} else if ((timeIndex * 4) == index && action == END_TIME_LEFT) {
						TextView tcolumn = (TextView) trow.getChildAt(timeIndex);
						tcolumn.setBackgroundColor(Color.WHITE);
						tcolumn.setTextColor(Color.BLUE);
					}
				} else {
					TableRow trow = (TableRow) table_layout
							.getChildAt(i);
					TableRow tAttRow = (TableRow) table_layout_attendees
							.getChildAt(i);
					TextView attendeeColumn = (TextView) tAttRow.getChildAt(0);
					String attId = attendeeColumn.getTag().toString();
					Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
							.get(attId);
					int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
							.get(attId);
					ImageView tcolumn = (ImageView) trow.getChildAt(index);
					if (!attendeeAvSlots_inner[index]
							&& attendeeSlotType_inner[index] == 1)
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					else if (!attendeeAvSlots_inner[index]
							&& attendeeSlotType_inner[index] == 2)
						tcolumn.setBackgroundColor(Color.parseColor("#0094ff"));
					else
						tcolumn.setBackgroundColor(Color.WHITE);
				}
			}
			AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[index] = false;
		}

		// Recomputes startTime and endTime from the selection array, replacing what the arrow
		// handler assigned just before.
		calculateStartEndTime();
	}

	/**
	 * Builds the header row of hour columns and the attendee rows
	 */
	private void setSessionsTimeSlots() {
		// Row 0 of the names table is an "Invitees" header, so its rows line up with table_layout,
		// whose row 0 is the hour header.
		TableRow trA = new TableRow(this);
		TextView tvN = new TextView(this);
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

		TableRow tr = new TableRow(this);
		// One header cell per entry of timeArr. A span of 4 stretches each cell over the four
		// quarter-hour cells below it, so header column c covers slots c * 4 to c * 4 + 3.
		for (int i = 0; i < AttendeesCalendarDataProcessor.timeArr.length; i++) {
			TextView tv = new TextView(this);
			tv.setBackgroundColor(Color.WHITE);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(
					ConstantData.TABLE_CELL_WIDTH,
					ConstantData.TABLE_CELL_HEIGHT);
			lp.setMargins(2, 2, 2, 2);
			lp.span = 4;
			tv.setLayoutParams(lp);
			tv.setText(AttendeesCalendarDataProcessor.timeArr[i]);
			tv.setTextSize(14);
			tv.setTextColor(Color.BLUE);
			tv.setGravity(Gravity.CENTER);
			tr.addView(tv);

			tv.setTag(tr);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The column is the clicked view's position in the header row. The hour is
					// added when nothing is selected or when it touches the selection: with slots
					// 4 to 7 selected, column 0 (0 * 4 + 4 = 4) and column 2 (2 * 4 - 1 = 7) both
					// extend it.
					int column = tr.indexOfChild(view);
					lnlayout1.setVisibility(View.GONE);
					time_header_layout_main.setVisibility(View.VISIBLE);

					// Otherwise an hour at the first or last edge of the selection is removed, and
					// any other hour replaces the whole selection; e.g. with slots 4 to 15
					// selected, clicking column 2 leaves only slots 8 to 11.
					if (!(indexStart == -1
							|| column * 4 + 4 == indexStart
							|| column * 4 - 1 == indexEnd)) {
						//a selection exists and the column is not adjacent to it
						
						if (column * 4 == indexStart
								|| column * 4 + 3 == indexEnd){
							//column is at start or end of selected range: deselect it
							for (int i = 0; i < table_layout.getChildCount(); i++) {
								if (i == 0) {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TextView tcolumn = (TextView) trow
											.getChildAt(column);
									tcolumn.setBackgroundColor(Color.WHITE);
									tcolumn.setTextColor(Color.BLUE);
								} else {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TableRow tAttRow = (TableRow) table_layout_attendees
											.getChildAt(i);
									TextView attendeeColumn = (TextView) tAttRow
											.getChildAt(0);
									String attId = attendeeColumn.getTag()
											.toString();
									Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
											.get(attId);
									int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
											.get(attId);
									// The four quarters of the hour get their availability colour
									// back and are unmarked in the selection array.
									int slotIndex = column * 4;
									for (int c = slotIndex; c <= (slotIndex + 3); c++) {
										ImageView tcolumn = (ImageView) trow
												.getChildAt(c);
										if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color.WHITE);
										AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = false;
									}
								}
							}

						}else{
							//clear the current selection and select only this column
							
							for (int k = indexStart; k <= indexEnd; k++) {
								// Repaints every slot from indexStart to indexEnd with its
								// availability colour before the new hour is painted.
								for (int i = 0; i < table_layout.getChildCount(); i++) {
									if (i == 0) {
										TableRow trow = (TableRow) table_layout
												.getChildAt(i);
										int timeIndex = k / 4;
										TextView tcolumn = (TextView) trow
												.getChildAt(timeIndex);
										tcolumn.setBackgroundColor(Color.WHITE);
										tcolumn.setTextColor(Color.BLUE);
									} else {
										TableRow trow = (TableRow) table_layout
												.getChildAt(i);
										ImageView tcolumn = (ImageView) trow
												.getChildAt(k);
										TableRow tAttRow = (TableRow) table_layout_attendees
												.getChildAt(i);
										TextView attendeeColumn = (TextView) tAttRow
												.getChildAt(0);
										String attId = attendeeColumn.getTag()
												.toString();
										Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
												.get(attId);
										int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
												.get(attId);
										if (!attendeeAvSlots_inner[k]
												&& attendeeSlotType_inner[k] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[k]
												&& attendeeSlotType_inner[k] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color.WHITE);

									}
								}
							}

							// Called after the old range is repainted and before the indices are
							// reset; the clicked hour's slots are then marked true directly below.
							AttendeesCalendarDataProcessor.setTimeSlotSelection();
							indexStart = -1;
							indexEnd = -1;

							for (int i = 0; i < table_layout.getChildCount(); i++) {
								if (i == 0) {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TextView tcolumn = (TextView) trow
											.getChildAt(column);
									tcolumn.setBackgroundColor(Color.BLUE);
									tcolumn.setTextColor(Color.WHITE);
								} else {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TableRow tAttRow = (TableRow) table_layout_attendees
											.getChildAt(i);
									TextView attendeeColumn = (TextView) tAttRow
											.getChildAt(0);
									String attId = attendeeColumn.getTag()
											.toString();
									Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
											.get(attId);
									int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
											.get(attId);
									int slotIndex = column * 4;
									for (int c = slotIndex; c <= (slotIndex + 3); c++) {
										ImageView tcolumn = (ImageView) trow
												.getChildAt(c);
										if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color
													.parseColor("#ffff2f"));
										AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = true;
									}
								}
							}
						}
					} else {
						// Empty selection or an adjacent hour: paints the header cell and the
						// hour's four slots and marks them selected.
						for (int i = 0; i < table_layout.getChildCount(); i++) {
							if (i == 0) {
								TableRow trow = (TableRow) table_layout
										.getChildAt(i);
								TextView tcolumn = (TextView) trow
										.getChildAt(column);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							} else {
								TableRow trow = (TableRow) table_layout
										.getChildAt(i);
								TableRow tAttRow = (TableRow) table_layout_attendees
										.getChildAt(i);
								TextView attendeeColumn = (TextView) tAttRow
										.getChildAt(0);
								String attId = attendeeColumn.getTag()
										.toString();
								Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
										.get(attId);
								int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
										.get(attId);
								int slotIndex = column * 4;
								for (int c = slotIndex; c <= (slotIndex + 3); c++) {
									ImageView tcolumn = (ImageView) trow
											.getChildAt(c);
									if (!attendeeAvSlots_inner[c]
											&& attendeeSlotType_inner[c] == 1)
										tcolumn.setBackgroundColor(Color
												.parseColor("#0094ff"));
									else if (!attendeeAvSlots_inner[c]
											&& attendeeSlotType_inner[c] == 2)
										tcolumn.setBackgroundColor(Color
												.parseColor("#0094ff"));
									else
										tcolumn.setBackgroundColor(Color
												.parseColor("#ffff2f"));
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = true;
								}
							}
						}
					}
					// Refreshes the times and indices so that the next click tests adjacency
					// against the new range.
					calculateStartEndTime();
				}
			});
		}
		table_layout.addView(tr);

		// Two passes over hmAttendeeName: the first adds only the current user's row and the
		// second adds all the others. The user's row therefore comes directly under the header,
		// and the other rows follow the map's iteration order.
		Iterator it = AttendeesCalendarDataProcessor.hmAttendeeName.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			String attendeeId = pairs.getKey().toString();
			String attendeeName = pairs.getValue().toString();
			if (attendeeId.equals(GridHome.attId)) {
				setAttendeeinTable(attendeeId, attendeeName);
			}
		}

		it = AttendeesCalendarDataProcessor.hmAttendeeName.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			String attendeeId = pairs.getKey().toString();
			String attendeeName = pairs.getValue().toString();
			if (attendeeId.equals(GridHome.attId))
				continue;
			else
				setAttendeeinTable(attendeeId, attendeeName);
		}
	}

	/**
	 * Adds a row for the attendee with their 15 minute time slots
	 * 
	 * @param attendeeId
	 * @param attendeeName
	 */
	private void setAttendeeinTable(String attendeeId, String attendeeName) {
		// Both arrays are indexed by quarter-hour slot, the same index as isTimeSlotSelected15mins
		// and the cell position in the row.
		Boolean[] attendeeAvSlots = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
				.get(attendeeId);
		int[] attendeeSlotType = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
				.get(attendeeId);
		TableRow trA2 = new TableRow(this);
		TextView tvAtt = new TextView(this);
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
		// This tag is what setTimeSlot and the click handlers read to find this attendee's
		// availability.
		tvAtt.setTag(attendeeId);
		trA2.addView(tvAtt);
		table_layout_attendees.addView(trA2);

		TableRow tr2 = new TableRow(this);
		// Each cell is a quarter of a header cell wide, so four of them line up under one hour.
		for (int j = 0; j < attendeeAvSlots.length; j++) {
			ImageView imV = new ImageView(this);
			imV.setBackgroundColor(Color.WHITE);
			TableRow.LayoutParams lp = new TableRow.LayoutParams(
					ConstantData.TABLE_CELL_WIDTH / 4,
					ConstantData.TABLE_CELL_HEIGHT);
			// Wider margins mark hour boundaries: slot 4 (a first quarter) gets a left margin of
			// 2, slot 7 (a last quarter) a right margin of 2, and the middle quarters a left
			// margin of 1. (j + 4) % 4 equals j % 4.
			if ((j + 1) % 4 != 0) {
				if ((j + 4) % 4 == 0)
					lp.setMargins(2, 2, 0, 2);
				else
					lp.setMargins(1, 2, 0, 2);
			} else
				lp.setMargins(1, 2, 2, 2);

			imV.setLayoutParams(lp);
			imV.setPadding(2, 2, 2, 2);

			// The colour rules run in order, each overriding the one before. Selected slots turn
			// "#ffff2f", then unavailable slots of type 1 or 2 turn "#0094ff", then slots of the
			// originally loaded range are recoloured. The header lookup needs row 0 to be in
			// table_layout already, which setSessionsTimeSlots adds before any attendee row.
			if (AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[j]) {

				imV.setBackgroundColor(Color.parseColor("#ffff2f"));
				// Slot j lies under header column j / 4, e.g. slot 6 under column 1.
				int timeIndex = j / 4;
				TableRow trow = (TableRow) table_layout.getChildAt(0);
				TextView tcolumn = (TextView) trow.getChildAt(timeIndex);
				tcolumn.setBackgroundColor(Color.BLUE);
				tcolumn.setTextColor(Color.WHITE);
			}

			if (!attendeeAvSlots[j] && attendeeSlotType[j] == 1)
				imV.setBackgroundColor(Color.parseColor("#0094ff"));
			else if (!attendeeAvSlots[j] && attendeeSlotType[j] == 2)
				imV.setBackgroundColor(Color.parseColor("#0094ff"));

			// Within the original range, the user's own row and invitees flagged as already added
			// show "#0094ff", and the other invitees show "#ffff2f". Attendees missing from
			// selectedAttendeeList keep the colour set above.
			if (AttendeesCalendarDataProcessor.isEditTimeSlotSelected15mins[j]) {
				if (attendeeId.equals(GridHome.attId))
					imV.setBackgroundColor(Color.parseColor("#0094ff"));
				else {
					for (int i = 0; i < NewMeetingActivity.selectedAttendeeList
							.size(); i++) {
						if (NewMeetingActivity.selectedAttendeeList.get(i)
								.getAttendee_id().equals(attendeeId)) {
							if (NewMeetingActivity.selectedAttendeeList.get(i)
									.getAlreadyAdded())
								imV.setBackgroundColor(Color
										.parseColor("#0094ff"));
							else
								imV.setBackgroundColor(Color.parseColor("#ffff2f"));
						}
					}
				}
			}

			imV.setTag(tr2);
			tr2.addView(imV);

			imV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Same selection logic as the header click, but the position is a
					// quarter-hour, so column / 4 gives the hour: cell 9 acts on hour 2, slots 8
					// to 11.
					int column = tr2.indexOfChild(view);
					lnlayout1.setVisibility(View.GONE);
					time_header_layout_main.setVisibility(View.VISIBLE);

					// The adjacency tests use the start of the clicked hour, (column / 4) * 4, so
					// a click on any of its four quarters behaves the same.
					if (!(indexStart == -1
							|| ((column / 4) * 4 + 4) == indexStart || ((column / 4) * 4 - 1) == indexEnd)) {
						
						//a selection exists and the hour is not adjacent to it
						if (column / 4 * 4 == indexStart
								|| column / 4 * 4 + 3 == indexEnd) {
							int timeIndex = column / 4;
							// Removing an edge hour unmarks all four of its quarters in every row
							// and resets its header cell.
							for (int i = 0; i < table_layout.getChildCount(); i++) {
								if (i == 0) {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TextView tcolumn = (TextView) trow
											.getChildAt(timeIndex);
									tcolumn.setBackgroundColor(Color.WHITE);
									tcolumn.setTextColor(Color.BLUE);
								} else {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TableRow tAttRow = (TableRow) table_layout_attendees
											.getChildAt(i);
									TextView attendeeColumn = (TextView) tAttRow
											.getChildAt(0);
									String attId = attendeeColumn.getTag()
											.toString();
									Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
											.get(attId);
									int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
											.get(attId);
									int slotIndex = timeIndex * 4;
									for (int c = slotIndex; c <= (slotIndex + 3); c++) {
										ImageView tcolumn = (ImageView) trow
												.getChildAt(c);
										if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color.WHITE);
										AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = false;
									}
								}
							}

						} else {
							// Repaints the previous range first; the selection is then replaced
							// with only the clicked hour.
							for (int k = indexStart; k <= indexEnd; k++) {
								for (int i = 0; i < table_layout.getChildCount(); i++) {
									if (i == 0) {
										TableRow trow = (TableRow) table_layout
												.getChildAt(i);
										int timeIndex = k / 4;
										TextView tcolumn = (TextView) trow
												.getChildAt(timeIndex);
										tcolumn.setBackgroundColor(Color.WHITE);
										tcolumn.setTextColor(Color.BLUE);
									} else {
										TableRow trow = (TableRow) table_layout
												.getChildAt(i);
										ImageView tcolumn = (ImageView) trow
												.getChildAt(k);

										TableRow tAttRow = (TableRow) table_layout_attendees
												.getChildAt(i);
										TextView attendeeColumn = (TextView) tAttRow
												.getChildAt(0);
										String attId = attendeeColumn.getTag()
												.toString();
										Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
												.get(attId);
										int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
												.get(attId);
										if (!attendeeAvSlots_inner[k]
												&& attendeeSlotType_inner[k] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[k]
												&& attendeeSlotType_inner[k] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color.WHITE);
									}
								}
							}

							AttendeesCalendarDataProcessor.setTimeSlotSelection();
							indexStart = -1;
							indexEnd = -1;
							int timeIndex = column / 4;
							for (int i = 0; i < table_layout.getChildCount(); i++) {
								if (i == 0) {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TextView tcolumn = (TextView) trow
											.getChildAt(timeIndex);
									tcolumn.setBackgroundColor(Color.BLUE);
									tcolumn.setTextColor(Color.WHITE);
								} else {
									TableRow trow = (TableRow) table_layout
											.getChildAt(i);
									TableRow tAttRow = (TableRow) table_layout_attendees
											.getChildAt(i);
									TextView attendeeColumn = (TextView) tAttRow
											.getChildAt(0);
									String attId = attendeeColumn.getTag()
											.toString();
									Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
											.get(attId);
									int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
											.get(attId);
									int slotIndex = timeIndex * 4;
									for (int c = slotIndex; c <= (slotIndex + 3); c++) {
										ImageView tcolumn = (ImageView) trow
												.getChildAt(c);
										if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 1)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else if (!attendeeAvSlots_inner[c]
												&& attendeeSlotType_inner[c] == 2)
											tcolumn.setBackgroundColor(Color
													.parseColor("#0094ff"));
										else
											tcolumn.setBackgroundColor(Color
													.parseColor("#ffff2f"));
										AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = true;
									}
								}
							}
						}
					} else {
						// Empty selection or an adjacent hour: every quarter of the clicked hour
						// is painted and marked selected.
						int timeIndex = column / 4;
						for (int i = 0; i < table_layout.getChildCount(); i++) {
							if (i == 0) {
								TableRow trow = (TableRow) table_layout
										.getChildAt(i);
								TextView tcolumn = (TextView) trow
										.getChildAt(timeIndex);
								tcolumn.setBackgroundColor(Color.BLUE);
								tcolumn.setTextColor(Color.WHITE);
							} else {
								TableRow trow = (TableRow) table_layout
										.getChildAt(i);
								TableRow tAttRow = (TableRow) table_layout_attendees
										.getChildAt(i);
								TextView attendeeColumn = (TextView) tAttRow
										.getChildAt(0);
								String attId = attendeeColumn.getTag()
										.toString();
								Boolean[] attendeeAvSlots_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlots
										.get(attId);
								int[] attendeeSlotType_inner = AttendeesCalendarDataProcessor.hmAttendeeTimeSlotsType
										.get(attId);
								int slotIndex = timeIndex * 4;
								for (int c = slotIndex; c <= (slotIndex + 3); c++) {
									ImageView tcolumn = (ImageView) trow
											.getChildAt(c);
									if (!attendeeAvSlots_inner[c]
											&& attendeeSlotType_inner[c] == 1)
										tcolumn.setBackgroundColor(Color
												.parseColor("#0094ff"));
									else if (!attendeeAvSlots_inner[c]
											&& attendeeSlotType_inner[c] == 2)
										tcolumn.setBackgroundColor(Color
												.parseColor("#0094ff"));
									else
										tcolumn.setBackgroundColor(Color
												.parseColor("#ffff2f"));
									AttendeesCalendarDataProcessor.isTimeSlotSelected15mins[c] = true;
								}
							}
						}
					}
					calculateStartEndTime();
				}
			});
		}
		// Added right after the matching name row, so row i of both tables refers to the same
		// attendee.
		table_layout.addView(tr2);
	}

	/**
	 * Fetches the invitees' calendars for NewMeetingActivity.meeting_day, without the current
	 * user's id. On the main thread it fills the session data with getSessionTimeSlotsHashMap and
	 * binds a new AttendeeCalendarAdapter to gridview. A null or empty response leaves the grid as
	 * it was.
	 */
	private void getAttendeeSessionDetails() {

		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(AttendeeCalendarEditTableViewActivity.this, "",
					"Loading..", true);
			dialog.setCancelable(false);
		} catch (Exception e) {

		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuilder invitedAttendeeStr = Utility
						.changeIntivtedAttendeeIntoString(NewMeetingActivity.selectedAttendeeList);
				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				nvp.add(new BasicNameValuePair("attendee_id",
						invitedAttendeeStr.toString()));
				nvp.add(new BasicNameValuePair("event_id",
						ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("date",
						NewMeetingActivity.meeting_day));
				result = GridHome.ut_obj.postData(
						"https://conference-api.example/conf/v1/main/getattendeecalender.php?format=json", nvp,
						AttendeeCalendarEditTableViewActivity.this);
				Log.e("Attendee in Meeting", result);

				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (Exception e) {

						}

						AttendeesCalendarDataProcessor adp = new AttendeesCalendarDataProcessor(
								AttendeeCalendarEditTableViewActivity.this);

						if (result == null || result.equalsIgnoreCase("")) {

						} else {
							try {
								attendeeCalendarData = adp
										.getAttendeesCalendarListFromJSON(result);
								adp.getSessionTimeSlotsHashMap();
							} catch (Exception e) {

							}

							adapter = new AttendeeCalendarAdapter(AttendeeCalendarEditTableViewActivity.this);
							gridview.setAdapter(adapter);
						}

					}
				});
			}
		}).start();
	}

	/**
	 * Builds a 24-hour TimePickerDialog for the start or end id, opened at the last picked mHour
	 * and mMinute.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog timePicker = null;
		switch (id) {
		case START_TIME_OPTIONS_DIALOG_ID1:
			timePicker = new TimePickerDialog(this, mStartTimeOption1SetListener,
					mHour, mMinute, true);
			break;
		case END_TIME_OPTIONS_DIALOG_ID1:
			timePicker = new TimePickerDialog(this, mEndTimeOption1SetListener,
					mHour, mMinute, true);
			break;
		}
		return timePicker;
	}

	/**
	 * Turns an epoch-millisecond string into h:mma text in the device time zone, e.g. 13:05
	 * becomes 1:05 followed by the locale's PM marker. A non-numeric string throws
	 * NumberFormatException.
	 */
	public String getStartHour(String str) {
		long time = Long.parseLong(str);
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		return sdf.format(cal.getTime());

	}

	/**
	 * Same conversion as getStartHour, used for the end of a range.
	 */
	public String getEndHour(String str) {
		long time = Long.parseLong(str);
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);

		return sdf.format(cal.getTime());

	}

	/**
	 * Adapts AttendeesCalendarDataProcessor.sessionTimeSlots, where each entry holds a start and
	 * an end date-time joined by ConstantData.timeSlotSeperator.
	 */
	public class AttendeeCalendarAdapter extends ArrayAdapter {
		private Activity context;
		ViewHolder _holder;

		public AttendeeCalendarAdapter(Activity activity) {
			super(activity, R.layout.attendee_calendar_gridrow,
					AttendeesCalendarDataProcessor.sessionTimeSlots);
			context = activity;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater _inflater = context.getLayoutInflater();
			// Rows are inflated once and then reused; the ViewHolder kept in the tag avoids a
			// findViewById call on every bind.
			if (convertView == null) {
				convertView = _inflater.inflate(
						R.layout.attendee_calendar_gridrow, parent, false);
				_holder = new ViewHolder();

				_holder.sessionTime1 = (TextView) convertView
						.findViewById(R.id.session_time1);
				convertView.setTag(_holder);

			} else {
				_holder = (ViewHolder) convertView.getTag();
			}

			String startTime, endTime;
			try {

				String text = AttendeesCalendarDataProcessor.sessionTimeSlots
						.get(position);
				String time[] = text.split(ConstantData.timeSlotSeperator);
				startTime = time[0];
				endTime = time[1];
				// Each half is parsed as yyyy-MM-dd HH:mm:ss; after a parse error the Calendar
				// keeps the current time.
				SimpleDateFormat sdf1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				Calendar calend = Calendar.getInstance();
				try {
					cal.setTime(sdf1.parse(startTime));
					calend.setTime(sdf1.parse(endTime));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				// The millisecond values are passed as strings to getStartHour and getEndHour,
				// which format them as h:mma.
				long timestart = cal.getTimeInMillis();
				long timeend = calend.getTimeInMillis();

				try {

					_holder.sessionTime1.setText(getStartHour(timestart + "")
							+ " - " );
					_holder.sessionTime2.setText(getEndHour(timeend + ""));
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
	 * Caches the text views of one grid row.
	 */
	private class ViewHolder {
		private TextView sessionTime1, sessionTime2;
	}

	/**
	 * Shows the clicked session's time range and the names of the attendees that
	 * hmSeesionTimeSlots lists for it, each name followed by ", ".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String text = AttendeesCalendarDataProcessor.sessionTimeSlots
				.get(position);
		ArrayList<AttendeesData> arrayListAd = AttendeesCalendarDataProcessor.hmSeesionTimeSlots
				.get(text);
		String time[] = text.split(ConstantData.timeSlotSeperator);
		String startTime = time[0];
		String endTime = time[1];

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(startTime));
			calend.setTime(sdf1.parse(endTime));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		long timestart = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();

		try {

			txtSessionDetail.setText(getStartHour(timestart + "") + " - "
					+ getEndHour(timeend + ""));
		} catch (Exception e) {
			Log.e("Exception", "EE :" + e);
		}

		String attendeeNames = "";
		for (AttendeesData ad : arrayListAd) {
			attendeeNames += ad.getFirst_name() + " " + ad.getLast_name()
					+ ", ";
		}

		try {
			txtAttendeeNames.setText(attendeeNames);
		} catch (Exception e) {

		}

	}

	/**
	 * Adds the slide transition after the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}
}
