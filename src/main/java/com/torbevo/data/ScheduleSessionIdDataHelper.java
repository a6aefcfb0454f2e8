/*
 * Every outer method builds a fresh ScheduleSessionDB, runs one operation on SCHEDULE_SESSION_DATA
 * and then closes it. All reads and deletes, and the event id written by insert, use
 * GridHome.eventList.get(GridHome.index), so that index must point at a valid event before any
 * call. select also copies the stored calendar ids onto the matching GridHome.scheduleList
 * entries, so it changes state that the schedule screens share.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Maps session ids to calendar ids for the event at GridHome.index, stored in torbevo07.db.
 */
public class ScheduleSessionIdDataHelper {

	Context context;
	/**
	 * Replaced on every call; it holds the most recently opened helper.
	 */
	ScheduleSessionDB dhelper;

	public ScheduleSessionIdDataHelper(Context context) {
		this.context = context;
		dhelper = null;
	}

	/**
	 * Returns the session ids stored for the current event, or null if the query throws. As a side
	 * effect, the matching schedule entries are updated.
	 */
	public List<String> getStringFromDB() {

		dhelper = new ScheduleSessionDB(context);

		Log.i("isAirplaneModeOn", "dbdbdbd if");
		List<String> alist;
		try {
			alist = dhelper.select();
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
			alist = null;
		}

		dhelper.close();
		return alist;
	}

	public void saveIDInDB(String session_id, String calendar_id) {
		long num;
		

		Log.i("before ", "inserting");
		dhelper = new ScheduleSessionDB(context);
		// insert returns the new row id, or -999 if it failed; the result is only logged.
		num = dhelper.insert(session_id, calendar_id);

		Log.i("&&&&&json stored**** ", "" + num);

		dhelper.close();

	}

	public void delete(String session_id) {
		dhelper = new ScheduleSessionDB(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");		
		dhelper.delete(session_id);
		dhelper.close();
	}
	
	public void deleteAll() {
		dhelper = new ScheduleSessionDB(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");		
		dhelper.deleteAll();
		dhelper.close();
	}

	/**
	 * There is no close call here because getCalendarId closes its own database handle.
	 */
	public String getCalId(String sessionid)
	{
		dhelper = new ScheduleSessionDB(context);
		
		return dhelper.getCalendarId(sessionid);
	}

	public static class ScheduleSessionDB {

		private static final String DATABASE_NAME = "torbevo07.db";
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "SCHEDULE_SESSION_DATA";

		private Context context;
		public SQLiteDatabase db;
		List<String> sessionIDList;

		public ScheduleSessionDB(Context context) {
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);		
			this.db = openHelper.getWritableDatabase();
			
			// Run on every construction, not only in onCreate, because the file is shared with
			// REPORT_DATA and onCreate runs only for whichever table's helper opens the file
			// first.
			db.execSQL("CREATE TABLE IF NOT EXISTS SCHEDULE_SESSION_DATA (id INTEGER PRIMARY KEY, event_id TEXT, session_id TEXT, calender_id TEXT, UNIQUE(session_id) ON CONFLICT REPLACE);");
			
		}

		public void close() {
			if ((this.db != null) && (this.db.isOpen()))
				this.db.close();
		}

		/**
		 * The name parameter is the session id. Because the table has UNIQUE(session_id) ON
		 * CONFLICT REPLACE, saving a session id that is already stored replaces the old row
		 * instead of failing, even if that row belonged to another event. Returns -999 when the
		 * insert throws.
		 */
		public long insert(String name, String calender_id) {
			ContentValues event_data;
			long insertOrThrow;

			Log.i("before ", "inserting");

			event_data = new ContentValues();
			event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			event_data.put("calender_id", calender_id);
			event_data.put("session_id", name);			

			try {
				
				insertOrThrow = db.insertOrThrow(TABLE_NAME, null, event_data);
			} catch (Exception localException) {
				Log.e("error db", localException.getMessage().toString());
				insertOrThrow = -999;
			}
			return insertOrThrow;
		}

		public void delete(String session_id) {
			// Removes only the current event's row for that session; rows of other events stay.
			db.delete(TABLE_NAME, "event_id=? AND session_id=?", new String[] {GridHome.eventList.get(GridHome.index).getEvent_id(), session_id });
		}
		
		public void deleteAll() {
			db.delete(TABLE_NAME, "event_id=?", new String[] {GridHome.eventList.get(GridHome.index).getEvent_id() });
		}
		
		/**
		 * Collects the stored session ids for the current event and writes each row's calendar id
		 * onto the first schedule entry whose session id matches, ignoring case. The database is
		 * closed and the handle nulled at the end, so this instance cannot run another query.
		 */
		public List<String> select() {

			Cursor cursor;
			Log.i("11111", "111111");
			sessionIDList = new ArrayList<String>();
			Log.i("11111", "111111");

			if (!(this.db.isOpen())) {
				this.db = context.openOrCreateDatabase(DATABASE_NAME,
						0x10000000, null);
			}
			Log.i("11111", "111111");
			this.db.setVersion(DATABASE_VERSION);
			this.db.setLocale(Locale.getDefault());
			this.db.setLockingEnabled(true);
			Log.i("11111", "111111");
					
				cursor = db.query(TABLE_NAME, new String[] { "session_id","calender_id" }, 
						"event_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id() }, null, null, null);

				// copy stored calendar ids onto the matching sessions of the current schedule
				if (cursor.moveToFirst()) {
						
					// Entries are blanked only when at least one row exists; with no stored rows,
					// the calendar ids in the schedule are left as they were.
					for (int i = 0; i < GridHome.scheduleList.size(); i++) {
						GridHome.scheduleList.get(i).setCalenderAddId("");
					}
					do {
						sessionIDList.add(cursor.getString(0));
						// Entries were cleared once above, so each row only sets the id of its matching session.
						for (int i = 0; i < GridHome.scheduleList.size(); i++) {
							
							// For example, a stored "s12" matches a session id "S12"; break stops
							// at the first match, so a duplicate session in the list keeps its
							// blank id.
							if(cursor.getString(0).equalsIgnoreCase(GridHome.scheduleList.get(i).getSession_id())) {
								
								GridHome.scheduleList.get(i).setCalenderAddId(cursor.getString(1));	
								Log.e("Session id:-", GridHome.scheduleList.get(i).getSession_id());
								Log.e("calender id:-", cursor.getString(1));
								break;
								
							}
							
						}

					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}

				if (db != null) {
					db.close();
				}
				// close() checks for null, so the outer getStringFromDB can still call it safely
				// after this.
				db = null;
			
			return sessionIDList;

		}
		
		/**
		 * Returns the calendar id for the session in the current event, or "" when there is none.
		 * Because session_id is unique, the loop sees at most one row.
		 */
		public String getCalendarId(String sessionId) {
			

			Cursor cursor;
			
			String calid = "";
				
			if (!(this.db.isOpen())) {
				this.db = context.openOrCreateDatabase(DATABASE_NAME,
						0x10000000, null);
			}
			this.db.setVersion(DATABASE_VERSION);
			this.db.setLocale(Locale.getDefault());
			this.db.setLockingEnabled(true);
					
				cursor = db.query(TABLE_NAME, new String[] { "calender_id" }, 
						"event_id=? AND session_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id(), sessionId }, null, null, null);

				if (cursor.moveToFirst()) {
						
					do {
						calid = cursor.getString(0);

					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}

				if (db != null) {
					db.close();
				}
				db = null;				
			
			return calid;

		}

		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
				
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS SCHEDULE_SESSION_DATA (id INTEGER PRIMARY KEY, event_id TEXT, session_id TEXT, calender_id TEXT,UNIQUE(session_id) ON CONFLICT REPLACE);");
				
			}

			/**
			 * Any version change drops SCHEDULE_SESSION_DATA and recreates it empty, losing every
			 * saved session-to-calendar link.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);

			}
		}

	}

}
