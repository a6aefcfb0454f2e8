package com.torbevo.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torbevo.GridHome;
import com.torbevo.PersistentCookieStore;
import com.torbevo.R;
import com.torbevo.SettingClassActivity;
import com.torbevo.VersionDBAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The app's shared helpers. Most are static; the ones the screens reach through
 * GridHome.ut_obj are instance methods. Dialogs are shown on the main thread, so they may be
 * called from worker threads.
 */
public class Utility {

	private static final String PREFERENCES = "utility_preferences";
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** The one progress dialog on screen; each new one replaces it. */
	private static ProgressDialog progressDialog;

	// ---------------------------------------------------------------- HTTP

	/** Posts the pairs with the stored session cookies; returns the body, or "" on failure. */
	public String postData(String url, List<? extends NameValuePair> nameValuePairs, Context ctx) {
		try {
			return post(url, new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8), sessionCookies(ctx));
		} catch (Exception e) {
			return "";
		}
	}

	/** Like postData, but the cookies the server sets are kept in the persistent store (login). */
	public String httpPostRequestForCookies(String url, List<? extends NameValuePair> nameValuePairs, Context ctx) {
		try {
			return post(url, new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8), new PersistentCookieStore(ctx));
		} catch (Exception e) {
			return "";
		}
	}

	/** Posts a JSON body with the stored session cookies; returns the body, or "" on failure. */
	public String postNoteTodoData(String url, String json, Context ctx) {
		try {
			StringEntity entity = new StringEntity(json, HTTP.UTF_8);
			entity.setContentType("application/json");
			return post(url, entity, sessionCookies(ctx));
		} catch (Exception e) {
			return "";
		}
	}

	private static String post(String url, HttpEntity entity, CookieStore cookies) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.setCookieStore(cookies);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		HttpEntity body = httpClient.execute(httpPost).getEntity();
		return body == null ? "" : EntityUtils.toString(body, HTTP.UTF_8);
	}

	/** A copy of the stored cookies, so a plain request sends the session but changes nothing. */
	private static CookieStore sessionCookies(Context ctx) {
		BasicCookieStore store = new BasicCookieStore();
		for (Cookie cookie : new PersistentCookieStore(ctx).getCookies()) {
			store.addCookie(cookie);
		}
		return store;
	}

	// ---------------------------------------------------------------- network

	public static boolean haveNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean checkInternetConection(Context ctx) {
		return haveNetwork(ctx);
	}

	public static void noInternet(Context ctx) {
		Toast.makeText(ctx, LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION, Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- dialogs and messages

	private static void onMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public void callProgressDialog(String text, Context ctx) {
		showProgress(ctx, text, false);
	}

	public void callProgressDialogCancelable(String text, Context ctx) {
		showProgress(ctx, text, true);
	}

	public static void showProgress(Context ctx, String text) {
		showProgress(ctx, text, false);
	}

	private static void showProgress(final Context ctx, final String text, final boolean cancelable) {
		onMainThread(new Runnable() {
			public void run() {
				dismissDialog();
				progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage(text);
				progressDialog.setCancelable(cancelable);
				progressDialog.show();
			}
		});
	}

	public void callProgressDialogDismiss() {
		dismissDialog();
	}

	public static void dismissDialog() {
		onMainThread(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				progressDialog = null;
			}
		});
	}

	public static void showMessage(String msg, Context ctx) {
		showMessage("", msg, ctx);
	}

	public static void showMessage(final String title, final String msg, final Context ctx) {
		onMainThread(new Runnable() {
			public void run() {
				if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
					return;
				}
				new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
						.setPositiveButton(LocalisationDataProcessor.OK, null).show();
			}
		});
	}

	public void callToastSHORT(String msg, Context ctx) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public void callLogE(String tag, Object msg) {
		Log.e(tag, String.valueOf(msg));
	}

	// ---------------------------------------------------------------- screen transitions

	/** Opening a screen: it slides in from the right. */
	public void callShowAnimationInToOut(Context ctx) {
		if (ctx instanceof Activity) {
			((Activity) ctx).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	/** Going back: the screen slides out to the right. */
	public void callShowAnimationOutToIn(Context ctx) {
		if (ctx instanceof Activity) {
			((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	// ---------------------------------------------------------------- reports

	/**
	 * Records one view of a screen, then posts the recorded views to the reports API and clears
	 * them once it has answered.
	 */
	public void sendReports(final Context ctx, String action) {
		sendThisReports(ctx, action);
		new Thread() {
			public void run() {
				synchronized (ReportDataProcessor.class) {
					ReportDataProcessor reports = new ReportDataProcessor(ctx);
					reports.getJSONStringFromDB();
					reports.changeListIntoJsonObject(ReportDataProcessor.rdl);
					if (!postNoteTodoData(ConstantData.REPORTS_API, ReportDataProcessor.final_jObj.toString(), ctx).equals("")) {
						reports.new ReportDataHelper(ctx).deleteAll();
					}
				}
			}
		}.start();
	}

	/** Records one view of a screen for the logged-in attendee in the report table. */
	public static void sendThisReports(Context ctx, String action) {
		insertReport(ctx, GridHome.attId, action);
	}

	private static void insertReport(Context ctx, String objectId, String action) {
		new ReportDataProcessor(ctx).new ReportDataHelper(ctx).insertTrackReportIntoDB(GridHome.attId, objectId,
				action, ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(new Date().getTime()).toString());
	}

	// ---------------------------------------------------------------- cached data

	/**
	 * Saves the text as a file in the folder MyThread keeps the event's lists in: MCA/Data on the
	 * SD card, or the app's cache folder when there is none.
	 */
	public static void saveInSD(Context ctx, String fileName, String data) {
		try {
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? new File(Environment.getExternalStorageDirectory(), "MCA" + File.separator + "Data") : ctx.getCacheDir();
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName), false);
			out.write(data.getBytes(HTTP.UTF_8));
			out.close();
		} catch (Exception e) {
		}
	}

	/** Returns the text saved by saveInSD (or MyThread), or "" when it is missing. */
	public static String getFromSD(Context ctx, String fileName) {
		try {
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? new File(Environment.getExternalStorageDirectory(), "MCA" + File.separator + "Data") : ctx.getCacheDir();
			FileInputStream in = new FileInputStream(new File(dir, fileName));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyStream(in, out);
			in.close();
			return out.toString(HTTP.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** Loads a saved list file into the matching GridHome list. */
	public static void prepareLists(Context ctx, String fileName) {
		String json = getFromSD(ctx, fileName);
		try {
			if (fileName.equals("sessions.txt")) {
				GridHome.scheduleList = new scheduleDataProcesser(ctx).getScheduleListFromJSON(json);
				scheduleDataProcesser.hashmap = null;
			} else if (fileName.equals("speakers.txt")) {
				GridHome.speakerList = new SpeakerDataProcessor(ctx).getSpeakersListFromJSON(json);
			} else if (fileName.equals("exhibitors.txt")) {
				GridHome.exhibitorList = new ExhibitorDataProcessor(ctx).getExhibitorListFromJSON(json);
			} else if (fileName.equals("attendees.txt")) {
				GridHome.attendeeList = new AttendeesDataProcessor(ctx).getAttendeesListFromJSON(json);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Saves and reads under the lock that MyThread's sections save under: VersionDBAdapter's one
	 * static handle is closed by each call, so a call beside another one's close would fail.
	 */
	public void saveJSONInDB(Context ctx, String table, String json) {
		synchronized (VersionDBAdapter.class) {
			VersionDBAdapter adapter = new VersionDBAdapter(ctx);
			adapter.open();
			adapter.insert(table, json);
			adapter.close();
		}
	}

	/** Returns the JSON last saved in the table, or "". */
	public String getJSONStringFromDB(String table, Context ctx) {
		synchronized (VersionDBAdapter.class) {
			VersionDBAdapter adapter = new VersionDBAdapter(ctx);
			adapter.open();
			return adapter.selectAll(table);
		}
	}

	/** Returns the JSON last saved for a custom menu, whose table is named after the menu. */
	public String getJSONStringFromCustomDB(String menuName, Context ctx) {
		synchronized (VersionDBAdapter.class) {
			VersionDBAdapter adapter = new VersionDBAdapter(ctx);
			adapter.openTo(menuName);
			return adapter.selectAll(menuName);
		}
	}

	public static void savePreferenceValue(Context ctx, String key, String value) {
		ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String loadPreferenceValue(Context ctx, String key) {
		return ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
	}

	// ---------------------------------------------------------------- logged-in user

	/** The first "data" entry of the login reply stored under "info" in "userdetails". */
	private static JSONObject loggedInUser(Context ctx) {
		String info = ctx.getSharedPreferences("userdetails", 0).getString("info", null);
		try {
			JSONArray data = new JSONObject(info).getJSONArray("data");
			return data.getJSONObject(0);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static boolean isUserLoggedIn(Context ctx) {
		return ctx.getSharedPreferences("userdetails", 0).getString("info", null) != null;
	}

	public static String getFirstName(Context ctx) {
		return loggedInUser(ctx).optString("first_name").trim();
	}

	public static String getLastName(Context ctx) {
		return loggedInUser(ctx).optString("last_name").trim();
	}

	public static String getEmail(Context ctx) {
		return loggedInUser(ctx).optString("email");
	}

	public static String getAttendeeName(Context ctx) {
		return getFirstName(ctx) + " " + getLastName(ctx);
	}

	/** The user's image path as the server stores it, relative to image_base_url. */
	public static String getProfilePic(Context ctx) {
		return loggedInUser(ctx).optString("image");
	}

	public static String getProfilePicURL(Context ctx) {
		return ctx.getString(R.string.image_base_url) + getProfilePic(ctx);
	}

	public static String getloggedInUserImage(Context ctx) {
		return getProfilePicURL(ctx);
	}

	public static boolean isAttendeeHidden(Context ctx) {
		return loggedInUser(ctx).optString("hide_attendee").equalsIgnoreCase("y");
	}

	/** The ids of the chosen invitees joined with commas, e.g. "5,7". */
	public static StringBuilder changeIntivtedAttendeeIntoString(List<AttendeesData> attendees) {
		StringBuilder ids = new StringBuilder();
		for (AttendeesData attendee : attendees) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(attendee.getAttendee_id());
		}
		return ids;
	}

	// ---------------------------------------------------------------- dates

	/** Now, in local time, as "yyyy-MM-dd HH:mm:ss". */
	public static String getlocalTime() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	public static String getCurrentDateTime() {
		return getlocalTime();
	}

	/** "yyyy-MM-dd HH:mm:ss" in UTC to the same format in local time; unparsable text is returned as is. */
	public static String convertTimeUTCtoLocale(String utcTime) {
		SimpleDateFormat utc = new SimpleDateFormat(DATE_FORMAT);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return new SimpleDateFormat(DATE_FORMAT).format(utc.parse(utcTime));
		} catch (Exception e) {
			return utcTime;
		}
	}

	public static String convertUTCtoMyTime(String utcTime) {
		return convertTimeUTCtoLocale(utcTime);
	}

	/** "14:30:00" to "02:30 PM"; unparsable text is returned as is. */
	public String convert24to12hr(String time) {
		try {
			return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	// ---------------------------------------------------------------- views and images

	/** The event colour as a top-to-bottom gradient, opaque to alpha 220. */
	private static void setEventGradient(View view, float cornerRadius) {
		if (GridHome.event_color.equals("")) {
			return;
		}
		int color = Color.parseColor(GridHome.event_color);
		int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.argb(255, r, g, b), Color.argb(220, r, g, b), Color.argb(220, r, g, b) });
		gd.setCornerRadius(cornerRadius);
		view.setBackgroundDrawable(gd);
	}

	/** Header bars. */
	public static void createGradientDrawable(View view) {
		setEventGradient(view, 0f);
	}

	/** The notes and to-do action labels. */
	public static void createGradientColor(View view) {
		setEventGradient(view, 5f);
	}

	/** The notes and to-do create button. */
	public static void createGradientColorNotes(View view) {
		setEventGradient(view, 10f);
	}

	/** Makes a list inside a scroll view tall enough to show all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** The centred square of the bitmap. */
	public static Bitmap getSquareBitmap(Bitmap bitmap) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}

	/** Scales the bitmap so its longer side is maxSize, keeping its proportions. */
	public static Bitmap getResizedBitmapNew(Bitmap bitmap, int maxSize, boolean filter) {
		float ratio = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), filter);
	}

	public static File getTempFile(Context ctx, String fileName) {
		return new File(ctx.getCacheDir(), fileName);
	}

	/** The event's banners for the section: those naming it, and those naming no section. */
	public static ArrayList<BannerData> bannersFor(String section) {
		ArrayList<BannerData> banners = new ArrayList<BannerData>();
		for (BannerData banner : GridHome.BannerListElement) {
			if (banner.getSection().equals("") || banner.getSection().toLowerCase().contains(section.toLowerCase())) {
				banners.add(banner);
			}
		}
		return banners;
	}

	/**
	 * Shows the banners of a section (or of no section) one after another, every 6 seconds,
	 * alternating between the two image views. A tap records an AD_CLICK and opens the banner's
	 * page.
	 */
	public static void startBannerShow(final ImageView first, final ImageView second, String section,
			final Activity activity) {
		final ArrayList<BannerData> banners = bannersFor(section);
		first.setVisibility(View.GONE);
		second.setVisibility(View.GONE);
		if (banners.isEmpty()) {
			return;
		}
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		}
		first.post(new Runnable() {
			int index = 0;

			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				final BannerData banner = banners.get(index % banners.size());
				ImageView shown = index % 2 == 0 ? first : second;
				(shown == first ? second : first).setVisibility(View.GONE);
				shown.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(banner.getImage_url(), shown);
				shown.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						insertReport(activity, banner.getAd_id(), "AD_CLICK");
						Intent intent = new Intent(activity, SettingClassActivity.class);
						intent.putExtra("loginPage", false);
						intent.putExtra("bannerGotoUrl", banner.getGoto_url());
						activity.startActivity(intent);
						GridHome.ut_obj.callShowAnimationInToOut(activity);
					}
				});
				index++;
				first.postDelayed(this, ConstantData.AD_DISPLAY_TIME);
			}
		});
	}

	// ---------------------------------------------------------------- files and downloads

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	public static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}

	/** The document types the app downloads and opens in a viewer. */
	public static boolean isValidType(String type) {
		String t = type.toLowerCase();
		return t.equals("pdf") || t.equals("ppt") || t.equals("pptx") || t.equals("doc") || t.equals("docx")
				|| t.equals("xls") || t.equals("xlsx");
	}

	private static boolean save(String url, File file) {
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copyStream(in, out);
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			file.delete();
			return false;
		}
	}

	public static int downloadFile(Context ctx, String name, String url, String type, String id) {
		return downloadFile(ctx, name, url, type, id, "");
	}

	/**
	 * Downloads url to MCA/folder/&lt;url file name&gt;-id.type on external storage and records it
	 * in downloadedFiles. Returns 0 without external storage, 1 when downloaded, 2 when the file
	 * was already there, 3 when the download failed, 4 without a connection.
	 */
	public static int downloadFile(Context ctx, String name, String url, String type, String id, String folder) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "MCA" + File.separator + folder);
		dir.mkdirs();
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "-" + id;
		File file = new File(dir, fileName + "." + type);
		int code = 2;
		if (!file.exists()) {
			if (!haveNetwork(ctx)) {
				return 4;
			}
			if (!save(url, file)) {
				return 3;
			}
			code = 1;
		}
		SQLiteDatabase db = ctx.openOrCreateDatabase("torbevo07.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadedFiles (event_id TEXT, parent_id TEXT, file_name TEXT, type TEXT, fileUrl TEXT , base_folder TEXT);");
		ContentValues row = new ContentValues();
		row.put("event_id", ConstantData.EVENT_Id);
		row.put("parent_id", id);
		row.put("file_name", fileName);
		row.put("type", type);
		row.put("fileUrl", url);
		row.put("base_folder", folder);
		db.insert("downloadedFiles", null, row);
		db.close();
		return code;
	}

	/**
	 * Downloads in the background behind a progress dialog, then opens the file (mCode 1) or
	 * says it was downloaded.
	 */
	public static void downloadFileThread(final Activity activity, final String name, final String url,
			final String type, final String id, final String fileName, int position, final int mCode) {
		showProgress(activity, "Loading...");
		new Thread() {
			public void run() {
				final int code = downloadFile(activity, name, url, type, id);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						dismissDialog();
						if (code == 0) {
							Toast.makeText(activity, "Please insert a sdcard first.", Toast.LENGTH_SHORT).show();
						} else if (code == 3) {
							Toast.makeText(activity, LocalisationDataProcessor.PROBLEM_LOADING_REQUEST, Toast.LENGTH_SHORT).show();
						} else if (code == 4) {
							showMessage(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION,
									"Some features of app may not work.", activity);
						} else if (mCode == 1) {
							openDoc(activity, new File(Environment.getExternalStorageDirectory(),
									"MCA" + File.separator + fileName + "." + type));
						} else {
							Toast.makeText(activity, "File successfully downloaded.", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	/** The web view's variant: the file name stands in for the display name. */
	public void downloadFileThreadFromWeb(Activity activity, String url, String type, String id, String fileName,
			int mCode) {
		downloadFileThread(activity, fileName, url, type, id, fileName, 0, mCode);
	}

	/**
	 * Saves url as folder/fileName.ext on external storage, or in the app's files folder when
	 * there is none (where SponsorSplashActivity looks for the sponsor images).
	 */
	public static void downloadFileSPonsor(Context ctx, String url, String fileName, String folder, String ext) {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory(), folder);
		} else {
			dir = ctx.getFilesDir();
		}
		dir.mkdirs();
		save(url, new File(dir, fileName + "." + ext));
	}

	/** Saves an image in the background to Torbevo/Images on external storage. */
	public static void downloadImage(final String url, final String name) {
		new Thread() {
			public void run() {
				File dir = new File(Environment.getExternalStorageDirectory(), "Torbevo" + File.separator + "Images");
				dir.mkdirs();
				save(url, new File(dir, name));
			}
		}.start();
	}

	/** Opens the file in a viewer app chosen by its extension. */
	public static void openDoc(Context ctx, File file) {
		String path = file.getName();
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				path.substring(path.lastIndexOf(".") + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(ctx, "No application available to open this file.", Toast.LENGTH_SHORT).show();
		}
	}

	public void sendEmail(String email, Context ctx) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		ctx.startActivity(Intent.createChooser(intent, "Send mail..."));
	}
}
