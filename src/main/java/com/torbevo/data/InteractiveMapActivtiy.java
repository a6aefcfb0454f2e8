/*
 * Shows an event map page in a full-screen WebView, themed from the static colours and drawables
 * held in GridHome. onCreate styles the header, background and back button, reads the page address
 * from the "mapUrl" intent extra, opens a progress dialog and then configures and loads the
 * WebView. Taps on links whose address contains "exhibitor" are matched against
 * GridHome.exhibitorList by their last path segment and offer a dialog that opens
 * ExhibitorsDetailsActivity; other links load in the same WebView. The progress dialog is
 * dismissed when a page finishes or when setup throws, and leaving the screen uses a slide-right
 * transition.
 */
package com.torbevo.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.ExhibitorsDetailsActivity;
import com.torbevo.GridHome;
import com.torbevo.R;

public class InteractiveMapActivtiy extends Activity{

	WebView mapsimage;
	ProgressDialog dialog;
	/**
	 * Page address from the launching intent; null when the extra is absent.
	 */
	String mapUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exb_webview_layout);

		try {
			mapsimage = (WebView) findViewById(R.id.exb_webview);

			View webHeaderId = findViewById(R.id.exbHeaderId);
			try {
				// A header image drawable wins over the event colour; a colour string that
				// Color.parseColor cannot read throws, and the empty catch then leaves the
				// layout's own header background.
				if (GridHome.app_header_image_BD != null) {
					webHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
					Log.e("Changed the top_nav_header at run time", "Changed the top_nav_header at run time");
				}else{
					if(!GridHome.event_color.equals("")){
					webHeaderId.setBackgroundColor(Color.parseColor(GridHome.event_color));
	}
				}
			} catch (Exception e) {
			}
			
			View messageLayoutId = findViewById(R.id.exbLayoutId);
			try{
				// Zero is treated as no colour set, so the layout keeps its own background.
				if (GridHome.appBgColorCode != 0) {
					messageLayoutId.setBackgroundColor(GridHome.appBgColorCode);
					Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
				}
			}  catch (Exception e) {

				Log.e("Execption in app_background_image_BD image...", ""+e.toString());
			}  
			
			Button map_back_btn = (Button) findViewById(R.id.exb_webview__back_btn);
			try {
				if (!GridHome.app_back_button.equals(null)) {
					map_back_btn.setBackgroundDrawable(GridHome.app_back_button);
					Log.e("Changed the dashboard button at run time", "Changed the dashboard button at run time");
				}
			} catch (Exception e) {
			}

			try {
				mapUrl = getIntent().getStringExtra("mapUrl");
				TextView pagetitle = (TextView) findViewById(R.id.exb_webview_heading);
			} catch (Exception e) {
			}

			// Opened before the WebView loads; it is closed only by onPageFinished below or by the
			// catch inside the runnable.
			GridHome.ut_obj.callProgressDialogCancelable("Loading..", this);
			// The WebView is set up and loaded on the UI thread, as WebView requires; any exception
			// here only dismisses the progress dialog.
			Runnable registerThread = new Runnable() {
				public void run() {
					try {
						WebSettings webSettings = mapsimage.getSettings();
						webSettings.setJavaScriptEnabled(true);
						webSettings.setBuiltInZoomControls(true);
						webSettings.setSupportZoom(true);
						// The whole user agent is replaced by the plain string "Android".
						webSettings.setUserAgentString("Android");
						mapsimage.setWebViewClient(new WebViewClient() {
						
							// Every branch returns true, so the WebView never navigates by itself;
							// links that are not exhibitor links are loaded explicitly through
							// loadUrl instead.
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// Exhibitor links carry the exhibitor id as their last path segment
								if (url.contains("exhibitor")) {
									if (url.substring(url.lastIndexOf("/") + 1, url.length()) != null || !url.substring(url.lastIndexOf("/") + 1, url.length()).equals("")) {
										// Example: ".../exhibitor/42" gives "42", which is
										// compared with each exhibitor's id as a string.
										final String exhibitorID = url.substring(url.lastIndexOf("/") + 1, url.length());

										// The exhibitor list is filled from the stored "V_EXB"
										// JSON only when it is null or empty. If that fails, the
										// list stays as it was, and a null list matches nothing.
										if(GridHome.exhibitorList==null || GridHome.exhibitorList.isEmpty())
										{
											try {	
												String result = GridHome.ut_obj.getJSONStringFromDB("V_EXB", InteractiveMapActivtiy.this);
												ExhibitorDataProcessor edp=new ExhibitorDataProcessor(InteractiveMapActivtiy.this);
												GridHome.exhibitorList = edp.getExhibitorListFromJSON(result);
											}catch (Exception e) {
											}
										}

										// Only the first exhibitor with a matching id gets a
										// dialog, and its positive button passes that id to
										// ExhibitorsDetailsActivity as "Exhibitor_id".
										for (int i = 0; GridHome.exhibitorList != null && i < GridHome.exhibitorList.size(); i++) {
											if (GridHome.exhibitorList.get(i).getExhibitorId().equals(exhibitorID)) {
												AlertDialog.Builder adb = new AlertDialog.Builder(InteractiveMapActivtiy.this);
												adb.setMessage(GridHome.exhibitorList.get(i).getName());
												adb.setPositiveButton("Show Details", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.cancel();
														Intent exIntent = new Intent(InteractiveMapActivtiy.this, ExhibitorsDetailsActivity.class);
														exIntent.putExtra("Exhibitor_id", exhibitorID);
														startActivity(exIntent);
													}
												}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.cancel();
													}
												});
												adb.show();
												return true;
											}
										}
									}
									// Exhibitor links are consumed even when no exhibitor matches,
									// so such a tap shows nothing and the map stays loaded.
									return true;
								} else {
									view.loadUrl(url);
								}
								return true;
							}

							// Dismisses the cancelable "Loading.." dialog that was opened before
							// the WebView was set up.
							public void onPageFinished(WebView view, String url) {
								try {
									GridHome.ut_obj.callProgressDialogDismiss();
								} catch (Exception e) {
								}
							}
						});
						mapsimage.loadUrl(mapUrl);
					} catch (Exception e) {
						// If setup throws, no page finishes loading, so the dialog is dismissed
						// here instead of in onPageFinished.
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				}
			};
			// onCreate already runs on the UI thread, so runOnUiThread executes the runnable at
			// once, before the back button listener below is set.
			runOnUiThread(registerThread);

			// Same exit as onBackPressed: finish with the slide-right animation pair.
			map_back_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					InteractiveMapActivtiy.this.finish();
					InteractiveMapActivtiy.this.overridePendingTransition(
							R.anim.slide_right_in, R.anim.slide_right_out);
				}
			});
		} catch (Exception e) {
			Log.e("Error in Interacitive Web Activtiy", e.toString());
		}


	}

	/**
	 * overridePendingTransition must come after finishing so the slide-right pair replaces the
	 * default exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * WebView client that consumes every link: tel: addresses open the dialer, addresses
	 * containing ".pdf" go to an ACTION_VIEW intent, and any other address is only shown in a
	 * toast and logged, never loaded. It re-enables JavaScript and zoom on each link tap and
	 * dismisses the shared progress dialog when a page finishes.
	 */
	public class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			WebSettings webSettings = view.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));

			} else if (url.indexOf(".pdf") > -1) {
				new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

			} else {
				Toast.makeText(InteractiveMapActivtiy.this, url, Toast.LENGTH_SHORT).show();
				Log.e("Url is:-", url);
			}

			return true;
		}

		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			GridHome.ut_obj.callProgressDialogDismiss();

		}
	}
}
