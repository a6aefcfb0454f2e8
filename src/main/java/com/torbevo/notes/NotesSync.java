package com.torbevo.notes;

import android.content.Context;
import android.os.Handler;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the notes and to-dos changed while offline (sync flag "1") to the server in one request,
 * each with its last operation, and settles their rows from the answer given for each: a synced
 * delete removes the row; a synced add or update keeps the server's note id and clears the flag.
 * Rows the server refused stay flagged for the next sync. The notes and to-do lists start it.
 */
public class NotesSync {

	Context context;
	NotesDAO nDao;
	/**
	 * Created on the constructing thread's Looper, so NotesSync must be built on a thread that has
	 * one, and settle runs on that thread.
	 */
	Handler handler = new Handler();

	public NotesSync(Context context) {
		this.context = context;
		nDao = new NotesDAO(context);
	}

	/** Does nothing without a connection or without rows to send. */
	public void start() {
		// The rows are read before the connection check, and the same list is later settled
		// against the answers.
		final ArrayList<MyNotesData> notes = nDao.selectUnsyncedData();
		if (notes.isEmpty() || !GridHome.ut_obj.checkInternetConection(context)) {
			return;
		}
		final JSONArray changes = new JSONArray();
		try {
			for (MyNotesData note : notes) {
				// The server id is sent under both note_id and notes_ids.
				changes.put(new JSONObject().put("note_id", note.getNoteId()).put("notes_ids", note.getNoteId())
						.put("note_type", note.getNoteType()).put("note_text", note.getNoteText())
						.put("note_date", note.getNoteDate()).put("note_reminder", note.getNoteReminder())
						.put("operation", note.getLastOperation()));
			}
		} catch (Exception e) {
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String response = GridHome.ut_obj.postNoteTodoData(ConstantData.NOTES_TODO_OFFLINE_API,
						"{\"notes\":" + changes + "}", context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						settle(notes, response);
					}
				});
			}
		}).start();
	}

	void settle(ArrayList<MyNotesData> notes, String response) {
		try {
			JSONArray answers = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < notes.size(); i++) {
				MyNotesData note = notes.get(i);
				// Answers are matched to rows by position, so answer i must belong to the i-th row
				// sent.
				JSONObject answer = answers.getJSONObject(i);
				// Any other status leaves the row flagged for the next sync.
				if (!answer.getString("Status").equals("1")) {
					continue;
				}
				if (note.getLastOperation().equals(ConstantData.DB_OP_DELETE)) {
					nDao.deleteNote(note.getId());
				} else {
					// The server id is stored before the flag is cleared.
					nDao.updateNoteId(note.getId(), answer.getString("note_id"));
					nDao.updateSync(note.getId(), "0");
				}
			}
		} catch (Exception e) {
		}
	}
}
