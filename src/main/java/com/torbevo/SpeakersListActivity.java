/*
 * Shows the event's speakers in a list sorted by last name, with a letter side bar, a name search
 * box and a banner area. onCreate shows a progress dialog and starts a background thread that
 * loads sessions and speakers from stored files into the shared GridHome lists, but only when
 * those lists are empty. The thread then posts back through mHandler to build the adapter and side
 * index on the UI thread. Typing in the search box runs the current adapter's filter, and
 * publishResults replaces the static adapter, so later searches go through whichever adapter is
 * current. Tapping a row either returns the speaker as a check-in tag or opens the speaker's
 * details.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.activity_feed.TagData;
import com.torbevo.activity_feed.TagListener;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.SpeakerDetailsActivity;
import com.torbevo.data.SpeakerLazyAdapter;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SpeakersListActivity extends Activity implements View.OnTouchListener{
	
	
	
	/**
	 * Rebuilt on each load from GridHome.speakerList. Static, so it is shared by every instance of
	 * this screen.
	 */
	public static List<SpeakerData> sortedAttendeesList = new ArrayList<SpeakerData>();
	/**
	 * Set by BannerWebViewTask from imgNo and read by onTouch to pick which banner's ad id and
	 * target URL to use.
	 */
	static int bannerIndex;
	/**
	 * Assigned in onCreate and used by the row click listener and the search filter to start
	 * activities and build adapters.
	 */
	public static Context context;
	public static StickyListHeadersListView speakerListView;
	WebView bannerWebView;
	int sideIndexHeight, indexListSize;
	SideBar sideBar;	SideBar sd;
	ArrayList<Object[]> indexList;
	public static List<SpeakerData> attendeeSearchedList = new ArrayList<SpeakerData>();
	int imgNo=0;
	int ALPHA_HEIGHT = 12;
	String[] iurls;
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	String bannerUrl;
	public static String searchText = "";
	public static Bitmap bitmap;
	View allListLayoutId;
	
	/**
	 * Static and replaced on every filter result, so the text watcher always filters through the
	 * most recently set adapter.
	 */
	public static SpeakerLazyAdapter adapter;
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it from the loader thread run
	 * on the UI thread.
	 */
	public Handler mHandler = null;
	private static float sideIndexX;
	private static float sideIndexY;
	
	EditText edtText;
	
	boolean refershButtonOnAttendee;
	String attrefreshresult;
	Runnable rn;
	
	LinearLayout sideIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		mHandler = new Handler();
		// The keyboard stays hidden when the screen opens and appears only when the search box is
		// clicked.
		getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView noData = (TextView)findViewById(R.id.noDataTxtId);
		
		TextView headerIcon = (TextView) findViewById(R.id.main_heading);
		headerIcon.setTypeface(ConstantData.typeface,Typeface.BOLD);	
		
		edtText=(EditText)findViewById(R.id.exhibitor_filter_edtTxt);
		View searchbarBgVIEW = findViewById(R.id.searchBarBgId);
		edtText.setHint(LocalisationDataProcessor.SEARCH);
		
		// A non-empty event colour must be a string Color.parseColor accepts, such as "#3366CC".
		// An empty one falls back to light gray.
		if (!GridHome.event_color.equals(""))
			searchbarBgVIEW.setBackgroundColor(Color.parseColor(GridHome.event_color));
		else
			searchbarBgVIEW.setBackgroundColor(getResources().getColor(R.color.LightGray));
		
		View categoryDropLayoutId = findViewById(R.id.categoryDropLayoutId);
		categoryDropLayoutId.setVisibility(View.GONE);
		
		ImageButton exhibitorRefreshBtn = (ImageButton)findViewById(R.id.refreshBtnForAttendess);
		exhibitorRefreshBtn.setVisibility(View.GONE);
		
		Button eventLogoForExhibitorBtn = (Button)findViewById(R.id.exhibitorEventListBtn);
		eventLogoForExhibitorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The activity is finished first and the slide-out animation is applied as it
					// closes.
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(SpeakersListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		context = SpeakersListActivity.this;
		View v = findViewById(R.id.speakerColorHeaderId);
		try {
			Utility.createGradientDrawable(v);
		} catch (Exception e) {}
		
		try {
			ImageView mWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView mWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(mWebView,mWebView2,"speakers",SpeakersListActivity.this);
		} catch (Exception e) {
		}
		
		View sponsorMenuInner = findViewById(R.id.sponsorMenuInner);
		try {
			if (GridHome.app_background_image != null){
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
		}
		
		// A SPEAKER_LIST_VIEW report is sent once for each creation of this screen.
		GridHome.ut_obj.sendReports(SpeakersListActivity.this, "SPEAKER_LIST_VIEW");
		
		speakerListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);

		// Only on API levels 9 and 10. After the list has reached its end, a fling in the same
		// scroll state that moves it away from the end makes it jump back to the last row.
		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
			speakerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
					private boolean flinging = false;
					private boolean reachedEnd = false;
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
							flinging = true;
						}else{
							flinging = false;
						}
						// Any change of scroll state forgets that the end was reached, so the jump
						// applies only within a single fling.
						reachedEnd = false;
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if(reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount){
							speakerListView.setSelection(speakerListView.getAdapter().getCount() - 1);
						}else if(firstVisibleItem + visibleItemCount == totalItemCount){
							reachedEnd = true;
						}else{
							reachedEnd = false;
						}
					}
				});
		}
		
		allListLayoutId = findViewById(R.id.allListLayoutId);
		
		// This dialog is dismissed only inside the runnable the loader thread posts back.
		GridHome.ut_obj.callProgressDialog("Loading...",SpeakersListActivity.this);
		new Thread(){
			public void run(){
				try {
					
					
					// Stored data is parsed only when the shared lists are empty, so a later visit
					// reuses what an earlier one loaded.
					if ((GridHome.scheduleList == null) || (GridHome.scheduleList.isEmpty())) {
						getSessionsDataFromSd();
					}
					if((GridHome.speakerList==null)||(GridHome.speakerList.isEmpty())){
						getSpeakersDataFromSd();		
					}	
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								GridHome.ut_obj.callProgressDialogDismiss();
							} catch (Exception e) {
							}
							try
							{
								// Cleared before refilling, so opening the screen again does not
								// duplicate rows.
								sortedAttendeesList.clear();
								if(!GridHome.speakerList.isEmpty()){
									// This sorts the shared GridHome list in place, which also
									// changes its order for any other code using it.
									sortList(GridHome.speakerList);	
									sortedAttendeesList.addAll(GridHome.speakerList);
									
									adapter = new SpeakerLazyAdapter(SpeakersListActivity.this, sortedAttendeesList);
									speakerListView.setAdapter(adapter);	
									// The side index needs the adapter set just above, because its
									// letter clicks ask the adapter for positions.
									showSideIndex();
								}else{
									noData.setVisibility(View.VISIBLE);
									allListLayoutId.setVisibility(View.GONE);
								}			
								
							}catch (Exception e) {
								noData.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		
		edtText.addTextChangedListener(filterTextWatcher);
		edtText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {	
				edtText.setFocusable(true);  
			    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			    // The soft keyboard is forced visible on each click, even though the window hides
			    // it at start.
			    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_FORCED);
			}
		});
		
	
		speakerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SpeakerData edata = (SpeakerData)parent.getAdapter().getItem(position);
				// When opened with isFromCheckIn, a tap hands the speaker back through TagListener
				// as a tag named "First Last" and closes the screen instead of opening details.
				if(getIntent().getBooleanExtra("isFromCheckIn", false)){
					TagData td = new TagData();
					td.tagType = "speaker";
					td.tagName = edata.getFirst_name()+" "+edata.getLast_name();
					td.tagId = edata.getAttendee_id();
					TagListener.getInstance().setTag(td);
					finish();
				}else{
					// Only the attendee id is passed, and the details screen looks the speaker up
					// from it.
					Intent SpeakerDetailsInent = new Intent(context,SpeakerDetailsActivity.class);
					SpeakerDetailsInent.putExtra("Attendee_id", edata.getAttendee_id());		
					context.startActivity(SpeakerDetailsInent);
					GridHome.ut_obj.callShowAnimationInToOut(context);
				}
			}
		});
	}

	
	public class HelloBannerWebViewTask extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.indexOf("tel:") > -1) {
					Log.e("msg=", "catured tel");
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				}else if(url.indexOf(".pdf") > -1) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(loginIntent);
				}else 
				{
					// Links that are neither tel: nor .pdf open the goto URL of the banner at
					// imgNo in SettingClassActivity, not the URL that was tapped.
					String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
					Log.e("Banner url...", bannerGotoUrl);
					Intent bannerGoToIntent = new Intent(SpeakersListActivity.this, SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage", false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					startActivity(bannerGoToIntent);
				}
			return true;
		}
	}
	
	public class BannerWebViewTask {

		/**
		 * The constructor does all the work: it records the current banner index and loads that
		 * banner's image into bannerWebView.
		 */
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			
			// Screens exactly 720 or 540 pixels wide get an image sized by screen height and 340
			// wide. Other widths between 481 and 799 get an image as wide as the screen. All other
			// widths load the image URL directly. For example, 600 takes the second path and 800
			// takes the third.
			if(SplashScreen.width==720||SplashScreen.width==540){
				String imgValue= "<html><head><title>Example</title><meta name=\"viewport\"" + "content=\"height="+SplashScreen.height+", initial-scale=0.65 \" /></head>";
	             imgValue ="<html><body><center><img height=\""+SplashScreen.height+"\" + width=\"340\"   src=\""+bannerUrl+"\"/></center></body></html>";
	             bannerWebView.loadData(imgValue, "text/html", null);
			}
			else{
				if((SplashScreen.width>480)&&(SplashScreen.width<800)){
					String	imgValue= "<html><head><title>Example</title><meta name=\"viewport\"" + "content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>"; 
					    imgValue +="<body><center><img width=\""+SplashScreen.width+"\" src=\""+bannerUrl+"\" /></center></body></html>";
					    bannerWebView.loadData(imgValue, "text/html", null);
					
				}else{

		             bannerWebView.loadUrl(bannerUrl);
				}

			
			}	
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);

				try {
					Date dt = new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(SpeakersListActivity.this);
					ReportDataProcessor.ReportDataHelper reportDataHelper = rdp.new ReportDataHelper(SpeakersListActivity.this);
					// The click is recorded as AD_CLICK with the banner's ad id and the current
					// time. A failure here is ignored so the navigation still happens.
					reportDataHelper.insertTrackReportIntoDB(GridHome.attId,
							DetailBannerListElement.get(bannerIndex).getAd_id(),
							"AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID,
							(new Timestamp(dt.getTime())).toString());
				} catch (Exception e) {
				}
				
				Intent bannerGoToIntent = new Intent(SpeakersListActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SpeakersListActivity.this);
				
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Sorts the given list in place by last name, ignoring case, so "de Vries" sorts together with
	 * "De Vries". A null last name makes toLowerCase throw.
	 */
	public void sortList(List<SpeakerData> mList){
		Comparator<SpeakerData> speakerNameSort = new Comparator<SpeakerData>() {
			public int compare(SpeakerData object1, SpeakerData object2) {
				return object1.getLast_name().toLowerCase().compareTo(object2.getLast_name().toLowerCase());
			}
		};
		Collections.sort(mList, speakerNameSort);
	}

	/**
	 * Fills the side bar with the letters that have speakers; a letter selects the first row that
	 * starts with it.
	 */
	void showSideIndex() {
		// Runs before speakerMap is read below, so the letters reflect the current speaker data.
		new SpeakerDataProcessor(this).sortAndGroupAttendeeAlphabetically();
		sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		sideIndex.removeAllViews();
		// The TreeMap copy orders the letters by natural String order, so "A" comes before "B"
		// whatever order speakerMap uses.
		for (Map.Entry<String, ArrayList<SpeakerData>> group : new TreeMap<String, ArrayList<SpeakerData>>(SpeakerDataProcessor.speakerMap).entrySet()) {
			if (group.getValue() == null)
				continue;
			// Only the first character of the key is used, and an empty key would throw here.
			final char letter = group.getKey().charAt(0);
			TextView letterView = new TextView(this);
			letterView.setText(group.getKey());
			letterView.setTextSize(ALPHA_HEIGHT);
			letterView.setGravity(Gravity.CENTER);
			letterView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The letter is passed as its char code, so 'B' is passed as 66.
					speakerListView.setSelection(adapter.getPositionForSection(letter));
				}
			});
			sideIndex.addView(letterView);
		}
	}

	 /**
	  * Builds one entry per letter: the letter, how many speakers come before it, and its row
	  * position counting one header row per earlier group. With A holding 2 speakers and B holding
	  * 3, the entries are [A,0,0] and [B,2,3]. A letter missing from speakerMap makes get return
	  * null and throws.
	  */
	 private ArrayList<Object[]> createIndex(ArrayList<String> letters) {
			ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
			Object[] tmpIndexItem = null;
			int tmpPos = 0;
			int num=0;String currentLetter;
			for (int j=0;j<letters.size();j++) {			
				currentLetter = letters.get(j);
				tmpIndexItem = new Object[3];
				tmpIndexItem[0] = currentLetter;
				tmpIndexItem[1] = num;
				tmpIndexItem[2] = tmpPos;				
				tmpPos += SpeakerDataProcessor.speakerMap.get(currentLetter).size()+1;
				num=num+SpeakerDataProcessor.speakerMap.get(currentLetter).size();
				tmpIndexList.add(tmpIndexItem);			
			}
			return tmpIndexList;
		}

	public class SpeakerNameFilter extends Filter{
		/**
		 * hasConstraint is set in performFiltering; publishResults decides from the results it
		 * receives, since filter runs for different constraints may interleave.
		 */
		boolean hasConstraint; //Used to identify if we have to search within the original set
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint=constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			
			// An empty search leaves result.values null, which publishResults treats as "show
			// everyone".
			if(constraint != null && constraint.toString().length()>0)
			    {
				hasConstraint=true;
				List<SpeakerData> filterList=new ArrayList<SpeakerData>();
				//Create a temporary copy.
				List<SpeakerData> newList = new ArrayList<SpeakerData>(GridHome.speakerList);
				Collections.copy(newList, GridHome.speakerList);
				//Get the size
				int l = newList.size();
				for (int i = 0; i < l; i++){
					// Get the current object
					SpeakerData obj = newList.get(i);
					//Case-insensitive match on last or first name
					if(obj.getLast_name().toLowerCase().contains(constraint)) filterList.add(obj);
					else if(obj.getFirst_name().toLowerCase().contains(constraint)) filterList.add(obj);
				}
				result.count = filterList.size();
				result.values = filterList;
			   }	
			else{
				hasConstraint=false;
			}
			return result;
		}
		
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			
			if(results.values != null)
		    {
				// A result as large as the whole list is treated as a full match, and the shared
				// list is shown instead of the filtered copy.
				if (((List<SpeakerData>) results.values).size() == GridHome.speakerList.size()){
					sortList(GridHome.speakerList);
					adapter = new SpeakerLazyAdapter(context, GridHome.speakerList);
					speakerListView.setAdapter(adapter);	
				}else{
					// The filtered list is sorted here because it keeps the order the shared list
					// had when filtering ran.
					sortList((List<SpeakerData>) results.values);
					adapter = new SpeakerLazyAdapter(context, (List<SpeakerData>) results.values);
					speakerListView.setAdapter(adapter);
				}
		    }
			else{
				sortList(GridHome.speakerList);
				adapter = new SpeakerLazyAdapter(context, GridHome.speakerList);
				speakerListView.setAdapter(adapter);
			}
		}
	}

	public TextWatcher filterTextWatcher = new TextWatcher() {
		
		public void afterTextChanged(Editable s) {}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		// Filters on every keystroke. If no adapter has been set yet, the failed call is swallowed
		// and typing does nothing.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try{
				SpeakersListActivity.adapter.getFilter().filter(s);
			}catch(Exception e){}
		}
	};
	
	
	
	/**
	 * Reads the speaker JSON stored under V_SPK, parses it into the shared speaker list, and then
	 * groups it by letter.
	 */
	public void getSpeakersFromDb() {
		GridHome.result = "";
		GridHome.result = GridHome.ut_obj.getJSONStringFromDB("V_SPK", context);	
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(this);
		try {
				
			GridHome.speakerList = sdp.getSpeakersListFromJSON(GridHome.result);	
			sdp.sortAndGroupAttendeeAlphabetically();
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses speakers.txt into the shared list. A null parse result becomes an empty list, so
	 * onCreate shows the no-data view. Any exception leaves the shared list as it was.
	 */
	public void getSpeakersDataFromSd() {
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(this); 
		try {			
			GridHome.speakerList = sdp.getSpeakersListFromJSON(Utility.getFromSD(this,"speakers.txt"));
			
		if(GridHome.speakerList == null )
			GridHome.speakerList = new ArrayList<SpeakerData>();
		else 
			sortList(GridHome.speakerList);
		} catch (Exception e) {		}
	}
	
	/**
	 * Reads sessions.txt. When that is null or empty, it falls back to the sessionResult string
	 * saved in the SESSION preferences, which defaults to "".
	 */
	public void getSessionsDataFromSd() {
		GridHome.result =  Utility.getFromSD(this,"sessions.txt");
		if(GridHome.result==null||GridHome.result.equals("")){
			SharedPreferences pref = getSharedPreferences("SESSION", MODE_PRIVATE);
			GridHome.result = pref.getString("sessionResult", "");												
		}	
		
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does the same as getSessionsDataFromSd but starts from the JSON stored under V_SESS instead
	 * of the file.
	 */
	public void getSessionsFromDB() {
		GridHome.result = "";
		GridHome.result = GridHome.ut_obj.getJSONStringFromDB("V_SESS", context);	
		if(GridHome.result==null||GridHome.result.equals("")){
			SharedPreferences pref = getSharedPreferences("SESSION", MODE_PRIVATE);
			GridHome.result = pref.getString("sessionResult", "");												
		}
		try {			
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);

		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes the screen with the same slide-out animation as the header button.
	 */
	public void onBackPressed() 
	{
		super.onBackPressed();
		try
		{	
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(SpeakersListActivity.this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
