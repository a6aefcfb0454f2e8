/*
 * Shows one speaker's details screen: it finds the speaker in GridHome.speakerList by the
 * "Attendee_id" intent extra, then fills name, company, title, photo, contact rows, bio, linked
 * sessions and resource documents from that SpeakerData. onCreate fixes the order: views are bound
 * by init before setLocale writes headings, and setSpeakerDetails runs only after the lookup,
 * since every section reads SpeakerDetailsObj. Each contact row is hidden when its field is empty;
 * otherwise it gets a listener that opens email, a confirmed phone call or a browser. getType and
 * getId give the ActivityFeedInDetail base "speaker" and the attendee id, and handleActivityFeed
 * runs last.
 */
package com.torbevo.data;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.MapSessionListDetails;
import com.torbevo.R;
import com.torbevo.activity_feed.ActivityFeedInDetail;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class SpeakerDetailsActivity extends ActivityFeedInDetail {

	/**
	 * The contact section and its phone and email rows; ContactInfoLayoutId is hidden as a whole
	 * when the speaker's hide-contact flag is "y".
	 */
	View ContactInfoLayoutId, phoneLayoutId, emailLayoutId;
	TextView contInfoTxtId, att_email, att_primary_phone,
			att_twitter, att_linkedin, att_website_id, BioText, session_name_title_layout,
			attendeesBioText_all, docLayoutId;
	
	ListView sessionsListView;
	Button allContactId, allBioId, allSessionId, sessionTwoId, conatctTwoId,
			bioTwoId;
	private Button mChatButton;
	/**
	 * Read from the intent extra and also returned by getId, so it is the id the activity feed
	 * sees for this screen.
	 */
	public String Attendee_id;

	/**
	 * Set only by the lookup in onCreate; the click listeners built later read it at click time,
	 * not when they are created.
	 */
	SpeakerData SpeakerDetailsObj;
	Handler handler = new Handler();
	boolean toShowContentInfo;
	/**
	 * Built in setSpeakerDetails in the same order as the adapter rows, which lets the item click
	 * listener index it by list position.
	 */
	ArrayList<ScheduleData> sessionsListForSpeaker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must follow setContentView, because findViewById only finds views in the inflated
		// layout; setLocale then writes into fields that init set, so swapping them throws
		// NullPointerException.
		setContentView(R.layout.attendeedetails_learning_main);
		init();
		setLocale();
		setBackground();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent1 = getIntent();
		try {

			// A missing extra gives null, and String.equals(null) is false for every speaker, so
			// that case ends in the same early finish as an unknown id.
			Attendee_id = intent1.getStringExtra("Attendee_id");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Picks the first speaker whose id matches the "Attendee_id" extra. If none matches,
		// SpeakerDetailsObj stays null and the screen is closed, since the code below needs it.
		for (int i = 0; i < GridHome.speakerList.size(); i++) {
			if (GridHome.speakerList.get(i).getAttendee_id()
					.equals(Attendee_id)) {
				SpeakerDetailsObj = GridHome.speakerList.get(i);
				break;
			}
		}
		if (SpeakerDetailsObj == null) {
			// Registered as handleActivityFeed would, for onDestroy's unregister to match.
			FeedWatcher.getInstance().register(this);
			finish();
			return;
		}
		// The view report is sent only after a speaker was found, so a screen closed early sends
		// none.
		GridHome.ut_obj.sendReports(SpeakerDetailsActivity.this,
				"SPEAKER_DETAIL_VIEW");

		TextView txt1 = (TextView) findViewById(R.id.att_details_name);
		try {
			// The name shows when either part is non-null; the first event's name order
			// "firstname_lastname" gives "Ana Lee", any other value gives "Lee, Ana". An empty
			// eventList throws here and the catch leaves the view as laid out.
			if (SpeakerDetailsObj.getFirst_name() != null
					|| SpeakerDetailsObj.getLast_name() != null) {
				if (GridHome.eventList.get(0).getName_order()
						.equals("firstname_lastname"))
					txt1.setText(SpeakerDetailsObj.getFirst_name() + " "
							+ SpeakerDetailsObj.getLast_name());
				else
					txt1.setText(SpeakerDetailsObj.getLast_name() + ", "
							+ SpeakerDetailsObj.getFirst_name());
			}
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		try {
			txt1 = (TextView) findViewById(R.id.att_details_company);
			// An empty company hides the view; a null company throws and the catch leaves the view
			// as laid out. The title block below follows the same rule.
			if (!SpeakerDetailsObj.getCompany().equals(""))
				txt1.setText(SpeakerDetailsObj.getCompany());
			else
				txt1.setVisibility(View.GONE);
		} catch (Exception e2) {
		}

		try {
			txt1 = (TextView) findViewById(R.id.att_title);
			if (!SpeakerDetailsObj.getTitle().equals(""))
				txt1.setText(SpeakerDetailsObj.getTitle());
			else
				txt1.setVisibility(View.GONE);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		setSpeakerDetails();
		((Button) findViewById(R.id.contactsButton_small)).setVisibility(View.GONE);
		
		View speakerDetailasHeaderId = (View)findViewById(R.id.attendeeDetailasHeaderId);
		try {
			Utility.createGradientDrawable(speakerDetailasHeaderId);
		} catch (Exception e) {
		}
		
		View speakerDetailInner = (View)findViewById(R.id.speakerDetailInner);
		
		try {
			if(GridHome.app_background_image != null){
				speakerDetailInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e1) {
		}
		
		
		try {
			((Button)findViewById(R.id.sendMessageButton)).setVisibility(View.GONE);
		} catch (Exception e) {
		}
		final Button btn = (Button) findViewById(R.id.attendee_back_btn);
		// ConstantData.BACK is the fallback drawable, replaced only when an app-wide back button
		// image is set.
		btn.setBackgroundDrawable(ConstantData.BACK);
		try {
			
			
			if(GridHome.app_back_button != null){
				btn.setBackgroundDrawable(GridHome.app_back_button);
			}
			
		} catch (Exception e1) {
		}
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity finishes first, then the exit animation is started for it.
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(SpeakerDetailsActivity.this);

			}
		});

		ImageView speakerImage = (ImageView) findViewById(R.id.att_details_img);

		// The photo shows only when the first event's flag equalsIgnoreCase "n"; any other value
		// hides the image view entirely.
		if (GridHome.eventList.get(0).getHide_speaker_images()
				.equalsIgnoreCase("n")) {
			speakerImage.setVisibility(View.VISIBLE);
			String image = null;
			// Relative image paths are resolved against the conference server
			if (!SpeakerDetailsObj.getImageURL().contains("http")) {
				image = "http://media.example/conf/v1/main"
						+ SpeakerDetailsObj.getImageURL();
			} else {
				image = SpeakerDetailsObj.getImageURL();
			}

			if (!SpeakerDetailsObj.getImageURL().equals("")) {
				speakerImage.setTag(image);
				ImageLoader.getInstance().displayImage(image, speakerImage,com.torbevo.pubnub.Utils.getDisplayOptions());
			} else
				speakerImage.setImageResource(R.drawable.no_image_1);
		} else {
			speakerImage.setVisibility(View.GONE);
		}

		// The check is case-sensitive: only exactly "y" hides the contact section.
		if (SpeakerDetailsObj.isHideContactInfo().equals("y"))
			ContactInfoLayoutId.setVisibility(View.GONE);
		else
			ContactInfoLayoutId.setVisibility(View.VISIBLE);
		
		handleActivityFeed();
	}
	
	/**
	 * Paints the detail area with GridHome.app_detail_screen when set; any failure is only logged
	 * and the layout background stays.
	 */
	private void setBackground() {

		try {
			View infoBack = (View) findViewById(R.id.info_details_layout);
			if (GridHome.app_detail_screen != null) {
				infoBack.setBackgroundDrawable(GridHome.app_detail_screen);
			}
		} catch (Exception e) {
			Log.e("Execption in app_header_image_BD image...", e.toString());
		}

	}

	/**
	 * Binds the views the other methods use; the chat button and presence status are always hidden
	 * on this screen.
	 */
	public void init() {
		mChatButton = (Button)findViewById(R.id.chatButton);
		mChatButton.setVisibility(View.GONE);
		ContactInfoLayoutId = (View) findViewById(R.id.ContactInfoLayoutId);
		phoneLayoutId = (View) findViewById(R.id.phoneLayoutId);
		emailLayoutId = (View) findViewById(R.id.emailLayoutId);
		contInfoTxtId = (TextView) findViewById(R.id.contactInfoTxtId);
		att_email = (TextView) findViewById(R.id.att_email);
		att_primary_phone = (TextView) findViewById(R.id.att_primary_phone);
		att_linkedin = (TextView) findViewById(R.id.att_linkedin);
		att_website_id = (TextView) findViewById(R.id.att_website_id);
		TextView presenceStatusTextView = (TextView)findViewById(R.id.presenceStatusTextView);
		presenceStatusTextView.setVisibility(View.GONE);
		att_twitter = (TextView) findViewById(R.id.att_twitter);
		session_name_title_layout = (TextView) findViewById(R.id.sessionLayoutId);
		sessionsListView = (ListView) findViewById(R.id.sessionsList);
		BioText = (TextView) findViewById(R.id.att_Bio);
		attendeesBioText_all = (TextView) findViewById(R.id.attendeesBioText);

	}

	/**
	 * Each heading gets two leading spaces before its localized text.
	 */
	public void setLocale() {
		attendeesBioText_all.setText("  " + LocalisationDataProcessor.SPEAKER_BIO);
		contInfoTxtId.setText("  " + LocalisationDataProcessor.CONTACT_INFORMATION);
		session_name_title_layout.setText("  " + LocalisationDataProcessor.SESSIONS);
	}

	/**
	 * Fills the sections in order: contact rows, bio, sessions, documents. An exception in the
	 * email, LinkedIn, website or Twitter part returns early and skips every later section, while
	 * phone, bio, sessions and documents each have their own try so their failures don't stop the
	 * rest.
	 */
	private void setSpeakerDetails() {

		try {
			contInfoTxtId.setBackgroundColor(ConstantData.EVENT_COLOR);
			if (!SpeakerDetailsObj.getEmail().equals("")) {
				att_email.setText(SpeakerDetailsObj.getEmail());

				emailLayoutId.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						GridHome.ut_obj
						.sendEmail(SpeakerDetailsObj.getEmail(),SpeakerDetailsActivity.this);
						
					}
				});
				
			} else {
				findViewById(R.id.line_email).setVisibility(View.GONE);
				emailLayoutId.setVisibility(View.GONE);
			}

			try {
				// Tapping the phone row asks "CALL: number?" first; YES starts ACTION_CALL with a
				// "tel:" URI, which dials directly and needs the CALL_PHONE permission, and any
				// failure there is silently ignored.
				if (!SpeakerDetailsObj.getPrimary_phone().equals("")) {
					att_primary_phone.setText(SpeakerDetailsObj
							.getPrimary_phone());
					phoneLayoutId.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder adb = new AlertDialog.Builder(
									SpeakerDetailsActivity.this);

							adb.setMessage(LocalisationDataProcessor.CALL + ": "
									+ SpeakerDetailsObj.getPrimary_phone()
									+ "?");
							adb.setPositiveButton(LocalisationDataProcessor.YES,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											try {
												String Numb = SpeakerDetailsObj
														.getPrimary_phone();

												Intent i = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:" + Numb));

												startActivity(i);
											} catch (Exception e) {
											}
										}
									});
							adb.setNegativeButton(LocalisationDataProcessor.NO,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
							adb.show();
						}
					});
				} else {
					findViewById(R.id.line_phone).setVisibility(View.GONE);
					phoneLayoutId.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			View linkedinLayoutId = (View)findViewById(R.id.linkedinLayoutId);
			if (!SpeakerDetailsObj.getLinkedin().equals("")) {
				att_linkedin.setText("Linkedin Profile");
				linkedinLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i;
						try {
							String link =SpeakerDetailsObj.getLinkedin();
							if (!link.startsWith("http://") && !link.startsWith("https://"))
							    link = "https://" + link;
							i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse(link));

							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(SpeakerDetailsActivity.this, "App cannot open this link", Toast.LENGTH_SHORT).show();
						}

					}
				});

			} else {
				findViewById(R.id.line_linkedin).setVisibility(View.GONE);
				linkedinLayoutId.setVisibility(View.GONE);
			}

			View socialLayoutId = (View)findViewById(R.id.socialLayoutId);
			if (!SpeakerDetailsObj.getWebsite().equals("")) {
				att_website_id.setText("Website");
				socialLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i;
						try {
							String url=SpeakerDetailsObj.getWebsite();
							if(!url.contains("https") && !url.contains("http"))
								url = "http://"+url;
							i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(SpeakerDetailsActivity.this, "App cannot open this link", Toast.LENGTH_SHORT).show();
						}

					}
				});
			} else 
				socialLayoutId.setVisibility(View.GONE);
			

			View twitterLayoutId = (View)findViewById(R.id.twitterLayoutId);
			if (!SpeakerDetailsObj.getTwitter_id().equals("")) {
				att_twitter.setText("Twitter Profile");
				twitterLayoutId.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i;
						try {
							String link = SpeakerDetailsObj.getTwitter_id();
							if (!link.startsWith("http://") && !link.startsWith("https://"))
							    link = "https://" + link;
							i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri
									.parse(link));
							
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(SpeakerDetailsActivity.this, "App cannot open this link", Toast.LENGTH_SHORT).show();
						}

					}
				});

			} else {
				findViewById(R.id.line_twitter).setVisibility(View.GONE);
				twitterLayoutId.setVisibility(View.GONE);
			}
			

			((TextView)findViewById(R.id.resourcesLayoutId)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.exhibitor_resoucrec_list)).setVisibility(View.GONE);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		try {

			// A non-empty bio is passed through Html.fromHtml and toString, which drops the
			// markup, so "<b>Hi</b>" shows as "Hi".
			if (SpeakerDetailsObj.getBio().equals("")) {

				attendeesBioText_all.setVisibility(View.GONE);

				BioText.setVisibility(View.GONE);

			}

			else {

				attendeesBioText_all.setVisibility(View.VISIBLE);

				BioText.setVisibility(View.VISIBLE);

				attendeesBioText_all.setBackgroundColor(ConstantData.EVENT_COLOR);

				BioText.setText(Html.fromHtml(SpeakerDetailsObj.getBio()).toString());

			}

		} catch (Exception e2) {

		}

		try {

			// With no session ids the header and list are hidden; otherwise they are shown and may
			// be hidden again below when no id matches.
			if (SpeakerDetailsObj.getSessionId() == null
					|| SpeakerDetailsObj.getSessionId().length == 0) {
				session_name_title_layout.setVisibility(View.GONE);
				sessionsListView.setVisibility(View.GONE);
			} else {
				session_name_title_layout.setVisibility(View.VISIBLE);
				session_name_title_layout.setBackgroundColor(ConstantData.EVENT_COLOR);
				sessionsListView.setVisibility(View.VISIBLE);

				ArrayList<String> sessionData_list = new ArrayList<String>();
				sessionsListForSpeaker = new ArrayList<ScheduleData>();
				try {
					for(int i=0; i<SpeakerDetailsObj.getSessionId().length;i++){
						sessionData_list.add(SpeakerDetailsObj.getSessionId()[i]);
					}
				} catch (Exception e) {
				}
				if(GridHome.scheduleList!=null && GridHome.scheduleList.size()>0){
					
					sessionsListForSpeaker.clear();
					
					// For each of the speaker's ids in order, the first schedule entry with an
					// equal session id is taken and the inner loop stops; ids with no match are
					// skipped, so ids ["s2","s9"] with only s2 scheduled give one row, and a
					// repeated id gives a repeated row.
					for(int i =0; i<sessionData_list.size(); i++){

						for(int j = 0;j<GridHome.scheduleList.size(); j++){
							if (sessionData_list.get(i).equals(GridHome.scheduleList.get(j).getSession_id())) {
								sessionsListForSpeaker.add(GridHome.scheduleList.get(j));
								
								Log.e("ifffffff", "ifffffffff iiiiiiiiiiiii"+GridHome.scheduleList.get(j).getName());
								break;
							}
						}
					}
					
				}
				// Also reached when GridHome.scheduleList is null or empty, which leaves nothing
				// matched and hides the section.
				if (sessionsListForSpeaker.isEmpty()) {
					session_name_title_layout.setVisibility(View.GONE);

					sessionsListView.setVisibility(View.GONE);
				} else {
					session_name_title_layout.setBackgroundColor(ConstantData.EVENT_COLOR);
					ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(
							SpeakerDetailsActivity.this, sessionsListForSpeaker);
					sessionsListView.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(sessionsListView);
					sessionsListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									Intent intent = new Intent(
											SpeakerDetailsActivity.this,
											MapSessionListDetails.class);
									// The tapped row's session id is passed as "session_id" to the
									// session details screen.
									intent.putExtra(
											"session_id",
											sessionsListForSpeaker.get(position)
													.getSession_id());
									startActivity(intent);
									 GridHome.ut_obj.callShowAnimationInToOut(SpeakerDetailsActivity.this);

								}
							});

				}

			}
		} catch (Exception e2) {

		}

		// Speaker resource documents
		try {
			ListView docListView = (ListView)findViewById(R.id.docList);
			docLayoutId = (TextView)findViewById(R.id.docLayoutId);
			docLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);
			// The speaker's links are shown through LogisticsListAdapter labelled "Speakers
			// Resources"; a null link list throws, the catch prints it, and both views keep their
			// layout visibility.
			if (SpeakerDetailsObj.getSpeakerlinks().size() > 0) {
				docLayoutId.setVisibility(View.VISIBLE);
				docListView.setVisibility(View.VISIBLE);
				LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(SpeakerDetailsActivity.this, SpeakerDetailsObj.getSpeakerlinks(), "Speakers Resources");
				docListView.setAdapter(logisticsListAdapter);
				Utility.setListViewHeightBasedOnChildren(docListView);
			} else {
				docLayoutId.setVisibility(View.GONE);
				docListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}




	/**
	 * Opens the URL and builds a Drawable from its content stream; this is blocking network I/O,
	 * so it can't run on the main thread, and it returns null on a malformed URL or I/O error.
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



	/**
	 * Reads the URL's stream and decodes it; the result is null on a malformed URL, an I/O error,
	 * or data BitmapFactory can't decode. The call blocks on the network like the method above.
	 */
	public static Bitmap createBitmapFromUrl(String imageWebAddress) {

		Bitmap bitmap = null;
		try {

			InputStream inputStream = new URL(imageWebAddress).openStream();

			bitmap = BitmapFactory.decodeStream(inputStream);

			inputStream.close();
		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}

		return bitmap;

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The exit animation is started after the activity finishes, as with the back button.
		GridHome.ut_obj.callShowAnimationOutToIn(SpeakerDetailsActivity.this);
		
	}
	@Override
	public String getType() {
		return "speaker";
	}
	@Override
	public String getId() {
		return Attendee_id;
	}
	
	
}
