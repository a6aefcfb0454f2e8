/*
 * Builds the event home screen from the shared GridHome.eventList. Entry 0 supplies the logo,
 * colours, map and venue, and the entry at GridHome.index supplies the name, dates, address and
 * links. onCreate does all the setup in one pass: logo and map images, banner rotation through
 * Utility, date, venue, address, an HTML description and a sponsor list grouped by type. Each
 * section catches its own failures or hides its views when its data is empty, so one bad value
 * does not stop the rest. Buttons and list rows start other activities and then run the
 * GridHome.ut_obj transition animation, and banner touches are handled by onTouch and the web view
 * client, which read the banner list by bannerIndex or imgNo.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LargeImageLoader;
import com.torbevo.data.ImageLoaderFull;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.ReportDataProcessor.ReportDataHelper;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SponsorDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnTouchListener so onTouch can record a banner click and open the banner's target
 * page.
 */
public class HomeActivity extends Activity implements OnTouchListener {
	public static Bitmap bitmap;
	WebView bannerWebView;
	ImageView mapView;
	public File dir;
	/**
	 * Maps each sponsor type name to the sponsors of that type; onCreate replaces it only when the
	 * parsed sponsor list is non-empty.
	 */
	HashMap<String, ArrayList<SponsorData>> sponsormap = new HashMap<String, ArrayList<SponsorData>>();
	/**
	 * Sorted sponsor type keys; stays null when sponsor data could not be read or was empty, which
	 * is what the flattening loop in onCreate checks.
	 */
	Object[] sponsor_type;

	String bannerUrl;
	/**
	 * Index into DetailBannerListElement read by BannerWebViewTask and by the web view client;
	 * starts at 0.
	 */
	int imgNo = 0;
	Handler handler = new Handler();
	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December, so index 2
	 * yields "MAR".
	 */
	String months[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
	Runnable rn;
	/**
	 * Static, so it is shared by every instance; BannerWebViewTask sets it from imgNo and onTouch
	 * reads it.
	 */
	static int bannerIndex;

	ArrayList<HashMap<String, ArrayList<SponsorData>>> sponsorMainList = new ArrayList<HashMap<String, ArrayList<SponsorData>>>();
	/**
	 * Banner entries read by index in onTouch, BannerWebViewTask and the web view client.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	
		
	    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	
		RelativeLayout eventDateBg =(RelativeLayout) findViewById(R.id.evnetHomeDateBgId);
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// anything else; nothing here catches it.
		eventDateBg.setBackgroundColor(Color.parseColor(GridHome.eventList.get(0).getEvent_color()));
		
		Button eventHome = (Button) findViewById(R.id.eventListBtn);
		// The default dashboard drawable is set first so the button keeps a background when the
		// custom one is null or setting it throws.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try
		{
			if(GridHome.app_dashboard_button!=null)
			{
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
			}
		}
		catch(Exception e)
		{
		}
		// Closes this screen and plays the reverse transition back to the previous one.
		eventHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					HomeActivity.this.finish();
					GridHome.ut_obj.callShowAnimationOutToIn(HomeActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
ImageView imgvw = (ImageView) findViewById(R.id.event_img);
		
		// With no web logo, the image source falls back from large_image to imageURL; when both
		// are empty the placeholder is shown and url stays empty, so nothing is loaded.
		if (GridHome.eventList.get(0).getWeb_logo_image().equals(""))
        	{
				String url = "";
				
				if (GridHome.eventList.get(0).getLarge_image().equals(""))
				{
					if(GridHome.eventList.get(0).getImageURL().equals(""))
					imgvw.setImageResource(R.drawable.no_image_l);
					else
					{
						url = GridHome.eventList.get(0).getImageURL();
					}
				}
				else
				{
					url = GridHome.eventList.get(0).getLarge_image();
				}
				
				
				if(!url.equals(""))
				{
					// Any value containing "http" anywhere is used as is; anything else is treated
					// as a path and gets the base prepended, so "/img/a.png" becomes the base
					// followed by "/img/a.png".
					if(!url.contains("http"))
					{
						url = "https://events.example/conf/v1/main" + url;
					}
				
				ImageLoaderFull mLoader = new ImageLoaderFull(this);
	            imgvw.setTag(url);
	            mLoader.DisplayImage(url, this,  imgvw, null);
				}

				
        	}
		else
		{
			// A cached logo on external storage takes priority, but only if it exists and is
			// non-empty, so a zero-byte file falls through to the remote load.
			File web_logo_image = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + "EventImages" + File.separator+"web_logo_image");
        	
        	if(web_logo_image.exists() && web_logo_image.length() > 0)
        	{
        		try {
            		// If the cached file cannot be shown, the placeholder is used instead.
            		imgvw.setImageURI(Uri.fromFile(web_logo_image));
        		} catch (Exception e) { imgvw.setImageResource(R.drawable.no_image_l); }
        	}
        	else if (GridHome.eventList.get(0).getWeb_logo_image().equals(""))
        	{
					String url = "";
					
					if (GridHome.eventList.get(0).getLarge_image().equals(""))
					{
						if(GridHome.eventList.get(0).getImageURL().equals(""))
						imgvw.setImageResource(R.drawable.no_image_l);
						else
						{
							url = GridHome.eventList.get(0).getImageURL();
						}
					}
					else
					{
						url = GridHome.eventList.get(0).getLarge_image();
					}
					
					
					if(!url.equals(""))
					{
						if(!url.contains("http"))
						{
							url = "https://events.example/conf/v1/main" + url;
						}
					
					ImageLoaderFull mLoader = new ImageLoaderFull(this);
		            imgvw.setTag(url);
		            mLoader.DisplayImage(url, this,  imgvw, null);
					}

					
	        	}
        	else
        	{
        		// The web logo value is passed to the loader unchanged, without the base prefix
        		// the other branches add.
        		ImageLoaderFull mLoader = new ImageLoaderFull(this);
	            imgvw.setTag(GridHome.eventList.get(0).getWeb_logo_image());
	            mLoader.DisplayImage(GridHome.eventList.get(0).getWeb_logo_image(), this,  imgvw, null);
        	}
        	
		}
		
		
		
		// Map Display Code Start from Here
		
		mapView = (ImageView) findViewById(R.id.map);
		// Setting a click listener makes the view clickable; the map branches below set
		// clickability again once they choose an image source.
		mapView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent myIntent = new Intent(HomeActivity.this, MapViewFragActivity.class);
					HomeActivity.this.startActivity(myIntent);
					
					GridHome.ut_obj.callShowAnimationInToOut(HomeActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
		View homeMenuInner =(View) findViewById(R.id.homeMenuInner);
		
		try
		{
			
			// The background image is optional; a failure is logged and the layout's own
			// background stays.
			if(GridHome.app_background_image!=null)
			{	
				homeMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		}
		catch(Exception e)
		{
			Log.e("Execption in app_background_image_BD image...",e.toString());
		}

		Utility.createGradientDrawable(findViewById(R.id.homeColorHeaderId));
		
		
		
		TextView headerName= (TextView) findViewById(R.id.event_info_heading);
		headerName.setTypeface(ConstantData.typeface, Typeface.BOLD);
		// A HOME_VIEW report is sent each time this screen is created.
		GridHome.ut_obj.sendReports(this, "HOME_VIEW");
		
		// The map is shown only when both latitude and longitude are non-empty; if either is empty
		// the view is removed from the layout.
		if(!GridHome.eventList.get(0).getLattitude().equals("") && !GridHome.eventList.get(0).getLongitude().equals("")) {
			
			
			// A server-provided static map URL is preferred; a relative one is prefixed with the
			// http form of the base, unlike the logo, which uses https.
			if(GridHome.eventList.get(0).getStatic_map_url()!=null && !GridHome.eventList.get(0).getStatic_map_url().equalsIgnoreCase(""))
			{
				String strng = GridHome.eventList.get(0).getStatic_map_url();
				
				if(!strng.equals(""))
				{
					if(!strng.contains("http"))
					{
						strng = "http://events.example/conf/v1/main" + strng;
					}
				}
				
				LargeImageLoader mLoader = new LargeImageLoader(this);
	            mapView.setTag(strng);
	            mLoader.DisplayImage(strng, this,  mapView);
	            mapView.setClickable(true);
			}
			else if((GridHome.eventList.get(0).getStatic_map_url()==null || GridHome.eventList.get(0).getStatic_map_url().equals("")) && !GridHome.eventList.get(0).getLattitude().equals("") && !GridHome.eventList.get(0).getLongitude().equals("")) 
			{
				// Without a static map URL, one is built from the coordinates: centre and a red
				// marker labelled S at the same point, zoom 12, 500x300 pixels.
				String url = "http://maps.googleapis.com/maps/api/staticmap?center="+ GridHome.eventList.get(0).getLattitude()+","+GridHome.eventList.get(0).getLongitude() +"&zoom=12&size=500x300&markers=color:red|label:S|"+GridHome.eventList.get(0).getLattitude()+","+GridHome.eventList.get(0).getLongitude()+"&sensor=true";  
				
				ImageLoaderFull mLoader = new ImageLoaderFull(this);
	            mapView.setTag(url);
	            mLoader.DisplayImage(url, this,  mapView, null);
	            
	            mapView.setClickable(true);
			}
			else
			{
				mapView.setClickable(false);
			}
		
		} else {
			mapView.setVisibility(View.GONE);
		}
		
		
		// Banner Code Start From Here
		try {
			
			ImageView bannerWebView=(ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2=(ImageView) findViewById(R.id.bannerImageViewId2);
			
			// Utility.startBannerShow drives the two banner image views with "detail" banners; any
			// exception is logged and the screen continues without banners.
			Utility.startBannerShow(bannerWebView,bannerWebView2,"detail",this);
			
			
			
		} catch (Exception e) {
			Log.e("Execption in loading in banner list", "NO record for bannder...");
		}
		
		// Banner Code Ends From Here
		
		TextView appNameTxt = (TextView) findViewById(R.id.appNameTxt);
		TextView appDateTxt = (TextView) findViewById(R.id.appDateTxt);
		TextView eventMonthTxt = (TextView) findViewById(R.id.eventMonthTxt);
		TextView appAddressTxt = (TextView) findViewById(R.id.appAddressTxt);
		
		
		appNameTxt.setTypeface(ConstantData.typeface,Typeface.BOLD);
		// The name comes from the entry at GridHome.index, while colours, logo, map and venue read
		// entry 0.
		appNameTxt.setText(GridHome.eventList.get(GridHome.index).getEvent_name());
		
		appDateTxt.setTypeface(ConstantData.typeface,Typeface.NORMAL);
		
		appAddressTxt.setTypeface(ConstantData.typeface,Typeface.NORMAL);
		
		

		View appVenueInfoLayoutId =  findViewById(R.id.appVenueInfoLayoutId);
		
		// The venue row is hidden when the venue text is empty.
		if (GridHome.eventList.get(0).getVenue().equals(""))
		appVenueInfoLayoutId.setVisibility(View.GONE);
		else
		{
			appVenueInfoLayoutId.setVisibility(View.VISIBLE);
			
			TextView appVenueTxt = (TextView) findViewById(R.id.appVenueTxt);
			
			appVenueTxt.setText(GridHome.eventList.get(0).getVenue());
		}		
		
		
		
		//Date Manipulation Code starts Here
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
	    
        Calendar starttime = Calendar.getInstance();
        Calendar endCalendartime = Calendar.getInstance(); 
        // Dates must match dd-MMM-yyyy with month names in the default locale; if parsing fails,
        // the Calendar keeps the current time from getInstance, so today's day and month are
        // shown.
        try {
			starttime.setTime(sdf1.parse(GridHome.eventList.get(GridHome.index).getStart_date()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
       
        try {
        	endCalendartime.setTime(sdf1.parse(GridHome.eventList.get(GridHome.index).getEnd_date()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
      
        int dd=starttime.get(Calendar.DATE);
        
        String mm=months[starttime.get(Calendar.MONTH)];
        
        
        int end_dd=endCalendartime.get(Calendar.DATE);
        
        String end_mm=months[endCalendartime.get(Calendar.MONTH)];
		
		// Day numbers are shown as "start/end" and months as "start end": start day 5 and end day
		// 7, both in month index 2, give "5/7" and "MAR MAR".
		appDateTxt.setText(dd+"/"+end_dd);
		eventMonthTxt.setText(mm+" "+end_mm);

		// With the "light" theme the day text turns white; with any other theme the month text
		// turns black.
		if(EventList.colorTheme.equalsIgnoreCase("light") && !EventList.colorTheme.equalsIgnoreCase("")){
			appDateTxt.setTextColor(Color.WHITE);
		}
		else
		{
			eventMonthTxt.setTextColor(Color.BLACK);
		}
		
		
		//Date Manipulation Code ends Here
		
		
		
		//Address  Manipulation code starts Here
		String final_info = GridHome.eventList.get(GridHome.index).getAddress2();
		
		if(final_info.equals("")) final_info = final_info + GridHome.eventList.get(GridHome.index).getCity();
		else
		{
			if(!GridHome.eventList.get(GridHome.index).getCity().equals(""))
			{
				final_info = final_info + ", " + GridHome.eventList.get(GridHome.index).getCity();
			}
		}

		if(final_info.equals("")) final_info = final_info + GridHome.eventList.get(GridHome.index).getState();
		else
		{
			if(!GridHome.eventList.get(GridHome.index).getState().equals(""))
			{
				final_info = final_info + ", " + GridHome.eventList.get(GridHome.index).getState();
			}
		}

		if(final_info.equals("")) final_info = final_info + GridHome.eventList.get(GridHome.index).getZipcode();
		else
		{
			if(!GridHome.eventList.get(GridHome.index).getZipcode().equals(""))
			{
				final_info = final_info + " " + GridHome.eventList.get(GridHome.index).getZipcode();
			}
		}

		if(final_info.equals("")) final_info = final_info + GridHome.eventList.get(GridHome.index).getCountry();
		else
		{
			if(!GridHome.eventList.get(GridHome.index).getCountry().equals(""))
			{
				final_info = final_info + " " + GridHome.eventList.get(GridHome.index).getCountry();
			}
		}
		
		
		// address1 is put on its own line in front, giving "A1,\nA2, C, S Z K", or is used alone
		// when everything else was empty.
		if(final_info.equals("")) final_info = GridHome.eventList.get(GridHome.index).getAddress1();
		else 
		{
			if(!GridHome.eventList.get(GridHome.index).getAddress1().equals("")) {
				final_info = GridHome.eventList.get(GridHome.index).getAddress1() + ",\n" + final_info;
			}
		}
		
		View appInfoLayoutId =  findViewById(R.id.appInfoLayoutId);
		
		// Trimming means a whitespace-only result also hides the address block.
		if(final_info.trim().equals("")){
			appInfoLayoutId.setVisibility(View.GONE);
		}
		else{
			appInfoLayoutId.setVisibility(View.VISIBLE);
			appAddressTxt.setText(final_info);
		}
		//Address code ends Here
		
		
		Button btn_dir = (Button) findViewById(R.id.home_dir);
		Button btn_ticket = (Button) findViewById(R.id.home_ticket);
		Button event_website = (Button) findViewById(R.id.event_website);

		Log.e("Lattitude"+ GridHome.eventList.get(GridHome.index).getLattitude(),"Longitude"+GridHome.eventList.get(GridHome.index).getLongitude());
		// Directions are hidden only when both coordinates are empty; one present coordinate keeps
		// the button.
		if(GridHome.eventList.get(GridHome.index).getLattitude().equals("") && GridHome.eventList.get(GridHome.index).getLongitude().equals(""))
		{
			btn_dir.setVisibility(View.GONE);
			Log.e("GONE Map button","GONE Get Directions button");
		}
		// The ticket and website buttons are each hidden when their URL is empty.
		if(GridHome.eventList.get(GridHome.index).getTicketing_url().equals(""))
		{
			btn_ticket.setVisibility(View.GONE);
			Log.e("GONE Map button","GONE Get Directions button");
		}
		if(GridHome.eventList.get(GridHome.index).getEvent_website_url().equals(""))
		{
			event_website.setVisibility(View.GONE);
			Log.e("GONE Map button","GONE Get Directions button");
		}

		
		btn_dir.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The start address is left empty and the address fields form the destination,
				// e.g. "A1 C, S Z, K". The result is requested with code 111, and onActivityResult
				// only passes it to the superclass.
				String url = "http://maps.google.com/maps?saddr=" + "&daddr=" + 
								GridHome.eventList.get(GridHome.index).getAddress1() + " " + GridHome.eventList.get(GridHome.index).getCity() + ", " +
								GridHome.eventList.get(GridHome.index).getState() + " " + GridHome.eventList.get(GridHome.index).getZipcode() + ", " +
								GridHome.eventList.get(GridHome.index).getCountry(); 
				
				startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 111);
				
GridHome.ut_obj.callShowAnimationInToOut(HomeActivity.this);
		
			}
			
		});
		
		btn_ticket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// MapWebActivity gets the ticketing URL under "mapUrl" and "n" under
				// "mapIntractive".
				Intent mapIntent = new Intent(HomeActivity.this, MapWebActivity.class);
				mapIntent.putExtra("mapUrl", GridHome.eventList.get(GridHome.index).getTicketing_url());
				mapIntent.putExtra("mapIntractive", "n");
				HomeActivity.this.startActivity(mapIntent);
				
GridHome.ut_obj.callShowAnimationInToOut(HomeActivity.this);
				
			}
		});

event_website.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mapIntent = new Intent(HomeActivity.this, MapWebActivity.class);
				// Same extras as the ticket button, but with the event website URL.
				mapIntent.putExtra("mapUrl", GridHome.eventList.get(GridHome.index).getEvent_website_url());
				mapIntent.putExtra("mapIntractive", "n");
				HomeActivity.this.startActivity(mapIntent);
				
GridHome.ut_obj.callShowAnimationInToOut(HomeActivity.this);
				
			}
		});

		
		TextView appNameDes = (TextView) findViewById(R.id.appNameDes);
		WebView appDesTxt = (WebView) findViewById(R.id.event_desc_txt);
		
		try {
			
			// If the description is null, the String constructor throws, and the empty catch
			// leaves the description views as laid out.
			String val_description = new String(GridHome.eventList.get(GridHome.index).getDescription());
			
			
			
			// An empty description hides both divider lines, the heading and the web view.
			if(val_description.length()==0&& val_description.equals("")){
				
				View lowerLineId =  findViewById(R.id.lowerLineId);
				View upperLineId =  findViewById(R.id.upperLineId);
				lowerLineId.setVisibility(View.GONE);
				upperLineId.setVisibility(View.GONE);
				
				
				appNameDes.setVisibility(View.GONE);
				appDesTxt.setVisibility(View.GONE);
			}else{
			
			appDesTxt.getSettings();
			appDesTxt.setWebViewClient(new WebViewClient());			
			// The HTML fragment is wrapped in a document that declares UTF-8 so non-ASCII text
			// renders correctly; the transparent background lets the layout background show
			// through.
			String content="<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
			
			appDesTxt.setBackgroundColor(0x00000000);
			content +=val_description;
			content +="</body></html>";
			appDesTxt.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			}
		} catch (Exception e) {
		}
		
		
		// Sponsor Code starts From Here
		
		if(!GridHome.isSponsorMenuButton)
		{
			
		
	        try {
			// Sponsor JSON stored under V_SPONSOR is read and parsed into the shared
			// GridHome.sponsorList. Each step has its own empty catch, so a parse failure leaves
			// whatever list was already there.
			String result = GridHome.ut_obj.getJSONStringFromDB("V_SPONSOR", HomeActivity.this);
				
				SponsorDataProcessor sdp = new SponsorDataProcessor();
				
				try
				{
					GridHome.sponsorList = sdp.getSponsorListFromJSON(result);
				}
				catch(Exception e)
				{
					
				}
				
				try
				{
					if(!GridHome.sponsorList.isEmpty())
		        	{
						// Distinct types are collected and sorted, and each type is mapped to its
						// sponsors.
						ArrayList<String> typeArray = sdp.getSponsorSet(GridHome.sponsorList);
			        	sponsor_type = sdp.getSortedSponsorTypeArray(typeArray);
			        	sponsormap = sdp.getSponsorTypeListMap(sponsor_type);
		        	}
				}
				catch(Exception e)
				{
					
				}
				
			} catch (Exception e2) {
			}
	        ArrayList<SponsorData> list = new ArrayList<SponsorData>();

	        // Flattening in sorted type order keeps each type's sponsors next to each other, which
	        // the adapter relies on to show one header per run of equal types.
	        if(sponsor_type!=null){
        		for (int i = 0; i < sponsor_type.length; i++) {
        			
        			list.addAll(sponsormap.get(sponsor_type[i].toString()));
        		}
          }
			ListView sponsorListView=(ListView) findViewById(R.id.sponsorList);
			
			// The list is never null here; an empty list hides the sponsor view.
			if(list!=null && !list.isEmpty()){
				
				SponsorListAdapter sponsorListAdpter=new SponsorListAdapter(this,list);
				sponsorListView.setAdapter(sponsorListAdpter);
				// The list height is set from its rows via Utility.
				Utility.setListViewHeightBasedOnChildren(sponsorListView);	
				
				sponsorListView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
					{
						
						
						// The tapped sponsor's id goes to the details screen as "Sponsor_id", and
						// GridHome.displayName is set to "Sponsors" before it starts.
						SponsorData edata = (SponsorData) parent.getAdapter().getItem(position);
						
						
						Intent sponsorDetailsInent = new Intent(HomeActivity.this, SponsorDetailsActivity.class);
						sponsorDetailsInent.putExtra("Sponsor_id", edata.getSponsor_id());
						GridHome.displayName ="Sponsors";
						
						HomeActivity.this.startActivity(sponsorDetailsInent);
						GridHome.ut_obj.callShowAnimationInToOut(HomeActivity.this);
						
										}
				});
				
			}
			else
			{
				sponsorListView.setVisibility(View.GONE);
				
			}
			
		
	        
			
		
		}
		
		// The heading text comes from the localisation data; a failure leaves the layout text.
		try {
			TextView upperLineId =  (TextView) findViewById(R.id.upperLineId);
			upperLineId.setText(LocalisationDataProcessor.DESCRIPTION);
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Acts only while GridHome.touchOnBanner is set. It records an AD_CLICK row with attendee, ad,
	 * event and device ids and the current timestamp, then opens SettingClassActivity with
	 * loginPage false and the banner's target URL, and clears the flag so later touches do nothing
	 * until it is set again. Any exception is swallowed, and the method returns true, consuming
	 * the event.
	 */
	@Override public boolean onTouch(View arg0, MotionEvent arg1) {
		try{
			if(GridHome.touchOnBanner){
			Log.e("touch on web view...","touch on web view...");
		
			String bannerGotoUrl=DetailBannerListElement.get(bannerIndex).getGoto_url();
			Log.e("Banner url...",bannerGotoUrl);
			
			try {		
				
				Date date = new Date();

				ReportDataProcessor rdp = new ReportDataProcessor(this);

				// ReportDataHelper is an inner class, so it is created through the rdp instance; a
				// tracking failure is caught so navigation still goes ahead.
				ReportDataHelper rdh = rdp.new ReportDataHelper(this);
				
				long res = rdh.insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, 
						ConstantData.DEVICEID,new Timestamp(date.getTime()).toString());
								
				
				Log.e("Track Inserted result into db..",res+"");
				
			} catch (Exception e) {
			}
			
		
			Intent bannerGoToIntent = new Intent(this, SettingClassActivity.class);
			bannerGoToIntent.putExtra("loginPage", false);
			bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
			
			startActivity(bannerGoToIntent);
			GridHome.touchOnBanner=false;
		}
		}catch(Exception e){
			
		}
		return true;
	}
	
	/**
	 * Intercepts every navigation in the banner web view and returns true, so the view never loads
	 * a URL itself. A tel: URL opens the dialer, a URL containing ".pdf" goes to an external
	 * viewer, and anything else opens the goto URL of the banner at imgNo, whatever URL was
	 * clicked.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=","catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			}
			else if (url.indexOf(".pdf") > -1){
				
				 Intent browserIntent = new Intent("android.intent.action.VIEW");
				 browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					
					startActivity(i);
				
		}
			else
			{
				String bannerGotoUrl=DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...",bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(HomeActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				HomeActivity.this.startActivity(bannerGoToIntent);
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
	 * All the work happens in the constructor: it records imgNo as bannerIndex, attaches the
	 * intercepting client and loads the banner image sized for the screen width from SplashScreen.
	 */
	public class BannerWebViewTask {

		public BannerWebViewTask() {

			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			// Widths 720 and 540 are matched first, so they get an image at screen height and 340
			// wide. Other widths from 481 to 799 get an image as wide as the screen, and all
			// remaining widths load the image URL directly.
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String s = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height=" + SplashScreen.height + ", initial-scale=0.65 \" /></head>";
				String data = "<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"340\"   src=\"" + bannerUrl + "\"/></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);

			} else if (SplashScreen.width > 480 && SplashScreen.width < 800) {
				String data = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width=" + SplashScreen.width + ", initial-scale=0.65 \" /></head>";
				data = data + "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl + "\" /></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);

			} else {
				
				bannerWebView.loadUrl(bannerUrl);
			}

		}

	}
	/**
	 * Downloads the URL into the file "event_logo" under dir, overwriting any earlier copy, then
	 * decodes it; any exception gives null.
	 */
	private Bitmap getBitmap(String url) {
        File f = new File(dir,"event_logo");
        
        // from web
        try {
            
        	Bitmap bitmap = null;
            InputStream is = new URL(url).openStream();
            OutputStream os = new FileOutputStream(f);
            Utils.CopyStream(is, os);
            // The output is closed before decoding so all written bytes are in the file when it is
            // read back.
            os.close();
            bitmap = decodeFile(f);
            
            return bitmap;
        } catch (Exception ex){
           ex.printStackTrace();
           return null;
        }
    }

    //decodes the image file into a bitmap, or null if the file is missing
    public static Bitmap decodeFile(File f){
        try {
            // Default options decode at full size; decodeStream returns null for data it cannot
            // decode.
            BitmapFactory.Options o2 = new BitmapFactory.Options();

            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch(FileNotFoundException e) {}
        
        return null;
    }
    
    /**
     * Shows one row per sponsor with an optional type header above it, relying on the list being
     * ordered by type.
     */
    public class SponsorListAdapter extends BaseAdapter {

		private Activity activity;
		List<SponsorData> list;
		private LayoutInflater inflater = null;

		public SponsorListAdapter(Activity a, ArrayList<SponsorData> alist) {

			activity = a;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list = alist;
		}
		
		  
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {			
			return list.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
		/**
		 * Holds a row's text views and is stored as the row's tag, so recycled rows skip
		 * findViewById.
		 */
		public class ViewHolder
		{
			public TextView sponsorNameTxt;
			public TextView sponsorHeaderTxt;
		}  

		public View getView(int position, View convertView,ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			if(convertView==null)
			{
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.sponsor_name_row, null);
				holder.sponsorNameTxt = (TextView)vi.findViewById(R.id.sponsorNameTxt);
				holder.sponsorHeaderTxt = (TextView)vi.findViewById(R.id.sponsorHeaderTxt); // sponsor type header
				holder.sponsorHeaderTxt.setTypeface(ConstantData.typeface,Typeface.NORMAL);
				vi.setTag( holder );
			}
			else holder=(ViewHolder)vi.getTag();
			
// When an event colour is set, the header takes it as its background, with padding applied
// alongside.
if(!GridHome.event_color.equals(""))		{
	holder.sponsorHeaderTxt.setBackgroundColor(Color.parseColor(GridHome.event_color));
	holder.sponsorHeaderTxt.setPadding(20, 15, 0, 15);
}			
			// A header is shown where the type differs from the previous row's: types Gold, Gold,
			// Silver show headers at rows 0 and 2 and hide it at row 1. Row 0 shows one only when
			// its type is non-empty.
			if(position==0){
				if(!list.get(position).getType().equals("")){
					holder.sponsorHeaderTxt.setVisibility(View.VISIBLE);
					holder.sponsorHeaderTxt.setText(list.get(position).getType());


				}
				
			}
			else{
				String lastType = list.get(position-1).getType();
				String currentType = list.get(position).getType();

				if(currentType.equals(lastType)){
					holder.sponsorHeaderTxt.setVisibility(View.GONE); 

				}
				else{

					
					holder.sponsorHeaderTxt.setVisibility(View.VISIBLE); 
					holder.sponsorHeaderTxt.setText(list.get(position).getType());
				}
				
			}
			holder.sponsorNameTxt.setText(list.get(position).getName());
			
			return vi;
		}
		
	}
	
    
    @Override
	public void onBackPressed() 
	{
    	// The default back handling finishes the activity, and the reverse transition animation is
    	// then played.
    	super.onBackPressed();
    	try 
		{
			this.finish();
			GridHome.ut_obj.callShowAnimationOutToIn(this);
		} catch (Exception e) { e.printStackTrace(); }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Only passes the result on, including the directions request made with code 111.
    	super.onActivityResult(requestCode, resultCode, data);
    }

}
