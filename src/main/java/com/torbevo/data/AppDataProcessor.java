/*
 * Handles app design data in two ways. It parses design image names from a JSON response into
 * AppDesignData objects. It also downloads images over HTTP and stores them as blobs in a local
 * SQLite table, and later loads every row into the static dad list. The inner helper opens the
 * database in its constructor and closes it at the end of insert, deleteAll and selectAll, so one
 * helper instance serves one operation; selectAll reopens the file itself when the handle is
 * closed.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.AppDesignData;
import com.torbevo.DesignApplicationData;
import com.torbevo.EventList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataProcessor {
	/**
	 * getAppDesignListFromJSON appends to this list without clearing it, so repeated calls on one
	 * processor accumulate entries.
	 */
	private ArrayList<AppDesignData> appDesingList = new ArrayList<AppDesignData>();
	/**
	 * Static rows loaded from the database. getJSONStringFromDB clears the list before selectAll
	 * adds each row.
	 */
	public static ArrayList<DesignApplicationData> dad = new ArrayList<DesignApplicationData>();
	Object[] sponsor_type_array;

	public AppDataProcessor() {

	}

	public class AppDesingDataHelper {

		private static final String DATABASE_NAME = "torbevo07.db";
		/**
		 * Raising this makes onUpgrade drop and recreate the table, which discards every stored
		 * image.
		 */
		private static final int DATABASE_VERSION = 3;

		private static final String TABLE_NAME = "EVENT_APP_DESIGN_DATA"; // Table
																			// Name

		private SQLiteDatabase db;
		private Context context;

		/**
		 * If opening fails, the exception is swallowed and db stays null.
		 */
		public AppDesingDataHelper(Context c) {

			this.context = c;

			OpenHelper openHelper = new OpenHelper(this.context);
			try {

				this.db = openHelper.getWritableDatabase();
			} catch (Exception ex) {
			}
		}

		public void close() {
			this.db.close();

		}

		/**
		 * Creates the table if it is absent, inserts one row and returns its row id; on failure it
		 * logs and returns -999. The finally block closes the database, so this helper cannot
		 * insert again without reopening.
		 */
		public long insert(String temp_id, byte[] temp_image) {

			Log.i("before ", "inserting");
			try {

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ TABLE_NAME
						+ " (image_id TEXT, image BLOB);");

				ContentValues add_entry = new ContentValues();

				add_entry.put("image_id", temp_id);
				add_entry.put("image", temp_image);

				return db.insertOrThrow(TABLE_NAME, null, add_entry);

			} catch (Exception ex) {
				Log.e("error db", ex.getMessage().toString());
				return -999;
			} finally {
				if (db.isOpen()) {
					close();
				}

			}
		}

		/**
		 * Deletes every row, since no where clause is given. Errors are ignored and the database
		 * is closed afterwards.
		 */
		public void deleteAll() {
			try {
				db.delete(TABLE_NAME, null, null);

			} catch (Exception ex) {
			} finally {
				if (db.isOpen()) {
					close();
				}
			}
		}

		/**
		 * Reopens the file directly if an earlier call closed it, then sets the version, locale
		 * and locking. It walks the cursor from the first row to after the last, adding one
		 * DesignApplicationData per row to the static list. Column 0 is image_id and column 1 the
		 * blob, matching the create statement. On an error, the rows already added stay and the
		 * error is ignored.
		 */
		public void selectAll() {
			Cursor cur = null;
			try {
				if(!db.isOpen()) {
					db = context.openOrCreateDatabase(DATABASE_NAME,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);
				
				cur = db.query(TABLE_NAME, null, null, null, null, null, null);

				// On an empty table the cursor is already after the last row, so the loop body
				// never runs.
				cur.moveToFirst();


				while (!cur.isAfterLast()) {

					String temp_id = cur.getString(0);
					byte[] temp_image = cur.getBlob(1);
					DesignApplicationData DADObj = new DesignApplicationData();
					DADObj.setTemp_id(temp_id);
					DADObj.setTemp_image(temp_image);
					dad.add(DADObj);
					cur.moveToNext();
				}
				cur.close();

			} catch (Exception ex) {

			} finally {
				if (db.isOpen()) {
					close();
				}
			}
		}

		/**
		 * Creates the image table on first open and drops and recreates it when the version
		 * changes.
		 */
		private class OpenHelper extends SQLiteOpenHelper {
			OpenHelper(Context context) {
				// Context context, String name, CursorFactory factory, int
				// version
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {

				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ TABLE_NAME
						+ " (image_id TEXT, image BLOB);");

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				Log.w("Example",
						"Upgrading database, this will drop tables "
								+ "and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}

		}

	}

	/**
	 * Creates one AppDesignData per element of the data array and copies eight image fields under
	 * key names from EventList. Each field is trimmed and set in its own try, so a missing key
	 * skips only that field. A parse error anywhere is swallowed and the list is returned as it
	 * stands, so malformed input gives back the earlier contents instead of an exception.
	 */
	public ArrayList<AppDesignData> getAppDesignListFromJSON(String str)
			throws Exception {

		JSONArray ja;

		try {

			JSONObject jsonResponse = new JSONObject(str);
			
			/*****
			 * Returns the value mapped by name if it exists and is a
			 * JSONArray.
			 ***/

			ja = jsonResponse.getJSONArray("data");

			int length = ja.length();

			AppDesignData app_design_data = new AppDesignData();

			for (int i = 0; i < length; i++) {

				JSONObject jObject = (JSONObject) ja.get(i); // gets a json
																// object of
																// current
																// index
				app_design_data = new AppDesignData();
				try {
					app_design_data.setSplash_image(jObject.getString(
							EventList.splash_image).trim());
				} catch (Exception ex) {
				}

				// The value is read a second time only for the log. A missing key throws at the
				// setter first, so the log line is skipped along with it.
				try {
					app_design_data.setApp_main_bg(jObject.getString(
							EventList.menu_background_image).trim());
					Log.e("menu_background_image",
							"menu_background_image"
									+ jObject.getString(
											EventList.menu_background_image)
											.trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data
							.setInner_bg(jObject.getString(
									EventList.app_background_img).trim());
					Log.e("app_background_img",
							"app_background_img"
									+ jObject.getString(
											EventList.app_background_img).trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data.setMain_app_header(jObject.getString(
							EventList.main_top_nav_img).trim());
					Log.e("main_top_nav_img",
							"main_top_nav_img"
									+ jObject.getString(
											EventList.main_top_nav_img).trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data.setApp_header(jObject.getString(
							EventList.top_nav_img).trim());
					Log.e("top_nav_img",
							"top_nav_img"
									+ jObject.getString(EventList.top_nav_img)
											.trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data.setApp_back_button(jObject.getString(
							EventList.app_back_button_img).trim());
					Log.e("app_back_button_img",
							"app_back_button_img"
									+ jObject.getString(
											EventList.app_back_button_img).trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data
							.setApp_dashboard_button(jObject.getString(
									EventList.app_dashboard_button_img).trim());
					Log.e("app_dashboard_button_img",
							"app_dashboard_button_img"
									+ jObject.getString(
											EventList.app_dashboard_button_img)
											.trim());
				} catch (Exception ex) {
				}
				try {
					app_design_data
							.setApp_detail_screen(jObject.getString(
									EventList.dlscreen_background).trim());
					Log.e("app_detail_screen_image",
							"app_detail_screen_image"
									+ jObject.getString(
											EventList.dlscreen_background)
											.trim());
				} catch (Exception ex) {

				}

				// Added even when every field lookup failed.
				appDesingList.add(app_design_data);
			}
		} catch (Exception ex) {
		}

		return appDesingList;
	}

	/**
	 * Downloads url with a new HTTP client and stores the bytes under temp_id only when the
	 * response is 200 and has a body. Other statuses store nothing, and exceptions are printed,
	 * not passed on. On the main thread Android rejects the network call, and that exception is
	 * printed here too.
	 */
	public void callInsertion(String temp_id, String url, Context context)
			throws ClientProtocolException, IOException {

		byte[] data = null;
		// Create new HTTP Client
		DefaultHttpClient mHttpClient = new DefaultHttpClient();
		try {

			HttpGet mHttpGet = new HttpGet(url);
			HttpResponse mHttpResponse;

			mHttpResponse = mHttpClient.execute(mHttpGet);
			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = mHttpResponse.getEntity();
				if (entity != null) {
					data = EntityUtils.toByteArray(entity);
					insertData(temp_id, data, context);

				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Uses a fresh helper for each insert, since insert closes the database when it finishes.
	 */
	private void insertData(String temp_id, byte[] image, Context context) {

		Log.i("before ", "inserting");
		AppDesingDataHelper dhelper = new AppDesingDataHelper(context);
		long num = dhelper.insert(temp_id, image);
		Log.i("&&&&&json stored**** ", "" + num);
		dhelper.close();

	}

	/**
	 * Clears dad and refills it from every stored row. It returns nothing, so callers read the
	 * static dad list.
	 */
	public void getJSONStringFromDB(Context context) {

		AppDesingDataHelper dhelper = new AppDesingDataHelper(context);
		try {

			dad.clear();
			dhelper.selectAll();
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
		}
		dhelper.close();
	}
}
