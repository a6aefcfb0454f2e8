/*
 * Shows the schedule's session tracks as a list and opens the session list for the tapped track.
 * onCreate sets up the header, home button and banners, then starts a background thread. When
 * GridHome.scheduleList is empty, that thread reads the session JSON from the "sessions.txt"
 * store, or from shared preferences if that fails. It posts a Runnable to the main-thread handler,
 * which sorts sessions, fills the static ScheduleListActivity.sessionTrackListElement with track
 * names and binds TrackListAdapter. A tapped row's position goes to ScheduleListActivity, and
 * banner links open SettingClassActivity with the banner's target URL.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScheduleTracksListActivity extends Activity implements View.OnTouchListener {
	public ListView trackListView;
	public static Bitmap bitmap;
	int imgNo = 0;
	WebView bannerWebView;
	/**
	 * Static flag, set true only when the first event's show_myschedule_button value is "y".
	 */
	static public boolean isSchedule = false;
	String bannerUrl;
	/**
	 * Index into DetailBannerListElement of the banner last loaded by BannerWebViewTask; onTouch
	 * reads it to find the target URL.
	 */
	static int bannerIndex;
	public Handler handler = new Handler();
	Runnable rn ;
	TextView noDataTxtId ;
	TrackListAdapter tracklistadpter = null;
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.track_list_layout);
		
		// Cleared so that, when scheduleList is already filled, the thread sees an empty result
		// and keeps the existing list instead of re-parsing an old string.
		GridHome.result = "";
		noDataTxtId = (TextView)findViewById(R.id.noDataTxtId);
		trackListView = (ListView)findViewById(R.id.trackList);
		GridHome.ut_obj.sendReports(this, "SCHEDULE_TRACK_VIEW");
		View tracksMenuInner = this.findViewById(R.id.scheduleLayoutId);
		
		try {
		if(GridHome.app_background_image != null)
			tracksMenuInner.setBackgroundDrawable(GridHome.app_background_image);

		}catch(Exception e){}
		
		
		Button eventHome = (Button)findViewById(R.id.scheduleEventListBtn);
		// The default dashboard drawable is set first, and replaced below only when an
		// app-specific button image exists.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		
		try {
		if(GridHome.app_dashboard_button != null)
			eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);

		}catch(Exception e){}
		
		
		
		eventHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScheduleTracksListActivity.this.finish();
					GridHome.ut_obj.callShowAnimationOutToIn(ScheduleTracksListActivity.this);
				}
			});
		
		View  scheduleTrackHeaderId = this.findViewById(R.id.scheduleColorHeaderId);
	    try{
	    	Utility.createGradientDrawable(scheduleTrackHeaderId);
	    }catch(Exception e){}
	    
	    try{
	    ImageView banner1 =(ImageView)this.findViewById(R.id.bannerImageViewId);
	    ImageView banner2 =(ImageView)this.findViewById(R.id.bannerImageViewId2);
	    	Utility.startBannerShow(banner1, banner2,"schedule",this);
	    }catch(Exception e){}
		
	    
	    // File reading and JSON parsing run off the main thread; every view change is posted back
	    // through handler.
	    new Thread(){
	    	@Override
			public void run() {
				try {
					// Sessions are reloaded only when none are cached; an empty file result falls
					// back to "sessionResult" in the "SESSION" preferences.
					if(GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
		                GridHome.result = Utility.getFromSD(ScheduleTracksListActivity.this,"sessions.txt");
		                if(GridHome.result.equals("")) {
		                	SharedPreferences sharedPreferences = getSharedPreferences("SESSION", 0);
					        GridHome.result = sharedPreferences.getString("sessionResult","");
		                }
					}
	            } catch(Exception exp){
	            	// If reading the file threw, the preferences copy is tried instead. If that
	            	// also throws, the thread returns without posting, so no adapter is bound.
	            	try{
			            	SharedPreferences sharedPreferences = getSharedPreferences("SESSION", 0);
			                GridHome.result = sharedPreferences.getString("sessionResult","");
	            	}catch(Exception e){
	            		e.printStackTrace();
	            		return;
	            	}
	            }
				
				try {
					// A blank result leaves GridHome.scheduleList as it was, so cached sessions
					// are reused.
					if(GridHome.result!=null && !GridHome.result.equals("")){
		            	 scheduleDataProcesser schdp= new scheduleDataProcesser(ScheduleTracksListActivity.this);
		            	 GridHome.scheduleList =  schdp.getScheduleListFromJSON(GridHome.result);
					}
	            	handler.post(new Runnable() {
						
						@Override
						public void run() {
							if(!GridHome.scheduleList.isEmpty()){
							Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>() {
							    public int compare(ScheduleData object1, ScheduleData object2) {
							       // Start times are compared as strings, so the order is lexical.
							       return object1.getStart_time().compareTo(object2.getStart_time());
							    }
							};

							Collections.sort(GridHome.scheduleList, scheduleNameSort);
							// collect the distinct session tracks (case-insensitive)
							try {
								// Builds the distinct track names, case-insensitively, keeping the
								// first spelling seen. For tracks "Design", "design", "Dev" the
								// list becomes ["Design", "Dev"]. A blank track sets
								// isTrackPresent false, but any later non-blank track sets it back
								// to true.
								ScheduleListActivity.sessionTrackListElement.clear();
								for(int i=0 ;i<GridHome.scheduleList.size();i++){
									
									if(GridHome.scheduleList.get(i).getTrack().equals("")){
										GridHome.isTrackPresent = false;
									}else{
									if(i!=0){
										
										boolean isrunning = false;
										
										for(int j=0;j<ScheduleListActivity.sessionTrackListElement.size();j++){
									        if(ScheduleListActivity.sessionTrackListElement.get(j).equalsIgnoreCase(GridHome.scheduleList.get(i).getTrack())){
									        	isrunning = true;
									        	break;
									        }
									      }
										if(!isrunning)
											ScheduleListActivity.sessionTrackListElement.add(GridHome.scheduleList.get(i).getTrack());
									}
									else
										ScheduleListActivity.sessionTrackListElement.add(GridHome.scheduleList.get(i).getTrack());
									
									GridHome.isTrackPresent = true;
								}
								}
							}catch(Exception e){}
							// Only the first event's setting decides isSchedule.
							if(GridHome.eventList.get(0).getShow_myschedule_button().equals("y")){
						    	isSchedule = true;
						    }
						    else{
						    	isSchedule = false;
						    }
							
							scheduleDataProcesser schdp= new scheduleDataProcesser(ScheduleTracksListActivity.this);
							// The track metadata file is read on the main thread. If parsing
							// throws, GridHome.trackList keeps its previous value.
							String trackResult = Utility.getFromSD(ScheduleTracksListActivity.this, "tracks.txt");
	            			try {
								GridHome.trackList=  schdp.getTrackListFromJSON(trackResult);
							} catch (Exception e) {
							}			            			
	            			
							// When track metadata exists, it decides the rows and replaces the
							// names collected from sessions.
							if(GridHome.trackList!=null && GridHome.trackList.size()>0){
								// Ends true if any track's order is not "0", because the loop
								// breaks on the first such track.
								boolean isOrderPresent = false;
								for(int i=0;i<GridHome.trackList.size();i++){
				        			if(!GridHome.trackList.get(i).getOrder().equals("0")){
				        				isOrderPresent = true;
				        				break;
				        			}else
				        				isOrderPresent = false;
								}
								
								Comparator<ScheduleData> tracklistsortWithOrderNo = new Comparator<ScheduleData>() {
									public int compare(ScheduleData object1, ScheduleData object2) { 
												// Ascending numeric order. For orders "2", "0", "1"
												// the tracks come out as 0, 1, 2.
												return Integer.parseInt(object1.getOrder())- Integer.parseInt(object2.getOrder());
											}
										};
								Comparator<ScheduleData> tracklistsortAlphabetically = new Comparator<ScheduleData>() {
									 public int compare(ScheduleData object1, ScheduleData object2) { 
										    // Sorts by name, ignoring case, while the rows show
										    // each entry's getTrack value.
										    return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
										  }
										};
								 
								if(isOrderPresent){
									Collections.sort(GridHome.trackList, tracklistsortWithOrderNo);
			        			}else{
			        				Collections.sort(GridHome.trackList, tracklistsortAlphabetically);
			        			}
								List<String> tempList = new ArrayList<String>();
					        	for(int i=0;i<GridHome.trackList.size();i++){
					        		tempList.add(GridHome.trackList.get(i).getTrack());
					        	}
					        	
					        	// The "show all" entry takes position 0, so tracks start at
					        	// position 1. Tracks A and B give ["show all", A, B].
					        	tempList.add(0, LocalisationDataProcessor.SHOW_ALL_SESSIONS);
					        	// The shared static list is replaced so it holds exactly the rows
					        	// the adapter shows, in the same order.
					        	ScheduleListActivity.sessionTrackListElement.clear();
					        	ScheduleListActivity.sessionTrackListElement.addAll(tempList);
					        	tracklistadpter = new TrackListAdapter(ScheduleTracksListActivity.this, tempList);
							}else{
								// Without track metadata, the names collected from sessions are
								// sorted ignoring case and prefixed with "show all". The adapter
								// wraps the shared list itself.
								Comparator<String> tracklistsortAlphabetically = new Comparator<String>() {
									 public int compare(String str1, String str2) { 
									    return str1.toLowerCase().compareTo(str2.toLowerCase());
									  }
									};
								Collections.sort(ScheduleListActivity.sessionTrackListElement, tracklistsortAlphabetically);
								ScheduleListActivity.sessionTrackListElement.add(0, LocalisationDataProcessor.SHOW_ALL_SESSIONS);
								tracklistadpter = new TrackListAdapter(ScheduleTracksListActivity.this, ScheduleListActivity.sessionTrackListElement);
								 
							}
							trackListView.setAdapter(tracklistadpter);
							
							
							}else{ 
								noDataTxtId.setVisibility(View.VISIBLE);
								trackListView.setVisibility(View.GONE);
							}
						}
					});

	            } catch(Exception exp){
	                exp.printStackTrace();
	            }
			}
	    }.start();
	    
	    
	    
	       
		// Registered before the background thread binds the adapter. Position 0 is the "show all"
		// row, and the raw position is passed as the "position" extra.
		trackListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,	long arg3) {
				Intent intent = new Intent(ScheduleTracksListActivity.this, ScheduleListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(ScheduleTracksListActivity.this);
			}
		});
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		try{
			this.finish();
			GridHome.ut_obj.callShowAnimationOutToIn(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try{
		// Acts only while GridHome.touchOnBanner is set, and clears it after starting the page.
		// SettingClassActivity sets it true again when closed. The touch is always reported as
		// consumed.
		if (GridHome.touchOnBanner == true) {
			Log.e("touch on web view...", "touch on web view...");
			String bannerGotoUrl = this.DetailBannerListElement.get(bannerIndex).getGoto_url();
			Log.e("Banner url...", bannerGotoUrl);
			try{
				GridHome.ut_obj.sendReports(this, "AD_CLICK");
			}catch(Exception e){}
			Intent bannerGoToIntent = new Intent(ScheduleTracksListActivity.this, SettingClassActivity.class);
			bannerGoToIntent.putExtra("loginPage", false);
			bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
			startActivity(bannerGoToIntent);
			GridHome.touchOnBanner = false;
		}
		}catch(Exception e){}

		return true;
	}
	
	/**
	 * The constructor does all the work: it loads banner imgNo into bannerWebView, laid out by
	 * SplashScreen.width. Widths 720 or 540 get an image as tall as the screen. Other widths from
	 * 481 to 799 get an image as wide as the screen, so 600 takes that branch. Any other width
	 * loads the image URL directly.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {

			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());

			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String data = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"height="+ SplashScreen.height+ ", initial-scale=0.65 \" /></head>";
				// This reassignment drops the head built above, so only the body markup is loaded.
				data = "<html><body><center><img height=\""+ SplashScreen.height+ "\" "+ "+ width=\"340\" "+ "  src=\""+ TextUtils.htmlEncode(bannerUrl) + "\"/></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
			} else if (SplashScreen.width > 480 && SplashScreen.width < 800) {

				String data = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"width="
						+ SplashScreen.width
						+ ", initial-scale=0.65 \" /></head>";
				data = data
						+ "<body><center><img width=\""
						+ SplashScreen.width
						+ "\" src=\""
						+ TextUtils.htmlEncode(bannerUrl)
						+ "\" /></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
				
			} else {
				bannerWebView.loadUrl(bannerUrl);

			}
		}
	}
	
	/**
	 * Converts a "yyyy-MM-dd HH:mm:ss" string to "dd-MMM-yyyy", with the month abbreviated in the
	 * default locale. Returns "" when parsing fails.
	 */
	protected String servertoClientString(String simpleDate){
		String clientString = "";
		try {
			
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat clientFormat = new SimpleDateFormat("dd-MMM-yyyy");
			Date serverDate = serverFormat.parse(simpleDate);
			clientString  = clientFormat.format(serverDate);
			
		} catch (Exception e) {
			Log.e("Error_MSG1",e.toString());
		}
		return clientString;	
	}


	/**
	 * Renders each track name with a colour swatch taken from the track metadata entry whose track
	 * matches, ignoring case.
	 */
	class TrackListAdapter extends BaseAdapter{

		/** The activity. */
		private Activity activity;

		/** The inflater. */
		private LayoutInflater inflater = null;

		/** The image loader. */
		public ImageLoader imageLoader;
		List<String> list;
		
		public TrackListAdapter(Activity a,List<String> alist){
			activity = a;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = alist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.child_layout, null);

			TextView txt_name = (TextView) view.findViewById(R.id.txt_spon_nm);
			txt_name.setTypeface(ConstantData.typeface, 0);
			txt_name.setText(list.get(position));
			
			TextView session_track = (TextView) view.findViewById(R.id.session_track);
			session_track.setText(LocalisationDataProcessor.TRACKS);
			
			View trackLayoutId = view.findViewById(R.id.trackLayoutId);
			ImageView pinId = (ImageView) view.findViewById(R.id.pinId);
			pinId.setVisibility(View.GONE);
			
			ImageView color_image = (ImageView) view.findViewById(R.id.color_image);
			color_image.setVisibility(View.VISIBLE);
			int i=0;
			// Linear search, where the first match wins. A blank colour leaves the swatch's
			// default background, and the "show all" row normally finds no match.
			while(i<GridHome.trackList.size()){
				ScheduleData sc = (ScheduleData) GridHome.trackList.get(i);
				if(list.get(position).equalsIgnoreCase(sc.getTrack())){
					if(!sc.getColor().trim().equals("")){
					color_image.setBackgroundColor(Color.parseColor(sc.getColor()));}
					break;
				}
				i++;
			}
			// The "tracks" header strip appears only on position 1, the first real track after
			// "show all". It uses event_color with 10 pixels of vertical padding when that colour
			// is set.
			if(position == 1){
				trackLayoutId.setVisibility(View.VISIBLE);
				if(!GridHome.event_color.equals("")){
				trackLayoutId.setBackgroundColor(Color.parseColor(GridHome.event_color));
				trackLayoutId.setPadding(0, 10, 0, 10);
				}
			}else{
				trackLayoutId.setVisibility(View.GONE);
			}
			
			return view;
		}

		/**
		 * The Class ViewHolder.
		 */
		public class ViewHolder{
			public TextView booth_txt;
			public ImageView image;
			public TextView text;
		}
	}
	
	/**
	 * Routes links clicked inside the banner web view. "tel:" anywhere in the URL opens the
	 * dialer, and ".pdf" opens an external viewer. Any other link opens banner imgNo's goto URL in
	 * SettingClassActivity. Returning true keeps the banner view from navigating itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent htmlIntent = new Intent(Intent.ACTION_VIEW)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {

				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(ScheduleTracksListActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(ScheduleTracksListActivity.this);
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
}
