/*
 * Shows a profile-editing web page inside a WebView and, on leaving, repeats a login request so
 * that the stored account details are refreshed. onCreate builds the page address from
 * Base64-encoded event and attendee ids, applies the runtime header, background and back-button
 * styling, and attaches a WebViewClient that shows and hides a loading dialog. The on-screen back
 * button and the hardware back key run the same exit sequence. It dismisses the loading dialog,
 * shows a wait dialog and sends the saved user name and pwd on a worker thread. Back on the main
 * thread it stores any non-empty result, finishes and animates out. The progress field is shared
 * between the WebView callbacks and both exit paths, and GridHome.result is written on the worker
 * thread and read on the main thread.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyAccountEditWebActivity extends Activity
{
	/**
	 * Address loaded into the WebView; any "EditUrl" intent extra is overwritten by the address
	 * built in onCreate before it is used.
	 */
	String EditUrl;
	WebView mesWebView;
	/**
	 * Loading dialog created lazily in onLoadResource and reset to null once dismissed, so null
	 * means no dialog is held.
	 */
	public ProgressDialog progress;
	/**
	 * Created on the main thread in onCreate, so Runnables posted from worker threads run on the
	 * UI thread.
	 */
	public Handler mHandler = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_edit_web);
		mHandler = new Handler();
		mesWebView = (WebView)findViewById(R.id.exb_webview);
			
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			EditUrl= extras.getString("EditUrl");	
		}
		
		String event_id = Base64.encodeToString((ConstantData.EVENT_Id).getBytes(),
		        Base64.DEFAULT);
		
		String aId = Base64.encodeToString((GridHome.attId).getBytes(),Base64.DEFAULT);
		// The query carries the encoded event id and attendee id, app=android, and the
		// organization id without encoding.
		EditUrl="https://www.events-portal.example/events_2/editprofile.php?event_id="+ event_id+"&aid="+aId+"&app=android&organization_id="+ConstantData.ORG_Id;
		/*edit code for brackground color*/
		View myAccountHeaderId = (View)findViewById(R.id.myAccountColorHeaderId);
		try 
		{
			// Any failure is ignored, so the header keeps the look from its layout.
			Utility.createGradientDrawable(myAccountHeaderId);
		} 
		catch (Exception e)   
		{       
			
		}  
		/*Edit Code for Background color at run time*/
		View messageLayoutId = (View)findViewById(R.id.exbLayoutId);
		try
		{    
			// Zero is treated as "no colour configured", so a fully transparent colour
			// (0x00000000) cannot be applied this way.
			if(GridHome.appBgColorCode!=0)
			{
			    messageLayoutId.setBackgroundColor(GridHome.appBgColorCode);  
				GridHome.ut_obj.callLogE("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
			}			
		}
		catch(Exception e)
		{			
			GridHome.ut_obj.callLogE("Execption in app_background_image_BD image...", e);			
		}  
		Button web_back_button = (Button)findViewById(R.id.exb_webview__back_btn);
		// The default image is set first so the button still has one if the runtime replacement
		// below is skipped or throws.
		web_back_button.setBackgroundResource(R.drawable.btn_back); 
		/*edit code for back button at run time*/
		try
		{   
			if(!GridHome.app_back_button.equals(null))
			{
				web_back_button.setBackgroundDrawable(GridHome.app_back_button);
				GridHome.ut_obj.callLogE("Changed the dashboard button at run time", "Changed the dashboard button at run time");
			}
		}			
		catch(Exception e)
		{
		    
		}
		   		 
		web_back_button.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
				    // Closes the page-loading dialog before the wait dialog appears, so the two
				    // never stack.
				    if (progress != null)
				    {
						progress.dismiss();
						progress = null;
				    }
				}
				catch(Exception e)
				{
				    
				}
				GridHome.ut_obj.callProgressDialog("Please Wait...", MyAccountEditWebActivity.this);
				GridHome.userpref = getApplication().getSharedPreferences("userdetails", 0);
				// Missing keys yield empty strings, which are still sent in the request.
				final String userNmVal = GridHome.userpref.getString("userName","");
				final String pwdVal = GridHome.userpref.getString("pwd","");
				// The network call runs off the UI thread, and all UI work afterwards is handed
				// back through mHandler.
				new Thread() 
				{ 
				    public void run() 
				    { 						
						final ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
						nvp.add(new BasicNameValuePair("email_address", userNmVal));
						nvp.add(new BasicNameValuePair("confirmation_code", pwdVal));
						nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
						nvp.add(new BasicNameValuePair("organization_id", ConstantData.ORG_Id));
						nvp.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));  
						nvp.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
						nvp.add(new BasicNameValuePair("device", "android"));
						// When offline no request is made, and GridHome.result keeps whatever
						// value it held before.
						if(GridHome.ut_obj.checkInternetConection(MyAccountEditWebActivity.this))
						{
							GridHome.result =  GridHome.ut_obj.httpPostRequestForCookies("https://conf.backend.example/conf/v1/main/login.php?format=json", nvp, MyAccountEditWebActivity.this);
						}
				        mHandler.post(new Runnable() 
					    { 
							public void run() 
							{      	
							    GridHome.userpref = getApplication().getSharedPreferences("userdetails", 0);
								// An empty result leaves the previously stored "info" untouched.
								if(!(GridHome.result).equals(""))
								{
								    SharedPreferences.Editor ed = GridHome.userpref.edit();
								    ed.putString("info", GridHome.result);
								    ed.commit();
								}    
								try{GridHome.ut_obj.callProgressDialogDismiss();}catch(Exception e){}
								// Finishing before the animation call lets that transition apply
								// to this closing activity.
								finish();
								GridHome.ut_obj.callShowAnimationOutToIn(MyAccountEditWebActivity.this);
							}
					    }); 
				    }
				}.start();	
			}  
		});  
		try 
		{
			WebSettings webSettings = mesWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			mesWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Opening each link in this same WebView keeps navigation inside the page, and
					// returning true marks the load as handled.
					view.loadUrl(url);
			        return true;
				}
				@Override
			    public void onLoadResource(WebView view, String url) 
				{
					try
					{
					    // Runs for every resource. The progress < 100 check keeps the dialog from
					    // reappearing after the page has fully loaded, and an existing dialog is
					    // reused rather than duplicated.
					    if (progress == null && view.getProgress() < 100)
					    {
							progress = new ProgressDialog(MyAccountEditWebActivity.this);
							progress.setMessage("Loading...");
						    progress.show();
					    }
					    else if (progress != null && view.getProgress() < 100)
					    {
							progress.show();
					    }
					}
					catch (Exception localException)
					{
					}
				 
				}
				@Override
				public void onPageFinished(WebView view, String url)
				{		
					try 
					{
						// If no dialog exists, the resulting exception is caught, so a page that
						// finishes without a dialog is harmless.
						if (progress.isShowing()) 
						{
							progress.dismiss();
							progress = null; 
						}
					}
					catch (Exception localException)
					{
					}
				}
			});
			// trim strips leading and trailing whitespace from the built address before loading.
			mesWebView.loadUrl(EditUrl.trim());
			mesWebView.requestFocus(View.FOCUS_DOWN);
		}
        catch (Exception localException)
		{
			GridHome.ut_obj.callLogE("Error in Web Activtiy...", localException);
			// On setup failure, the error is logged and any shared wait dialog is closed.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}
	/**
	 * super is not called, so the activity closes only through finish() after the login request
	 * completes, the same as with the on-screen back button.
	 */
	@Override
	public void onBackPressed() 
	{
		try
		{
		    if (progress != null)
		    {
				progress.dismiss();
				progress = null;
		    }
		}
		catch(Exception e)
		{
		    
		}
		GridHome.ut_obj.callProgressDialog("Please Wait...", MyAccountEditWebActivity.this);
		GridHome.userpref = getApplication().getSharedPreferences("userdetails", 0);
		final String userNmVal = GridHome.userpref.getString("userName","");
		final String pwdVal = GridHome.userpref.getString("pwd","");
		new Thread() 
		{ 
		    public void run() 
		    { 						
				final ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				nvp.add(new BasicNameValuePair("email_address", userNmVal));
				nvp.add(new BasicNameValuePair("confirmation_code", pwdVal));
				nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("organization_id", ConstantData.ORG_Id));
				nvp.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));  
				nvp.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
				nvp.add(new BasicNameValuePair("device", "android"));
				if(GridHome.ut_obj.checkInternetConection(MyAccountEditWebActivity.this))
				{
					GridHome.result =  GridHome.ut_obj.httpPostRequestForCookies("https://conf.backend.example/conf/v1/main/login.php?format=json", nvp, MyAccountEditWebActivity.this);
				}
		        mHandler.post(new Runnable() 
			    { 
					public void run() 
					{      	
					    GridHome.userpref = getApplication().getSharedPreferences("userdetails", 0);
						if(!(GridHome.result).equals(""))
						{
						    SharedPreferences.Editor ed = GridHome.userpref.edit();
						    ed.putString("info", GridHome.result);
						    ed.commit();
						}    
						try{GridHome.ut_obj.callProgressDialogDismiss();}catch(Exception e){}
						finish();
						GridHome.ut_obj.callShowAnimationOutToIn(MyAccountEditWebActivity.this);
					}
			    }); 
		    }
		}.start();	
	}
}
