package com.torbevo.apis_new;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevo.data.ConstantData;

/**
 * Base of the DAOs kept in the app database ConstantData.DATABASE_NAME, the file NotesDAO and
 * VersionDBAdapter also open at version 3. One connection is shared by all these DAOs and counted:
 * openDB opens it for the first holder and closeDb closes it when the last holder lets go. Every
 * openDB must be matched by one closeDb.
 */
public abstract class BaseDAO {

	private static final int DATABASE_VERSION = 3;

	private static final String CREATE_SESSION_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS session_notes ("
			+ "note_id TEXT, "
			+ "note_type TEXT NOT NULL, "
			+ "note_text TEXT, "
			+ "last_operation TEXT, "
			+ "note_syn_require TEXT NOT NULL DEFAULT 0);";

	/**
	 * All three are guarded by BaseDAO.class; mSharedDb is non-null while mOpenCount is above 0.
	 */
	private static OpenHelper mOpenHelper;
	private static SQLiteDatabase mSharedDb;
	private static int mOpenCount = 0;

	/**
	 * Points at the shared connection and is not cleared after the last closeDb, so use it only
	 * between openDB and closeDb.
	 */
	protected SQLiteDatabase db;

	public BaseDAO(Context context) {
		// Locked so DAOs built at once make one helper; the application context keeps the static
		// helper from holding an activity.
		synchronized (BaseDAO.class) {
			if (mOpenHelper == null) {
				mOpenHelper = new OpenHelper(context.getApplicationContext());
			}
		}
	}

	/**
	 * isWritable 1 opens for writing, anything else for reading; when the connection is already
	 * open, the one open is shared whatever is asked.
	 */
	protected void openDB(int isWritable) {
		synchronized (BaseDAO.class) {
			if (mOpenCount == 0) {
				mSharedDb = isWritable == 1 ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
				// the file may have been made by NotesDAO or VersionDBAdapter, whose onCreate has no session_notes
				mSharedDb.execSQL(CREATE_SESSION_NOTES_TABLE);
			}
			mOpenCount++;
			db = mSharedDb;
		}
	}

	protected void closeDb() {
		synchronized (BaseDAO.class) {
			// A closeDb after a failed openDB finds nothing open and does nothing.
			if (mOpenCount > 0) {
				mOpenCount--;
				// Closing at zero makes the next openDB reopen the file.
				if (mOpenCount == 0) {
					mSharedDb.close();
					mSharedDb = null;
				}
			}
		}
	}

	/**
	 * Keeps the reply as the current event's (ConstantData.EVENT_Id) row of an (event_id, json)
	 * table, made when missing, replacing the one kept before.
	 */
	protected void keepEventReply(String table, String reply) {
		openDB(1);
		try {
			// table is joined into the statement text, so it must be a fixed SQL identifier.
			db.execSQL(createEventReplyTable(table));
			ContentValues values = new ContentValues();
			values.put("event_id", ConstantData.EVENT_Id);
			values.put("json", reply);
			// CONFLICT_REPLACE on the event_id primary key keeps one reply per event.
			db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			// Failures are only logged; the caller is not told the reply was not kept.
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/** The current event's reply kept by keepEventReply in the table, or "" when none is kept. */
	protected String keptEventReply(String table) {
		String reply = "";
		// Opened for writing because the table may first have to be created.
		openDB(1);
		try {
			db.execSQL(createEventReplyTable(table));
			Cursor cur = db.rawQuery("SELECT json FROM " + table + " WHERE event_id=?",
					new String[] { ConstantData.EVENT_Id });
			if (cur.moveToFirst()) {
				reply = cur.getString(0);
			}
			cur.close();
		} catch (Exception e) {
			// A failed read also returns "".
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return reply;
	}

	private static String createEventReplyTable(String table) {
		return "CREATE TABLE IF NOT EXISTS " + table + " (event_id TEXT PRIMARY KEY, json TEXT);";
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			// Must stay at the version the other helpers of this file use; SQLiteOpenHelper throws
			// on a downgrade by default.
			super(context, ConstantData.DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_SESSION_NOTES_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops nothing, so kept replies survive a version change.
			db.execSQL(CREATE_SESSION_NOTES_TABLE);
		}
	}
}
