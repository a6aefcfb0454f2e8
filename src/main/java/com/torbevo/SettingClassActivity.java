/*
 * Shows a web page inside the app: either a fixed forgot-password page for ConstantData.EVENT_Id
 * or the banner URL passed as "bannerGotoUrl". The "loginPage" extra chooses between them in
 * onCreate. A progress dialog, shared across page loads, is shown on each page start and dismissed
 * on finish. Both back paths set GridHome.touchOnBanner to true, which ScheduleTracksListActivity
 * checks before opening another banner page.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

public class SettingClassActivity extends Activity{
	String editUrl, bannerGotoUrl;
	public ProgressDialog progress;
	WebView mesWebView;
	boolean loginPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exb_webview_layout);
		mesWebView = (WebView) findViewById(R.id.exb_webview);
		Bundle extras = getIntent().getExtras();
		// Without extras, loginPage stays false and bannerGotoUrl null. The trim below then throws
		// into the catch, and no page loads.
		if (extras != null) {
			bannerGotoUrl = extras.getString("bannerGotoUrl");
			loginPage = extras.getBoolean("loginPage");
		}
		
		View messageHeaderId = findViewById(R.id.exbWebColorHeaderId);
	    try{
	    	Utility.createGradientDrawable(messageHeaderId);
	    }catch(Exception e){}
		Button web_back_button = (Button) findViewById(R.id.exb_webview__back_btn);
		web_back_button.setBackgroundDrawable(ConstantData.BACK);

		web_back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Dismissed before finishing so the dialog does not outlive the activity.
					if (progress != null) {
						progress.dismiss();
						progress = null;
					}
				} catch (Exception e) {
				}
				SettingClassActivity.this.finish();
				GridHome.touchOnBanner = true;
				GridHome.ut_obj.callShowAnimationOutToIn(SettingClassActivity.this);
			}
		});

		try {
			if (loginPage)
				editUrl = "http://www.events-portal.example/events/forgotPassword.php?event_id="+ ConstantData.EVENT_Id + "&app=android";
			else
				editUrl = bannerGotoUrl.trim(); 
			WebSettings webSettings = mesWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			mesWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Each followed link loads in this same view.
					view.loadUrl(url);
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					try {
						// One dialog is reused across pages that start before the last finished;
						// it is recreated after a finish clears it.
						if (progress == null) {
							progress = new ProgressDialog(SettingClassActivity.this);

							progress.setMessage("Loading...");
						}
						progress.show();

					} catch (Exception e) {
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					try {
						// The catch also covers a null progress when a second finish arrives after
						// dismissal.
						if (progress.isShowing()) {
							progress.dismiss();
							progress = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onLoadResource(WebView view, String url) {
				}
			});
			mesWebView.loadUrl(editUrl); 

			mesWebView.requestFocus(View.FOCUS_DOWN);
		} catch (Exception e) {
			Log.e("Error in Setting Class Activtiy...", e.toString());
		}

	}

	@Override
	public void onBackPressed() {
		GridHome.touchOnBanner = true;
		this.finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}
}
