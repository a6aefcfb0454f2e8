/*
 * Parses logistics entries out of a JSON payload and caches the raw payload per event in the
 * Logistics_DATA table of the SQLite file shared with LiveDataProcessor. Both parse methods append
 * LogisticsData items to one list held by the processor. One keeps only entries whose type matches
 * ConstantData.LOGISTIC_TYPE, and the other keeps all entries. saveJSONInDB writes the payload on
 * a background thread under the event selected in GridHome. getJSONStringFromDB reads back the
 * payload stored for EventList.airplaneModeEventID, and each database call goes through a fresh
 * LogisticsDataHelper.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;
import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsDataProcessor {

	/**
	 * Never cleared, so calling either parse method again, or both, appends to what is already
	 * there, and entries can repeat.
	 */
	private ArrayList<LogisticsData> logisticsDataList = new ArrayList<LogisticsData>();

	Context context;

	public LogisticsDataProcessor(Context context) {

		this.context = context;
	}

	public ArrayList<LogisticsData> getLogisticsListFromJSON(String logJson)
			throws Exception {
		JSONArray jArray = null;

		JSONObject jObject2 = new JSONObject(logJson);

		// A missing "data" key or malformed JSON throws out to the caller.
		jArray = jObject2.getJSONArray("data");

		if (jArray != null) {
			/*******
			 * Process each entry in json and convert into java objects
			 ********/
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);

					// Each entry must carry "type"; one without it throws and stops the whole
					// parse, with earlier matches already in the list.
					String keyValue = jObject.getString("type").trim();

					// The match ignores letter case and surrounding spaces, so a padded or
					// differently cased value still matches.
					if (keyValue.trim().equalsIgnoreCase(ConstantData.LOGISTIC_TYPE)) {

						LogisticsData logisticsData = new LogisticsData();

						try {
							 // Each optional field is read in its own try, so a missing key leaves
							 // that field at "" without dropping the entry.
							 keyValue = jObject.getString("name").trim();
							logisticsData.setName(keyValue);
						} catch (Exception e) {
						}

						try {
							 keyValue = jObject.getString("url").trim();
							logisticsData.setUrl(keyValue);
						} catch (Exception e) {
						}

						try {
							 keyValue = jObject.getString("logistics_id").trim();
							logisticsData.setLogistics_id(keyValue);
						} catch (Exception e) {
						}

						try {
							 keyValue = jObject.getString("doctype").trim();
							logisticsData.setDoctype(keyValue);
						} catch (Exception e) {
						}

						logisticsDataList.add(logisticsData);

					}

				}
			}
		}

		return logisticsDataList;
	}

	public ArrayList<LogisticsData> getFullLogisticsListFromJSON(String logJson)
			throws Exception {
		JSONArray jArray = null;

		JSONObject jObject2 = new JSONObject(logJson);

		jArray = jObject2.getJSONArray("data");

		if (jArray != null) {
			/*******
			 * Process each entry in json and convert into java objects
			 ********/
			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);

					String keyValue = "";

					
					// Unlike the filtered parse, every entry is kept whatever its type, and no
					// "type" key is needed.
					LogisticsData logisticsData = new LogisticsData();

					try {
						keyValue = jObject.getString("name").trim();
						logisticsData.setName(keyValue);
					} catch (Exception e) {
					}

					try {
						keyValue = jObject.getString("url").trim();
						logisticsData.setUrl(keyValue);
					} catch (Exception e) {
					}

					try {
						keyValue = jObject.getString("logistics_id").trim();
						logisticsData.setLogistics_id(keyValue);
					} catch (Exception e) {
					}

					try {
						keyValue = jObject.getString("doctype").trim();
						logisticsData.setDoctype(keyValue);
					} catch (Exception e) {
					}

					logisticsDataList.add(logisticsData);

				}
			}
		}

		return logisticsDataList;
	}

	public void saveJSONInDB(final String logjson) {

		// The write runs on a new thread and this method returns at once. Nothing waits for it, so
		// a read straight after may not yet see the new row.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				/******** Save JSON in local DB ***********/
				Log.i("before ", "inserting" + logjson);
				// The helper and its connection are created and closed on the worker thread.
				LogisticsDataHelper dhelper = new LogisticsDataHelper(context);
				// Gets the new row id, or -999 when the insert failed.
				long insertStatus = dhelper.insert(logjson);
				Log.i("saveJSONInDB schedule &&&&&json stored**** ", ""
						+ insertStatus);
				dhelper.close();
			}
		});

		t.start();

	}

	/**
	 * An empty string means either no row for the current airplane-mode event or a failure while
	 * reading.
	 */
	public String getJSONStringFromDB() {
		String logJsonStr = "";
		LogisticsDataHelper dhelper = new LogisticsDataHelper(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");
		try {
			logJsonStr = dhelper.selectAll();
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
			return "";
		}
		dhelper.close();
		return logJsonStr;

	}

	/**
	 * Works like LiveDataHelper but for Logistics_DATA, with the same file and version. Its
	 * onCreate therefore may never run if the other helper created the file first.
	 */
	public class LogisticsDataHelper {

		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "Logistics_DATA";

		private static final String DATABASE_NAME = "torbevo07.db";
		private SQLiteDatabase db;
		private Context context;

		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS "
						+ TABLE_NAME
						+ " (event_id INTEGER, logistics_json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				android.util.Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}

		}

		public LogisticsDataHelper(Context context) {
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			this.db = openHelper.getWritableDatabase();

		}

		public void close() {
			db.close();
		}

		public long insert(String log_data_json) {
			long rowInserted = -999;
			Log.i("before ", "inserting");
			// Creates the table here as well, because the shared file may exist without it when
			// the other helper's onCreate made the file.
			this.db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
					+ " (event_id INTEGER, logistics_json TEXT, "
					+ "UNIQUE(event_id) ON CONFLICT REPLACE);");
			ContentValues log_data = new ContentValues();

			// The key is taken at call time from the event at GridHome.index in
			// GridHome.eventList. That list must be set and the index in range, or this throws
			// before the try.
			log_data.put("event_id", GridHome.eventList.get(GridHome.index)
					.getEvent_id());
			log_data.put("logistics_json", log_data_json);
			try {
				// Removes any earlier row for this event before inserting, so each event keeps
				// its own cached JSON.
				this.db.delete(this.TABLE_NAME, "event_id = ?",
						new String[] { log_data.getAsString("event_id") });
				// insertOrThrow raises on failure instead of returning -1; the catch logs it and
				// rowInserted stays -999.
				rowInserted = this.db.insertOrThrow(
						this.TABLE_NAME, null, log_data);
			} catch (Exception ex) {
				Log.e("error db", ex.getMessage().toString());
			} finally {
				// Closes the connection whether or not the insert succeeded.
				if (this.db.isOpen()) {
					this.close();
				}
			}

			return rowInserted;
		}

		/**
		 * Clears the cached payloads of all events and then closes the connection; errors are
		 * ignored.
		 */
		public void deleteAll() {
			try {
				this.db.delete(this.TABLE_NAME, null, null);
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
				// Reopens a connection closed by an earlier call, directly rather than through
				// OpenHelper.
				if (!this.db.isOpen()) {
					this.db = this.context.openOrCreateDatabase(
							this.DATABASE_NAME,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);

				}
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);
				// Columns come in table order, so index 0 is event_id and index 1 is
				// logistics_json.
				Cursor cur2 = db.query(TABLE_NAME, null, null, null, null,
						null, null);
				cur2.moveToFirst();
				while (cur2.isAfterLast() == false) {
					Log.i("exhb EventList.airplaneModeEventID " + EventList.airplaneModeEventID,
							"cur.getString(0) " + cur2.getString(0));

					// A linear scan compares the id as text, and the first match supplies its
					// JSON. A null airplaneModeEventID or a missing table throws, the error is
					// swallowed, and "" is returned.
					if (EventList.airplaneModeEventID.equals(cur2.getString(0))) {
						Log.i("EventList.airplaneModeEventID "
								+ EventList.airplaneModeEventID,
								"cur.getString(0) " + cur2.getString(0));
						mode = cur2.getString(1);
						break;
					}
					cur2.moveToNext();
				}

				cur2.close();

			} catch (Exception ex) {
			} finally {
				if (this.db.isOpen()) {
					this.close();
				}
			}
			return mode;
		}

	}

}
