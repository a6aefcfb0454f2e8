/*
 * Shows an event's sessions one day at a time in a sticky-header list, with a name search box,
 * previous and next day buttons, a small day/month/year picker and a My Schedule mode built from
 * saved session ids. onCreate loads speaker and session JSON on a background thread and sorts the
 * sessions by start time. Then, on the UI thread through mHandler, it calls schdp's find methods
 * and chooses the first day to show. Every later step reads the same static state: shownDay,
 * freshSchdList, isMySchedule, and the date list and maps on scheduleDataProcesser (hashmap for
 * all sessions, trackHashMap for one track, hashmap2 for My Schedule), keyed by a date formatted
 * with sdf. Each change of day or mode picks one map by mode and track, sorts that day's list and
 * passes it to setAdapter, and the name filter searches freshSchdList, so any path that shows a
 * whole day also stores its list there.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.torbevo.activity_feed.TagData;
import com.torbevo.activity_feed.TagListener;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleSessionIdDataHelper;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ScheduleListActivity extends Activity implements View.OnTouchListener
{

	/**
	 * Header text for shownDay made of a months label, the day and the year, e.g. month index 7
	 * and day 9 give "Aug 9 , " followed by the year; rebuilt wherever shownDay moves to a day
	 * with rows.
	 */
	public String eventDate;
	/**
	 * The same three parts joined by hyphens; the navigation paths put the day first, while
	 * callDateApplyButton builds it from the picker texts with the month first.
	 */
	public String eventLastDate;
	/**
	 * Created in onCreate on the main thread, so runnables posted from tread_1 and thread_4 run
	 * where views may be touched; it must exist before those threads start.
	 */
	public Handler mHandler = null;

	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January to 11, so every month value has a
	 * label; the labels are fixed English text whatever the device locale.
	 */
	String[] months = { "Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Static so the static setAdapter and ScheduleNameFilter can reach the list; it is assigned in
	 * onCreate before any adapter is set.
	 */
	public static StickyListHeadersListView scheduleListView;
	/**
	 * Copy of imgNo taken when a BannerWebViewTask is built; onTouch uses it to pick the banner's
	 * goto URL and ad id.
	 */
	static int bannerIndex;
	/**
	 * Replaced by each setAdapter call; filterTextWatcher always filters through whichever adapter
	 * is current.
	 */
	public static ScheduleAdapter scheduleAdapter;
	/**
	 * Ids of sessions saved to My Schedule, read from the local database helper; item clicks check
	 * it to set addScheduleBoolean, and the My Schedule sync asks the server only when it is null
	 * or empty.
	 */
	public static List<String> savedSessionIDList = new ArrayList<String>();
	/**
	 * Set by an item click to whether the clicked session's id is in savedSessionIDList; cleared
	 * when the screen is left.
	 */
	public static boolean addScheduleBoolean = false;
	/**
	 * Chooses hashmap2 over hashmap and trackHashMap in every lookup; static, so onCreate resets
	 * it to false on each open.
	 */
	public static boolean isMySchedule;
	public static boolean isBytrack;
	/**
	 * The list behind the adapter while no search is active; ScheduleNameFilter filters this list
	 * and falls back to it, so every path that shows a whole day stores that day's list here.
	 */
	public static ArrayList<ScheduleData> freshSchdList = new ArrayList<ScheduleData>();
	/**
	 * Scratch result for the previous and next day scans; it is copied into freshSchdList only
	 * when it has rows.
	 */
	public static ArrayList<ScheduleData> demoFreshSchdList = new ArrayList<ScheduleData>();
	/**
	 * Track names indexed by the intent's position; a non-empty list shows the by-time and
	 * by-track buttons and gives the home button the back drawable.
	 */
	public static ArrayList<String> sessionTrackListElement = new ArrayList<String>();
	/**
	 * The day being shown; sdf.format(shownDay.getTime()) is the key for every map lookup.
	 * onCreate and the navigation paths assign it an entry of
	 * scheduleDataProcesser.scheduleDateList itself, or currentDate, rather than a copy, so it
	 * must not be changed in place, while the date picker works on a clone.
	 */
	public static Calendar shownDay = Calendar.getInstance();
	/**
	 * The last day in scheduleDateList, set after loading. The first-load search only scans
	 * forward while shownDay is before it.
	 */
	public static Calendar lastScheduleDay = Calendar.getInstance();
	/**
	 * Today, taken again in each onCreate and compared with scheduleDateList by day, month and
	 * year only.
	 */
	public static Calendar currentDate = Calendar.getInstance();
	/**
	 * Rebuilt from schdp.generateParentChildRelation() on every load, after the session list is
	 * ready.
	 */
	public static HashMap<String, ArrayList<ScheduleData>> ParentChildMap = new HashMap<String, ArrayList<ScheduleData>>();
	/**
	 * Date picker state. setCurrentDateOnView sets this to a copy of shownDay, so the plus and minus
	 * buttons move only the picker until the apply button.
	 */
	Calendar datePickerCalenderObj;
	TextView dateTxtId;
	TextView monthTxtId;
	TextView yearTxtId;
	/**
	 * Shown instead of the list whenever the chosen day has no rows.
	 */
	TextView noDataTxtId;
	/**
	 * Picker fields mirroring the picker's day, month index and year; several methods declare
	 * locals with the same names, and there mm is a month label String.
	 */
	int dd;
	int mm, yy;
	/**
	 * The date picker panel; each handler looks it up again before changing its visibility.
	 */
	View DateViewId;

	/** track position passed in the intent; 0 shows all sessions */
	int position;
	public static boolean fromScheduleStarButton;
	public static boolean fromSpeakerDetails;

	//scheduleDataProcesser object to process the session schedule JSON data
	scheduleDataProcesser schdp;
	/**
	 * Image URL of the banner at bannerIndex, set by BannerWebViewTask.
	 */
	String bannerUrl;
	Runnable rn;

	/**
	 * Header showing the short weekday name and eventDate for shownDay.
	 */
	TextView schedule_date_txt;
	WebView bannerWebView;
	/**
	 * Pattern "dd-MMM-yyyy" that turns a Calendar into a map key; it drops the time of day, so two
	 * instants on the same day give the same key. MMM uses the default locale's month names, not
	 * the months array.
	 */
	SimpleDateFormat sdf;

	Button byTimeButton;
	Button byTrackButton;
	/**
	 * Visible outside My Schedule; a click calls callMyScheduleButton.
	 */
	Button scheduleMyScheudleButton;
	/**
	 * Visible in My Schedule; a click calls callScheduleButton to return to all sessions.
	 */
	Button scheduleMyScheudleOnButton;

	/**
	 * Index into DetailBannerListElement of the banner to show.
	 */
	int imgNo = 0;
	/**
	 * Banners read by index in BannerWebViewTask, onTouch and HelloBannerWebViewTask.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();

	EditText edtText;

	/**
	 * Forwards each change of the search text to the current adapter's Filter; any exception from
	 * that call is caught and dropped.
	 */
	public TextWatcher filterTextWatcher = new TextWatcher()
	{

		public void afterTextChanged(Editable s)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{

				// Filtering on every change gives results while the user types; an emptied box
				// passes an empty query.
				scheduleAdapter.getFilter().filter(s);
			}
			catch (Exception e)
			{

			}

		}
	};

	/**
	 * Binds views and click handlers, then starts tread_1 to load data; the first day is chosen
	 * only after that thread posts back, so the list stays empty under the progress dialog until
	 * then.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_layout);

		mHandler = new Handler();
		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);

		dateTxtId = (TextView) findViewById(R.id.dateTxtId);
		monthTxtId = (TextView) findViewById(R.id.monthTxtId);
		yearTxtId = (TextView) findViewById(R.id.yearTxtId);

		TextView scheduleHeaderTxt = (TextView) findViewById(R.id.scheduleHeaderTxt);

		View searchbar = findViewById(R.id.searchBarBgId);
		// An empty event_color gives the light gray resource; any other value goes to
		// Color.parseColor, which throws IllegalArgumentException for text it cannot read, such as
		// anything outside forms like "#RRGGBB".
		if (!GridHome.event_color.equals(""))
		{
			searchbar.setBackgroundColor(Color.parseColor(GridHome.event_color));
		}
		else
		{
			searchbar.setBackgroundColor(getResources().getColor(R.color.LightGray));
		}
		edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);
		// The localised hint holds until a mode button replaces it with fixed English text.
		edtText.setHint(LocalisationDataProcessor.SEARCH);

		// Built before the text watcher is attached so the first keystroke already has an adapter
		// to filter; setAdapter replaces it once a day is loaded.
		scheduleAdapter = new ScheduleAdapter(ScheduleListActivity.this);
		// add the text change listener to filter the content as input is
		// entered
		edtText.addTextChangedListener(filterTextWatcher);
		edtText.setOnClickListener(new View.OnClickListener()
		{

			// Makes the box focusable and asks the input method for the soft keyboard, which the
			// window hides at start through SOFT_INPUT_STATE_ALWAYS_HIDDEN.
			public void onClick(View v)
			{
				edtText.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, 3);
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 3);
			}
		});
		byTimeButton = (Button) findViewById(R.id.btn_schd_bytime);
		byTrackButton = (Button) findViewById(R.id.btn_schd_bytrack);

		scheduleMyScheudleButton = (Button) findViewById(R.id.scheduleMyScheudleButton);
		scheduleMyScheudleButton.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{
				callMyScheduleButton();
			}
		});

		scheduleMyScheudleOnButton = (Button) findViewById(R.id.scheduleMyScheudleOnButton);

		scheduleMyScheudleOnButton.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{
				callScheduleButton();
			}
		});

		// One processor for this screen; the date list and maps it works with are static on
		// scheduleDataProcesser and are read directly below.
		schdp = new scheduleDataProcesser(ScheduleListActivity.this);
		sdf = new SimpleDateFormat("dd-MMM-yyyy");
		schedule_date_txt = (TextView) findViewById(R.id.schedule_date_txt);
		scheduleListView = (StickyListHeadersListView) findViewById(R.id.scheduleListView);
		scheduleListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Only on API levels 9 and 10, a scroll listener keeps the list at its last row after a
		// fling: once the end has been seen, a fling that moves off it again is sent back with
		// setSelection on the last item.
		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10)
		{
			scheduleListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				private boolean flinging = false;
				private boolean reachedEnd = false;

				
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					flinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
					// Each scroll state change forgets the end, so only an end reached during the
					// current state counts.
					reachedEnd = false;
				}

				
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// Example: with 20 rows and 8 visible, first item 12 sets reachedEnd; if the
					// fling then reports first item 11, 11 + 8 is below 20 and the list jumps to
					// row 19.
					if (reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount)
					{
						scheduleListView.setSelection(scheduleListView.getAdapter().getCount() - 1);
					}
					else if (firstVisibleItem + visibleItemCount == totalItemCount)
					{
						reachedEnd = true;
					}
					else
					{
						reachedEnd = false;
					}
				}
			});
		}
		// Session taps go to sessionListItemClick, which either returns a tag or opens the
		// session.
		scheduleListView.setOnItemClickListener(sessionListItemClick);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent1 = getIntent();

		try
		{
			// Position 0, also the default, means all sessions; any other value picks
			// sessionTrackListElement.get(position) as the track.
			position = intent1.getIntExtra("position", 0);
		}
		catch (Exception e)
		{

		}

		View sessionListInner = findViewById(R.id.sessionListInner);

		try
		{
			if (GridHome.app_background_image != null)
			{
				sessionListInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// isMySchedule is static and outlives earlier screens, so each open starts in all-sessions
		// mode.
		isMySchedule = false;

		Button eventHome = (Button) findViewById(R.id.scheduleEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);

		try
		{
			if (!GridHome.app_dashboard_button.equals(null))
			{
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
			}
			else if (sessionTrackListElement.isEmpty() == false || GridHome.isTrackPresent)
			{
				eventHome.setBackgroundResource(R.drawable.btn_back);

			}

		}
		catch (Exception e)
		{

			// Reached when reading app_dashboard_button throws; with tracks present the back
			// drawable is used.
			if (sessionTrackListElement.isEmpty() == false || GridHome.isTrackPresent)
			{
				eventHome.setBackgroundResource(R.drawable.btn_back);
				eventHome.setBackgroundDrawable(ConstantData.BACK);

			}
		}

		try
		{

			// This block runs after the ones above, so with tracks present ConstantData.BACK ends
			// as the background; setBackgroundDrawable after setBackgroundResource replaces it.
			if (sessionTrackListElement.isEmpty() == false || GridHome.isTrackPresent)
			{
				eventHome.setBackgroundResource(R.drawable.btn_back);
				eventHome.setBackgroundDrawable(ConstantData.BACK);

			}
		}
		catch (Exception e)
		{

		}
		View schdheader = findViewById(R.id.scheduleColorHeaderId);
		try
		{
			// A failure to color the header is ignored and leaves the layout's own background.
			Utility.createGradientDrawable(schdheader);
		}
		catch (Exception e)
		{
		}
		try
		{
			// The by-time and by-track buttons appear only once track names are loaded.
			if (sessionTrackListElement.isEmpty() == false)
			{

				byTimeButton.setVisibility(View.VISIBLE);
				byTrackButton.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{

		}

		eventHome.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{
				// Clears the static flags before finishing, the same as onBackPressed, so the next
				// open starts clean.
				addScheduleBoolean = false;
				isMySchedule = false;
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(ScheduleListActivity.this);

			}
		});
		
		// One SCHEDULE_VIEW report per creation of the screen.
		GridHome.ut_obj.sendReports(this , "SCHEDULE_VIEW");
		// currentDate is taken afresh at each open, formatted with a time-of-day pattern and then
		// parsed with sdf ("dd-MMM-yyyy"). If that parse throws, currentDate keeps its full time
		// and only the stack trace is printed.
		currentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateNow = formatter.format(currentDate.getTime());
		try
		{
			currentDate.setTime(sdf.parse(dateNow));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("Now the date is :=> " + dateNow);

		// Shown before the load starts; the posted runnable dismisses it after choosing the first
		// day.
		GridHome.ut_obj.callProgressDialog("Loading..", ScheduleListActivity.this);
		Thread tread_1 = new Thread()
		{

			
			public void run()
			{
				// Runs off the UI thread: only data is loaded here, and all view work waits for
				// the runnable posted to mHandler.
				try
				{
					// Speakers are read from "speakers.txt" only when the shared list is empty, so
					// later opens reuse it.
					if (GridHome.speakerList.isEmpty() == true)
					{
						getSpeakersDataFromSd();
					}

					if (GridHome.scheduleList.isEmpty())
					{
						// Sessions JSON comes from "sessions.txt"; an empty result, or any
						// exception while reading, falls back to the "sessionResult" string in the
						// "SESSION" preferences, which defaults to "".
						GridHome.result = Utility.getFromSD(ScheduleListActivity.this, "sessions.txt");
						if(GridHome.result.equals(""))
						{
							SharedPreferences sharePreff = ScheduleListActivity.this.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
							GridHome.result = sharePreff.getString("sessionResult", "");
						}
					}
				}
				catch(Exception e)
				{
					SharedPreferences sharePreff = ScheduleListActivity.this.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
					GridHome.result = sharePreff.getString("sessionResult", "");
				}
				try
				{
					// JSON is parsed only when no sessions are held yet, while ParentChildMap is
					// rebuilt each time; a parse failure is printed and the list keeps its
					// previous contents.
					if (GridHome.scheduleList.isEmpty())
					{
						GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
					}
					ParentChildMap = schdp.generateParentChildRelation();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>()
				{

					
					public int compare(ScheduleData object1, ScheduleData object2)
					{
						return object1.getStart_time().compareTo(object2.getStart_time());
					}
				};

				// Sorts the shared list in place by getStart_time(); Collections.sort is stable,
				// so sessions with equal start times keep their order.
				Collections.sort(GridHome.scheduleList, scheduleNameSort);
				try
				{
					// Saved ids are read here, before the list appears, so item clicks can already
					// check them.
					savedSessionIDList = getStringFromDB();
				}
				catch (Exception e)
				{
				}

				// The day choice below runs on the UI thread and tries up to three steps in turn:
				// today, the first scheduled date, then the first date with rows.
				mHandler.post(new Runnable()
				{

					
					public void run()
					{

						// Position 0 prepares the all-sessions lookups and hides the track bar;
						// any other position prepares that track's sessions and shows its name.
						if (position == 0)
						{
							schdp.findSessions();
							View sessionTrackLayout = findViewById(R.id.trackNameLayoutId);
							sessionTrackLayout.setVisibility(View.GONE);

						}
						else
						{
							View sessionTrackLayout = findViewById(R.id.trackNameLayoutId);
							sessionTrackLayout.setVisibility(View.VISIBLE);
							try
							{
								schdp.findTracksSessions(sessionTrackListElement.get(position));
							}
							catch (Exception e)
							{
							}

							String trackName = sessionTrackListElement.get(position);
							TextView session_track_name = (TextView) findViewById(R.id.session_track_name);

							session_track_name.setText(trackName);

						}

						try
						{
							// Default range: shownDay is the first scheduled date and lastScheduleDay the last.
							// Failures leave shownDay and lastScheduleDay at their previous values.
							shownDay = scheduleDataProcesser.scheduleDateList.get(0);
							lastScheduleDay = scheduleDataProcesser.scheduleDateList.get(scheduleDataProcesser.scheduleDateList.size() - 1);
						}
						catch (Exception e)
						{

						}

						// Starts from a new list so a list left in the static field by an earlier
						// screen is not shown again.
						freshSchdList = new ArrayList<ScheduleData>();

						for (int i = 0; i < scheduleDataProcesser.scheduleDateList.size(); i++)
						{
							// Step one: look for today in scheduleDateList, comparing day, month
							// and year so the time of day does not matter.
							if (scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH) && scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.YEAR) == currentDate.get(Calendar.YEAR))
							{
								// The same choice recurs in every lookup: hashmap2 in My Schedule
								// mode, hashmap with position 0, trackHashMap otherwise.
								if (isMySchedule == true)
								{
									freshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(currentDate.getTime()));
								}
								else
								{
									if (position == 0 && isMySchedule == false)
									{
										freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(currentDate.getTime()));
									}
									else if (isMySchedule == false)
									{
										freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(currentDate.getTime()));
									}
									else
									{
										if (!GridHome.isTrackPresent)
										{
											freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(currentDate.getTime()));
										}
									}
								}
								// shownDay moves to today only if the map has an entry for today. An
								// empty entry still moves it.
								if (freshSchdList != null)
								{
									shownDay = currentDate;
								}
								// Only the first matching date is used.
								break;
							}
						}

						// Step two: today is not scheduled or has no rows, so look up shownDay,
						// which is the first scheduled date unless step one moved it to today.
						if (freshSchdList == null || freshSchdList.isEmpty())
						{
							if (isMySchedule == true)
							{
								freshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(shownDay.getTime()));
							}
							else
							{
								if (position == 0 && isMySchedule == false)
								{
									freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
								}
								else if (isMySchedule == false)
								{
									freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(shownDay.getTime()));
								}
								else
								{
									if (!GridHome.isTrackPresent)
									{
										freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
									}
								}
							}
						}
						// These locals shadow the fields of the same names; mm holds the month
						// label.
						int dd;
						String mm;
						int yy;
						// Still empty, so scan scheduleDateList in order and stop at the first
						// date whose list has rows. That date becomes shownDay.
						if (freshSchdList == null || freshSchdList.isEmpty())
						{
							// Example: dates 5, 6 and 7 of one month with an empty entry for today
							// the 6th. Step one moves shownDay to the 6th, step two finds no rows,
							// the 6th is before the 7th, and the scan below takes the 5th if it
							// has rows. With a single scheduled date the scan is skipped.
							if (shownDay.before(lastScheduleDay))
							{
								freshSchdList = new ArrayList<ScheduleData>();
								if (scheduleDataProcesser.scheduleDateList != null && !scheduleDataProcesser.scheduleDateList.isEmpty())
								{
									for (int i = 0; i < scheduleDataProcesser.scheduleDateList.size(); i++)
									{

										// A lookup that throws leaves freshSchdList at its earlier
										// value and the scan goes on.
										if (isMySchedule == true)
										{
											try
											{
												freshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));
											}
											catch (Exception e)
											{

											}

										}
										else
										{
											if (position == 0 && isMySchedule == false)
											{
												try
												{
													freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

												}
												catch (Exception e)
												{

												}
											}
											else if (isMySchedule == false)
											{
												try
												{
													freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));
												}
												catch (Exception e)
												{

												}
											}
											else
											{
												if (!GridHome.isTrackPresent)
												{

													freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));
												}
											}
										}

										if (freshSchdList != null && !freshSchdList.isEmpty())
										{
											shownDay = scheduleDataProcesser.scheduleDateList.get(i);
											break;
										}
									}
								}
							}
							// The header changes only when rows were found; otherwise it keeps its
							// earlier text and the no-data view is shown below.
							if (freshSchdList != null && !freshSchdList.isEmpty())
							{
								dd = shownDay.get(Calendar.DAY_OF_MONTH);
								mm = months[shownDay.get(Calendar.MONTH)];

								yy = shownDay.get(Calendar.YEAR);
								eventDate = mm + " " + dd + " , " + yy;
								eventLastDate = dd + "-" + mm + "-" + yy;
								// The weekday comes from the default locale while the month label
								// comes from months.
								String dayOfTheWeek = shownDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
								schedule_date_txt.setText(dayOfTheWeek + " " + eventDate);

							}

						}
						else
						{
							// Step one or two found rows, so the header shows shownDay directly.
							dd = shownDay.get(Calendar.DAY_OF_MONTH);
							mm = months[shownDay.get(Calendar.MONTH)];
							yy = shownDay.get(Calendar.YEAR);
							eventDate = mm + " " + dd + " , " + yy;
							eventLastDate = dd + "-" + mm + "-" + yy;
							String dayOfTheWeek = shownDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
							schedule_date_txt.setText(dayOfTheWeek + " " + eventDate);
						}

						Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
						{

							
							public int compare(ScheduleData object1, ScheduleData object2)
							{
								return object1.getStart_time().compareTo(object2.getStart_time());
							}
						};

						if (freshSchdList != null && !freshSchdList.isEmpty())
						{
							// Sorts the list object held in the map, so that map entry is
							// reordered too.
							Collections.sort(freshSchdList, trackSort);
						}

						if (freshSchdList != null && !freshSchdList.isEmpty())
						{
							noDataTxtId.setVisibility(View.GONE);
							scheduleListView.setVisibility(View.VISIBLE);
							// setAdapter builds a new adapter around freshSchdList.
							setAdapter(freshSchdList);
						}
						else
						{
							noDataTxtId.setVisibility(View.VISIBLE);
							scheduleListView.setVisibility(View.GONE);
						}
						// Dismissed here in both the rows and no-rows cases.
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				});

			}
		};
		tread_1.start();

		// Next-day button.
		Button btn1 = (Button) findViewById(R.id.btn_schd_next);

		// Previous-day button.
		Button btn2 = (Button) findViewById(R.id.btn_schd_prev);

		btn1.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{

				// Next day: hide the date picker, then move shownDay to the next date that has rows.
				DateViewId = findViewById(R.id.DateViewId);
				DateViewId.setVisibility(View.GONE);

				try
				{
					// Logs the current key before moving.
					Log.i("@@@date ", sdf.format(shownDay.getTime()) + "");

					callSetListDateOnRigthButton();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
		btn2.setOnClickListener(new View.OnClickListener()
		{

			
			public void onClick(View v)
			{
				try
				{
					// Unlike the next button, this clears the search text before moving.
					edtText.setText("");
					DateViewId = findViewById(R.id.DateViewId);
					DateViewId.setVisibility(View.GONE);
					Calendar dateObj3 = Calendar.getInstance();

					// With an empty date list get(0) throws and the outer catch ends the click
					// with nothing changed.
					Calendar dateObj2 = scheduleDataProcesser.scheduleDateList.get(0);
					// Nothing is done when shownDay is already on or before the first scheduled date.
					if (shownDay.after(dateObj2))
					{
						int j = 0;
						if (scheduleDataProcesser.scheduleDateList != null && !scheduleDataProcesser.scheduleDateList.isEmpty())
						{
							try
							{
								for ( j = 0; j < scheduleDataProcesser.scheduleDateList.size(); j++)
								{
									if (scheduleDataProcesser.scheduleDateList.get(j).get(Calendar.DAY_OF_MONTH) == shownDay.get(Calendar.DAY_OF_MONTH) && scheduleDataProcesser.scheduleDateList.get(j).get(Calendar.MONTH) == shownDay.get(Calendar.MONTH) && scheduleDataProcesser.scheduleDateList.get(j).get(Calendar.YEAR) == shownDay.get(Calendar.YEAR))
									{
										break;
									}
								}
								// j is the index of shownDay in scheduleDateList, or its size if shownDay is
								// not found. The search starts one step earlier, but stays at
								// index 0 when j is 0.
								if (j > 0)
								{
									j--;
								}

								// Walks backwards and stops at the nearest earlier date whose list
								// has rows. If none is found, shownDay and the displayed list are left
								// unchanged.
								for (int i = j; i >= 0; i--)
								{
									// Each step starts a new scratch list; after a scan that finds
									// nothing it holds the lookup for index 0.
									demoFreshSchdList = new ArrayList<ScheduleData>();

									if (isMySchedule == true)
									{
										demoFreshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

									}

									else
									{
										if (position == 0 && isMySchedule == false)
										{
											demoFreshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));
										}
										else if (isMySchedule == false)
										{
											demoFreshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

										}
										else
										{
											if (!GridHome.isTrackPresent)
											{
												demoFreshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

											}
										}

									}

									if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
									{
										shownDay = scheduleDataProcesser.scheduleDateList.get(i);
										break;
									}
								}
							}
							catch (Exception e)
							{

							}
						}
						int dd;
						String mm;
						int yy;
						String dayOfTheWeek;

						// Header and list change only when a day with rows was found.
						if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
						{
							dd = shownDay.get(Calendar.DAY_OF_MONTH);
							mm = months[shownDay.get(Calendar.MONTH)];
							yy = shownDay.get(Calendar.YEAR);
							eventDate = mm + " " + dd + " , " + yy;
							eventLastDate = dd + "-" + mm + "-" + yy;
							dayOfTheWeek = shownDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
							schedule_date_txt.setText(dayOfTheWeek + " " + eventDate);
						}

						Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
						{

					
							public int compare(ScheduleData object1, ScheduleData object2)
							{
								return object1.getStart_time().compareTo(object2.getStart_time());
							}
						};

						// Sorted in place in its map entry, as in the forward path.
						if (demoFreshSchdList != null)
						{
							Collections.sort(demoFreshSchdList, trackSort);
						}

						if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
						{
							// Stores the found day's list as the one the search box filters.
							freshSchdList = demoFreshSchdList;
							noDataTxtId.setVisibility(View.GONE);
							scheduleListView.setVisibility(View.VISIBLE);
							setAdapter(freshSchdList);
						}

						if (isBytrack == true)
						{
							isBytrack = true;
						}
						else
						{
							isBytrack = false;
						}
						if (isMySchedule == true)
						{
							isMySchedule = true;
						}
						else
						{
							isMySchedule = false;
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss" text into the "dd-MMM-yyyy" key form, e.g. day 09 of month 08
	 * becomes "09-Aug-" plus the year with an English default locale. Text that does not parse is
	 * logged and "" is returned.
	 */
	protected String servertoClientString(String convertThisString)
	{
		String convertedString = "";
		try
		{
			SimpleDateFormat serverFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat clientFormatter = new SimpleDateFormat("dd-MMM-yyyy");
			Date clientDate = serverFormatter.parse(convertThisString);
			convertedString = clientFormatter.format(clientDate);
		}
		catch (Exception ex)
		{
			Log.e("Error_MSG1", ex.toString());
		}
		return convertedString;
	}

	/**
	 * Reads speaker JSON stored under "V_SPK" into GridHome.result, replacing whatever that shared
	 * string held, then parses it into GridHome.speakerList; a parse error is printed and leaves
	 * the previous list.
	 */
	public void getSpeakersFromDb()
	{
		GridHome.result = "";
		GridHome.result = GridHome.ut_obj.getJSONStringFromDB("V_SPK", ScheduleListActivity.this);
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(ScheduleListActivity.this);
		try
		{
			GridHome.speakerList = sdp.getSpeakersListFromJSON(GridHome.result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same parse from the "speakers.txt" file, without touching GridHome.result; any error is
	 * ignored and the previous list stays.
	 */
	public void getSpeakersDataFromSd()
	{
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(ScheduleListActivity.this);
		try
		{
			GridHome.speakerList = sdp.getSpeakersListFromJSON( Utility.getFromSD(ScheduleListActivity.this, "speakers.txt"));
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Each wrapper below opens a new ScheduleSessionIdDataHelper for one call; the My Schedule
	 * sync passes "" as calender_id.
	 */
	public void saveIDInDB(String session_id, String calender_id)
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(ScheduleListActivity.this);
		dhelper.saveIDInDB(session_id, calender_id);
	}

	/**
	 * The My Schedule sync treats a null result as nothing stored and stops there.
	 */
	public List<String> getStringFromDB()
	{
		List<String> sessionIds = new ArrayList<String>();
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(ScheduleListActivity.this);
		sessionIds = dhelper.getStringFromDB();
		return sessionIds;
	}

	public void delete(String session_id)
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(ScheduleListActivity.this);
		dhelper.delete(session_id);
	}

	/**
	 * Removes every stored id; the sync calls it just before writing the server's list.
	 */
	public void deleteAll()
	{
		ScheduleSessionIdDataHelper dhelper = new ScheduleSessionIdDataHelper(ScheduleListActivity.this);
		dhelper.deleteAll();

	}

	/**
	 * Finds shownDay's index in scheduleDateList, steps past it, then moves shownDay to the first later date
	 * whose list has rows. Also used by callDateApplyButton after shownDay has been set from the picker.
	 */
	public void callSetListDateOnRigthButton()
	{

		int dd;
		String mm;
		int yy;
		String dayOfTheWeek;
		// A null or empty date list leaves everything unchanged.
		if (scheduleDataProcesser.scheduleDateList != null && !scheduleDataProcesser.scheduleDateList.isEmpty())
		{

			int i = 0;
			for ( i = 0; i < scheduleDataProcesser.scheduleDateList.size(); i++)
			{
				if (scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.DAY_OF_MONTH) == shownDay.get(Calendar.DAY_OF_MONTH) && scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.MONTH) == shownDay.get(Calendar.MONTH) && scheduleDataProcesser.scheduleDateList.get(i).get(Calendar.YEAR) == shownDay.get(Calendar.YEAR))
				{
					break;
				}
			}
			// If shownDay is not in the list, i equals the size and is not advanced.
			if (i < scheduleDataProcesser.scheduleDateList.size())
			{
				i++;
			}

			demoFreshSchdList = new ArrayList<ScheduleData>();
			for (; i < scheduleDataProcesser.scheduleDateList.size(); i++)
			{
				// Each index gets its own lookup; a date with no entry gives null and the scan
				// moves on.
				demoFreshSchdList = new ArrayList<ScheduleData>();

				if (isMySchedule == true)
				{
					demoFreshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

				}

				else
				{
					if (position == 0 && isMySchedule == false)
					{
						demoFreshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));
					}
					else if (isMySchedule == false)
					{
						demoFreshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

					}
					else
					{
						if (!GridHome.isTrackPresent)
						{
							demoFreshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(scheduleDataProcesser.scheduleDateList.get(i).getTime()));

						}
					}

				}

				if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
				{
					shownDay = scheduleDataProcesser.scheduleDateList.get(i);
					break;
				}
			}

			if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
			{
				dd = shownDay.get(Calendar.DAY_OF_MONTH);
				mm = months[shownDay.get(Calendar.MONTH)];
				yy = shownDay.get(Calendar.YEAR);
				eventDate = mm + " " + dd + " , " + yy;
				eventLastDate = dd + "-" + mm + "-" + yy;
				dayOfTheWeek = shownDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
				// The same view as schedule_date_txt, looked up again.
				TextView txt = (TextView) findViewById(R.id.schedule_date_txt);
				txt.setText(dayOfTheWeek + " " + eventDate);
			}
			Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
			{

			
				public int compare(ScheduleData object1, ScheduleData object2)
				{

					return object1.getStart_time().compareTo(object2.getStart_time());
				}
			};

			if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
			{
				Collections.sort(demoFreshSchdList, trackSort);
			}
			if (demoFreshSchdList != null && !demoFreshSchdList.isEmpty())
			{
				noDataTxtId.setVisibility(View.GONE);
				scheduleListView.setVisibility(View.VISIBLE);
				// Stores the found day's list for the search filter before showing it.
				freshSchdList = demoFreshSchdList;
				setAdapter(freshSchdList);
			}
			else
			{
				// No later day with rows: the list is hidden but freshSchdList keeps the earlier
				// day.
				noDataTxtId.setVisibility(View.VISIBLE);
				scheduleListView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Leaves My Schedule mode and reloads the day shownDay from the all-sessions or track map.
	 */
	public void callScheduleButton()
	{
	
		try
		{
			// A fixed English hint replaces the localised one.
			edtText.setHint("Search Schedule");
		}
		catch (Exception e)
		{

		}

		// Leaving My Schedule keeps shownDay; only the map the day is read from changes, so a day
		// with no rows in this mode shows the no-data view.
		isMySchedule = false;

		scheduleMyScheudleButton.setVisibility(View.VISIBLE);
		scheduleMyScheudleOnButton.setVisibility(View.GONE);
		if (isMySchedule== true)
		{
			try{
			freshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(shownDay.getTime()));
			}catch (Exception e) {
			}
		}
		else
		{
			// A lookup that throws leaves freshSchdList as it was.
			if (position == 0 && isMySchedule == false)
			{
				try{
				freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
				}catch (Exception e) {
				}
			}
			else if (isMySchedule == false)
			{

				try{
				freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(shownDay.getTime()));
				}catch (Exception e) {
				}
			}
			else
			{

				if (!GridHome.isTrackPresent)
				{
					freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
				}
			}
		}
		Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
		{

		
			public int compare(ScheduleData object1, ScheduleData object2)
			{

				return object1.getStart_time().compareTo(object2.getStart_time());
			}
		};
		if (freshSchdList != null && !freshSchdList.isEmpty())
		{

			Collections.sort(freshSchdList, trackSort);
		}
		if (freshSchdList != null && !freshSchdList.isEmpty())
		{
			noDataTxtId.setVisibility(View.GONE);
			scheduleListView.setVisibility(View.VISIBLE);
			setAdapter(freshSchdList);
		}
		else
		{
			noDataTxtId.setVisibility(View.VISIBLE);
			scheduleListView.setVisibility(View.GONE);
		}

	}

	/**
	 * The same switch back to all sessions as callScheduleButton(), with the View parameter that
	 * click handlers named through android:onClick need.
	 */
	public void callScheduleButton(View v)
	{
		try
		{
			edtText.setHint("Search Schedule");

		}
		catch (Exception e)
		{

		}

		isMySchedule = false;

		scheduleMyScheudleButton.setVisibility(View.VISIBLE);
		scheduleMyScheudleOnButton.setVisibility(View.GONE);

		if (position == 0 && isMySchedule == false)
		{
			freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
		}
		else if (isMySchedule == false)
		{
			freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(shownDay.getTime()));
		}
		else
		{

			if (!GridHome.isTrackPresent)
			{
				freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
			}
		}

		if (isMySchedule == true)
		{
			try
			{
				freshSchdList = scheduleDataProcesser.hashmap2.get(sdf.format(shownDay.getTime()));
			}catch (Exception e) {
			}
		}
		else
		{
			if (position == 0 && isMySchedule == false)
			{

				try
				{
					freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
				}
				catch (Exception e)
				{
				}
			}
			else if (isMySchedule == false)
			{
				try
				{
					freshSchdList = scheduleDataProcesser.trackHashMap.get(sdf.format(shownDay.getTime()));
				}
				catch (Exception e)
				{
				}
			}
			else
			{

				if (!GridHome.isTrackPresent)
				{
					freshSchdList = scheduleDataProcesser.hashmap.get(sdf.format(shownDay.getTime()));
				}

			}
		}

		Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
		{

		
			public int compare(ScheduleData object1, ScheduleData object2)
			{
				return object1.getStart_time().compareTo(object2.getStart_time());
			}
		};
		if (freshSchdList != null && !freshSchdList.isEmpty())
		{
			Collections.sort(freshSchdList, trackSort);
		}
		if (freshSchdList != null && !freshSchdList.isEmpty())
		{
			noDataTxtId.setVisibility(View.GONE);
			scheduleListView.setVisibility(View.VISIBLE);
			setAdapter(freshSchdList);
		}
		else
		{
			noDataTxtId.setVisibility(View.VISIBLE);
			scheduleListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Enters My Schedule mode: asks for login when the event requires it, otherwise shows the
	 * saved sessions of shownDay, first syncing ids from the server when none are stored locally.
	 */
	public void callMyScheduleButton()
	{
		try
		{
			edtText.setHint("Search My Schedule");

		}
		catch (Exception e)
		{

		}

		// Set before the login check, so the flag stays true while the login screen is open.
		isMySchedule = true;

		View trackNameLayoutId = (View) findViewById(R.id.trackNameLayoutId);
		trackNameLayoutId.setVisibility(View.GONE);
		// The "info" entry in the "userdetails" preferences marks a logged-in user.
		GridHome.userpref = getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		
		
		
		// Login is required when the first event's flag is "y" in any letter case and no user info
		// is stored; the login screen is opened with sch_page set to true.
		if ((GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y")) && GridHome.userpref.getString("info", null) == null)
		{
			Intent intentToLoginPage = new Intent(ScheduleListActivity.this, LoginPageActivity.class);
			intentToLoginPage.putExtra("sch_page", true);
			intentToLoginPage.putExtra("attendee_page", false);
			intentToLoginPage.putExtra("myAccount", false);
			intentToLoginPage.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
			startActivity(intentToLoginPage);
		}
		else 
		{
			isMySchedule = true;
			// Swaps the two mode buttons.
			scheduleMyScheudleButton.setVisibility(View.GONE);
			scheduleMyScheudleOnButton.setVisibility(View.VISIBLE);
			try
			{
				// Ids are reloaded on the UI thread so the check inside thread_4 sees the current
				// database.
				savedSessionIDList = getStringFromDB();
				
			}
			catch (Exception e)
			{

			}
			Thread thread_4 = new Thread()
			{

				
				public void run()
				{
					try{
						// The server is asked only when no ids are stored locally. GridHome.result
						// is cleared first, so with no connection it stays "" and the parse below
						// yields nothing.
						if(savedSessionIDList == null || savedSessionIDList.isEmpty())
						{
							String urlString = "http://api.example/conf/v1/main/myschedule.php";
							if(GridHome.ut_obj.checkInternetConection(ScheduleListActivity.this))
							{
								HttpPost httppost = new HttpPost(urlString);
							}
							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
							// Form fields: an empty keyword, the organisation id, JSON format, the
							// show method, the device id and token, and the id of the event at
							// GridHome.index.
							nameValuePairs.add(new BasicNameValuePair("keyword", ""));
							nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
							nameValuePairs.add(new BasicNameValuePair("format", "json"));
							nameValuePairs.add(new BasicNameValuePair("method", "show"));
							nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
							nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
							nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));
							// keyword, orgid and format are also sent in the query string appended
							// to the URL.
							String getStr = "?keyword=&orgid=" + ConstantData.ORG_Id + "&format=json";
							try {
								
								GridHome.result = "";
								if(GridHome.ut_obj.checkInternetConection(ScheduleListActivity.this))
								{
									// The reply replaces GridHome.result, the same shared string
									// onCreate used for session JSON.
									GridHome.result = GridHome.ut_obj.postData(urlString + getStr, nameValuePairs, ScheduleListActivity.this);
								}
						
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Matching ids to sessions and changing views happen on the UI thread.
						mHandler.post(new Runnable()
						{

							
							public void run()
							{

								try{
									List<String> alist = new ArrayList<String>();
									// No local ids: parse the reply, replace the stored ids only
									// when the reply gave some, then read them back.
									if(savedSessionIDList == null || savedSessionIDList.isEmpty() )
									{
										try
										{
											scheduleDataProcesser sdp = new scheduleDataProcesser(ScheduleListActivity.this);
											alist = sdp.getMyScheduleListFromJSON(GridHome.result);
										}
										catch (Exception e1)
										{
											e1.printStackTrace();
										}
										
										// An empty or failed reply leaves the database as it was.
										if (!alist.isEmpty())
										{
											deleteAll();
											Log.e("Delete from the db..", "Delete from the db..");
											for (int i = 0; i < alist.size(); i++)
											{
												Log.e("Insert into the db..", alist.get(i));
												saveIDInDB(alist.get(i), "");
											}
										}

										alist= getStringFromDB();
										// Null from the database ends the sync after dismissing
										// the progress dialog.
										if(alist == null)
										{
											GridHome.ut_obj.callProgressDialogDismiss();
											return;
										}
										
										savedSessionIDList = getStringFromDB();
									}

									// When ids were already stored, alist is still the empty list
									// made above, so the stored ids are used.
									if (alist.isEmpty())
									{
										alist = savedSessionIDList;
									}

									ArrayList<ScheduleData> slist = new ArrayList<ScheduleData>();

									if (alist != null)
									{

										// Each id is matched to the first session with that id;
										// ids with no session are skipped. The cost is ids times
										// sessions.
										for (int i = 0; i < alist.size(); i++ )
										{
											for (int j = 0; j < GridHome.scheduleList.size(); j++)
											{
												if (alist.get(i).equals(GridHome.scheduleList.get(j).getSession_id()))
												{

													slist.add(GridHome.scheduleList.get(j));
													break;
												}
											}
										}

										Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
										{

									
											public int compare(ScheduleData object1, ScheduleData object2)
											{
												return object1.getStart_time().compareTo(object2.getStart_time());
											}
										};

										if (slist != null)
										{
											Collections.sort(slist, trackSort);
										}
										
										// Rebuilds hashmap2 from the matched sessions. Only the
										// day in shownDay is then shown.
										schdp.findSessionsMySchdule(slist);
										// A local format with the same pattern as the field, so
										// its keys match hashmap2.
										SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

										ArrayList<ScheduleData> slist1 = scheduleDataProcesser.hashmap2.get(sdf.format(shownDay.getTime()));
										if (slist1 == null)
										{
											// A day with no saved sessions is treated as an empty
											// list.
											slist1 = new ArrayList<ScheduleData>();
										}

										if (slist1.isEmpty() == false)
										{
											noDataTxtId.setVisibility(View.GONE);
											scheduleListView.setVisibility(View.VISIBLE);
											freshSchdList = slist1;
											setAdapter(slist1);
											try
											{
												// The dialog is dismissed only on this branch.
												GridHome.ut_obj.callProgressDialogDismiss();

											}catch (Exception e) {
											}
										} 
										else
										{
											noDataTxtId.setVisibility(View.VISIBLE);
											scheduleListView.setVisibility(View.GONE);
										}
									}

									
								}catch (Exception e) {
								}

							}
						});

					}catch (Exception e) {
					}

				}
			};
			thread_4.start();
		}
	}

	/**
	 * Runs only when the event requires login for My Schedule and no user info is stored; it then
	 * rebuilds My Schedule from the stored ids, or from the ids in GridHome.result when none are
	 * stored, without a network request.
	 */
	public void callMySchedules()
	{
		GridHome.userpref = getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		if (GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y") && GridHome.userpref.getString("info", null) == null)
		{			
		    {
			try
			{
				savedSessionIDList = getStringFromDB();
			}
			catch (Exception e)
			{

			}
			GridHome.ut_obj.callProgressDialog("Loading...", ScheduleListActivity.this);
			// The thread only posts a runnable, so the parsing, database work and view changes all
			// run on the UI thread.
			Thread thread_4 = new Thread()
					{

				
						public void run()
						{
							try {
								ScheduleListActivity.this.mHandler.post(new Runnable()
								{

						
									public void run()
									{
										try{
											List<String> alist = new ArrayList<String>();
											if(savedSessionIDList == null || savedSessionIDList.isEmpty() )
											{
												try
												{
													scheduleDataProcesser sdp = new scheduleDataProcesser(ScheduleListActivity.this);
													alist = sdp.getMyScheduleListFromJSON(GridHome.result);
												}
												catch (Exception e1)
												{
													e1.printStackTrace();
												}
												if (!alist.isEmpty())
												{
													deleteAll();
													Log.e("Delete from the db..", "Delete from the db..");
													for (int i = 0; i < alist.size(); i++)
													{
														Log.e("Insert into the db..", alist.get(i));
														saveIDInDB(alist.get(i), "");
													}
												}

												alist= getStringFromDB();
												if(alist == null)
												{
													GridHome.ut_obj.callProgressDialogDismiss();
													return;
												}
												
												savedSessionIDList = getStringFromDB();
											}

											if (alist.isEmpty())
											{
												alist = savedSessionIDList;
											}

											ArrayList<ScheduleData> slist = new ArrayList<ScheduleData>();

											// Matching and showing follow the same steps as
											// callMyScheduleButton; here both outcomes dismiss the
											// progress dialog.
											if (savedSessionIDList != null)
											{
												for (int i = 0; i < alist.size(); i++)
												{
													for (int j = 0; j < GridHome.scheduleList.size(); j++)
													{

														if (savedSessionIDList.get(i).equals(GridHome.scheduleList.get(j).getSession_id()))
														{
															slist.add(GridHome.scheduleList.get(j));
															break;
														}
													}
												}

												Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>()
												{

										
													public int compare(ScheduleData object1, ScheduleData object2)
													{

														return object1.getStart_time().compareTo(object2.getStart_time());
													}
												};

												if (slist != null)
												{
													Collections.sort(slist, trackSort);
												}
												
												schdp.findSessionsMySchdule(slist);
												SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
												ArrayList<ScheduleData> slist1 = scheduleDataProcesser.hashmap2.get(sdf.format(shownDay.getTime()));
												if (slist1 == null)
												{
													slist1 = new ArrayList<ScheduleData>();
												}
												if (slist1.isEmpty() == false)
												{
													noDataTxtId.setVisibility(View.GONE);
													scheduleListView.setVisibility(View.VISIBLE);
													freshSchdList = slist1;
													setAdapter(slist1);
													try
													{
														GridHome.ut_obj.callProgressDialogDismiss();

													}catch (Exception e) {
													}
												} 
												else
												{
													noDataTxtId.setVisibility(View.VISIBLE);
													scheduleListView.setVisibility(View.GONE);
													try
													{
														GridHome.ut_obj.callProgressDialogDismiss();

													}catch (Exception e) {
													}
												}
											}

										}catch (Exception e) {
										}

									}
								});
							} catch (Exception e1) {
								GridHome.ut_obj.callProgressDialogDismiss();
							}

						}
					};
					thread_4.start();
		    }
		}
		

	}

	/**
	 * Opens the date picker loaded from shownDay and marks the by-time button as selected.
	 */
	public void callViewByDayButton(View v)
	{

		DateViewId = findViewById(R.id.DateViewId);
		DateViewId.setVisibility(View.VISIBLE);
		byTimeButton.setBackgroundResource(R.drawable.by_time_on);
		byTrackButton.setBackgroundResource(R.drawable.by_category_off);
		setCurrentDateOnView();

	}

	/**
	 * Marks the by-track button as selected and closes the date picker; the list itself does not
	 * change.
	 */
	public void callViewByTrackButton(View v)
	{
		byTimeButton.setBackgroundResource(R.drawable.by_time_off);
		byTrackButton.setBackgroundResource(R.drawable.by_category_on);
		DateViewId = findViewById(R.id.DateViewId);
		DateViewId.setVisibility(View.GONE);

	}

	public void callDateApplyButton(View v)
	{
		// Shows the picker's text as the date and moves shownDay to the picked day. The list then
		// advances to the first date after it that has rows.
		eventDate = monthTxtId.getText() + " " + dateTxtId.getText() + " , " + yearTxtId.getText();
		eventLastDate = monthTxtId.getText() + "-" + dateTxtId.getText() + "-" + yearTxtId.getText();
		schedule_date_txt.setText(eventDate);
		// A clone, so later picker buttons do not move shownDay.
		shownDay = (Calendar) datePickerCalenderObj.clone();

		// Example: dates 5, 6 and 7; picking the 5th shows the 6th if it has rows. The picked day
		// itself is never shown, and a picked date outside the list leads to the no-data view.
		callSetListDateOnRigthButton();

	}

	/**
	 * Hides the picker without touching shownDay; the picker's own state stays until
	 * setCurrentDateOnView runs again.
	 */
	public void callDateCancelButton(View v)
	{
		DateViewId = findViewById(R.id.DateViewId);
		DateViewId.setVisibility(View.GONE);

	}

	/**
	 * Loads the picker's three text views from a copy of shownDay.
	 */
	public void setCurrentDateOnView()
	{

		datePickerCalenderObj = Calendar.getInstance();
		datePickerCalenderObj = (Calendar) shownDay.clone();
		dd = datePickerCalenderObj.get(Calendar.DAY_OF_MONTH);
		dateTxtId.setText("" + dd);
		mm = datePickerCalenderObj.get(Calendar.MONTH);
		monthTxtId.setText(months[datePickerCalenderObj.get(Calendar.MONTH)]);
		yy = datePickerCalenderObj.get(Calendar.YEAR);
		yearTxtId.setText("" + yy);

	}

	public void callDatePlus(View v)
	{

		// Calendar.add carries into the month: day 31 of January plus one gives day 1 and the
		// label "Feb".
		datePickerCalenderObj.add(Calendar.DAY_OF_MONTH, 1);
		dd = datePickerCalenderObj.get(Calendar.DAY_OF_MONTH);
		dateTxtId.setText("" + dd);
		monthTxtId.setText(months[datePickerCalenderObj.get(Calendar.MONTH)]);

	}

	public void callDateMinus(View v)
	{
		// Borrows from the month: day 1 of March minus one gives the last day of February and the
		// label "Feb".
		datePickerCalenderObj.add(Calendar.DAY_OF_MONTH, -1);
		dd = datePickerCalenderObj.get(Calendar.DAY_OF_MONTH);
		dateTxtId.setText("" + dd);
		monthTxtId.setText(months[datePickerCalenderObj.get(Calendar.MONTH)]);

	}

	public void callMonthPlus(View v)
	{
		// Calendar.add keeps the day inside the new month, e.g. 31 January plus one month gives 28
		// or 29 February.
		datePickerCalenderObj.add(Calendar.MONTH, 1);
		String mm = months[datePickerCalenderObj.get(Calendar.MONTH)];
		monthTxtId.setText(mm);

	}

	public void callMonthMinus(View v)
	{
		datePickerCalenderObj.add(Calendar.MONTH, -1);
		String mm = months[datePickerCalenderObj.get(Calendar.MONTH)];
		monthTxtId.setText(mm);

	}

	public void callYearPlus(View v)
	{
		// A leap day plus one year becomes 28 February.
		datePickerCalenderObj.add(Calendar.YEAR, 1);
		yy = datePickerCalenderObj.get(Calendar.YEAR);
		yearTxtId.setText("" + yy);

	}

	public void callYearMinus(View v)
	{
		datePickerCalenderObj.add(Calendar.YEAR, -1);
		yy = datePickerCalenderObj.get(Calendar.YEAR);
		yearTxtId.setText("" + yy);

	}

	/**
	 * Clears the static flags so the next open starts in all-sessions mode, then finishes with the
	 * out-to-in animation instead of calling super.
	 */
	public void onBackPressed()
	{
		addScheduleBoolean = false;
		isMySchedule = false;
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(ScheduleListActivity.this);
	}

	AdapterView.OnItemClickListener sessionListItemClick = new AdapterView.OnItemClickListener()
	{
		
		public void onItemClick(AdapterView<?> adap, View view, int pos, long arg3)
		{
			// isFromCheckIn turns the list into a picker: the chosen session goes back as a
			// "session" TagData through the TagListener singleton and the screen closes.
			boolean isFromAF = getIntent().getBooleanExtra("isFromCheckIn", false);
			if(isFromAF)
			{
				ScheduleData sd = (ScheduleData) adap.getItemAtPosition(pos);
				TagData td = new TagData();
				td.tagType = "session";
				td.tagName = sd.getName();
				td.tagId = sd.getSession_id();
				TagListener.getInstance().setTag(td);
				finish();
			}
			else
			{
				ScheduleData sdata = (ScheduleData) adap.getItemAtPosition(pos);
				try
				{

					// The flag ends true only when the id is found; with an empty
					// savedSessionIDList the loop never runs and the flag keeps its earlier value.
					for (String savSId : savedSessionIDList)
					{
						if (sdata.getSession_id().equals(savSId))
						{
							addScheduleBoolean = true;
							break;
						}
						else
						{
							addScheduleBoolean = false;
						}
					}
				}
				catch (Exception e)
				{

				}

				// Otherwise the session opens in MapSessionListDetails by its id.
				Intent intent = new Intent(ScheduleListActivity.this, MapSessionListDetails.class);
				intent.putExtra("session_id", sdata.getSession_id());
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(ScheduleListActivity.this);
			}			
		}
	};

	/**
	 * The constructor does all the work: it takes the banner at imgNo and loads it into
	 * bannerWebView, choosing the form by SplashScreen.width.
	 */
	public class BannerWebViewTask
	{

		public BannerWebViewTask()
		{
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			// Widths 720 and 540 get a page with the image at the screen height and 340 wide.
			if (SplashScreen.width == 720 || SplashScreen.width == 540)
			{
				String head = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height=" + SplashScreen.height + ", initial-scale=0.65 \" /></head>";
				String data = "<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"340\"   src=\"" + bannerUrl + "\"/></center></body></html>";

				bannerWebView.loadData(data, "text/html", null);
			}
			else if (SplashScreen.width > 480 && SplashScreen.width < 800)
			{
				// Other widths from 481 to 799 get a page with the image as wide as the screen;
				// e.g. 600 lands here, while 480 and 800 fall through to loading the URL.
				String data = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width=" + SplashScreen.width + ", initial-scale=0.65 \" /></head>";
				data += "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl + "\" /></center></body></html>";

				bannerWebView.loadData(data, "text/html", null);
			}
			else
			{
				// Any other width loads the image URL directly.
				bannerWebView.loadUrl(bannerUrl);

			}

		}
	}

	/**
	 * Acts only while GridHome.touchOnBanner is set: stores an AD_CLICK report with the banner's
	 * ad id and the current time, opens the banner's goto URL in SettingClassActivity and clears
	 * the flag. It returns true in every case, so each touch it receives is consumed.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		try
		{
			
			if(GridHome.touchOnBanner)
			{
			Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
			Log.e("Banner url...", bannerGotoUrl);
			try
			{

				// Reports for banner clicks.
				Date date = new Date();
				ReportDataProcessor rdp = new ReportDataProcessor(this);
				// A failed report insert is ignored and the banner still opens.
				rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());

			}
			catch (Exception e)
			{

			}
			Intent bannerGoToIntent = new Intent(ScheduleListActivity.this, SettingClassActivity.class);
			bannerGoToIntent.putExtra("loginPage", false);
			bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
			startActivity(bannerGoToIntent);
			GridHome.ut_obj.callShowAnimationInToOut(this);
			GridHome.touchOnBanner =false;
			}
				
			}catch (Exception e) {

				
			}
		
		return true;
	}

	/**
	 * Keeps links inside banners from loading in the WebView itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient
	{
		
		public void onLoadResource(WebView view, String url)
		{
		}

		
		public void onPageFinished(WebView view, String url)
		{

		}

		
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A URL containing "tel:" anywhere opens the dialer with it.
			if (url.indexOf("tel:") > -1)
			{
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			}
			else if (url.indexOf(".pdf") > -1)
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// A URL containing ".pdf" opens with whatever app handles ACTION_VIEW for it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			else
			{
				// Any other link opens the goto URL of the banner at imgNo, not the clicked URL.
				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(ScheduleListActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);

				startActivity(bannerGoToIntent);
			}
			// Returning true stops the WebView from loading the URL after any branch.
			return true;
		}
	}

	public void setAdapter(ArrayList<ScheduleData> mList)
	{
		// Uses this activity as the adapter's context.
		setAdapter(ScheduleListActivity.this, mList);
	}

	public static void setAdapter(Context context, ArrayList<ScheduleData> mList)
	{
		// A new adapter each call, so any active filter is dropped; static so ScheduleNameFilter
		// can call it.
		scheduleAdapter = new ScheduleAdapter(context, mList);
		scheduleListView.setAdapter(scheduleAdapter);
	}
	/**
	 * Custom filter for schedule list ListView Filters content based on session name
	 * 
	 */
	public static class ScheduleNameFilter extends Filter {
		/**
		 * Context for the adapters this filter creates.
		 */
		private Context context;
		public ScheduleNameFilter(Context ctx) {
			this.context = ctx;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Android runs performFiltering on a worker thread and publishResults on the UI
			// thread. Matching is a case-insensitive substring test on the session name, e.g.
			// "key" matches "Opening Keynote".
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if(constraint !=null && constraint.toString().length() > 0)
			{
				result1 =true;
				List<ScheduleData> filterList=new ArrayList<ScheduleData>();
				// Works on a copy so the loop does not iterate freshSchdList itself.
				List<ScheduleData> copyList = new ArrayList<ScheduleData>(freshSchdList);
				Collections.copy(copyList, freshSchdList);
				for(int i=0,l=copyList.size();i<l;i++)
				{
					ScheduleData obj=copyList.get(i);
					if(obj.getName().toLowerCase().contains(constraint)) 
						filterList.add(obj);
				}
				result.count=filterList.size();
				result.values=filterList;
			}
			else
			{
				result1 = false;
			}
			return result;
		}
		boolean result1 ;
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			try 
			{
				if(results.values != null)
				{

					// When every row matched, the full freshSchdList is shown instead of the copy,
					// e.g. "a" matching all 5 rows.
					if(((List<ScheduleData>) results.values).size() == freshSchdList.size())
					{
						setAdapter(context, freshSchdList);
					}
					else
					{
						setAdapter(context, (ArrayList<ScheduleData>) results.values);
					}
				}
				else
				{
					// Null values come from an empty query.
					setAdapter(context, freshSchdList);
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
}
