/*
 * An activity that lists keynote speakers in a sticky-header list, with a last-name search box and
 * a banner area started through Utility. onCreate loads session and speaker data from files on
 * storage when GridHome's shared lists are null or empty. It then keeps the speakers whose type is
 * keynote, sorts them by last name and binds them through SpeakerLazyAdapter. Typing in the search
 * box rebuilds the adapter with the matches. Tapping a speaker opens SpeakerDetailsActivity with
 * that speaker's attendee id. A banner touch flagged in GridHome records an AD_CLICK report and
 * opens the banner's target URL in SettingClassActivity.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class KeynoteSpeakersList extends Activity implements View.OnTouchListener {

	/**
	 * Static and replaced by a new instance on every change to the search text.
	 */
	public static SpeakerLazyAdapter adapter;
	/**
	 * Index into DetailBannerListElement of the banner being shown; BannerWebViewTask sets it and
	 * onTouch reads it.
	 */
	static int bannerIndex;
	public static StickyListHeadersListView speakerListView;
	public Handler mHandler = null;
	EditText edtText;
	Context context;
	View allListLayoutId;
	TextView textViewKeyNote;
	String bannerUrl; 
	WebView bannerWebView;
	
	/**
	 * The keynote subset of GridHome.speakerList, built once in onCreate without duplicates and
	 * sorted by last name; the search filter always reads from this full list.
	 */
	ArrayList<SpeakerData> keynoteSpeakerDataList = new ArrayList<SpeakerData>();
	/**
	 * Banner entries, looked up by bannerIndex or imgNo to get their image, goto URL and ad id.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	/**
	 * Position of the current banner; BannerWebViewTask copies it into bannerIndex, and
	 * HelloBannerWebViewTask uses it for link clicks.
	 */
	int imgNo = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		mHandler = new Handler();
		// The keyboard starts hidden; the click listener on the search box shows it on demand.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		TextView headerText = (TextView) findViewById(R.id.main_heading);

		headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);

		edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);
		textViewKeyNote = (TextView) findViewById(R.id.textKeynoteNoData);
		View searchBarBgId = (View) findViewById(R.id.searchBarBgId);

		// An empty GridHome.event_color falls back to the light-gray resource; any other value
		// must be a string Color.parseColor accepts, such as "#RRGGBB".
		if (!(GridHome.event_color.equals(""))) {
			searchBarBgId.setBackgroundColor(Color.parseColor(GridHome.event_color));
		} else {
			searchBarBgId.setBackgroundColor(getResources().getColor(R.color.LightGray));
		}

		// The hint is the localized search word followed by the event's display name when one is
		// set, otherwise by the localized speakers word.
		if (!GridHome.displayName.equals("")) {
			edtText.setHint(LocalisationDataProcessor.SEARCH + " " + GridHome.displayName);
		} else {
			edtText.setHint(LocalisationDataProcessor.SEARCH + " " + LocalisationDataProcessor.SPEAKERS);
		}
		View categoryDropLayoutId = (View) findViewById(R.id.categoryDropLayoutId);
		categoryDropLayoutId.setVisibility(View.GONE);
		ImageButton refreshBtnForAttendess = (ImageButton) findViewById(R.id.refreshBtnForAttendess);
		refreshBtnForAttendess.setVisibility(View.GONE);
		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(KeynoteSpeakersList.this);
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
		});

		context = this;
		View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		// Failures in the gradient and banner setup are swallowed, so the speaker list still
		// appears without them.
		try {
			Utility.createGradientDrawable(speakerHeaderId);
		} catch (Exception e) {
		}
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView, bannerWebView2, "keynote_speakers", this);
		} catch (Exception e) { 
			Log.e("Execption in loading in banner list","NO record for bannder...");
		}

		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);

		try {
			// The layout's own background stays in place when GridHome has no background drawable.
			if (GridHome.app_background_image != null)
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
		} catch (Exception ex) {
			Log.e("Execption in app_background_image_BD image...",ex.toString());
			}

		speakerListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);

		// On API 9 and 10, jump to the last item when a fling has already reached the end of the list.
		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
			speakerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				private boolean flinging = false;
				private boolean reachedEnd = false;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Any change of scroll state clears reachedEnd, so the snap below can only
					// happen within the fling that reached the end.
					flinging = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
					reachedEnd = false;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// For example, with 20 items and 5 visible, a callback at first item 15 gives
					// 15 + 5 = 20 and sets reachedEnd; a later callback in the same fling at 14
					// gives 19 < 20 and jumps to the last adapter position.
					if (reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount) {
						speakerListView.setSelection(speakerListView.getAdapter().getCount() - 1);
					} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
						reachedEnd = true;
					} else {
						reachedEnd = false;
					}
				}
			});
		}

		allListLayoutId = (View) findViewById(R.id.allListLayoutId);

		// Each load runs only when GridHome's list is null or empty, so data that other screens
		// have already loaded is reused.
		if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty())
			getSessionsDataFromSd();
		if (GridHome.speakerList == null || GridHome.speakerList.isEmpty())
			getSpeakersDataFromSd();

		// Covers speakers still missing after the file load by hiding the whole list area;
		// speakers with no keynotes among them are handled separately below.
		if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
			noDataTxtId.setVisibility(View.VISIBLE);
			allListLayoutId.setVisibility(View.GONE);
		} else {

			for (int i = 0; i < GridHome.speakerList.size(); i++) {
				// The type matches "keynote" in any case; the contains check depends on
				// SpeakerData's equals to decide what counts as a duplicate.
				if (GridHome.speakerList.get(i).getSpeaker_type().equalsIgnoreCase("keynote"))
				if (!keynoteSpeakerDataList.contains(GridHome.speakerList.get(i)))
					keynoteSpeakerDataList.add(GridHome.speakerList.get(i));
			}

			// Uses String.compareTo on last names, which is case-sensitive, so "de Vries" sorts
			// after "Zhang" because 'd' (100) is greater than 'Z' (90).
			Comparator<SpeakerData> sortList = new Comparator<SpeakerData>() {
				public int compare(SpeakerData object1, SpeakerData object2) {
					return object1.getLast_name().compareTo(object2.getLast_name());
				}
			};
			Collections.sort(keynoteSpeakerDataList, sortList);
			if (keynoteSpeakerDataList.size()==0) {
				speakerListView.setVisibility(View.GONE);
				textViewKeyNote.setVisibility(View.VISIBLE);
			}else{
				textViewKeyNote.setVisibility(View.GONE);
				speakerListView.setVisibility(View.VISIBLE);
				adapter = new SpeakerLazyAdapter(this, keynoteSpeakerDataList);
				speakerListView.setAdapter(adapter);
			}
		}

		edtText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows the keyboard when the box is tapped, because onCreate starts with it
				// hidden.
				edtText.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) KeynoteSpeakersList.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		speakerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The item comes from the list's current adapter, so after a search the position
				// refers to the filtered list, not keynoteSpeakerDataList.
				SpeakerData edata = (SpeakerData) arg0.getAdapter().getItem(arg2);

				Intent SpeakerDetailsInent = new Intent(context, SpeakerDetailsActivity.class);
				SpeakerDetailsInent.putExtra("Attendee_id", edata.getAttendee_id());
				context.startActivity(SpeakerDetailsInent);
				GridHome.ut_obj.callShowAnimationInToOut(context);
			}
		});

		edtText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Matches the query as a case-insensitive substring of the last name only; for
				// example "mit" matches "Smith", and first names are never searched.
				ArrayList<SpeakerData> filterList = new ArrayList<SpeakerData>();
				for (int i = 0; i < keynoteSpeakerDataList.size(); i++) {
					if (keynoteSpeakerDataList.get(i).getLast_name()
							.toLowerCase()
							.contains(s.toString().toLowerCase())) {
						filterList.add(keynoteSpeakerDataList.get(i));
					}
				}
				// An empty query restores the full keynote list; every other change binds a fresh
				// adapter holding only the matches.
				if (s.length() == 0) {
					adapter = new SpeakerLazyAdapter(KeynoteSpeakersList.this, keynoteSpeakerDataList);
					speakerListView.setAdapter(adapter);
				} else {
					adapter = new SpeakerLazyAdapter(KeynoteSpeakersList.this, filterList);
					speakerListView.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	/**
	 * Parses speakers.txt into GridHome.speakerList and replaces a null result with an empty list;
	 * an exception leaves the list as it was. sortAndGroupAttendeeAlphabetically runs afterwards
	 * in both cases.
	 */
	public void getSpeakersDataFromSd() {
		SpeakerDataProcessor sdp = new SpeakerDataProcessor(this);
		try {
			GridHome.speakerList = sdp.getSpeakersListFromJSON(Utility.getFromSD(this, "speakers.txt"));
			if (GridHome.speakerList == null)
				GridHome.speakerList = new ArrayList<SpeakerData>();
		} catch (Exception e) {
		}
		sdp.sortAndGroupAttendeeAlphabetically();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		try {
			// Acts only while GridHome.touchOnBanner is set and clears it after starting the page,
			// so one flagged touch opens one page; an exception before the reset leaves the flag
			// set. Every touch is consumed by returning true.
			if (GridHome.touchOnBanner)
			{
				Log.e("touch on web view...", "touch on web view...");
				
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				
				Log.e("Banner url...", bannerGotoUrl);
				try {
					Date date = new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(this);
					// Records the attendee, ad id, event, device and the click time as a timestamp
					// string; a failure here does not stop the navigation below.
					rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
				} catch (Exception e) {	}
				Intent bannerGoToIntent = new Intent(this, SettingClassActivity.class);
				// Passes the banner's target URL as bannerGotoUrl, with loginPage set to false.
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(this);
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) { 
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed; an exception from the transition call is only printed.
		try {
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(this);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	public void getSessionsDataFromSd() {

		// Reads sessions.txt first and falls back to the sessionResult string in the SESSION
		// preferences when the file gives null or empty. A parse exception leaves
		// GridHome.scheduleList unchanged.
		GridHome.result = Utility.getFromSD(this, "sessions.txt");
		if (GridHome.result == null || GridHome.result.equals("")) {
			SharedPreferences sp = getSharedPreferences("SESSION", 0);
			GridHome.result = sp.getString("sessionResult", "");
		}

		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes link clicks inside the banner page: URLs containing "tel:" open the dialer and URLs
	 * containing ".pdf" open a viewer. Any other URL opens the goto URL of banner imgNo rather
	 * than the clicked address. Returning true keeps the WebView from loading the URL itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			}

			else if (url.indexOf(".pdf") > -1) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {

				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();

				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(KeynoteSpeakersList.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
			}


			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	public class BannerWebViewTask {

		/**
		 * Loads banner imgNo. Widths 720 and 540 get an HTML page showing the image at screen
		 * height and 340 wide, even though both widths also fall in the next range. Other widths
		 * between 480 and 800 get a page showing the image at screen width, and every remaining
		 * width loads the image URL directly.
		 */
		public BannerWebViewTask() {

			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());

			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String header = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height=" + SplashScreen.height + ", initial-scale=0.65 \" /></head>";
				header = "<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"" + "340" + "\"   src=\"" + bannerUrl + "\"/></center></body></html>";
				bannerWebView.loadData(header, "text/html", null);

			} else if (SplashScreen.width > 480 && SplashScreen.width < 800) {
				String header = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width=" + SplashScreen.width + ", initial-scale=0.65 \" /></head>";
				header += "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl + "\" /></center></body></html>";
				bannerWebView.loadData(header, "text/html", null);
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}

}
