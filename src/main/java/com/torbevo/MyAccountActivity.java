/*
 * Fills the account screen from the login response cached in SharedPreferences and routes to the
 * edit and logout actions. onCreate only wires the views, the header styling and the three
 * localised buttons. onResume reads and shows the cached attendee, so the fields are filled again
 * after each return from an edit screen. logout undoes the session locally at once, while the
 * presence update runs on a background task, and then closes the screen.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.PubNubService;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.SetPresenceStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the logged-in attendee stored by the login under "info" in "userdetails", and leads to
 * the profile edit screens or logs out.
 */
public class MyAccountActivity extends Activity {
	/**
	 * Looked up once in onCreate and filled in onResume, which the lifecycle runs after it.
	 */
	TextView nameTxtId, titleTxtId, companyTxtId, emailTxtId, phoneTxtId, bioTxtId;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		View myAccountColorHeaderId = findViewById(R.id.myAccountColorHeaderId);
		// Header and background styling are optional. A failure here, or a null app background,
		// leaves the layout's own look.
		try {
			Utility.createGradientDrawable(myAccountColorHeaderId);
		} catch (Exception e) {
		}

		View myaccountMenuInner = findViewById(R.id.myaccountMenuInner);
		try {
			if (GridHome.app_background_image != null)
				myaccountMenuInner.setBackgroundDrawable(GridHome.app_background_image);
		} catch (Exception e) {
		}

		TextView myAccountHeaderTxt = (TextView) findViewById(R.id.myAccountHeaderTxt);
		myAccountHeaderTxt.setText(LocalisationDataProcessor.MY_ACCOUNT);

		Button backBtnId = (Button) findViewById(R.id.backBtnId);
		// The built-in dashboard image is set first, so the button has a background even when no
		// app-specific image is loaded.
		backBtnId.setBackgroundDrawable(ConstantData.DASHBOARD);
		if (GridHome.app_dashboard_button != null)
			backBtnId.setBackgroundDrawable(GridHome.app_dashboard_button);
		backBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		nameTxtId = (TextView) findViewById(R.id.nameTxtId);
		titleTxtId = (TextView) findViewById(R.id.titleTxtId);
		companyTxtId = (TextView) findViewById(R.id.companyTxtId);
		emailTxtId = (TextView) findViewById(R.id.emailTxtId);
		phoneTxtId = (TextView) findViewById(R.id.phoneTxtId);
		bioTxtId = (TextView) findViewById(R.id.bioTxtId);

		Button editProfileBtnId = (Button) findViewById(R.id.editProfileBtnId);
		editProfileBtnId.setText(LocalisationDataProcessor.EDIT_PROFILE);
		editProfileBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyAccountActivity.this, MyAccountEditProfileActivity.class));
				GridHome.ut_obj.callShowAnimationInToOut(MyAccountActivity.this);
			}
		});

		Button editWebBtnId = (Button) findViewById(R.id.editWebBtnId);
		editWebBtnId.setText(LocalisationDataProcessor.UPLOAD_YOUR_PHOTO);
		editWebBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyAccountActivity.this, MyAccountEditWebActivity.class));
				GridHome.ut_obj.callShowAnimationInToOut(MyAccountActivity.this);
			}
		});

		Button logoutBtnId = (Button) findViewById(R.id.logoutBtnId);
		logoutBtnId.setText(LocalisationDataProcessor.LOGOUT);
		logoutBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	/**
	 * Both edit screens store the refreshed login response under "info" before they close, so the
	 * details are read again every time the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences userpref = getSharedPreferences("userdetails", 0);
		String json = userpref.getString("info", null);
		JSONObject obj = null;
		try {
			// Expects an object whose "data" array holds the attendee at index 0. A missing value,
			// text that does not parse, or an empty array leaves obj null, and the fields keep
			// whatever they showed before.
			JSONArray jArray = new JSONObject(json).getJSONArray("data");
			if (jArray.length() > 0)
				obj = jArray.getJSONObject(0);
		} catch (Exception e) {
		}
		if (obj == null)
			return;
		// optString returns an empty string for a missing key, so an absent field shows only its
		// label. For example, with no "title" key the line reads "Title: ".
		nameTxtId.setText(obj.optString("first_name").trim() + " " + obj.optString("last_name").trim());
		titleTxtId.setText(LocalisationDataProcessor.TITLE + ": " + obj.optString("title"));
		companyTxtId.setText(LocalisationDataProcessor.COMPANY + ": " + obj.optString("company"));
		emailTxtId.setText(LocalisationDataProcessor.EMAIL + ": " + obj.optString("email"));
		phoneTxtId.setText(LocalisationDataProcessor.PRIMARY_PHONE + ": " + obj.optString("primary_phone"));
		bioTxtId.setText(LocalisationDataProcessor.BIO + ": " + obj.optString("bio"));
	}

	/**
	 * Undoes what the login stored: presence goes to "0", chat stops, and the attendee kept in
	 * "userdetails" and the activity feed preferences is cleared.
	 */
	private void logout() {
		// Without a network the server's presence is not updated, but the local logout still goes
		// ahead. From Honeycomb on, the task runs on the thread pool, so it does not queue behind
		// other AsyncTasks on the default serial executor.
		if (Utils.haveNetwork(this)) {
			SetPresenceStatus mRequestTask = new SetPresenceStatus(this, "0");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				mRequestTask.execute();
		}
		// The presence request has only been started at this point. The steps below do not wait
		// for it.
		Prefrences.getPrefrences(this).setLoggedStatus(false);
		stopService(new Intent(this, PubNubService.class));
		Preferences.getInstance(this).clearPref();
		Editor ed = getSharedPreferences("userdetails", 0).edit();
		// Writing null to SharedPreferences removes the key, so the next read of "info" finds no
		// attendee.
		ed.putString("info", null);
		ed.commit();
		// An empty attId is what other screens, such as the photo gallery, check to tell that
		// nobody is logged in.
		GridHome.attId = "";
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}
}
