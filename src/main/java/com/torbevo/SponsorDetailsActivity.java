/*
 * Shows the details of one sponsor, found in GridHome.sponsorList by the "Sponsor_id" intent
 * extra, and opens what the sponsor links to. onCreate finds the sponsor and records a
 * SPONSOR_DETAIL_VIEW report row. It then calls setSponsorDetails to fill the link, description,
 * resource and contact sections, and afterwards changes which of those sections are visible,
 * depending on whether a description, map links or both exist. Every link-list click handler goes
 * through sponsorResources. That method works out a file name and extension from the URL, then
 * downloads the file on a worker thread and opens it, or starts a video or web screen. The worker
 * thread and the main thread share the fields type, mFileName and resultCode, and the Handler
 * carries the result back to the main thread.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoaderSponsor;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.LogisticsListAdapter;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SponsorLinkAdapter;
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

public class SponsorDetailsActivity extends Activity {
	/**
	 * Created while the activity is constructed, so it posts to the main thread; the download
	 * thread in sponsorResources uses it to get back to the UI.
	 */
	Handler handler = new Handler();
	/**
	 * Stays empty; it is passed as is to every SponsorLinkAdapter built here.
	 */
	String[] urls = new String[] {};
	TextView BioText;
	/**
	 * Set by sponsorResources from the link URL, for example "guide-17", and read later when the
	 * downloaded file's path is built.
	 */
	String mFileName = "";
	View ContactInfoLayoutId;
	View phoneLayoutId;
	View emailLayoutId;
	View linkedinLayoutId;
	int mPosition;
	TextView att_email;
	TextView att_primary_phone;
	TextView att_linkedin;
	TextView att_website_id;
	TextView att_twitter;
	TextView contInfoTxtId;
	String imgUrl;
	/**
	 * Written by the download thread and read only inside the Runnable that thread posts to the
	 * handler.
	 */
	int resultCode;
	/**
	 * Extension of the last tapped resource URL without the dot, for example "pdf"; it is "" when
	 * it can't be worked out.
	 */
	String type = "";
	TextView session_name_title_layout;
	SponsorData sponsorDetailsObj;
	public String Sponsor_id;
	String videoId = "";
	String map_name = "";
	String map_url = "";
	/**
	 * Map links of the sponsor; onCreate replaces null with an empty list before anything calls
	 * isEmpty on it.
	 */
	List<mapList> mapSponsorList;
	TextView resourcesLayoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsor_details);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ContactInfoLayoutId = findViewById(R.id.ContactInfoLayoutId);
		phoneLayoutId = findViewById(R.id.phoneLayoutId);
		emailLayoutId = findViewById(R.id.emailLayoutId);
		linkedinLayoutId = findViewById(R.id.linkedinLayoutId);
		att_email = (TextView) findViewById(R.id.att_email);
		att_primary_phone = (TextView) findViewById(R.id.att_primary_phone);
		att_linkedin = (TextView) findViewById(R.id.att_linkedin);
		att_website_id = (TextView) findViewById(R.id.att_website_id);
		att_twitter = (TextView) findViewById(R.id.att_twitter);
		View rcvFooterSponsor = findViewById(R.id.rcvFooterSponsor);
		rcvFooterSponsor.setVisibility(View.GONE);

		Intent intent = getIntent();

		// getStringExtra gives null when the extra is missing; then no sponsor id equals it, and
		// the check below closes the screen.
		try {
			Sponsor_id = intent.getStringExtra("Sponsor_id");
		} catch (Exception e) {
		}

		// The sponsor must be in GridHome.sponsorList. With no match sponsorDetailsObj stays null,
		// and the screen closes because every later use of it in onCreate depends on that match.
		for (int i = 0; i < GridHome.sponsorList.size(); i++) {
			if (GridHome.sponsorList.get(i).getSponsor_id().equals(Sponsor_id)) {
				sponsorDetailsObj = GridHome.sponsorList.get(i);
				break;
			}
		}
		if (sponsorDetailsObj == null) {
			finish();
			return;
		}
		// Track Report code for Sponsor detail view
		Date date = new Date();
		// The report helper is created before the background is styled, but the row is inserted
		// only after that try block, so a failing background doesn't stop the tracking.
		ReportDataProcessor rdp = new ReportDataProcessor(this);
		try {
			View infoBack = findViewById(R.id.info_details_layout);
			if (null != GridHome.app_detail_screen) {
				infoBack.setBackgroundDrawable(GridHome.app_detail_screen);
			}
		} catch (Exception e) {
			Log.e("Execption in app_header_image_BD image...", e.toString());
		}
		// ReportDataHelper is an inner class, so it needs an rdp instance to be created;
		// Timestamp.toString gives the "yyyy-mm-dd hh:mm:ss.fffffffff" form.
		rdp.new ReportDataHelper(SponsorDetailsActivity.this)
				.insertTrackReportIntoDB(GridHome.attId,
						sponsorDetailsObj.getSponsor_id(),
						"SPONSOR_DETAIL_VIEW", ConstantData.EVENT_Id,
						ConstantData.DEVICEID, new Timestamp(date.getTime())
								.toString());

		View view = findViewById(R.id.exhibitorDetailColorHeaderId);
		try {
			// Any exception from styling the header is swallowed so the rest of the screen still
			// gets built.
			Utility.createGradientDrawable(view);
		} catch (Exception e) {

		}
		View sponsorDetailInner = findViewById(R.id.sponsorDetailInner);
		try {
			if (null != GridHome.app_background_image) {
				sponsorDetailInner
						.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		TextView view1 = (TextView) findViewById(R.id.headingId);

		TextView txt1 = (TextView) findViewById(R.id.exb_txt_01);
		txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);
		TextView txt2 = (TextView) findViewById(R.id.exb_txt_02);
		txt2.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		TextView des_txt = (TextView) findViewById(R.id.exb_desc);
		des_txt.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		// Setting data in sponsor detail view
		txt1.setText(sponsorDetailsObj.getName());
		txt2.setText(sponsorDetailsObj.getType());
		// Html.fromHtml treats newlines as plain whitespace, so each one becomes <br/> to keep
		// line breaks; "Booth 4\nHall B" becomes "Booth 4<br/>Hall B".
		String formatted = sponsorDetailsObj.getDescription().replaceAll("\n",
				"<br/>");

		final Button btn = (Button) findViewById(R.id.exb_back_btn);
		// The default back drawable is set first; if the check below throws, the catch leaves this
		// default in place.
		btn.setBackgroundDrawable(ConstantData.BACK);

		try {
			if (!GridHome.app_back_button.equals(null)) {
				btn.setBackgroundDrawable(GridHome.app_back_button);

				Log.e("Changed the back button at run time",
						"Changed the back button at run time");
			}

		} catch (Exception e) {
		}

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The activity finishes first, and then the shared exit transition runs for it.
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(SponsorDetailsActivity.this);
			}
		});

		final List<SponsorData> sponsorMapList = new ArrayList<SponsorData>();
		sponsorMapList.add(sponsorDetailsObj);

		final ListView listvw = (ListView) findViewById(R.id.exhibitor_resoucrec_list);
		View resLayoutId = findViewById(R.id.linkLayoutId);

		// The one-element list holds only sponsorDetailsObj, so index 0 is that sponsor.
		mapSponsorList = sponsorMapList.get(0).getMapListOfSponsor();
		if (mapSponsorList == null) {
			mapSponsorList = new ArrayList<mapList>();
		}

		// Fill links, description, resources and contact info
		setSponsorDetails();

		// Three cases follow: both a description and map links give the two toggle buttons, a
		// description alone gives a coloured description header, and links alone give the coloured
		// link list. With neither, the state left by setSponsorDetails stays.
		if (sponsorDetailsObj.getDescription().length() != 0
				&& !mapSponsorList.isEmpty()) {
			
			// The bothId view holds the two toggle buttons wired below.
			findViewById(R.id.bothId).setVisibility(View.VISIBLE);

			View desLayoutId = findViewById(R.id.desLayoutId);
			// Both section headers are hidden because the toggle buttons take their place; the
			// description is what shows first.
			desLayoutId.setVisibility(View.GONE);
			resLayoutId.setVisibility(View.GONE);

			final Button desBothId = (Button) findViewById(R.id.desBothId);
			final Button linkBothId = (Button) findViewById(R.id.linkBothId);

			des_txt.setVisibility(View.VISIBLE);
			des_txt.setText(Html.fromHtml(formatted));

			desBothId.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Showing the description also hides the link list and its header, so only one
					// of them is on screen at a time.
					des_txt.setVisibility(View.VISIBLE);
					listvw.setVisibility(View.GONE);
					resLayoutId.setVisibility(View.GONE);
				}
			});

			linkBothId.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					des_txt.setVisibility(View.GONE);

					resLayoutId.setVisibility(View.VISIBLE);
					listvw.setVisibility(View.VISIBLE);
					// A new adapter is built on every tap on the links button, and the list height
					// is recalculated after setAdapter so it covers the new rows.
					SponsorLinkAdapter adapter = new SponsorLinkAdapter(
							SponsorDetailsActivity.this, urls, mapSponsorList,
							sponsorDetailsObj.getSponsor_id());
					listvw.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(listvw);

					listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int pos, long arg3) {

							// pos indexes mapSponsorList directly because the adapter was built
							// from the same list; these locals hide the fields of the same name.
							String map_name = mapSponsorList.get(pos)
									.getMapName();
							String map_url = mapSponsorList.get(pos)
									.getMapUrl();
							sponsorResources(map_name, map_url,
									sponsorDetailsObj);
						}
					});

				}
			});

		} else if (sponsorDetailsObj.getDescription().length() != 0
				&& !sponsorDetailsObj.getDescription().equals("")) {

			View desLayoutId = findViewById(R.id.desLayoutId);
			desLayoutId.setVisibility(View.VISIBLE);

			TextView headerOfDescription = (TextView) findViewById(R.id.headerOfDescription);
			headerOfDescription.setText(LocalisationDataProcessor.DESCRIPTION);
			// The gradient only appears when an event colour is set: the top uses the ConstantData
			// RGB at alpha 255, and the two lower stops use alpha 220.
			if (!GridHome.event_color.equals("")) {
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								Color.argb(255, ConstantData.R_VAULE,
										ConstantData.G_VAULE,
										ConstantData.B_VAULE),
								Color.argb(220, ConstantData.R_VAULE,
										ConstantData.G_VAULE,
										ConstantData.B_VAULE),
								Color.argb(220, ConstantData.R_VAULE,
										ConstantData.G_VAULE,
										ConstantData.B_VAULE) });
				gd.setCornerRadius(0f);
				desLayoutId.setBackgroundDrawable(gd);
				desLayoutId.setPadding(20, 15, 0, 15);
			}

			des_txt.setVisibility(View.VISIBLE);
			des_txt.setText(Html.fromHtml(formatted));

		} else if (!mapSponsorList.isEmpty()) {
			
			// Color.parseColor throws IllegalArgumentException on a badly formed colour string;
			// the catch then hides the whole links section.
			try {
				resLayoutId.setVisibility(View.VISIBLE);

				// setting Resources Title
				View resourcesTitleId = findViewById(R.id.resourcesTitleId);

				if (!GridHome.event_color.equals("")) {
					resLayoutId.setBackgroundColor(Color
							.parseColor(GridHome.event_color));
					resLayoutId.setPadding(10, 10, 0, 10);

					resourcesTitleId.setBackgroundColor(Color
							.parseColor(GridHome.event_color));
					resourcesTitleId.setPadding(10, 10, 0, 10);
				}

				listvw.setVisibility(View.VISIBLE);
				SponsorLinkAdapter adapter = new SponsorLinkAdapter(
						SponsorDetailsActivity.this, urls, mapSponsorList,
						sponsorDetailsObj.getSponsor_id());
				listvw.setAdapter(adapter);

				Utility.setListViewHeightBasedOnChildren(listvw);

				listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						String map_name = mapSponsorList.get(pos).getMapName();
						String map_url = mapSponsorList.get(pos).getMapUrl();
						sponsorResources(map_name, map_url, sponsorDetailsObj);

					}
				});
			} catch (Exception e) {
				
				resLayoutId.setVisibility(View.GONE);

			}
		}

		final String websiteURL = sponsorDetailsObj.getWeburl();
		Button websiteBtn = (Button) findViewById(R.id.exb_web_btn);
		websiteBtn.setText(LocalisationDataProcessor.GO_TO_WEBSITE);

		// With no web URL the button is hidden and gets no click listener.
		if (null == websiteURL || websiteURL.equals("")) {
			
			websiteBtn.setVisibility(View.GONE);
		} else {
			
			websiteBtn.setVisibility(View.VISIBLE);
			websiteBtn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View arg0) {
					// Posting to the handler runs the work on the main thread after the current
					// click has been handled.
					handler.post(new Runnable() {
						public void run() {
							// Track Report code for Sponsor website click
							Date date = new Date();
							ReportDataProcessor rdp = new ReportDataProcessor(
									SponsorDetailsActivity.this);
							rdp.new ReportDataHelper(SponsorDetailsActivity.this)
							.insertTrackReportIntoDB(GridHome.attId,
									sponsorDetailsObj.getSponsor_id(),
									"SPONSOR_WEBSITE_CLICK",
									ConstantData.EVENT_Id,
									ConstantData.DEVICEID,
									new Timestamp(date.getTime())
											.toString());

							String type = "";
							
							try {
								if (websiteURL.substring(websiteURL
										.lastIndexOf("."), websiteURL.length()) != null) {
									String file_ext = websiteURL.substring(
											websiteURL.lastIndexOf("."),
											websiteURL.length());
									type = file_ext.substring(1,
											file_ext.length());
								}
							} catch (Exception e) {
							}

							// Only the extensions 3gp and mp4 go to the video player; every other
							// URL opens in MapWebActivity.
							if (type.equals("3gp") || type.equals("mp4")) {

								Intent VideoActivityIntent = new Intent(
										SponsorDetailsActivity.this,
										VideoActivity.class);
								
								VideoActivityIntent.putExtra("videoUrl",
										websiteURL);

								SponsorDetailsActivity.this
										.startActivity(VideoActivityIntent);
								GridHome.ut_obj.callShowAnimationInToOut(SponsorDetailsActivity.this);

							} else {
								String finalUrl = websiteURL;
								
								if (!websiteURL.contains("http://")
										&& !websiteURL.contains("https://")) {
									finalUrl = "http://" + finalUrl;
								}

								Intent mapWebIntent = new Intent(
										SponsorDetailsActivity.this,
										MapWebActivity.class);
								mapWebIntent.putExtra("mapName",
										sponsorDetailsObj.getName());
								mapWebIntent.putExtra("mapUrl", finalUrl);
								// "n" is passed here for the website, while sponsorResources
								// passes "y" for map links.
								mapWebIntent.putExtra("mapIntractive", "n");
								startActivity(mapWebIntent);
								GridHome.ut_obj.callShowAnimationInToOut(SponsorDetailsActivity.this);

							}

						}

					});
				}
			});

		}
		ImageView sponsorImage = (ImageView) findViewById(R.id.exb_img_01);
		// Only the first event's hide flag is checked, and only the value "n", in any case, shows
		// the image.
		if ( GridHome.eventList.get(0).getHide_sponsor_images().equalsIgnoreCase("n")) {
			sponsorImage.setVisibility(View.VISIBLE);
			// The view's tag is set to the same URL that is then handed to the image loader.
			sponsorImage.setTag(sponsorDetailsObj.getLargeUrl());
			
			ImageLoaderSponsor im = new ImageLoaderSponsor(this);
			im.DisplayImage(sponsorDetailsObj.getLargeUrl(),
					SponsorDetailsActivity.this, sponsorImage, null);
		} else {
			
			// INVISIBLE rather than GONE keeps the space for the image so the layout doesn't
			// shift.
			sponsorImage.setVisibility(View.INVISIBLE);
		}

		// This runs after setSponsorDetails and hides the whole contact block when both email and
		// phone are empty, whatever the rows inside it show.
		if (sponsorDetailsObj.getContact_email().equals("")
				&& sponsorDetailsObj.getContact_phone().equals("")) {
			
			ContactInfoLayoutId.setVisibility(View.GONE);
		} else {
			
			ContactInfoLayoutId.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each section is filled in its own try block, so an exception in one leaves the later
	 * sections to run. It must be called after mapSponsorList has been set and made non-null.
	 */
	private void setSponsorDetails() {

		// For Sponsors link
		try {
			View resLayoutId = findViewById(R.id.linkLayoutId);
			ListView listvw = (ListView) findViewById(R.id.exhibitor_resoucrec_list);

			if (mapSponsorList.isEmpty()) {

				resLayoutId.setVisibility(View.GONE);
				listvw.setVisibility(View.GONE);
			} else {
				resLayoutId.setVisibility(View.VISIBLE);
				listvw.setVisibility(View.VISIBLE);

				// Every tap on a row goes to sponsorResources with the map name and URL found at
				// that row's position.
				SponsorLinkAdapter adapter = new SponsorLinkAdapter(
						SponsorDetailsActivity.this, urls, mapSponsorList,
						sponsorDetailsObj.getSponsor_id());
				listvw.setAdapter(adapter);
				Utility.setListViewHeightBasedOnChildren(listvw);

				listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						String map_name = mapSponsorList.get(pos).getMapName();
						String map_url = mapSponsorList.get(pos).getMapUrl();
						sponsorResources(map_name, map_url, sponsorDetailsObj);

					}
				});

			}

		} catch (Exception e) {

		}

		// For Sponsors Description
		try {
			
			View desLayoutId = findViewById(R.id.desLayoutId);
			TextView exb_desc = (TextView) findViewById(R.id.exb_desc);

			// A null or empty description hides both the header and the text; otherwise the text
			// is converted with the same newline-to-<br/> step as in onCreate.
			if (sponsorDetailsObj.getDescription() == null
					|| sponsorDetailsObj.getDescription().equals("")) {
				
				desLayoutId.setVisibility(View.GONE);
				exb_desc.setVisibility(View.GONE);

			} else {
				desLayoutId.setVisibility(View.VISIBLE);
				exb_desc.setVisibility(View.VISIBLE);

				String formatted = sponsorDetailsObj.getDescription()
						.replaceAll("\n", "<br/>");

				exb_desc.setText(Html.fromHtml(formatted));
			}

		} catch (Exception e) {

		}

		// For Attendee list
		try {
			
			View attendeeLayoutId = findViewById(R.id.attendeeLayoutId);
			ListView attendee_list = (ListView) findViewById(R.id.attendee_list);

			// The attendee section is hidden for every sponsor.
			attendeeLayoutId.setVisibility(View.GONE);
			attendee_list.setVisibility(View.GONE);

		} catch (Exception e) {

		}

		// For Sponsor Resources
		try {
			
			ListView docListView = (ListView) findViewById(R.id.docList);
			TextView docLayoutId = (TextView) findViewById(R.id.docLayoutId);

			docLayoutId.setBackgroundColor(ConstantData.EVENT_COLOR);

			// The resource list is shown only when getSponsorslinks has at least one entry, and
			// its height is set after the adapter is attached.
			if (sponsorDetailsObj.getSponsorslinks().size() > 0) {
				docLayoutId.setVisibility(View.VISIBLE);
				docListView.setVisibility(View.VISIBLE);

				LogisticsListAdapter logisticsListAdapter = new LogisticsListAdapter(
						this, sponsorDetailsObj.getSponsorslinks(),
						"Sponsors Resources");
				docListView.setAdapter(logisticsListAdapter);
				Utility.setListViewHeightBasedOnChildren(docListView);

			} else {
				docLayoutId.setVisibility(View.GONE);
				docListView.setVisibility(View.GONE);
			}

		} catch (Exception e) {

		}

		// For Sponsor ContactInformation

		try {
			
			View contInfTextId = findViewById(R.id.contactInfoTxtId);
			contInfTextId.setBackgroundColor(ConstantData.EVENT_COLOR);
			View socialLayoutId = findViewById(R.id.socialLayoutId);

			// The social, LinkedIn and Twitter rows and the phone divider are hidden for every
			// sponsor, whatever data it has.
			socialLayoutId.setVisibility(View.GONE);
			View linkedinLayoutId = findViewById(R.id.linkedinLayoutId);
			linkedinLayoutId.setVisibility(View.GONE);
			View twitterLayoutId = findViewById(R.id.twitterLayoutId);
			twitterLayoutId.setVisibility(View.GONE);
			View line_phone = findViewById(R.id.line_phone);
			line_phone.setVisibility(View.GONE);

			if (!sponsorDetailsObj.getContact_email().equals("")) {
				
				att_email.setText(sponsorDetailsObj.getContact_email());

				// Tapping the email row passes the sponsor's address to the shared sendEmail
				// helper.
				emailLayoutId.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GridHome.ut_obj.sendEmail(sponsorDetailsObj.getContact_email(),
								SponsorDetailsActivity.this);
					}
				});
			} else {
				// This local looks up the same view as the field emailLayoutId and hides the row
				// when there is no email.
				View emailLayoutId = findViewById(R.id.emailLayoutId);
				emailLayoutId.setVisibility(View.GONE);
			}

			if (!sponsorDetailsObj.getContact_phone().equals("")) {

				att_primary_phone.setText(sponsorDetailsObj.getContact_phone());

				phoneLayoutId.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calling waits for a yes/no confirmation; any exception from starting
						// ACTION_CALL, such as a missing call permission, is caught and ignored.
						new AlertDialog.Builder(SponsorDetailsActivity.this)
								.setMessage(
										LocalisationDataProcessor.CALL
												+ ": "
												+ sponsorDetailsObj
														.getContact_phone()
												+ "?")
								.setPositiveButton(
										LocalisationDataProcessor.YES,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													String Numb = sponsorDetailsObj
															.getContact_phone();

													Intent intent = new Intent(
															Intent.ACTION_CALL,
															Uri.parse("tel:"
																	+ Numb));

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
			} else {
				View phoneLayoutId = findViewById(R.id.phoneLayoutId);
				phoneLayoutId.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

	}

	public void sponsorResources(String name, String url, SponsorData edata) {
		final String map_name = name;
		final String map_url = url;
		String MapParamId = map_url.substring(map_url.lastIndexOf("=") + 1,
				map_url.length()).toString();

		try {
			mFileName = url.substring(url.lastIndexOf("/") + 1,
					url.lastIndexOf("."))
					+ "-" + edata.getSponsor_id();

			String file_ext = map_url.substring(map_url.lastIndexOf("."),
					map_url.length());
			Log.e("Url file_ext:-", file_ext);
			type = file_ext.substring(1, file_ext.length());
			Log.e("Url type:-", type);

		} catch (Exception e) {
			type = "";
			mFileName = "";
		}

		// A type that Utility.isValidType accepts is downloaded and opened; any other type goes to
		// the video or web screen below.
		if (Utility.isValidType(type)) {
			GridHome.ut_obj.callProgressDialog("Loading...",
					SponsorDetailsActivity.this);
			// The download runs off the main thread because it blocks; resultCode is then read
			// only inside the Runnable posted to the handler.
			Thread t = new Thread() {
				public void run() {

					resultCode = Utility.downloadFile(
							SponsorDetailsActivity.this, map_name.trim(),
							map_url.trim(), type, edata.getSponsor_id());

					handler.post(new Runnable() {
						public void run() {

							try {
								GridHome.ut_obj.callProgressDialogDismiss();
							} catch (Exception e) {
							}

							// 0: no sdcard, 1/2: file available, 3: file not found, 4: no connection
							if (resultCode == 0) {
								Toast.makeText(SponsorDetailsActivity.this,
										"Please insert a sdcard first.",
										Toast.LENGTH_SHORT).show();
							} else if (resultCode == 1
									|| resultCode == 2) {
								// The path uses mFileName and type as computed above, for example
								// "/sdcard/MCA/guide-17.pdf".
								File mFile = new File("/sdcard/MCA/" + mFileName
										+ "." + type);
								Utility.openDoc(SponsorDetailsActivity.this,
										mFile);

							} else if (resultCode == 3) {
								Toast.makeText(SponsorDetailsActivity.this,
										"Unable to load file", Toast.LENGTH_SHORT)
										.show();

							} else if (resultCode == 4 && !isFinishing()) {

								AlertDialog.Builder b = new AlertDialog.Builder(
										SponsorDetailsActivity.this);
								b.setTitle("Connection Unavailable");
								String msg = "Some features of app may not work.";
								b.setMessage(msg);
								b.setPositiveButton(getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {
											}
										});

								b.show();
							}

						}
					});
				}
			};
			t.start();

		} else {

			// A type that can't be downloaded, including "" from a failed parse, opens the
			// interactive map page unless it is a 3gp or mp4 video.
			if (!type.equals("3gp") && !type.equals("mp4")) {
				Intent mapIntent = new Intent(SponsorDetailsActivity.this,
						MapWebActivity.class);
				mapIntent.putExtra("name", map_name);
				mapIntent.putExtra("mapUrl", map_url);
				mapIntent.putExtra("MapParamId", MapParamId);
				mapIntent.putExtra("mapintractive", "y");
				// The static flag on MapWebActivity is set before that activity is started.
				MapWebActivity.Ismap = true;
				startActivity(mapIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SponsorDetailsActivity.this);

			} else {

				Intent VideoActivityIntent = new Intent(
						SponsorDetailsActivity.this, VideoActivity.class);
				VideoActivityIntent.putExtra("videoUrl", map_url);
				startActivity(VideoActivityIntent);
				GridHome.ut_obj.callShowAnimationInToOut(SponsorDetailsActivity.this);

			}
		}
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed already finishes the activity; the transition call afterwards plays
		// the same exit animation as the on-screen back button.
		super.onBackPressed();

		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(SponsorDetailsActivity.this);
	}

	/**
	 * Loads an image over the network while the caller waits, and returns null if the URL is badly
	 * formed or the read fails with an IOException.
	 */
	public Drawable createDrawableFromURL(String urlString) {
		URL url;
		InputStream is = null;
		Drawable image = null;
		try {
			url = new URL(urlString);
			is = (InputStream) url.getContent();
			image = Drawable.createFromStream(is, "src");
		} catch (MalformedURLException e1) {
		} catch (IOException e) {
		}
		return image;
	}

	/**
	 * Builds a dialog pinned to the bottom of the screen that shows the sponsor's phone number and
	 * has Call, Send Text Message and Cancel buttons. The call action still asks for confirmation
	 * before it starts ACTION_CALL.
	 */
	private void showDialog() {
		final Dialog adb = new Dialog(SponsorDetailsActivity.this);
		// ColorDrawable(0) is fully transparent, so only the share_dialog_bg backgrounds of the
		// inner layouts are visible.
		adb.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setTitle(null);
		adb.setCancelable(true);
		adb.show();
		LinearLayout linear = new LinearLayout(SponsorDetailsActivity.this);
		linear.setBackgroundResource(R.drawable.share_dialog_bg);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		linear.setPadding(0, 10, 0, 10);
		TextView txtTitle = new TextView(SponsorDetailsActivity.this);

		txtTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextColor(Color.LTGRAY);
		txtTitle.setTextSize(16);
		txtTitle.setWidth(600);
		txtTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		txtTitle.setPadding(5, 5, 5, 5);
		txtTitle.setText(sponsorDetailsObj.getContact_phone());
		linear.addView(txtTitle);

		View v = new View(SponsorDetailsActivity.this);
		// A 2-pixel grey view separates the number from the buttons; another one separates the two
		// action buttons.
		v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 2));
		v.setBackgroundColor(Color.GRAY);

		linear.addView(v);

		Button call = new Button(SponsorDetailsActivity.this);
		call.setBackgroundColor(Color.parseColor("#FFFFFF"));
		call.setTextColor(Color.BLUE);
		call.setTextSize(20);
		call.setWidth(600);
		call.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		call.setPadding(5, 10, 5, 10);
		call.setText("Call");
		linear.addView(call);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adb.dismiss();

				new AlertDialog.Builder(SponsorDetailsActivity.this)
						.setMessage(
								LocalisationDataProcessor.CALL + " "
										+ sponsorDetailsObj.getContact_phone()
										+ "?")
						.setPositiveButton(LocalisationDataProcessor.YES,
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog, int which) {
										try {
											String Numb = sponsorDetailsObj
													.getContact_phone();

											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:"
																	+ Numb));

											startActivity(intent);
										} catch (Exception e) {
										}
									}
								})
						.setNegativeButton(LocalisationDataProcessor.NO,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								}).show();
			}
		});
		View v1 = new View(SponsorDetailsActivity.this);
		v1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 2));
		v1.setBackgroundColor(Color.GRAY);

		linear.addView(v1);
		Button msg = new Button(SponsorDetailsActivity.this);
		msg.setBackgroundColor(Color.parseColor("#FFFFFF"));
		msg.setTextColor(Color.BLUE);
		msg.setTextSize(20);
		msg.setWidth(600);
		msg.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		msg.setPadding(5, 10, 5, 10);
		msg.setText("Send Text Message");
		linear.addView(msg);
		msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The sms: URI carries the number, so the messaging app opens already addressed to
				// the sponsor.
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
				smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.setData(Uri.parse("sms:"
						+ sponsorDetailsObj.getContact_phone()));
				startActivity(smsIntent);
				adb.dismiss();
			}
		});

		// Cancel sits in its own padded layout, so it appears as a separate block under the two
		// action buttons.
		LinearLayout linear2 = new LinearLayout(SponsorDetailsActivity.this);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		linear2.setPadding(0, 10, 0, 10);

		Button cancel = new Button(SponsorDetailsActivity.this);
		cancel.setBackgroundResource(R.drawable.share_dialog_bg);
		cancel.setTextColor(Color.BLUE);
		cancel.setTextSize(20);
		cancel.setWidth(600);
		cancel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		cancel.setPadding(5, 10, 5, 10);
		cancel.setText("Cancel");
		linear2.addView(cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adb.dismiss();
			}
		});

		LinearLayout parent_linear = new LinearLayout(
				SponsorDetailsActivity.this);
		parent_linear.setOrientation(LinearLayout.VERTICAL);
		parent_linear.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		parent_linear.addView(linear);

		parent_linear.addView(linear2);

		Animation slideUpIn = AnimationUtils.loadAnimation(
				SponsorDetailsActivity.this, R.anim.slide_in_bottom);

		// The slide-in animation starts on the content before it is attached; it plays once the
		// dialog lays out its views.
		parent_linear.startAnimation(slideUpIn);
		adb.setContentView(parent_linear);
		Window window = adb.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Gravity BOTTOM together with the slide-in animation makes the dialog rise from the
		// bottom edge.
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		adb.show();
	}

}
