/*
 * Shows an editable attendee profile and saves it to the event server. On start, interest options
 * come from the "interest" preferences cache or, when online and uncached, from a background
 * fetch; fields are then filled from the "info" login JSON in "userdetails". The update button
 * posts the form on a worker thread. If the reply has status_code 0, it logs in again with the
 * stored credentials to refresh "info" and Preferences, then shows a dialog that closes the
 * screen. Worker threads share GridHome.result and report back through mHandler.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountEditProfileActivity extends Activity {
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker threads run on
	 * the UI thread.
	 */
	public Handler mHandler = null;
	EditText firstNameEditTxtId, 
	lastNameEditTxtId, 
	titleEditTxtId, 
	phoneNoEditTxtId,  
	companyEditTxtId,  
	bioEditTxtId,
	keywordsEditTxtId,
	emailEditTxtId;
	
	RadioGroup hideConactRadioGroupId;
	RadioGroup hideProfileRadioGroupId;
	RadioGroup messageRadioGroupId;
	/**
	 * Options for the interest spinner; parseData only appends to it, so one call per screen keeps
	 * it free of repeats.
	 */
	List<String> intersetList = new ArrayList<String>();
	MultiSelectSpinner mIntersetSpinner;
	/**
	 * Holds the raw interest JSON array under the key "interest", so later visits can skip the
	 * network fetch.
	 */
	SharedPreferences spf=null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_my_account_edit_profile);
		mIntersetSpinner=(MultiSelectSpinner) findViewById(R.id.interest_spinner);
		// Mode 0 is MODE_PRIVATE.
		spf=getSharedPreferences("interest", 0);
		mHandler = new Handler();
		
		View myAccountEditProfileColorHeaderId = findViewById(R.id.myAccountEditProfileColorHeaderId);
		try{
			Utility.createGradientDrawable(myAccountEditProfileColorHeaderId);
		}catch (Exception e) {
			
		}
		
		
		
		View myaccountMenuInner=findViewById(R.id.myaccountMenuInner);

		try{
			// A background image set elsewhere on GridHome is applied when present; otherwise the
			// layout default stays.
			if(GridHome.app_background_image != null)
				myaccountMenuInner.setBackgroundDrawable(GridHome.app_background_image);
		}catch(Exception e){
			Log.e("Execption in app_background_image_BD image...",e.toString());
		}
		
		
		Button backBtnId = (Button) findViewById(R.id.backBtnId);
		
		try{
			if(GridHome.app_dashboard_button != null)
			{
				backBtnId.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time","Changed the dashboard button at run time");
			}
		}catch(Exception e){}
		
		
		// Back does the same as onBackPressed: finish, then play the exit animation.
		backBtnId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyAccountEditProfileActivity.this.finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MyAccountEditProfileActivity.this);
				
			}
		});
		
		
		firstNameEditTxtId = (EditText) findViewById(R.id.firstNameEditTxtId);
		lastNameEditTxtId = (EditText) findViewById(R.id.lastNameEditTxtId);
		companyEditTxtId = (EditText) findViewById(R.id.companyEditTxtId);
		titleEditTxtId = (EditText) findViewById(R.id.titleEditTxtId);
		phoneNoEditTxtId = (EditText) findViewById(R.id.phoneNoEditTxtId);
		keywordsEditTxtId = (EditText) findViewById(R.id.keywordsEditTxtId);
		bioEditTxtId = (EditText) findViewById(R.id.bioEditTxtId);
		emailEditTxtId = (EditText) findViewById(R.id.emailEditTxtId);
		
		
		
		messageRadioGroupId = (RadioGroup) findViewById(R.id.messageRadioGroupId);
		hideProfileRadioGroupId = (RadioGroup) findViewById(R.id.hideProfileRadioGroupId);
		hideConactRadioGroupId = (RadioGroup) findViewById(R.id.hideConactRadioGroupId);

		
		Button updateProfileButtonId = (Button) findViewById(R.id.updateProfileButtonId);
		updateProfileButtonId.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				GridHome.ut_obj.callProgressDialog("Please Wait...",
						MyAccountEditProfileActivity.this);
	 
				// The post blocks, so it runs off the UI thread; the form values are read inside
				// this thread when it runs.
				new Thread() {
					public void run() {

						ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>(); 
						StringBuffer interestStr = new StringBuffer();
						List<String> tempList=mIntersetSpinner.getSelectedStrings();
						
						// Joins the selected interests with commas and no trailing comma:
						// ["A","B","C"] gives "A,B,C", and an empty selection gives "".
						for(int i=0; i<tempList.size(); i++){
							if(i!=tempList.size() - 1){
								interestStr.append(tempList.get(i)+",");
							}else{
								interestStr.append(tempList.get(i));
							}
						}
						
						try {
							nvp.add(new BasicNameValuePair("fname", firstNameEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("lname", lastNameEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("cmpny", companyEditTxtId.getText().toString()));

							nvp.add(new BasicNameValuePair("title", titleEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("phone", phoneNoEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("keywords", keywordsEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("bio", bioEditTxtId.getText().toString()));
							nvp.add(new BasicNameValuePair("intrests",interestStr.toString() ));
							
							nvp.add(new BasicNameValuePair("atnd_id", GridHome.attId));
							nvp.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
							// Each radio group is sent as "y" or "n" through
							// callfatchRadioGroupStatus.
							nvp.add(new BasicNameValuePair("enableMessage", callfatchRadioGroupStatus(messageRadioGroupId)));
							nvp.add(new BasicNameValuePair("hideAttendee", callfatchRadioGroupStatus(hideProfileRadioGroupId)));
							nvp.add(new BasicNameValuePair("hideContactAttendee", callfatchRadioGroupStatus(hideConactRadioGroupId)));
							// Cleared first so a failed post cannot leave an older response in the
							// shared field.
							GridHome.result = "";
							GridHome.result = GridHome.ut_obj.postData("https://conf.eventhost.example/conf/v1/main/editprofile.php"
									+ "?event_id="+ ConstantData.EVENT_Id
									+ "&format=json", nvp,
									MyAccountEditProfileActivity.this);

							// Back on the UI thread the dialog is always dismissed. Only
							// status_code 0 starts the profile refresh; any other code or
							// unparsable text ends the flow here with no message.
							mHandler.post(new Runnable() {

								public void run() {
									try {
										GridHome.ut_obj.callProgressDialogDismiss();

									} catch (Exception e) {

									}
									
									
									try {
										JSONObject jobj = new JSONObject(
												GridHome.result);
										if (jobj.getInt("status_code") == 0) {
											callFetchUpdatedProfileData();

										}
									} catch (Exception e) {
									}

									

								}
							});

						} catch (Exception e) {
							Log.e("Exception on call Report Api", e.toString());
						}
					}
				}.start();

			}
		});
		
		
		// A cached list fills the form at once. Without a cache, the fetch runs only when online,
		// and its onPostExecute calls setData. Offline with no cache, the fields stay empty.
		if(spf.getString("interest", null)!=null){
			parseData(spf.getString("interest", null));
			setData();
		}
		else{
			if(GridHome.ut_obj.checkInternetConection(this)){
				new InterestAsync().execute();
			}
		}
		
		
		//Calling BannerShow
		startBanner();

	}
	
	/**
	 * Expects one button in the group to be checked. Text equal to "Yes", ignoring case, gives
	 * "y"; any other text gives "n".
	 */
	private String callfatchRadioGroupStatus(RadioGroup radioGroupId) {
		int selected = radioGroupId.getCheckedRadioButtonId();
		RadioButton rdBtn = (RadioButton) findViewById(selected);
		String status = "";
		
		if (rdBtn.getText().toString().equalsIgnoreCase("Yes")) {
			status = "y";
		} else {
			status = "n";
		}
		
		return status;
	}
	
	/**
	 * Relies on the group's layout order: "y" (any case) checks child 0, and every other value
	 * checks child 1. A child that is not a RadioButton is left unchanged.
	 */
	private void callSetRadioGroupStatus(RadioGroup radioGroupId, String statusButtonValue) {
		View view = null;
		if (statusButtonValue.equalsIgnoreCase("y")) {
			view = radioGroupId.getChildAt(0);
		} else {
			view = radioGroupId.getChildAt(1);
		}
		if (view instanceof RadioButton) {
			RadioButton radioBtn = (RadioButton) view;
			radioBtn.setChecked(true);
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(MyAccountEditProfileActivity.this);
	}
	
	/**
	 * Logs in again with the saved credentials, so the stored "info" JSON and Preferences reflect
	 * the saved edits.
	 */
	private void callFetchUpdatedProfileData(){
		GridHome.ut_obj.callProgressDialog("Please Wait...",
				MyAccountEditProfileActivity.this);
		GridHome.userpref = getApplication().getSharedPreferences(
				"userdetails", 0);
		// Credentials saved in "userdetails" at login; a missing value becomes "".
		final String userNmVal = GridHome.userpref.getString("userName", "");
		final String pwdVal = GridHome.userpref.getString("pwd", "");
		new Thread() {
			public void run() {

				ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
				nvp.add(new BasicNameValuePair("email_address", userNmVal));
				nvp.add(new BasicNameValuePair("confirmation_code", pwdVal));
				nvp.add(new BasicNameValuePair("event_id",
						ConstantData.EVENT_Id));
				nvp.add(new BasicNameValuePair("organization_id",
						ConstantData.ORG_Id));
				nvp.add(new BasicNameValuePair("device_id",
						ConstantData.DEVICEID));
				nvp.add(new BasicNameValuePair("device_token",
						ConstantData.DEVICETOKEN));
				nvp.add(new BasicNameValuePair("device", "android"));

				// When offline no request is made, and GridHome.result still holds the edit
				// response from the previous step.
				if (GridHome.ut_obj.checkInternetConection(MyAccountEditProfileActivity.this)) {
					GridHome.result = GridHome.ut_obj
							.httpPostRequestForCookies(
									"https://conf.eventhost.example/conf/v1/main/login.php"
											+ "?format=json", nvp,
									MyAccountEditProfileActivity.this);
					
					

				}
				mHandler.post(new Runnable() {
					
					public void run() {
						GridHome.userpref = getApplication()
								.getSharedPreferences("userdetails", 0);
						// A non-empty response replaces "info", which setData reads on the next
						// visit.
						if (!GridHome.result.equals("")) {
							SharedPreferences.Editor ed = GridHome.userpref.edit();
							ed.putString("info", GridHome.result);
							ed.commit();
						}
						try {
							JSONObject jobj = new JSONObject(GridHome.result);
							JSONArray jArray = jobj.getJSONArray("data");
							// The first element of "data" supplies attendee_id and event_id; the
							// whole response is kept as the attendee detail.
							if (jArray != null && jArray.length() > 0)

							{

								try {
									Preferences.getInstance(
											MyAccountEditProfileActivity.this)
											.setAttendeeId(
													jArray.getJSONObject(0)
															.getString(
																	"attendee_id"));
									Preferences.getInstance(
											MyAccountEditProfileActivity.this)
											.setAttendeeDetail(
													GridHome.result);
									Preferences.getInstance(
											MyAccountEditProfileActivity.this)
											.setEventId(
													jArray.getJSONObject(0)
															.getString(
																	"event_id"));

								} catch (JSONException e) {

									e.printStackTrace();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							
						}
						
						try {
							GridHome.ut_obj.callProgressDialogDismiss();

						} catch (Exception e) {

						}
						// Shown after the dialog is dismissed, whether or not the response parsed.
						MyAccountEditProfileActivity.this.showConfirmationDialog();
					}
				});
			}

		}.start();
	}
	
	
	/**
	 * Pressing Ok plays the exit animation and finishes the activity, returning to the previous
	 * screen.
	 */
	public void showConfirmationDialog(){
		AlertDialog.Builder adialog= new AlertDialog.Builder(this);
		adialog.setTitle("Profile updated successfully.");
		adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				GridHome.ut_obj.callShowAnimationOutToIn(MyAccountEditProfileActivity.this);
				MyAccountEditProfileActivity.this.finish();
			}
		});
		
		adialog.show();
	}	
	
	/**
	 * Expects a JSON array of strings and appends each one to intersetList. Invalid JSON or an
	 * empty array leaves the list unchanged, and an element that fails getString is skipped.
	 * Called on the InterestAsync worker thread or directly in onCreate.
	 */
	public void parseData(String response){
		JSONArray interestsArray=null;
		try {
			interestsArray = new JSONArray(response);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if (interestsArray != null && interestsArray.length() > 0) {
			
			for (int i = 0; i < interestsArray.length(); i++) {
				try {
					intersetList.add(interestsArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}

			
		}
	}
	
	/**
	 * Fills the form from the first element of "data" in the stored "info" JSON. Each field has
	 * its own try, so a missing key skips only that field. If "data" is empty, obj stays null and
	 * every field is left as laid out.
	 */
	public void setData(){
		
		GridHome.userpref = getApplication().getSharedPreferences("userdetails", 0);
		String json = GridHome.userpref.getString("info", null);
		try {

			if(json!=null){
			JSONObject jobj = new JSONObject(json);
			JSONArray jArray = jobj.getJSONArray("data");
			JSONObject obj = null;
			if (jArray != null && jArray.length() > 0) {

				obj = jArray.getJSONObject(0);
			}
			try{
				firstNameEditTxtId.setText(obj.getString("first_name"));
			}catch(Exception e){}
			
			try{
				lastNameEditTxtId.setText(obj.getString("last_name"));
			}catch(Exception e){}
			
			try{
				titleEditTxtId.setText(obj.getString("title"));
			}catch(Exception e){}
			
			try{
				phoneNoEditTxtId.setText(obj.getString("primary_phone"));
			}catch(Exception e){}
			
			try{
				companyEditTxtId.setText(obj.getString("company"));
			}catch(Exception e){}
			
			
			try{
				bioEditTxtId.setText(obj.getString("bio"));
			}catch(Exception e){}	
			
			try{
				keywordsEditTxtId.setText(obj.getString("keywords"));
			}catch(Exception e){}
			
			try{
				emailEditTxtId.setText(obj.getString("email"));
			}catch(Exception e){}
			
			
			try{
				// An empty value leaves the group at its layout default instead of forcing "n".
				if (obj.getString("enable_messaging") != null 
						&& !obj.getString("enable_messaging").equalsIgnoreCase("")) {
					callSetRadioGroupStatus(messageRadioGroupId, obj.getString("enable_messaging"));
				}	
			}catch(Exception e){}
			
			
			
			try{
				if (obj.getString("hide_attendee") != null && !obj.getString("hide_attendee").equalsIgnoreCase("")) {
					callSetRadioGroupStatus(hideProfileRadioGroupId, obj.getString("hide_attendee"));
				}
			}catch(Exception e){}
			
			
			
			try{
				if (obj.getString("hide_contact_info") != null && !obj.getString("hide_contact_info").equalsIgnoreCase("")) {
					callSetRadioGroupStatus(hideConactRadioGroupId, obj.getString("hide_contact_info"));
				}
			}catch(Exception e){}
			
			
			
			
			try{
				// The profile stores interests as one comma string: "Music,Art" becomes
				// ["Music","Art"] for setSelection. setItems must run first so those names can be
				// matched against the options.
				if (obj.getString("intrests") != null && !obj.getString("intrests").equalsIgnoreCase("")) {
					String[] interestArr=obj.getString("intrests").split(",");
					mIntersetSpinner.setItems(intersetList);
					mIntersetSpinner.setSelection(interestArr);
					// Hack to restore the default text after the selection has been set
					mIntersetSpinner._proxyAdapter.clear();
					mIntersetSpinner._proxyAdapter.add(mIntersetSpinner.buildSelectedItemString());
					mIntersetSpinner.setSelection(0);
				}else{
					mIntersetSpinner.setItems(intersetList);
				}
				
				// The spinner is enabled only when there are options to pick from.
				if (intersetList != null && !intersetList.isEmpty()) {
					mIntersetSpinner.setEnabled(true);
				}else{
					mIntersetSpinner.setEnabled(false);
				}
			}catch(Exception e){}
			
			
			
		}} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Shows a progress dialog, fetches the event's interest list in the background, caches it and
	 * parses it, then fills the form on the UI thread.
	 */
	private class InterestAsync extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showProgress(MyAccountEditProfileActivity.this, "Loading");
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<NameValuePair> paramlist=new ArrayList<NameValuePair>();
			paramlist.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
			String response=GridHome.ut_obj.postData("https://conf.eventhost.example/conf/v1/main/getintrests.php"+"?format=json", paramlist, MyAccountEditProfileActivity.this);
			SharedPreferences.Editor edit=spf.edit();
			// The raw response is cached before parsing, so even an unparsable reply is reused on
			// later visits instead of fetching again.
			edit.putString("interest", response);
			edit.commit();
			parseData(response);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Utility.dismissDialog();
			// Sets the spinner items before setData, so the spinner still has options when the
			// stored profile has no "info" or no interests.
			mIntersetSpinner.setItems(intersetList);
			setData();
		}
		
		
		
	}
	
	
	/**
	 * Starts the banner slideshow for this screen.
	 * */
	public  void startBanner(){
		try{
				ImageView bannerWebView=(ImageView)findViewById(R.id.bannerImageViewId);
				ImageView bannerWebView2=(ImageView)findViewById(R.id.bannerImageViewId2);
				// "my account" selects this screen's banners. Any failure here is logged, and the
				// rest of the screen is left as it is.
				Utility.startBannerShow(bannerWebView,bannerWebView2,"my account", this);
			
		}catch (Exception e) {
			
			
			Log.e("Execption in loading in banner list", "NO record for bannder...");
			
		}
	}
}
