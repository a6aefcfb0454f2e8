/*
 * Shows a web page whose address arrives as the "webUrl" intent extra, in a WebView with
 * JavaScript and built-in zoom enabled. onCreate themes the header, background and back button
 * from GridHome values, installs a WebViewClient that keeps links inside the view and drives a
 * loading dialog, then loads the trimmed URL. The dialog is created or re-shown as resources load
 * and dismissed when a page finishes. Both exit paths set GridHome.touchOnBanner, finish and run
 * the outgoing transition.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class WebActivity extends Activity {

	WebView mesWebView;
	String webUrl;
	
	public ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		mesWebView = (WebView) findViewById(R.id.exb_webview);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			webUrl = extras.getString("webUrl");
		}
		
		View messageHeaderId = (View) findViewById(R.id.exbHeaderId);
		try
        {


            if(!GridHome.app_header_image_BD.equals(null))
            {

				messageHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
				GridHome.ut_obj.callLogE("Changed the top_nav_header at run time", "Changed the top_nav_header at run time");


            }
        }
        catch(Exception e){}
		
		View messageLayoutId = (View) findViewById(R.id.exbLayoutId);
        try
        {


            // Zero is treated as no colour set; any other value is applied as the background
            // colour.
            if(GridHome.appBgColorCode!=0)
            {

				messageLayoutId.setBackgroundColor(GridHome.appBgColorCode);
				GridHome.ut_obj.callLogE("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");


            }
        }
        catch(Exception e){
			GridHome.ut_obj.callLogE("Execption in app_background_image_BD image...",e);
		}
		
		Button web_back_button = (Button) findViewById(R.id.exb_webview__back_btn);
		
		// The default image goes first so the button keeps a background when no override is
		// available.
		web_back_button.setBackgroundResource(R.drawable.btn_back);
		//back_button
        try
        {


            if(!GridHome.app_back_button.equals(null))
            {

				web_back_button.setBackgroundDrawable(GridHome.app_back_button);
				GridHome.ut_obj.callLogE("Changed the dashboard button at run time", "Changed the dashboard button at run time");


            }
        }
        catch(Exception e){}
        
        web_back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The dialog may already be gone, since onPageFinished nulls it; the null
					// check covers that case.
					if (progress != null) {
						progress.dismiss();
						progress = null;
					}
				} catch (Exception e) {
				}
				GridHome.touchOnBanner = true;
				WebActivity.this.finish();
				GridHome.ut_obj.callShowAnimationOutToIn(WebActivity.this);
			}
		});
		
		try {

			WebSettings webSettings=mesWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);			

			mesWebView.setWebViewClient(new WebViewClient(){
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the link in this same view and returning true keeps navigation
					// inside the WebView instead of handing it to a browser.
					view.loadUrl(url);
					return true;
				};
				
				@Override
				public void onLoadResource(WebView view, String url) {
					try {
						// Resources fetched after the page has completed do not bring the dialog back.
						if (view.getProgress() >= 100) {
							return;
						}
						// Created lazily on the first resource of a load; after onPageFinished
						// nulls it, the next page builds a fresh dialog.
						if (progress == null) {
							progress = new ProgressDialog(WebActivity.this);
							progress.setMessage("Loading...");
							progress.show();
						} else {
							progress.show();
						}
					} catch (Exception e) {
					}
				}
				
				 @Override
                 public void onPageFinished(WebView view, String url) {

                     try {

                         // progress can be null here when no resource raised the dialog; the catch
                         // absorbs that case.
                         if(progress.isShowing())
                         {
                        	 progress.dismiss();
                        	 progress = null;
                         }

                     } catch (Exception e) {
                          

                     }
                 }

				
				});

			// A missing extra leaves webUrl null, so trim throws and the catch logs it with no
			// page loaded.
			mesWebView.loadUrl(webUrl.trim());
			
			mesWebView.requestFocus(130);
			
		} catch (Exception e) {
			GridHome.ut_obj.callLogE("Error in Web Activtiy...",e);
		}
	
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Mirrors the back button's exit: sets touchOnBanner, finishes and runs the outgoing
		// transition.
		GridHome.touchOnBanner = true;
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(WebActivity.this);
	}
	
}
