/*
 * Shows a searchable list of event sponsors, grouped by sponsor type. onCreate styles the screen,
 * records a SPONSOR_LIST_VIEW tracking row and starts the banner show. It then starts a background
 * thread that loads sponsor JSON from the database, falls back to a file read through
 * Utility.getFromSD, and groups the result. The thread posts the list setup back to the UI thread
 * through the handler. The search box passes each change to the adapter's filter, and item taps
 * open SponsorDetailsActivity with the sponsor id. Banner taps, either through the WebView client
 * or through onTouch, open SettingClassActivity with the banner's goto url.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LazyAdapterSponsor;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SponsorDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements OnTouchListener so that onTouch can turn a banner touch into a tracked ad click.
 */
public class SponsorsActivity extends Activity implements OnTouchListener {
	public static Bitmap bitmap;
	WebView bannerWebView;
	/**
	 * Banners indexed by imgNo and bannerIndex in BannerWebViewTask, HelloBannerWebViewTask and
	 * onTouch; if this list is empty, those get calls throw IndexOutOfBoundsException.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	int imgNo = 0;
	String[] iurls;
	/**
	 * Static copy of imgNo made when a banner is loaded, so onTouch reports the banner that was
	 * last shown.
	 */
	static int bannerIndex;
	/**
	 * Static so that SponsorNameFilter can rebind the list with a new adapter after each filtering
	 * pass.
	 */
	public static StickyListHeadersListView sponsorListView;
	public static LazyAdapterSponsor adapter;
	public Handler handler = new Handler();
	View allListLayoutId;
	/**
	 * Assigned in onCreate; SponsorNameFilter uses it to build adapters and start
	 * SponsorDetailsActivity.
	 */
	public static Context context;
	public List<SponsorData> searchedSponsorList = new ArrayList<SponsorData>();
	EditText edtText;
	public TextWatcher filterTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Every text change, including deletions back to empty, is handed to the adapter's filter.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// adapter stays null until the background load posts its UI work, so typing before
			// then throws and is ignored here.
			try {
				adapter.getFilter().filter(s);
			} catch (Exception e) {
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		// Keeps the keyboard closed when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);

		allListLayoutId = findViewById(R.id.allListLayoutId);

		TextView headerText = (TextView) findViewById(R.id.main_heading);
		headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);

		View searchBarBgId = findViewById(R.id.searchBarBgId);
		/******* changing color *****************/
		if (!GridHome.event_color.equals("")) {
			searchBarBgId.setBackgroundColor(Color
					.parseColor(GridHome.event_color));
		} else {
			searchBarBgId.setBackgroundColor(getResources().getColor(R.color.LightGray));
		}

		edtText = ((EditText) findViewById(R.id.exhibitor_filter_edtTxt));
		edtText.setHint(LocalisationDataProcessor.SEARCH);
		// The category dropdown shared with this layout is not used for sponsors.
		findViewById(R.id.categoryDropLayoutId).setVisibility(View.GONE);

		View sponsorHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		// A failure while building the header gradient is ignored so the rest of the screen still
		// sets up.
		try {
			Utility.createGradientDrawable(sponsorHeaderId);
		} catch (Exception e) {
		}
		// Back button
		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		eventHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes first, then plays the closing transition through the shared utility
				// object.
				try {
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(SponsorsActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);

		// set background image for display
		try {
			if (GridHome.app_background_image != null) {
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		// Inserts a SPONSOR_LIST_VIEW row with ConstantData.EVENT_Id in both id positions and the
		// current time as a Timestamp string; the returned row result is only logged.
		long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(
				GridHome.attId, ConstantData.EVENT_Id, "SPONSOR_LIST_VIEW",
				ConstantData.EVENT_Id, ConstantData.DEVICEID,
				new Timestamp(date.getTime()).toString());
		Log.e("Track Inserted result into db..", "" + res);
		LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
		// The alphabetical side index is hidden for this list.
		sideIndex.setVisibility(View.GONE);
		/* Start the banner show */
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			// Runs the banner rotation for the "sponsors" key across two image views; if it fails,
			// only a log line is written and the list still loads.
			Utility.startBannerShow(bannerWebView,bannerWebView2, "sponsors", SponsorsActivity.this);
		} catch (Exception e) {
			Log.e("Execption in loading in banner list", "NO record for bannder...");
		}// end of catch
		// Database and file reads run off the UI thread; the thread writes only GridHome statics
		// and touches views solely through handler.post.
		new Thread() {
			public void run() {
				try {
					GridHome.result = GridHome.ut_obj.getJSONStringFromDB("V_SPONSOR", SponsorsActivity.this);
					try {
						SponsorDataProcessor sdp = new SponsorDataProcessor();
						GridHome.sponsorList = sdp.getSponsorListFromJSON(GridHome.result);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty or unparseable database result falls back to the stored file;
					// grouping only runs on a non-empty list.
					if (GridHome.sponsorList != null && !GridHome.sponsorList.isEmpty()) {
						groupSponsorList();
					} else {
						// Always leaves GridHome.sponsorList non-null, so the isEmpty check below
						// cannot fail on null.
						getSponsorsDataFromSd();
						if (!GridHome.sponsorList.isEmpty()) {
							groupSponsorList();
						}
					}

					// The handler was created during activity construction on the main thread, so
					// this runnable is where the views can be touched.
					handler.post(new Runnable() {
						@Override
						public void run() {
							sponsorListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
							sponsorListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
							// Applied only on API 9 and 10. Once the list has reached its end and
							// a fling is still running, a later scroll that leaves the end visible
							// (for example first 3 + visible 5 < total 10) jumps back to the last
							// item.
							if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
								sponsorListView.setOnScrollListener(new AbsListView.OnScrollListener() {
											private boolean flinging = false, reachedEnd = false;

											@Override
											public void onScrollStateChanged(AbsListView view,int scrollState) {
												flinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
												reachedEnd = false;
											}

											@Override
											public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
												// reachedEnd is reset on every scroll state change,
												// so the jump only happens within the same fling
												// that reached the end.
												if (reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount) {
													sponsorListView.setSelection(sponsorListView.getAdapter().getCount() - 1);
												} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
													reachedEnd = true;
												} else {
													reachedEnd = false;
												}
											}
										});
							}
							// An empty list hides the list layout and shows the localised no-data
							// text instead.
							if (!GridHome.sponsorList.isEmpty()) {
								adapter = new LazyAdapterSponsor(SponsorsActivity.this,GridHome.sponsorList);
								sponsorListView.setAdapter(adapter);
								sponsorListView.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) {
										// The item is taken from the adapter rather than from
										// GridHome.sponsorList, so positions match the rows
										// actually shown.
										SponsorData edata = (SponsorData) arg0.getAdapter().getItem(arg2);
										Intent sponsorDetailsInent = new Intent(SponsorsActivity.this,SponsorDetailsActivity.class);
										sponsorDetailsInent.putExtra("Sponsor_id",edata.getSponsor_id());
										startActivity(sponsorDetailsInent);
										GridHome.ut_obj.callShowAnimationInToOut(SponsorsActivity.this);

									}
								});
							} else {
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Added after the thread starts, so early keystrokes can reach the filter before adapter
		// exists; the watcher swallows that case.
		edtText.addTextChangedListener(filterTextWatcher);
		edtText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Explicitly shows and toggles the keyboard when the field is tapped, because the
				// window mode keeps it hidden.
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		context = this;
		edtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// On Done or Search the keyboard is toggled. Returning false leaves the default
				// editor action handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null)
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
				return false;
			}
		});
	}

	/**
	 * Sets an empty list first, so a failure in reading or parsing the file still leaves a
	 * non-null empty list; a null parse result is also replaced with an empty list.
	 */
	public void getSponsorsDataFromSd() {
		Log.e("SD SPONSPORS", "Fetching from SD");
		SponsorDataProcessor sdp = new SponsorDataProcessor();
		try {
			GridHome.sponsorList = new ArrayList<SponsorData>();
			GridHome.sponsorList = sdp.getSponsorListFromJSON(Utility.getFromSD(
					SponsorsActivity.this, "sponsors.txt"));
			if (GridHome.sponsorList == null) {
				GridHome.sponsorList = new ArrayList<SponsorData>();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Reorders GridHome.sponsorList in place so that sponsors of the same type are adjacent, with
	 * types in the order they first appear. The relative order within each type is kept. Example:
	 * types Gold, Silver, Gold for s0, s1, s2 give the type list [Gold, Silver] and the result
	 * [s0, s2, s1].
	 */
	private void groupSponsorList() {
		ArrayList<String> _tempType = new ArrayList<String>();
		for (int i = 0; i < GridHome.sponsorList.size(); i++) {
			boolean mFlag = false;
			// The first sponsor's type is always added; later types are added only if they are not
			// already in the list.
			if (i != 0) {
				for (int j = 0; j < _tempType.size(); j++) {
					if (_tempType.get(j).equals(GridHome.sponsorList.get(i).getType())) {
						mFlag = true;
						break;
					}
				}
				if (!mFlag) {
					_tempType.add(GridHome.sponsorList.get(i).getType());
				}
			} else {
				_tempType.add(GridHome.sponsorList.get(i).getType());
			}
		}
		ArrayList<SponsorData> _tempSponsors = new ArrayList<SponsorData>();
		// Each sponsor matches exactly one collected type, so _tempSponsors ends with the same
		// size as the source. That satisfies Collections.copy, which needs a destination at least
		// as long as the source.
		for (int i = 0; i < _tempType.size(); i++) {
			for (int j = 0; j < GridHome.sponsorList.size(); j++) {
				if (_tempType.get(i).equals(GridHome.sponsorList.get(j).getType())) {
					_tempSponsors.add(GridHome.sponsorList.get(j));
				}
			}
		}
		// Copies over the existing list instead of replacing it, so any other holder of the
		// GridHome list reference sees the grouped order.
		Collections.copy(GridHome.sponsorList, _tempSponsors);
		_tempSponsors.clear();
		_tempType.clear();
	}
	Runnable rn;

	/**
	 * Loads the banner at imgNo into bannerWebView, recording its index in bannerIndex for
	 * onTouch. Widths 720 and 540 get an inline page sized by screen height, other widths strictly
	 * between 480 and 800 get an inline page scaled to screen width, and any other width loads the
	 * image url directly.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex)
					.getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			// 720 and 540 also fall inside the 480–800 range, so this check must come first for
			// them to get the height-based page.
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String s = "<html><head><title>Example</title><meta name=\"viewport\""
						+ "content=\"height="
						+ (SplashScreen.height)
						+ ", initial-scale=0.65 \" /></head>";
				String data = "<html><body><center><img height=\""
						+ SplashScreen.height + "\"" + " + width=\"" + 340
						+ "\"   src=\""+bannerUrl+"\"/></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
			}else if((SplashScreen.width > 480) && (SplashScreen.width < 800)) {
				String x="<html><head><title>Example</title><meta name=\"viewport\"" +"content=\"width="+(SplashScreen.width)+", initial-scale=0.65 \" /></head>";
				x+="<body><center><img width=\""+SplashScreen.width+"\" src=\""+bannerUrl+"\" /></center></body></html>";
				bannerWebView.loadData(x, "text/html", null); 
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}

	String bannerUrl;

	/**
	 * Intercepts every navigation from the banner WebView and returns true, so the WebView never
	 * loads the url itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer, urls containing .pdf open an ACTION_VIEW intent, and
			// anything else opens SettingClassActivity.
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent intent1 = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				// The goto url comes from the banner at imgNo, not from the clicked url.
				String bannerGotoUrl = DetailBannerListElement.get(imgNo)
						.getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(SponsorsActivity.this,
						SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SponsorsActivity.this);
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

	/**
	 * Case-insensitive substring match on sponsor names over a snapshot of GridHome.sponsorList.
	 * For example, "gol" matches "Gold Partner". An empty constraint returns results with null
	 * values, which publishResults treats as "show everything".
	 */
	public class SponsorNameFilter extends Filter {
		HashMap<String, List<SponsorData>> filteredMap;
		boolean result1;
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();

			// result1 records whether a non-empty search was applied.
			if (constraint != null && constraint.toString().length() > 0) {
				result1 = true;
				List<SponsorData> filterList = new ArrayList<SponsorData>();
				// Filtering works on a copy so that the shared list is not read while it might be
				// replaced.
				List<SponsorData> copyList = new ArrayList<SponsorData>(
						GridHome.sponsorList);
				Collections.copy(copyList, GridHome.sponsorList);
				for (int i = 0, l = copyList.size(); i < l; i++) {
					SponsorData obj = copyList.get(i);
					if (obj.getName().toLowerCase().contains(constraint))
						filterList.add(obj);
				}

				result.count = filterList.size();
				result.values = filterList;
			} else {
				result1 = false;
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// When every sponsor matches, the shared list itself is bound instead of the filtered
			// copy.
			if (results.values != null) {
				if (((List<SponsorData>) results.values).size() == GridHome.sponsorList
						.size()) {
					adapter = new LazyAdapterSponsor(SponsorsActivity.context,
							GridHome.sponsorList);
					sponsorListView.setAdapter(adapter);
				} else {
					adapter = new LazyAdapterSponsor(SponsorsActivity.context,
							(List<SponsorData>) results.values);
					sponsorListView.setAdapter(adapter);
				}
				// A new click listener is set on each publish, built on the static context because
				// the filter has no activity reference of its own.
				sponsorListView
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								SponsorData edata = (SponsorData) arg0
										.getAdapter().getItem(arg2);
								Intent sponsorDetailsInent = new Intent(
										SponsorsActivity.context,
										SponsorDetailsActivity.class);
								sponsorDetailsInent.putExtra("Sponsor_id",
										edata.getSponsor_id());
								SponsorsActivity.context
										.startActivity(sponsorDetailsInent);
								GridHome.ut_obj
										.callShowAnimationInToOut(SponsorsActivity.context);
							}
						});
			} else {
				// Null values mean the search was cleared, so the full list is bound again.
				adapter = new LazyAdapterSponsor(SponsorsActivity.context,
						GridHome.sponsorList);
				sponsorListView.setAdapter(adapter);
				sponsorListView
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								SponsorData edata = (SponsorData) arg0
										.getAdapter().getItem(arg2);
								Intent sponsorDetailsInent = new Intent(
										SponsorsActivity.context,
										SponsorDetailsActivity.class);
								sponsorDetailsInent.putExtra("Sponsor_id",
										edata.getSponsor_id());
								SponsorsActivity.context
										.startActivity(sponsorDetailsInent);
								GridHome.ut_obj
										.callShowAnimationInToOut(SponsorsActivity.context);
							}
						});
			}
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the extra finish is harmless, and the
		// closing animation still plays.
		super.onBackPressed();
		try {
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(SponsorsActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * OnTouch Listener
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try {
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement
						.get(bannerIndex).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				// A failed tracking insert is ignored, so the banner still opens.
				try {// for Click Track
					Date date = new Date();
					ReportDataProcessor rdp=new ReportDataProcessor(this);
					long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(
							GridHome.attId, DetailBannerListElement.get(bannerIndex)
											.getAd_id(), "AD_CLICK",
									ConstantData.EVENT_Id, ConstantData.DEVICEID,
											new Timestamp(date.getTime()).toString());
					Log.e("Track Inserted result into db..", "" + res);
				} catch (Exception e) {
				}
				Intent bannerGoToIntent = new Intent(this,SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SponsorsActivity.this);
				// The flag is cleared so that the next touch is not treated as another banner tap.
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) {
		}
		// Always consumes the touch, even when no banner was tapped or an exception was swallowed.
		return true;
	}
}
