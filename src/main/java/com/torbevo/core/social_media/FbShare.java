/*
 * Posts share text to Facebook through the SDK feed dialog. It reuses an open active session, or
 * opens one from the supplied Activity first. A lazily created singleton holds the text, context
 * and optional image URL between the entry call and the asynchronous session callback, so a
 * shareOnFb overload must run before publishFeedDialog reads them. When the dialog completes, a
 * toast reports the outcome and the session is closed and its token cleared. A separate path posts
 * a plain message to the Graph feed on a worker thread and reports back through a handler.
 */
package com.torbevo.core.social_media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.widget.WebDialog;
import com.torbevo.GridHome;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FbShare {
	private String response = null;
	/**
	 * Singleton slot. getInstace creates the instance on first use, and clearFbObject empties the
	 * slot so the next call builds a fresh instance with no image URL carried over.
	 */
	static private FbShare mFbShare;
	private Facebook fb;
	/**
	 * Created when the instance is constructed, so it binds to the looper of that thread.
	 * postOnWall uses it to return to that thread for the toast.
	 */
	public Handler handler = new Handler();
	private String shareTxt;
	private Context mContext;
	private String shareImageUrl;
	private FbShare() {
	}

	public static FbShare getInstace() {
		if (mFbShare == null) {
			mFbShare = new FbShare();
		}
		return mFbShare;
	}

	public void clearFbObject() {
		mFbShare = null;
	}

	/**
	 * Stores the picture URL before delegating. The field stays on the singleton, so later calls
	 * to the two-argument overload still reuse it until clearFbObject runs.
	 */
	public void shareOnFb(final String shareTxt, final String shareimageurl,
			Context mContext) {

		this.shareImageUrl = shareimageurl;
		shareOnFb(shareTxt, mContext);

	}

	public void shareOnFb(final String shareTxt, Context mContext) {

		this.mContext = mContext;
		// Null or empty text stops here with a message, and no session is opened.
		if (TextUtils.isEmpty(shareTxt)) {
			Utility.showMessage("Please enter text ", mContext);
		} else {
			this.shareTxt = shareTxt;
			
			// Logs the Base64 SHA digest of each signing certificate of this package. The result
			// is only logged and does not affect the share.
			try {
				String PACKAGE_NAME = mContext.getPackageName();

				PackageInfo info = mContext.getPackageManager().getPackageInfo(
						PACKAGE_NAME, PackageManager.GET_SIGNATURES);
				for (Signature signature : info.signatures) {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					Log.i("TEMPTAGHASH KEY:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			// An already open session goes straight to the dialog. Otherwise a login is opened,
			// which needs mContext to be an Activity or the cast throws ClassCastException.
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {

				publishFeedDialog(session);

			} else {

				Session.openActiveSession((Activity) mContext, true,
						new Session.StatusCallback() {

							public void call(Session session,
									SessionState state, Exception exception) {

								// The status callback runs on each session state change. Only an
								// opened session leads to the dialog, so a failed or cancelled
								// login ends without any message.
								if (session.isOpened()) {

									publishFeedDialog(session);
								}
							}
						});
			}

		}
	}

	private void publishFeedDialog(final Session session) {

		Bundle params = new Bundle();

		// Derives an event image from the first event, so eventList must not be empty. It takes
		// the image URL, or the large image when that is empty, and prefixes the host base when
		// the value contains no "http". For example, a relative "/img/a.png" becomes the base
		// followed by "/img/a.png".
		String eventImgUrl = GridHome.eventList.get(0).getImageURL();

		if (eventImgUrl.equals("")) {
			eventImgUrl = GridHome.eventList.get(0).getLarge_image();
		}

		if (!eventImgUrl.contains("http")) {
			eventImgUrl = "http://conf.events-host.example/conf/v1/main"
					+ eventImgUrl;

		}

		// A non-empty share image URL wins. Otherwise a fixed picture link is picked below, and
		// the event URL only decides which branch group runs: the first group when it equals the
		// bare host base, that is, an empty relative path.
		if (shareImageUrl != null && shareImageUrl.equals("") == false) {
			params.putString("picture", shareImageUrl);
		} else if (eventImgUrl
				.equals("http://conf.events-host.example/conf/v1/main")) {

			if ("MCA 2018".equalsIgnoreCase("InfoSeCon")) {
				params.putString("picture", "http://chapter-site.example");
			} else if ("MCA 2018".equals("NCHLearning")) {
				params.putString("picture", "http://www.hospital-site.example");
			} else if ("MCA 2018".equalsIgnoreCase("MTSS x DBC")) {
				params.putString("picture", " https://www.bank-site.example");
			} else {
				params.putString("picture","https://www.facebook.com/");
			}
		} else {
			if ("MCA 2018".equals("InfoSeCon")) {
				params.putString("picture",
						"https://chapter-site.example/event/conference/");
			} else if ("MCA 2018".equals("NCHLearning")) {
				params.putString("picture", "http://www.hospital-site.example");
			} else if ("MCA 2018".equalsIgnoreCase("MTSS x DBC")) {
				params.putString("picture", " https://www.bank-site.example");
			} else {
				params.putString("picture","https://www.facebook.com/");
			}

		}

		params.putString("name", shareTxt);

		params.putString("description", "  ");

		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(mContext,
				session, params)).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {

					public void onComplete(Bundle values,
							FacebookException error) {
						// No error with a post_id counts as success. No error without a post_id,
						// or a FacebookOperationCanceledException, counts as a cancel. Any other
						// error shows a failure toast.
						if (error == null) {
							// When the story was posted
							String postId = values.getString("post_id");
							if (postId != null) {

								// Display Toast message
								Toast.makeText(mContext,
										"Message posted on your Facebook wall successfully", Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(mContext.getApplicationContext(),
										"Publish cancelled",
										Toast.LENGTH_SHORT).show();

							}
						} else if (error instanceof FacebookOperationCanceledException) {

							// When the request is cancelled.
							Toast.makeText(mContext.getApplicationContext(),
									"Publish cancelled", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(mContext.getApplicationContext(),
									"Error posting story", Toast.LENGTH_SHORT)
									.show();
						}
						// Runs after each outcome, so the next share finds no open session and
						// goes through openActiveSession again.
						if (!session.isClosed()) {
							session.closeAndClearTokenInformation();
						}
					}

				}).build();
		feedDialog.show();
	}

	/**
	 * Runs both Graph requests on a new thread, then posts the result check to handler so the
	 * toast appears on the handler's thread. response is a shared field written by the worker and
	 * read in the posted runnable. Any exception is only printed.
	 */
	public void postOnWall(final String msg) {
		Log.d("Tests", "Testing graph API wall post");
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
							// A null, empty or "false" body counts as failure and is only logged.
							if (response == null || response.equals("")
									|| response.equals("false")) {
								Log.v("Error", "Blank response");
							} else {
								Toast.makeText(mContext,
										LocalisationDataProcessor.MESSAGE_POSTED_SUCCESSFULLY,Toast.LENGTH_LONG).show();
								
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
	 * Login dialog listener that posts the stored shareTxt to the wall once login completes. The
	 * error and cancel callbacks do nothing.
	 */
	class LoginDialogListener implements Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			Log.i("succed", "test");
			postOnWall(shareTxt);
		}

		@Override
		public void onFacebookError(FacebookError e) {
		}

		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onCancel() {
		}
	}
}
