/*
 * Lets the user pick meeting invitees from the event's attendee list, keeping the picks in
 * NewMeetingActivity.selectedAttendeeList. On create, a background thread loads attendees from the
 * attendees.txt cache, fetching and caching them from the server when none are loaded, and loads
 * sessions too. It then posts to the main thread to bind a ChooseAttendeeLazyAdapter over the
 * name-sorted list. Typing in the search box filters through the adapter's filter, the category
 * drop-down narrows the list to one category, and two buttons switch between all attendees and the
 * current selection. The static lists, adapter and list view are shared, and each adapter swap
 * happens on the main thread through mHandler, a click callback or a filter result.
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

public class ChooseAttendeesInMeetingActivity extends Activity {

	LinearLayout sideIndex;
	public static StickyListHeadersListView attendeeListView;
	private static float sideIndexX;
	private static float sideIndexY;
	public static Bitmap bitmap;
	/**
	 * Full attendee list in display order; most loaders clear and refill it in place, while the
	 * refresh handler replaces it with a new list.
	 */
	public static List<AttendeesData> sortedAttendeesList = new ArrayList<AttendeesData>();
	/**
	 * Result of the server-side search in searchAttendee; it stays null or empty when the response
	 * cannot be parsed or nothing matched.
	 */
	public static List<AttendeesData> attendeeSearchedList = new ArrayList<AttendeesData>();
	/**
	 * Attendees of the chosen category, re-sorted by name before being shown.
	 */
	public static List<AttendeesData> filteredAttendeesList = new ArrayList<AttendeesData>();
	public static List<AttendeesData> mAttendeeList = new ArrayList<AttendeesData>();
	int imgNo = 0;
	public static Context context;
	Button AttendeesButtonId, MyAttendeesButtonId, saveButtonId, nextButtonId, cancelButtonId;
	int ALPHA_HEIGHT = 12;
	/**
	 * Adapter currently bound to attendeeListView; it is replaced, not updated, each time the
	 * shown list changes, and the text watcher filters through whichever one is current.
	 */
	public static ChooseAttendeeLazyAdapter adapter;
	ProgressDialog dialog;
	public static String searchText = "";

	EditText edtText;
	ArrayList<Object[]> indexList;
	int indexListSize;
	int sideIndexHeight;
	TextView categoryFilterTextId, noDataTxtId;
	filertingAdapter categoryAdapter;
	View allListLayoutId;
	String bannerUrl;
	String[] iurls;
	WebView bannerWebView;
	static int bannerIndex;
	ListView category_list_view;
	ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker threads run on
	 * the UI thread, in the order they were posted.
	 */
	public Handler mHandler = null;
	String displayName = "";
	@Override
	protected void onResume() {

		super.onResume();
		if (GridHome.eventList.get(0).getSort_order()
				.equalsIgnoreCase("firstname"))
			firstname_lastname = true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_attendee_main);
		// Resets the shared category choice so each visit starts unfiltered and the label below
		// shows it.
		ConstantData.CATEGORY = "All";
		categoryAdapter = new filertingAdapter();
		mHandler = new Handler();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		allListLayoutId = findViewById(R.id.allListLayoutId);

		View searchBarBgId = (View) findViewById(R.id.searchBarBgId);
		searchBarBgId.setBackgroundColor(ConstantData.EVENT_COLOR);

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
				if (NewMeetingActivity.selectedAttendeeList.size() == 0) {
					GridHome.ut_obj
							.showMessage(
									"Please select atleast one invitee for your meeting.",
									ChooseAttendeesInMeetingActivity.this);
				} else {
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				}
			}
		});

		cancelButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						ChooseAttendeesInMeetingActivity.this);
				TextView txt_title = new TextView(
						ChooseAttendeesInMeetingActivity.this);
				txt_title.setText("Discard Changes?");
				txt_title.setTextSize(20);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);
				alertbox.setTitle(null);
				alertbox.setView(txt_title);
				alertbox.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {

								NewMeetingActivity.selectedAttendeeList.clear();
								Intent intent = new Intent(
										ChooseAttendeesInMeetingActivity.this,
										MyScheduleListActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_right_in,
										R.anim.slide_right_out);

							}
						});
				alertbox.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								dialogInterface.dismiss();

							}
						});

				alertbox.show();
			}
		});

		AttendeesButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter = new ChooseAttendeeLazyAdapter(
						ChooseAttendeesInMeetingActivity.this,
						sortedAttendeesList);
				attendeeListView.setAdapter(adapter);
			}
		});

		MyAttendeesButtonId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter = new ChooseAttendeeLazyAdapter(
						ChooseAttendeesInMeetingActivity.this,
						NewMeetingActivity.selectedAttendeeList);
				attendeeListView.setAdapter(adapter);
			}
		});

		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		context = this;

		View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		Utility.createGradientDrawable(speakerHeaderId);
		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);
		try
		{
			if(GridHome.app_background_image != null)
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
		}
		catch(Exception ex){}
		
		// report tracker
		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		ReportDataProcessor.ReportDataHelper rHelper = rdp.new ReportDataHelper(this);
		rHelper.insertTrackReportIntoDB(GridHome.attId, GridHome.attId,
				"ATTENDEE_LIST_VIEW", ConstantData.EVENT_Id,
				ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());

		attendeeListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
		attendeeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Only on API levels 9 and 10 does the list get this listener, which keeps a fling from
		// carrying the list back up after it has reached the bottom.
		if ((Build.VERSION.SDK_INT == 9) || (Build.VERSION.SDK_INT == 10)) {
			attendeeListView.setOnScrollListener(new OnScrollListener() {
				private boolean flinging = false;
				private boolean reachedEnd = false;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// A new scroll state starts the end tracking over, so only an end reached
					// during the current fling counts.
					flinging = scrollState == SCROLL_STATE_FLING;
					reachedEnd = false;

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// once the end was reached during a fling, snap back to the last item
					if (reachedEnd && flinging
							&& (firstVisibleItem + visibleItemCount < totalItemCount)) {
						attendeeListView.setSelection(attendeeListView
								.getAdapter().getCount() - 1);
					} else {
						if (firstVisibleItem + visibleItemCount == totalItemCount)
							reachedEnd = true;
						else
							reachedEnd = false;
					}

				}
			});
		}
		// The blocking progress dialog is shown only when a display name is set; its text uses
		// this activity's own displayName field.
		if (!GridHome.displayName.equals("")) {
			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				dialog = ProgressDialog.show(this, "", "Loading "
						+ displayName + "...", true);

				dialog.setCancelable(false);
			} catch (Exception e) {
			}
		}
		Thread t = new Thread() {
			public void run() {
				// Loads attendees from the file cache first and goes to the network only when the
				// cache gave none, then loads sessions only if none are in memory, then rereads
				// the cache.
				try {

					if (GridHome.attendeeList == null
							|| GridHome.attendeeList.isEmpty())
						getAttendeeDataFromSd();
					if (GridHome.attendeeList == null
							|| GridHome.attendeeList.isEmpty())
						callAttendeeList();
					if (GridHome.scheduleList == null
							|| GridHome.scheduleList.isEmpty()) {
						getSessionsDataFromSd();
					}
					getAttendeeDataFromSd();
					// callAttendeeList posts its save-and-reload runnable before this one, and the
					// handler runs them in order, so a freshly fetched list is saved and reloaded
					// before it is shown.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
                                if(!GridHome.attendeeList.isEmpty()){
      					    	View catDropLayout=(View)findViewById(R.id.categoryDropLayoutId);
      					    	boolean categoryFlag=true;
      					    	// The loop stops at the first attendee with a category, so the
      					    	// flag ends up false only when every attendee has an empty
      					    	// category; in that case the category drop-down is hidden.
      					    	for(int i=0;i<GridHome.attendeeList.size();i++){
      					    		if(!GridHome.attendeeList.get(i).getCategory().equals("")){
      					    			categoryFlag=true;
      					    			break;
      					    		}else{
      					    			categoryFlag=false;
      					    			}
      					    	}
      					    	if(categoryFlag==false){
      					    		
      					    		catDropLayout.setVisibility(View.GONE);
      					    		}
      					    	 adapter = new ChooseAttendeeLazyAdapter(
      					    			 ChooseAttendeesInMeetingActivity.this, sortedAttendeesList);
      					    	 attendeeListView.setAdapter(adapter);
      					     }else{
	      							// With no attendees at all, only the no-data message stays
	      							// visible.
	      							noDataTxtId.setVisibility(View.VISIBLE);
	      							allListLayoutId.setVisibility(View.GONE);
	      						}
	      						try {
	      							if (dialog != null && dialog.isShowing())
	      								dialog.dismiss();
	      						} catch (Exception e) {
	      						}
						}
					});

				} catch (Exception e) {
					// On a load failure the dialog is still closed so the screen is not left
					// blocked.
					try {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					} catch (Exception f) {
					}
					e.printStackTrace();
				}
			}
		};
		t.start();

		edtText.addTextChangedListener(filterTextWatcher);
		category_list_view = (ListView) findViewById(R.id.category_list_view);
		categoryFilterTextId = (TextView) findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setText(ConstantData.CATEGORY);
		categoryFilterTextId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
	 * Moves on to the calendar table view, with fromMyCalendar set to true, only when at least one
	 * invitee is chosen; otherwise it shows the same prompt as Save.
	 */
	private void goToNextScreen() {

		if (NewMeetingActivity.selectedAttendeeList != null
				&& !NewMeetingActivity.selectedAttendeeList.isEmpty()) {
			Intent intent = new Intent(ChooseAttendeesInMeetingActivity.this,
					AttendeeCalendarTableViewActivity.class);
			intent.putExtra("fromMyCalendar", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		} else {
			GridHome.ut_obj
					.showMessage(
							"Please select atleast one invitee for your meeting.",
							ChooseAttendeesInMeetingActivity.this);
		}
	}

	/**
	 * Builds one entry per letter as {letter, attendees before it, row position counting one
	 * header row per earlier letter}; every letter must be a key in attendeeMap. Example: A with 3
	 * attendees and B with 2 give A as {A, 0, 0} and B as {B, 3, 4}.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> strArr) {
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		Object[] tmpIndexItem;
		int index = 0;
		int num = 0;
		String currentLetter;
		for (int j = 0; j < strArr.size(); j++) {
			currentLetter = strArr.get(j);
			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = currentLetter;
			tmpIndexItem[1] = num;
			tmpIndexItem[2] = index;
			index = index + AttendeesDataProcessor.attendeeMap.get(currentLetter)
					.size() + 1;
			num = num + AttendeesDataProcessor.attendeeMap.get(currentLetter).size();
			tmpIndexList.add(tmpIndexItem);

		}
		return tmpIndexList;
	}

	public TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The filter call is wrapped because the adapter is null until the first list is
			// bound, and typing before then must not crash.
			try {
				adapter.getFilter().filter(s);
			} catch (Exception e) {
			}
		}
	};
	
	Runnable rn;
	/**
	 * Raw server response, shared between a worker thread that writes it and the main-thread
	 * runnable that reads it.
	 */
	String attrefreshresult;

	/**
	 * Runs on a worker thread: the network fetch blocks there, and the cache and preference writes
	 * are posted to the main thread.
	 */
	private void callAttendeeList() {
		try {
			// The URL is also stored in GridHome.url as shared state.
			GridHome.url = "https://api.eventapp.example/conf/v1/main/attendees.php?event_id="
					+ ConstantData.EVENT_Id
					+ "&format=json";
			Log.i("url", "" + GridHome.url);
			attrefreshresult = "";
			// Without a connection the response stays empty, so the posted runnable only reloads
			// whatever attendees.txt already holds.
			if (GridHome.ut_obj.checkInternetConection(this))
				attrefreshresult = GridHome.ut_obj.postData(GridHome.url,
						new ArrayList<>(), context);

			mHandler.post(new Runnable() {
				public void run() {
					AttendeesDataProcessor adp = new AttendeesDataProcessor(
							ChooseAttendeesInMeetingActivity.this);
					SharedPreferences.Editor ed;
					if (attrefreshresult != null
							&& !attrefreshresult.equals("")) {
						// A non-empty response overwrites attendees.txt, and the version read from
						// it is stored under "attendee" in version_pref01; if the version cannot
						// be read, an empty string is stored.
						try
						{
							Utility.saveInSD(ChooseAttendeesInMeetingActivity.this, "attendees.txt",
									attrefreshresult);
						} catch (Exception ex)
						{}
						String version = "";
						SharedPreferences versionPrefs = getSharedPreferences(
								"version_pref01", Context.MODE_PRIVATE);
						try {
							version = ConstantData
									.getVersion(attrefreshresult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						ed = getSharedPreferences("version_pref01", 0).edit();
						ed.putString("attendee", version);
						ed.commit();

					}
					getAttendeeDataFromSd();
				}
			});
		} catch (Exception ee) {
			// On failure it dismisses the shared progress dialog shown by the refresh action.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}

	/**
	 * Synchronized because the loading thread and a main-thread runnable both call it, and they
	 * must not interleave the parse, sort and refill of the shared lists.
	 */
	public synchronized void getAttendeeDataFromSd() {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		try {
			GridHome.attendeeList = adp
					.getAttendeesListFromJSON(Utility.getFromSD(this,"attendees.txt"));
			// A null parse result becomes an empty list, so callers can test isEmpty without a
			// null check.
			if (GridHome.attendeeList == null)
				GridHome.attendeeList = new ArrayList<AttendeesData>();

			// Compares lower-cased first or last names depending on firstname_lastname; the flag
			// is read at each comparison, so the sort uses its value at that moment.
			Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {

				@Override
				public int compare(AttendeesData object1, AttendeesData object2) {
					int result = 0;
					if (firstname_lastname)
						result = object1.getFirst_name().toLowerCase()
								.compareTo(object2.getFirst_name().toLowerCase());
					else
						result = object1.getLast_name().toLowerCase()
								.compareTo(object2.getLast_name().toLowerCase());
					return result;
				}

			};
			Collections.sort(GridHome.attendeeList, attendeeNameSort);
			// Refills the existing list in place, so adapters already bound to sortedAttendeesList
			// see the new contents.
			sortedAttendeesList.clear();
			sortedAttendeesList.addAll(GridHome.attendeeList);

		} catch (Exception e) {

		}
		// Runs outside the try, so the letter grouping is rebuilt even when parsing or sorting
		// failed.
		adp.sortAndGroupAttendeeAlphabetically();

	}

	/**
	 * Reads sessions from sessions.txt and falls back to the copy stored under "sessionResult" in
	 * the SESSION preferences; a parse failure leaves scheduleList unchanged.
	 */
	public void getSessionsDataFromSd() {
		GridHome.result = Utility.getFromSD(this,"sessions.txt");
		if (GridHome.result == null || GridHome.result.equals(""))
		{
			SharedPreferences sp = getSharedPreferences("SESSION",
					Context.MODE_PRIVATE);
			GridHome.result = sp.getString("sessionResult", "");
		}
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	boolean firstname_lastname = false;

	/**
	 * Asks the server for attendees matching the text and shows the result in place of the current
	 * list, with a blocking dialog shown while it runs.
	 */
	public void searchAttendee(final String searchedText) {

		try {
			final String url = "https://api.eventapp.example/conf/v1/main/attendees.php?event_id="
					+ ConstantData.EVENT_Id
					+ "&search=" + searchedText + "&format=json";
			Log.i("url", "" + url);

			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				dialog = ProgressDialog.show(this, "", "Loading.."
						+ displayName, true);
				dialog.setCancelable(false);
			} catch (Exception e) {
			}

			Thread sessionSpeaker = new Thread() {
				public void run() {

					// The response is cleared first so that a failed post does not leave an
					// earlier result to be parsed.
					attrefreshresult = "";
					attrefreshresult = GridHome.ut_obj.postData(url,
							new ArrayList<>(), context);

					mHandler.post(new Runnable() {
						public void run() {

							AttendeesDataProcessor adp = new AttendeesDataProcessor(
									ChooseAttendeesInMeetingActivity.this);
							try {
								attendeeSearchedList = adp
										.getAttendeesListFromJSON(attrefreshresult);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (dialog != null && dialog.isShowing())
									dialog.dismiss();
							} catch (Exception e) {
							}

							// When nothing matches, clearing the search box fires the text watcher
							// with empty text, which filters with an empty query.
							if (attendeeSearchedList == null
									|| attendeeSearchedList.size() == 0) {
								GridHome.ut_obj.showMessage("Alert!",
										"No Record Found!", context);
								edtText.setText("");

							} else {
								adapter = new ChooseAttendeeLazyAdapter(
										ChooseAttendeesInMeetingActivity.this,
										attendeeSearchedList);
								attendeeListView.setAdapter(adapter);
							}

						}

					});

				}
			};
			sessionSpeaker.start();

		} catch (Exception e) {

			try {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			} catch (Exception f) {
			}
		}
	}

	public void getAttendeeDataFromDb() {

		GridHome.attendeeList = getATTlistviaFromDB("V_ATT");
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		adp.sortAndGroupAttendeeAlphabetically();
	}

	/**
	 * Reads every row through the attendee helper; on a failure it closes the helper and returns
	 * an empty list rather than null.
	 */
	public ArrayList<AttendeesData> getATTlistviaFromDB(String table) {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);

		ArrayList<AttendeesData> list = new ArrayList<AttendeesData>();
		try {
			list = dhelper.selectAll();

		} catch (Exception e) {

			dhelper.close();
			list = new ArrayList<AttendeesData>();
		}
		return list;
	}

	/**
	 * Re-downloads attendees, then rebuilds the shown list; callAttendeeList's own posted runnable
	 * runs first, so the map read here is already regrouped from the new data.
	 */
	public void refreshButtonOnAttendess(View v) {
		GridHome.ut_obj.callProgressDialog("Refreshing..", context);
		Thread thread = new Thread() {
			public void run() {
				callAttendeeList();
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Walks the letters in charList order, sorts each letter's bucket by name
						// and appends it, so the list is grouped by letter and sorted within each
						// group.
						sortedAttendeesList = new ArrayList<AttendeesData>();
						if (!GridHome.attendeeList.isEmpty()) {
							for (int i = 0; i < AttendeesDataProcessor.charList.size(); i++) {
								if(AttendeesDataProcessor.attendeeMap
										.get(AttendeesDataProcessor.charList.get(i)) != null){
									Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {
	
										@Override
										public int compare(
												AttendeesData object1,
												AttendeesData object2) {
											int result = 0;
											if (firstname_lastname)
												result = object1
														.getFirst_name()
														.toLowerCase()
														.compareTo(
																object2.getFirst_name()
																		.toLowerCase());
											else
												result = object1
														.getLast_name()
														.toLowerCase()
														.compareTo(
																object2.getLast_name()
																		.toLowerCase());
											return result;
	
										}
	
									};
									Collections.sort(
											AttendeesDataProcessor.attendeeMap.get(AttendeesDataProcessor.charList.get(i)),
											attendeeNameSort);
									sortedAttendeesList.addAll(AttendeesDataProcessor.attendeeMap
											.get(AttendeesDataProcessor.charList.get(i)));
								}	
								
							}
							// A refresh drops any category or text filter: the category goes back
							// to All and the search box is cleared.
							ConstantData.CATEGORY = "All";
							categoryAdapter
							.notifyDataSetChanged();
							categoryFilterTextId.setText(ConstantData.CATEGORY);
							edtText.setText("");
							adapter = new ChooseAttendeeLazyAdapter(
									ChooseAttendeesInMeetingActivity.this,
									sortedAttendeesList);
							attendeeListView.setAdapter(adapter);
						} else {
							noDataTxtId.setVisibility(View.VISIBLE);
							allListLayoutId.setVisibility(View.GONE);
						}

						// The refreshing dialog is dismissed in both branches, whether or not
						// attendees were found.
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				});
			}
		};
		thread.start();
	}

	/**
	 * Same as getSessionsDataFromSd, but it reads the session JSON from the V_SESS table instead
	 * of the file.
	 */
	public void getSessionsFromDB() {
		String result = GridHome.ut_obj.getJSONStringFromDB("V_SESS",this);
		if (result == null || result.equals("")) {
			SharedPreferences sp = getSharedPreferences("SESSION",
					Context.MODE_PRIVATE);
			result = sp.getString("sessionResult", "");
		}
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList= schdp.getScheduleListFromJSON(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Going back discards the selection before closing, with the slide-right transition.
		NewMeetingActivity.selectedAttendeeList.clear();
		try {
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Backs the category drop-down; it reads the categoryList field on each call, so it follows
	 * showAttendeeOnCategory's replacement of that list as long as notifyDataSetChanged or
	 * setAdapter is called.
	 */
	class filertingAdapter extends BaseAdapter {
		public int getCount() {
			return categoryList.size();

		}

		public Object getItem(int position) {
			// The position itself stands in for the item, since rows are looked up through
			// categoryList by position.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			FilterViewHolder holderSession = null;
			// Reuses recycled rows and keeps their two views in a holder tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {

				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.checked_filtering_list_row, null);

				holderSession = new FilterViewHolder();

				holderSession.checkedTxtId = (CheckedTextView) convertView
						.findViewById(R.id.checkedTxtId);
				holderSession.checkId = (ImageView) convertView
						.findViewById(R.id.checkId);

				convertView.setTag(holderSession);
			} else {
				holderSession = (FilterViewHolder) convertView.getTag();
			}
			// Only the checked category shows the tick image.
			if (categoryList.get(position).isCheckCategory()) {
				holderSession.checkId.setVisibility(View.VISIBLE);
			} else {
				holderSession.checkId.setVisibility(View.GONE);
			}
			holderSession.checkedTxtId.setText(categoryList.get(position).getExhibitorCategoryName());

			return convertView;
		}
	}

	class FilterViewHolder {
		CheckedTextView checkedTxtId;
		ImageView checkId;

	}

	/**
	 * Reloads categories each time the drop-down opens and ticks the one that matches the current
	 * category; with no categories it only shows a toast.
	 */
	private void showAttendeeOnCategory() {
		AttendeesDataProcessor adp=new AttendeesDataProcessor(this); // for category
		categoryList=adp.fetchCategoryList();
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
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Leaves exactly one category ticked, the one that was tapped.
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
					// Row 0 is treated as All and brings back the full sorted list; any other row
					// filters by that row's category name.
					if (position == 0) {
						ConstantData.CATEGORY = "All";
						categoryAdapter.notifyDataSetChanged();
						notifyAttendeeList(sortedAttendeesList);
					} else {
						ConstantData.CATEGORY = categoryList.get(
								position).getExhibitorCategoryName();
						AttendeesDataProcessor adp=new AttendeesDataProcessor(context);
						filteredAttendeesList.clear();
						// The cleared list is replaced by the processor's result, which is then
						// sorted by name the same way as the full list.
						filteredAttendeesList=adp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName());
						categoryAdapter.notifyDataSetChanged();
						Comparator<AttendeesData> AttendeeTrackSort = new Comparator<AttendeesData>() {
							@Override
							public int compare(AttendeesData object1,
									AttendeesData object2) {

								int result = 0;
								if (firstname_lastname)
									result = object1.getFirst_name().toLowerCase()
									.compareTo(object2.getFirst_name().toLowerCase());
								else
									result = object1.getLast_name().toLowerCase()
									.compareTo(object2.getLast_name().toLowerCase());
								return result;

							}

						};
						Collections.sort(filteredAttendeesList, AttendeeTrackSort);
						
						notifyAttendeeList(filteredAttendeesList);
						
					}
					// The label always shows the chosen category, and the drop-down closes after a
					// choice.
					categoryFilterTextId.setText(ConstantData.CATEGORY);
					category_list_view.setVisibility(View.GONE);
				}
			});

		} else
			GridHome.ut_obj.callToastSHORT(
					"No Category are Available to Filter..", context);
	}

	/**
	 * Binds a new adapter over the given list instead of changing the current one, so the text
	 * filter then works on whichever list is shown.
	 */
	private void notifyAttendeeList(List<AttendeesData> attendeeList) {
		adapter = new ChooseAttendeeLazyAdapter(ChooseAttendeesInMeetingActivity.this,
				attendeeList);
		attendeeListView.setAdapter(adapter);
	}
	
	public class SponsorNameFilter extends Filter {
		boolean hasConstraint = false;
		HashMap<String, List<ExhibitorData>> filteredMap;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lower-cases the query once so that each comparison below is case-insensitive against
			// lower-cased fields.
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				hasConstraint = true;
				List<AttendeesData> filterList = new ArrayList<AttendeesData>();
				// Filters over a copy of the shared attendee list, so changes to
				// GridHome.attendeeList during filtering do not affect this loop.
				List<AttendeesData> copyList = new ArrayList<AttendeesData>(
						GridHome.attendeeList);

				Collections.copy(copyList, GridHome.attendeeList);
				int l = copyList.size();
				for (int i = 0; i < l; i++) {
					AttendeesData obj = copyList.get(i);
					// used ignore case here
					if (obj.getLast_name().toLowerCase()
							.contains(constraint)
							|| obj.getFirst_name().toLowerCase()
									.contains(constraint)
							|| obj.getKeywords().toLowerCase()
									.contains(constraint))
						filterList.add(obj);

				}

				result.count = filterList.size();
				result.values = filterList;
			} else {
				// Empty text leaves the result values null, which publishResults reads as a
				// request to show the full list again.
				hasConstraint = false;

			}
			return result;

		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			Comparator<AttendeesData> speakerNameSort = new Comparator<AttendeesData>() {

				@Override
				public int compare(AttendeesData object1, AttendeesData object2) {

					int result = 0;
					if (firstname_lastname)
						result = object1.getFirst_name().toLowerCase()
								.compareTo(object2.getFirst_name().toLowerCase());
					else
						result = object1.getLast_name().toLowerCase()
								.compareTo(object2.getLast_name().toLowerCase());
					return result;

				}

			};
			// Either branch sorts by the current name order and binds a new adapter, over the
			// matches or, with no matches to show, over the full sorted list.
			if (results.values != null) {
				Collections.sort((List<AttendeesData>) results.values,
						speakerNameSort);
				adapter = new ChooseAttendeeLazyAdapter(
						ChooseAttendeesInMeetingActivity.context,
						(List<AttendeesData>) results.values);
				attendeeListView.setAdapter(adapter);
				
			} else {
				Collections.sort(sortedAttendeesList, speakerNameSort);
				adapter = new ChooseAttendeeLazyAdapter(
						ChooseAttendeesInMeetingActivity.context,
						sortedAttendeesList);
				attendeeListView.setAdapter(adapter);
						}

		}
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing before the activity's window goes away, and drops
		// the reference.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}
}
