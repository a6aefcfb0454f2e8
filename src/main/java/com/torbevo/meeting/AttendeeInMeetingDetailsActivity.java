/*
 * Shows the detail screen for one attendee. onCreate copies the launching Intent's extras into an
 * AttendeesData object, records a detail-view report row, fills the header, and then calls
 * setAttendeeDetails to build the contact, bio, sessions, interests and resources sections.
 * callBio, callConactInfo, callSessionList and callResources each switch which section is visible.
 * Tapping a resource goes through attendeeResources, which picks a download-and-open, video or
 * web-view path from the file extension. Worker threads hand their results back through the shared
 * handler and the fields eventResult, resultCode, mFileName and type, and the screen reads
 * event-wide state from static GridHome fields.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.MapSessionListDetails;
import com.torbevo.MapWebActivity;
import com.torbevo.MessagesActivity;
import com.torbevo.R;
import com.torbevo.VideoActivity;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorLinkAdapter;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.ScheduleLazyAdapter;
import com.torbevo.data.Utility;
import com.torbevo.data.mapList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding one attendee's profile. It reads GridHome.eventList, GridHome.scheduleList and
 * GridHome.ut_obj, so those must be populated before it starts.
 */
public class AttendeeInMeetingDetailsActivity extends Activity {

	/**
	 * Value views of the contact section. setAttendeeDetails fills them first, and callConactInfo
	 * resets them to a no-data placeholder before refilling them.
	 */
	TextView att_email, att_primary_phone, att_linkedin,
			att_website_id, att_twitter;
	/**
	 * Raw copies of the Intent extras, each null when its extra is absent. attendeeResources later
	 * overwrites type with the extension of the tapped resource, so after a resource tap it no
	 * longer holds the attendee type.
	 */
	String imgUrl, largeImgUrl, title, bio, first_name, last_name, keywords,
			company, primary_phone, linkedin, enable_contacts, type,
			hide_attendee, hide_contact_info, sec_phone, enable_messaging, email;

	ListView exhibitor_resoucrec_list;
	String[] sessions;
	String interest;
	/**
	 * Response body of the send-contact request. It is written on a worker thread and parsed in a
	 * runnable posted to handler. If there is no connection it is not reassigned and keeps its
	 * previous value, which is "" at first.
	 */
	String eventResult = "";
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from worker
	 * threads run on the UI thread where views may be touched.
	 */
	Handler handler = new Handler();

	/**
	 * Schedule entries matching the attendee's session ids, rebuilt by setAttendeeDetails and
	 * callSessionList. The item-click listeners index into it by list position, so it must match
	 * the adapter's contents.
	 */
	ArrayList<ScheduleData> sessionsListForSpeaker;
	View ContactInfoLayoutId, phoneLayoutId, emailLayoutId, linkedinLayoutId;
	ArrayList<ScheduleData> sessionsListForAttendee;
	boolean toShowContentInfo;
	ListView sessionsListView;
	TextView BioText, contInfoTxtId, resourcesLayoutId,
			session_name_title_layout, attendeesBioText_all;
	String attendeeId, Attendee_id;
	AttendeesData AttendeeDetailsObj;

	/**
	 * Resource entries for the list section; onCreate replaces null with an empty list, so later
	 * code calls isEmpty and get on it without a null check.
	 */
	List<mapList> mapResourcesList;
	/**
	 * Status returned by Utility.downloadFile on a worker thread and read by the posted runnable;
	 * codes 0 to 4 are handled, and any other value shows nothing.
	 */
	int resultCode;
	/**
	 * Base file name, without extension, of the last downloaded resource; it is joined with type
	 * to rebuild the downloaded file's path.
	 */
	String mFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendeedetails_learning_main);

		// Row containers that the section methods show and hide as groups.
		ContactInfoLayoutId = findViewById(R.id.ContactInfoLayoutId);
		phoneLayoutId = findViewById(R.id.phoneLayoutId);
		emailLayoutId = findViewById(R.id.emailLayoutId);
		linkedinLayoutId = findViewById(R.id.linkedinLayoutId);

		att_email = (TextView) findViewById(R.id.att_email);
		att_primary_phone = (TextView) findViewById(R.id.att_primary_phone);
		att_linkedin = (TextView) findViewById(R.id.att_linkedin);
		att_website_id = (TextView) findViewById(R.id.att_website_id);
		att_twitter = (TextView) findViewById(R.id.att_twitter);
		BioText = (TextView) findViewById(R.id.att_Bio);
		sessionsListView = (ListView) findViewById(R.id.sessionsList);
		exhibitor_resoucrec_list = (ListView) findViewById(R.id.exhibitor_resoucrec_list);

		attendeesBioText_all = (TextView) findViewById(R.id.attendeesBioText);
		contInfoTxtId = (TextView) findViewById(R.id.contactInfoTxtId);
		session_name_title_layout = (TextView) findViewById(R.id.sessionLayoutId);
		resourcesLayoutId = (TextView) findViewById(R.id.resourcesLayoutId);

		// Section headers take their text from LocalisationDataProcessor, with two leading spaces
		// as an indent.
		attendeesBioText_all.setText("  " + LocalisationDataProcessor.SPEAKER_BIO);
		contInfoTxtId.setText("  " + LocalisationDataProcessor.CONTACT_INFORMATION);
		session_name_title_layout.setText("  " + LocalisationDataProcessor.SESSIONS);
		resourcesLayoutId.setText("  " + LocalisationDataProcessor.RESOURCES);
		// Keeps the soft keyboard from opening when the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		try {
			Attendee_id = intent.getStringExtra("Attendee_id");
		} catch (Exception e) {
		}
		// getStringExtra returns null for a missing key. The later .equals calls on such values
		// throw, and those exceptions are mostly caught, leaving that view as the layout declares
		// it.
		company = intent.getStringExtra("company");
		imgUrl = intent.getStringExtra("imgUrl");
		largeImgUrl = intent.getStringExtra("largeImgUrl");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		bio = intent.getStringExtra("bio");
		email = intent.getStringExtra("email");

		enable_contacts = intent.getStringExtra("enable_contacts");
		enable_messaging = intent.getStringExtra("enable_messaging");
		hide_attendee = intent.getStringExtra("hide_attendee");
		hide_contact_info = intent.getStringExtra("hide_contact_info");
		linkedin = intent.getStringExtra("linkedin");
		primary_phone = intent.getStringExtra("primary_phone");
		sec_phone = intent.getStringExtra("sec_phone");

		first_name = intent.getStringExtra("first_name");
		last_name = intent.getStringExtra("last_name");
		keywords = intent.getStringExtra("keywords");

		// Session ids only; they are resolved to full ScheduleData objects by matching them
		// against GridHome.scheduleList.
		sessions = intent.getStringArrayExtra("sessions");
		interest = intent.getStringExtra("interest");

		// Collecting every extra into one AttendeesData lets the rest of the screen, including the
		// click listeners, read from a single object.
		AttendeeDetailsObj = new AttendeesData();
		AttendeeDetailsObj.setAttendee_id(Attendee_id);
		AttendeeDetailsObj.setCompany(company);
		AttendeeDetailsObj.setTitle(title);
		AttendeeDetailsObj.setImage(imgUrl);
		AttendeeDetailsObj.setLarge_image(largeImgUrl);
		AttendeeDetailsObj.setType(type);
		AttendeeDetailsObj.setBio(bio);
		AttendeeDetailsObj.setEmail(email);

		AttendeeDetailsObj.setEnable_contacts(enable_contacts);
		AttendeeDetailsObj.setEnable_messaging(enable_messaging);
		AttendeeDetailsObj.setHide_contact_info(hide_contact_info);
		AttendeeDetailsObj.setLinkedin(linkedin);
		AttendeeDetailsObj.setPrimary_phone(primary_phone);
		AttendeeDetailsObj.setSecondary_phone(sec_phone);
		AttendeeDetailsObj.setFirst_name(first_name);
		AttendeeDetailsObj.setLast_name(last_name);
		AttendeeDetailsObj.setKeywords(keywords);

		AttendeeDetailsObj.setSessionId(sessions);
		AttendeeDetailsObj.setIntrests(interest);

		Date date = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(this);

		try {
			View infoBack = findViewById(R.id.info_details_layout);
			// An event-wide background drawable replaces the layout background only when one was
			// loaded; failures are ignored.
			if (GridHome.app_detail_screen != null) {
				infoBack.setBackgroundDrawable(GridHome.app_detail_screen);
			}
		} catch (Exception e) {
		}

		// Logs an ATTENDEE_DETAIL_VIEW report row linking the viewing user (GridHome.attId) to the
		// viewed attendee, with event id, device id and a timestamp in Timestamp.toString form,
		// e.g. yyyy-mm-dd hh:mm:ss.fffffffff.
		rdp.new ReportDataHelper(this).insertTrackReportIntoDB(
				GridHome.attId, AttendeeDetailsObj.getAttendee_id(),
				"ATTENDEE_DETAIL_VIEW", ConstantData.EVENT_Id,
				ConstantData.DEVICEID, new Timestamp(date.getTime())
						.toString());

		// ///////////////Attendee Name for detail screen///////////////
		TextView txt = (TextView) findViewById(R.id.att_details_name);
		try {
			// The name is set only when both parts are non-null. If eventList is empty, get(0)
			// throws, the exception is caught, and the name view stays empty.
			if (AttendeeDetailsObj.getFirst_name() != null
					&& AttendeeDetailsObj.getLast_name() != null) {

				String name_order = GridHome.eventList.get(0).getName_order();

				// The first event's name_order chooses the format: "firstname_lastname" gives
				// "First Last", and any other value gives "Last, First".
				if (name_order.equals("firstname_lastname")) {
					txt.setText(AttendeeDetailsObj.getFirst_name() + " "
							+ AttendeeDetailsObj.getLast_name());
				} else {
					txt.setText(AttendeeDetailsObj.getLast_name() + ", "
							+ AttendeeDetailsObj.getFirst_name());
				}
			}
		} catch (Exception e) {

		}

		// //////////Company Name for details screen/////////////////////
		try {
			txt = (TextView) findViewById(R.id.att_details_company);
			// An empty company hides the view. A null company throws, and the catch leaves the
			// view visible with its layout text; the title below follows the same rule.
			if (!AttendeeDetailsObj.getCompany().equals("")) {
				txt.setText(AttendeeDetailsObj.getCompany());
			} else {
				txt.setVisibility(View.GONE);
			}

		} catch (Exception e) {

		}
		// //////////////////////////////////////////////////
		// ///////////Title for details screen/////////////////////////
		try {
			txt = (TextView) findViewById(R.id.att_title);
			if (!AttendeeDetailsObj.getTitle().equals("")) {
				txt.setText(AttendeeDetailsObj.getTitle());
			} else {
				txt.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		// ////////////////////////////////////////////////////////////
		mapResourcesList = AttendeeDetailsObj.getMapListOfAttendee();
		if (mapResourcesList == null) {
			mapResourcesList = new ArrayList<mapList>();
		}
		setAttendeeDetails();

		View headerView = findViewById(R.id.attendeeDetailasHeaderId);
		// Header background comes from a gradient that Utility builds on the view.
		Utility.createGradientDrawable(headerView);

		View speakerDetailInner = findViewById(R.id.speakerDetailInner);
		try {
			if (GridHome.app_background_image != null) {
				speakerDetailInner
						.setBackgroundDrawable(GridHome.app_background_image);

			}
		} catch (Exception e) {

		}

		Button contactsButton = (Button) findViewById(R.id.contactsButton_small);

		// When both messaging and contacts are enabled the button is left as it is
		if (!AttendeeDetailsObj.getEnable_messaging().equals("y")
				|| !AttendeeDetailsObj.getEnable_contacts().equals("y")) {

			if (AttendeeDetailsObj.getEnable_contacts().equals("y")) {

				contactsButton = (Button) findViewById(R.id.contactsButton_small);
				contactsButton.setVisibility(View.VISIBLE);

			} else if (AttendeeDetailsObj.getEnable_messaging().equals("y")) {

				MessagesActivity.cancelInbox = false;
				contactsButton.setVisibility(View.GONE);

			}

			else {

				MessagesActivity.cancelInbox = false;
				contactsButton.setVisibility(View.GONE);
			}
		}

		/************************************************************/

		SharedPreferences userpref = getApplication().getSharedPreferences("userdetails", 0);
		// The stored "info" JSON under the "userdetails" preferences holds the signed-in user; the
		// first element of its data array carries attendee_id. Any parse error is swallowed.
		String json = userpref.getString("info", null);
		if (json != null) {
			try {
				JSONObject jsonRootObject;
				JSONArray jArray;
				jsonRootObject = new JSONObject(json);

				jArray = jsonRootObject.getJSONArray("data");
				JSONObject obj = null;
				if (jArray != null) {
					if (jArray.length() > 0)
						obj = jArray.getJSONObject(0);
				}
				String attId = obj.getString("attendee_id");

				attId.equalsIgnoreCase(AttendeeDetailsObj.getAttendee_id());
			} catch (Exception e) {

			}
		}

		// Asks for confirmation before sending a connection request. Submit sends the request only
		// when a signed-in user profile is stored.
		contactsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						AttendeeInMeetingDetailsActivity.this);
				TextView txt_title = new TextView(
						AttendeeInMeetingDetailsActivity.this);
				txt_title
						.setText("Your request to connect has been sent to the company representative via email.");
				txt_title.setTextSize(20f);
				txt_title.setPadding(10, 10, 10, 10);
				txt_title.setGravity(Gravity.CENTER);
				alertbox.setTitle(null);
				alertbox.setView(txt_title);
				alertbox.setPositiveButton("Submit",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								SharedPreferences userpref = getSharedPreferences("userdetails", 0);
								String json = userpref.getString("info", null);
								// A stored "info" value counts as being signed in; without one,
								// the request is not sent and a toast is shown.
								if (json != null) {

									// Shows the progress dialog before the worker starts. The
									// posted runnable dismisses it in its own try block, so it
									// closes even when parsing the response fails.
									GridHome.ut_obj
											.callProgressDialog(
													LocalisationDataProcessor.LOADING + "...",
													AttendeeInMeetingDetailsActivity.this);

									// The HTTP call runs off the main thread, because Android does
									// not allow network I/O on the UI thread; results come back
									// through handler.
									new Thread() {
										@Override
										public void run() {
											ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
											if (GridHome.ut_obj.checkInternetConection(
													            AttendeeInMeetingDetailsActivity.this)) {
												// The event id and the target attendee id travel in
												// the query string, and the form parameter list is
												// empty.
												eventResult = GridHome.ut_obj.postData("http://api.example/conf/v1/main/sendcontact.php?event_id="
														+ ConstantData.EVENT_Id
														+ "&sendto="
														+ AttendeeDetailsObj.getAttendee_id()
														+ "&format=json",
														nvp, AttendeeInMeetingDetailsActivity.this);
											}

											Log.i("eventResult","eventResult "+ eventResult);

											handler.post(new Runnable() {

												@Override
												public void run() {

													try {
														JSONObject jsonRootObject;
														// Expects a JSON object with a "description" field.
														// "Success", in any letter case, shows the sent
														// message, and any other value shows "Login
														// required". A body that fails to parse shows no
														// dialog, only a printed stack trace.
														jsonRootObject = new JSONObject(eventResult);
														String response = jsonRootObject.getString("description");

														AlertDialog.Builder adialog = new AlertDialog.Builder(AttendeeInMeetingDetailsActivity.this);
														LinearLayout linear = new LinearLayout(
																AttendeeInMeetingDetailsActivity.this);
														linear.setOrientation(LinearLayout.VERTICAL);
														linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																                                          ViewGroup.LayoutParams.FILL_PARENT));
														linear.setPadding(0, 10, 0, 10);

														TextView title = new TextView(AttendeeInMeetingDetailsActivity.this);
														title.setTextSize(20f);
														title.setGravity(Gravity.CENTER);

														title.setText("Contact Sent");
														title.setPadding(0, 5, 0, 5);
														title.setTypeface(null, Typeface.BOLD);

														linear.addView(title);

														TextView tv = new TextView(AttendeeInMeetingDetailsActivity.this);

														if (response.equalsIgnoreCase("Success"))
															tv.setText("Your Contact Information Has been Sent successfully !");
														else

															tv.setText("Login required");

														tv.setTextSize(20f);
														tv.setGravity(Gravity.CENTER);
														linear.addView(tv);

														adialog.setView(linear);
														adialog.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {

																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																			dialog.dismiss();
																		}
																	});
														adialog.show();

													} catch (Exception e) {

														e.printStackTrace();
													}

													try {
														GridHome.ut_obj
																.callProgressDialogDismiss();
													} catch (Exception e) {
													}

												}
											});
										}

									}.start();
								} else {
									// A duration of 0 is the value of Toast.LENGTH_SHORT.
									Toast.makeText(
											AttendeeInMeetingDetailsActivity.this,
											"Login required", 0).show();
								}
							}

						});
				alertbox.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						});
				alertbox.show();

			}
		});

		final Button btn = (Button) findViewById(R.id.attendee_back_btn);
		// Starts from the default back drawable, then switches to the event's own back drawable
		// when one is loaded.
		btn.setBackgroundDrawable(ConstantData.BACK);
		try {
			if (!GridHome.app_back_button.equals(null)) {
				btn.setBackgroundDrawable(GridHome.app_back_button);
			}
		} catch (Exception e) {

		}


		// //////////////////////////////////////////////////////////////////////////////
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen and plays the shared exit transition, matching onBackPressed.
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(AttendeeInMeetingDetailsActivity.this);

			}
		});

		/****************************************************************************/

		ImageView attendeeImage = (ImageView) findViewById(R.id.att_details_img);

		// The photo is handled only when the first event's hide_speaker_images is "n", in any
		// case; otherwise the image view keeps its layout visibility.
		if ((GridHome.eventList.get(0).getHide_speaker_images()
				.equalsIgnoreCase("n"))) {
			attendeeImage.setVisibility(View.VISIBLE);
			String image;
			// A value containing "http" anywhere, which also covers "https", is used as is;
			// anything else is treated as a path and appended to the API base path.
			if (!AttendeeDetailsObj.getImage().contains("https")
					&& !AttendeeDetailsObj.getImage().contains("http")) {

				image = "http://api.example/conf/v1/main"
						+ AttendeeDetailsObj.getImage();
			} else {

				image = AttendeeDetailsObj.getImage();
			}

			// An empty image value shows the bundled placeholder. Otherwise the view is tagged
			// with the URL and ImageLoader loads it.
			if (!AttendeeDetailsObj.getImage().equals("")) {

				attendeeImage.setTag(image);

				ImageLoader im = new ImageLoader(this);
				im.DisplayImage(image, this, attendeeImage, null);

			} else {

				attendeeImage.setImageResource(R.drawable.no_image_1);
			}

		}

	}

	/**
	 * Fetches a URL synchronously and decodes it into a Drawable, returning null on a malformed
	 * URL or an I/O error. Because it blocks on the network, it must not be called from the main
	 * thread.
	 */
	public Drawable createDrawableFromURL(String urlString) {
		Drawable image = null;

		try {

			URL url = new URL(urlString);
			image = Drawable.createFromStream((InputStream) url.getContent(),
					"src");

		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}

		return image;
	}

	@Override
	public void onBackPressed() {
		// The superclass call already finishes the activity; the extra call keeps the same exit
		// animation as the back button.
		super.onBackPressed();

		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(AttendeeInMeetingDetailsActivity.this);

	}

	/****************************************************************************/
	public void callBio(View v) {

		try {
			BioText.setVisibility(View.VISIBLE);
			sessionsListView.setVisibility(View.GONE);
			ContactInfoLayoutId.setVisibility(View.GONE);
			exhibitor_resoucrec_list.setVisibility(View.GONE);
			resourcesLayoutId.setVisibility(View.GONE);
			session_name_title_layout.setVisibility(View.GONE);
			contInfoTxtId.setVisibility(View.GONE);
			if (!AttendeeDetailsObj.getBio().equals("")) {
				BioText.setText(Html.fromHtml(AttendeeDetailsObj.getBio()).toString());
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Shows the contact section. It first resets every label and value to localized placeholders,
	 * then overwrites the ones the attendee has. The website and social values keep the
	 * placeholder here. It also registers new click listeners on the email, phone and profile
	 * rows, replacing the ones set by setAttendeeDetails.
	 */
	public void callConactInfo(View v) {

		try {

			TextView att_emailTxtId = (TextView) findViewById(R.id.att_emailTxtId);
			att_emailTxtId.setText(LocalisationDataProcessor.EMAIL);
			att_email.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
			TextView att_phoneTxtId = (TextView) findViewById(R.id.att_phoneTxtId);
			att_phoneTxtId.setText(LocalisationDataProcessor.PRIMARY_PHONE);
			att_primary_phone.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);

			TextView att_socialTxtId = (TextView) findViewById(R.id.att_socialTxtId);

			att_socialTxtId.setText(LocalisationDataProcessor.SOCIAL);
			att_website_id.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
			att_linkedin.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
			att_twitter.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
			ContactInfoLayoutId.setVisibility(View.VISIBLE);
			BioText.setVisibility(View.GONE);
			sessionsListView.setVisibility(View.GONE);
			exhibitor_resoucrec_list.setVisibility(View.GONE);
			resourcesLayoutId.setVisibility(View.GONE);
			session_name_title_layout.setVisibility(View.GONE);
			attendeesBioText_all.setVisibility(View.GONE);

		} catch (Exception e1) {

		}

		// Each field has its own try block, so a null email does not stop the phone or profile
		// rows from being filled.
		try {
			if (!AttendeeDetailsObj.getEmail().equals("")) {
				att_email.setText(AttendeeDetailsObj.getEmail());
				emailLayoutId.setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {

		}
		try {
			if (!AttendeeDetailsObj.getPrimary_phone().equals("")) {
				att_primary_phone.setText(AttendeeDetailsObj.getPrimary_phone());
				phoneLayoutId.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
		try {
			if (!AttendeeDetailsObj.getLinkedin().equals("")) {
				att_linkedin.setText("View Profile");
				linkedinLayoutId.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}

		// ////////////////Email///////////////////////
		emailLayoutId.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {

				// This listener sends plain text with a localized subject through a chooser. The
				// listener set in setAttendeeDetails instead uses text/html and may pick a
				// preferred client directly.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);

				emailIntent.setType("text/plain");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { AttendeeDetailsObj.getEmail() });
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								LocalisationDataProcessor.PLEASE_ENTER_SUBJECT);

				startActivity(Intent.createChooser(
						emailIntent,
						LocalisationDataProcessor.SEND
								+ " "
								+ LocalisationDataProcessor.EMAIL
								+ "..."));
			}
		});

		// ////////////////Phone//////////////////////
		phoneLayoutId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Besides an empty number, this check also rejects the literal text "null", so no
				// call prompt appears for it.
				if (!AttendeeDetailsObj.getPrimary_phone().equals("")
						&& !AttendeeDetailsObj.getPrimary_phone().equals("null")) {
					new AlertDialog.Builder(AttendeeInMeetingDetailsActivity.this)
							.setMessage(
									LocalisationDataProcessor.CALL + " "
											+ AttendeeDetailsObj.getPrimary_phone()
											+ "?")
							.setPositiveButton(
									LocalisationDataProcessor.YES,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											try {
												// ACTION_CALL dials at once and requires the
												// CALL_PHONE permission. Any failure, including a
												// missing permission, is swallowed.
												Intent intent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:" + AttendeeDetailsObj
																.getPrimary_phone()));
												startActivity(intent);
											} catch (Exception e) {
											}
										}
									})
							.setNegativeButton(
									LocalisationDataProcessor.NO,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
                                                            int which) {
											dialog.cancel();
										}
									}).show();
				}

			}
		});
		// ////////////////Linkedin//////////////////////
		linkedinLayoutId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String url = AttendeeDetailsObj.getLinkedin();

				if (!url.equals("")) {
					if (!url.contains("https") && !url.contains("http")) {
						url = "http://" + url;
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}

			}
		});

	}

	/**
	 * Shows the sessions section and rebuilds its list from the attendee's session ids.
	 */
	public void callSessionList(View v) {
		try {
			sessionsListView.setVisibility(View.VISIBLE);
			BioText.setVisibility(View.GONE);
			ContactInfoLayoutId.setVisibility(View.GONE);
			exhibitor_resoucrec_list.setVisibility(View.GONE);
			resourcesLayoutId.setVisibility(View.GONE);
			contInfoTxtId.setVisibility(View.GONE);
			attendeesBioText_all.setVisibility(View.GONE);

			// A null id array hides the section title and logs the fact. An empty array carries
			// on, matches nothing, and reaches the same hidden state below.
			if (AttendeeDetailsObj.getSessionId() == null) {
				session_name_title_layout.setVisibility(View.GONE);
				Log.e("no Value of Session", "Session list is null");
			} else {

				ArrayList<String> sessionData_list = new ArrayList<String>();
				sessionsListForSpeaker = new ArrayList<ScheduleData>();
				try {
					for (int i = 0; i < AttendeeDetailsObj.getSessionId().length; i++) {
						sessionData_list.add(AttendeeDetailsObj.getSessionId()[i]);
					}
				} catch (Exception e) {
				}

				// For each id in its original order, the first schedule entry with an equal
				// session_id is added. Unknown ids are dropped and repeated ids add repeated rows.
				// For example, ids ["7","3"] against a schedule holding 3 and 7 give [7, 3].
				if (GridHome.scheduleList != null && GridHome.scheduleList.size() > 0) {
					sessionsListForSpeaker.clear();
					for (int i = 0; i < sessionData_list.size(); i++) {
						for (int j = 0; j < GridHome.scheduleList.size(); j++) {
							if (sessionData_list.get(i).equals(
									GridHome.scheduleList.get(j).getSession_id())) {
								sessionsListForSpeaker.add(GridHome.scheduleList
										.get(j));
								break;
							}
						}
					}
				}

				if (!sessionsListForSpeaker.isEmpty()) {
					sessionsListView.setVisibility(View.VISIBLE);
					ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(
							AttendeeInMeetingDetailsActivity.this,
							sessionsListForSpeaker);
					sessionsListView.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(sessionsListView);
					sessionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// A tapped row opens the session detail screen, passing that entry's
							// session_id.
							Intent intent = new Intent(
									AttendeeInMeetingDetailsActivity.this,
									MapSessionListDetails.class);
							intent.putExtra("session_id",
									sessionsListForSpeaker.get(position)
											.getSession_id());
							startActivity(intent);
						}
					});

				} else {
					session_name_title_layout.setVisibility(View.GONE);
				}

			}
		} catch (Exception e1) {
			session_name_title_layout.setVisibility(View.GONE);
			Log.e("no Value of Session", "Session list is null");
		}
	}

	/**
	 * Shows the resources section, builds a fresh adapter over mapResourcesList, and routes taps
	 * to attendeeResources with the tapped entry's name and URL.
	 */
	public void callResources(View v) {
		try {
			exhibitor_resoucrec_list.setVisibility(View.VISIBLE);
			sessionsListView.setVisibility(View.GONE);
			BioText.setVisibility(View.GONE);
			ContactInfoLayoutId.setVisibility(View.GONE);
			session_name_title_layout.setVisibility(View.GONE);
			attendeesBioText_all.setVisibility(View.GONE);
			contInfoTxtId.setVisibility(View.GONE);

			ExhibitorLinkAdapter adapter = new ExhibitorLinkAdapter(
					AttendeeInMeetingDetailsActivity.this, mapResourcesList,
					AttendeeDetailsObj.getAttendee_id(), "Attendee Resources");
			exhibitor_resoucrec_list.setAdapter(adapter);
			Utility.setListViewHeightBasedOnChildren(exhibitor_resoucrec_list);

			exhibitor_resoucrec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					String map_name = mapResourcesList.get(pos).getMapName();
					String map_url = mapResourcesList.get(pos).getMapUrl();
					attendeeResources(map_name, map_url, AttendeeDetailsObj, pos);
				}
			});
		} catch (Exception e1) {
			session_name_title_layout.setVisibility(View.GONE);
			Log.e("no Value of Session", "Session list is null");
		}
	}

	/**
	 * Opens one resource by its file extension: ppt and pdf are downloaded and opened, 3gp and mp4
	 * go to the video player, and anything else goes to the web view.
	 */
	public void attendeeResources(final String name, final String url,
			final AttendeesData edata, int pos) {

		final String map_name = name;
		final String map_url = url;
		String mapparam_id = "";

		// The text after the last "=". With no "=", lastIndexOf returns -1, so the whole URL is
		// used.
		mapparam_id = (map_url.substring(map_url.lastIndexOf("=") + 1,
				map_url.length()).toString());

		try {
			// Tracing ".../docs/guide.pdf" for attendee 42 gives mFileName "guide-42" and type
			// "pdf". If the last "." comes before the last "/", as in "a.com/page", substring
			// throws. Both values then become "", and the resource falls through to the web view.
			mFileName = map_url.substring(map_url.lastIndexOf("/") + 1,
					map_url.lastIndexOf("."))
					+ "-" + edata.getAttendee_id();

			String file_ext = map_url.substring(map_url.lastIndexOf("."),
					map_url.length());
			Log.e("Url file_ext:-", file_ext);

			type = file_ext.substring(1, file_ext.length());
			Log.e("Url type:-", type);
		} catch (Exception e) {
			type = "";
			mFileName = "";
		}

		
		// The download runs on a worker thread behind a progress dialog; the runnable posted to
		// handler dismisses the dialog and acts on resultCode.
		if (type.equals("ppt")) {
			GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + "...",AttendeeInMeetingDetailsActivity.this);
			
			new Thread() {
				@Override
				public void run() {
					resultCode = Utility.downloadFile(
							AttendeeInMeetingDetailsActivity.this, map_name.trim(),
							map_url.trim(), type, edata.getAttendee_id());
					handler.post(new Runnable() {

						@Override
						public void run() {
							
								try {
									 GridHome.ut_obj.callProgressDialogDismiss();
								} catch (Exception e) {
										}

			
					
							// Code 0 shows the storage-card message; 1 or 2 opens the downloaded
							// file rebuilt from mFileName and type; 3 shows a load failure.
							if (resultCode == 0)
								Toast.makeText(
										AttendeeInMeetingDetailsActivity.this,
										"Please insert a sdcard first.",
										Toast.LENGTH_SHORT).show();
							else if (resultCode == 1 || resultCode == 2) {

								File mFile = new File(
										"/sdcard/MCA/" + mFileName + "." + type);
								Utility.openDoc(AttendeeInMeetingDetailsActivity.this,
										mFile);

							} else if (resultCode == 3) {
								Toast.makeText(
										AttendeeInMeetingDetailsActivity.this,
										"Unable to load file",
										Toast.LENGTH_SHORT).show();
							}
							else if (resultCode == 4 && !isFinishing()) {

								AlertDialog.Builder b = new AlertDialog.Builder(
										AttendeeInMeetingDetailsActivity.this);
								b.setTitle("Connection Unavailable");
								b.setMessage("Some features of app may not work.");
								b.setPositiveButton(getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0,
                                                                int arg1) {
											}
										});
								b.show();
							}
						}
					});
				}
			}.start();

		}

		else if (type.equals("pdf")) {

			// On API level 8 or lower, the PDF is not downloaded but opened in the web view, with
			// the interactive flag taken from the tapped list entry.
			if (android.os.Build.VERSION.SDK_INT <= 8) {

				String mapparam_id1 = "";

				try {
					mapparam_id1 = (map_url.substring(map_url.lastIndexOf("=") + 1,
							map_url.length()).toString());
				} catch (Exception e) {
				}

				Intent mapIntent = new Intent(AttendeeInMeetingDetailsActivity.this,
						MapWebActivity.class);
				mapIntent.putExtra("name", map_name);
				mapIntent.putExtra("mapUrl", map_url);
				mapIntent.putExtra("MapParamId", mapparam_id1);

				mapIntent.putExtra("mapIntractive", mapResourcesList.get(pos)
						.getMapInteractive());
				// The static flag is set before startActivity so that the web view screen finds it
				// when it starts.
				MapWebActivity.Ismap = true;
				startActivity(mapIntent);
				GridHome.ut_obj.callShowAnimationInToOut(AttendeeInMeetingDetailsActivity.this);

			} else {

				GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + "...", AttendeeInMeetingDetailsActivity.this);
				
				new Thread() {
					@Override
					public void run() {
						resultCode = Utility.downloadFile(
								AttendeeInMeetingDetailsActivity.this, map_name.trim(),
								map_url.trim(), type,edata.getAttendee_id());
						handler.post(new Runnable() {

							@Override
							public void run() {
										try {
											 GridHome.ut_obj.callProgressDialogDismiss();
										} catch (Exception e) {
												}
					
								// Same result-code handling as the ppt branch, except that opening
								// the file is wrapped in a try block that shows a toast on
								// failure.
								if (resultCode == 0)
									Toast.makeText(
											AttendeeInMeetingDetailsActivity.this,
											"Please insert a sdcard first.",
											Toast.LENGTH_SHORT).show();
								else if (resultCode == 1 || resultCode == 2) {
									try {
										File f = new File(
												"/sdcard/MCA/" + mFileName + "." + type);
										Uri.parse(f.getAbsolutePath());
										Utility.openDoc(
												AttendeeInMeetingDetailsActivity.this, f);
									} catch (Exception e) {
										Toast.makeText(
												AttendeeInMeetingDetailsActivity.this,
												"Unable to load file",
												Toast.LENGTH_SHORT).show();
									}
								}

								else if (resultCode == 3) {
									Toast.makeText(
											AttendeeInMeetingDetailsActivity.this,
											"Unable to load file.",
											Toast.LENGTH_SHORT).show();
								} else if (resultCode == 4 && !isFinishing()) {

									AlertDialog.Builder b = new AlertDialog.Builder(
											AttendeeInMeetingDetailsActivity.this);
									b.setTitle("Connection Unavailable");
									b.setMessage("Some features of app may not work.");
									b.setPositiveButton(getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface arg0, int arg1) {
												}
											});
									b.show();
								}
							}
						});
					}
				}.start();

			}
		}
		else if (type.equals("3gp") || type.equals("mp4")) {
			// Video resources are not downloaded; the URL itself is handed to the player screen.
			Intent VideoActivityIntent = new Intent(
					AttendeeInMeetingDetailsActivity.this, VideoActivity.class);
			VideoActivityIntent.putExtra("videoUrl", map_url);
			startActivity(VideoActivityIntent);
		} 
		
		else {
			// Covers every other extension, including the empty type left by a parse failure. It
			// opens the web view with the parameter id and the interactive flag fixed to "y".
			Intent mapIntent = new Intent(AttendeeInMeetingDetailsActivity.this,
					MapWebActivity.class);
			mapIntent.putExtra("name", map_name);
			mapIntent.putExtra("mapUrl", map_url);
			mapIntent.putExtra("MapParamId", mapparam_id);
			mapIntent.putExtra("mapintractive", "y");
			MapWebActivity.Ismap = true;
			startActivity(mapIntent);
			GridHome.ut_obj.callShowAnimationInToOut(AttendeeInMeetingDetailsActivity.this);
		}

	}


	/**
	 * Builds every section from AttendeeDetailsObj. All of the contact and resource steps share
	 * one try block, so an exception in an early step, such as a null email, skips every later
	 * step in that block. The bio, sessions and interests steps each have their own try block.
	 */
	private void setAttendeeDetails() {
		try {
			// Section header bars take the event's colour.
			contInfoTxtId.setBackgroundColor(ConstantData.EVENT_COLOR);
			resourcesLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
			attendeesBioText_all.setBackgroundColor(ConstantData.EVENT_COLOR);
			session_name_title_layout.setBackgroundColor(ConstantData.EVENT_COLOR);
			
			

			// A non-empty email fills the row and sets a send action; an empty one hides the row
			// and its divider line.
			if (!AttendeeDetailsObj.getEmail().equals("")) {
				att_email.setText(AttendeeDetailsObj.getEmail());
				emailLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						final Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);

						emailIntent.setType("text/html");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { AttendeeDetailsObj.getEmail() });

						// Prefer the Gmail app when it is installed
						ResolveInfo best = null;
						try {
							final PackageManager pm = getPackageManager();
							final List<ResolveInfo> matches = pm
									.queryIntentActivities(emailIntent, 0);
							for (final ResolveInfo info : matches) {
								if (info.activityInfo.packageName.endsWith(".gm")
										|| info.activityInfo.name.toLowerCase()
												.contains("gmail")) {
									best = info;
									break;
								}
							}
						} catch (Exception e) {
						}
						if (best != null) {
							emailIntent.setClassName(
									best.activityInfo.packageName,
									best.activityInfo.name);
							startActivity(emailIntent);
						} else {
							emailIntent.setType("message/rfc822");
							startActivity(Intent.createChooser(emailIntent,
									"Send mail..."));
						}

					}
				});
			} else {
				findViewById(R.id.emailLayoutId).setVisibility(View.GONE);
				findViewById(R.id.line_email).setVisibility(View.GONE);
			}

			// The phone step has its own try block, so its failure does not stop the profile,
			// website, twitter or resources steps.
			try {
				TextView attPrim = (TextView) findViewById(R.id.att_primary_phone);

					if (!AttendeeDetailsObj.getPrimary_phone().equals("")
							) {
						attPrim.setText(AttendeeDetailsObj.getPrimary_phone());

						findViewById(R.id.phoneLayoutId).setOnClickListener(

								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// Asks for confirmation before dialing with ACTION_CALL;
										// any failure starting the call is swallowed.
										new AlertDialog.Builder(
												AttendeeInMeetingDetailsActivity.this)
												.setMessage(
														LocalisationDataProcessor.CALL
																+ " "
																+ AttendeeDetailsObj
																		.getPrimary_phone()
																+ "?")
												.setPositiveButton(
														LocalisationDataProcessor.YES,
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																try {
																	String Numb = "tel:"
																			+ AttendeeDetailsObj
																					.getPrimary_phone();

																	Intent intent = new Intent(
																			Intent.ACTION_CALL,
																			Uri.parse(Numb));
																	startActivity(intent);
																} catch (Exception e) {
																}
															}
														})
												.setNegativeButton(
														LocalisationDataProcessor.NO,
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.cancel();
															}
														}).show();

									}
								});

						
					}
					else {
			    		findViewById(R.id.phoneLayoutId).setVisibility(View.GONE);
			    		findViewById(R.id.line_phone).setVisibility(View.GONE);
			    	}
			} catch (Exception e) {
			}
		

			// The profile row shows a fixed label rather than the URL. On tap, a scheme is added
			// when missing, and a failure to open the link shows a toast.
			if (!AttendeeDetailsObj.getLinkedin().equals("")) {
				TextView link = (TextView) findViewById(R.id.att_linkedin);
				link.setText("Linkedin Profile");

				final View linkedinLayoutId =findViewById(R.id.linkedinLayoutId);
				linkedinLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							String url = AttendeeDetailsObj.getLinkedin();

							if (!url.contains("https") && !url.contains("http")) {
								url = "http://" + url;
							}
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(AttendeeInMeetingDetailsActivity.this,
									"App cannot open this link", 0).show();
						}
					}
				});
			} else {
				findViewById(R.id.linkedinLayoutId).setVisibility(View.GONE);
				findViewById(R.id.line_linkedin).setVisibility(View.GONE);

			}

			// A website value fills socialLayoutId and opens in the browser with the same scheme
			// rule; an empty value hides only that row, with no divider to hide.
			if (!AttendeeDetailsObj.getWebsite().equals("")) {

				TextView webTV = (TextView) findViewById(R.id.att_website_id);
				webTV.setText("Website");
				
					final View socialLayoutId = findViewById(R.id.socialLayoutId);
					socialLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						try {

							String url = AttendeeDetailsObj.getWebsite();

							if (!url.contains("https") && !url.contains("http")) {
								url = "http://" + url;
							}
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(AttendeeInMeetingDetailsActivity.this,
									"App cannot open this link", 0).show();
						}
					}
				});
			} else {

				findViewById(R.id.socialLayoutId)
						.setVisibility(View.GONE);
			}
			
			// The twitter value is parsed as a URI exactly as stored, with no scheme added, so it
			// must already be a complete link.
			if (!AttendeeDetailsObj.getTwitter_id().equals("")) {


				TextView twi = (TextView) findViewById(R.id.att_twitter);
				twi.setText("Twitter Profile");
				
				final View	twitterLayoutId =findViewById(R.id.twitterLayoutId);
						twitterLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(AttendeeDetailsObj.getTwitter_id()));
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(AttendeeInMeetingDetailsActivity.this,
									"App cannot open this link", 0).show();
						}
					}
				});
			}

			else {
				findViewById(R.id.twitterLayoutId).setVisibility(View.GONE);
				
				findViewById(R.id.line_twitter).setVisibility(View.GONE);
			}

			// ///////////////////////////////////////////////////////
			if (mapResourcesList.isEmpty()) {
				resourcesLayoutId.setVisibility(View.GONE);
				exhibitor_resoucrec_list.setVisibility(View.GONE);
			} else {
				resourcesLayoutId.setVisibility(View.VISIBLE);
				exhibitor_resoucrec_list.setVisibility(View.VISIBLE);
				ExhibitorLinkAdapter adapter = new ExhibitorLinkAdapter(
						AttendeeInMeetingDetailsActivity.this, mapResourcesList,
						AttendeeDetailsObj.getAttendee_id(), "Attendee Resources");
				exhibitor_resoucrec_list.setAdapter(adapter);
				Utility.setListViewHeightBasedOnChildren(exhibitor_resoucrec_list);

				exhibitor_resoucrec_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int pos, long arg3) {

								String map_name = mapResourcesList.get(pos)
										.getMapName();
								String map_url = mapResourcesList.get(pos).getMapUrl();

								attendeeResources(map_name, map_url,
										AttendeeDetailsObj, pos);
							}
						});
			}

		} catch (Exception e1) {

		}

		try {
			// An empty bio hides the header and the text. Otherwise the HTML is flattened to plain
			// text, as in callBio.
			if (AttendeeDetailsObj.getBio().equals("")) {
				attendeesBioText_all.setVisibility(View.GONE);
				BioText.setVisibility(View.GONE);
			} else {
				attendeesBioText_all.setVisibility(View.VISIBLE);
				BioText.setVisibility(View.VISIBLE);
				BioText.setText(Html.fromHtml(AttendeeDetailsObj.getBio()).toString());

			}
		} catch (Exception e) {

		}

		try {

			// A null or empty id array hides the title and the list. Otherwise the ids are matched
			// against the schedule exactly as in callSessionList, and the section is hidden again
			// if nothing matches.
			if ((AttendeeDetailsObj.getSessionId() == null)
					|| AttendeeDetailsObj.getSessionId().length == 0) {
				session_name_title_layout.setVisibility(View.GONE);
				sessionsListView.setVisibility(View.GONE);
			} else {

				session_name_title_layout.setVisibility(View.VISIBLE);
				sessionsListView.setVisibility(View.VISIBLE);

				ArrayList<String> sessionData_list = new ArrayList<String>();
				sessionsListForSpeaker = new ArrayList<ScheduleData>();
				try {
					for (int i = 0; i < AttendeeDetailsObj.getSessionId().length; i++) {
						sessionData_list
								.add(AttendeeDetailsObj.getSessionId()[i]);
					}
				} catch (Exception e) {
				}

				if (GridHome.scheduleList != null && GridHome.scheduleList.size() > 0) {
					sessionsListForSpeaker.clear();
					for (int i = 0; i < sessionData_list.size(); i++) {
						for (int j = 0; j < GridHome.scheduleList.size(); j++) {
							if (sessionData_list.get(i).equals(
									GridHome.scheduleList.get(j).getSession_id())) {
								sessionsListForSpeaker.add(GridHome.scheduleList
										.get(j));
								break;
							}
						}
					}
				}

				if (!sessionsListForSpeaker.isEmpty()) {

					sessionsListView.setVisibility(View.VISIBLE);
					ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(
							AttendeeInMeetingDetailsActivity.this,
							sessionsListForSpeaker);
					sessionsListView.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(sessionsListView);
					sessionsListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {

									Intent intent = new Intent(
											AttendeeInMeetingDetailsActivity.this,
											MapSessionListDetails.class);
									intent.putExtra("session_id",
											sessionsListForSpeaker.get(position)
													.getSession_id());
									startActivity(intent);
								}
							});

				} else {
					session_name_title_layout.setVisibility(View.GONE);
					sessionsListView.setVisibility(View.GONE);
				}

			}
		} catch (Exception e1) {

		}

		try {
			// The interests views are shown only for non-empty text. A null interest throws, the
			// exception is caught, and the views stay as the layout declares them.
			if(!interest.equals("")){
				TextView interestTxtId = (TextView)findViewById(R.id.interestTxtId);
				interestTxtId.setVisibility(View.VISIBLE);
				interestTxtId.setBackgroundColor(ConstantData.EVENT_COLOR);
				TextView att_interestId = (TextView)findViewById(R.id.att_interest);
				att_interestId.setText(LocalisationDataProcessor.INTERESTS);
				att_interestId.setVisibility(View.VISIBLE);
				// This second setText replaces the localized label just set, so the view ends up
				// showing the interests value.
				att_interestId.setText(AttendeeDetailsObj.getIntrests());
			}
		} catch (Exception e2) {
			try {
				e2.printStackTrace();
			} catch (Exception e3) {
			}
		}

	}

}
