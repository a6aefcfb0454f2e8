/*
 * Shows a sticky-header list of attendees to choose from in a message reply, grouped by letter,
 * with a side index of letters and live filtering as the user types. onCreate logs a view report,
 * then on a worker thread loads attendees from the cached attendees.txt file, fetches them from
 * the server only if the cache gave nothing, and loads sessions from sessions.txt. The list build
 * is posted back to the main thread through mHandler. State lives in static fields here and on
 * GridHome, and each data change replaces the adapter outright. sortList orders names by the first
 * event's sort order, and createIndex turns the letter groups built by AttendeesDataProcessor into
 * row offsets for the side index.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChooseAttendeesInMesageReplyActivity extends Activity{

	View allListLayoutId;
	/**
	 * Static so that SponsorNameFilter, the side index click handlers and the posted runnables can
	 * all swap its adapter.
	 */
	public static	StickyListHeadersListView attendeeListView;
	public static	ChooseAttendeeInMessageLazyAdapter adapter;
	/**
	 * Full sorted copy of GridHome.attendeeList, rebuilt on each load; publishResults shows it
	 * again when the filter text is empty.
	 */
	public static 	List<AttendeesData> sortedAttendeesList = new ArrayList<AttendeesData>();
	/**
	 * Results of searchAttendee, with the entry matching GridHome.attId removed; it keeps its old
	 * value if parsing throws.
	 */
	public static 	List<AttendeesData> attendeeSearchedList = new ArrayList<AttendeesData>();
	public static 	String searchText = "";
	/**
	 * Set to this activity in onCreate; the filter and postData calls use it.
	 */
	public static 	Context context;
	TextView noDataTxtId;


	/**
	 * Response body written by worker threads and read by the runnables they post;
	 * callAttendeeList and searchAttendee both use this one field.
	 */
	String attrefreshresult;
	public static Bitmap bitmap;
	static int bannerIndex;
	String bannerUrl;

	private static float sideIndexX;
	private static float sideIndexY;
	LinearLayout sideIndex;
	EditText edtText;

	ProgressDialog dialog;

	int imgNo = 0;

	WebView bannerWebView;

	String[] iurls;

	String sort;
	int sideIndexHeight;
	/**
	 * Entries from createIndex: letter, attendees before that letter, and rows before it counting
	 * one header per letter.
	 */
	ArrayList<Object[]> indexList;
	int indexListSize;

	Runnable rn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_attendee_inmessage);

		// Created on the UI thread before the worker below starts, so runnables posted to it run
		// on the main thread.
		mHandler = new Handler();

		// Keeps the soft keyboard hidden when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		noDataTxtId = (TextView)findViewById(R.id.noDataTxtId);
		allListLayoutId = (View)findViewById(R.id.allListLayoutId);

		View v = findViewById(R.id.searchBarBgId);
		v.setBackgroundColor(ConstantData.EVENT_COLOR);

		View titleView = findViewById(R.id.searchBarBgId);
		titleView.setBackgroundColor(ConstantData.EVENT_COLOR);

		edtText = (EditText)findViewById(R.id.exhibitor_filter_edtTxt);

		Button eventHome = (Button)findViewById(R.id.exhibitorEventListBtn);
		eventHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					finish();
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
				}catch(Exception ec){
					ec.printStackTrace();
				}
			}
		});

		// Needs GridHome.eventList to hold at least one event with a non-null sort order, or
		// onCreate throws here.
		sort = GridHome.eventList.get(0).getSort_order();
		if(sort.equalsIgnoreCase("lastname")){
			firstname_lastname = false;
		}else{
			firstname_lastname = true;
		}
		context = this;

		View speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
		Utility.createGradientDrawable(speakerHeaderId);

		View sponsorMenuInner = findViewById(R.id.sponsorMenuInner);
		try {
			// The shared background image is applied only when it is set; any failure while
			// setting it is ignored.
			if (GridHome.app_background_image != null) {
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception ec) {
		}

		Date date= new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		// Records an ATTENDEE_LIST_VIEW row with the current timestamp, passing GridHome.attId for
		// both attendee arguments; the row id is only logged.
		long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, GridHome.attId, "ATTENDEE_LIST_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
		Log.e("Track Inserted result into db..", ""+res);

		attendeeListView = (StickyListHeadersListView)findViewById(R.id.sponsorList);
		attendeeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) { 
			attendeeListView.setOnScrollListener(new OnScrollListener() {
				private boolean flinging;
				private boolean reachedEnd;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// flinging is true only while the list is in SCROLL_STATE_FLING.
					flinging = scrollState == OnScrollListener.SCROLL_STATE_FLING;
					// Each scroll state change clears reachedEnd, so only a bottom reached during
					// the current state counts.
					reachedEnd = false;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// On API 9/10, once a fling has reached the end, force the list to the last item.
					if (reachedEnd && flinging && (firstVisibleItem + visibleItemCount) < totalItemCount) {
						// Example: with 50 items, first visible 40 and 10 visible, reachedEnd
						// becomes true; if a fling then shows first 38, 38+10 < 50 and the list
						// jumps to the last item.
						attendeeListView.setSelection(attendeeListView.getAdapter().getCount() - 1);
					} else {
						// If we're all the way at the bottom, then we'll set reachedEnd = true
						if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
							reachedEnd = true;
						} else {
							reachedEnd = false;
						}
					}
				}
			});
		}

		// The dialog opens on the UI thread before the worker starts; the posted runnable or the
		// catch below closes it.
		GridHome.ut_obj.callProgressDialog("Loading...", this);
		new Thread(){
			public void run(){
				try{

					// Cache first, then server: callAttendeeList runs only when the file gave a
					// null or empty list.
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						getAttendeeDataFromSd();
					}
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						callAttendeeList();
					}
					if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
						getSessionsDataFromSd();
					}

					// If callAttendeeList ran, its own posted rebuild is queued ahead of this one,
					// so this later run replaces the adapter and side index built there.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							sortedAttendeesList = new ArrayList<AttendeesData>();
							if (!GridHome.attendeeList.isEmpty()) {
								// sortList sorts the shared GridHome list in place, so the copy
								// added next is already in name order.
								sortList(GridHome.attendeeList);
								sortedAttendeesList.addAll(GridHome.attendeeList);

								adapter = new ChooseAttendeeInMessageLazyAdapter(ChooseAttendeesInMesageReplyActivity.this,sortedAttendeesList);
								attendeeListView.setAdapter(adapter);
								// createIndex reads charList and attendeeMap, which
								// sortAndGroupAttendeeAlphabetically filled during
								// getAttendeeDataFromSd.
								indexList = createIndex(AttendeesDataProcessor.charList);

								sideIndex = (LinearLayout)findViewById(R.id.sideIndex);
								sideIndexHeight = sideIndex.getHeight();
								sideIndex.removeAllViews();

								indexListSize = indexList.size();

								Log.i("sideIndex.getHeight() "+sideIndex.getHeight(), ""+sideIndex.getHeight());
								Math.floor(sideIndex.getHeight()/10);
								double delta = 0;
								int tmpIndexListSize = indexListSize;
								try {
									// Integer division of two equal sizes gives 1, so the loop
									// visits every entry. With zero entries the division throws,
									// delta stays 0, and the loop does not run because 1 > 0.
									delta = indexListSize / tmpIndexListSize;
								} catch (Exception ec) {
									ec.printStackTrace();
								}

								for (double i = 1; i <= indexListSize; i+=delta) {
									Object[] tmpIndexItem = indexList.get((int)i - 1);
									final int index = (int)i-1;
									// Attendee count before this letter. Adding index, which is
									// the number of earlier headers, gives the letter's row: if A
									// has 3 attendees, tapping B selects 1 + 3 = 4.
									final int elem = Integer.parseInt(tmpIndexItem[1].toString());
									String tmpLetter = tmpIndexItem[0].toString();
									TextView tmpTV = new TextView(context);
									SpannableString str = SpannableString.valueOf(tmpLetter);
									str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
									tmpTV.setText(str);
									tmpTV.setTextColor(R.color.black);
									tmpTV.setGravity(Gravity.CENTER);
									// setTextSize(float) takes scaled pixels, so the letters are
									// 12sp.
									tmpTV.setTextSize(ALPHA_HEIGHT);
									tmpTV.setClickable(true);
									tmpTV.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											attendeeListView.setSelection(index+elem);
										}
									});

									// A weight of 1.0 on every letter splits the side index height
									// evenly among them.
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT, 1.0f);

									tmpTV.setLayoutParams(params);


									sideIndex.addView(tmpTV);
								}

								// Returning false stores the touch point without consuming the
								// event, so taps still reach each letter's click listener.
								sideIndex.setOnTouchListener(new OnTouchListener() {

									@Override
									public boolean onTouch(View v, MotionEvent event) {
										sideIndexX = event.getX();
										sideIndexY = event.getY();
										return false;
									}
								});

							}
							else{
								// An empty list shows the no-data text and hides the list layout.
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				} catch (Exception ec) {
					GridHome.ut_obj.callProgressDialogDismiss();
				}
			}
		}.start();


		edtText.addTextChangedListener(filterTextWatcher);

	}

	boolean firstname_lastname = false;

	// -----------------------------------------------------------------------------------//

	public void getSessionsDataFromSd(){

		// Runs on the onCreate worker thread. An empty or missing file falls back to the
		// sessionResult string in the SESSION preferences, which defaults to empty.
		GridHome.result = Utility.getFromSD(this, "sessions.txt");

		if (GridHome.result == null || GridHome.result.equals("")) {
			SharedPreferences settings = getSharedPreferences("SESSION", Context.MODE_PRIVATE);
			GridHome.result = settings.getString("sessionResult", "");
		}

		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
		} catch (Exception ec) {
			// A parse failure is printed and leaves GridHome.scheduleList as it was.
			ec.printStackTrace();
		}
	}

	// Builds the side index entries: letter, item offset and row offset (including headers).
	private final ArrayList<Object[]> createIndex(ArrayList<String> strArr) {
		// Every letter in strArr must have a list in attendeeMap, or size() throws. Example: A(3),
		// B(2), C(4) give [A,0,0], [B,3,4], [C,5,7]; the third field adds one per header.
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		Object[] tmpIndexItem = null;

		int currentcount = 0;
		int tempcount = 0;
		for (int i = 0; i < strArr.size(); i++) {
			String tmpLetter = strArr.get(i);
			String currentLetter = strArr.get(i);

			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = tmpLetter;
			tmpIndexItem[1] = currentcount;
			tmpIndexItem[2] = tempcount;

			int value = AttendeesDataProcessor.attendeeMap.get(currentLetter).size() + 1;
			tempcount = tempcount + value;

			int val = AttendeesDataProcessor.attendeeMap.get(currentLetter).size();
			currentcount = currentcount + val;

			tmpIndexList.add(tmpIndexItem);

		}
		return tmpIndexList;
	}

	int ALPHA_HEIGHT = 12;

	// Call Attendee Details from server
	private void callAttendeeList() {
		// Called from worker threads in onCreate and refreshButtonOnAttendess, so the network call
		// blocks the caller; all UI work goes through mHandler.
		try {

			GridHome.url = "https://conf.example/conf/v1/main/attendees.php?event_id="+ConstantData.EVENT_Id+ "&format=json";
			Log.i("url", ""+ GridHome.url);


			attrefreshresult = "";
			// With no connection the result stays empty: nothing is saved, and the list below
			// reloads from the existing attendees.txt.
			if(GridHome.ut_obj.checkInternetConection(ChooseAttendeesInMesageReplyActivity.this)){
				attrefreshresult = GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(),context);
			}

			mHandler.post(new Runnable() {
				@Override
				public void run() {

					// The dialog closes first, so later failures in this runnable do not leave it
					// showing.
					GridHome.ut_obj.callProgressDialogDismiss();

					AttendeesDataProcessor adp = new AttendeesDataProcessor(ChooseAttendeesInMesageReplyActivity.this);
					// A non-empty response overwrites attendees.txt and stores its version under
					// "attendee" in version_pref01. If getVersion throws, an empty version is
					// stored.
					if(attrefreshresult != null && !attrefreshresult.equals("")){
						try {
							Utility.saveInSD(ChooseAttendeesInMesageReplyActivity.this, "attendees.txt", attrefreshresult);
						} catch (Exception e) {
						}

						String version = "";
						SharedPreferences prefss = getSharedPreferences("version_pref01", Activity.MODE_PRIVATE);
						try{
							version = ConstantData.getVersion(attrefreshresult);				
						}catch(Exception ec){
							ec.printStackTrace();
						}
						SharedPreferences.Editor ed = getSharedPreferences("version_pref01",Activity.MODE_PRIVATE).edit();
						ed.putString("attendee", version);
						ed.commit();
					}

					// Reload the attendees list from the SD card
					getAttendeeDataFromSd();

					// Same rebuild as in onCreate: sort the shared list, swap in a new adapter and
					// redraw the side index letters from createIndex.
					sortedAttendeesList = new ArrayList<AttendeesData>();
					if (!GridHome.attendeeList.isEmpty()) {
						sortList(GridHome.attendeeList);
						sortedAttendeesList.addAll(GridHome.attendeeList);

						adapter = new ChooseAttendeeInMessageLazyAdapter(ChooseAttendeesInMesageReplyActivity.this,sortedAttendeesList);
						attendeeListView.setAdapter(adapter);

						indexList = createIndex(AttendeesDataProcessor.charList);

						sideIndex = (LinearLayout)findViewById(R.id.sideIndex);
						sideIndexHeight = sideIndex.getHeight();
						sideIndex.removeAllViews();

						indexListSize = indexList.size();

						Log.i("sideIndex.getHeight() "+sideIndex.getHeight(), ""+sideIndex.getHeight());
						Math.floor(sideIndex.getHeight()/10);
						double delta = 0;
						int tmpIndexListSize = indexListSize;
						try {
							// As in onCreate, delta is 1 for a non-empty index, so every letter
							// gets a view.
							delta = indexListSize / tmpIndexListSize;
						} catch (Exception ec) {
							ec.printStackTrace();
						}

						for (double i = 1; i <= indexListSize; i+=delta) {
							Object[] tmpIndexItem = indexList.get((int)i - 1);
							final int index = (int)i-1;
							final int elem = Integer.parseInt(tmpIndexItem[1].toString());
							String tmpLetter = tmpIndexItem[0].toString();
							TextView tmpTV = new TextView(context);
							SpannableString str = SpannableString.valueOf(tmpLetter);
							str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
							tmpTV.setText(str);
							tmpTV.setTextColor(R.color.black);
							tmpTV.setGravity(Gravity.CENTER);
							tmpTV.setTextSize(ALPHA_HEIGHT);
							tmpTV.setClickable(true);
							tmpTV.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									attendeeListView.setSelection(index+elem);
								}
							});

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, 1.0f);

							tmpTV.setLayoutParams(params);


							sideIndex.addView(tmpTV);
						}

						sideIndex.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								sideIndexX = event.getX();
								sideIndexY = event.getY();
								return false;
							}
						});
					}
					else{
						noDataTxtId.setVisibility(View.VISIBLE);
						allListLayoutId.setVisibility(View.GONE);
					}
				}}
					);
		} catch(Exception ex) {

			// Exceptions thrown before the post still close the progress dialog.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}

	public void getAttendeeDataFromDb(){
		// Replaces GridHome.attendeeList with the rows from the local database, then regroups them
		// so createIndex sees the new letters.
		GridHome.attendeeList = getATTlistviaFromDB("V_ATT");

		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		adp.sortAndGroupAttendeeAlphabetically();

	}

	public void searchAttendee(String searchedText) {
		try{

			// The query uses the searchedText parameter.
			final String url = "https://conf.example/conf/v1/main/attendees.php?event_id="+ConstantData.EVENT_Id+"&search="+URLEncoder.encode(String.valueOf(searchedText), "UTF-8")+ "&format=json";
			Log.i("url", "" + url);

			try{
				// Any dialog still showing is closed first, so only one search dialog is shown;
				// displayName is appended to its message.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = ProgressDialog.show(ChooseAttendeesInMesageReplyActivity.this, "", "Loading.."+displayName, true);
				dialog.setCancelable(false);
			}catch(Exception ex){}

			new Thread(){
				public void run(){
					attrefreshresult = "";
					// The request runs on its own thread; parsing and display are posted to the
					// main thread.
					attrefreshresult = GridHome.ut_obj.postData(url, new ArrayList<>(),context);

					mHandler.post(new Runnable() {
						@Override
						public void run() {

							AttendeesDataProcessor adp = new AttendeesDataProcessor(ChooseAttendeesInMesageReplyActivity.this);
							try {
								attendeeSearchedList = adp.getAttendeesListFromJSON(attrefreshresult);
							} catch (Exception ec) {
								ec.printStackTrace();
							}

							try{
								if(dialog != null && dialog.isShowing()){
									dialog.dismiss();
								}
							}catch(Exception ex){}
							// Removes only the first entry whose id equals GridHome.attId, then
							// stops.
							for (int i = 0; i < attendeeSearchedList.size(); i++) {
								if (attendeeSearchedList.get(i).getAttendee_id()
										.equals(GridHome.attId)) {
									attendeeSearchedList.remove(i);
									break;
								}
							}

							// No match shows an alert and clears the search field; the clear goes
							// through filterTextWatcher with empty text.
							if((attendeeSearchedList == null || attendeeSearchedList.size() == 0)){
								GridHome.ut_obj.showMessage("Alert!", "No Record Found!",context);
								edtText.setText("");
							}
							else{
								adapter = new ChooseAttendeeInMessageLazyAdapter(ChooseAttendeesInMesageReplyActivity.this, attendeeSearchedList);
								attendeeListView.setAdapter(adapter);
							}
						}	
					});
				}
			}.start();
		}catch(Exception ex){
			Log.e("Exception on loading Attendees..",
					ex.toString());
			try{
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}catch(Exception exe){

			}

		}}


	public TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try{
				// Each keystroke goes to the current adapter's filter. Until loading sets adapter,
				// the exception from this call is swallowed, so early typing does nothing.
				adapter.getFilter().filter(s);
			}catch (Exception ec){
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Uses the same slide-right transition as the back button in the header.
		try{
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}catch(Exception ec){
			ec.printStackTrace();
		}
	}


	// Get the attendee list from the local DB

	public ArrayList<AttendeesData> getATTlistviaFromDB(String table){

		// On an exception from selectAll, the helper is closed and an empty list is returned.
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(this);

		ArrayList<AttendeesData> list = new ArrayList<AttendeesData>();
		try{
			list = dhelper.selectAll();
		}catch(Exception e){
			dhelper.close();
			list = new ArrayList<AttendeesData>();
		}

		return list;
	}

	// Load the attendees list from the SD card

	public void getAttendeeDataFromSd(){
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		try{
			// Parses the cached attendees.txt; a null result becomes an empty list. An exception
			// leaves GridHome.attendeeList as it was.
			GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
			if(GridHome.attendeeList == null){
				GridHome.attendeeList = new ArrayList<AttendeesData>();
			}
		}catch(Exception e){

		}

		// Runs even after a failure, so the letter groups always match whatever list is now in
		// GridHome.
		adp.sortAndGroupAttendeeAlphabetically();
	}

	public void refreshButtonOnAttendess(View v) {
		// The dialog shows on the UI thread; callAttendeeList's posted runnable closes it.
		GridHome.ut_obj.callProgressDialog("Refreshing..",context);

		// Clearing the search first makes the rebuilt full list the one shown.
		edtText.setText("");
		new Thread(){
			public void run(){
				callAttendeeList();
			}
		}.start();

	}

	// Getting sessions list 
	public void getSessionsFromDB(){
		// Same flow as getSessionsDataFromSd, but the JSON comes from the V_SESS entry in the
		// database.
		String result = GridHome.ut_obj.getJSONStringFromDB("V_SESS",this);
		if (result == null || result.equals("")) {
			SharedPreferences settings = getSharedPreferences("SESSION", Context.MODE_PRIVATE);
			result = settings.getString("sessionResult", "");
		}
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(result);
		} catch (Exception ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Matches GridHome.attendeeList against the lowercased text as a substring of last name, first
	 * name or keywords; for example, "an" matches first name "Dan". Empty text leaves values null.
	 */
	public class SponsorNameFilter extends Filter {

		HashMap<String, List<ExhibitorData>> filteredMap;
		boolean filtering = false;

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterSeq = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (filterSeq != null && filterSeq.toString().length() > 0) {
				filtering = true;
				List<AttendeesData> filterList = new ArrayList<AttendeesData>();

				int l ;
				// Filters over a separate copy of the shared list; Collections.copy writes the
				// same elements into a list that is already the right size.
				List<AttendeesData> copyList=new ArrayList<AttendeesData>(GridHome.attendeeList);
				Collections.copy(copyList, GridHome.attendeeList);
				l=copyList.size();
				for (int i = 0; i < l; i++) {
					AttendeesData obj = copyList.get(i);
					if (obj.getLast_name().toLowerCase().contains(filterSeq)
							|| obj.getFirst_name().toLowerCase()
							.contains(filterSeq)
							|| (obj.getKeywords().toLowerCase().contains(filterSeq))){
						filterList.add(obj);

					}

				}		
				result.count = filterList.size();
				result.values = filterList;

			} else {
				// No values are set here, so publishResults takes the else branch and shows
				// sortedAttendeesList.
				filtering = false;
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// A query with text carries its matches in results.values, which decide the list
			// shown. Filtered results are sorted in place before display.
			if (results.values != null) {
				// Matches are sorted with the same name order as the full list before the new
				// adapter is made.
				sortList((List) results.values);
				adapter = new ChooseAttendeeInMessageLazyAdapter(context,
						(List<AttendeesData>) results.values);
				attendeeListView.setAdapter(adapter);

			} else {
				adapter = new ChooseAttendeeInMessageLazyAdapter(context,
						sortedAttendeesList);
				attendeeListView.setAdapter(adapter);

			}
		}
	}

	public void sortList(List list) {
		// Reads the first event's sort order on every comparison: "firstname" compares first
		// names, and any other value compares last names. Both are lowercased, so "adams" sorts
		// before "Baker".
		Comparator attendeeNameSort = new Comparator<AttendeesData>() {
			public int compare(AttendeesData object1, AttendeesData object2) {

				String s1, s2;
				if (GridHome.eventList.get(0).getSort_order()
						.equalsIgnoreCase("firstname")) {
					s1 = object1.getFirst_name();
					s2 = object2.getFirst_name();
					return s1.toLowerCase().compareTo(s2.toLowerCase());
				} else {
					s1 = object1.getLast_name();
					s2 = object2.getLast_name();
					return s1.toLowerCase().compareTo(s2.toLowerCase());
				}
			}

		};
		// Collections.sort is stable, so equal names keep their input order.
		Collections.sort(list, attendeeNameSort);
	}

	/**
	 * Stays null until onCreate assigns it, before any thread posts to it.
	 */
	public Handler mHandler = null;

	/**
	 * Appended to the search dialog's message; it is empty unless set elsewhere.
	 */
	String displayName = "";

}
