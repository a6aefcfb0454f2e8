/*
 * Share screen where the user picks one of three networks by tapping its image, edits a prefilled
 * message and sends it, while a WebView rotates sponsor banners above. onCreate reads its extras,
 * styles the header and background from GridHome statics, prefills the message from the first
 * event, records a SOCIAL_VIEW report and schedules the first banner two seconds later. The
 * tImage, LImage and fImage flags hold the network choice, and onShareButtonClick reads them to
 * hand the text either to TwitterActiivty or to a LinkedinDialog. Each banner run builds a
 * BannerWebViewTask that loads the banner at imgNo, then advances imgNo and reposts itself.
 * onTouch reports and opens the banner being shown, which is tracked in bannerIndex, and onDestroy
 * stops the cycle.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.sponsorsplash.TwitterActiivty;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.sql.Timestamp;
import java.util.Date;

public class MapSocial extends Activity implements View.OnTouchListener {

	/**
	 * Selection flags set by the three image click handlers; at most one of fImage, tImage and
	 * LImage is true after any of those handlers runs.
	 */
	Boolean fImage = false;
	Boolean sessionPage = false;
	Button dashBoard;
	Boolean tImage = false;
	TextView textSocialLength;
	private TwitterAuthClient mTwitterAuthClient;
	Boolean LImage = false;
	String wallMsg;
	private TwitterAuthConfig authConfig;
	/**
	 * Resolved once, when the class is initialised, so SamplePushActivity.mContext must already be
	 * set before this activity class is first used.
	 */
	private final static String APP_ID = SamplePushActivity.mContext
			.getResources().getString(R.string.app_id);
	EditText edtTxt;
	public Handler handler = new Handler();
	String response = null;
	WebView bannerWebView;
	String bannerUrl;
	/**
	 * Static, so it is shared by every instance; it holds the index of the banner currently
	 * loaded, while imgNo has already moved on to the next one.
	 */
	static int bannerIndex = 0;
	Runnable rn;
	/**
	 * Index of the next banner to load; it wraps to 0 at the end of GridHome.BannerListElement.
	 */
	int imgNo = 0;
	public String sessionNameOnShare;
	String shareText;

	
	/**
	 * A message with what == 0 produces the success toast; any other value produces the failure
	 * toast.
	 */
	public Handler tHandler = new Handler() {
		public void handleMessage(Message msg) {
			String message;

			if (msg.what == 0) {
				message = "Posted to Twitter";
			} else {
				message = "Post to Twitter failed";
			}
			Toast.makeText(MapSocial.this, message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		initializeTwitter();
		setContentView(R.layout.social);

		Intent intent = getIntent();
		try {
			shareText = intent.getStringExtra("shareText");
		} catch (Exception e) {
		}
		try {
			sessionPage = intent.getBooleanExtra("sessionPage", false);
		} catch (Exception e) {
		}

		View socialHeaderId = (View) this.findViewById(R.id.socialHeaderId);

		try {
			if (GridHome.app_header_image_BD != null) {
				socialHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
			}
		} 
		catch (Exception e) {
		}
		View socialLayoutId = (View) this.findViewById(R.id.socialLayoutId);

		try {
			if (GridHome.appBgColorCode != 0) {
				socialLayoutId.setBackgroundColor(GridHome.appBgColorCode);

			}
		} catch (Exception e) {
		}

		TextView socialHeader = (TextView) findViewById(R.id.socialHeader);
		// An empty display name falls back to the fixed "Social" title.
		if (!GridHome.displayName.equals(""))
			socialHeader.setText(GridHome.displayName);
		else
			socialHeader.setText("Social");
		
		
		
		edtTxt = (EditText) findViewById(R.id.edtTxt_social);

		edtTxt = (EditText) findViewById(R.id.edtTxt_social);
		textSocialLength = (TextView) findViewById(R.id.txtSocialLength);
		try {
			// Prefills the message from the first event's social text; if that lookup throws, the
			// field keeps the text from the layout.
			edtTxt.setText(GridHome.eventList.get(0).getSocial_section_text());

		} catch (Exception e) {
		}

		
		Date date = new Date();

		ReportDataProcessor rdp = new ReportDataProcessor(this);
		// The attendee id is passed as both the first and second argument, and the time is
		// recorded as a java.sql.Timestamp string such as "yyyy-mm-dd hh:mm:ss.f".
		rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId,GridHome.attId, "SOCIAL_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
		
		
		Button dashBoard = (Button) findViewById(R.id.socialeventListBtn);
		
try {
			
			// From a session page the button is styled as a back button, otherwise as a dashboard
			// button; either way a click only calls finish().
			if(sessionPage)
			{
				if (GridHome.app_back_button != null) {
					dashBoard.setBackgroundDrawable(GridHome.app_back_button);
				} else {
					dashBoard.setBackgroundResource(R.drawable.btn_back);
				}
			}
			else
			{	if (GridHome.app_dashboard_button != null) {
					dashBoard.setBackgroundDrawable(GridHome.app_dashboard_button);
				} else {
					dashBoard.setBackgroundResource(R.drawable.home1);
				}}
		} catch (Exception e) {
		}
		
		try {
			bannerWebView = (WebView) findViewById(R.id.bannerImageViewId);
			bannerWebView.setOnTouchListener(this);
			
			// Cycles through the banner list, showing the next one every 6 seconds
			rn = new Runnable() {
				
				@Override
				public void run() {
					// A null or empty banner list hides the WebView and does not repost, so the
					// rotation ends for good.
					if (GridHome.BannerListElement != null	&& !GridHome.BannerListElement.isEmpty()) {

						bannerUrl = GridHome.BannerListElement.get(imgNo).getImage_url();
						Log.e("Banner url...", bannerUrl);
						// The constructor does all the work of loading the banner at imgNo; the
						// instance itself is not kept.
						new BannerWebViewTask();
						
						// With three banners imgNo runs 0, 1, 2, 0, so the list is shown in order
						// and repeats.
						imgNo++;
						if (imgNo >= GridHome.BannerListElement.size()) {
							imgNo = 0;
						}
						bannerWebView.postDelayed(rn, ConstantData.AD_DISPLAY_TIME);
					}
					else {
						bannerWebView.setVisibility(View.GONE);
					}
				}
			};
			// First banner after 2000 ms; later ones follow at ConstantData.AD_DISPLAY_TIME
			// intervals.
			bannerWebView.postDelayed(rn, 2000);
		} catch (Exception e) {
		}
	dashBoard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		

	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending banner runnable, which would otherwise keep reposting itself against
		// this activity's WebView after it is destroyed.
		if (bannerWebView != null && rn != null) {
			bannerWebView.removeCallbacks(rn);
		}
		super.onDestroy();
	}

	/**
	 * Only the tImage and LImage selections lead to a share; with nothing selected, or with fImage
	 * selected, an alert asks the user to pick a network.
	 */
	public void onShareButtonClick(View v)
	{
		if(tImage)
			callTwitterLogin(null);
		else if(LImage)
			callLinkedINLogin(null);
		else
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(MapSocial.this);
  	    	alertbox.setMessage("Please, select the network first.");
  	        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
  	        @Override
  	        public void onClick(DialogInterface arg0, int arg1) {
  	        }
  	        });
  	        alertbox.show();	
		}
	}

	public void callTwitterLogin(View arg0) {
		// Text made only of whitespace counts as blank, so the user gets the message and nothing
		// is started.
		if(edtTxt.getText().toString().trim().matches("") || edtTxt.getText().toString().isEmpty())
		{
			Utility ut_obj=GridHome.ut_obj;
			ut_obj.showMessage("Share text cannot be left blank", MapSocial.this);
			return;
		}
		else
		{
			// The untrimmed message is passed to TwitterActiivty under the "text" extra.
			Intent intent=new Intent(this,TwitterActiivty.class);
			intent.putExtra("text", edtTxt.getText().toString());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		 mTwitterAuthClient.onActivityResult(requestCode, responseCode, intent);
	}

	/**
	 * Opens the Twitter TweetComposer prefilled with the current message, which the user then
	 * confirms there.
	 */
	public void postTweet() {
		TweetComposer.Builder builder = new TweetComposer.Builder(MapSocial.this)
				.text((edtTxt.getText().toString()));
		builder.show();
		
	}

	private void initializeTwitter() {
	}

	private void twitterLogin() {
	}

	public void callLinkedINLogin(View arg0) {
		// If the connection check fails, this method starts nothing.
		if (GridHome.ut_obj.checkInternetConection(this)) {

			linkedInLogin();
		}

	}

	private void linkedInLogin() {

		// The progress dialog is handed to LinkedinDialog and is dismissed again by the verify
		// listener below.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		final LinkedinDialog d = new LinkedinDialog(this, edtTxt.getText()
				.toString(), progressDialog);
		d.show();

		d.setVerifierListener(new LinkedinDialog.OnVerifyListener() {

			@Override
			public void onVerify(Boolean isPosted, String message) {

				if (isPosted)
					Toast.makeText(MapSocial.this,
							"Successfully Posted on Linkedin", Toast.LENGTH_SHORT)
							.show();
				else {
					// An empty message gives a generic error toast; any other failure message,
					// including "Post Cancelled" in any letter case, is shown as a toast.
					if (message.equalsIgnoreCase(""))
						Toast.makeText(MapSocial.this, "Error Occured...",
								Toast.LENGTH_SHORT).show();
					else {
						if (message.equalsIgnoreCase("Post Cancelled")) {
							Toast.makeText(MapSocial.this, "Post Cancelled",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MapSocial.this, message,
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Both dialogs close after every outcome, success or failure.
				d.cancel();
				try {
					if (progressDialog != null && progressDialog.isShowing()) {

						progressDialog.dismiss();

					}
				} catch (Exception e) {
				}
			}

		});
		// Shown after the LinkedinDialog, so the progress dialog sits on top of it; being
		// cancelable, the user can dismiss it with back.
		try {
			progressDialog.setMessage(LocalisationDataProcessor.LOADING + "...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		} catch (Exception e) {
		}

	}
	/**
	 * Selects this network exclusively: its image gets a red background and the other two get
	 * white.
	 */
	public void onTImageClick(View v)
	{
		tImage = true;
		fImage = false;
		LImage = false;
		ImageView t = (ImageView) findViewById(R.id.tImage);
		ImageView f = (ImageView) findViewById(R.id.fImage);
		ImageView l = (ImageView) findViewById(R.id.linkedInImage);
		t.setBackgroundColor(Color.RED);
		f.setBackgroundColor(Color.WHITE);
		l.setBackgroundColor(Color.WHITE);
		
		
	}
	public void onLImageClick(View v)
	{
		tImage = false;
		fImage = false;
		LImage = true;
		ImageView t = (ImageView) findViewById(R.id.tImage);
		ImageView f = (ImageView) findViewById(R.id.fImage);
		ImageView l = (ImageView) findViewById(R.id.linkedInImage);
		t.setBackgroundColor(Color.WHITE);
		f.setBackgroundColor(Color.WHITE);
		l.setBackgroundColor(Color.RED);
		
		
	}
	public void onFImageClick(View v)
	{
		tImage = false;
		fImage = true;
		LImage = false;
		ImageView t = (ImageView) findViewById(R.id.tImage);
		ImageView f = (ImageView) findViewById(R.id.fImage);
		ImageView l = (ImageView) findViewById(R.id.linkedInImage);
		f.setBackgroundColor(Color.RED);
		t.setBackgroundColor(Color.WHITE);
		l.setBackgroundColor(Color.WHITE);
		
		
	}

	/**
	 * Handles links clicked inside a banner and returns true, so the WebView never navigates by
	 * itself: tel: URLs open the dialer, URLs containing ".pdf" open an external viewer, and all
	 * others open SettingClassActivity with a banner's goto URL.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

			} else if (url.indexOf(".pdf") > -1) {
				Intent webPdfIntent = new Intent(Intent.ACTION_VIEW);
				webPdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Intent newIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(newIntent);
			} else {
				String bannerGotoUrl = GridHome.BannerListElement.get(imgNo)
						.getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(MapSocial.this,
						SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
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
	 * Loads banner imgNo into the WebView and records it in bannerIndex, choosing the markup by
	 * screen width.
	 */
	public class BannerWebViewTask{


		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = GridHome.BannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
	
			// Example widths: 720 or 540 use an img sized to the screen height, 600 takes the next
			// branch, and 480 or 1080 load the image URL directly.
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String ss = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";
				String Html = "<html><body><center><img height=\""
						+ SplashScreen.height
						+ "\" + width=\"340\"   src=\""
						+ bannerUrl + "\"" + "/></center></body></html>";
			   
				bannerWebView.loadData(Html, "text/html", null);
				
			} else {
				// Widths strictly between 480 and 800 get a page with a viewport meta tag and an
				// img as wide as the screen.
				if (SplashScreen.width > 480
						&& SplashScreen.width < 800) {
					String ss = "<html><head><title>Example</title><meta name=\"viewport\"\""
							+ "content=\"width="
							+ SplashScreen.width
							+ ", initial-scale=0.65 \" /></head>";
					String Html = ss + "<body><center><img width=\""
							+ SplashScreen.width + "\" src=\""
							+ bannerUrl + "\"" + " /></center>"
							+ "</body></html>";
					bannerWebView.loadData(Html, "text/html", null);
				} else {
				
					bannerWebView.loadUrl(bannerUrl);
				}
			
			}

		}

	}

	/**
	 * Acts only while GridHome.touchOnBanner is set. It logs an AD_CLICK for the banner in
	 * bannerIndex and opens its goto URL, then clears the flag so later touches do nothing until
	 * the flag is set again.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try {
			
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				
					String bannerGotoUrl = GridHome.BannerListElement.get(bannerIndex).getGoto_url();
					Log.e("Banner url...", bannerGotoUrl);

					// A failure to write the report is ignored, so the banner still opens.
					try {
						Date date = new Date();
						ReportDataProcessor rdp = new ReportDataProcessor(this);
						rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, GridHome.BannerListElement.get(bannerIndex).getAd_id(),"AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
						
					} catch (Exception e) {
					}
					Intent bannerGoToIntent = new Intent(this, SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage", false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					startActivity(bannerGoToIntent);
				
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) {
		}
		// Returning true consumes every touch, so the WebView's own touch handling does not run.
		return true;
	}


}
