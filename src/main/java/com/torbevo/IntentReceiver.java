/*
 * A broadcast receiver whose onReceive only logs the intent it receives, together with helpers
 * that depend on the context field. getEventList reads cached event JSON from shared preferences
 * and copies four per-event settings into fields. postData sends a form-encoded POST that carries
 * the stored attendee, event and organization cookies, and returns the response body.
 * RegisterAlertsTask builds the alert-registration parameters and posts them through postData on a
 * background thread.
 */
package com.torbevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.torbevo.data.ConstantData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class IntentReceiver extends BroadcastReceiver {
	
	private static final String logTag = "PushSample";
	/**
	 * Static; RegisterAlertsTask reads the APP_ID and DEVICE_ID keys from it, so it must be
	 * assigned before that task runs.
	 */
	public static SharedPreferences mLastVisitShare;
	public SharedPreferences.Editor meEditLastVisit;	
	String eventResult = "";
	String hide_attendee_images="";
	String show_attendee_sessions="";
	String registration_required="";
	String color_theme;
	/**
	 * Used by getEventList and postData for preferences, the cookie store and the connectivity
	 * check; it must be non-null before either runs.
	 */
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(logTag, "Received intent: " + intent.toString());
	}
	
	private void getEventList() throws Exception

	{
		try {
			// If reading the preference fails, eventResult keeps its previous value.
			SharedPreferences sharedpreferencesmLastEventDetailsLastVisit = context.getSharedPreferences("mLastEventDetailsLastVisit", 0);
			eventResult = sharedpreferencesmLastEventDetailsLastVisit.getString("mLastEventDetailsLastVisit", "");
		} catch (Exception e) {
		}

		try {
			JSONObject json = new JSONObject(eventResult);
			JSONArray jArray = json.getJSONArray("data");
			// Every array element overwrites the same four fields, so after the loop each field
			// holds the value from the last element that has that key; a missing key keeps the
			// earlier value.
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					try {
						hide_attendee_images = jObject.getString("hide_attendee_images").trim();
					} catch (Exception e) {
					}
					try {
						registration_required = jObject.getString("registration_required").trim();
					} catch (Exception e) {
					}
					try {
						show_attendee_sessions = jObject.getString("show_attendee_sessions").trim();
						Log.e("dddddddd","show_attendee_sessions"+jObject.getString("show_attendee_sessions").trim());
					} catch (Exception e) {
					}
					try {
						color_theme = jObject.getString("color_theme").trim();
					} catch (Exception e) {
					}			
					
				}
			}
		} catch (Exception e) {
			Log.e("Error with internet conections","Error with internet conections");
		}
	}

	private void logPushExtras(Intent intent) {	
		Log.i(logTag, "logPushExtras"+intent.toString());
	}
	
	/**
	 * Returns the response body, or an empty string when the device is offline or any exception
	 * occurs, so a failed request looks the same as an empty body to callers.
	 */
	public String postData(String url, List<NameValuePair> nameValuePair) {
		String is = "";

		PersistentCookieStore pcs = new PersistentCookieStore(context);
		if (GridHome.ut_obj.checkInternetConection(context)) {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();

				// Clears every cookie in the WebView cookie manager and turns cookie acceptance
				// on; the request below uses cookies from PersistentCookieStore, not these.
				CookieSyncManager.createInstance(context);
				CookieManager cm = CookieManager.getInstance();
				cm.removeAllCookie();
				cm.setAcceptCookie(true);
				CookieSyncManager.getInstance().sync();

				List<Cookie> cookies = pcs.getCookies();
				if (cookies.isEmpty()) {
					Log.e("No Values for Cookie", "no cookies received");
				} else {
					// Picks out the three session cookies by exact name and stores them in
					// LoginPageActivity's static fields so they outlive this call; other names are
					// ignored, and a later cookie with the same name replaces an earlier one.
					for (int i = 0; i < cookies.size(); i++) {

						if (cookies.get(i).getName().contentEquals("attendee_id")) {
							GridHome.attId = cookies.get(i).getValue();
							LoginPageActivity.cookies_attId = cookies.get(i);
						}

						if (cookies.get(i).getName().contentEquals("event_id")) {
							LoginPageActivity.cookies_EventId = cookies.get(i);
						}

						if (cookies.get(i).getName().contentEquals("organization_id")) {
							LoginPageActivity.cookies_ORGId = cookies.get(i);
						}
					}

				}
				// These read the static fields, so a cookie missing from the store is replaced by
				// whatever an earlier call or the login screen left there.
				httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_attId);
				httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_EventId);
				httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_ORGId);
				HttpPost httpPost = new HttpPost(url);
				// The parameters are sent as URL-encoded form fields in UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream inputStream = httpEntity.getContent();

					is = convertStreamToString(inputStream);
					Log.i("result", "" + is);
					inputStream.close();
					// Runs only after convertStreamToString has read the whole body into is.
					httpPost.abort();
				}
			} catch (SocketException socketExp) {
			} catch (UnknownHostException UE) {

			} catch (Exception e) {
				Log.e("exception", e.toString());
			}
		}
		return is;
	}

	/**
	 * Reads the stream line by line and appends a newline after each line, so CRLF endings become
	 * LF and a non-empty result always ends in a newline; for example "a\r\nb" becomes "a\nb\n".
	 */
	private String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		reader.close();
		return sb.toString();
	}

	/**
	 * Runs the alert-registration POST off the main thread; onPreExecute and onPostExecute have
	 * empty bodies.
	 */
	private class RegisterAlertsTask extends AsyncTask<Void, Void, String> {

		String eventResult = null;

		@Override
		public void onPreExecute() {

		}

		@Override
		public String doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs;

			nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("organization_id", ConstantData.ORG_Id));
			nameValuePairs.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
			// The device token and id come from mLastVisitShare and are also written into
			// ConstantData, so other code sees the same values; each one is null when its key is
			// absent.
			ConstantData.DEVICETOKEN = mLastVisitShare.getString("APP_ID", null);
			ConstantData.DEVICEID = mLastVisitShare.getString("DEVICE_ID", null);
			// Wrapped so that an exception thrown while logging the token does not stop the
			// registration request.
			try {
				Log.e("Application id in registration method..","Application id in registration method" );
				Log.e("Application id in registration method..",ConstantData.DEVICETOKEN );
			} catch (Exception e) {
				Log.e("Application id in registration method..",e.toString() );
			} 
			nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
			nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
			// format, caller and method are fixed values sent with every registration.
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("caller", "android"));
			nameValuePairs.add(new BasicNameValuePair("method", "register"));
			String url = "https://conf.example/conf/v1/main/managealerts.php";
			Log.e("kkkkkkkk mmmmmmmmmmmm llllll ", "kkkkkkkk dddddd ppppppppp " + url);
			try {
				eventResult = postData(url, nameValuePairs);
			} catch (Exception ex) {
			}

			// Holds the raw response body, or an empty string when postData failed.
			return eventResult;
		}

		@Override
		public void onPostExecute(String result) {

		}
	}
}
