/*
 * Shows the entries of the custom menu named by the "menuName" intent extra as a list, and opens
 * the chosen entry according to its URL. onCreate loads that menu's JSON from the custom database
 * through GridHome.ut_obj, parses it into the shared GridHome.customMenuList sorted by name
 * ignoring case, records a LOGISTICS_LIST_VIEW track report, and starts a banner rotation on the
 * WebView. With exactly one entry it opens that entry at once and finishes, and with none it shows
 * the no-data text. launchLogisticDetail picks a download thread, VideoActivity, a YouTube intent
 * or MapWebActivity from the URL's extension and "v" parameter. Banner touches and banner links
 * use the static bannerIndex to find the banner's goto URL.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.CustomMenuData;
import com.torbevo.data.CustomMenuDataProcessor;
import com.torbevo.data.CustomSimpleAdapter;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class CustomMenuSimpleActivity extends Activity implements View.OnTouchListener  {
	
	/**
	 * YouTube "v" query parameter of the entry being launched, or empty; a non-empty value sends
	 * URLs with no known extension to the YouTube intent.
	 */
	String videoId = "";
	int resultCode;
	WebView bannerWebView;
	/**
	 * Index into DetailBannerListElement of the next banner to show; rn advances it and wraps it
	 * to 0.
	 */
	int imgNo = 0;
	/**
	 * Banner rotation task, reposted on bannerWebView after each run and removed in onDestroy.
	 */
	Runnable rn;
	String bannerUrl;
	/**
	 * Extension of the entry URL without its dot, e.g. "pdf"; empty when the URL yields none,
	 * which routes to the YouTube or web branch.
	 */
	String type = "";
	String map_name = "";
	String map_url = "";
	/**
	 * Local name for downloaded files, e.g. "guide-7" for ".../guide.pdf" with menu id 7.
	 */
	String mFileName = "";
	String menuName = "";
	int mPosition;
	/**
	 * Static, so every instance shares it; holds the index of the banner currently shown, for the
	 * touch and link handlers.
	 */
	static int bannerIndex;
	/**
	 * Banners whose section names this menu or is empty, filled by rn from
	 * GridHome.BannerListElement.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_list);

		//updating NO_DATA_AVAILABLE TextView
		TextView localization = (TextView)findViewById(R.id.noDataTxtId);
		localization.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		
		Button callLogAl = (Button)findViewById(R.id.logisticseventListBtn);
		callLogAl.setBackgroundDrawable(ConstantData.DASHBOARD);
		// Leaves the list and plays the return animation, the same steps as onBackPressed.
		callLogAl.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				try {
					
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(CustomMenuSimpleActivity.this);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		});

		// The same name selects both the database record and the banners shown.
		menuName = getIntent().getStringExtra("menuName");
		
		try {
			String result = GridHome.ut_obj.getJSONStringFromCustomDB(menuName, CustomMenuSimpleActivity.this);
			Log.e("2222222222222222", "resultttttttttttttttt  Logistic"+result);
			Log.i("result","" + result);
			CustomMenuDataProcessor ldp=new CustomMenuDataProcessor(CustomMenuSimpleActivity.this);
			try {
				// If parsing throws, the inner catch skips the assignment, so
				// GridHome.customMenuList keeps its earlier contents; sorting happens only after a
				// successful parse.
				GridHome.customMenuList = ldp.getCustomMenuListFromJSON(result);
				Collections.sort(GridHome.customMenuList, new Comparator<CustomMenuData>() {
			        public int compare(CustomMenuData s1, CustomMenuData s2) {
			            return s1.getName().compareToIgnoreCase(s2.getName());
			        }
			    });
			} catch (Exception e) {
			}
			} catch (Exception e) {
			e.printStackTrace();
		}

		
		TextView logisticsHeader = (TextView) findViewById(R.id.logistics_heading);
		
		View logisticHeaderView = findViewById(R.id.logisticsColorHeaderId);
		try {
			Utility.createGradientDrawable(logisticHeaderView);
		} catch (Exception e) {
		}
		
		View backgroundview = (View) findViewById(R.id.mapsMenuInner);
		try {
			if(GridHome.app_background_image != null){
				backgroundview.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
			
		}
		
		
		Date date_track = new Date();
		ReportDataProcessor rdp=new ReportDataProcessor(CustomMenuSimpleActivity.this);
		// Both id arguments are attId here; the time is stored as java.sql.Timestamp text such as
		// "yyyy-mm-dd hh:mm:ss.f".
		long res = rdp.new ReportDataHelper(CustomMenuSimpleActivity.this).insertTrackReportIntoDB(GridHome.attId,GridHome.attId,"LOGISTICS_LIST_VIEW",ConstantData.EVENT_Id,ConstantData.DEVICEID,new java.sql.Timestamp(date_track.getTime()).toString());
		Log.e("Track Inserted result into db..","" + res);
		
		
		try {
			//Getting web view from layout file
			bannerWebView = (WebView) findViewById(R.id.bannerImageViewId);
			bannerWebView.setOnTouchListener(this);
			// With no banners at all the view is hidden and rn is never scheduled.
			if(GridHome.BannerListElement.isEmpty()){
				bannerWebView.setVisibility(View.GONE);
			}else{
			
				//Runnable object which will be called for adding image
				rn=new Runnable(){
					public void run() {
						//displaying the banner
						for (int i = 0; i < GridHome.BannerListElement.size(); i++) {
							// contains is a substring test, so section "Maps,Docs" matches
							// menuName "Docs"; an empty section matches every menu.
							if(GridHome.BannerListElement.get(i).getSection().contains(menuName) || GridHome.BannerListElement.get(i).getSection().equalsIgnoreCase("")){
								DetailBannerListElement.add(GridHome.BannerListElement.get(i));
							}
						}
						if(DetailBannerListElement != null && !DetailBannerListElement.isEmpty()){
							bannerWebView.setVisibility(View.VISIBLE);
							// bannerUrl must be set before BannerWebViewTask is built, because its
							// constructor loads it.
							bannerUrl = DetailBannerListElement.get(imgNo).getImage_url();
							Log.e("Banner url...",bannerUrl);
							// Construction alone loads the banner and copies imgNo into
							// bannerIndex before imgNo is advanced.
							BannerWebViewTask bwt = new BannerWebViewTask();
							// Cycles through the banners: with three it shows 0, 1, 2, 0.
							imgNo++;
							if (imgNo >= DetailBannerListElement.size()) {
								imgNo = 0;
							}
							// Reposting keeps the rotation going every AD_DISPLAY_TIME until
							// onDestroy removes rn.
							bannerWebView.postDelayed(rn,ConstantData.AD_DISPLAY_TIME);
						}else{
							bannerWebView.setVisibility(View.GONE);
						}
					}
				};
				// The first banner appears only after AD_FIRST_DISPLAY_TIME.
				bannerWebView.postDelayed(rn, ConstantData.AD_FIRST_DISPLAY_TIME);
			}
		} catch (Exception e) {
			Log.e("Execption in loading in banner list", "NO record for bannder...");
		}
		
		
		final ListView list =(ListView) findViewById(R.id.logisticsList);
		
		if(!GridHome.customMenuList.isEmpty()){
			if(GridHome.customMenuList.size() == 1){
				
				CustomMenuData data = GridHome.customMenuList.get(0);
				// A single entry skips the list; finishing means back returns to the screen before
				// this one.
				launchLogisticDetail(data, 0);
				finish();
				
			}else{
				
					//SETTING CURRENT PAGE IN CONSTANT
					ConstantData.currentPage = "Logistics1";
					final CustomSimpleAdapter adapter = new CustomSimpleAdapter(this, GridHome.customMenuList, "Logistic");
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				        public void onItemClick(AdapterView<?> parent, final View view,
				            int position, long id) {
				          
				        	// position indexes the sorted GridHome.customMenuList, the same list
				        	// the adapter received.
				        	CustomMenuData ldata = (CustomMenuData) GridHome.customMenuList.get(position);
				        	launchLogisticDetail(ldata, position);
				        }

				      });
					adapter.notifyDataSetChanged();
			}
		}else{
			TextView txtNoData = (TextView)findViewById(R.id.noDataTxtId);
			txtNoData.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Reads the entry's URL and name from GridHome.customMenuList at position; ldata supplies the
	 * menu id for mFileName and the video extras. type is reset first so an earlier entry's
	 * extension never carries over.
	 */
	private void launchLogisticDetail(CustomMenuData ldata , int position) {
		
		type="";
		mPosition=position;
		
		try
		{
			Uri videoUri = Uri.parse(GridHome.customMenuList.get(position).getUrl());
			if(videoUri != null)
			{
				videoId = videoUri.getQueryParameter("v");
				try
				{
					if(videoId.equals(null))
					{
						videoId = "";	
					}
				}
				catch(Exception e)
				{
					videoId="";
					Log.e("null value for V",e.toString());
				}
			}
		}
		catch(Exception e){}




		try {

			// With no dot in the URL, lastIndexOf returns -1 and substring throws, so the catch
			// leaves type and mFileName empty.
			if(GridHome.customMenuList.get(position).getUrl().substring(GridHome.customMenuList.get(position).getUrl().lastIndexOf("."), GridHome.customMenuList.get(position).getUrl().length()) != null ){
				map_name = GridHome.customMenuList.get(position).getName();
				map_url =  GridHome.customMenuList.get(position).getUrl();

				map_url.substring(map_url.lastIndexOf("=") + 1,map_url.length()).toString();
				mFileName = (map_url.substring(map_url.lastIndexOf("/") + 1,map_url.lastIndexOf("."))) + "-" + ldata.getMenuId();
				
				
				String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());

				Log.e("Url file_ext:-", file_ext);

				// Drops the dot, e.g. ".pdf" to "pdf"; "x.php?v=abc" gives "php?v=abc", which
				// matches no case below. The comparisons are case-sensitive, so "PDF" also falls
				// to the last branch.
				type = file_ext.substring(1, file_ext.length());
				Log.e("Url type:-", type);
				
				
			}
		} catch (Exception e) {

			Log.e("Exception in type:-", e.toString());
			type="";
			mFileName = "";

		}


		int mCode = 1;

		if(type.equals("pdf"))
		{

			// On SDK 8 or lower a PDF opens in MapWebActivity with "mapintractive" set to "n"
			// instead of being downloaded.
			if(Build.VERSION.SDK_INT<=8){

				Intent mapIntent = new Intent(CustomMenuSimpleActivity.this,MapWebActivity.class);
				mapIntent.putExtra("name", GridHome.customMenuList.get(position).getName().trim());
				mapIntent.putExtra("mapUrl", GridHome.customMenuList.get(position).getUrl().trim());
				mapIntent.putExtra("mapintractive","n");
				startActivity(mapIntent);
			}else{

				Utility.downloadFileThread(CustomMenuSimpleActivity.this, GridHome.customMenuList.get(position).getName().trim()
						, GridHome.customMenuList.get(position).getUrl().trim(), type,GridHome.customMenuList.get(position).getMenuId()
						,mFileName, position, mCode);

			}
		}
		else if(type.equals("ppt"))
		{

				Utility.downloadFileThread(CustomMenuSimpleActivity.this, GridHome.customMenuList.get(position).getName().trim()
						, GridHome.customMenuList.get(position).getUrl().trim(), type,GridHome.customMenuList.get(position).getMenuId()
						,mFileName, position, mCode);

		}
		else if(type.equals("3gp") || type.equals("mp4"))
		{
			Intent VideoActivityIntent=new Intent(CustomMenuSimpleActivity.this, VideoActivity.class);
			VideoActivityIntent.putExtra("videoUrl", ldata.getUrl());
			VideoActivityIntent.putExtra("videoName", ldata.getName());
			startActivity(VideoActivityIntent);
			GridHome.ut_obj.callShowAnimationInToOut(CustomMenuSimpleActivity.this);
		}
		else
		{
			if(!videoId.equals(""))
			{
				// The vnd.youtube scheme lets an installed app that handles it play the video by
				// id.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
				intent.putExtra("VIDEO_ID", videoId);
				startActivity(intent);
				Log.i("play the utube video..","Video Playing in utube......");
			}
			else
			{
				// Any other URL opens in MapWebActivity with "mapintractive" set to "y".
				Intent mapIntent = new Intent(CustomMenuSimpleActivity.this,MapWebActivity.class);
				mapIntent.putExtra("name", GridHome.customMenuList.get(position).getName().trim());
				mapIntent.putExtra("mapUrl", GridHome.customMenuList.get(position).getUrl().trim());
				mapIntent.putExtra("mapintractive","y");
				startActivity(mapIntent);
			}
		}

	
		
	}
	
	public class BannerWebViewTask {

		/**
		 * All work happens in the constructor; the screen width chooses the markup. 720 and 540
		 * take the first branch even though they also lie in the 481 to 799 range, other widths
		 * there get an image at screen width, and the rest load the URL directly.
		 */
		public BannerWebViewTask() {
				//Saving the current image to setup it in HelloWebViewClient class
				bannerIndex = imgNo;
				//banner url loading
				bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
				if(SplashScreen.width==720||SplashScreen.width==540){
					String bannerImgHTML="<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height="+ SplashScreen.height+", initial-scale=0.65 \" /></head>";
					bannerImgHTML="<html><body><center><img height=\""+SplashScreen.height+"\" + width=\"340\"   src=\""+ bannerUrl+"\"/></center></body></html>";
					bannerWebView.loadData(bannerImgHTML, "text/html", null);
				}else  if(SplashScreen.width>480 & SplashScreen.width<800){ 
					String bannerImgHTML="<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width="+ SplashScreen.width+", initial-scale=0.65 \" /></head>";
					bannerImgHTML=bannerImgHTML+"<body><center><img width=\""+SplashScreen.width+"\" src=\""+ bannerUrl +"\" /></center></body></html>";
					bannerWebView.loadData(bannerImgHTML, "text/html", null);
				}else{
					//Loading webview
					bannerWebView.loadUrl(bannerUrl);
				}
		}
	}

	/**
	 * Returning true for every link keeps the banner WebView from navigating itself; each link is
	 * handed to another activity instead.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {
	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//Override url if it is contain keyword "tel"
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}else {
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...",bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(CustomMenuSimpleActivity.this, SettingClassActivity.class);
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

	/**
	 * Acts only while GridHome.touchOnBanner is set and clears it after launching, so one flagged
	 * touch opens one page. It returns true for every event, consuming it before the WebView
	 * handles it.
	 */
	public boolean onTouch(View v, MotionEvent e) {
		try {
			if(GridHome.touchOnBanner){
				Log.e("touch on web view...","touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...",bannerGotoUrl);
				//Insert into data base for track
				Date date_track;
				date_track = new Date();
				ReportDataProcessor rdp=new ReportDataProcessor(CustomMenuSimpleActivity.this);
				// Logged as AD_CLICK with the banner's ad id as the second id.
				long res = rdp.new ReportDataHelper(CustomMenuSimpleActivity.this).insertTrackReportIntoDB(GridHome.attId,
						DetailBannerListElement.get(bannerIndex).getAd_id(),
						"AD_CLICK",ConstantData.EVENT_Id,ConstantData.DEVICEID,new java.sql.Timestamp(date_track.getTime()).toString());

				Log.e("Track Inserted result into db..","" + res);
				//Go to url

				Intent bannerGoToIntent = new Intent(CustomMenuSimpleActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(CustomMenuSimpleActivity.this);
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e2) {
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		
		try {
			
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(CustomMenuSimpleActivity.this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	};

	@Override
	protected void onDestroy() {
		// Stops the banner rotation so no delayed run touches the view after destruction.
		if (bannerWebView != null && rn != null) {
			bannerWebView.removeCallbacks(rn);
		}
		super.onDestroy();
	}
}
