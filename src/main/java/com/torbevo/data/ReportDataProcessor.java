/*
 * Reads tracked report rows from the REPORT_DATA SQLite table into a static list shared by all
 * instances, and turns such a list into a JSON object holding a "records" array.
 * getJSONStringFromDB empties rdl and then lets the inner helper's selectAll append one entry per
 * row, so callers read rdl afterwards. changeListIntoJsonObject writes into the static final_jObj.
 * The inner ReportDataHelper opens the database when it is built, and each of its operations
 * closes it when done. An operation that finds the database closed reopens it by file name.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataProcessor {

	/**
	 * Static, so every processor and every selectAll call shares this list; selectAll only
	 * appends, so callers must clear it first.
	 */
	public static ArrayList<ReportData> rdl = new ArrayList<ReportData>();
	public ReportData rd;
	/**
	 * Static result holder; each changeListIntoJsonObject call replaces its "records" key, so the
	 * most recent call from any instance wins.
	 */
	public static JSONObject final_jObj = new JSONObject();
	Context context;
	public ReportDataProcessor(Context ctx){
		this.context = ctx;
	}

	public void getJSONStringFromDB()
	{
		ReportDataHelper dhelper = new ReportDataHelper(context);
		try {
			// Emptied first because selectAll only appends; without this, a second read would list
			// every row twice.
			rdl.clear();
			// selectAll fills the shared rdl list
			dhelper.selectAll();	
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
		}

		dhelper.close();
	}
	ArrayList<String> json_list = new ArrayList<String>();

	/**
	 * Builds one JSON object per row, in list order, holding the eight stored columns but not id.
	 * If one put throws, only that key is dropped and the row is still added. An empty list gives
	 * "records": [].
	 */
	public  void changeListIntoJsonObject(ArrayList<ReportData> report_list){
		JSONArray jsArray = new JSONArray();

		for(int i=0;i<report_list.size();i++){

			JSONObject jObj = new JSONObject();
			try {
				jObj.put("attendee_id", report_list.get(i).getAttendee_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("app", report_list.get(i).getApp());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("object_id", report_list.get(i).getObject_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("action", report_list.get(i).getAction());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("event_id", report_list.get(i).getEvent_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("device_id", report_list.get(i).getDevice_id());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("timestamp", report_list.get(i).getTimestamp());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jObj.put("device", report_list.get(i).getDevice());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			jsArray.put(jObj);

		}
		try {
			// put replaces any earlier "records" array on the shared object.
			final_jObj.put("records", jsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Non-static inner class because selectAll writes the outer instance's rd field as it builds
	 * each row.
	 */
	public class ReportDataHelper{


		/**
		 * Same file name and version as ScheduleSessionDB, so both tables live in one database
		 * file and share one version number.
		 */
		private static final String DATABASE_NAME = "torbevo07.db";
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "REPORT_DATA";
		private Context context;
		private SQLiteDatabase db;

		public ReportDataHelper(Context context)
		{
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			try{
				// The first open of the file runs onCreate. Because the file is shared, that
				// happens for only one helper's table.
				db = openHelper.getWritableDatabase();

			}catch(Exception e){
			}
		}

		public void close()
		{
			db.close();
		}

		/**
		 * Returns the new row id, or -999 if any step throws. The table is created here if it is
		 * missing, because onCreate may already have run for the other helper's table in the same
		 * file. The finally block closes the database, so later calls reopen it with
		 * openOrCreateDatabase.
		 */
		public long insertTrackReportIntoDB(String attendee_id, String object_id, String action, String event_id, String device_id, String timestamp){

			long l = -999;

			try {
				if(!db.isOpen()){
					db = context.openOrCreateDatabase(DATABASE_NAME, 0x10000000, null);
				}

				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(true);

				Log.i("before ", "inserting");

				db.execSQL("CREATE TABLE IF NOT EXISTS REPORT_DATA (id INTEGER PRIMARY KEY AUTOINCREMENT, attendee_id TEXT, app TEXT, object_id TEXT,action TEXT, event_id TEXT, device_id TEXT, timestamp TEXT, device TEXT);");

				ContentValues report_data = new ContentValues();
				report_data.put("attendee_id", attendee_id);
				// app and device are fixed values and are not taken from the arguments.
				report_data.put("app", "MCA 2018");
				report_data.put("object_id", object_id);
				report_data.put("action", action);
				report_data.put("event_id", event_id);
				report_data.put("device_id", device_id);
				report_data.put("timestamp", timestamp);
				report_data.put("device", "android");

				l = db.insertOrThrow(TABLE_NAME, null, report_data);

			} catch (Exception e) {
				try{
					if(db.isOpen()){
						close();
					}
				}catch(Exception e2){

				}
			}finally{
				try{
					if(db.isOpen()){
						close();
					}
				}catch(Exception e2){

				}
			}

			return l;
		}

		/**
		 * Removes every row with no WHERE clause, ignores failures and closes the database
		 * afterwards.
		 */
		public void deleteAll()
		{		
			try{
				db.delete(TABLE_NAME, null, null);
			}catch(Exception e){

			}finally{
				try{
					if(db.isOpen()){
						close();
					}
				}catch(Exception e2){

				}
			}
		}
		
		/**
		 * Appends one ReportData per row to the shared rdl and returns that same list, not a new
		 * one. Columns are read by position: 0 is the id and is skipped, and 1 to 8 follow the
		 * CREATE TABLE order, so reordering the schema breaks this mapping. If an exception is
		 * thrown, the rows already read stay in the list.
		 */
		public ArrayList<ReportData> selectAll() {

			try{
				if(!db.isOpen()){
					db = context.openOrCreateDatabase(DATABASE_NAME, 0x10000000, null);
				}
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);

				String query = "SELECT * FROM " + TABLE_NAME;

				Cursor cur = db.rawQuery(query, null);

				// moveToFirst is false for an empty table, so nothing is added.
				if (cur.moveToFirst()) {
					do {

						rd = new ReportData();
						rd.setAttendee_id(cur.getString(1));
						rd.setApp(cur.getString(2));
						rd.setObject_id(cur.getString(3));
						rd.setAction(cur.getString(4));
						rd.setEvent_id(cur.getString(5));
						rd.setDevice_id(cur.getString(6));
						rd.setTimestamp(cur.getString(7));
						rd.setDevice(cur.getString(8));

						rdl.add(rd);

					} while (cur.moveToNext());
				}
				cur.close();
			}catch(Exception ex){
				Log.e("Exception",ex.toString());
			}finally{
				try{
					if(db.isOpen()){
						close();
					}
				}catch(Exception e2){

				}
			}
			return rdl;
		}

		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				
				db.execSQL("CREATE TABLE IF NOT EXISTS REPORT_DATA (id INTEGER PRIMARY KEY AUTOINCREMENT, attendee_id TEXT, app TEXT, object_id TEXT,action TEXT, event_id TEXT, device_id TEXT, timestamp TEXT, device TEXT);");

			}

			/**
			 * Any version change drops REPORT_DATA and recreates it empty, discarding the stored
			 * report rows.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Log.w("Example",
						"Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);

			}
		}
	}
}
