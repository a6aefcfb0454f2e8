/*
 * Stores one JSON document per content table in a local SQLite database, tagged with the selected
 * event's id. All instances share one static connection. insert, deleteAll and selectAll each
 * reopen it if it is closed and close it again when done, so callers need not open or close it
 * themselves. The table-creating SQL appears in the helper's onCreate, in open() and, for a single
 * named table, in openTo(); open() also adds V_MEETING.
 */
package com.torbevo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Locale;

public class VersionDBAdapter {

	/**
	 * Static, so closing it through one instance closes it for all of them; the data methods
	 * reopen it on demand.
	 */
	public static SQLiteDatabase db;

	private static final String DATABASE_NAME = "torbevo07.db";
	private static final int DATABASE_VERSION = 3;
	private Context context = null;
	OpenHelper openHelper;

	public VersionDBAdapter(Context ctx) {
		this.context = ctx;
		openHelper = new OpenHelper(context);
		try {
			// The database is opened only when no connection exists or the last one was closed;
			// errors during opening are swallowed, leaving db as it was.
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

		/**
		 * Every table except V_ATT keeps at most one row per event_id, because a duplicate
		 * event_id replaces the old row.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// table2 SPEAKER
			db.execSQL("CREATE TABLE IF NOT EXISTS V_SPK (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table3 ATTENDEES
			db.execSQL("CREATE TABLE IF NOT EXISTS V_ATT (page_no INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendee_json TEXT)");
			// table4 EXHIBITOR BOOTH
			db.execSQL("CREATE TABLE IF NOT EXISTS V_EXB (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table5 LIVE TWEETS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_LIVE (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table6 LOGISTICS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_LOGIS (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table7 SESSIONS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_SESS (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table8 SPONSORS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_SPONSOR (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table9 SURVEYS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_SURVEY (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table10 MAPS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_MAP (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
			// table11 ALERTS
			db.execSQL("CREATE TABLE IF NOT EXISTS V_ALERT (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		}

		/**
		 * Only reruns onCreate, and IF NOT EXISTS keeps existing tables and rows, so an upgrade
		 * just adds any missing tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			Log.w("Example", "Upgrading database, this will drop tables"
					+ " and recreate.");
			onCreate(db);

		}

	}

	public void open() {
		// table2 SPEAKER
		db.execSQL("CREATE TABLE IF NOT EXISTS V_SPK (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table3 ATTENDEES
		db.execSQL("CREATE TABLE IF NOT EXISTS V_ATT (page_no INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendee_json TEXT)");
		// table4 EXHIBITOR BOOTH
		db.execSQL("CREATE TABLE IF NOT EXISTS V_EXB (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table5 LIVE TWEETS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_LIVE (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table6 LOGISTICS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_LOGIS (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table7 SESSIONS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_SESS (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table8 SPONSORS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_SPONSOR (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table9 SURVEYS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_SURVEY (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table10 MAPS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_MAP (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table11 ALERTS
		db.execSQL("CREATE TABLE IF NOT EXISTS V_ALERT (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
		// table12 MEETING
		db.execSQL("CREATE TABLE IF NOT EXISTS V_MEETING (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
	}
	/**
	 * The name is concatenated into the SQL, so it must be a plain table identifier; the table
	 * gets the one-row-per-event schema.
	 */
	public void openTo(String table){
		db.execSQL("CREATE TABLE IF NOT EXISTS "+table+" (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
	}
	public void close() {
		if(db != null && db.isOpen()){
		   
			Log.i("before close ", "1");
		db.close();
		}

	}

	public long insert(String table, String name) {

		Log.i("before ", "inserting");

		if (!db.isOpen()) {
			db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		}

		ContentValues event_data = new ContentValues();
		// event_id comes from the event at GridHome.index in GridHome.eventList, which must
		// already be loaded.
		event_data.put("event_id",GridHome.eventList.get(GridHome.index).getEvent_id());
		event_data.put("json", name);

		try {
			try{
				// Deleting every row before inserting leaves the table holding only this document,
				// whichever event the old rows belonged to.
				db.delete(table,null, null);    
				db.insert(table, null, event_data);
			// The connection is closed on success, and on failure the finally block closes it, so
			// db is closed after either outcome.
			db.close();
			return 1;
			}catch(Exception e){
				Log.e("error db",e.getMessage().toString());
				// -999 marks any insert or delete failure; 1 means success and is not a row id.
				return -999;
			}
		} finally {
			if (db.isOpen())
				close();
		}
	}
	
	public void deleteAll(String table) {
		try {
			if (!db.isOpen()) {

				db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);

			}
		} catch (Exception e) {
		}
	
		try 
		{
    	// Empties the table; a failure is only logged, and the connection is closed either way.
    	db.delete(table,null, null);
		
		}
    	catch(Exception e)
		{
    	Log.e("VersionDBAdapter", "Exception in deleting table" + e);
		}	
		finally {
			if (db.isOpen())
				close();

		}
    
		
	}

	public String selectAll(String table) {
		String result = "";
		try {

			if (!db.isOpen()) {
				db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);

			}
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			Cursor cur = db.query(table, null, null, null, null, null, null);
			// Every row is visited and the last row's second column wins. In the one-row tables
			// that column is json, but in V_ATT it is event_id. Empty tables and errors return an
			// empty string.
			if (cur.moveToFirst()) {
				do {
					result = cur.getString(1);

				} while (cur.moveToNext());
			}

			cur.close();

		} catch (Exception e) {
			Log.i("exception", e.toString());

		} finally {

			if (db.isOpen())
				close();
		}
		return result;

	}

}
