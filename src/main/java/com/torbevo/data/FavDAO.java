/*
 * Each public method opens the shared static connection, runs one statement scoped to the current
 * event, which is read from GridHome.eventList at GridHome.index, and closes the connection again.
 * The table is created on open as well as in the helper, because torbevo07.db can already exist
 * without it. UNIQUE(exhibitor_id) ON CONFLICT REPLACE lets an exhibitor be a favourite in only
 * one event at a time.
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
import java.util.Locale;

/**
 * Stores favourite exhibitor ids for the current event in table EXH_FAV_DATA of torbevo07.db.
 */
public class FavDAO {
	private Context context;
	private static final String DATABASE_NAME = "torbevo07.db";
	private static final int DATABASE_VERSION = 3;
	private static final String TABLE_NAME = "EXH_FAV_DATA";
	/**
	 * Static, so every FavDAO instance shares one connection.
	 */
	private static SQLiteDatabase db;
	/**
	 * Uniqueness covers exhibitor_id alone: inserting the same exhibitor under another event
	 * replaces the earlier row.
	 */
	private final String CREATE_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "id INTEGER PRIMARY KEY,"
			                                                                                      + "event_id TEXT," 
			                                                                                      + "exhibitor_id TEXT,"
			                                                                                      + "UNIQUE(exhibitor_id) ON CONFLICT REPLACE"
			                                       + ");";
	
	OpenHelper openHelper;
	
	public FavDAO(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
	}
	
	private class OpenHelper extends SQLiteOpenHelper {
		    OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}
	
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(CREATE_NOTE_TABLE);
			}
		 
			/**
			 * Reruns CREATE TABLE IF NOT EXISTS, so existing rows and the schema are kept.
			 */
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onCreate(db);
			}
	}
	
	private void closeDB() {
		db = openHelper.getReadableDatabase();
		if (db!=null && db.isOpen()) {
			db.close();
		}
	}
	
	/**
	 * Reuses an open connection and ignores open errors; the CREATE statement then makes sure the
	 * table exists.
	 */
	private void openDB() {	
		try {			
			if(db == null || !db.isOpen())				
				db = openHelper.getWritableDatabase();
		} catch (Exception e) {	}	
		db.execSQL("CREATE TABLE IF NOT EXISTS EXH_FAV_DATA ( id INTEGER PRIMARY KEY, event_id TEXT,  exhibitor_id TEXT,UNIQUE(exhibitor_id) ON CONFLICT REPLACE);");
	}
	
	/**
	 * Returns the new row id, or -999 if the insert throws; a duplicate exhibitor replaces its row
	 * instead of failing.
	 */
	public long insert(String exhibitor_id) {
		openDB();
		Log.i("before ", "inserting"); 
		long rowID;
	    ContentValues event_data = new ContentValues();
	    event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
	    event_data.put("exhibitor_id",exhibitor_id);
	    
	    try{
	    	rowID = db.insertOrThrow(TABLE_NAME, null, event_data); 
	    }catch(Exception e){
	    	rowID=-999;
	    	Log.e("error db", e.getMessage().toString());
	    }finally{
	    	closeDB();
	    }
	    return rowID;
	}
	
	public void delete(String exhibitor_id) {
		openDB();
		db.delete(TABLE_NAME, "event_id=? AND exhibitor_id=?", new String[]{GridHome.eventList.get(GridHome.index).getEvent_id(),exhibitor_id});
		closeDB();
	}
	
	public void deleteAll() {
		openDB();
		db.delete(TABLE_NAME, "event_id=?", new String[]{GridHome.eventList.get(GridHome.index).getEvent_id()});
		closeDB();
	}

	
	public ArrayList<String> select() {
		  openDB();
		  ArrayList<String> exbIDList = new ArrayList<String>();
		  // Version 3 matches DATABASE_VERSION.
		  db.setVersion(3) ;
		  db.setLocale(Locale.getDefault());
		  db.setLockingEnabled(true);
			
		  // Only rows of the current event are returned; the list is empty when there are none.
		  Cursor cursor = db.query(TABLE_NAME, new String[]{"exhibitor_id"}, "event_id=?", new String[]{GridHome.eventList.get(GridHome.index).getEvent_id()}, null, null, null);
		  if (cursor.moveToFirst()) {
				do {
					exbIDList.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			closeDB();
		  return exbIDList;
	}
	
	/**
	 * The table is recreated by the next openDB call.
	 */
	public void dropNTable() {
		openDB();
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		closeDB();
	}

}
