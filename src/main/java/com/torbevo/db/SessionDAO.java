package com.torbevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torbevo.apis_new.BaseDAO;
import com.torbevo.data.SessionNotesData;

import java.util.ArrayList;
import java.util.List;

/** This is for Session Notes Data table.It contains session notes information
 * for perticular session related information.
 * 
 */
public class SessionDAO extends BaseDAO {
	private static SessionDAO mSessionDAO;

	/**
	 * Default constructor for the class
	 * 
	 * @param mContext
	 *            {@link Context}
	 */
	public SessionDAO(Context mContext) {
		super(mContext);
	}

	/**
	 * Singleton method for getting the database.
	 * 
	 * @param mContext
	 *            {@link Context}
	 * @return {@link SessionDAO}
	 */
	public static SessionDAO getInstance(Context mContext) {
		// Not synchronized, so two threads calling at once could each create an instance. The
		// first context passed is kept for later calls.
		if (mSessionDAO == null) {
			mSessionDAO = new SessionDAO(mContext);
		}
		return mSessionDAO;
	}

	/**
	 * Api for Insert Session notes into the database.
	 * 
	 * @param mSessionNotesData
	 *            {@link SessionNotesData}
	 */
	public void insertSessionNotes(SessionNotesData mSessionNotesData) {
		/** Open Database */
		openDB(1);
		ContentValues notes_data = new ContentValues();
		notes_data.put("note_id",
				mSessionNotesData.noteId);
		notes_data.put("note_type",
				mSessionNotesData.type);
		notes_data.put("note_text",
				mSessionNotesData.noteTxt);
		notes_data.put("last_operation",
				mSessionNotesData.lastOperation);
		notes_data.put("note_syn_require",
				mSessionNotesData.syncStatus);
		try {

			// An insert failure is only printed. The caller gets no signal, and the finally block
			// still closes the database.
			db.insert("session_notes", null,
					notes_data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}

	}

	/**
	 * Api for deleting particular note from session notes table.
	 * 
	 * @param mSessionId
	 *            {@link String}
	 */
	public void deleteParticularSessionNote(final String mSessionId) {
		/** Open Database */
		openDB(1);
		try {
			db.delete("session_notes",
					"note_id" + "=?",
					new String[] { mSessionId });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}
	}

	/**
	 * Api for deleting all synced notes from session notes table.
	 */
	public void deleteAllSyncSessionNote() {
		/** Open Database */
		openDB(1);
		try {
			// Removes only rows whose sync flag is "0", leaving notes with a pending sync in
			// place.
			db.delete("session_notes",
					"note_syn_require" + "=?",
					new String[] { "0" });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}
	}

	/**
	 * Api for getting particular note from session notes table.
	 * 
	 * @param mSessionId
	 *            {@link String}
	 * @return {@link SessionNotesData}
	 */
	public SessionNotesData getNoteOfParticularSession(String mSessionId) {
		/** Open Database */
		openDB(0);
		// Stays null when no row matches or the query throws, so callers must check for null.
		SessionNotesData mDto = null;
		try {
			String query = "Select * from "
					+ "session_notes"
					+ " where " + "note_id" + "=?;";
			// Column indexes 0 to 4 below assume the table's column order is note_id, note_type,
			// note_text, last_operation, note_syn_require.
			Cursor cur = db.rawQuery(query, new String[] { mSessionId });
			if (cur.moveToFirst()) {
				// If several rows share the same note_id, only the last one read is kept and
				// returned.
				do {
					mDto = new SessionNotesData();
					mDto.noteId = (cur.getString(0));
					mDto.type = (cur.getString(1));
					mDto.noteTxt = (cur.getString(2));
					mDto.lastOperation = (cur.getString(3));
					mDto.syncStatus = (cur.getString(4));
				} while (cur.moveToNext());
			}
			// Reached only when no exception is thrown; on an exception the cursor is left open.
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}
		return mDto;
	}

	/**
	 * Api for Updating particular note from session notes table.
	 * 
	 * @param mSessionNDataSession
	 *            Notes Data {@link SessionNotesData}
	 */
	public void updateSessionNote(SessionNotesData mSessionNDataSession) {
		/** Open Database */
		openDB(1);
		ContentValues notes_data = new ContentValues();

		notes_data.put("note_id",
				mSessionNDataSession.noteId);
		notes_data.put("note_type",
				mSessionNDataSession.type);
		notes_data.put("note_text",
				mSessionNDataSession.noteTxt);
		notes_data.put("last_operation",
				mSessionNDataSession.lastOperation);
		notes_data.put("note_syn_require",
				mSessionNDataSession.syncStatus);
		try {
			// Matches on the note's own id, so if no row has that id nothing is written and no
			// insert happens.
			db.update("session_notes",
					notes_data, "note_id" + "=?",
					new String[] { mSessionNDataSession.noteId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}

	}

	/**
	 * Api for getting all UnSynced notes from session notes table.
	 * 
	 * @return {@link List<SessionNotesData>}
	 */
	public List<SessionNotesData> getListOfAllUnSyncedNotes() {
		// Returns an empty list, never null, when nothing matches or an error occurs.
		List<SessionNotesData> mlist = new ArrayList<SessionNotesData>();
		// openDB sits inside the try, so a failure to open is caught and an empty list is
		// returned.
		try {
			/** Open Database */
			openDB(0);
			// Unsynced notes are those with the sync flag "1"; any other value is never returned
			// here.
			String query = "Select * from "
					+ "session_notes"
					+ " where " + "note_syn_require"
					+ "='1';";
			Cursor cur = db.rawQuery(query, null);
			if (cur.moveToFirst()) {
				do {
					SessionNotesData mDto = new SessionNotesData();
					mDto.noteId = (cur.getString(0));
					mDto.type = (cur.getString(1));
					mDto.noteTxt = (cur.getString(2));
					mDto.lastOperation = (cur.getString(3));
					mDto.syncStatus = (cur.getString(4));
					mlist.add(mDto);
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}
		return mlist;
	}

	/**
	 * Api for deleting All Session Notes.Here we are clearing all session notes
	 * from session notes table.
	 */
	public void deleteAllSessionNotes() {
		/** Open Database */
		openDB(1);
		try {
			/**
			 * Deletes all Session Notes from in session notes table.
			 */
			db.delete("session_notes", null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			/** Closing Database */
			closeDb();
		}
	}

}
