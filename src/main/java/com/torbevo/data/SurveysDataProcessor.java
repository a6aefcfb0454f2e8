/*
 * Parses survey lists from JSON and caches the raw survey JSON for each event in the Survey_DATA
 * table of torbevo07.db. saveJSONInDB stores a string under the current GridHome event on a
 * background thread. getJSONStringFromDB reads back the row whose event_id matches
 * EventList.airplaneModeEventID. Each helper method closes the database in its finally block, so
 * one SurveyDataHelper serves a single call.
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

public class SurveysDataProcessor {

	/**
	 * Kept as a field, so each call to getSurveyListFromJSON appends to the same list and returns
	 * it.
	 */
	private ArrayList<SurveyData> surveyDataList = new ArrayList<SurveyData>();

	Context context;

	public SurveysDataProcessor(Context context) {
		this.context = context;
	}


	/**
	 * A missing "data" array throws to the caller. An item without "name" or "url" is still added,
	 * with that field left unset.
	 */
	public ArrayList<SurveyData> getSurveyListFromJSON(String str) throws Exception {

		JSONObject jObj = new JSONObject(str);
		JSONArray jArray = jObj.getJSONArray("data");

		if(jArray!=null && jArray.length()>0){
			for (int i=0; i < jArray.length(); i++)
			{
				JSONObject jObject = jArray.getJSONObject(i);
				SurveyData surveyData = new SurveyData();

				try { surveyData.setName((jObject.getString("name")).trim());} catch (Exception e) {}
				try { surveyData.setUrl((jObject.getString("url")).trim());} catch (Exception e) {}
				surveyDataList.add(surveyData);

			}
		}
		return surveyDataList;
	}


	/**
	 * Returns at once and gives the caller no result. A failed insert only shows up in the log as
	 * -999.
	 */
	public void saveJSONInDB(final String logjson){
		new Thread(new Runnable() {
            public void run() {
            	Log.i("before ", "inserting" + logjson);
            	SurveyDataHelper dhelper = new SurveyDataHelper(context);
            	long num = dhelper.insert(logjson);
            	Log.i("saveJSONInDB schedule &&&&&json stored**** ", num+"");
            	
            	dhelper.close();
              }
            }).start();
	}

	/**
	 * Returns "" when the read fails and also when no row matches the event.
	 */
	public String getJSONStringFromDB(){
		SurveyDataHelper dhelper;
			Log.i("isAirplaneModeOn", "dbdbdbd if");
			dhelper = new SurveyDataHelper(context);
			String jsonDBStr;
			try {
				jsonDBStr = dhelper.selectAll();
			} catch (Exception ex) {
				ex.printStackTrace();

				dhelper.close();
				return "";
			}
			dhelper.close();
			return jsonDBStr;
	}

	public class SurveyDataHelper{

		private static final String TABLE_NAME = "Survey_DATA";

		private SQLiteDatabase db;
		private Context context;
		/**
		 * Any change to this version runs onUpgrade, which drops the table and loses all cached
		 * surveys.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String DATABASE_NAME = "torbevo07.db";


		public SurveyDataHelper(Context context){
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			// The database is opened as soon as the helper is built.
			this.db = openHelper.getWritableDatabase();
		}

		public void close(){
			db.close();
		}

		private class OpenHelper extends SQLiteOpenHelper
		{

			OpenHelper(Context context){
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (event_id INTEGER, "
						+ " surveys_json TEXT,"
						+ " UNIQUE(event_id) ON CONFLICT REPLACE"
						+ ");"); 

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

				Log.w("Example","Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}
		}

		public long insert(String name) {
			Log.i("before ", "inserting");
			// onCreate runs only when the database file is new. torbevo07.db is also opened by
			// other code, so the table is created here in case it doesn't exist yet.
			db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_NAME+" (event_id INTEGER, "
					+ " surveys_json TEXT,"
					+ " UNIQUE(event_id) ON CONFLICT REPLACE"
					+ ");"); 

			ContentValues log_data = new ContentValues();
			// The event comes from GridHome.eventList at GridHome.index, so that list and index
			// must be set before saving.
			log_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			
			log_data.put("surveys_json", name);
			
			try {
				// Removes any earlier row for this event before inserting, so each event keeps
				// its own stored surveys.
				db.delete(TABLE_NAME, "event_id = ?",
						new String[] { log_data.getAsString("event_id") });
				 // Returns the new row id. Because of the delete above, the UNIQUE ... ON CONFLICT
				 // REPLACE clause never fires here.
				 return db.insertOrThrow(TABLE_NAME, null, log_data);
			}
			catch (Exception e) {
				Log.e("error db", e.getMessage().toString());

				return -999;
			}
			finally {
				// The helper's database stays closed after this, so a second call on the same
				// helper fails unless it reopens the database as selectAll does.
				if(db.isOpen())
					close();
			}
		}

		public void deleteAll() {
			try {

				db.delete(TABLE_NAME, null, null);
			}
			catch (Exception e) {
			}
			finally {
				if(db.isOpen())
					close();
			}
		}

		public String selectAll() {
			String surveysJSONStr = "";
			try {
				// This reopen lets selectAll run even after the database has been closed.
				if(!db.isOpen()){
					db = context.openOrCreateDatabase(DATABASE_NAME,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
				}
				// Sets user_version to match DATABASE_VERSION, so a later OpenHelper open does not
				// trigger onUpgrade for a database created here.
				db.setVersion(DATABASE_VERSION);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(false);

				Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);

				cur.moveToFirst();
				while (!cur.isAfterLast() ){
						Log.i("exhb EventList.airplaneModeEventID " + EventList.airplaneModeEventID,"cur.getString(0) "+ cur.getString(0));
					// The event_id column is compared as text, and the first match ends the scan.
					// For example, a stored 12 matches airplaneModeEventID "12".
					if( EventList.airplaneModeEventID.equals(cur.getString(0)) ) {
						Log.i("EventList.airplaneModeEventID " + EventList.airplaneModeEventID,"cur.getString(0) "+ cur.getString(0));
						surveysJSONStr = cur.getString(1);
						break;
					}
					else
						cur.moveToNext();
				}
				cur.close();

				return surveysJSONStr;
			}
			catch (Exception e) {
				return surveysJSONStr;
			}
			finally {
				if(db.isOpen())
					close();
			}

		}

	}

}
