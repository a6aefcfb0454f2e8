/*
 * Shows one meeting invitation and sends the current attendee's answer for its three time slots.
 * The meeting comes from the server when the launching intent carries a non-empty meeting_id, and
 * otherwise from a parcelable MeetingData extra. setMeetingData then fills the form, moves the
 * current attendee to the top of the attendee list and copies their slot statuses into the static
 * slot fields. The Next button posts those statuses on a worker thread, and results come back to
 * the UI thread through Handler posts. On success, callMyMeeting reloads the shared meeting list
 * before the screen returns to the list chosen by ConstantData.MEETING_TAB.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ViewResponseMeetingActivity extends Activity {

	Button nextButtonId, cancelButtonId, backButtonId, response_yes,
			response_no, response_maybe, response_awaiting_response;
	TextView timeslot1, timeslot2, timeslot3, creater_name;
	EditText titleEditTxtId, locationEditTxtId, desEditTxtId, dateEditTxtId;
	public static String meeting_title = "", meeting_location = "",
			meeting_des = "", meeting_day = "";
	public static String meetingStartTimeOption1 = "";
	public static String meetingEndTimeOption1 = "";
	public static String meetingStartTimeOption2 = "";
	public static String meetingEndTimeOption2 = "";
	public static String meetingStartTimeOption3 = "";
	public static String meetingEndTimeOption3 = "";
	/**
	 * Created while the activity is being instantiated on the main thread, so runnables posted to
	 * it from worker threads run on the UI thread. mHandler, made in onCreate, plays the same role
	 * for callMeeting.
	 */
	Handler handler = new Handler();
	String mResult = "", result = "";
	ProgressDialog dialog;
	MeetingData meetingData;
	String systemCurrentDate = "";
	ListView meeting_attendees_lv;
	static ViewResponseMeetingAdapter adapter;
	/* Dialog box view */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Date picked in the dialog. month is zero-based, as Calendar uses it.
	 */
	private int year, month, day;
	Calendar currentDate;
	public Handler mHandler = null;
	public static List<AttendeesData> selectedAttendeeList = new ArrayList<AttendeesData>();
	String meetingId = "";
	/**
	 * Statuses for the three time slots, sent by the Next button as slot1 to slot3. Being static,
	 * they outlive one screen. setMeetingData overwrites them only when the current attendee is
	 * found among the invitees; otherwise the values left from an earlier screen, or "0" from
	 * class load, are sent.
	 */
	public static String slot1_status = "0";
	public static String slot2_status = "0";
	public static String slot3_status = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_response_invitation);

		/* Set up the date shows in the the date Edit field */
		currentDate = Calendar.getInstance();

		mHandler = new Handler();

		titleEditTxtId = (EditText) findViewById(R.id.titleEditTxtId);
		locationEditTxtId = (EditText) findViewById(R.id.locationEditTxtId);
		desEditTxtId = (EditText) findViewById(R.id.desEditTxtId);
		dateEditTxtId = (EditText) findViewById(R.id.dateEditTxtId);
		nextButtonId = (Button) findViewById(R.id.nextButtonId);
		cancelButtonId = (Button) findViewById(R.id.cancelButtonId);
		backButtonId = (Button) findViewById(R.id.backButtonId);

		try {
			meetingId = getIntent().getStringExtra("meeting_id");
		} catch (Exception e) {
		}

		// Both paths end in setMeetingData. On the server path it runs only after the fetch thread
		// finishes, so the form stays empty until then.
		if (meetingId != null && !meetingId.equalsIgnoreCase("")) {
			callMeeting();
		} else {
			meetingData = (MeetingData) getIntent().getExtras().getParcelable(
					"meetingData");
			setMeetingData();
		}

		nextButtonId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks connectivity before starting the request; without a connection only a
				// message is shown and nothing is sent.
				if (GridHome.ut_obj
						.checkInternetConection(ViewResponseMeetingActivity.this)) {
					try {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Non-cancelable so the form cannot be used while the request is in
						// flight. The Runnable posted after the response dismisses it.
						dialog = ProgressDialog.show(
								ViewResponseMeetingActivity.this, "",
								"Loading..", true);
						dialog.setCancelable(false);
					} catch (Exception e) {
					}
					new Thread() {
						@Override
						public void run() {
							List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

							nameValuePair.add(new BasicNameValuePair("method",
									"response"));

							nameValuePair.add(new BasicNameValuePair(
									"event_id", ConstantData.EVENT_Id));
							// Takes the id from the loaded MeetingData rather than from the
							// meetingId extra. On the server path this is whatever callMeeting
							// parsed, or an empty MeetingData if parsing failed.
							nameValuePair.add(new BasicNameValuePair(
									"meeting_id", meetingData.getMeeting_id()));
							nameValuePair.add(new BasicNameValuePair("slot1",
									slot1_status));
							nameValuePair.add(new BasicNameValuePair("slot2",
									slot2_status));
							nameValuePair.add(new BasicNameValuePair("slot3",
									slot3_status));

							// Blocking network call, which is why this runs off the main thread.
							// mResult is read afterwards on the UI thread in the posted Runnable.
							mResult = GridHome.ut_obj
									.postData(
											"https://api.service.example/conf/v1/main/meeting.php?format=json",
											nameValuePair,
											ViewResponseMeetingActivity.this);

							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										if (dialog != null && dialog.isShowing()) {
											dialog.dismiss();
										}
									} catch (Exception e) {
									}
									try {
										// Any parse failure, including a missing status_code,
										// lands in the empty catch, so neither message is shown
										// and the screen stays open.
										JSONObject json = new JSONObject(mResult);
										String status_code = json
												.getString("status_code");

										// Only the string "0" counts as success. Any other code
										// shows the failure message and leaves the screen as it
										// is.
										if (status_code.equals("0")) {
											GridHome.ut_obj
													.showMessage(
															"Message",
															"Status changed successfully.",
															ViewResponseMeetingActivity.this);
											// Starts the list refresh before navigating away. The
											// refresh runs on its own thread and notifies the
											// invitations adapter when done.
											callMyMeeting();
											if (ConstantData.MEETING_TAB == ConstantData.MY_INVITATION) {
												// Tells the invitations list that its data should be
												// reloaded.
												ConstantData.ifToUpdateMeetingData = true;
												Intent intent = new Intent(
														ViewResponseMeetingActivity.this,
														MyInvitationsListActivity.class);
												// CLEAR_TOP brings an existing list activity to the
												// front and removes the activities stacked above it,
												// this one included.
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
												finish();
												overridePendingTransition(
														R.anim.slide_right_in,
														R.anim.slide_right_out);
											} else if (ConstantData.MEETING_TAB == ConstantData.MY_SCHEDULE) {
												Intent intent = new Intent(
														ViewResponseMeetingActivity.this,
														MyScheduleListActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
												finish();
												overridePendingTransition(
														R.anim.slide_right_in,
														R.anim.slide_right_out);
											} else {
												// No known tab, so this screen simply closes.
												finish();
												overridePendingTransition(
														R.anim.slide_right_in,
														R.anim.slide_right_out);
											}
										} else {
											GridHome.ut_obj
													.showMessage(
															"Message",
															"Failed to change your status, Please try again later.",
															ViewResponseMeetingActivity.this);
										}
									} catch (Exception e) {
									}
								}
							});
						}
					}.start();
				} else {
					GridHome.ut_obj.showMessage("Message",
							"Internet connection unavailable",
							ViewResponseMeetingActivity.this);
				}
			}
		});
		cancelButtonId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Return to the list matching the current meeting tab
				if (ConstantData.MEETING_TAB == ConstantData.MY_INVITATION) {
					callMyMeeting();
					ConstantData.ifToUpdateMeetingData = true;
					Intent intent = new Intent(
							ViewResponseMeetingActivity.this,
							MyInvitationsListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				} else if (ConstantData.MEETING_TAB == ConstantData.MY_SCHEDULE) {
					callMyMeeting();
					Intent intent = new Intent(
							ViewResponseMeetingActivity.this,
							MyScheduleListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				} else {
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				}

				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});
		backButtonId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		});

		// Opens the date picker through the activity's managed dialogs; see onCreateDialog.
		dateEditTxtId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	}

	/**
	 * Runs on the UI thread and needs meetingData to be set. Views not bound in onCreate are
	 * looked up here, so those fields stay null until the first call.
	 */
	private void setMeetingData() {
		titleEditTxtId.setText(meetingData.getTitle());
		locationEditTxtId.setText(meetingData.getLocation());
		desEditTxtId.setText(meetingData.getDescription());
		dateEditTxtId.setText(meetingData.getMeetingDate());
		creater_name = (TextView) findViewById(R.id.creater_name);
		creater_name.setText(meetingData.getCreater_attendee_name());

		response_yes = (Button) findViewById(R.id.response_yes);
		response_no = (Button) findViewById(R.id.response_no);
		response_maybe = (Button) findViewById(R.id.response_maybe);
		response_awaiting_response = (Button) findViewById(R.id.response_awaiting_response);

		meeting_attendees_lv = (ListView) findViewById(R.id.meeting_attendees_lv);

		timeslot1 = (TextView) findViewById(R.id.timeslot1);
		timeslot2 = (TextView) findViewById(R.id.timeslot2);
		timeslot3 = (TextView) findViewById(R.id.timeslot3);
		
		// Each slot reads as three lines: the start time, "to", then the end time.
		timeslot1.setText(meetingData.getMeetingStartTime1()+ " \nto\n "
				+ meetingData.getMeetingEndTime1());
		timeslot2.setText(meetingData.getMeetingStartTime2()+ " \nto\n "
				+ meetingData.getMeetingEndTime2());
		timeslot3.setText(meetingData.getMeetingStartTime3()+ " \nto\n "
				+ meetingData.getMeetingEndTime3());

		// Move the current attendee to the top and take over their slot statuses
		for (int i = 0; i < meetingData.getInvitiedAttendeeRecord().size(); i++) {
			// Example: with invitees [a, b, me, c], the match at index 2 is removed and reinserted
			// at 0, giving [me, a, b, c]. The break matters because indexes shift after the move.
			// Only the first matching record is moved.
			if (meetingData.getInvitiedAttendeeRecord().get(i).getAttendee_id()
					.equals(GridHome.attId)) {
				MeetingAttendeeStatusData masd = meetingData
						.getInvitiedAttendeeRecord().get(i);
				meetingData.getInvitiedAttendeeRecord().remove(i);
				meetingData.getInvitiedAttendeeRecord().add(0, masd);
				slot1_status = masd.getTimeSlot1Status();
				slot2_status = masd.getTimeSlot2Status();
				slot3_status = masd.getTimeSlot3Status();
				break;
			}
		}
		adapter = new ViewResponseMeetingAdapter(
				ViewResponseMeetingActivity.this,
				meetingData.getInvitiedAttendeeRecord());
		meeting_attendees_lv.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(meeting_attendees_lv);
	}

	/**
	 * Fetches one meeting by meetingId with method "show" on a worker thread and parses it with
	 * MeetingDataProcessor. It then fills the form on the UI thread through mHandler.
	 */
	private void callMeeting() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(this, "", "Loading..", true);
			dialog.setCancelable(false);
		} catch (Exception e) {
		}
		try {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("event_id",
							ConstantData.EVENT_Id));
					nameValuePair.add(new BasicNameValuePair("method", "show"));
					nameValuePair.add(new BasicNameValuePair("meeting_id",
							meetingId));
					result = GridHome.ut_obj
							.postData(
									"https://api.service.example/conf/v1/main/meeting.php?format=json",
									nameValuePair,
									ViewResponseMeetingActivity.this);
					Log.e("result of added meeting...", result.toString());
					{
						try {
							MeetingDataProcessor mdp = new MeetingDataProcessor(
									ViewResponseMeetingActivity.this);
							meetingData = mdp.getMeetingDataFromJSON(result);
						} catch (Exception e) {
							// Falls back to an empty MeetingData so setMeetingData still runs.
							// Exceptions thrown there are swallowed by the catch around it.
							meetingData = new MeetingData();
						}
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								setMeetingData();
							} catch (Exception e) {
							}
						}
					});
				}
			});
			t.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Example: picking year Y, month index 2, day 5 writes "Y-3-5 ", with a trailing space and no
	 * zero padding, because Calendar months start at 0. currentDate is moved to the chosen day as
	 * well.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			currentDate.set(year, month, day);
			currentDate.get(Calendar.DAY_OF_MONTH);
			dateEditTxtId.setText(new StringBuilder().append(year).append("-")
					.append(month + 1).append("-").append(day).append(" "));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DATE_DIALOG_ID:
			day = currentDate.get(Calendar.DAY_OF_MONTH);
			month = currentDate.get(Calendar.MONTH);
			year = currentDate.get(Calendar.YEAR);
			dialog = new DatePickerDialog(this, datePickerListener, year, month,
					day);
			break;
		}
		return dialog;
	}

	/**
	 * Same exit as the back button: no list reload, just finish with the slide animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Reloads the user's meetings for the current local date with method "showmymeeting". The
	 * shared MeetingDataProcessor.meetingDataList is cleared first, then refilled by
	 * getMeetingListFromJSON. getCreatedMeetings and getMyInvitations then run on the same
	 * processor. On the UI thread the invitations adapter is notified; if that static adapter is
	 * null or any step throws, the error is swallowed.
	 */
	public void callMyMeeting() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = ProgressDialog.show(this, "", "Updating..", true);
			dialog.setCancelable(false);
			MeetingDataProcessor.meetingDataList.clear();
		} catch (Exception e) {
		}
		try {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					Calendar currentDate = Calendar.getInstance();
					// Zero-padded yyyy-MM-dd, so month and day always have two digits, unlike the
					// text the date picker writes.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
					String systemCurrentDate = sdf1.format(currentDate
							.getTime());
					nameValuePair.add(new BasicNameValuePair("event_id",
							ConstantData.EVENT_Id));
					nameValuePair.add(new BasicNameValuePair("method",
							"showmymeeting"));
					nameValuePair.add(new BasicNameValuePair("currentDate",
							systemCurrentDate));
					result = GridHome.ut_obj
							.postData(
									"https://api.service.example/conf/v1/main/meeting.php?format=json",
									nameValuePair,
									ViewResponseMeetingActivity.this);
					Log.e("result of added meeting...", result.toString());
					{
						try {
							MeetingDataProcessor mdp = new MeetingDataProcessor(
									ViewResponseMeetingActivity.this);
							// Must run before the two filtering calls, since they work on the list
							// this call fills.
							mdp.getMeetingListFromJSON(result);

							// Filter created meetings
							mdp.getCreatedMeetings();

							// Get invitation meetings
							mdp.getMyInvitations();

						} catch (Exception e) {

						}
					}

					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								MyInvitationsListActivity.meetingAdapter
										.notifyDataSetChanged();
							} catch (Exception e) {
							}
						}
					});
				}
			});
			t.start();
		} catch (Exception e) {
		}
	}

}
