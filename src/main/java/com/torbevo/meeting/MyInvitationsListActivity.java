/*
 * Shows the user's meeting invitations in an expandable list with three groups: pending, responded
 * and sent. onCreate records a view-tracking row and then calls callMyMeeting. If meetings are
 * already loaded and no refresh is flagged, callMyMeeting rebuilds the list at once from the
 * static lists in MeetingDataProcessor. Otherwise it shows a progress dialog and runs callMeeting
 * on a worker thread, then posts back to the UI thread through mHandler to build the adapter.
 * prepareData reads the processor lists, so it only gives full groups after getCreatedMeetings and
 * getMyInvitations have run.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyInvitationsListActivity extends Activity {
	public static ListView myPendingInvList, myRespondedInvList;
	TextView noDataTxtId, schedule_date_txt;

	/**
	 * Set once, when the class is first loaded, and not refreshed afterwards; callMeeting formats
	 * this time as the date it sends.
	 */
	public static Calendar currentDate = Calendar.getInstance();
	public static String currentPage = "myInvitation";

	public static MyExpandableInvitationAdapter meetingAdapter;
	View DateViewId;
	ProgressDialog dialog;
	// ExpandableListView
	ExpandableListView myInvitationsList;
	ArrayList<String> listDataHeader;
	HashMap<String, List<MeetingData>> listDataChild;

	Button AddMeetingButtonId;

	Button MyInvitationsButtonId, MyCalendarButtonId;
	public static Context context;
	public String systemCurrentDate = "";
	/**
	 * Created in onCreate on the main thread, so work posted to it from the loader thread can
	 * touch views.
	 */
	public Handler mHandler = null;
	String result = "";
	GridHome gridHomeObj = new GridHome();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ConstantData.MEETING_TAB = ConstantData.MY_INVITATION;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_meeting_list);
		myInvitationsList = (ExpandableListView) findViewById(R.id.myInvitationsList);
		mHandler = new Handler();
		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);

		// Static reference to the running activity, kept after onCreate.
		context = this;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Button eventHome = (Button) findViewById(R.id.myScheduleEventListBtn);

		try {
			if (GridHome.app_dashboard_button != null) {
				// change the dashboard home button background image
				eventHome
						.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time",
						"Changed the dashboard button at run time");
			}
		} catch (Exception e) {
		}

		View myScheduleColorHeaderId = (View) findViewById(R.id.myScheduleColorHeaderId);
		Utility.createGradientDrawable(myScheduleColorHeaderId);

		eventHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);

			}
		});

		Date date = new Date();

		ReportDataProcessor rdp = new ReportDataProcessor(this);
		ReportDataProcessor.ReportDataHelper rdh = rdp.new ReportDataHelper(this);
		// Adds a "MYSCHEDULE_VIEW" tracking row stamped with the current time; only the returned
		// row result is logged.
		long res = rdh.insertTrackReportIntoDB(GridHome.attId,
				ConstantData.EVENT_Id, "MYSCHEDULE_VIEW",
				ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime())
						.toString());
		Log.e("Track Inserted result into db..", "" + res);

		currentPage = "myInvitation";
		callMyMeeting();

	}

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}

	/**
	 * Group titles are added in a fixed order, so header indexes 0, 1 and 2 map to pending,
	 * responded and created meetings. The child lists are the processor's static lists, filled by
	 * getMyInvitations and getCreatedMeetings.
	 */
	private void prepareData() {
		// Setting the group titles
		listDataHeader = new ArrayList<String>();

		// Setting the child data
		listDataChild = new HashMap<String, List<MeetingData>>();

		listDataHeader.add("Pending Invitations");
		listDataHeader.add("Responded Invitations");
		listDataHeader.add("Sent Invitations");

		listDataChild.put(listDataHeader.get(0),
				MeetingDataProcessor.pendingMeetingDataList);
		listDataChild.put(listDataHeader.get(1),
				MeetingDataProcessor.responsedMeetingDataList);
		listDataChild.put(listDataHeader.get(2),
				MeetingDataProcessor.creatorMeetingDataList);

	}

	// Shows cached meetings, or loads them in the background when missing or outdated
	public void callMyMeeting() {
		try {

			// The cached path needs a non-null, non-empty meeting list and the update flag false;
			// any other case reloads in the background.
			if (MeetingDataProcessor.meetingDataList != null
					&& MeetingDataProcessor.meetingDataList.size() != 0
					&& ConstantData.ifToUpdateMeetingData == false) {
				MeetingDataProcessor mdp = new MeetingDataProcessor(this);
				mdp.getCreatedMeetings();
				mdp.getMyInvitations();

				prepareData();
				meetingAdapter = new MyExpandableInvitationAdapter(this,
						listDataHeader, listDataChild);

				myInvitationsList.setAdapter(meetingAdapter);

			} else {

				try {
					// Closes any earlier dialog first, so repeated calls leave only one spinner on
					// screen.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					dialog = ProgressDialog.show(this, "", "Loading..", true);
					dialog.setCancelable(false);
				} catch (Exception e) {
				}
				new Thread() {

					public void run() {
						try {
							callMeeting();

						} catch (Exception e) {
						}

						mHandler.post(new Runnable() {
							public void run() {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}

								// Checked again after loading: an empty or null list shows the
								// no-data text instead of setting an adapter.
								if (MeetingDataProcessor.meetingDataList != null
										&& MeetingDataProcessor.meetingDataList
												.size() != 0) {

									prepareData();
									meetingAdapter = new MyExpandableInvitationAdapter(
											MyInvitationsListActivity.this,
											listDataHeader, listDataChild);

									myInvitationsList
											.setAdapter(meetingAdapter);

								} else {
									noDataTxtId.setVisibility(View.VISIBLE);
								}
							}

						});
					}
				}.start();
			}
		} catch (Exception e) {
		}
	}

	// Fetches the meeting list from the server, or from the local cache when offline
	public void callMeeting() {

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		@SuppressWarnings("unused")
		String date_str = formatter.format(currentDate.getTime());

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		// Keeps only the date part in the yyyy-MM-dd pattern; this string is sent as currentDate.
		systemCurrentDate = sdf1.format(currentDate.getTime());

		try {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("event_id",
					ConstantData.EVENT_Id));
			nameValuePair.add(new BasicNameValuePair("method", "showmymeeting"));
			nameValuePair.add(new BasicNameValuePair("currentDate",
					systemCurrentDate));

			// When online, the server response is fetched and cached in the V_MEETING table; when
			// offline, the last cached JSON is read back instead.
			if (GridHome.ut_obj.checkInternetConection(this)) {
				result = GridHome.ut_obj
						.postData(
								"https://conf.meetingapp.example/conf/v1/main/meeting.php?format=json",
								nameValuePair, this);

				// Only a non-empty response replaces the cache, so a failed request keeps the
				// older copy.
				if (result != null && !result.equals("")) {
					GridHome.ut_obj.saveJSONInDB(this, "V_MEETING",
							result);

				}

			} else {
				result = GridHome.ut_obj.getJSONStringFromDB(
						"V_MEETING", this);
			}

			Log.e("result of added meeting...", result.toString());
			MeetingDataProcessor mdp = new MeetingDataProcessor(this);
			// Parses the JSON first, because the created and invitation lists are derived from the
			// parsed meeting list.
			mdp.getMeetingListFromJSON(result);
			mdp.getCreatedMeetings();
			mdp.getMyInvitations();

		} catch (Exception e) {
		}
	}
}
