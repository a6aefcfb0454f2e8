/*
 * Lets the user revise which attendees are invited to an existing meeting. onCreate wires the
 * buttons, then a background thread reads attendees from a stored file, fetching them from the
 * network if that yields nothing, and also loads sessions. It then posts back to the UI thread to
 * preselect attendees already invited to ViewEditMeetingActivity.meetingData and to show the
 * name-sorted list in a sticky-header list. The selection lives in the static
 * NewMeetingActivity.selectedAttendeeList, which Cancel clears and Next requires to be non-empty.
 * Search text goes to the current adapter's filter, a category dropdown narrows the list through
 * AttendeesDataProcessor, and most lists are static fields, so they outlive a single instance.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.FetchedCategoryList;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EditChooseAttendeesInMeetingActivity extends Activity {
	public static Context context;
	public static Bitmap bitmap;
	/**
	 * Whole attendee list in name order, rebuilt by getAttendeeDataFromSd (clear then addAll) and
	 * by refreshButtonOnAttendess. The Attendees button and the "All" category show it.
	 */
	public static List<AttendeesData> sortedAttendeesList = new ArrayList<AttendeesData>();
	/**
	 * Result of the server-side search in searchAttendee, replaced wholesale on each search.
	 */
	public static List<AttendeesData> attendeeSearchedList = new ArrayList<AttendeesData>();
	/**
	 * Category subset chosen in showAttendeeOnCategory, reassigned to the processor's result on
	 * every pick.
	 */
	public static List<AttendeesData> filteredAttendeesList = new ArrayList<AttendeesData>();
	public static List<AttendeesData> mAttendeeList = new ArrayList<AttendeesData>();
	/**
	 * Rebuilt whenever the list view changes source. filterTextWatcher reaches it through this
	 * field, so typing filters whichever list was shown last.
	 */
	public static ChooseAttendeeLazyAdapter adapter;
	public static String searchText = "";
	public static StickyListHeadersListView attendeeListView;
	private static float sideIndexX;
	private static float sideIndexY;
	static int bannerIndex;
	View allListLayoutId;
	ListView category_list_view;
	ArrayList<Object[]> indexList;
	String bannerUrl;
	WebView bannerWebView;
	int indexListSize;
	Runnable rn;
	String attrefreshresult;
	LinearLayout sideIndex;
	int sideIndexHeight;
	ProgressDialog dialog;
	int imgNo = 0;
	TextView noDataTxtId, categoryFilterTextId;
	int ALPHA_HEIGHT = 12;
	filertingAdapter categoryAdapter;
	ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();
	EditText edtText;
	String[] iurls;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread;
	 * background threads use it for all view work.
	 */
	public Handler mHandler = null;
	String displayName = "";
	/**
	 * Picks the sort key for every name comparator here: first name when true, last name
	 * otherwise.
	 */
	boolean refershButtonOnAttendee, firstname_lastname = false;

	Button saveButtonId, cancelButtonId, nextButtonId, AttendeesButtonId, MyAttendeesButtonId;

	@Override
	protected void onResume() {
		super.onResume();

		// Set from the first event's sort order, compared case-insensitively; this method only
		// ever sets it to true.
		if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname"))
			firstname_lastname = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_attendee_main);
		// Each opening starts on the "All" category, matching the label set further down.
		ConstantData.CATEGORY = "All";
		categoryAdapter = new filertingAdapter();
		// Empties the shared list, so the loading thread's isEmpty check always leads to a read of
		// the stored file.
		GridHome.attendeeList = new ArrayList<AttendeesData>();
		mHandler = new Handler();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		allListLayoutId = (View) findViewById(R.id.allListLayoutId);
		View searchBarBgId = (View) findViewById(R.id.searchBarBgId);
		searchBarBgId.setBackgroundColor(ConstantData.EVENT_COLOR);

		edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);
		nextButtonId = (Button) findViewById(R.id.nextButtonId);
		saveButtonId = (Button) findViewById(R.id.saveButtonId);
		cancelButtonId = (Button) findViewById(R.id.cancelButtonId);
		AttendeesButtonId = (Button) findViewById(R.id.AttendeesButtonId);
		MyAttendeesButtonId = (Button) findViewById(R.id.MyAttendeesButtonId);

		nextButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goToNextScreen();
			}
		});

		saveButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read when this screen loads; while it is true, invited attendees are
				// not merged into the selection again.
				ConstantData.isEditAttendeeSaved = true;
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});

		cancelButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(EditChooseAttendeesInMeetingActivity.this);
				TextView txt_title = new TextView(EditChooseAttendeesInMeetingActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);
				alertbox.setTitle(null);
				alertbox.setView(txt_title);

				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Dropping the selection discards the edits. CLEAR_TOP returns to an
						// existing schedule-list instance and removes the activities above it, and
						// the meeting is passed back as a parcelable.
						NewMeetingActivity.selectedAttendeeList.clear();
						Bundle bundle = new Bundle();
						bundle.putParcelable("meetingData", ViewEditMeetingActivity.meetingData);
						Intent in = new Intent(EditChooseAttendeesInMeetingActivity.this, MyScheduleListActivity.class);
						in.putExtras(bundle);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
						finish();
					}
				});

				alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				alertbox.show();

			}
		});

		AttendeesButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two buttons switch the list between everyone in sortedAttendeesList and the
				// current selection. The second adapter is given the shared selection list object
				// itself.
				adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this, sortedAttendeesList);
				attendeeListView.setAdapter(adapter);
			}
		});

		MyAttendeesButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this, NewMeetingActivity.selectedAttendeeList);
				attendeeListView.setAdapter(adapter);
			}
		});

		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		context = this;
		View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		Utility.createGradientDrawable(speakerHeaderId);

		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);
		try {
			if (GridHome.app_background_image != null) {
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e1) {
		}

		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		// Logs a list-view tracking row with the attendee id in both id slots, plus event id,
		// device id and the current time as a timestamp string.
		rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, GridHome.attId, "ATTENDEE_LIST_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());

		attendeeListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
		attendeeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Works around fling overshoot on API 9/10 by snapping to the last item
		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
			attendeeListView.setOnScrollListener(new OnScrollListener() {
				private boolean flinging = false;
				private boolean reachedEnd = false;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

					// Any state change clears reachedEnd, so a snap only follows an end reached
					// during the current fling.
					flinging = (scrollState == SCROLL_STATE_FLING);
					reachedEnd = false;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Snaps back when a fling that reached the end then shows fewer rows than the
					// total. Example: total 50, first 40 and 10 visible gives 50 == 50 and sets
					// reachedEnd; a later callback with first 39 gives 49 < 50 and selects row 49.
					if (reachedEnd && flinging && (firstVisibleItem + visibleItemCount) < (totalItemCount)) {
						attendeeListView.setSelection(attendeeListView.getAdapter().getCount() - 1);
					} else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						reachedEnd = true;
					} else {
						reachedEnd = false;
					}
				}
			});
		}

		// The dialog appears only when GridHome.displayName is non-empty; the posted runnable
		// below dismisses it in both of its branches.
		if (!GridHome.displayName.equals("")) {
			GridHome.ut_obj.callProgressDialog("Loading... " +

			displayName + "...", this);
		}
		// File and network I/O run off the UI thread; every view change is posted through
		// mHandler.
		Thread thr = new Thread() {
			@Override
			public void run() {
				try {
					sortedAttendeesList = new ArrayList<AttendeesData>();
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						getAttendeeDataFromSd();
					}
					// Still empty after the file read, so fetch from the network. callAttendeeList
					// posts its own save-and-reparse runnable first; the handler runs posts in
					// order, so that reload finishes before the runnable posted below builds the
					// list.
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						callAttendeeList();
					}

					if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
						getSessionsDataFromSd();
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Only GridHome.attendeeList decides between showing the list and the
							// no-data text.
							if (!GridHome.attendeeList.isEmpty()) {

								View categoryDropLayoutId = (View) findViewById(R.id.categoryDropLayoutId);
								// The category dropdown is hidden unless at least one attendee has
								// a non-empty category.
								boolean isCategoryPresent = false;
								for (int i = 0; i < GridHome.attendeeList.size(); i++) {
									if (!GridHome.attendeeList.get(i).getCategory().equals("")) {
										isCategoryPresent = true;
										break;
									}
								}

								if (!isCategoryPresent)
									categoryDropLayoutId.setVisibility(View.GONE);

								// Adds every attendee whose id equals an invited record's attendee
								// id. The loop is invited times attendees, and matches are
								// appended to whatever the shared selection already holds.
								if (!ConstantData.isEditAttendeeSaved) {
									for (int i = 0; i < ViewEditMeetingActivity.meetingData.getInvitiedAttendeeRecord().size(); i++) {
										for (int j = 0; j < GridHome.attendeeList.size(); j++) {
											if (((MeetingAttendeeStatusData) ViewEditMeetingActivity.meetingData
													.getInvitiedAttendeeRecord().get(i)).getAttendee_id()
													.equals(GridHome.attendeeList.get(j).getAttendee_id()))
												NewMeetingActivity.selectedAttendeeList.add(GridHome.attendeeList
														.get(j));
										}
									}

									// Marks each selected entry as already added, including
									// entries that were in the selection before this loop.
									for (int i = 0; i < NewMeetingActivity.selectedAttendeeList.size(); i++)
										NewMeetingActivity.selectedAttendeeList.get(i).setAlreadyAdded(true);
								}

								adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this,
										sortedAttendeesList);
								attendeeListView.setAdapter(adapter);
							} else {
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});

				} catch (Exception e) {
					try {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (Exception e2) {
					}
					e.printStackTrace();
				}
			}
		};
		thr.start();

		// Each keystroke goes to the current adapter's filter through filterTextWatcher.
		edtText.addTextChangedListener(filterTextWatcher);
		category_list_view = (ListView) findViewById(R.id.category_list_view);
		categoryFilterTextId = (TextView) findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setText(ConstantData.CATEGORY);
		categoryFilterTextId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAttendeeOnCategory();
			}
		});

		ImageView dropCategoryId = (ImageView) findViewById(R.id.dropCategoryId);
		dropCategoryId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAttendeeOnCategory();
			}
		});
	}

	/**
	 * Refuses to go on with an empty or null selection. Otherwise it opens the calendar edit
	 * screen with no intent extras.
	 */
	private void goToNextScreen() {
		if (NewMeetingActivity.selectedAttendeeList == null || NewMeetingActivity.selectedAttendeeList.isEmpty()) {
			AlertDialog.Builder adialog = new AlertDialog.Builder(this);
			adialog.setMessage("Please select atleast one attendee").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			adialog.show();
		} else {
			Intent intent = new Intent(this, AttendeeCalendarEditTableViewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	public TextWatcher filterTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// adapter is null until loading finishes; the exception is swallowed and that
				// keystroke is ignored.
				adapter.getFilter().filter(s);
			} catch (Exception e) {
			}
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	};

	/**
	 * Builds one entry per letter: {letter, attendees before it, row position}, where the position
	 * also counts one header row per earlier letter. Example: A with 3 and B with 2 gives {A,0,0}
	 * and {B,3,4}. Every letter must be a key in attendeeMap.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> strArr) {

		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		Object[] tmpIndexItem = null;
		int pos = 0;
		int num = 0;
		for (int j = 0; j < strArr.size(); j++) {
			String currentLetter = strArr.get(j);

			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = currentLetter;
			tmpIndexItem[1] = num;
			tmpIndexItem[2] = pos;
			pos = pos + AttendeesDataProcessor.attendeeMap.get(currentLetter).size() + 1;
			num = num + AttendeesDataProcessor.attendeeMap.get(currentLetter).size();
			tmpIndexList.add(tmpIndexItem);
		}
		return tmpIndexList;

	}

	/**
	 * Blocks on the network, so it is called only from background threads. The result stays empty
	 * when offline, and the posted runnable then just reparses the existing file.
	 */
	private void callAttendeeList() {
		try {

			GridHome.url = "https://conf.example/conf/v1/main/attendees.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
			Log.i("url", "" + GridHome.url);

			attrefreshresult = "";
			if (GridHome.ut_obj.checkInternetConection(this))
				attrefreshresult = GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), context);

			mHandler.post(new Runnable() {

				public void run() {
					AttendeesDataProcessor adp = new AttendeesDataProcessor(EditChooseAttendeesInMeetingActivity.this);

					if (attrefreshresult != null && !attrefreshresult.equals("")) {
						try {
							// Persists the raw JSON so later openings and getAttendeeDataFromSd
							// can read it without the network.
							Utility.saveInSD(EditChooseAttendeesInMeetingActivity.this, "" + "attendees.txt", attrefreshresult);
						} catch (Exception e) {
						}
						String version = "";
						SharedPreferences prefs = getSharedPreferences("version_pref01", 0);
						try {
							// The version parsed from the response is stored under "attendee" in
							// "version_pref01"; a parse failure stores an empty string.
							version = ConstantData.getVersion(attrefreshresult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						SharedPreferences.Editor ed = getSharedPreferences("version_pref01", 0).edit();
						ed.putString("attendee", version);
						ed.commit();
					}
					getAttendeeDataFromSd();
				}
			});

		} catch (Exception e1) {
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}

	/**
	 * Parses attendees.txt into GridHome.attendeeList, a null result becoming an empty list. It
	 * sorts that list in place by the lowercased chosen name and mirrors it into
	 * sortedAttendeesList. Any failure is swallowed and earlier state is kept, and the letter
	 * grouping below runs even then. It is called from both the loader thread and the UI thread.
	 */
	public void getAttendeeDataFromSd() {

		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		String attendeeSdString;
		try {
			attendeeSdString = Utility.getFromSD(this, "attendees.txt");
			GridHome.attendeeList = adp.getAttendeesListFromJSON(attendeeSdString);
			if (GridHome.attendeeList == null) {
				GridHome.attendeeList = new ArrayList<AttendeesData>();
			}

			Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {

				@Override
				public int compare(AttendeesData object1, AttendeesData object2) {
					return firstname_lastname ? object1.getFirst_name().toLowerCase()
							.compareTo(object2.getFirst_name().toLowerCase()) : object1.getLast_name().toLowerCase()
							.compareTo(object2.getLast_name().toLowerCase());
				}
			};
			// Sorts the shared list itself, not a copy, so every holder of GridHome.attendeeList
			// sees the new order.
			Collections.sort(GridHome.attendeeList, attendeeNameSort);
			sortedAttendeesList.clear();
			sortedAttendeesList.addAll(GridHome.attendeeList);

		} catch (Exception e1) {
		}

		adp.sortAndGroupAttendeeAlphabetically();

	}

	/**
	 * Uses sessions.txt first and falls back to the "sessionResult" string in the "SESSION"
	 * preferences; a parse error leaves GridHome.scheduleList as it was.
	 */
	public void getSessionsDataFromSd() {

		GridHome.result = Utility.getFromSD(this, "sessions.txt");
		if (GridHome.result == null || GridHome.result.equals(""))
			GridHome.result = this.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("sessionResult", "");
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads attendees from the local database instead of the file, then regroups them by letter.
	 */
	public void getAttendeeDataFromDb() {
		GridHome.attendeeList = getATTlistviaFromDB("V_ATT");

		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		adp.sortAndGroupAttendeeAlphabetically();
	}

	public void searchAttendee(String searchedText) {
		try {

			// Server-side search: the text is URI-encoded into the query together with the event
			// id.
			final String url = "https://conf.example/conf/v1/main/attendees.php?event_id="
					+ ConstantData.EVENT_Id + "&search="
					+ Uri.encode(searchedText) + "&format=json";
			Log.i("url", "" + url);
			try {
				// Replaces any progress dialog still showing before opening a new, non-cancelable
				// one.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = ProgressDialog.show(this, "", "Loading.." + displayName, true);
				dialog.setCancelable(false);
			} catch (Exception e1) {
			}

			Thread thr = new Thread() {
				@Override
				public void run() {
					attrefreshresult = "";
					attrefreshresult = GridHome.ut_obj.postData(url, new ArrayList<>(), context);

					mHandler.post(new Runnable() {

						public void run() {

							AttendeesDataProcessor adp = new AttendeesDataProcessor(EditChooseAttendeesInMeetingActivity.this);

							try {
								attendeeSearchedList = adp.getAttendeesListFromJSON(attrefreshresult);

							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							} catch (Exception e) {
							}
							if (attendeeSearchedList == null || attendeeSearchedList.size() == 0) {
								// On no results the search box is cleared. setText fires the text
								// watcher, which filters the current adapter with empty text.
								GridHome.ut_obj.showMessage("Alert!", "No Record Found!", EditChooseAttendeesInMeetingActivity.this);
								edtText.setText("");
							} else {

								adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this, attendeeSearchedList);
								attendeeListView.setAdapter(adapter);
							}
						}
					});
				}
			};
			thr.start();
		} catch (Exception e1) {
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * Reads every row through the helper's selectAll; on failure it closes the helper and returns
	 * an empty list.
	 */
	public ArrayList<AttendeesData> getATTlistviaFromDB(String table) {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);
		ArrayList<AttendeesData> attendees = new ArrayList<AttendeesData>();
		try {
			attendees = dhelper.selectAll();
		} catch (Exception e) {
			dhelper.close();
			attendees = new ArrayList<AttendeesData>();
		}
		return attendees;
	}

	/**
	 * Its single View parameter fits an android:onClick handler. Clearing the search box first
	 * resets any active filter.
	 */
	public void refreshButtonOnAttendess(View v) {
		GridHome.ut_obj.callProgressDialog("Refreshing..", context);
		edtText.setText("");

		Thread hnd = new Thread() {

			@Override
			public void run() {

				// Runs the network fetch on this thread. Its save-and-reparse runnable is posted
				// before the one below, so the rebuild sees the fresh data.
				EditChooseAttendeesInMeetingActivity.this.callAttendeeList();

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						EditChooseAttendeesInMeetingActivity.sortedAttendeesList = new ArrayList<AttendeesData>();
						if (!GridHome.attendeeList.isEmpty()) {
							// Concatenates the letter groups in charList order and skips letters
							// with no group. Each group is sorted by last name only, whatever
							// firstname_lastname says.
							for (int i = 0; i < AttendeesDataProcessor.charList.size(); i++) {
								if (AttendeesDataProcessor.attendeeMap.get(AttendeesDataProcessor.charList.get(i)) != null) {
									Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {

										@Override
										public int compare(AttendeesData object1, AttendeesData object2) {
											return object1.getLast_name().toLowerCase()
													.compareTo(object2.getLast_name().toLowerCase());
										}
									};
									Collections.sort(
											AttendeesDataProcessor.attendeeMap.get(AttendeesDataProcessor.charList
													.get(i)), attendeeNameSort);
									EditChooseAttendeesInMeetingActivity.sortedAttendeesList
											.addAll(AttendeesDataProcessor.attendeeMap.get(AttendeesDataProcessor.charList
													.get(i)));
								}
							}

							// The refresh also resets the category filter and label to "All".
							ConstantData.CATEGORY = "All";
							categoryAdapter.notifyDataSetChanged();
							categoryFilterTextId.setText(ConstantData.CATEGORY);
							adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this,
									sortedAttendeesList);
							attendeeListView.setAdapter(adapter);
						} else {
							noDataTxtId.setVisibility(View.VISIBLE);
							allListLayoutId.setVisibility(View.GONE);
						}
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				});
			}
		};
		hnd.start();
	}

	/**
	 * Same fallback as getSessionsDataFromSd, but the primary source is the "V_SESS" JSON string
	 * read through ut_obj.
	 */
	public void getSessionsFromDB() {
		String result = GridHome.ut_obj.getJSONStringFromDB("V_SESS", this);
		if (result == null || result.equals(""))
			result = this.getSharedPreferences("SESSION", Context.MODE_PRIVATE).getString("sessionResult", "");
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes with the same slide-right animation as the header button.
	 */
	@Override
	public void onBackPressed() {
		try {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the category picker with only the current category checked, or a toast when there are
	 * none. A pick checks that row alone: position 0 means "All" and shows sortedAttendeesList,
	 * and any other row shows its category's attendees in name order. Either way the label is
	 * updated and the picker hidden.
	 */
	private void showAttendeeOnCategory() {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		categoryList = adp.fetchCategoryList();
		if (!categoryList.isEmpty()) {
			category_list_view.setAdapter(categoryAdapter);
			category_list_view.setVisibility(View.VISIBLE);
			try {
				for (int i = 0; i < categoryList.size(); i++) {
					if (ConstantData.CATEGORY.equals(categoryList.get(i).getExhibitorCategoryName()))
						categoryList.get(i).setCheckCategory(true);
					else
						categoryList.get(i).setCheckCategory(false);
				}
			} catch (Exception e) {
				Log.e("exptions", e.toString());
			}

			category_list_view.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

					try {
						for (int i = 0; i < categoryList.size(); i++) {
							if (i == position)
								categoryList.get(position).setCheckCategory(true);
							else
								categoryList.get(i).setCheckCategory(false);
						}
					} catch (Exception e) {
						Log.e("exptions", e.toString());
					}
					if (position == 0) {
						ConstantData.CATEGORY = "All";
						categoryAdapter.notifyDataSetChanged();
						notifyAttendeeList(sortedAttendeesList);
					} else {

						ConstantData.CATEGORY = categoryList.get(position).getExhibitorCategoryName();
						AttendeesDataProcessor adp = new AttendeesDataProcessor(context);
						// Clears the old list object, which the visible adapter may still hold
						// until notifyAttendeeList below swaps the adapter.
						filteredAttendeesList.clear();
						filteredAttendeesList = adp.sortWithCategory(categoryList.get(position)
								.getExhibitorCategoryName());
						categoryAdapter.notifyDataSetChanged();

						Comparator<AttendeesData> AttendeeTrackSort = new Comparator<AttendeesData>() {

							@Override
							public int compare(AttendeesData object1, AttendeesData object2) {
								return firstname_lastname ? object1.getFirst_name().toLowerCase()
										.compareTo(object2.getFirst_name().toLowerCase()) : object1.getLast_name()
										.toLowerCase().compareTo(object2.getLast_name().toLowerCase());
							}
						};
						Collections.sort(filteredAttendeesList, AttendeeTrackSort);

						notifyAttendeeList(filteredAttendeesList);
					}

					categoryFilterTextId.setText(ConstantData.CATEGORY);
					category_list_view.setVisibility(View.GONE);
				}

			});
		} else {
			GridHome.ut_obj.callToastSHORT("No Category are Available to Filter..", context);
		}
	}

	// Filtering Adapter for category List
	class filertingAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the category object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.checked_filtering_list_row, null);
				holder = new FilterViewHolder();
				holder.checkedTxtId = (CheckedTextView) convertView.findViewById(R.id.checkedTxtId);
				holder.checkId = (ImageView) convertView.findViewById(R.id.checkId);
				convertView.setTag(holder);
			} else {
				holder = (FilterViewHolder) convertView.getTag();
			}
			// The check icon shows only on the category flagged as checked.
			if (categoryList.get(position).isCheckCategory()) {
				holder.checkId.setVisibility(View.VISIBLE);
			} else {
				holder.checkId.setVisibility(View.GONE);
			}
			holder.checkedTxtId.setText(categoryList.get(position).getExhibitorCategoryName());
			return convertView;
		}
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class FilterViewHolder {
		CheckedTextView checkedTxtId;
		ImageView checkId;
	}

	/**
	 * A new adapter each time, so the view shows exactly the given list object.
	 */
	private void notifyAttendeeList(List<AttendeesData> attendeeList) {
		adapter = new ChooseAttendeeLazyAdapter(EditChooseAttendeesInMeetingActivity.this, attendeeList);
		attendeeListView.setAdapter(adapter);
	}

	/**
	 * Matches, case-insensitively, a substring of last name, first name or keywords against a copy
	 * of GridHome.attendeeList. Android runs performFiltering on a worker thread and
	 * publishResults on the UI thread.
	 */
	public class SponsorNameFilter extends Filter {

		HashMap<String, List<ExhibitorData>> filteredMap;

		boolean hasFilterText;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// We new up the FilterResults obj. which will hold the results of
			// the perform filtering method

			CharSequence charS = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();

			// if the EditText is not empty, filter by name and keywords
			if (charS != null && charS.toString().length() > 0) {
				hasFilterText = true;
				List<AttendeesData> filterList = new ArrayList<AttendeesData>();
				// Copying lets the shared list change during filtering without disturbing the
				// loop.
				List<AttendeesData> copyList = new ArrayList<AttendeesData>(GridHome.attendeeList);
				Collections.copy(copyList, GridHome.attendeeList);

				for (int i = 0, l = copyList.size(); i < l; i++) {
					AttendeesData obj = copyList.get(i);
					// the String.contains() method is casing sensitive, so, if
					// you want to search both uppercase and lowercase, then you
					// need to make the comparison conform to your basis
					if (obj.getLast_name().toLowerCase().contains(charS)
							|| obj.getFirst_name().toLowerCase().contains(charS)
							|| obj.getKeywords().toLowerCase().contains(charS))
						filterList.add(obj); // if this condition true, then we
												// add the matched object to the
												// final result and move on
				}
				// when we finish the iteration, we publish the result
				result.count = filterList.size();
				result.values = filterList;
			} else {
				// Empty text leaves results.values null, and publishResults takes that to mean
				// showing the full sorted list.
				hasFilterText = false;
			}

			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// finally, we will have access to the results and constraint
			Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {

				@Override
				public int compare(AttendeesData object1, AttendeesData object2) {
					return firstname_lastname ? object1.getFirst_name().toLowerCase()
							.compareTo(object2.getFirst_name().toLowerCase()) : object1.getLast_name().toLowerCase()
							.compareTo(object2.getLast_name().toLowerCase());
				}
			};
			// Matches are sorted by the same name rule as the rest of the screen before a new
			// adapter is attached.
			if (results.values != null) {
				Collections.sort(((List<AttendeesData>) results.values), attendeeNameSort);
				adapter = new ChooseAttendeeLazyAdapter(context, (List<AttendeesData>) results.values);
				attendeeListView.setAdapter(adapter);
			} else {
				Collections.sort(sortedAttendeesList, attendeeNameSort);
				adapter = new ChooseAttendeeLazyAdapter(context, sortedAttendeesList);
				attendeeListView.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before teardown keeps the search progress dialog from outliving its window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}
}
