/*
 * Lets the user edit a piece of share text and post it to Facebook, Twitter or LinkedIn from one
 * screen. onCreate fills the editor from the "shareText" extra, or from the first event's hashtag,
 * records a SOCIAL_VIEW report, styles the back or dashboard button and starts the banner
 * rotation. The share button reveals the platform buttons, and each platform's click method checks
 * the text before starting its own flow: a Facebook feed dialog, a separate Twitter activity, or a
 * LinkedinDialog. Results from the Facebook and Twitter SDK screens come back through
 * onActivityResult. Banner touches are logged as AD_CLICK and open SettingClassActivity with the
 * banner's goto URL.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.sponsorsplash.TwitterActiivty;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnTouchListener so banner touches reach onTouch, which acts only when
 * GridHome.touchOnBanner has been set.
 */
public class SocialActivity extends Activity implements
		View.OnTouchListener {
	/**
	 * Created while the activity is constructed on the main thread, so postOnWall can post work
	 * from its background thread back to the UI.
	 */
	public Handler handler = new Handler();
	private Facebook fb;

	/**
	 * Read once, when the class is first loaded, so SamplePushActivity.mContext must already be
	 * non-null by then or class initialisation fails.
	 */
	private static final String APP_ID = SamplePushActivity.mContext
			.getResources().getString(R.string.app_id);
	private UiLifecycleHelper uiHelper;
	/**
	 * Which platform icon is selected; each onXImageClick method sets its own flag true and the
	 * other two false.
	 */
	Boolean fImage = false;
	Boolean tImage = false;
	Boolean LImage = false;
	EditText edtTxt;
	String shareText;
	private TextView textSocialLength;
	private TwitterAuthClient mTwitterAuthClient;
	private TwitterAuthClient callbackManager;
	private TwitterAuthConfig authConfig;
	/**
	 * From the "sessionPage" extra; true gives the top-left button a back look instead of the
	 * dashboard look.
	 */
	Boolean sessionPage;
	WebView bannerWebView;
	String bannerUrl;
	Runnable rn;

	public static Bitmap bitmap;
	/**
	 * Index into DetailBannerListElement for the banner shown; shouldOverrideUrlLoading reads it
	 * directly, BannerWebViewTask copies it into bannerIndex.
	 */
	int imgNo = 0;
	String wallMsg;
	String response = null;
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	/**
	 * Static, so it is shared by all instances; onTouch reads it to find the ad id and goto URL of
	 * the touched banner.
	 */
	static int bannerIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeTwitter();
		setContentView(R.layout.social);
		try {
			// The status callback is empty because the sharing flows pass their own callbacks. If
			// construction throws, the error is swallowed and uiHelper stays null.
			uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
				}
			});
			uiHelper.onCreate(savedInstanceState);
		} catch (Exception e1) {
		}

		Intent intent = getIntent();
		
		try
		{
		shareText = intent.getStringExtra("shareText");
		}catch(Exception ex){}
		
		
		try
		{
		sessionPage = intent.getBooleanExtra("sessionPage", false);
		}catch(Exception ex){}
		
		// A missing or empty extra falls back to the first event's hashtag, so GridHome.eventList
		// must hold at least one event.
		if(shareText==null || shareText.equals(""))
		{
			shareText=GridHome.eventList.get(0).getHashtag();
		}
		
		View socialHeaderId = (View) findViewById(R.id.socialColorHeaderId);
		TextView tv_post=(TextView)findViewById(R.id.tv_post);
		tv_post.setText(LocalisationDataProcessor.POST);
		
	// Styling failures are swallowed so that the rest of onCreate still runs.
	try
	{
			Utility.createGradientDrawable(socialHeaderId);
	}catch(Exception ex){}

	View socialMenuInner = (View) findViewById(R.id.socialMenuInner);
	try
	{	
	if (GridHome.app_background_image != null) {
		socialMenuInner
				.setBackgroundDrawable(GridHome.app_background_image);
	}

	}catch (Exception e) {
	}

		TextView view1 = (TextView) findViewById(R.id.socialHeader);

		edtTxt = (EditText) findViewById(R.id.edtTxt_social);
		
		textSocialLength = (TextView) findViewById(R.id.txtSocialLength);
		
		try {
			
			 // Wrapped in a try so a failure is only logged and the screen still opens.
			 edtTxt.setText(shareText);
			 
		} catch (Exception e) {
			
			Log.e("Exception in Social...", e.toString());

		}

		// The attendee id is passed as both of the first two arguments. The time is
		// java.sql.Timestamp text in yyyy-mm-dd hh:mm:ss.fffffffff form.
		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		ReportDataProcessor.ReportDataHelper rdh = rdp.new ReportDataHelper(this);
		rdh.insertTrackReportIntoDB(GridHome.attId, GridHome.attId,
				"SOCIAL_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID,
				new Timestamp(date.getTime()).toString());

		Button dashBoard = (Button) findViewById(R.id.socialeventListBtn);
		// Default look, set first so the button has a background even if the custom drawables
		// below are null or throw.
		dashBoard.setBackgroundDrawable(ConstantData.DASHBOARD);
		try {
			// sessionPage true gives the custom back drawable, or R.drawable.btn_back when none is
			// set. False swaps in the custom dashboard drawable only when one exists.
			if (sessionPage) {
				if (GridHome.app_back_button != null) {
					dashBoard.setBackgroundDrawable(GridHome.app_back_button);

				} else {
					dashBoard.setBackgroundResource(R.drawable.btn_back);
				}
			}else
			{
				if (GridHome.app_dashboard_button != null) {
					dashBoard.setBackgroundDrawable(GridHome.app_dashboard_button);
				}
			}

		} catch (Exception e) {
		}
		dashBoard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				try {
					// Finishes first, then plays the out-to-in transition for leaving this screen.
					SocialActivity.this.finish();
					GridHome.ut_obj
							.callShowAnimationOutToIn(SocialActivity.this);

				} catch (Exception e) {
				}
			}
		});

		Button shareButton = (Button) findViewById(R.id.shareButton);
		shareButton.setBackgroundDrawable(ConstantData.SHARE);

		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			// Starts the banner show for the "social" screen on two image views; any failure
			// leaves the screen without banners.
			Utility.startBannerShow(bannerWebView,bannerWebView2,"social",SocialActivity.this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Plays the same out-to-in transition as the dashboard button.
		GridHome.ut_obj.callShowAnimationOutToIn(SocialActivity.this);
	}

	/**
	 * All the work happens in the constructor. It copies imgNo into bannerIndex, loads that
	 * banner's image_url into bannerWebView and picks a loader by screen width. Width 720 or 540
	 * is tested first, so 720 never reaches the range branch: it gets an image sized to the screen
	 * height and 340 wide. Widths 481 to 799 otherwise get the viewport head and an image as wide
	 * as the screen; for example 600 gives width="600". Any other width, such as 480, loads the
	 * image URL directly.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {

			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex)
					.getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String defaultContent = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";
				String alltextnew = "<html><body><center><img height=\""
						+ SplashScreen.height
						+ "\" + width=\"340\"   src=\""
						+ bannerUrl + "\"/></center></body></html>";
				bannerWebView.loadData(alltextnew, "text/html", null);

			} else if (SplashScreen.width > 480 && SplashScreen.width < 800) {
				String defaultContent = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width="
						+ SplashScreen.width
						+ ", initial-scale=0.65 \" /></head>";
				String alltextnew1 = defaultContent + "<body><center><img width=\""
						+ SplashScreen.width + "\" src=\"" + bannerUrl
						+ "\" /></center></body></html>";

				bannerWebView.loadData(alltextnew1, "text/html", null);
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}

		}

	}

	private void initializeTwitter() {
	}

	/**
	 * On successful authorisation it opens the tweet composer through postTweet; a failure is
	 * ignored without a message.
	 */
	private void twitterLogin() {
		mTwitterAuthClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
            	TwitterSession session = result.data;

            	postTweet();
            }

			@Override
			public void failure(TwitterException exception) {
			}
        });

	}

	public void callTwitterLogin(View v) {
		// Trimming first makes whitespace-only text count as blank, so "   " shows the message
		// instead of opening the Twitter screen.
		if(edtTxt.getText().toString().trim().matches("") || edtTxt.getText().toString().isEmpty())
		{
			GridHome.ut_obj.showMessage("Share text cannot be left blank", SocialActivity.this);
		}else{
		Intent intent = new Intent(this, TwitterActiivty.class);
		// The untrimmed text is passed under the "text" key; TwitterActiivty does the posting.
		intent.putExtra("text", edtTxt.getText().toString());
		startActivity(intent);
		
		}

	}

	public void postTweet() {
		
			// Opens the SDK composer prefilled with the current editor text; the user still
			// confirms the tweet there.
			TweetComposer.Builder builder = new TweetComposer.Builder(this)
					.text(edtTxt.getText().toString());
			builder.show();

	}

	/**
	 * Maps msg.what 0 to the success text and any other value to the sharing error text, then
	 * shows it as a toast and logs it.
	 */
	public Handler tHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			String message=null;
			if(msg.what == 0)
			{
				message= LocalisationDataProcessor.MESSAGE_POSTED_SUCCESSFULLY;
			}else
			{
				message=LocalisationDataProcessor.ERROR_IN_SHARING_MESSAGE;
			}
			
			Toast.makeText(SocialActivity.this, message,
					Toast.LENGTH_SHORT).show();
			Log.e("Twitter message", message);
			
		}
	};

	public void callFacebookLogin(View v) {
		// Only an exactly empty string is rejected here, so whitespace-only text goes on to
		// Facebook, unlike the Twitter check.
		if (edtTxt.getText().toString().equalsIgnoreCase("")) {
			GridHome.ut_obj.showMessage("Share text cannot be left blank",SocialActivity.this);
		} else {
			// log the key hash of each signing certificate
			try {
	            PackageInfo info = getPackageManager().getPackageInfo(
	            getPackageName(),
	                  PackageManager.GET_SIGNATURES);
	            for (Signature signature : info.signatures) {
	                  // Logs the Base64 of each signing certificate's SHA digest. A missing
	                  // package is logged and a missing algorithm is ignored; neither stops the
	                  // share.
	                  MessageDigest md = MessageDigest.getInstance("SHA");
	                         md.update(signature.toByteArray());
	                         Log.i("TEMPTAGHASH KEY:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
	                  }
	            } catch (PackageManager.NameNotFoundException e) {
	                   Log.e("NameNotFoundException",e.toString());
	            } catch (NoSuchAlgorithmException e) {
	            }
			Session session = Session.getActiveSession();

			// An already open session goes straight to the feed dialog. Otherwise
			// openActiveSession may show the login UI, and the dialog opens from the callback once
			// the session reports open.
			if (session != null && session.isOpened()) {

				publishFeedDialog(session);
			} else {

				Session.openActiveSession(this, true, new Session.StatusCallback() {
					@Override
					public void call(Session session, SessionState state,
							Exception exception) {
						if (session.isOpened()){
							publishFeedDialog(session);
						}
					}
				});

			}
		}
	}

	public void callLinkedINLogin(View v) {
		// Same exact-empty check as Facebook; any exception from the LinkedIn flow is swallowed.
		if (edtTxt.getText().toString().equalsIgnoreCase("")) {
			GridHome.ut_obj.showMessage("Share text cannot be left blank",SocialActivity.this);
		} else {
			try {
				linkedInLogin();
			} catch (Exception e) {

			}

		}

	}

	private void linkedInLogin() {
		// The progress dialog is created first and handed to LinkedinDialog, then shown on top of
		// it after the listener is set.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		final LinkedinDialog d = new LinkedinDialog(this,
				edtTxt.getText().toString(), progressDialog);
		d.show();

		d.setVerifierListener(new LinkedinDialog.OnVerifyListener() {
			public void onVerify(Boolean isPosted, String verifier) {
				// A posted result gives the success toast. Otherwise an empty verifier gives a
				// generic error, "Post Cancelled" in any case gives that text, and any other
				// verifier string is shown as the message.
				if (isPosted) {
					Toast.makeText(SocialActivity.this,
							"Successfully Posted on Linkedin",
							Toast.LENGTH_SHORT).show();
				} else {
					if (verifier.equalsIgnoreCase(""))
						Toast.makeText(SocialActivity.this,
								"Error Occured...", Toast.LENGTH_SHORT).show();
					else if (verifier.equalsIgnoreCase("Post Cancelled")) {
						Toast.makeText(SocialActivity.this,
								"Post Cancelled", Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(SocialActivity.this, verifier,
								Toast.LENGTH_SHORT).show();
				}
				// Each outcome closes the LinkedIn dialog and dismisses the progress dialog if it
				// is still showing.
				d.cancel();
				try {
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (Exception e) {
				}

			}
		});
		try {
			progressDialog.setMessage(LocalisationDataProcessor.LOADING+"...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		} catch (Exception e) {

		}
	}

	public void onTImageClick(View v) {
		// The local ImageView names below shadow these Boolean fields, so the flags must be set
		// before the locals are declared.
		tImage = true;
		fImage = false;
		LImage = false;
		ImageView tImage = (ImageView) findViewById(R.id.tImage);
		ImageView fImage = (ImageView) findViewById(R.id.fImage);
		ImageView linkedInImage = (ImageView) findViewById(R.id.linkedInImage);
		// Red marks the chosen platform and white the other two; the other two click methods
		// follow the same pattern.
		tImage.setBackgroundColor(Color.RED);
		fImage.setBackgroundColor(Color.WHITE);
		linkedInImage.setBackgroundColor(Color.WHITE);

	}

	public void onLImageClick(View v) {
		tImage = false;
		fImage = false;
		LImage = true;
		ImageView tImage = (ImageView) findViewById(R.id.tImage);
		ImageView fImage = (ImageView) findViewById(R.id.fImage);
		ImageView linkedInImage = (ImageView) findViewById(R.id.linkedInImage);
		tImage.setBackgroundColor(Color.WHITE);
		fImage.setBackgroundColor(Color.WHITE);
		linkedInImage.setBackgroundColor(Color.RED);
	}

	public void onFImageClick(View v) {
		tImage = false;
		fImage = true;
		LImage = false;
		ImageView tImage = (ImageView) findViewById(R.id.tImage);
		ImageView fImage = (ImageView) findViewById(R.id.fImage);
		ImageView linkedInImage = (ImageView) findViewById(R.id.linkedInImage);
		fImage.setBackgroundColor(Color.RED);
		tImage.setBackgroundColor(Color.WHITE);
		linkedInImage.setBackgroundColor(Color.WHITE);
	}

	public void onShareButtonClick(View v) {

		View buttonsImagesIdMain = (View) findViewById(R.id.buttonsImagesIdMain);
		View buttonsImagesId = (View) findViewById(R.id.buttonsImagesId);

		try {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when nothing has focus; the catch covers that, and the
			// panel still opens.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {
		}

		Animation slideUpIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_bottom);
		// The inner button row slides in from the bottom while the outer container is made
		// visible.
		buttonsImagesId.startAnimation(slideUpIn);
		buttonsImagesIdMain.setVisibility(View.VISIBLE);

	}

	public void postOnWall(final String msg) {
		Log.d("Tests", "Testing graph API wall post");

		// Network calls run off the main thread. The reply is kept in the response field and
		// checked on the UI thread through handler.
		new Thread() {
			@Override
			public void run() {
				try {
					response = fb.request("me");
					Bundle parameters = new Bundle();
					parameters.putString("message", msg);
					response = fb.request("me/feed", parameters, "POST");
					Log.d("Tests", "got response: " + response);
					handler.post(new Runnable() {
						@Override
						public void run() {

							// A null, empty or "false" reply is only logged. Any other reply shows
							// the success toast, and exceptions only print a stack trace.
							if (response == null || response.equals("")
									|| response.equals("false")) {
								Log.v("Error", "Blank response");
							} else {
								Toast.makeText(
										SocialActivity.this,
										LocalisationDataProcessor.MESSAGE_POSTED_SUCCESSFULLY,
										Toast.LENGTH_LONG).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * On completion it posts wallMsg, the text saved by publishFeedDialog; error and cancel
	 * callbacks do nothing.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			Log.i("succed", "test");
			postOnWall(wallMsg);
			
		}

		public void onFacebookError(FacebookError e) {
		}

		public void onError(DialogError e) {
		}

		public void onCancel() {
		}
	}

	public String sessionNameOnShare;

	private void publishFeedDialog(Session session) {
		// Saved in a field so LoginDialogListener can post the same text later.
		wallMsg = edtTxt.getText().toString();
		String strng=GridHome.eventList.get(0).getImageURL();
		if(strng.equals("")){
			strng=GridHome.eventList.get(0).getLarge_image();
		}
		if(!strng.contains("http")){
			String s = "http://conf.eventsync.example/conf/v1/main" + strng;
		}

		Bundle params = new Bundle();
		if("MCA 2018".equalsIgnoreCase("InfoSeCon"))
		{
			params.putString("picture", "http://security-chapter.example");
		}
		
		else  if("MCA 2018".equals("NCHLearning"))
		{
			params.putString("picture", "http://www.hospital-learning.example");
		}
		
		else  if("MCA 2018".equalsIgnoreCase("MTSS x DBC"))
		{
			params.putString("picture", "https://www.summit-events.example");
		}else 
		{
			params.putString("picture", "https://www.facebook.com/");
		}
		
		// The feed story's name carries the user's text; description is a single space.
		params.putString("name",wallMsg );
		params.putString("description", " ");

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this, session,
				params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
				// A null error means the dialog completed. Success is shown only when a post_id
				// came back; otherwise the user closed the dialog without posting.
				if (error == null) {
					final String postId = values.getString("post_id");
					if (postId != null) {
						Toast.makeText(SocialActivity.this,
								"Message posted on your Facebook wall successfully",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								"Publish cancelled",
								Toast.LENGTH_SHORT).show();
					}
				} else if (error instanceof FacebookOperationCanceledException) {
					// User clicked the "x" button
					Toast.makeText(getApplicationContext(), "Publish cancelled",

					Toast.LENGTH_SHORT).show();
				} else {
					// Generic, ex: network error
					Toast.makeText(getApplicationContext(),
							"Error posting story", Toast.LENGTH_SHORT).show();
				}

				// Runs after every outcome, so the next Facebook share finds no open session and
				// goes through openActiveSession again.
				if (!session.isClosed()) {
					session.closeAndClearTokenInformation();
				}

			}

		}).build();

		feedDialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				// The goto URL comes from bannerIndex, the banner last loaded by
				// BannerWebViewTask.
				String bannerGotoUrl = DetailBannerListElement.get(
						bannerIndex).getGoto_url();
				Log.e("Banner url...",
						bannerGotoUrl);

				try {
					Date d = new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(this);
					ReportDataProcessor.ReportDataHelper rdh = rdp.new ReportDataHelper(this);
					// The report's second field is the banner's ad id with type AD_CLICK. A failed
					// insert is ignored, and the banner still opens.
					rdh.insertTrackReportIntoDB(GridHome.attId,
							 DetailBannerListElement.get(bannerIndex)
									.getAd_id(), "AD_CLICK",
							ConstantData.EVENT_Id, ConstantData.DEVICEID,
							new Timestamp(d.getTime()).toString());
				} catch (Exception e) {
				}
				Intent bannerGoToIntent = new Intent(SocialActivity.this,SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);

				// Clearing the flag means the rest of the touch events, such as moves and the
				// release, do not open the banner again.
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) {

		}
		// Returning true consumes every touch event on the listened view, whether or not a banner
		// was opened.
		return true;
	}

	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// "tel:" anywhere in the URL opens the dialer with it. A URL containing ".pdf" is
			// handed to a system viewer.
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");

				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

			} else {
				// Any other link opens the goto URL of banner imgNo, not the clicked URL, in
				// SettingClassActivity.
				String bannerGotoUrl = DetailBannerListElement.get(
						imgNo).getGoto_url();
				Log.e("Banner url...",
						bannerGotoUrl);

				Intent bannerGoToIntent = new Intent(SocialActivity.this,SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
			}
			// Returning true stops the WebView from navigating by itself in every case.
			return true;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 140 is the Twitter auth request code
		if(requestCode == 140)
		{mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
		}
		else
		{uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Toast.makeText(SocialActivity.this, error.toString(),
								Toast.LENGTH_SHORT).show();
						Log.e("Activity",
								String.format("Error: %s", error.toString()));
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						Toast.makeText(SocialActivity.this,
								"Published successfully.", Toast.LENGTH_SHORT)
								.show();
						Log.i("Activity", "Success!");

					}
				});
		}
	}

}
