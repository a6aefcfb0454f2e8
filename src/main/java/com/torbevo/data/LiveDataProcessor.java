/*
 * Turns a JSON payload into TweetData items and loads an image for the last item. It also reads a
 * cached JSON string from the Live_DATA table, which sits in the same SQLite file that
 * LogisticsDataProcessor uses. getMainDataListFromJSON fills the processor's list and leaves the
 * field data on the last parsed item. getBitmap then writes to that item, so it must follow a
 * parse that found at least one entry. getJSONStringFromDB opens a LiveDataHelper, which runs one
 * lookup and closes its connection.
 */
package com.torbevo.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torbevo.EventList;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDataProcessor {

	/**
	 * Built once per processor and never cleared, so each parse appends to the entries of earlier
	 * parses, and callers get this same list back each time.
	 */
	private ArrayList<LiveData.TweetData> tweetDataList = new ArrayList<LiveData.TweetData>();
	Context context;
	/**
	 * Holds the last item built by getMainDataListFromJSON; getBitmap updates this one item only.
	 */
	LiveData.TweetData data;

	public LiveDataProcessor(Context context) {
		this.context = context;
	}

	public ArrayList<LiveData.TweetData> getMainDataListFromJSON(String pagedata)
			throws Exception {
		JSONArray jArray = null;
		Log.e("Live Dataaaaaa", "Live Dataaaaa  " + pagedata);
		data = null;

		// Input must be an object holding a "data" array. Bad JSON or a missing key in any entry
		// throws out of the method, and entries parsed before that point stay in the list.
		JSONObject jObject2 = new JSONObject(pagedata);

		jArray = jObject2.getJSONArray("data");

		Log.i("jArray1 ", jArray.length() + "");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			data = new LiveData().new TweetData();

			data.setText(jObject.getString("name").trim());
			// The "url" key is stored as the profile image URL, while "img_url" goes to its own
			// field.
			data.setProfile_image_url(jObject.getString("url")
					.trim());
			data.setImg_url(jObject.getString("img_url").trim());

			tweetDataList.add(data);

		}

		return tweetDataList;
	}

	public void getBitmap(String url) {

		// A null or empty URL clears the bitmap instead of fetching anything.
		if (url != null && !url.equals("")) {
			
		
		
		try {
			Log.i("url$$$$", url);
			URL aURL = null;
			aURL = new URL(url);

			// Downloads on the calling thread, and decodeStream yields null for data it can't
			// decode. On a malformed URL or an I/O error, the trace is printed and the bitmap
			// keeps its earlier value.
			data.setBitmap(BitmapFactory.decodeStream((InputStream) aURL
					.getContent()));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}else{
			data.setBitmap(null);
		}
		

	}

	public String getJSONStringFromDB() {
		String str = "";
		// Constructing the helper opens the writable database, creating the file at version 3 if
		// it is absent.
		LiveDataHelper dhelper = new LiveDataHelper(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");
		try {
			// selectAll closes the connection itself in its finally block.
			str = dhelper.selectAll();
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
			// Any failure here yields an empty string, the same result as having no cached row.
			return "";
		}
		dhelper.close();
		return str;

	}

	/**
	 * Wraps one SQLite connection to the Live_DATA table. deleteAll and selectAll close the
	 * connection when they finish, and only selectAll reopens it.
	 */
	public class LiveDataHelper {

		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "Live_DATA";

		/**
		 * Uses the same file and version as the logistics helper. onCreate runs only when the file
		 * is first made, so whichever helper opens it first creates only its own table.
		 */
		private static final String DATABASE_NAME = "torbevo07.db";
		private SQLiteDatabase db;
		private Context context;

		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				// event_id is unique, and a clashing insert replaces the old row, so at most one
				// JSON string is kept per event.
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ TABLE_NAME
						+ " (event_id INTEGER, live_json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				android.util.Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				// Drops only this helper's table and recreates it empty, so the cached data is
				// lost.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}

		}

		public LiveDataHelper(Context context) {
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			this.db = openHelper.getWritableDatabase();

		}

		public void close() {
			db.close();
		}

		/**
		 * Empties Live_DATA for every event and then closes the connection; any error is ignored.
		 */
		public void deleteAll() {
			try {
				db.delete(this.TABLE_NAME, null, null);
			} catch (Exception ex) {

			} finally {
				if (this.db.isOpen()) {
					this.close();
				}
			}

		}

		// returns the stored JSON for the airplane-mode event, or "" if none
		public String selectAll() {
			String mode = "";
			try {
				// A connection closed by an earlier call is reopened directly rather than through
				// OpenHelper, so onCreate does not run here.
				if (!this.db.isOpen()) {
					this.db = this.context.openOrCreateDatabase(
							this.DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);

				}
				// Forces the stored schema version to 3 and disables locking on this connection.
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);
				// All columns come back in table order, so index 0 is event_id and index 1 is
				// live_json.
				Cursor cur2 = db.query(TABLE_NAME, null, null, null, null,
						null, null);
				cur2.moveToFirst();
				while (cur2.isAfterLast() == false) {
					Log.i("exhb EventList.airplaneModeEventID " + EventList.airplaneModeEventID,
							"cur.getString(0) " + cur2.getString(0));

					// event_id is read as text for the comparison. For example, a stored 42 reads
					// as "42" and matches an airplaneModeEventID of "42", and the first matching
					// row wins. A null id or a missing table throws, the error is swallowed, and
					// the result stays "".
					if (EventList.airplaneModeEventID.equals(cur2.getString(0))) {
						Log.i("EventList.airplaneModeEventID "
								+ EventList.airplaneModeEventID, "cur.getString(0) "
								+ cur2.getString(0));
						mode = cur2.getString(1);
						break;
					}
					cur2.moveToNext();
				}

				cur2.close();

			} catch (Exception ex) {
			} finally {
				// Closes the connection if it is still open, whether or not the lookup failed.
				if (this.db.isOpen()) {
					this.close();
				}
			}
			return mode;
		}

	}

}
