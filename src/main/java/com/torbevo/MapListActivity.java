/*
 * Shows the event's maps as a tappable list of names. On creation it styles the header, background
 * and dashboard button, starts the banner rotation, and loads map entries from JSON cached in the
 * database under "V_MAP", falling back to a "maps.txt" file on storage. Tapping a row opens
 * MapWebActivity with that map's name, URL and interactive flag. When GridHome.touchOnBanner is
 * set, a banner touch logs an AD_CLICK report and opens SettingClassActivity with the banner's
 * goto URL. mmapdataAl is shared by loading, the adapter and the click listener, so a row position
 * is also the list index.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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
import com.torbevo.data.MapDataProcessor;
import com.torbevo.data.MapsData;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MapListActivity extends Activity implements OnTouchListener{

	/**
	 * imgNo picks the banner entry used by shouldOverrideUrlLoading; the static bannerIndex is
	 * copied from it when a BannerWebViewTask is built and is what onTouch reads.
	 */
	int imgNo = 0;	
	WebView bannerWebView;
	static	int bannerIndex;
	String bannerUrl, videoId = "";
	ArrayList<MapsData> mmapdataAl;
	Runnable rn;
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_list);
		TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		View v;
		v = (View) findViewById(R.id.logisticsColorHeaderId);
		// Styling errors are swallowed so the screen still opens if the header view or gradient
		// setup fails.
		try {
			Utility.createGradientDrawable( v);

		} catch (Exception e) {
		}

		v = (View) findViewById(R.id.mapsMenuInner);
		try {
			// The layout's own background stays unless GridHome supplies an image.
			if (GridHome.app_background_image != null) {
				v.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
		}
		
		// Records a MAP_LIST_VIEW report each time this screen is created.
		GridHome.ut_obj.sendReports(this, "MAP_LIST_VIEW");
		Button eventHome = (Button) findViewById(R.id.logisticseventListBtn);
		// The default drawable is set first so the button keeps a background if the override below
		// throws.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try {
			if (!GridHome.app_dashboard_button.equals(null)) {
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
			}
		} catch (Exception e) {
		}
		eventHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MapListActivity.this);
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});

		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			// Starts the "maps" banner rotation across two image views; any failure is ignored so
			// the list still loads without banners.
			Utility.startBannerShow(bannerWebView, bannerWebView2, "maps", MapListActivity.this);
			
		} catch (Exception e) { 
		}

		ListView mapListView = (ListView) findViewById(R.id.logisticsList);
		// load cached map data
		mmapdataAl = new ArrayList<MapsData>();
		
		String URL = "https://api.example/conf/v1/main/maps.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
		
		String cache_map_json= GridHome.ut_obj.getJSONStringFromDB("V_MAP", this);
		
		try {
			// If parsing the cache throws, control jumps to the final catch: the file fallback is
			// skipped and neither the list nor the no-data message is set up.
			mmapdataAl = MapDataProcessor.getSponsorListFromJSON(cache_map_json);
			if(mmapdataAl==null || mmapdataAl.isEmpty()){
				// getMapsDataFromSd always leaves mmapdataAl non-null, so the isEmpty check below
				// can run after the fallback.
				getMapsDataFromSd();
			}
			if (!mmapdataAl.isEmpty()) {

				Comparator<MapsData> comparator = new Comparator<MapsData>() {
					public int compare(final MapsData object1,
							final MapsData object2) {
						return object1.getName().compareTo(object2.getName());
					}
				};

				// Adapter and listener read the same list, so the clicked position arg2 is a
				// direct index into mmapdataAl.
				MapListAdapter maplistadpter = new MapListAdapter(this, mmapdataAl);
				mapListView.setAdapter(maplistadpter);
				mapListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// For example, tapping the third row (arg2 = 2) sends
								// mmapdataAl.get(2)'s name, URL and interactive flag.
								String mapName = mmapdataAl.get(arg2).getName();
								String mapUrl = mmapdataAl.get(arg2).getUrl();
								Intent mapIntent = new Intent(
										MapListActivity.this,
										MapWebActivity.class);
								mapIntent.putExtra("mapName", mapName);
								mapIntent.putExtra("mapUrl", mapUrl);
								mapIntent.putExtra("mapIntractive",mmapdataAl.get(arg2).getInteractive());
								mapIntent.putExtra("fromMapsPage", true);
								startActivity(mapIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MapListActivity.this);
							}
						});
			} else {
				
				// With no maps, the no-data text replaces the list.
				noDataTxtId.setVisibility(View.VISIBLE);
				mapListView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Builds one row per MapsData, showing its name and a pin icon; getItemId is just the
	 * position.
	 */
	public class MapListAdapter extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater = null;
		public ImageLoader imageLoader;
		List<MapsData> list;

		public MapListAdapter(Activity a, ArrayList<MapsData> alist) {
			activity = a;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list = alist;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.child_layout, null);

			TextView txt_name = (TextView) view.findViewById(R.id.txt_spon_nm);
			txt_name.setTypeface(ConstantData.typeface, Typeface.NORMAL);
			txt_name.setText(list.get(position).getName());

			final ImageView pinImage = (ImageView) view.findViewById(R.id.pinId);
			pinImage.setVisibility(View.VISIBLE);



			return view;
		}


		public class ViewHolder {
			public TextView text;
			public TextView booth_txt;
			public ImageView image;
		}
	}
	
	/**
	 * Reads "maps.txt" through Utility.getFromSD and parses it with the same parser as the cache.
	 * If reading fails, mmapdataAl keeps the empty list created first; if parsing returns null, it
	 * is replaced by an empty list.
	 */
	public void getMapsDataFromSd(){
		String mapsDataStr;
		try {
			
			mmapdataAl  = new ArrayList<MapsData>();
			mapsDataStr = Utility.getFromSD(MapListActivity.this, "maps.txt");
			mmapdataAl = MapDataProcessor.getSponsorListFromJSON(mapsDataStr);
			if(mmapdataAl==null)
				mmapdataAl  = new ArrayList<MapsData>();
		} catch (Exception e) {
		}
	}
	/**
	 * The constructor does all the work: it saves imgNo into bannerIndex, attaches the
	 * intercepting client and loads bannerUrl. Widths 720 or 540 get an HTML page with the image
	 * sized to the screen height and 340 wide. Other widths from 481 to 799 get the image sized to
	 * the screen width. For example, width 600 takes the second branch and width 800 loads
	 * bannerUrl directly.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {

			bannerIndex = imgNo;
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String yourData = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";
				String text = "<html><body><center><img height=\""
						+ SplashScreen.height + "\" + width=\"340\"   src=\"";

				yourData = text + bannerUrl + "\"" + "/></center></body></html>";

				bannerWebView.loadData(yourData, "text/html", null);
			} else {
				if (SplashScreen.width > 480 & SplashScreen.width < 800) {
					String yourData = "<html><head><title>Example</title><meta name=\"viewport\"\""
							+ "content=\"width="
							+ SplashScreen.width
							+ ", initial-scale=0.65 \" /></head>";
					String text = "<center><img width=\"" + SplashScreen.width
							+ "\" src=\"";

					yourData = yourData + "<body>" + text + bannerUrl + "\""
							+ " /></center></body></html>";

					bannerWebView.loadData(yourData, "text/html", null);

				} else {
					bannerWebView.loadUrl(bannerUrl);

				}
			}

		}

	}

	/**
	 * Intercepts every navigation inside the banner and returns true, so the WebView never follows
	 * a link itself.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Matches anywhere in the URL: "tel:" opens the dialer and ".pdf" opens a viewer for
			// that URL. Any other link opens SettingClassActivity with the goto URL of banner
			// imgNo, not the clicked URL.
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent viewIntent = new Intent("android.intent.action.VIEW")
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			else {

				String url1 = DetailBannerListElement.get(imgNo).getGoto_url();
				Intent callWebView = new Intent(MapListActivity.this,
						SettingClassActivity.class);
				callWebView.putExtra("loginPage", false);
				callWebView.putExtra("bannerGotoUrl", url1);
				startActivity(callWebView);
				GridHome.ut_obj.callShowAnimationInToOut(MapListActivity.this);
			}
			return true;

		}

		public void onPageFinished(WebView view, String url) {

		}

	}

	/**
	 * Consumes every touch (always returns true) but acts only when GridHome.touchOnBanner is set.
	 * It stores an AD_CLICK row for banner bannerIndex, then opens that banner's goto URL.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try {
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				String url1 = DetailBannerListElement.get(bannerIndex)
						.getGoto_url();
				Log.e("Banner url...", url1);

				Date date = new Date();
				ReportDataProcessor rdp = new ReportDataProcessor(
						MapListActivity.this);
				long id1 = rdp.new ReportDataHelper(MapListActivity.this)
						.insertTrackReportIntoDB(GridHome.attId,
								DetailBannerListElement.get(bannerIndex)
										.getAd_id(), "AD_CLICK",
								ConstantData.EVENT_Id,
								ConstantData.DEVICEID,  new Timestamp(date.getTime()).toString());
				Log.e("Track Inserted result into db..", ""+id1);

				
				Intent callWebView = new Intent(MapListActivity.this,
						SettingClassActivity.class);
				callWebView.putExtra("loginPage", false);
				callWebView.putExtra("bannerGotoUrl", url1);
				startActivity(callWebView);
				GridHome.ut_obj.callShowAnimationInToOut(MapListActivity.this);
				// Clearing the flag stops later touches from repeating the click. If anything
				// above throws, the swallowed exception leaves it set.
				GridHome.touchOnBanner = false;
			}

		} catch (Exception e) {
		}
		return true;
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; the animation call then sets the exit
		// transition.
		super.onBackPressed();
		try{
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(MapListActivity.this);
	}
	catch(Exception ex){
		ex.printStackTrace();
	}
	}
}
