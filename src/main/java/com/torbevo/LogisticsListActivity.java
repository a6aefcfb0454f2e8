/*
 * Shows the logistics resources kept in the shared GridHome.logisticsList, which is parsed from
 * the JSON file logistics.txt on storage, and opens whichever entry is tapped. onCreate styles the
 * screen, loads the list, records a view in the track report database, starts a banner show picked
 * by ConstantData.LOGISTIC_TYPE and binds the list to a LogisticsListAdapter. The item click
 * handler works out a file type and a video id from the entry URL, then routes it to a download,
 * MapWebActivity, VideoActivity or a video intent. Banner taps reach onTouch through
 * GridHome.touchOnBanner, while BannerWebViewTask and its WebViewClient render and handle a banner
 * in a WebView.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.LogisticsData;
import com.torbevo.data.LogisticsDataProcessor;
import com.torbevo.data.LogisticsListAdapter;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class LogisticsListActivity extends Activity implements View.OnTouchListener{

	/**
	 * Static so the index chosen in BannerWebViewTask is the one onTouch later reads from
	 * DetailBannerListElement.
	 */
	static int bannerIndex;
	String bannerUrl;
	WebView bannerWebView;
	Runnable rn;
	/**
	 * mPosition holds the last tapped row index, set in the item click handler.
	 */
	int mPosition,resultCode;
	int imgNo=0;
	/**
	 * Fields rather than locals, so each keeps its value from the previous tap until the click
	 * handler overwrites it.
	 */
	String videoId="",type="",map_name="",map_url="",mFileName="";
	ArrayList<BannerData> DetailBannerListElement=new ArrayList<BannerData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_list);
		TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		Button eventHome=(Button)findViewById(R.id.logisticseventListBtn);
		// The default drawable is set first because a null GridHome.app_dashboard_button makes the
		// equals call below throw, and the empty catch then leaves this default in place.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		
		try{
			if(!GridHome.app_dashboard_button.equals(null)){
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time","Changed the dashboard button at run time");
			}
		}catch (Exception e) {}
		
		eventHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// finish comes before the exit animation so the transition plays as this
					// screen closes; onBackPressed does the same.
					finish(); //Go back to home page 
					GridHome.ut_obj.callShowAnimationOutToIn(LogisticsListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		try {
			String fileName = "logistics.txt";
			String jsonString = Utility.getFromSD(this, fileName);
			LogisticsDataProcessor ldp = new LogisticsDataProcessor(this);
			try {
				// A parse failure is swallowed here, leaving the previous list; the isEmpty check
				// below then decides whether to reload.
				GridHome.logisticsList = ldp.getLogisticsListFromJSON(jsonString);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView view1 = (TextView) findViewById(R.id.logistics_heading);
		View logisticsHeaderId = (View) findViewById(R.id.logisticsColorHeaderId);
		
		try {
			Utility.createGradientDrawable(logisticsHeaderId);
		} catch (Exception e) {
		}
		
		View mapsMenuInner = (View) findViewById(R.id.mapsMenuInner);
		try {
			if(GridHome.app_background_image!=null){
				mapsMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
		}
		
		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		// Records one LOGISTICS_LIST_VIEW row per screen creation, stamped with the current time
		// as a Timestamp string; the returned row result is only logged.
		long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, GridHome.attId, "LOGISTICS_LIST_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, "" + new Timestamp(date.getTime()));
		Log.e("Track Inserted result into db..","" + res);

		//for Banner Images
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			// Each logistics type has its own banner key, so an unmatched type starts no banner
			// show.
			if(ConstantData.LOGISTIC_TYPE==ConstantData.LOGISTICS)
			Utility.startBannerShow(bannerWebView,bannerWebView2,"logistics",this);
			else if(ConstantData.LOGISTIC_TYPE==ConstantData.LOGISTICS_2)
			Utility.startBannerShow(bannerWebView,bannerWebView2,"logistics2",this);
			else if(ConstantData.LOGISTIC_TYPE==ConstantData.LOGISTICS_3)
			Utility.startBannerShow(bannerWebView,bannerWebView2,"logistics3",this);
		} catch (Exception e2) {
			Log.e("Execption in loading in banner list","NO record for bannder...");
		}
		
		ListView list = (ListView) findViewById(R.id.logisticsList);
		// When the first load gave an empty list, the file is read once more through
		// getLogisticsDataFromSd; if it is still empty, the no-data text replaces the list.
		if(!GridHome.logisticsList.isEmpty()){
			LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(this, GridHome.logisticsList, "Logistics Resources");
			list.setAdapter(logisticsListAdapter);
		}else{
			getLogisticsDataFromSd();
			if(!GridHome.logisticsList.isEmpty()){
				LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(this, GridHome.logisticsList, "Logistics Resources");
				list.setAdapter(logisticsListAdapter);
			}else{
				noDataTxtId.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
			}
		}
		
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes GridHome.logisticsList directly, so the adapter must hold that same
				// list in the same order.
				LogisticsData ldata = GridHome.logisticsList.get(arg2);
				String type = "";
				mPosition = arg2;
				try{
					Uri uri = Uri.parse(GridHome.logisticsList.get(arg2).getUrl());
					// getQueryParameter returns null when the URL has no v parameter; the equals
					// call then throws and the catch is what sets videoId to empty.
					videoId=uri.getQueryParameter("v");
					try{
						if(videoId.equals(null))
							videoId="";
					}catch (Exception e) {
						videoId="";
						Log.e("null value for V",e.toString());
					}
				}catch (Exception e) {}
				try {
					if (GridHome.logisticsList.get(arg2).getUrl().substring(GridHome.logisticsList.get(arg2).getUrl().lastIndexOf("."),GridHome.logisticsList.get(arg2).getUrl().length()) != null) {
						map_name = GridHome.logisticsList.get(arg2).getName();// get map name from GridHome
						map_url = GridHome.logisticsList.get(arg2).getUrl();// get map url from GridHome
						@SuppressWarnings("unused")
						String timeStamp = map_url.substring(map_url.lastIndexOf("=") + 1,map_url.length()).toString();
						mFileName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-" + ldata.getLogistics_id();
						String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
						type = file_ext.substring(1, file_ext.length());
					}
				} catch (Exception e) {}
				
				if (type.equals("pdf")) {
					// On SDK level 8 or lower a PDF is opened by URL in MapWebActivity; newer
					// levels download it through the shared Utility with request code 1.
					if (android.os.Build.VERSION.SDK_INT <= 8) {
						Intent mapIntent = new Intent(LogisticsListActivity.this, MapWebActivity.class);
						mapIntent.putExtra("name", GridHome.logisticsList.get(arg2).getName().trim());
						mapIntent.putExtra("mapUrl", GridHome.logisticsList.get(arg2).getUrl().trim());
						mapIntent.putExtra("mapintractive", "n");
						startActivity(mapIntent);
						GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
					} else {
						int mCode = 1;
						Utility ut_obj = GridHome.ut_obj;
						ut_obj.downloadFileThread(LogisticsListActivity.this, GridHome.logisticsList.get(arg2).getName().trim(), GridHome.logisticsList.get(arg2).getUrl().trim(), type,GridHome.logisticsList.get(arg2).getLogistics_id(), mFileName, arg2, mCode);
					}

			
				}else if (type.equals("ppt")){
					// PPT uses the same split as PDF, but with level 9 as the limit.
					if (android.os.Build.VERSION.SDK_INT <= 9) {
						Intent mapIntent = new Intent(LogisticsListActivity.this,MapWebActivity.class);
						mapIntent.putExtra("name", GridHome.logisticsList.get(arg2).getName().trim());
						mapIntent.putExtra("mapUrl", GridHome.logisticsList.get(arg2).getUrl().trim());
						mapIntent.putExtra("mapintractive", "n");
						startActivity(mapIntent);
						GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
					} else {
							int mCode = 1;
							Utility ut_obj = GridHome.ut_obj;
							ut_obj.downloadFileThread(LogisticsListActivity.this,GridHome.logisticsList.get(arg2).getName().trim(),GridHome.logisticsList.get(arg2).getUrl().trim(),type,GridHome.logisticsList.get(arg2).getLogistics_id(), mFileName, arg2, mCode);
						}
					}
			
				// This continues the pdf and ppt chain, so the else part below runs only for other
				// types; with an empty video id it opens MapWebActivity.
				else if(type.equals("3gp")||type.equals("mp4")){
					Intent VideoActivityIntent = new Intent(LogisticsListActivity.this,VideoActivity.class);
					VideoActivityIntent.putExtra("videoUrl",GridHome.logisticsList.get(arg2).getUrl());
					VideoActivityIntent.putExtra("videoName", GridHome.logisticsList.get(arg2).getName());
					startActivity(VideoActivityIntent);
					GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
				}else{
					// A non-empty video id from the v parameter opens a vnd.youtube intent;
					// otherwise the page opens in MapWebActivity with the extras mapName,
					// mapIntractive and fromLog.
					if(!videoId.equals("")){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("vnd.youtube:"+videoId));
						intent.putExtra("VIDEO_ID", videoId);
						startActivity(intent);
						GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
						Log.i("play the utube video..","Video Playing in utube......");
					}else{
					Intent mapIntent = new Intent(LogisticsListActivity.this,	MapWebActivity.class);
					mapIntent.putExtra("mapName", GridHome.logisticsList.get(arg2).getName().trim());
					mapIntent.putExtra("mapUrl", GridHome.logisticsList.get(arg2).getUrl().trim());
					mapIntent.putExtra("mapIntractive", "n");
					mapIntent.putExtra("fromLog", "y");
					startActivity(mapIntent);
					GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
					}	
				}
			
			}
		});
	}

	/****
	 * Update logistics data From SD Card
	 ***/
	public void getLogisticsDataFromSd() {
		// Clears the shared list before reading, so a failure while reading the file leaves an
		// empty list rather than old entries. A null result from the parser is also replaced with
		// an empty list, so callers can safely call isEmpty.
		Log.e("SD LOGISTICS","Fetching from SD");
		LogisticsDataProcessor sdp = new LogisticsDataProcessor(this);
		try {
			GridHome.logisticsList = new ArrayList<LogisticsData>();
			String fileName = "logistics.txt";
			String jsonString = Utility.getFromSD(this, fileName);
			GridHome.logisticsList = sdp.getLogisticsListFromJSON(jsonString);
			if (GridHome.logisticsList == null) {
				GridHome.logisticsList = new ArrayList<LogisticsData>();
			}
		} catch (Exception e1) {
		}

	}

	
	public boolean onTouch(View v, MotionEvent event) {

		/************** Webview for banner **************/
		try {
			// Acts only while the banner-touch flag is set; clearing it at the end stops one tap
			// from opening the page twice. Any exception, such as a bannerIndex outside the list,
			// skips the rest, including the reset.
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...","touch on web view..." );
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...",bannerGotoUrl);
				
				Date date = new Date();
				ReportDataProcessor rdp = new ReportDataProcessor(this);
				// The AD_CLICK row stores the banner's ad id where the view report stores the
				// attendee id.
				long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(),"AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, "" + new Timestamp(date.getTime()));
				Log.e("Track Inserted result into db..", "" + res);
				
				Intent bannerGoToIntent = new Intent(LogisticsListActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(LogisticsListActivity.this);
				GridHome.touchOnBanner=false;
			}
		} catch (Exception e) {
		}
	
		// Always returns true, so every touch is consumed whether or not a banner was opened.
		return true;

	}
	
	/**
	 * Returning true for every URL keeps the WebView from loading any link itself: tel links open
	 * the dialer, links containing .pdf go to an ACTION_VIEW intent, and all others open the goto
	 * URL of banner imgNo in SettingClassActivity.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent newIntent = new Intent(Intent.ACTION_VIEW);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				
				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...",bannerGotoUrl);
				
				Intent bannerGoToIntent = new Intent(LogisticsListActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
			}

			return true;

		}

		@Override
		public void onLoadResource(WebView view, String url) {
		};

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	/**
	 * bannerWebView and bannerUrl must be set before construction, because the constructor loads
	 * the banner at once. A width of 720 or 540 gives an image sized to the screen height and 340
	 * wide. Other widths between 480 and 800 exclusive size the image to the screen width, e.g.
	 * 600 gives width 600. Any other width loads bannerUrl directly. Because 720 is tested first,
	 * it takes the first branch even though it also lies in that range.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String data = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";

				data = "<html><body><center><img height=\""
						+ SplashScreen.height + "\" + width=\"340\"   src=\""
						+ bannerUrl + "\"/></center></body></html>";

				// Display the image and center it
				bannerWebView.loadData(data, "text/html", null);
			} else if ((SplashScreen.width > 480)
					& (SplashScreen.width < 800)) {
				String data = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width="
						+ SplashScreen.width
						+ ", initial-scale=0.65 \" /></head>";

				data += "<body><center><img width=\"" + SplashScreen.width
						+ "\" src=\"" + bannerUrl
						+ "\" /></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);

			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			finish(); //Go back to home page 
			GridHome.ut_obj.callShowAnimationOutToIn(LogisticsListActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
