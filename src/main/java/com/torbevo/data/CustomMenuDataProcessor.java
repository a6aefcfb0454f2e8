/*
 * Turns the JSON custom menu response into CustomMenuData objects and builds shared groupings from
 * them: categoryMap by category, and customMap with charList by the first character of each name.
 * It also stores downloaded menu design payloads as BLOB rows in SQLite, keyed by setting id, and
 * reads them back into the static mdd list. The alphabetical grouping reads the instance list, so
 * it sees only what getCustomMenuListFromJSON added on the same instance.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.GridHome;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomMenuDataProcessor {

	/**
	 * Every parse on this instance appends here and nothing clears it, so two parses on one
	 * instance return a list holding both responses.
	 */
	private ArrayList<CustomMenuData> cutomMenuDataList = new ArrayList<CustomMenuData>();
	HttpEntity entity;
	/**
	 * These maps and lists are static and public, so they are shared by all instances and are
	 * replaced or cleared by the grouping methods.
	 */
	static public HashMap<String, ArrayList<CustomMenuData>> customMap = new HashMap<String, ArrayList<CustomMenuData>>();
	static public ArrayList<String> charList = new ArrayList<String>();
	static public HashMap<String, ArrayList<CustomMenuData>> categoryMap = new HashMap<String, ArrayList<CustomMenuData>>();

	Context context;

	public CustomMenuDataProcessor(Context context) {

		this.context = context;
	}

	public ArrayList<CustomMenuData> getCustomMenuListFromJSON(String responseString)
			throws Exception {


		JSONObject jobj = new JSONObject(responseString);
		// getJSONArray throws when "data" is missing or not an array, so that case reaches the
		// caller as an exception rather than an empty list.
		JSONArray jArray = jobj.getJSONArray("data");

		if (jArray != null && jArray.length() > 0) {

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				CustomMenuData customMenuDataObj = new CustomMenuData();

				// Each field is read in its own try, so a missing key leaves only that field unset
				// and the item is still added.
				try {
					customMenuDataObj.setMenuId(jObject.getString("custom_menu_data_id").trim());
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setName(jObject.getString("name").trim());
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setUrl(jObject.getString("url").trim());
				} catch (Exception e) {
				}
				try {
					String url = jObject.getString("image_url").trim();

					if (!url.equals("")) {
						// A URL containing "http" is kept as it is; others, such as "/logo.png",
						// get the fixed server prefix. An empty URL stays empty.
						if (url.contains("http")) {

						} else {
							url = "http://conf.sample.example/conf/v1/main" + url;
						}
					}

					customMenuDataObj.setImageUrl(url);
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setCategory(jObject.getString("category").trim());
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setType(jObject.getString("type").trim());
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setSettingId(jObject.getString("setting_id").trim());
				} catch (Exception e) {
				}
				try {
					customMenuDataObj.setDescription(jObject.getString("description").trim());
				} catch (Exception e) {
				}

				cutomMenuDataList.add(customMenuDataObj);
			}

		}

		return cutomMenuDataList;

	}

	// Groups GridHome.customMenuList by category into categoryMap
	public static void getCategory() {

		categoryMap.clear();

		ArrayList<CustomMenuData> cmdaList = new ArrayList<CustomMenuData>();
		cmdaList.clear();

		ArrayList<String> categoryList = new ArrayList<String>();
		categoryList.clear();

		if (GridHome.customMenuList == null || GridHome.customMenuList.size() <= 0) {
			return;
		}

		for (int i = 0; i < GridHome.customMenuList.size(); i++) {

			// Distinct categories are collected in first-seen order with case-sensitive matching,
			// while the grouping below compares ignoring case: items in "Food" and "food" give two
			// keys, each mapped to a list holding both items.
			if (!categoryList.contains(GridHome.customMenuList.get(i).category))
				categoryList.add(GridHome.customMenuList.get(i).category);
		}

		for (int i = 0; i < categoryList.size(); i++) {
			cmdaList = new ArrayList<CustomMenuData>();
			for (int j = 0; j < GridHome.customMenuList.size(); j++) {

				if (GridHome.customMenuList.get(j).category.equalsIgnoreCase(categoryList.get(i))) {
					cmdaList.add(GridHome.customMenuList.get(j));
				}
			}
			categoryMap.put(categoryList.get(i), cmdaList);
		}
	}

	public void callInsertion(String settingId, String Url, Context context)
			throws ClientProtocolException, IOException {

		// With an empty URL, a row with a null payload is still stored under settingId.
		if (!Url.equals("")) {
			DefaultHttpClient mHttpClient = new DefaultHttpClient();
			HttpGet mHttpGet = new HttpGet(Url);
			// entity is an instance field, so it is reset here to keep an earlier call's response
			// from being stored again.
			entity = null;

			try {
				HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
				// Only a 200 response keeps the entity; any other status or a request failure
				// leaves entity null and nothing is stored.
				if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
					entity = mHttpResponse.getEntity();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (entity != null) {
				try {

					insertData(settingId, EntityUtils.toByteArray(entity), context);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		} else {

			try {

				insertData(settingId, null, context);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void insertData(String id, byte[] jsonData, Context context) {

		Log.i("before ", "inserting");

		CustomMenuDesingDataHelper dhelper = new CustomMenuDesingDataHelper(context);

		// insert returns 1 on success and -999 on any failure; here the result is only logged.
		long num = dhelper.insert(id, jsonData);
		Log.i("&&&&&json stored**** ", "" + num);

		dhelper.close();
	}

	public void getJSONStringFromDB(Context context) {

		CustomMenuDesingDataHelper dhelper = new CustomMenuDesingDataHelper(context);

		try {

			mdd.clear();

			dhelper.selectAll();

		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
		}

		dhelper.close();

	}

	static public ArrayList<MenuDesignData> mdd = new ArrayList<MenuDesignData>();

	public class CustomMenuDesingDataHelper {
		private static final String DATABASE_NAME = "torbevo07.db";
		/**
		 * Raising the version triggers onUpgrade, which drops the table and with it every cached
		 * design row.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "CUSTOM_MENU_DESIGN_TABLE";

		private Context context;
		private SQLiteDatabase db;

		public CustomMenuDesingDataHelper(Context context) {

			this.context = context;

			OpenHelper openHelper = new OpenHelper(this.context);

			try {
				// In a new helper db has not been set yet, so the writable database is opened
				// here; if opening fails, db stays null.
				if (db == null || !db.isOpen()) {
					db = openHelper.getWritableDatabase();
				}
			} catch (Exception e) {
			}

		}

		private class OpenHelper extends SQLiteOpenHelper {
			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {

				String sqlCreateEventData = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
						+ " (image_id TEXT, image BLOB);";

				db.execSQL(sqlCreateEventData);

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

				onCreate(db);
			}
		}

		public void close() {
			db.close();

		}

		public long insert(String settingId, byte[] jsonData) {

			Log.i("before ", "inserting");

			try {

				// The table is created if absent, so an insert also works when the database file
				// exists without this table.
				String sqlCreateEventData = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
						+ " (image_id TEXT, image BLOB);";
				db.execSQL(sqlCreateEventData);

				ContentValues menu_design_data = new ContentValues();
				menu_design_data.put("image_id", settingId);
				menu_design_data.put("image", jsonData);

				db.insertOrThrow(TABLE_NAME, null, menu_design_data);

				// The connection is closed after the write, so a helper serves one insert;
				// selectAll is the only method that reopens a closed connection.
				db.close();
				return 1;

			} catch (Exception ex) {
				Log.e("error db", ex.getMessage().toString());
				return -999;
			} finally {
				if (db.isOpen())
					this.close();
			}
		}

		public void deleteAll() {
			try {

				db.delete(TABLE_NAME, null, null);

				Log.i("design table deleted.", "design table deleted.");

			} catch (Exception ex) {
				return;
			} finally {
				if (db.isOpen())
					this.close();
			}

		}

		// Get Design data from database

		public void selectAll() {
			mdd.clear();

			try {

				// A closed connection is reopened by file name, and the version, default locale
				// and disabled locking are set before querying.
				if (!db.isOpen())
					db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);

				Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);

				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

					// Columns are read by index, 0 being image_id and 1 the image BLOB, matching
					// the CREATE TABLE order.
					String temp_id = cur.getString(0);
					byte[] temp_image = cur.getBlob(1);

					MenuDesignData DADObj = new MenuDesignData();
					DADObj.setTemp_id(temp_id);
					DADObj.setTemp_image(temp_image);
					mdd.add(DADObj);

				}

				cur.close();

			} catch (Exception ex) {
				Log.i("event design", ex.toString());
				return;
			} finally {
				if (db.isOpen())
					this.close();
			}

		}
	}

	/**
	 * Sort and group the custom menu items by first character and store them in Hashmap
	 */
	public void sortAndGroupExhibitorsAlphabetically() {

		customMap = new HashMap<String, ArrayList<CustomMenuData>>();

		// one key per printable ASCII character, lowercase letters excluded

		ArrayList<String> charElem = new ArrayList<String>();

		// Codes 33 to 126 cover 94 characters, and skipping the 26 lowercase letters leaves 68
		// keys.
		for (int i = 33; i < 127; i++) {

			if (i >= 'a' && i <= 'z') {

			} else {
				customMap.put(Character.toString((char) i), null);
				charElem.add(Character.toString((char) i));
			}
		}

		Set<String> mapKeys = customMap.keySet();

		Iterator<String> it = mapKeys.iterator();

		while (it.hasNext()) {

			String val = it.next();

			ArrayList<CustomMenuData> temp = new ArrayList<CustomMenuData>();

			for (int i = 0; i < cutomMenuDataList.size(); i++) {

				String chk = cutomMenuDataList.get(i).getName();

				Log.i("val&&&& ", "" + val);

				try {
					// First characters are compared ignoring case, so "apple" lands under "A",
					// since no lowercase key exists. An empty or null name throws inside the try
					// and that item is skipped.
					if (val.equalsIgnoreCase(Character.toString(chk.charAt(0)))) {
						temp.add(cutomMenuDataList.get(i));
					}
				} catch (Exception e) {

				}

			}

			if (temp.size() != 0) {
				// A put on an existing key only replaces its value, which is not a structural
				// change, so the keySet iterator stays valid. Keys with no matches keep null.
				customMap.put(val, temp);
			} else {
				customMap.put(val, null);
			}
		}

		charList = new ArrayList<String>();

		for (int i = 0; i < charElem.size(); i++) {
			String temp = charElem.get(i);

			ArrayList<CustomMenuData> eachlist = customMap.get(temp);
			if (eachlist != null) {
				charList.add(temp);
			}
		}
		// charList holds only keys that have items, in String order: digits and some punctuation
		// sort before uppercase letters, and characters such as "[" and "{" after them.
		Collections.sort(charList);
	}

}
