/*
 * Plays a bundled video with a replay button, cycles three views through a staggered repeating
 * animation, and lets the user search events by typed text or open the full event list. A search
 * runs getEventList on a worker thread, which fills the shared EventList.eventList and eventType;
 * an "event_code" result copies the first event into ConstantData and chains callEventDetailsApi
 * then callGraphicsAPI, while any other type opens EventList with the encoded search text. Both
 * chained calls fetch on a worker thread and finish on the UI thread through handler, sharing the
 * eventResult field, so graphics starts only after the details response has been stored. The
 * graphics step replaces the stored design images and then messages eventListhandler to continue.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.VideoView;

import com.torbevo.data.AppDataProcessor;
import com.torbevo.data.AppDataProcessor.AppDesingDataHelper;
import com.torbevo.data.ConstantData;
import com.torbevo.data.EventData;
import com.torbevo.data.EventListHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewSplashImagesActivity extends Activity {
	/**
	 * Three instances of the same animation form a cycle: each one's start schedules the next
	 * 12000 ms later, so view3, view1, view2 start in turn and the cycle repeats.
	 */
	Animation anim1, anim2, anim3;
	AnimationListener animListener1, animListener2, animListener3;
	View view1, view2, view3;
	VideoView videoView;
	/**
	 * Raw response of the most recent details or graphics request; written on a worker thread and
	 * read in the runnable posted to handler.
	 */
	String eventResult = "";
	Button discoverEventId_1;
	Button discoverEventId;
	Button cancelEventId;
	Button btnReplay;
	EditText findEventEditId;
	EditText findSmallEventEditId;
	/**
	 * Read from the launching intent; stays false when no extras are passed, in which case back
	 * simply finishes this screen.
	 */
	public boolean backEnable;
	TranslateAnimation moveLefttoRight;
	/**
	 * Created while the activity is constructed on the main thread, so every runnable posted to it
	 * runs on the UI thread.
	 */
	Handler handler = new Handler();
	EventListHandler eventListhandler;
	/**
	 * Preferences file that keeps the last event-details response under a key of the same name.
	 */
	private SharedPreferences mLastEventDetails;
	/**
	 * Null until the first graphics response is parsed; a failed parse leaves the previous value
	 * in place.
	 */
	private ArrayList<AppDesignData> appDesingList = null;
	/**
	 * Value of "type" from the last search response; "event_code" selects loading that event
	 * directly instead of listing results.
	 */
	String eventType = "";
	/**
	 * URL-encoded, trimmed search text; sent in the query string and later passed to EventList as
	 * "searchString".
	 */
	String encodedStr;
	public boolean fromNewSplashPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_splash_images);
		view1 = (View) findViewById(R.id.imageViewId);
		view2 = (View) findViewById(R.id.imageViewId1);
		view3 = (View) findViewById(R.id.imageViewId2);

		// Slides from 200 pixels to the right back to its resting place over 200 ms; fill-after
		// keeps the cancel button at the end position.
		moveLefttoRight = new TranslateAnimation(200.0f, 0.0f, 0.0f, 0.0f);
		moveLefttoRight.setDuration(200);
		moveLefttoRight.setFillAfter(true);

		eventListhandler = new EventListHandler(this, "NewSplashImagesActivity");

		mLastEventDetails = getApplication().getSharedPreferences(
				"mLastEventDetailsLastVisit", 0);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			backEnable = b.getBoolean("backEnable");
		}
		videoView = (VideoView) findViewById(R.id.videoView);
		// Builds an android.resource URI from the package name and the raw resource id so the
		// VideoView plays the file bundled with the app.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ R.raw.mov);
		MediaController mediaController = new MediaController(this);
		mediaController.setPadding(10, 10, 10, 10);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();
		videoView.setVideoURI(uri);

		// Indeterminate dialog shown until the video is prepared or reports an error.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "",
				"Loading...", true);

		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						progressDialog.dismiss();
						videoView.start();
						// Runs from a later player callback, after btnReplay has been assigned
						// further down in this method.
						btnReplay.setEnabled(false);
					}
				});

		videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						btnReplay.setEnabled(true);
						btnReplay.setVisibility(View.VISIBLE);
					}
				});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressDialog.dismiss();
				// Returning false leaves the error to the default handling, which for MediaPlayer
				// then calls the completion listener and so shows the replay button.
				return false;
			}
		});
		btnReplay = (Button) findViewById(R.id.btnReplay);
		// Hidden until the first playback completes.
		btnReplay.setVisibility(View.GONE);

		btnReplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.start();
				btnReplay.setEnabled(false);
				btnReplay.setVisibility(View.GONE);
			}
		});
		discoverEventId = (Button) findViewById(R.id.discoverEventId);
		discoverEventId_1 = (Button) findViewById(R.id.discoverEventId_1);
		cancelEventId = (Button) findViewById(R.id.cancelEventId);
		// Clears the small search field and hides the keyboard; the large field is not restored
		// here.
		cancelEventId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findSmallEventEditId.setText("");
				InputMethodManager imm = (InputMethodManager) NewSplashImagesActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						findSmallEventEditId.getWindowToken(),
						InputMethodManager.RESULT_UNCHANGED_SHOWN);

			}
		});
		// Both discover buttons take the same path to the full event list.
		discoverEventId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callEventList();
			}
		});
		discoverEventId_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callEventList();
			}
		});
		findEventEditId = (EditText) findViewById(R.id.findEventEditId);
		findSmallEventEditId = (EditText) findViewById(R.id.findSmallEventEditId);

		// Tapping the large field swaps it for the small field and a sliding cancel button;
		// returning true consumes the touch so the large field does not take focus itself.
		findEventEditId.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Posted so the keyboard request runs after this touch is handled and the small
				// field has become visible and focusable.
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {


							findSmallEventEditId.setFocusable(true);
							findSmallEventEditId.setFocusableInTouchMode(true);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(findSmallEventEditId,
									InputMethodManager.SHOW_IMPLICIT);

						} catch (Exception e) {
						}

					}
				});


				findSmallEventEditId.setVisibility(View.VISIBLE);
				cancelEventId.setVisibility(View.VISIBLE);
				cancelEventId.startAnimation(moveLefttoRight);
				findEventEditId.setVisibility(View.GONE);
				return true;
			}
		});
		findSmallEventEditId.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// every editor action starts the search, whatever the action id
						if (v.getText().toString().trim().equals("")) {
							// Text that is blank after trimming shows a prompt and sends no
							// request.
							GridHome.ut_obj.showMessage("Message",
									"Please Enter an Event Name!",
									NewSplashImagesActivity.this);
						} else {
							InputMethodManager imm = (InputMethodManager) NewSplashImagesActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									findSmallEventEditId.getWindowToken(),
									InputMethodManager.RESULT_UNCHANGED_SHOWN);
							try {
								// Any earlier dialog is dismissed first so only one loading dialog
								// is on screen.
								GridHome.ut_obj.callProgressDialogDismiss();
								GridHome.ut_obj
										.callProgressDialog(
												"Loading Event...",
												NewSplashImagesActivity.this);
							} catch (Exception e) {
							}
							// The request must not run on the UI thread; failures inside
							// getEventList are swallowed, so an empty or partly filled list is
							// treated as no match below.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										getEventList();
									} catch (Exception e) {
									}
									try {
										// With an "event_code" result only the first returned
										// event is used.
										if (EventList.eventList.size() != 0) {
											if (eventType.equalsIgnoreCase("event_code")) {
												ConstantData.EVENT_Id = EventList.eventList
														.get(0).getEvent_id();
												ConstantData.ORG_Id = EventList.eventList
														.get(0)
														.getOrganization_id();
												ConstantData.EVENT_NAME = EventList.eventList
														.get(0).getEvent_name();
												GridHome.countForAppImageFromDB = 0;
												callEventDetailsApi();
											} else {
												// Any other result type shows the matches in
												// EventList, handing over the encoded search text.
												Intent mainIntent = new Intent(
														NewSplashImagesActivity.this,
														EventList.class);
												mainIntent.putExtra(
														"fromNewSplashPage",
														true);
												mainIntent.putExtra(
														"fromSearchString",
														true);
												mainIntent.putExtra(
														"searchString",
														encodedStr);
												startActivity(mainIntent);
												finish();
												GridHome.ut_obj.callShowAnimationInToOut(NewSplashImagesActivity.this);
											}
										} else {
											GridHome.ut_obj.showMessage(
													"Message",
													"Event Code Not Found",
													NewSplashImagesActivity.this);
										}
									} catch (Exception e) {
									}
								}
							}).start();
						}
						// Logged for every editor action, including blank input.
						Log.i("U r in Search button",
								"u call the Event search again....");

						return true;
					}
				});

		// Separate instances are loaded so each can carry its own listener in the chain.
		anim1 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		try {
			// Starting view3 begins the cycle; its listener schedules view1 next.
			view3.startAnimation(anim3);
		} catch (Exception e) {

		}
		anim1.setAnimationListener(animListener1 = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 12000 ms after anim1 starts, anim2 is started on view2.
				handler.postDelayed(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {

								try {
									view2.startAnimation(anim2);
								} catch (Exception e) {

								}
							}
						});
					}
				}, 12000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		anim2.setAnimationListener(animListener2 = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 12000 ms after anim2 starts, anim3 is started on view3, closing the loop.
				handler.postDelayed(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									view3.startAnimation(anim3);
								} catch (Exception e) {

								}
							}
						});
					}
				}, 12000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		anim3.setAnimationListener(animListener3 = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 12000 ms after anim3 starts, anim1 is started on view1.
				handler.postDelayed(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									view1.startAnimation(anim1);
								} catch (Exception e) {

								}
							}
						});
					}
				}, 12000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fresh instances get the saved listeners and the cycle restarts from view3; delayed
		// runnables read the anim fields when they run, so posts still pending use these new
		// instances.
		anim1 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		anim1.setAnimationListener(animListener1);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		anim2.setAnimationListener(animListener2);
		anim3 = AnimationUtils.loadAnimation(this, R.anim.multiintoone);
		anim3.setAnimationListener(animListener3);
		try {
			view3.startAnimation(anim3);
		} catch (Exception e) {

		}
	}

	/**
	 * Resets EventList.eventList, then, only when connected, posts an empty keyword with orgid and
	 * json format while the real keyword travels in the query string. Without a connection the
	 * result stays empty and the list stays empty. A missing "type", "data" or event key throws a
	 * JSONException to the caller, which then skips the dialog dismissal at the end.
	 */
	private void getEventList() throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		EventList.eventList = new ArrayList<EventData>();
		String result = "";
		nameValuePairs.add(new BasicNameValuePair("keyword", ""));
		nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		// The one-argument encode uses the platform default charset; for example "tech day"
		// becomes "tech+day".
		encodedStr = URLEncoder.encode(findSmallEventEditId.getText().toString().trim());
		String queryString = "?keyword=" + encodedStr + "&orgid="
				+ ConstantData.ORG_Id +  "&format=json&version=5.0";
		Log.i("inside getevent", "before result" + "https://api.example/conf/v1/main/"
				+ "search.php" + queryString);
		if (GridHome.ut_obj.checkInternetConection(NewSplashImagesActivity.this)) {
			result = GridHome.ut_obj.httpPostRequestForCookies("https://api.example/conf/v1/main/" + "search.php" + queryString, nameValuePairs, NewSplashImagesActivity.this);
		}
		// A null or empty response skips parsing, leaving the list empty and eventType at its
		// previous value.
		if (result != null && (!result.equals(""))) {
			JSONObject jObj = new JSONObject(result);
			eventType = jObj.get("type").toString();
			JSONArray jArray = new JSONObject(result).getJSONArray("data");

			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					EventData data = new EventData();
					data.setEvent_id(jObject.getString("event_id").trim());
					data.setOrganization_id(jObject.getString("organization_id").trim());
					data.setApsn_org_id(jObject.getString("apsn_org_id").trim());
					data.setEvent_name(jObject.getString("name").trim());
					// Dates are reformatted for display; one that fails to parse is stored as an
					// empty string.
					data.setStart_date(servertoClientString(jObject.getString("start_date").trim()));
					data.setEnd_date(servertoClientString(jObject.getString("end_date").trim()));
					data.setDescription(jObject.getString("description").trim());
					data.setImageURL(jObject.getString("image").trim());
					data.setAddress1(jObject.getString("address1").trim());
					data.setAddress2(jObject.getString("address2").trim());
					data.setCity(jObject.getString("city").trim());
					data.setState(jObject.getString("state").trim());
					data.setCountry(jObject.getString("country").trim());
					data.setZipcode(jObject.getString("zipcode").trim());
					data.setUser_id(jObject.getString("user_id").trim());
					data.setTimezone(jObject.getString("timezone").trim());
					data.setRegister_url(jObject.getString("register_url")
							.trim());
					data.setHashtag(jObject.getString("hashtag").trim());
					data.setApsn_host_name(jObject.getString("apsn_host_name")
							.trim());
					data.setApsn_admin_email(jObject.getString(
							"apsn_admin_email").trim());
					data.setApsn_admin_password(jObject.getString(
							"apsn_admin_password").trim());
					EventList.eventList.add(data);
				}
			}
		}
		GridHome.ut_obj.callProgressDialogDismiss();
	}

	/**
	 * Parses text in the pattern yyyy-MM-dd HH:mm:ss and returns it as dd-MMM-yyyy, dropping the
	 * time and using the default locale's month abbreviation; any parse failure is logged and
	 * returns an empty string.
	 */
	protected String servertoClientString(String simpleDate) {
		String serverString = "";
		try {
			SimpleDateFormat curFormater = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
			java.util.Date dateObj = curFormater.parse(simpleDate);
			serverString = postFormater.format(dateObj);
		} catch (Exception e) {
			Log.e("Error_MSG1", e.toString());
		}
		return serverString;
	}

	/**
	 * Clears the shared list before opening EventList without a search string, so it starts from
	 * an empty list.
	 */
	private void callEventList() {
		EventList.eventList.clear();
		Intent mainIntent = new Intent(NewSplashImagesActivity.this,
				EventList.class);
		mainIntent.putExtra("fromNewSplashPage", true);
		startActivity(mainIntent);
		finish();
		GridHome.ut_obj.callShowAnimationInToOut(NewSplashImagesActivity.this);
	}

	/**
	 * Returns to GridHome when arriving from there; otherwise back finishes this screen only when
	 * backEnable is false and does nothing when it is true.
	 */
	@Override
	public void onBackPressed() {
		if (GridHome.fromGridHome) {
			Intent intent = new Intent(NewSplashImagesActivity.this,
					GridHome.class);
			startActivity(intent);
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(NewSplashImagesActivity.this);
		} else if (!backEnable) {
			finish();
		}
	}
	/**
	 * Fetches event details for ConstantData.EVENT_Id on a worker thread, then on the UI thread
	 * stores the raw response and its version, reads the login and theme flags, and continues to
	 * the graphics request.
	 */
	public void callEventDetailsApi() {
		try {
			GridHome.ut_obj.callProgressDialogDismiss();
			GridHome.ut_obj.callProgressDialog("Loading Event...", NewSplashImagesActivity.this);
		} catch (Exception e) {

		}
		new Thread() {
			public void run() {
				String eventUrl = "https://api.example/conf/v1/main/" + "eventdetails.php?"
						+ "event_id=" + ConstantData.EVENT_Id + "&format="
						+ "json";
				// Without a connection eventResult keeps its current value and a message is shown.
				if (GridHome.ut_obj.checkInternetConection(NewSplashImagesActivity.this)) {
					eventResult = GridHome.ut_obj
							.postData(eventUrl, new ArrayList<NameValuePair>(),
									NewSplashImagesActivity.this);
				} else {
					GridHome.ut_obj.showMessage("Connection Unavailable",
							"Some features of the app may not be available!",
							NewSplashImagesActivity.this);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// An empty response skips both preference writes, but login parsing
							// and the graphics request still run.
							if (!eventResult.equals("")) {
								Editor ed = mLastEventDetails.edit();
								ed.putString("mLastEventDetailsLastVisit",
										eventResult);
								ed.commit();

								SharedPreferences spref1 = getSharedPreferences(
										"version_pref01", 0);
								String version = "";
								try {
									version = ConstantData
											.getVersion(eventResult);
								} catch (Exception e) {
									e.printStackTrace();
								}
								ed = spref1.edit();
								ed.putString("event", version);
								ed.commit();

							}
							try {
								// Becomes null when the response cannot be parsed.
								EventList.mLoginReq = getEventLoginFromJSON(eventResult);

							} catch (Exception e) {
							}
							// Started only after the details response has been stored, because
							// callGraphicsAPI clears the shared eventResult first.
							callGraphicsAPI();

						} catch (Exception e) {
						}

					}
				});
			}
		}.start();
	}
	/**
	 * Walks every entry of "data"; later entries overwrite earlier values, so entries with
	 * login_required "1" then "0" return "0". Each key is read separately, so a missing key leaves
	 * that static value as it was. Returns null when the response is not JSON or has no "data"
	 * array.
	 */
	public String getEventLoginFromJSON(String result) {
		String loginReq = null;
		try {
			JSONObject jObj = new JSONObject(result);
			JSONArray jArray = jObj.getJSONArray("data");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					try {
						loginReq = jObject.getString("login_required").trim();
						Log.e("ccccccccccc", "Loginnnnnnnnn REquireddddddddddddddd  "+jObject.getString("login_required").trim());
					} catch (Exception e) {
					}
					try {
						EventList.registration_required = jObject.getString("registration_required").trim();
						Log.e("registration_required ", "registration_required  "+jObject.getString("registration_required").trim());
					} catch (Exception e) {
					}
					try {
						EventList.colorTheme = jObject.getString("menu_icon_shade").trim();
					} catch (Exception e) {
					}
					try {
						GridHome.event_color = jObject.getString("color_theme").trim();
					} catch (Exception e) {
					}

				}
			}

		} catch (Exception e) {
			loginReq = null;
		}
		return loginReq;
	}

	/**
	 * Fetches the event's graphics on a worker thread, stores the version, replaces the stored
	 * design images, and always ends by messaging eventListhandler.
	 */
	public void callGraphicsAPI() {
		// Cleared so an offline run sees an empty result instead of the details response.
		eventResult = "";
		try {

			GridHome.ut_obj.callProgressDialog("Loading Event...", NewSplashImagesActivity.this);
		} catch (Exception e) {

		}
		new Thread() {
			public void run() {
				String graphicUrl = "https://api.example/conf/v1/main/"
						+ "event_graphics.php?" + "event_id="
						+ ConstantData.EVENT_Id + "&format="
						+ "json";
				if (GridHome.ut_obj.checkInternetConection(NewSplashImagesActivity.this)) {
					eventResult = GridHome.ut_obj
							.postData(graphicUrl,
									new ArrayList<NameValuePair>(),
									NewSplashImagesActivity.this);
				} else {
					GridHome.ut_obj.showMessage("Connection Unavailable",
							"Some features of the app may not be available!",
							NewSplashImagesActivity.this);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {

						try {

							if (!eventResult.equals("")) {
								SharedPreferences spref1 = getSharedPreferences(
										"version_pref01", 0);
								String version = "";
								try {
									version = ConstantData
											.getVersion(eventResult);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Editor ed = spref1.edit();
								ed.putString("graphics", version);
								ed.commit();
							}
							AppDataProcessor adp = new AppDataProcessor();

							try {
								AppDesingDataHelper ad = adp.new AppDesingDataHelper(
										getApplicationContext());
								// Old design rows and the cached splash image are removed before
								// the new images are inserted.
								ad.deleteAll();
								EventList.splashimage = null;
							} catch (Exception e) {
							}
							try {
								// If parsing throws, appDesingList keeps its previous value; a
								// null list makes the loop below throw, which the outer catch
								// turns into the same completion message.
								appDesingList = adp
										.getAppDesignListFromJSON(eventResult);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							for (AppDesignData appDesignData : appDesingList) {
								try {
									// Seven image kinds are inserted per design entry under fixed
									// keys; a network or IO failure skips that entry's remaining
									// kinds while the loop carries on with the next entry.
									adp.callInsertion("splash",
											appDesignData.getSplash_image(),
											NewSplashImagesActivity.this);
									adp.callInsertion("main_bg",
											appDesignData.getApp_main_bg(),
											NewSplashImagesActivity.this);
									adp.callInsertion("main_header",
											appDesignData.getMain_app_header(),
											NewSplashImagesActivity.this);
									adp.callInsertion("inner_bg",
											appDesignData.getInner_bg(), NewSplashImagesActivity.this);
									adp.callInsertion("header",
											appDesignData.getApp_header(),
											NewSplashImagesActivity.this);
									adp.callInsertion("back_button",
											appDesignData.getApp_back_button(),
											NewSplashImagesActivity.this);
									adp.callInsertion("dashboard_button",
											appDesignData
													.getApp_dashboard_button(), NewSplashImagesActivity.this);
								} catch (ClientProtocolException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Message 0 is sent on both success and failure so the next step
							// proceeds either way.
							eventListhandler.sendEmptyMessage(0);
						} catch (Exception e) {
							eventListhandler.sendEmptyMessage(0);
						}
					}
				});
			}
		}.start();
	}
}
