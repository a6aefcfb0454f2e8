/*
 * Displays a URL passed in the launching Intent inside a WebView, choosing one of several display
 * paths from the Intent extras and from the URL's file name and extension. Video links are handed
 * to a video app. Images are loaded from a folder on external storage chosen by the caller flag.
 * Document links are wrapped in an online viewer URL. Other pages load with a progress dialog, and
 * interactive maps are cached to external storage while online and read back from there when
 * offline. Most online paths end in addCookies, which does the actual load and attaches a stored
 * attendee cookie when its domain matches the page host. Links tapped inside a map carry
 * "@"-separated exhibitor or session ids, which are routed to list or detail activities; the
 * shared lists in GridHome are filled from cached JSON files when they are empty.
 */
package com.torbevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

public class MapWebActivity extends Activity {

	/**
	 * The single WebView that every display branch configures and loads; onDestroy pauses and
	 * destroys it.
	 */
	WebView mapsimage;
	/**
	 * url and output are overwritten on each Save_to_SD call, which runs on the background caching
	 * thread.
	 */
	URL url;
	public File rootFolder;
	OutputStream output;
	/**
	 * map_name is the URL's last path segment without its extension, and type is the text after
	 * the last dot. saveMapUrl, xmlUrl, bgUrl, pinUrl and jQueryUrl are the remote files of one
	 * interactive map. Save_to_SD compares its argument against them to pick the local file name,
	 * so each must be assigned before the call that downloads it.
	 */
	String mapUrl, saveMapUrl, xmlUrl, bgUrl, pinUrl, jQueryUrl, map_name, type;
	/**
	 * Static flag that survives between launches; when it is true, onCreate reads MapParamId. The
	 * offline load clears it again after using the id.
	 */
	public static boolean Ismap = false;
	/**
	 * Appended as "?param=" to the cached offline map page; stays "" unless Ismap was set.
	 */
	String Mapparam_Id = "";
	LinearLayout lin1;
	public Handler mHandler = null;
	/**
	 * "y" selects the interactive-map path once the URL contains "interactive"; defaults to "n"
	 * when the extra is absent.
	 */
	String mapIntractive = "";
	String fromLog = "";
	Boolean fromExb = false;
	Boolean fromSponsor = false;
	/**
	 * Ids parsed from the last tapped session link; replaced on every tap and passed on to
	 * MapSessionList.
	 */
	public  ArrayList<String> sessionId = new ArrayList<String>();
	public ArrayList<ScheduleData> mapSessionList = new ArrayList<ScheduleData>();

	WebChromeClient client;


	/**
	 * Set by the maps menu; together with an image extension, it selects the MCAMapsMenu folder as
	 * the image source.
	 */
	boolean fromMapsPage = false;
	/**
	 * videoId comes from the "v" query parameter of mapUrl. logisticId is passed to the download
	 * helper and appended to the downloaded file's label.
	 */
	private String videoId ="",logisticId = "";


	/**
	 * Reads the Intent extras into fields, derives map_name and type from mapUrl, then runs
	 * exactly one display branch. The branch order decides which rule wins: video link first, then
	 * the four image sources, then documents, then any URL without "interactive", and finally the
	 * interactive map. A failure inside the branches falls back to addCookies, which loads mapUrl;
	 * a failure before them falls back to loading mapUrl directly.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);

		View mapHeaderId = (View) findViewById(R.id.mapWebHeaderId);
		// Styling relies on GridHome statics; a failure is ignored so the screen still opens with
		// its default look.
		try{
			GridHome.ut_obj.createGradientDrawable(mapHeaderId);
		}catch(Exception e){}  

		View mapLayoutId = (View) findViewById(R.id.mapWebLayoutId);
		try{
			if(GridHome.appBgColorCode != 0){
				mapLayoutId.setBackgroundColor(GridHome.appBgColorCode);	
			}
		}catch(Exception e){}  

		try {
			mapsimage = (WebView) findViewById(R.id.mapsimage);


			Button map_back_btn=(Button)findViewById(R.id.maps_eventListBtn);
			// The constant drawable is set first so the button has a background even when the
			// app-wide one is unavailable.
			map_back_btn.setBackgroundDrawable(ConstantData.BACK);
			try{
				if(!GridHome.app_back_button.equals(null))
				{
					map_back_btn.setBackgroundDrawable(GridHome.app_back_button);
				}
			}catch(Exception e){}                                                    

			Intent intent = this.getIntent();
			mapUrl = intent.getStringExtra("mapUrl");
			intent.getStringExtra("name");
			
			// Missing boolean extras default to false. The catch also covers an extra stored under
			// another type.
			try {
				fromExb = intent.getBooleanExtra("fromExhb", false);
			} catch (Exception e) {
				fromExb = false;
			}

			try {
				fromSponsor = intent.getBooleanExtra("fromSponsor", false);
			} catch (Exception e) {
				fromSponsor = false;
			}
			
			try {
				logisticId = intent.getStringExtra("logisticId");
			} catch (Exception e) {
				logisticId = "";
			}
			// Later code calls logisticId.equals(""), so an absent extra is normalised to "".
			if(null == logisticId){
				logisticId = "";
			}
			
			mapIntractive = intent.getStringExtra("mapIntractive");

			if (mapIntractive == null) {
				mapIntractive = "n";
			}
			
			try {
				fromLog = intent.getStringExtra("fromLog");
			} catch (Exception e) {
				fromLog = "n";
			}

			// Branches below call fromLog.equalsIgnoreCase, so null becomes "n".
			if (fromLog == null) {
				fromLog = "n";
			}

			if (Ismap == true) {
				Mapparam_Id = intent.getStringExtra("MapParamId");
			}

			fromMapsPage = intent.getBooleanExtra("fromMapsPage", false);

			try {
				Uri uri = Uri.parse(mapUrl);
				videoId = uri.getQueryParameter("v");
				try {
					if (videoId == null) {
						videoId = "";
					}
				} catch (Exception e) {
					videoId = "";
					Log.e("null value for V", e.toString());
				}
			} catch (Exception e) {
			}

			try{
				if(mapUrl.substring(mapUrl.lastIndexOf("/"),mapUrl.lastIndexOf("."))!=null)
				{
					String file_name=mapUrl.substring(mapUrl.lastIndexOf("/")+1,mapUrl.lastIndexOf("."));
					map_name=file_name;
					Log.e("map_name", map_name);
				}

				if(mapUrl.substring(mapUrl.lastIndexOf("."),mapUrl.length())!=null)
				{
					String file_ext=mapUrl.substring(mapUrl.lastIndexOf("."),mapUrl.length());
					Log.e("Url file_ext:-", file_ext);
					type=file_ext.substring(1,file_ext.length());
					Log.e("Url type:-", type);
				}
			}catch(Exception e)
			{
				Log.e("Exception in type:-", e.toString());
				type = "";
				map_name = "";
			}


			try {
				// A video link is handed to the YouTube app through a vnd.youtube: URI. This
				// activity finishes right away, so Back returns to the caller.
				if (!videoId.equals("")) {
					Intent intentV = new Intent(Intent.ACTION_VIEW,
							Uri.parse("vnd.youtube:" + videoId));
					intentV.putExtra("VIDEO_ID", videoId);
					startActivity(intentV);
					finish();
					GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);
					Log.i("play the utube video..", "Video Playing in utube......");
					
				} else if (fromMapsPage
						&& (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png"))) {
					
					try{
						final WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);

						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.getSettings().setAllowFileAccess(true);
						mapsimage.setWebViewClient(new SimpleWebViewClient());
					}catch(Exception e){}

					// Loads each stored file whose name appears inside mapUrl; for example, file
					// "hall_a.png" matches ".../hall_a.png". If several names match, each loadUrl
					// replaces the one before, so the last match wins. listFiles returns null when
					// the folder is missing; the resulting exception reaches the outer catch,
					// which loads mapUrl from the network through addCookies.
					File[] arrMaps = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "MCA" + File.separator
									+ "MCAMapsMenu").listFiles();
					for (int i = 0; i < arrMaps.length; i++) {
						if (mapUrl.contains(arrMaps[i].getName()))
							mapsimage.loadUrl("file://" + arrMaps[i].toString());
					}
					
				} else if (fromLog.equalsIgnoreCase("y")
						&& (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png"))) {
					
					try{
						final WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);

						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);
						mapsimage.setWebViewClient(new SimpleWebViewClient());
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.getSettings().setAllowFileAccess(true);
					}catch(Exception e){}

					// Same lookup as the maps-menu branch, but reading images stored under
					// MCALogMenu.
					File[] arrMaps = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "MCA" + File.separator
									+ "MCALogMenu").listFiles();
					for (int i = 0; i < arrMaps.length; i++) {
						if (mapUrl.contains(arrMaps[i].getName()))
							mapsimage.loadUrl("file://" + arrMaps[i].toString());
					}
					
				} else if (fromExb
						&& (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png"))) {
					
					try{
						final WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);

						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.getSettings().setAllowFileAccess(true);
						mapsimage.setWebViewClient(new SimpleWebViewClient());
					}catch(Exception e){}

					// Exhibitor images are looked up in the Resources folder.
					File[] arrMaps = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "MCA" + File.separator
									+ "Resources").listFiles();
					for (int i = 0; i < arrMaps.length; i++) {
						if (mapUrl.contains(arrMaps[i].getName()))
							mapsimage.loadUrl("file://" + arrMaps[i].toString());
					}
					
				} else if (fromSponsor
						&& (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png"))) {
					
					try{
						final WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);

						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);
						
						mapsimage.setWebViewClient(new SimpleWebViewClient());
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.getSettings().setAllowFileAccess(true);
					}catch(Exception e){}

					// Sponsor images are looked up in the "Resources Sponsors" folder, which has a
					// space in its name.
					File[] arrMaps = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + "MCA" + File.separator
									+ "Resources Sponsors").listFiles();
					for (int i = 0; i < arrMaps.length; i++) {
						if (mapUrl.contains(arrMaps[i].getName()))
							mapsimage.loadUrl("file://" + arrMaps[i].toString());
					}
					
				}else if (type.equals("pdf") || type.equals("docx") || type.equals("pptx") || type.equals("ppt") || type.equals("doc")) {
					
					if (!mapUrl.contains("http://") && !mapUrl.contains("https://")) {
						mapUrl = "http://" + mapUrl;
					}
					mapUrl = "http://docs.google.com/viewer?url="+mapUrl;
					
					Log.e("Pdf map url..",mapUrl);

					WebSettings webSettings = mapsimage.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webSettings.setBuiltInZoomControls(true);
					webSettings.setDisplayZoomControls(false);
					webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
					webSettings.setPluginState(WebSettings.PluginState.ON);

					mapsimage.getSettings().setSupportMultipleWindows(true);
					mapsimage.getSettings().setUseWideViewPort(true);
					mapsimage.setWebViewClient(new SimpleWebViewClient());
					mapsimage.getSettings().setAllowFileAccess(true);
					mapsimage.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

					// The page named map_key opens at 100% and everything else at 75%.
					try {
						if (map_name.equals("map_key")) {
							mapsimage.setInitialScale(100);
						} else {
							mapsimage.setInitialScale(75);
						}
					} catch (Exception e) {

					}

					mapsimage.getSettings().setAllowFileAccess(true);
					// Nothing has been loaded yet; addCookies performs the load, with or without
					// the cookie header.
					addCookies();
					
				} else if (!mapUrl.contains("interactive")) {
					
					if (!mapUrl.contains("http")) {
						mapUrl = "http://" + mapUrl;
					}
					
					WebSettings webSettings = mapsimage.getSettings();
					webSettings.setJavaScriptEnabled(true);
					webSettings.setBuiltInZoomControls(true);
					webSettings.setDisplayZoomControls(false);
					webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
					webSettings.setPluginState(WebSettings.PluginState.ON);

					mapsimage.getSettings().setSupportMultipleWindows(true);
					
					mapsimage.getSettings().setUseWideViewPort(true);
					mapsimage.getSettings().setAllowFileAccess(true);

					try {
						if (map_name.equals("map_key")) {
							mapsimage.setInitialScale(100);
						} else {
							mapsimage.setInitialScale(75);
						}
					} catch (Exception e) {

					}
					
					
					// This client shows a cancelable progress dialog while a page loads and takes
					// over every link tap; pdf and ppt links are sent to an external viewer or to
					// the download helper.
					mapsimage.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageStarted(WebView webView, String url,Bitmap favicon) {
							super.onPageStarted(webView, url, favicon);
							GridHome.ut_obj.callProgressDialogCancelable("Please Wait...", MapWebActivity.this);
						}
						
						@Override
						public void onPageFinished(WebView view, String url) {
							GridHome.ut_obj.callProgressDialogDismiss();
						}
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {	
							
							// This local type shadows the field, so the extension of a tapped link
							// never changes the activity's own type.
							String type = "";
							String msgForLogisticFile = "";
							
							try {
								URL urlNew = new URL(url);
								URI uri = new URI(urlNew.getProtocol(), urlNew.getUserInfo(), urlNew.getHost(), urlNew.getPort(), urlNew.getPath(), urlNew.getQuery(), urlNew.getRef());
								urlNew = uri.toURL();
							} catch (URISyntaxException e2) {
								e2.printStackTrace();
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
							
							// Example: ".../guide.pdf" with logisticId "12" gives type "pdf" and
							// msgForLogisticFile "guide-12". A link without a dot after its last
							// slash throws here, and type stays "".
							try {
								if (url.substring(url.lastIndexOf("."), url.length()) != null) {
									String file_ext=url.substring(url.lastIndexOf("."),url.length());
									
									Log.e("Url file_ext:-", file_ext);
									
									type = file_ext.substring(1, file_ext.length());
									
									Log.e("Url type:-", type);
									
									msgForLogisticFile = url.substring(url.lastIndexOf("/")+1, url.lastIndexOf(".")) +"-"+ logisticId ;
								}
							}
							catch(Exception e){
								Log.e("Exception in type:-", e.toString());
								type = "";
							}

							// The extension checks here are case-insensitive. mCode 1 is passed
							// unchanged to the shared download helper.
							if (type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("ppt") ) {
								
								Log.e("Pdf map url..",url);
								
								int mCode = 1;
								
								if (type.equalsIgnoreCase("pdf")) {
									
									// On API level 8 or lower, a pdf opens externally through the
									// viewer URL only when it is not already wrapped and no
									// logisticId is set. Newer devices use the download helper.
									if(Build.VERSION.SDK_INT<=8){
										if (!url.contains("docs.google.com/viewer?url=")&& logisticId.equals("")) {
											String s = "http://docs.google.com/viewer?url=";
											Intent i = new Intent(Intent.ACTION_VIEW);
											i.setData(Uri.parse(s + url));
											startActivity(i);
										}
									}
									
									else{
										GridHome.ut_obj.downloadFileThreadFromWeb(MapWebActivity.this, url,type,logisticId, msgForLogisticFile,mCode);
									}
								
								}									
								else if (type.equalsIgnoreCase("ppt")) {
								
									// For ppt the logisticId test is part of the outer condition,
									// so a non-empty logisticId sends even old devices to the
									// download helper.
									if (Build.VERSION.SDK_INT <= 9
											&& logisticId.equals("")) {
										if (!url.contains("docs.google.com/viewer?url=")){
											String s = "http://docs.google.com/viewer?url=";
											Intent i = new Intent(Intent.ACTION_VIEW);
											i.setData(Uri.parse(s + url));
											startActivity(i);
										}
									} else {
										GridHome.ut_obj.downloadFileThreadFromWeb(MapWebActivity.this, url,type,logisticId, msgForLogisticFile, mCode);
									}
								}
							
							} 									
							else {
								// Any other link loads in the same view. Returning true on every
								// path means the WebView never navigates on its own.
								view.loadUrl(url);
							}									
							
							return true;
						}
					
					});
					mapsimage.getSettings().setAllowFileAccess(true);
					addCookies();
				
				} else {

					// The online interactive path downloads a copy of the map into
					// MCA/MCAMapsMenu/<map_name>MapFolder for offline use. Only the folder's
					// existence is checked, so a folder that already exists means no download.
					if (mapIntractive.equalsIgnoreCase("y") && GridHome.ut_obj.checkInternetConection(this)) {

						// Cache the interactive map files on the SD card for offline use
						File temp_extStorageDirectory = new File(
								Environment.getExternalStorageDirectory()
										.toString() + File.separator + "MCA"
										+ File.separator + "MCAMapsMenu");
						temp_extStorageDirectory.mkdirs();
						rootFolder = new File(temp_extStorageDirectory
								.toString() + "/" + map_name + "MapFolder");
						if (!rootFolder.exists()) {
							rootFolder.mkdirs();
							saveMapUrl = mapUrl;
							// The downloads run off the UI thread because URL.openStream blocks on
							// the network. The visible map still loads from the network through
							// the branch further down.
							Thread trd = new Thread() {
								@Override
								public void run() {
									try {
										Save_to_SD(rootFolder, saveMapUrl);
										xmlUrl = saveMapUrl.replace(mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length()), ".xml");
										Save_to_SD(rootFolder, xmlUrl);
										bgUrl = saveMapUrl.replace(mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length()),"_bg.png");
										Save_to_SD(rootFolder, bgUrl);
										pinUrl = saveMapUrl.replace(mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length()), "_pin.png");
										Save_to_SD(rootFolder, pinUrl);
										// When the URL ends in "/", there is no file segment to
										// replace, so no jquery.js is fetched.
										if(mapUrl.lastIndexOf("/") == mapUrl.length()-1){
										} else { 
											jQueryUrl = saveMapUrl.replace(mapUrl.substring(mapUrl.lastIndexOf("/") + 1, mapUrl.length()),"jquery.js");
											Save_to_SD(rootFolder, jQueryUrl);
										}
									} catch (Exception e) {
										// Save_to_SD rethrows any failure. Deleting the files and
										// then the folder removes a partial copy, so the existence
										// check above lets the next online visit download again.
										Log.e("Exception", e.toString());
										File[] partial = rootFolder.listFiles();
										if (partial != null) {
											for (File f : partial) {
												f.delete();
											}
										}
										rootFolder.delete();
									}
								}
							};
							trd.start();
						}
					}
					
					// Offline, the cached page is loaded from the same folder path the download
					// used. Non-key maps open at 50% here, against 75% online.
					if (mapIntractive.equalsIgnoreCase("y") && !GridHome.ut_obj.checkInternetConection(this)) {

						rootFolder = new File(Environment.getExternalStorageDirectory().toString()
								+ File.separator + "MCA" + File.separator + "MCAMapsMenu"
								+ "/" + map_name + "MapFolder");

						mapsimage = (WebView) findViewById(R.id.mapsimage);
						WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);
						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						
						webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);	
						webSettings.setUseWideViewPort(true);													
						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);													
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.setWebViewClient(new SimpleWebViewClient());
						mapsimage.getSettings().setAllowFileAccess(true);

						if (map_name.equals("map_key")) {
							mapsimage.setInitialScale(100);																												
						} else {
							mapsimage.setInitialScale(50);	
						}

						if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
							Toast.makeText(MapWebActivity.this, "SdCard is not available", Toast.LENGTH_LONG).show();

						} else if(rootFolder + "/" + map_name + ".html"!=null){

							if (!Mapparam_Id.equals("")) {
								mapsimage.loadUrl(("file://" + rootFolder + "/" + map_name + ".html?param=" + Mapparam_Id).toString());
								// Ismap is cleared so that a later launch ignores MapParamId
								// unless the flag is set again.
								Ismap = false;
							} else {
								mapsimage.loadUrl(("file://" + rootFolder + "/" + map_name + ".html").toString());
							}								
						} 

						GridHome.ut_obj.callProgressDialogDismiss();

					} else if (mapIntractive.equalsIgnoreCase("y") && GridHome.ut_obj.checkInternetConection(this)) {

						mapsimage = (WebView) findViewById(R.id.mapsimage);
						WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);
						webSettings.setBuiltInZoomControls(true);
						webSettings.setDisplayZoomControls(false);
						
						webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
						webSettings.setUseWideViewPort(true);
						mapsimage.setWebViewClient(new SimpleWebViewClient());

						webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
						webSettings.setPluginState(WebSettings.PluginState.ON);

						mapsimage.getSettings().setSupportMultipleWindows(true);
						
						mapsimage.getSettings().setUseWideViewPort(true);
						mapsimage.getSettings().setAllowFileAccess(true);

						if (map_name.equals("map_key")) {
							mapsimage.setInitialScale(100);																							

						} else {

							mapsimage.setInitialScale(75);																							
						}


						addCookies();
					}
					else {
						// Reached for URLs containing "interactive" when mapIntractive is not "y",
						// and also when the offline checks above do not apply. Only "ppt" is
						// compared case-insensitively in the document test.
						try{
							if(type == null){
								type = "";
							}

							if (type.equals("pdf") || type.equals("docx")
									|| type.equals("pptx") || type.equalsIgnoreCase("ppt") || type.equals("doc")) {
								if (!mapUrl.contains("http://")
										&& !mapUrl.contains("https://")) {
									mapUrl = "http://" + mapUrl;
								}
								mapUrl = "http://docs.google.com/viewer?url="
										+ mapUrl;
								Log.e("Pdf map url..", mapUrl);
							}else{
								if (!mapUrl.contains("http://")
										&& !mapUrl.contains("https://")) {
									mapUrl = "http://" + mapUrl;
								}
							}

							WebSettings webSettings = mapsimage.getSettings();
							webSettings.setJavaScriptEnabled(true);
							webSettings.setBuiltInZoomControls(true);
							webSettings.setDisplayZoomControls(false);
							webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
							webSettings.setPluginState(WebSettings.PluginState.ON);

							mapsimage.getSettings().setSupportMultipleWindows(true);
							
							mapsimage.getSettings().setUseWideViewPort(true);
							mapsimage.getSettings().setAllowFileAccess(true);

							try {
								if (map_name.equals("map_key")) {
									mapsimage.setInitialScale(100);
								} else {
									mapsimage.setInitialScale(75);
								}
							} catch (Exception e) {

							}

							// Like the non-interactive client, but map links are turned into
							// exhibitor or session lists instead of being loaded.
							mapsimage.setWebViewClient(new WebViewClient() {
								@Override
								public void onPageStarted(WebView webView, String url, Bitmap favicon) {
									super.onPageStarted(webView, url, favicon);
									GridHome.ut_obj.callProgressDialogCancelable("Please Wait...", MapWebActivity.this);
								}
								
								@Override
								public void onPageFinished(WebView view, String url) {
									GridHome.ut_obj.callProgressDialogDismiss();
								}
								
								// Map links carry "@"-separated exhibitor or session ids after the last "/"
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									
									// The last path segment is split on "@". ".../exhibitor/12@45"
									// gives ids "12" and "45", and a link ending in "/" gives a
									// single empty id.
									if (url.contains("exhibitor")) {
										try {
											if (url.substring(url
													.lastIndexOf("/") + 1,
													url.length()) != null
													|| !url.substring(
															url.lastIndexOf("/") + 1,
															url.length()).equals("")) {
												ArrayList<String> exhId = new ArrayList<String>();
												String[] tokens = url.substring(url.lastIndexOf("/") + 1,url.length()).toString().split("@");
												for (String s : tokens) {
													exhId.add(s);
												}
												// The exhibitor list is parsed from the cached
												// exhibitors.txt only when it is missing or empty.
												// Parse failures are ignored, and the list activity
												// still starts.
												if (GridHome.exhibitorList == null || GridHome.exhibitorList.isEmpty()) {
													try {
														String result = Utility.getFromSD(MapWebActivity.this,"exhibitors.txt");
														ExhibitorDataProcessor edp = new ExhibitorDataProcessor(MapWebActivity.this);
														GridHome.exhibitorList = edp.getExhibitorListFromJSON(result);
														edp.sortAndGroupExhibitorsAlphabetically();

													} catch (Exception e) {

													}
												}
												
												if (!exhId.isEmpty()) {

													Intent intent = new Intent(MapWebActivity.this,ExhibitorsListActivity.class);
													intent.putStringArrayListExtra("exhibitorList", exhId);
													startActivity(intent);
													GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);

												} else {
													view.loadUrl(url);
												}

											}
										} catch (Exception e) {
											view.loadUrl(url);
										}
										
									} else if (url.contains("session")) {
									
										if (url.substring(url.indexOf("/"),
												url.length()) != null) {

											if (!sessionId.isEmpty()
													|| sessionId != null) {
												sessionId.clear();
											}

											sessionId = new ArrayList<String>();
											String[] tokens = url.substring(url
													.lastIndexOf("/") + 1,
													url.length()).toString().split(
													"@");

											for (String s : tokens) {

												sessionId.add(s);
											}
										}

										// Both helpers read sessions.txt into
										// GridHome.scheduleList, and each does so only when that
										// list is null or empty.
										if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
											speakers_list();
										}

										if (GridHome.scheduleList.isEmpty()) {
											sessions_list();
										}


										if (!sessionId.isEmpty()) {

											Intent intent = new Intent(MapWebActivity.this,MapSessionList.class);
											intent.putStringArrayListExtra("session_id", sessionId);
											startActivity(intent);
											GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);

										} else {
											view.loadUrl(url);
										}

									} else {
										view.loadUrl(url);
									}
									return true;

								}
							});

							mapsimage.getSettings().setAllowFileAccess(true);
							addCookies();
						}catch(Exception e){
							Log.e("Exception...", e.toString());
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					}
				}
			}catch (Exception e) 
			{
				// A failure in any branch still attempts the load through addCookies and clears a
				// progress dialog that may still be showing.
				addCookies();
				GridHome.ut_obj.callProgressDialogDismiss();
			}


			// The header button uses onBackPressed so it plays the same exit animation as the
			// system Back key.
			map_back_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					onBackPressed();				
				}
			});
		}
		catch (Exception e) {
			// Reached when setup fails before the branches run; the raw mapUrl is loaded directly.
			mapsimage.loadUrl(mapUrl);
		}

	}

	/**
	 * The WebView is hidden, paused and destroyed before super.onDestroy so that it stops any
	 * loading and media and frees its resources with the activity.
	 */
	@Override
	protected void onDestroy() {
		mapsimage.setVisibility(View.GONE);
		mapsimage.onPause();
		mapsimage.destroy();
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
		finish();
		// The reverse transition runs after finish so the closing screen animates out toward its
		// caller.
		GridHome.ut_obj.callShowAnimationOutToIn(MapWebActivity.this);

	}

	/**
	 * Downloads one map file into rootFolder. The local name is chosen by comparing the URL,
	 * ignoring case, against the fields in order: html, xml, _bg.png, _pin.png, then jquery.js.
	 * For example, saveMapUrl ".../hall.html" is written to "<rootFolder>/hall.html". Every
	 * exception is wrapped in a RuntimeException, so the caller's single catch removes the partial
	 * folder.
	 */
	private void Save_to_SD(File rootFolder, String MapUrlFormate) {

		try {
			url = new URL(MapUrlFormate);
			InputStream input = url.openStream();
			try {
				if (MapUrlFormate.equalsIgnoreCase(saveMapUrl)) {
					output = new FileOutputStream(rootFolder + "/" + map_name + ".html");

				} else if (MapUrlFormate.equalsIgnoreCase(xmlUrl)) {
					output = new FileOutputStream(rootFolder + "/" + map_name + ".xml");

				} else if (MapUrlFormate.equalsIgnoreCase(bgUrl)) {
					output = new FileOutputStream(rootFolder + "/" + map_name + "_bg.png");

				} else if (MapUrlFormate.equalsIgnoreCase(pinUrl)) {
					output = new FileOutputStream(rootFolder + "/" + map_name + "_pin.png");

				} else if (MapUrlFormate.equalsIgnoreCase(jQueryUrl)) {
					output = new FileOutputStream(rootFolder + "/jquery.js");
				}
				try {
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					// read returns -1 only at end of stream, so the loop copies up to 1024 bytes
					// per pass until the whole body is written.
					while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
						output.write(buffer, 0, bytesRead);
					}
				} finally {
					// The nested finally blocks close the file and then the network stream, even
					// when a write fails.
					output.close();
				}
			} finally {
				input.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Loads mapUrl into the WebView, but only when the stored "Attendee_id" cookie string is
	 * non-null; otherwise nothing is loaded. Persisted cookies named attendee_id, event_id and
	 * organization_id are copied into LoginPageActivity statics, and the attendee value also goes
	 * to GridHome.attId. When a name appears more than once, the last one wins. If none is found
	 * in this pass, the statics keep what an earlier call stored.
	 */
	public void addCookies() {

		PersistentCookieStore pcs=new PersistentCookieStore(MapWebActivity.this);

		// createInstance is called before CookieManager.getInstance, which the sync manager API
		// expects on older platform versions.
		CookieSyncManager.createInstance(MapWebActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();

		//check for cookies
		
		String sessionCookie;
		GridHome gh = new GridHome();
		
		sessionCookie= gh.new PersistentConfig(MapWebActivity.this).getCookieString("Attendee_id");


		if (sessionCookie != null) {

			List<Cookie> cookies = pcs.getCookies();

			if(cookies.isEmpty()!=true)
			{

				for(int i=0;i<cookies.size();i++)
				{
					if(cookies.get(i).getName().contentEquals("attendee_id"))
					{

						GridHome.attId=cookies.get(i).getValue();
						LoginPageActivity.cookies_attId=cookies.get(i);
					}
					if(cookies.get(i).getName().contentEquals("event_id"))
					{
						LoginPageActivity.cookies_EventId=cookies.get(i);
					}
					if(cookies.get(i).getName().contentEquals("organization_id"))
					{
						LoginPageActivity.cookies_ORGId=cookies.get(i);
					}

				}
			}
			else
			{
				Log.e("No Values for Cookie", "no cookies received");

			}

			// Clears any progress dialog before the load; the WebView client opens a new one when
			// the page starts.
			GridHome.ut_obj.callProgressDialogDismiss();

			// The cookie is attached only when the page host falls under the cookie's domain.
			// Otherwise the page loads without it.
			if (!cookies.isEmpty() && matchesCookieDomain(mapUrl, LoginPageActivity.cookies_attId)) {
				try {

					// Example: name "attendee_id", value "42", domain ".events.example" gives
					// "attendee_id=42; domain=.events.example". The string is stored in
					// CookieManager and also sent as a request header on this first load.
					String cookieString = LoginPageActivity.cookies_attId.getName() + "="
							+ LoginPageActivity.cookies_attId.getValue() + "; domain="
							+ LoginPageActivity.cookies_attId.getDomain();

					cookieManager.setCookie(mapUrl, cookieString);

					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Cookie", cookieString);

					mapsimage.loadUrl(mapUrl,headers);

				} catch (Exception e) {
					mapsimage.loadUrl(mapUrl);
				}

			} else {
				mapsimage.loadUrl(mapUrl);
			}
		}
	}

	/**
	 * Returns true only for http or https URLs whose host equals the cookie domain or is a
	 * subdomain of it. With domain ".events.example", the leading dot is dropped.
	 * "maps.events.example" then matches through the ".events.example" suffix, and
	 * "badevents.example" does not, because the match must start at a dot. A null input or a
	 * domain that is empty after stripping (such as ".") returns false.
	 */
	private static boolean matchesCookieDomain(String pageUrl, Cookie cookie) {
		if (pageUrl == null || cookie == null || cookie.getDomain() == null) {
			return false;
		}
		Uri uri = Uri.parse(pageUrl);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (host == null || scheme == null
				|| !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
			return false;
		}
		// Lowercasing with Locale.US keeps the comparison free of locale-specific case rules, such
		// as the Turkish dotless i.
		host = host.toLowerCase(Locale.US);
		String domain = cookie.getDomain().toLowerCase(Locale.US);
		if (domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		return domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain));
	}

	/**
	 * Fills GridHome.scheduleList from the cached sessions.txt when it is null or empty. It also
	 * builds ScheduleListActivity.ParentChildMap and sorts the list by getStart_time in ascending
	 * order. The dialog is dismissed before it is reopened so that only one is shown, and it is
	 * dismissed again on both the success and the failure path.
	 */
	public void sessions_list() {

		GridHome.ut_obj.callProgressDialogDismiss();
		GridHome.ut_obj.callProgressDialogCancelable("Please Wait...",MapWebActivity.this);

		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(MapWebActivity.this);

			if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
				GridHome.result = Utility.getFromSD(MapWebActivity.this,"sessions.txt");

				if (GridHome.scheduleList.isEmpty()) {
					GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
				}
				ScheduleListActivity.ParentChildMap = schdp.generateParentChildRelation();


				Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>() {

					@Override
					public int compare(ScheduleData object1,ScheduleData object2) {
						return object1.getStart_time().compareTo(
								object2.getStart_time());
					}
				};
				Collections.sort(GridHome.scheduleList, scheduleNameSort);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GridHome.ut_obj.callProgressDialogDismiss();
		}
		GridHome.ut_obj.callProgressDialogDismiss();
	}

	/**
	 * Has the same body as sessions_list: it loads and sorts the schedule from sessions.txt rather
	 * than reading a separate speakers file.
	 */
	public void speakers_list() {

		GridHome.ut_obj.callProgressDialogDismiss();
		GridHome.ut_obj.callProgressDialogCancelable("Please Wait...",MapWebActivity.this);
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(MapWebActivity.this);
			if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {

				GridHome.result = Utility.getFromSD(MapWebActivity.this,"sessions.txt");

				if (GridHome.scheduleList.isEmpty()) {
					GridHome.scheduleList = schdp
							.getScheduleListFromJSON(GridHome.result);
				}
				ScheduleListActivity.ParentChildMap = schdp.generateParentChildRelation();
				Comparator<ScheduleData> scheduleNameSort = new Comparator<ScheduleData>() {

					@Override
					public int compare(ScheduleData object1,
							ScheduleData object2) {
						return object1.getStart_time().compareTo(object2.getStart_time());
					}
				};
				Collections.sort(GridHome.scheduleList, scheduleNameSort);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		GridHome.ut_obj.callProgressDialogDismiss();
	}



	/**
	 * A link-routing client. tel: links open the dialer and links containing ".pdf" open in an
	 * external app. Exhibitor and session links are resolved against the shared lists: a single id
	 * shows a dialog titled with the item's name and a Show Details button, and several ids open a
	 * list activity. Any other link loads in place.
	 */
	public class HelloWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("url", "url hit HelloWebViewClient \t" + url);
			final WebSettings webSettings = view.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
			String type = "";			
			String msgForLogisticFile = "";

			// Every intercepted link resets the zoom, to 100% for map_key and 75% otherwise.
			if (map_name.equalsIgnoreCase("map_key")){
				mapsimage.setInitialScale(100);																							
			} else {
				mapsimage.setInitialScale(75);	
			}
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));


			} else if (url.indexOf(".pdf") > -1) {
				new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// ACTION_VIEW with the link's own URI lets any installed app that handles that URL
				// open the pdf.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			else if (url.contains("exhibitor")) {

				try {
					if (url.substring(url
							.lastIndexOf("/") + 1, url.length()) != null
							|| !url.substring(url.lastIndexOf("/") + 1,
									url.length()).equals("")) {
						ArrayList<String> exhId = new ArrayList<String>();
						String[] tokens = url.substring(url.lastIndexOf("/") + 1,
								url.length()).toString().split("@");

						for (String s : tokens) {
							exhId.add(s);
						}

						if (GridHome.exhibitorList == null || GridHome.exhibitorList.isEmpty()) {
							try {
								String result = Utility.getFromSD(MapWebActivity.this,"exhibitors.txt");
								ExhibitorDataProcessor edp = new ExhibitorDataProcessor(MapWebActivity.this);
								GridHome.exhibitorList = edp.getExhibitorListFromJSON(result);
								edp.sortAndGroupExhibitorsAlphabetically();
							} catch (Exception e) {

							}

						}

						// The toast appears only when the list is still null after the attempt to
						// load exhibitors.txt.
						if (GridHome.exhibitorList == null) {
							Toast.makeText(MapWebActivity.this,
									"Enxhibitor Menu is not activated",
									Toast.LENGTH_LONG).show();
						} else {
							if (!exhId.isEmpty()) {

								if (exhId.size() <= 1) {

									// The name defaults to the id itself, so id "12" with no
									// matching exhibitor shows "12" as the dialog title.
									String exhibitorName = exhId.get(0);

									for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
										if (GridHome.exhibitorList.get(i).getExhibitorId().equals(
												exhId.get(0))) {

											exhibitorName = GridHome.exhibitorList.get(i)
													.getName();
											break;
										}

									}

									AlertDialog.Builder aDialog = new AlertDialog.Builder(
											MapWebActivity.this);

									TextView title = new TextView(
											MapWebActivity.this);
									title.setTextSize(20);
									title.setGravity(Gravity.CENTER);
									title.setText(exhibitorName);
									title.setPadding(0, 5, 0, 5);

									title.setTypeface(null, Typeface.BOLD);
									aDialog.setView(title);
									aDialog.setNegativeButton(
											"Cancel",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											});

									aDialog.setPositiveButton(
											"Show Details",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													Intent ExhibitorsDetailsInent = new Intent(
															MapWebActivity.this,
															ExhibitorsDetailsActivity.class);
													// The dialog passes the single id on to the details
													// screen.
													ExhibitorsDetailsInent
													.putExtra("Exhibitor_id",
															exhId.get(0));
													startActivity(ExhibitorsDetailsInent);
													GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);
												}
											});
									aDialog.create().show();

								} else {

									// Several ids open the list screen, which receives the full id
									// list.
									Intent intent = new Intent(MapWebActivity.this,
											ExhibitorsListActivity.class);
									intent.putStringArrayListExtra("exhibitorList",
											exhId);
									startActivity(intent);

								}

							} else {
								view.loadUrl(url);
							}
						}
					}
				} catch (Exception e) {
					view.loadUrl(url);
				}


			} else if (url.contains("session")) {

				Log.e("Url is:-", url);

				if (url.substring(url.indexOf("/"), url.length()) != null) {

					// The previous ids are cleared, and a fresh list then takes the ids from the
					// last path segment, split on "@".
					if (!sessionId.isEmpty() || sessionId != null) {
						sessionId.clear();
					}

					sessionId = new ArrayList<String>();
					String session_id = url.substring(url.lastIndexOf("/") + 1,
							url.length()).toString();
					String[] tokens = session_id.split("@");

					for (String s : tokens) {

						sessionId.add(s);
					}
				}

				if (GridHome.speakerList == null || GridHome.speakerList.isEmpty()) {
					speakers_list();
				}

				if (GridHome.scheduleList.isEmpty()) {
					sessions_list();
				}

				if (!sessionId.isEmpty()) {

					if (sessionId.size() <= 1) {

						// Stays "" when no schedule entry has this id, which leaves the dialog
						// title blank.
						String sessionName = "";

						for (int i = 0; i < GridHome.scheduleList.size(); i++) {
							if (GridHome.scheduleList.get(i).getSession_id().equals(
									sessionId.get(0))) {
								sessionName = GridHome.scheduleList.get(i).getName();
								break;
							}

						}

						AlertDialog.Builder aDialog = new AlertDialog.Builder(
								MapWebActivity.this);

						TextView title = new TextView(MapWebActivity.this);
						title.setTextSize(20);
						title.setGravity(Gravity.CENTER);
						title.setText(sessionName);
						title.setPadding(0, 5, 0, 5);

						title.setTypeface(null, Typeface.BOLD);
						aDialog.setView(title);
						aDialog.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

						aDialog.setPositiveButton("Show Details",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The details screen receives the single session id under the key
								// "session_id".
								Intent intent = new Intent(MapWebActivity.this,MapSessionListDetails.class);
								intent.putExtra("session_id",sessionId.get(0));
								startActivity(intent);
								GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);
							}
						});
						aDialog.create().show();

					} else {
						// Several session ids open MapSessionList, which receives the whole list.
						Intent intent = new Intent(MapWebActivity.this,MapSessionList.class);
						intent.putStringArrayListExtra("session_id", sessionId);
						startActivity(intent);
						GridHome.ut_obj.callShowAnimationInToOut(MapWebActivity.this);
					}
				} else {
					view.loadUrl(url);
				}

			}  else if (type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("ppt") ) {

				Log.e("Pdf map url..", url);

				int mCode = 1;

				if (type.equals("pdf")) {
					if(Build.VERSION.SDK_INT<=8){
						if (!url.contains("docs.google.com/viewer?url=")&& logisticId.equals("")) {

							String s = "http://docs.google.com/viewer?url=";

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(s + url));
							startActivity(i);
						}
					}
					else{
						GridHome.ut_obj.downloadFileThreadFromWeb(MapWebActivity.this, url, type, logisticId,msgForLogisticFile, mCode);
					}			
				} else if (type.equals("ppt")) {
					if (Build.VERSION.SDK_INT <= 9
							&& logisticId.equals("")) {
						if (!url.contains("docs.google.com/viewer?url=")){

							String s = "http://docs.google.com/viewer?url=";

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(s + url));
							startActivity(i);
						}
					} else {
						GridHome.ut_obj.downloadFileThreadFromWeb(MapWebActivity.this, url, type, logisticId,msgForLogisticFile, mCode);
					}

				}
			} else {
				view.loadUrl(url);

			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Called for every sub-resource; it only logs.
			Log.i("MapwebActivity", "onLoadResource: ");
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("MapwebActivity", "onPageFinished: ");
			GridHome.ut_obj.callProgressDialogDismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i("MapwebActivity", "onPageStarted: ");
			GridHome.ut_obj.callProgressDialogCancelable("Please Wait...",MapWebActivity.this);
		}

		@Override
		public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
			Log.i("MapwebActivity", "onReceivedError: ");
			super.onReceivedError(view, errorCode, description, failingUrl);
		}


	}

	/**
	 * A minimal client used for local images, documents and cached maps.
	 * super.shouldOverrideUrlLoading returns false, so the WebView follows links itself. A
	 * progress dialog shows from page start until the page finishes or a load error occurs.
	 */
	public class SimpleWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {		
			Log.i("MapwebActivity", "onPageFinished: ");
			GridHome.ut_obj.callProgressDialogDismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i("MapwebActivity", "onPageStarted: ");
			GridHome.ut_obj.callProgressDialogCancelable("Please Wait...",MapWebActivity.this);	
		}

		@Override
		public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
			Log.i("MapwebActivity", "onReceivedError: ");
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Dismissing on error keeps a failed load from leaving the dialog open.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
		

	}

}
