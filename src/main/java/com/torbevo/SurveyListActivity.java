/*
 * Shows the survey list. onCreate loads survey JSON from the local database into the shared
 * GridHome.surveyList; if that list comes out empty it reads a file through getSurveyDataFromSd,
 * then binds the list to the ListView or shows the no-data text. Tapping a row looks at the URL's
 * extension and its "v" query parameter to choose VideoActivity, an external ACTION_VIEW, or
 * MapWebActivity. Banner touches depend on the shared GridHome.touchOnBanner flag and the static
 * bannerIndex to log an ad click and open SettingClassActivity. Screen views and ad clicks are
 * both written through ReportDataProcessor.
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
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.SurveysDataProcessor;
import com.torbevo.data.SurveysListAdapter;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

public class SurveyListActivity extends Activity implements View.OnTouchListener {

	/**
	 * Static, so every instance shares it; BannerWebViewTask copies imgNo into it and onTouch uses
	 * it to pick the tapped banner's entry in DetailBannerListElement.
	 */
	static int bannerIndex;
	String bannerUrl;
	WebView bannerWebView;
	Runnable rn;
	/**
	 * Index into DetailBannerListElement that HelloBannerWebViewTask reads directly and
	 * BannerWebViewTask copies into bannerIndex.
	 */
	int imgNo = 0;
	/**
	 * Holds the "v" query parameter of the tapped URL; an empty string sends the click past the
	 * ACTION_VIEW branch to MapWebActivity.
	 */
	String videoId = "";
	/**
	 * Banner entries for the "survey" screen, filled in onCreate; onTouch and
	 * HelloBannerWebViewTask index into it by bannerIndex and imgNo.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_list);
		
		 final TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		 noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		Button eventHome = (Button) findViewById(R.id.logisticseventListBtn);
		
		// The default drawable is set first so it stays in place when the override is null: equals
		// on a null field throws, and the empty catch keeps the default.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try{
			if(!GridHome.app_dashboard_button.equals(null)){
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time", "Changed the dashboard button at run time");
			}
		}catch(Exception e){
			
		}
		eventHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				try{
					// finish() runs before the exit animation call, and both sit in one try, so a
					// failing animation still leaves the activity closed.
					SurveyListActivity.this.finish();
					GridHome.ut_obj.callShowAnimationOutToIn(SurveyListActivity.this);
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}
		});
		
		try{
			// Reads the JSON cached under the "V_SURVEY" key and replaces GridHome.surveyList; if
			// this throws, the list keeps whatever it already held.
			String result=GridHome.ut_obj.getJSONStringFromDB("V_SURVEY", SurveyListActivity.this);
			SurveysDataProcessor sdp = new SurveysDataProcessor(SurveyListActivity.this);
			GridHome.surveyList = sdp.getSurveyListFromJSON(result);

		}catch(Exception e1){
			e1.printStackTrace();
		}

		View view1 = (View) findViewById(R.id.logisticsColorHeaderId);
		try{
			Utility.createGradientDrawable(view1);
		}catch(Exception e1){
			
		}
		
		View mapsMenuInner = (View) findViewById(R.id.mapsMenuInner);

		try {
			if (GridHome.app_background_image != null) {

				mapsMenuInner
						.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...",
					e.toString());
		}
		 // code start for track user activity.
	        Date date = new Date();
			// Records a SURVEY_VIEW event stamped with the current time as a java.sql.Timestamp
			// string (yyyy-mm-dd hh:mm:ss.f...); GridHome.attId fills both of the first two
			// arguments, and the returned row result is only logged.
			ReportDataProcessor rdp = new ReportDataProcessor(SurveyListActivity.this);
			long res=rdp.new ReportDataHelper(SurveyListActivity.this).insertTrackReportIntoDB(GridHome.attId, GridHome.attId,"SURVEY_VIEW", ConstantData.EVENT_Id,
	        		ConstantData.DEVICEID,new Timestamp(date.getTime()).toString());
	        Log.e("Track Inserted result into db..", ""+res);
	       // code end for track user activity.
		
		// loading in banner list
		try {
			DetailBannerListElement.addAll(Utility.bannersFor("survey"));
			// These locals are ImageViews and hide the WebView field of the same name;
			// Utility.startBannerShow drives the "survey" slideshow on the pair.
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView,bannerWebView2,"survey",this); 

		} catch (Exception e) {
			Log.e("Execption in loading in banner list","NO record for bannder..." );
		}
			
		final ListView list = (ListView) findViewById(R.id.logisticsList);
		
		// Uses the database result when it has rows; otherwise tries the file copy, and only if
		// that is also empty hides the list and shows the localised no-data text.
		if(!GridHome.surveyList.isEmpty()){
			SurveysListAdapter surveyListAdapter = new SurveysListAdapter(SurveyListActivity.this,GridHome.surveyList);
			list.setAdapter(surveyListAdapter);
		}else{
			getSurveyDataFromSd();
			if(!GridHome.surveyList.isEmpty()){
				SurveysListAdapter surveyListAdapter = new SurveysListAdapter(SurveyListActivity.this,GridHome.surveyList);
				list.setAdapter(surveyListAdapter);
			}else{
			noDataTxtId.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				SurveyListActivity.this.runOnUiThread(new Runnable() {

					public void run() {
						String type="";
						try{
							if(GridHome.surveyList.get(position).getUrl().substring(GridHome.surveyList.get(position).getUrl().lastIndexOf("."), GridHome.surveyList.get(position).getUrl().length())!=null){
								String file_ext=GridHome.surveyList.get(position).getUrl().substring(GridHome.surveyList.get(position).getUrl().lastIndexOf("."), GridHome.surveyList.get(position).getUrl().length());
								Log.e("Url file_ext:-", file_ext);
								type=file_ext.substring(1, file_ext.length());
								Log.e("Url type:-", type);
								
								Uri uri = Uri.parse(GridHome.surveyList.get(position).getUrl());
								// getQueryParameter returns null when there is no "v" parameter;
								// calling equals on that null throws, and the catch resets videoId
								// to "".
								videoId = uri.getQueryParameter("v");
								try{
									if(videoId.equals(null))
										videoId = "";
								}catch(Exception e){
									videoId = ""; 
									Log.e("null value for V",e.toString() );

								}
									
							}
						}catch(Exception e){
							Log.e("Exception in type:-", e.toString());
						}
																		
						// The checks run in a fixed order: a "3gp" or "mp4" extension wins first,
						// then a non-empty videoId, and everything else opens MapWebActivity with
						// the name and URL trimmed and "mapIntractive" set to "n".
						if (type.equals("3gp")||type.equals("mp4")) {


							Intent VideoActivityIntent = new Intent(SurveyListActivity.this,VideoActivity.class);
							VideoActivityIntent.putExtra("videoUrl",GridHome.surveyList.get(position).getUrl());
							startActivity(VideoActivityIntent);
							GridHome.ut_obj.callShowAnimationInToOut(SurveyListActivity.this);
							
						}else if(!videoId.equals("")){
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(GridHome.surveyList.get(position).getUrl()));
							startActivity(i);
							Log.i("play the utube video..", "Video Playing in utube......");
						}
						else {
							Intent mapIntent = new Intent(SurveyListActivity.this,MapWebActivity.class);
							mapIntent.putExtra("mapName",GridHome.surveyList.get(position).getName().trim());
							mapIntent.putExtra("mapUrl",GridHome.surveyList.get(position).getUrl().trim());
							mapIntent.putExtra("mapIntractive", "n");
							startActivity(mapIntent);
							GridHome.ut_obj.callShowAnimationInToOut(SurveyListActivity.this);
						}

					}	

				});
			}
		});
	}
	/**
	 * Its a touch event on Banner, and others because of class inheritance.
	 * */
	public boolean onTouch(View v, MotionEvent event) {
		try {
			
			// Acts only while GridHome.touchOnBanner is set by other code; otherwise the event is
			// simply consumed.
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				
				String  bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				// tag on tap on banner.
		        Date date = new Date();
				ReportDataProcessor rdp = new ReportDataProcessor(SurveyListActivity.this);
				// Logs an AD_CLICK row keyed by the banner's ad id, using the same timestamp
				// format as the screen-view record.
				long res=rdp.new
						ReportDataHelper(SurveyListActivity.this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(),
		                		"AD_CLICK", ConstantData.EVENT_Id,
		                		ConstantData.DEVICEID,new Timestamp(date.getTime()).toString());
		        Log.e("Track Inserted result into db..", ""+res);
				// start setting class to bannergotourl 
				Intent bannerGoToIntent = new Intent(SurveyListActivity.this,
						SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SurveyListActivity.this);
				// Clearing the flag stops later events of the same gesture (move, up) from
				// launching the banner page again.
				GridHome.touchOnBanner = false;
				
			}
		} catch (Exception e) {
			
		}
		// Returning true consumes every touch on the view this listener is attached to, including
		// when an exception was swallowed above.
		return true;
	}
	/**
	 * Client for the banner WebView. tel: links open the dialer, URLs containing ".pdf" open in an
	 * external viewer, and any other URL opens SettingClassActivity with the goto URL of entry
	 * imgNo. Returning true keeps the WebView from loading any of these URLs itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

			} else if (url.indexOf(".pdf") > -1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}  else {
				
				
				String  bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				
				Intent bannerGoToIntent = new Intent(
										SurveyListActivity.this,
										SettingClassActivity.class);
								bannerGoToIntent.putExtra(
										"loginPage", false);
								bannerGoToIntent.putExtra(
										"bannerGotoUrl",
										bannerGotoUrl);
								
								startActivity(bannerGoToIntent);
								GridHome.ut_obj.callShowAnimationInToOut(SurveyListActivity.this);
								

			}
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

	}
	public class BannerWebViewTask {
		/**
		 * bannerWebView and bannerUrl must already be set before construction, because the
		 * constructor installs the client and loads the banner right away.
		 */
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			
	    	// 720 and 540 are tested first even though both also fall inside the 480–800 range. A
	    	// 600-wide screen gets an image sized to the screen width, while a 480- or 1080-wide
	    	// screen loads bannerUrl directly.
	    	if(SplashScreen.width == 720 || SplashScreen.width == 540 ){
	    		//------------------for 720 and 540 wide screens ---------------//
				String headers = "<html><head><title>Example</title><meta name=\"viewport\"\"" +
						"content=\"height="+SplashScreen.height+", initial-scale=0.65 \" /></head>";
				String data = "<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"340\"   src=\"" + bannerUrl + "\"/></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
	                	}else if(SplashScreen.width >480 & SplashScreen.width < 800){
					//------------------for screens wider than 480 and narrower than 800 ---------------//

				String headers = "<html><head><title>Example</title><meta name=\"viewport\"\"" +
						"content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>";
				String data = headers + "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl + "\" />" + "</center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
			}else{
				//------------------for all other screens ---------------//

				bannerWebView.loadUrl(bannerUrl);

		}
		}
	}
	
	/**
	 * fetches Survey data from SD card and parses the objects and saves to variable
	 */
	public void getSurveyDataFromSd(){
		// Reads "surveys.txt" through Utility.getFromSD and parses it with the same processor used
		// for the database copy; a null parse result becomes an empty list.
		Log.e("SD SURVEY", "Fetching from SD");
		
		SurveysDataProcessor sdp = new SurveysDataProcessor(SurveyListActivity.this);
		String response="";
		try{
			// Resetting first means a failing read leaves an empty list rather than the previous
			// contents, since the catch below does nothing.
			GridHome.surveyList = new ArrayList<>();
			response=Utility.getFromSD(SurveyListActivity.this,"surveys.txt");
			GridHome.surveyList = sdp.getSurveyListFromJSON(response);
			if(GridHome.surveyList==null){
				GridHome.surveyList = new ArrayList<>();
			}
		}catch(Exception e){

		}
	
	}


	// override on back button of device
	@Override
	public void onBackPressed() {
		// Calls finish() again after the default back handling so the shared exit animation runs
		// just as it does for the dashboard button.
		super.onBackPressed();
		try{
			SurveyListActivity.this.finish();
			GridHome.ut_obj.callShowAnimationOutToIn(SurveyListActivity.this);
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

}
