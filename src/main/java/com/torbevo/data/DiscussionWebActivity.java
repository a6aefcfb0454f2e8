/*
 * Shows a URL from the launching intent in a WebView set up for JavaScript, zoom, DOM storage and
 * file access, and attaches the stored attendee cookie when the cookie's domain covers the URL's
 * host. onCreate reads the extras, works out a name and extension from the URL, shows a cancelable
 * progress dialog and configures the view. The page load itself happens in addCookies, which
 * onCreate calls last, and the dialog is dismissed when a page finishes or setup fails. Cookie
 * values found along the way are also copied into static fields of GridHome and LoginPageActivity,
 * which outlive this activity.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torbevo.GridHome;
import com.torbevo.LoginPageActivity;
import com.torbevo.PersistentCookieStore;
import com.torbevo.R;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.cookie.Cookie;

public class DiscussionWebActivity extends Activity {
	private String videoId = "";
	WebView mapsimage;
	LinearLayout lin1;
	URL url;
	public File rootFolder;
	OutputStream output;
	String mapUrl,map_name,type,pinUrl, jQueryUrl, bgUrl,xmlUrl,saveMapUrl;
	String Mapparam_Id = "";
	/**
	 * Static, so it is shared by all instances; when it is true, onCreate reads the MapParamId
	 * extra.
	 */
	public static boolean Ismap = false; 
	public Handler mHandler = null;
	String mapIntractive = "";
	public ArrayList<String> sessionId = new ArrayList<String>();
	public ArrayList<ScheduleData> mapSessionList = new ArrayList<ScheduleData>();
	boolean fromMapsPage=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		
		/************** Set Header BackGround ****************/
		View mapHeaderId = (View)findViewById(R.id.mapWebHeaderId);
		// Header styling failures are ignored so the page still loads.
		try
		{
			Utility.createGradientDrawable(mapHeaderId);	
		}
		catch (Exception e) {
		}
		
		/************** Set Background Color ****************/
		View mapLayoutId = (View)findViewById(R.id.mapWebLayoutId);
		try
		{
			// Zero is treated as no configured colour, which leaves the layout's default
			// background.
			if(GridHome.appBgColorCode!=0)
			mapLayoutId.setBackgroundColor(GridHome.appBgColorCode);
		}catch (Exception e) {}
		
		try
		{
			mapsimage = (WebView)findViewById(R.id.mapsimage);
		    Button map_back_btn = (Button)findViewById(R.id.maps_eventListBtn);
		      
		    try
		    {
		    	if (!GridHome.app_back_button.equals(null)) {
		    		map_back_btn.setBackgroundDrawable(GridHome.app_back_button);
	             }
		    }catch (Exception e) {}
		    
           Intent intent = getIntent();
           mapUrl = intent.getStringExtra("mapUrl");
           intent.getStringExtra("name");
           mapIntractive = intent.getStringExtra("mapIntractive");
           // When the mapIntractive extra is missing, it defaults to 'n'.
           if(mapIntractive == null)
           {
           	    mapIntractive = "n";
           }
           if(DiscussionWebActivity.Ismap) {
           	    Mapparam_Id = intent.getStringExtra("MapParamId");
           }
           fromMapsPage = intent.getBooleanExtra("fromMapsPage", false);
           
			try
			{
				videoId = Uri.parse(mapUrl).getQueryParameter("v"); //java.lang.UnsupportedOperationException: This isn't a hierarchical URI.
				try {
		           if(videoId==null)
		           {
		        	   videoId="";
		           }
			    }
			    catch (Exception e) {
			    	videoId="";
			    	Log.e("null value for V", e.toString());			
			    }
			}
			catch (Exception e) 
			{
			}  
			  

           try
           {
           	   if(mapUrl.substring(mapUrl.lastIndexOf("/"), mapUrl.lastIndexOf(".")) 
           	    		!= null)
           	   {
           	    	map_name = mapUrl.substring(mapUrl.lastIndexOf("/")+1, mapUrl.lastIndexOf("."));
           	    	Log.e("map_name", map_name);
           	   }

           	   if(mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length())!=null)
           	   {
           	    	String file_ext = mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length());
           	    	Log.e("Url file_ext:-",file_ext);
           	    	type = file_ext.substring(1, file_ext.length());
           	    	Log.e("Url type:-",type);
           	   }
           }
           catch (Exception e) 
           {
           	     Log.e("Exception in type:-",e.toString());
           	     type="";
                 map_name ="";
           }
           
           // The dialog stays up until onPageFinished or the setup catch dismisses it.
           GridHome.ut_obj.callProgressDialogCancelable("Please Wait...",DiscussionWebActivity.this);

           try
           {
			   	String useragentS = 
			  					"Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) " +
			  					"AppleWebKit/537.36" +
			  					"(KHTML, like Gecko) Version/4.0" +
			  					" Chrome/30.0.0.0 Mobile Safari/537.36";   
	              
		   	   if(mapUrl.contains("http"))
		    	  {
		           // do nothing
		    	    
		    	  }
		    	 else
		    	 {
		    	   mapUrl = "http://"+mapUrl;
		    	 }
		   	   
		   	 // Errors from these settings are ignored so the user agent and client setup below
		   	 // still run.
		   	 try
		   	  {
			    	WebSettings webSettings = mapsimage.getSettings();
			    	webSettings.setJavaScriptEnabled(true);
			        webSettings.setBuiltInZoomControls(true);
			     	webSettings.setDisplayZoomControls(false);
			     	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			     	webSettings.setPluginState(WebSettings.PluginState.ON);
			     	mapsimage.getSettings().setSupportMultipleWindows(true);
					mapsimage.getSettings().setUseWideViewPort(true);
					mapsimage.getSettings().setAllowFileAccess(true);
				
			   }
			  catch (Exception e) 
			  {
				  
			  }
				
				mapsimage.getSettings().setUserAgentString(useragentS);
				mapsimage.getSettings().setAllowFileAccess(true);
				mapsimage.getSettings().setSupportZoom(true);
				mapsimage.getSettings().setDomStorageEnabled(true);
				
				
				try 
				{
					// 'map_key' pages open at 100% scale and all others at 75%.
					if(map_name.equals("map_key"))
					mapsimage.setInitialScale(100);
					else
					mapsimage.setInitialScale(75);
				} 
				catch (Exception e) 
				{
					
				}
				
				mapsimage.setWebViewClient(new WebViewClient() 
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.getSettings().setJavaScriptEnabled(true);
						view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						view.loadUrl(url);
						return true;
					}
					
					@Override
					public void onPageFinished(WebView view, String url) {
						// Runs for every page that finishes, including later navigations, not just
						// the first.
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				});
				

				    mapsimage.getSettings().setAllowFileAccess(true);
					WebChromeClient cClient = new WebChromeClient();
					mapsimage.setWebChromeClient(cClient);
											
				    // Loading is left to addCookies so the cookie is set before the first request.
				    addCookies();

			 }
			catch (Exception e) 
			{
				// If setup fails, the page is still loaded through addCookies before the dialog is
				// dismissed.
				addCookies();
				GridHome.ut_obj.callProgressDialogDismiss();
		    }
		       
		       map_back_btn.setOnClickListener(new View.OnClickListener() 
		       {
				@Override
				public void onClick(View arg0) 
				{
				   onBackPressed();
				}
			});		  
		
		}	
		catch (Exception e) 
		{
			// The last resort when anything above throws: load the URL with no cookie handling.
			mapsimage.loadUrl(mapUrl);
		
		}
	}
	
	 @Override
		protected void onDestroy() {
	  
		   try 
		  {
		    	// The view is hidden and paused before destroy so it stops rendering and running
		    	// script first; errors are ignored so super.onDestroy always runs.
		    	mapsimage.setVisibility(View.GONE);
		    	mapsimage.onPause();
		        mapsimage.destroy();
	      }  
		   catch (Exception e) 
		  {
		   }
		   super.onDestroy();
		}
	 
	
	 
	 
	// /Handle Back button press here....
	public void onBackPressed() { 
	
		finish();
		// The exit animation is applied after finish so it plays on the closing transition.
		GridHome.ut_obj.callShowAnimationOutToIn(DiscussionWebActivity.this);
	}
	
	/**
	 * Loads mapUrl and adds the stored attendee_id cookie when it applies. Nothing is loaded when
	 * the Attendee_id config value is null, because both load paths sit inside that check.
	 */
	public void addCookies()
	{
		PersistentCookieStore pcs = new PersistentCookieStore(this);
		// CookieSyncManager has to be created before CookieManager is used on older platform
		// versions.
		CookieSyncManager.createInstance(this); 
		CookieManager cookieManager = CookieManager.getInstance();
		GridHome gh = new GridHome();
		String sessionCookie = gh.new PersistentConfig(this).getCookieString("Attendee_id");
						
			if (sessionCookie != null)
			{
				List<Cookie> cookies = pcs.getCookies();
					
				if (cookies.isEmpty()) {
					Log.e("No Values for Cookie", "no cookies received");
				}
				else {
					
					// Each stored cookie is matched by exact name; when a name repeats, the last
					// one in the list wins.
					for (int i = 0; i < cookies.size(); i++) 
					{
						if(cookies.get(i).getName().contentEquals("attendee_id"))
						{
							GridHome.attId = cookies.get(i).getValue();
							LoginPageActivity.cookies_attId = cookies.get(i);
						}
						if(cookies.get(i).getName().contentEquals("event_id"))
						{
							LoginPageActivity.cookies_EventId = cookies.get(i);
						}
						if(cookies.get(i).getName().contentEquals("organization_id"))
						{
							LoginPageActivity.cookies_ORGId = cookies.get(i);
						}						
				    }					
				  }
		
					// With an empty store, the page loads without cookies.
					if (cookies.isEmpty()) 
					{
						mapsimage.loadUrl(mapUrl);	
					} 
					else 
					{
					
						try 
						{
							// The cookie is sent only when its domain covers the URL's host; a
							// null cookies_attId throws here, and the catch loads the page without
							// cookies.
							if (!cookieMatchesUrl(LoginPageActivity.cookies_attId, mapUrl))
							{
								mapsimage.loadUrl(mapUrl);
								return;
							}
							// Gives e.g. 'attendee_id=123; domain=.example.org', which is set both
							// in CookieManager and as an explicit Cookie header on the first
							// request.
							String cookieString = LoginPageActivity.cookies_attId.getName() + "=" + 
																	LoginPageActivity.cookies_attId.getValue() +
																	"; domain="+LoginPageActivity.cookies_attId.getDomain();
																		
							cookieManager.setCookie(mapUrl, cookieString);
				
				
							HashMap<String, String> headers = new HashMap<String, String>();
							headers.put("Cookie", cookieString);
							mapsimage.getSettings().setJavaScriptEnabled(true);
							mapsimage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
							mapsimage.loadUrl(mapUrl, headers);	
					    }
						catch (Exception e) 
						{
							Log.e("No cookies in Setting class...", e.toString());
							mapsimage.loadUrl(mapUrl);	
					    }
					}
		}
	}

	/**
	 * Returns true when the URL's host equals the cookie domain or is a subdomain of it, ignoring
	 * case and one leading '.'. E.g. domain '.example.org' matches 'example.org' and
	 * 'app.example.org' but not 'badexample.org'. A secure cookie also needs an https URL, and a
	 * null host, a null domain or a domain of just '.' gives false.
	 */
	private boolean cookieMatchesUrl(Cookie cookie, String url)
	{
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String domain = cookie.getDomain();
		if (host == null || domain == null)
		{
			return false;
		}
		if (cookie.isSecure() && !"https".equalsIgnoreCase(uri.getScheme()))
		{
			return false;
		}
		host = host.toLowerCase(Locale.US);
		domain = domain.toLowerCase(Locale.US);
		if (domain.startsWith("."))
		{
			domain = domain.substring(1);
		}
		return domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain));
	}
	 
	 
	
}
