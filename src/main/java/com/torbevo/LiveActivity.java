/*
 * Shows the live social feed for the current event. onCreate styles the screen, starts the banner
 * slideshow and starts a worker thread that fetches the feed, and refreshButtonOnLive repeats that
 * fetch on demand. Each worker stores the raw response and the parsed list in static GridHome
 * fields, then posts to mHandler so that parsing and list binding run on the main thread.
 * LiveListAdapter draws each TweetData row, and tapping a row opens MapWebActivity or a view
 * intent for its profile URL. Banner touches and banner links open SettingClassActivity with the
 * goto URL of the banner picked by bannerIndex or imgNo.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LiveData;
import com.torbevo.data.LiveDataProcessor;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * onTouch returns true in every case, so any view this listener is set on has all of its touch
 * events consumed.
 */
public class LiveActivity extends Activity implements View.OnTouchListener {
	ListView liveListView;
	public static Bitmap bitmap;
	TextView noDataTxtId;
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker threads run on
	 * the main thread, where views may be changed.
	 */
	public Handler mHandler = null;
	Runnable rn;
	/**
	 * Static, so it is shared across instances; BannerWebViewTask sets it from imgNo, and onTouch
	 * reads it to find which banner was clicked.
	 */
	static int bannerIndex;
	/* Banners changes */
	String bannerUrl;
	/**
	 * Index of the banner being shown. It starts at 0 and is read by BannerWebViewTask and by the
	 * web client's link handler.
	 */
	int imgNo = 0;
	WebView bannerWebView;
	/**
	 * Banner entries indexed by imgNo and bannerIndex; a get on an empty list throws
	 * IndexOutOfBoundsException, which onTouch swallows.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	/*-----------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_layout);
		// Must exist before the worker thread below starts, since that thread posts its results
		// through it.
		mHandler = new Handler();
		
		
		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		// The text is set now but only made visible when the parsed feed turns out empty.
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		liveListView = (ListView) findViewById(R.id.liveList);
		TextView view1 = (TextView) findViewById(R.id.live_heading);

		// live home
		Button eventHome = (Button) findViewById(R.id.liveeventListBtn);
		// The default drawable goes on first, so if the runtime dashboard drawable cannot be
		// applied, the exception is ignored and the default stays.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try{
			if(!GridHome.app_dashboard_button.equals(null))
			{
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time",
						"Changed the dashboard button at run time");
			}
		}catch(Exception e){
			
		}
		eventHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen and plays the exit animation back to the previous one.
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(LiveActivity.this);
			}
		});
		
		// refresh button
		ImageButton shareButton = (ImageButton) findViewById(R.id.liveRefreshBtn);
		shareButton.setBackgroundDrawable(ConstantData.REFRESH);
		// track report
		GridHome.ut_obj.sendReports(this, "LIVE_VIEW");
		/* App color pallate change */
		View liveHeaderId = findViewById(R.id.liveColorHeaderId);
		try {
			// A failure while colouring the header is ignored so the rest of the screen still
			// loads.
			Utility.createGradientDrawable(liveHeaderId);
		} catch (Exception e) {
		}

		View view = findViewById(R.id.liveMenuInner);
		try{
			if(GridHome.app_background_image != null)
			{
				view.setBackgroundDrawable(GridHome.app_background_image);
			}
		}catch(Exception e){
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}

		/* Load the banner here. */
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			// Starts the rotating banner on both image views under the "live" key; any exception
			// is only logged and the screen carries on without a banner.
			Utility.startBannerShow(bannerWebView,bannerWebView2,"live", this);

		} catch (Exception e) {
			Log.e("Execption in loading in banner list",
					"NO record for bannder...");
		}
		// The dialog stays up until the posted runnable or the catch block below dismisses it.
		GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING+"...", this);
		// create thread for process
		new Thread() {
			public void run() {
				// The request URL is built from the event id and stored in the shared GridHome.url
				// before the request is made.
				GridHome.url = "https://api.eventapp.example/conf/v1/main/livefeeds.php?event_id=" + ConstantData.EVENT_Id+ "&format=json&livefeedformat=new";
				Log.i("url", "" + GridHome.url);
				try {
					// to internet conection
					if (GridHome.ut_obj.checkInternetConection(LiveActivity.this)) {
						GridHome.result = "";
					}
					// Runs on this worker thread because it does network I/O, and it is called
					// whether or not the connectivity check passed.
					GridHome.result = GridHome.ut_obj.postData(GridHome.url,new ArrayList<>(),LiveActivity.this);
					/**
					 * Binding data
					 */
					mHandler.post(new Runnable() {
						public void run() {
							// Parsing runs inside the posted runnable, so both the JSON work and
							// the view changes happen on the main thread.
							LiveDataProcessor liveDataProcessor = new LiveDataProcessor(LiveActivity.this);
							try {
								GridHome.liveTweetDataList = liveDataProcessor.getMainDataListFromJSON(GridHome.result);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// If parsing throws, liveTweetDataList keeps its previous value, so an
							// earlier feed may be shown again.
							if (!GridHome.liveTweetDataList.isEmpty()) {
								liveListView = (ListView) findViewById(R.id.liveList);
								// The adapter wraps the same list object as
								// GridHome.liveTweetDataList, so the positions passed to the click
								// handler match the rows shown.
								LiveListAdapter liveListAdapter = new LiveListAdapter(LiveActivity.this, GridHome.liveTweetDataList);
								liveListView.setAdapter(liveListAdapter);
								liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,View itemView,int position,long id) {
									// get info from list
									String name = GridHome.liveTweetDataList.get(position).getText();
									// The profile URL goes to MapWebActivity as the map URL,
									// together with the row text as name, mapIntractive "n" and an
									// empty MapParamId.
									String mapUrl = GridHome.liveTweetDataList.get(position).getProfile_image_url();
									GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
									if (mapUrl.contains("linkedin")){
										Intent mapIntent = new Intent(LiveActivity.this,MapWebActivity.class);
										mapIntent.putExtra("name", name);
										mapIntent.putExtra("mapUrl", mapUrl);
										mapIntent.putExtra("mapIntractive", "n");
										mapIntent.putExtra("MapParamId","");
										startActivity(mapIntent);
										GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
									}else{
										Intent mapIntent = new Intent(LiveActivity.this,MapWebActivity.class);
										mapIntent.putExtra("name", name);
										mapIntent.putExtra("mapUrl", mapUrl);
										mapIntent.putExtra("mapIntractive", "n");
										mapIntent.putExtra("MapParamId","");
										startActivity(mapIntent);
										GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
									}
							} });
						} else {
							// On an empty result the no-data text replaces the list; only
							// refreshButtonOnLive switches them back.
							noDataTxtId.setVisibility(TextView.VISIBLE);
							liveListView.setVisibility(ListView.GONE);
						}
						// Runs after either branch and closes the dialog opened before the thread
						// started.
						GridHome.ut_obj.callProgressDialogDismiss();
					}});
				} catch (Exception e) {
					e.printStackTrace();
					// If the fetch or the post throws, the dialog still closes and whatever list
					// was bound before stays on screen.
					GridHome.ut_obj.callProgressDialogDismiss();
				}
			}
		}.start();
	}

	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		try{
			// A touch counts as a banner click only while the shared touchOnBanner flag is true,
			// and the flag is cleared afterwards, so one raised flag opens one page.
			if(true==GridHome.touchOnBanner)
			{
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				/* Track report for Banner Click. */
				try{
					Date d =new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(this);
					// Stores an AD_CLICK row with the attendee, ad, event and device ids and the
					// current time in Timestamp string form, for example 2000-01-01 10:05:30.123.
					// Failures are ignored so navigation still happens.
					long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(d.getTime()).toString());
					Log.e("Track Inserted result into db..", ""+res);
				}catch (Exception e) {	
				}
				// Opens SettingClassActivity outside the login flow, pointed at the banner's goto
				// URL.
				Intent bannerGoToIntent = new Intent(this,SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.touchOnBanner = false;


			}
		}catch(Exception e){}

		// Returning true consumes every touch, whether or not it was a banner click.
		return true;
	}

	/**
	 * Loads banner number imgNo into bannerWebView. Constructing it sets bannerIndex and bannerUrl
	 * as a side effect, so onTouch later reports this same banner.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			// Screen width picks the markup. A width of exactly 720 or 540 gets an img sized to
			// the screen height and 340 wide, widths from 481 to 799 get an img as wide as the
			// screen, and any other width loads the image URL directly. For example, 600 takes the
			// second branch, while 720 takes the first because it is tested first.
			if(SplashScreen.width==720|| SplashScreen.width==540){
				String header = "<html><head><title>Example</title>"+ "<meta name=\"viewport\"\"content=\"height="+ SplashScreen.height + ", initial-scale=0.65 \" /></head>";
				String body = "<html><body><center>" + "<img height=\""+SplashScreen.height+"\" + width=\"340\"  " + " src=\""+ bannerUrl + "\"/></center></body></html>";
				bannerWebView.loadData(body, "text/html", null);
			}else if (SplashScreen.width > 480 && SplashScreen.width < 800) {
				String header = "<html><head><title>Example</title>"+ "<meta name=\"viewport\"\"content=\"width="+ SplashScreen.width + ", initial-scale=0.65 \" /></head>";
				String body = header + "<body><center>" + "<img width=\""+SplashScreen.width+"\"" + " src=\""+ bannerUrl + "\" />" + "</center></body></html>";
				bannerWebView.loadData(body, "text/html", null);
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}

	/**
	 * Decides what happens to links followed inside the banner web view.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL containing tel: opens the dialer, one containing .pdf opens a view intent, and
			// any other URL is swapped for the current banner's goto URL. Every case returns true,
			// so the web view never loads the link itself.
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
			}else if(url.indexOf(".pdf") > -1){
				Intent openfile = new Intent(Intent.ACTION_VIEW); openfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			} else {
					// The destination comes from imgNo, not from the URL that was followed.
					String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
					Log.e("Banner url...", bannerGotoUrl);
					Intent bannerGoToIntent = new Intent(LiveActivity.this, SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage", false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					startActivity(bannerGoToIntent);
					GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
				return true;
			}
		
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	/**
	 * Repeats the onCreate fetch on demand and takes its Context from the clicked view. Unlike
	 * onCreate, it skips the request and just closes the dialog when there is no connection.
	 */
	public void refreshButtonOnLive(View v) {
		GridHome.ut_obj.callProgressDialog("Refershing...", v.getContext());
		// create thread for process
		new Thread() {
			public void run() {
				GridHome.url = "https://api.eventapp.example/conf/v1/main/livefeeds.php?event_id="
						+ ConstantData.EVENT_Id
						+ "&format=json&livefeedformat=new";
				Log.i("url", "" + GridHome.url);
				try {
					// to internet conection
					if (GridHome.ut_obj.checkInternetConection(LiveActivity.this)) {
						GridHome.result = "";
						GridHome.result = GridHome.ut_obj.postData(GridHome.url,
								new ArrayList<>(), LiveActivity.this);
						/* Binding data  */
						mHandler.post(new Runnable() {
							public void run() {
								LiveDataProcessor liveDataProcessor = new LiveDataProcessor(LiveActivity.this);
								try {
									GridHome.liveTweetDataList = liveDataProcessor.getMainDataListFromJSON(GridHome.result);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (!GridHome.liveTweetDataList.isEmpty()) {
									// Restores visibility in case an earlier empty result had
									// hidden the list.
									noDataTxtId.setVisibility(TextView.GONE);
									liveListView.setVisibility(ListView.VISIBLE);
									LiveListAdapter liveListAdapter = new LiveListAdapter(LiveActivity.this, GridHome.liveTweetDataList);
									liveListView.setAdapter(liveListAdapter);
									// linking
									liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent,View itemView,int position,long id) {
												// get info from list
												String name = GridHome.liveTweetDataList.get(position).getText();
												String mapUrl = GridHome.liveTweetDataList.get(position).getProfile_image_url();
												GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
												// Here, URLs containing this substring go to an
												// external ACTION_VIEW intent instead of
												// MapWebActivity.
												if (mapUrl.contains("linkedin")) {
													Intent i = new Intent(Intent.ACTION_VIEW);
													i.setData(Uri.parse(mapUrl));
													startActivity(i);
													GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
												} else {
													Intent mapIntent = new Intent(LiveActivity.this,MapWebActivity.class);
													mapIntent.putExtra("name", name);
													mapIntent.putExtra("mapUrl",mapUrl);
													mapIntent.putExtra("mapIntractive", "n");
													mapIntent.putExtra("MapParamId","");
													startActivity(mapIntent);
													GridHome.ut_obj.callShowAnimationInToOut(LiveActivity.this);
												}
											} });
								} else {
									// Hidden here; a later successful refresh shows the list
									// again and hides the no-data text.
									noDataTxtId.setVisibility(TextView.VISIBLE);
									liveListView.setVisibility(ListView.GONE);
								}
								GridHome.ut_obj.callProgressDialogDismiss();
							}});
						} else {
							GridHome.ut_obj.callProgressDialogDismiss();
						}
				} catch (Exception e) {
					e.printStackTrace();
					GridHome.ut_obj.callProgressDialogDismiss();
				}
			}

		}.start();
	}

	/**
	 * Adapter over a fixed TweetData list; each refresh builds a new adapter rather than changing
	 * this one.
	 */
	class LiveListAdapter extends BaseAdapter {
		private List<LiveData.TweetData> dataRow = null;
		private LiveActivity activity = null;

		public LiveListAdapter(LiveActivity activity, List<LiveData.TweetData> dataRow) {
			this.activity = activity;
			this.dataRow = dataRow;
		}

		public int getCount() {
			return dataRow.size();
		}

		public Object getItem(int position) {
			return dataRow.get(position);
		}

		public long getItemId(int position) {
			// Ids come from hashCode, so two equal items get the same id.
			return dataRow.get(position).hashCode();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;

			try {
				// Rows are recycled: a new row is inflated and its views cached in a ViewHolder
				// tag only when convertView is null.
				if (view == null) {
					holder = new ViewHolder();
					LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.live_child, null);
					holder.name = (TextView) view.findViewById(R.id.live_twitter_name);
					holder.imgvw = (ImageView) view.findViewById(R.id.twitter_image);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				LiveData.TweetData data = dataRow.get(position);
				holder.name.setText(data.getText());
				// no image of its own: pick an icon by the source network
				if (data.getImg_url().equals("")) {
					Log.e("url", data.getProfile_image_url());
					// Tests the profile URL against network names in the order shown, and the
					// first match wins. Only the third test lowercases the URL, so the other tests
					// are case sensitive, and a URL matching none of them gets the default live
					// icon.
					if (data.getProfile_image_url().contains("facebook")) {
						holder.imgvw.setImageResource(R.drawable.f);
					} else if (data.getProfile_image_url().contains("twitter")) {
						holder.imgvw.setImageResource(R.drawable.t);
					}
					else if (data.getProfile_image_url().toLowerCase().contains("linkedin")) {
						holder.imgvw.setImageResource(R.drawable.linkedin);
					}else if (data.getProfile_image_url().contains("instagram")) {
						holder.imgvw.setImageResource(R.drawable.instagram);
					}else if (data.getProfile_image_url().contains("youtube")) {
						holder.imgvw.setImageResource(R.drawable.youtube);
					}
					else {
						holder.imgvw.setImageResource(R.drawable.live_default);
					}
				} else {
					// A new ImageLoader is created on every bind, and the view is tagged with the
					// image URL before loading.
					ImageLoader loader = new ImageLoader(activity);
					holder.imgvw.setTag(data.getImg_url());
					loader.DisplayImage(data.getImg_url(), activity,holder.imgvw,null);
				}
			} catch (Exception e) {
				// Any failure while binding is logged and the view is returned as it stands, which
				// is null if inflation itself threw.
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Caches a row's views; getView fills only name and imgvw.
		 */
		public class ViewHolder {
			public TextView name;
			public TextView text;
			public TextView time;
			ImageView imgvw;
		}

	}

	@Override
	public void onBackPressed() {
		// Finishes and plays the same exit animation as the dashboard button.
		super.onBackPressed();
		finish();
		 GridHome.ut_obj.callShowAnimationOutToIn(LiveActivity.this);
	}
}
