/*
 * Shows an acceptable-use policy in a WebView and decides where the user goes once they accept it.
 * onCreate reads a policy version and an isVisited flag from the launching Intent, loads the page
 * and hands both buttons to onClick. Accept stores the version, clears the show-policy flag in
 * Preferences, then routes: without isVisited it returns to EventList; with it, an optional
 * one-time welcome dialog comes before a choice among login, an event splash, GridHome or
 * SponsorSplashActivity. That routing reads static state on EventList and GridHome (mLoginReq,
 * userpref, ut_obj, splashimage), so it must already be set up. Decline only repeats the prompt.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.AppDataProcessor;
import com.torbevo.sponsorsplash.SponsorSplashActivity;

public class PolicyActivity extends Activity implements View.OnClickListener {

	Button accpetButton, declineAUP;
	private TextView header;
	/**
	 * Stays empty when the Intent has no extras, so Accept then stores an empty string as the
	 * policy version.
	 */
	String policyVersion = "";
	/**
	 * Chooses the Accept route: false sends the user back to EventList, true runs the welcome,
	 * login and splash routing.
	 */
	boolean isVisited = false;
	private ImageView leftBtn;
	private String policy_version;
	private RelativeLayout headerLayout;
	private String isVisitedIntentExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aup_activity);
		
		// getStringExtra returns null when the key is absent, even if other extras exist, and that
		// null is what Accept would store.
		if (getIntent().getExtras() != null) {
			policyVersion = getIntent().getStringExtra("policy_version");
			isVisited = getIntent().getBooleanExtra("isVisited", false);
		}
		// The same prompt is shown again on every Decline.
		Utility.showMessage("Please accept the terms to continue",
				PolicyActivity.this);
		accpetButton = (Button) findViewById(R.id.btnAupAccept);
		declineAUP = (Button) findViewById(R.id.btnAupDecline);
		
		header = (TextView) findViewById(R.id.header);
		headerLayout = (RelativeLayout) findViewById(R.id.headerLay);
		WebView wv = (WebView) findViewById(R.id.aupWebView);
		String html = "http://www.policyhost.example/docs/event_aup.html";
		wv.loadUrl(html);
		header.setText("Acceptable User Policy");
		header.setTextSize(18);
		header.setGravity(Gravity.CENTER);
		
		accpetButton.setOnClickListener(this);
		declineAUP.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Preferences are written before any navigation starts, so acceptance is recorded
		// whichever screen comes next.
		if (v.getId() == R.id.btnAupAccept) {
			Preferences.getInstance(PolicyActivity.this).setPolicyVersion(
					policyVersion);
			Preferences.getInstance(PolicyActivity.this).setPolicyShow(false);
			if (isVisited) {
				// The welcome dialog needs both the stored flag "yes" and a non-empty
				// EventList.app_entry_message; otherwise the plain routing below runs.
				if (com.torbevo.data.Utility.loadPreferenceValue(PolicyActivity.this,"toShowWelcomMessage").equals("yes") && !EventList.app_entry_message.equals("")) {

					// The flag is set to "no" before the dialog is shown, so the welcome appears
					// only once while that stored value persists.
					com.torbevo.data.Utility.savePreferenceValue(PolicyActivity.this,"toShowWelcomMessage", "no");
					// open welcome dialog
					AlertDialog.Builder adialog = new AlertDialog.Builder(this);
					adialog.setTitle("Welcome message");
					adialog.setMessage(EventList.app_entry_message)
							.setPositiveButton("Done",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Login is needed when mLoginReq is "y" in any case
											// and userpref has no "info" entry; for example "Y"
											// with no stored info opens LoginPageActivity.
											if (EventList.mLoginReq.equalsIgnoreCase("y")
													&& GridHome.userpref.getString("info",null) == null) {
												Intent intent = new Intent(
														PolicyActivity.this,
														LoginPageActivity.class);
												intent.putExtra(
														"registration_required",
														EventList.registration_required);
												intent.putExtra("fromEventList",
														"no");
												startActivity(intent);
												finish();
												GridHome.ut_obj.callShowAnimationInToOut(PolicyActivity.this);
											} else {
												try{
													// fetch splash
													AppDataProcessor adp=new AppDataProcessor();
													adp.getJSONStringFromDB(PolicyActivity.this);
													for(DesignApplicationData add : AppDataProcessor.dad){
														if(add.getTemp_id().equals("splash")){
															byte[] main_bg_image = add.getTemp_image();
															Resources res = getResources();
															EventList.splashimage=new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
															break;
														}
														
													}
													
												}
												catch(Exception e){
													
												}
												// splashimage is static, so if the lookup found
												// nothing or threw, this check sees whatever an
												// earlier load left there.
												if(EventList.splashimage!=null){
													Intent intent = new Intent(
															PolicyActivity.this,
															EventSpecificSplash.class);
													startActivity(intent);
													finish();
													GridHome.ut_obj
															.callShowAnimationInToOut(PolicyActivity.this);
												}
												else{
													Intent intent = new Intent(
															PolicyActivity.this,
															GridHome.class);
													startActivity(intent);
													finish();
													GridHome.ut_obj
															.callShowAnimationInToOut(PolicyActivity.this);
												}

											}

											// Runs after the next activity has been started and
											// this one finished, for either branch.
											dialog.cancel();
										}
									});
					adialog.show();

				} else {
					// Same login rule as inside the dialog, used when no welcome message is due.
					if (EventList.mLoginReq.equalsIgnoreCase("y")
							&& GridHome.userpref.getString("info", null) == null) {
						Intent intent = new Intent(PolicyActivity.this,
								LoginPageActivity.class);
						intent.putExtra("registration_required",
								EventList.registration_required);
						intent.putExtra("fromEventList", "no");
						startActivity(intent);
						finish();
						GridHome.ut_obj
								.callShowAnimationInToOut(PolicyActivity.this);
					} else {
						
						try{
							// fetch splash
							AppDataProcessor adp=new AppDataProcessor();
							adp.getJSONStringFromDB(PolicyActivity.this);
							for(DesignApplicationData add : AppDataProcessor.dad){
								if(add.getTemp_id().equals("splash")){
									byte[] main_bg_image = add.getTemp_image();
									Resources res = getResources();
									EventList.splashimage=new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
									break;
								}
								
							}
							
						}
						catch(Exception e){
							
						}
						
						// Unlike the dialog branch, this passes an empty app_entry_message to the
						// splash and falls back to SponsorSplashActivity rather than GridHome.
						if(EventList.splashimage!=null){
							Intent intent = new Intent(
									PolicyActivity.this,
									EventSpecificSplash.class);
							intent.putExtra("app_entry_message", "");
							startActivity(intent);
							finish();
							GridHome.ut_obj
									.callShowAnimationInToOut(PolicyActivity.this);
						}
						else{
							Intent intent = new Intent(
									PolicyActivity.this,
									SponsorSplashActivity.class);
							startActivity(intent);
							finish();
							GridHome.ut_obj
									.callShowAnimationInToOut(PolicyActivity.this);
						}
						

					}
				}

			} else {

				// Without isVisited the user goes back to EventList, flagged as not coming from
				// the new splash page.
				Intent mainIntent = new Intent(PolicyActivity.this,
						EventList.class);
				mainIntent.putExtra("fromNewSplashPage", false);
				startActivity(mainIntent);
				finish();
				GridHome.ut_obj
						.callShowAnimationInToOut(PolicyActivity.this);
			}

		}
		// Decline neither finishes the activity nor saves anything, so the user stays on the
		// policy.
		if (v.getId() == R.id.btnAupDecline) {
			Utility.showMessage("Please accept the terms to continue",
					PolicyActivity.this);

		}
	}

}
