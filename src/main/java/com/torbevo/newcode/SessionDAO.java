package com.torbevo.newcode;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torbevo.apis_new.BaseDAO;
import com.torbevo.data.ConstantData;

/**
 * Keeps the last sessions.php reply of each event, as SessionsAPI received it, in the app
 * database. The event is the current one, ConstantData.EVENT_Id.
 */
public class SessionDAO extends BaseDAO {

	private static final String TABLE_NAME = "sessions";
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ " (event_id TEXT PRIMARY KEY, json TEXT);";

	private static SessionDAO mSessionDAO;

	private SessionDAO(Context mContext) {
		super(mContext);
	}

	public static synchronized SessionDAO getInstance(Context mContext) {
		if (mSessionDAO == null) {
			mSessionDAO = new SessionDAO(mContext);
		}
		return mSessionDAO;
	}

	/** Stores the reply as the current event's sessions, replacing the one kept before. */
	public void insertData(String reply) {
		openDB(1);
		try {
			db.execSQL(CREATE_TABLE);
			ContentValues values = new ContentValues();
			values.put("event_id", ConstantData.EVENT_Id);
			values.put("json", reply);
			db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}
}
