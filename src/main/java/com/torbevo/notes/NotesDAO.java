/*
 * Stores notes and to-do items in a local SQLite table and maps its rows to and from MyNotesData
 * objects. Every public method runs the same cycle: openDB puts a writable handle into the static
 * db field, which all instances share, and makes sure both tables exist. The method then runs one
 * statement or query, and closeDB closes the handle, so no connection stays open between calls.
 * Writes build ContentValues from the MyNotesData getters. Reads copy the eight columns, in schema
 * order, into new MyNotesData objects, and the list queries sort their results newest first by the
 * parsed note_date.
 */
package com.torbevo.notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Each instance owns its own helper, but all instances work through the one static connection. A
 * call on one instance can therefore close the handle another instance just opened.
 */
public class NotesDAO {
	
	OpenHelper openHelper;
	private static final String DATABASE_NAME = "torbevo07.db";
	private static final int DATABASE_VERSION = 3;
	/**
	 * This handle is static, so it is shared by every NotesDAO. Each public method reopens it
	 * through openDB and closes it through closeDB.
	 */
	private static SQLiteDatabase db;
	
	private Context context;

	private final String NOTES_TABLE = "mynotes";
	private final String ID = "id";
	private final String NOTE_ID = "note_id";
	
	private final String NOTE_TYPE = "note_type";
	private final String NOTE_TEXT = "note_text";
	private final String NOTE_DATE = "note_date";
	private final String NOTE_REMINDER = "note_reminder";
	
	private final String LAST_OPERATION = "last_operation";
	private final String NOTE_SYNC = "note_syn_require";
	/**
	 * The row-reading code depends on this column order, most of all getToDo, which selects * and
	 * reads columns by index 0 to 7. The UNIQUE ... ON CONFLICT REPLACE clause makes an insert
	 * that carries an existing id replace that row instead of failing. The insert methods here
	 * never set id, so AUTOINCREMENT assigns a new, larger one each time.
	 */
	private final String CREATE_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTES_TABLE + " (" +
			ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			NOTE_ID + " TEXT, " + 
			NOTE_TYPE + " TEXT NOT NULL, " + 
			NOTE_TEXT + " TEXT, " + 
			NOTE_DATE + " TEXT, " +
			NOTE_REMINDER + " TEXT, " +
			LAST_OPERATION + " TEXT, " +
			NOTE_SYNC + " TEXT NOT NULL DEFAULT 0, " +
			"UNIQUE("+ID+") ON CONFLICT REPLACE);";
	
	public static final String SESSION_NOTES_TABLE = "session_notes";
	
	/**
	 * The session table has no id column, so its rows can only be told apart by note_id or by
	 * SQLite's implicit rowid.
	 */
	public final String CREATE_SESSION_NOTES_TABLE = "CREATE TABLE IF NOT EXISTS " + SESSION_NOTES_TABLE + " (" +
			NOTE_ID + " TEXT, " + 
			NOTE_TYPE + " TEXT NOT NULL, " +
			NOTE_TEXT + " TEXT, " + 
			LAST_OPERATION + " TEXT, " +
			NOTE_SYNC + " TEXT NOT NULL DEFAULT 0" +
			");";
			
			
	
	/**
	 * The helper receives the database name and version. Raising DATABASE_VERSION above 3 makes
	 * SQLiteOpenHelper call onUpgrade the next time the database is opened.
	 */
	private class OpenHelper extends SQLiteOpenHelper {
	    
		OpenHelper(Context context) {
	         super(context,DATABASE_NAME, null, DATABASE_VERSION);
	    }

	    @Override
	    public void onCreate(SQLiteDatabase db) {
	    	 
	    	 // onCreate runs only when the database file does not exist yet. Later calls rely on
	    	 // the IF NOT EXISTS clauses in openDB.
	    	 db.execSQL(CREATE_NOTE_TABLE);
	    	 db.execSQL(CREATE_SESSION_NOTES_TABLE);
	    	 
	    	 
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            
	        Log.w("Example",
	                "Upgrading database, this will drop tables and recreate.");
             // Both statements use IF NOT EXISTS, so an upgrade keeps existing tables and rows as
             // they are and only adds a table that is absent.
             db.execSQL(CREATE_NOTE_TABLE);
             db.execSQL(CREATE_SESSION_NOTES_TABLE);
	    }
	}
	
	public NotesDAO(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
	}
	
	/**
	 * The helper returns its current database instance, and closing it here ends the connection.
	 * The next openDB sees a closed handle and opens a fresh one.
	 */
	private void closeDB() {
		db = openHelper.getReadableDatabase();
		if(db != null) {
			if(db.isOpen()) {
				db.close();
			}
		}
	}
	
	/**
	 * A handle that is still open is reused. A null or closed one is replaced by a new writable
	 * database from the helper.
	 */
	private void openDB() {
		try {			
			if (db == null || !db.isOpen()) {
			db = openHelper.getWritableDatabase();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// Running the CREATE statements on every open restores the mynotes table after dropNTable,
		// so later reads and writes still find it.
		db.execSQL(CREATE_NOTE_TABLE);
		db.execSQL(CREATE_SESSION_NOTES_TABLE);
	}
	
	/**
	 * Copies every column except id from noteData onto the row whose id matches noteData.getId().
	 * It returns that id whether or not any row matched, and also when the update throws.
	 */
	public long update(MyNotesData noteData) {
		this.openDB();
		
		ContentValues note_data = new ContentValues();
		long id = noteData.getId();
		
		note_data.put(NOTE_ID, noteData.getNoteId());
		note_data.put(NOTE_TYPE, noteData.getNoteType());
		note_data.put(NOTE_TEXT, noteData.getNoteText());
		note_data.put(NOTE_DATE, noteData.getNoteDate());
		note_data.put(NOTE_REMINDER, noteData.getNoteReminder());
		note_data.put(LAST_OPERATION, noteData.getLastOperation());
		note_data.put(NOTE_SYNC, noteData.getNoteSync());	
		
		try {
			long rows = db.update(NOTES_TABLE, note_data, ID + "=" + id, null);
			
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
		}
		finally {
			closeDB();
		}
		return id;
	}
	
	/**
	 * Inserts a new row and returns its id. It returns 0 if the lookup finds no row or an
	 * exception is caught.
	 */
	public long insert(MyNotesData noteData) {		
		
		this.openDB();
		
		long id = 0;
		ContentValues note_data = new ContentValues();
		note_data.put(NOTE_ID, noteData.getNoteId());
		note_data.put(NOTE_TYPE, noteData.getNoteType());
		note_data.put(NOTE_TEXT, noteData.getNoteText());
		note_data.put(NOTE_DATE, noteData.getNoteDate());
		note_data.put(NOTE_REMINDER, noteData.getNoteReminder());
		note_data.put(LAST_OPERATION, noteData.getLastOperation());
		note_data.put(NOTE_SYNC, noteData.getNoteSync());
		
		try {			
			db.insert(NOTES_TABLE,null, note_data);
			// With AUTOINCREMENT the row just inserted has the largest id. For example, if rows 4
			// and 7 exist, the new row gets 8 and this query returns 8.
			String query = "SELECT id from mynotes order by id DESC limit 1";
			Cursor c = db.rawQuery(query, null);
			if(c != null && c.moveToFirst()) {
				id = c.getLong(0);
			}
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
		}
		finally {			
			closeDB();
		}
		return id;
	}
	
	
	
	/**
	 * Changes only note_id on the row with the given local id and leaves all other columns as they
	 * are.
	 */
	public void updateNoteId(long id, String note_id) {		
		
		this.openDB();
		
		ContentValues note_data = new ContentValues();
		note_data.put(NOTE_ID, note_id);
		
		try {
			long rows = db.update(NOTES_TABLE,note_data, ID + "=" + id, null);
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
		}
		finally {
			closeDB();
		}
		
	}
	
	//Delete a record using id
	public void deleteNote(long id) {
		
		// Removes the row whose id matches. Nothing is reported if no row matches.
		this.openDB();
	
		try {
			db.execSQL("Delete from " + NOTES_TABLE + " where "+ ID +"=" + id);
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
			
		}
		finally {
			closeDB();
		}
	}
	
	//Update sync status
	public long updateSync(long id, String status) {
		
		// Sets note_syn_require on one row. It returns the number of rows changed: 1 when the id
		// exists, 0 when it does not, and -999 when an exception is caught.
		this.openDB();
		ContentValues note_data = new ContentValues();
		note_data.put(NOTE_SYNC, status);
		
		try {
			return db.update(NOTES_TABLE,note_data, ID + "=" + id, null);
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
			// -999 is kept apart from the normal counts 0 and 1, so callers can tell a caught
			// exception from a missing row.
			return -999;
		}
		finally {
			closeDB();
		}
	}
	
	/**
	 * Same as updateSync, but sets last_operation instead of the sync flag, with the same return
	 * values.
	 */
	public long updateNoteOperation(long id, String lastOperation) {
		
		this.openDB();
		ContentValues note_data = new ContentValues();
		note_data.put(LAST_OPERATION, lastOperation);
		
		try {
			return db.update(NOTES_TABLE,note_data, ID + "=" + id, null);
		} catch (Exception e) {
			Log.e("error db",e.getMessage().toString());
			return -999;
		}
		finally {
			closeDB();
		}
	}
	
	/**
	 * Opens the connection once for the whole list and closes it after the loop. An empty list
	 * only opens and closes the database.
	 */
	public void insertAll(ArrayList<MyNotesData> notesData) {
		
		this.openDB();
		
		for(int i=0; i<notesData.size(); i++) {
			
			MyNotesData noteData = notesData.get(i);
			ContentValues note_data = new ContentValues();
			note_data.put(NOTE_ID, noteData.getNoteId());
			note_data.put(NOTE_TYPE, noteData.getNoteType());
			note_data.put(NOTE_TEXT, noteData.getNoteText());
			note_data.put(NOTE_DATE, noteData.getNoteDate());
			note_data.put(NOTE_REMINDER, noteData.getNoteReminder());
			note_data.put(LAST_OPERATION, noteData.getLastOperation());
			note_data.put(NOTE_SYNC, noteData.getNoteSync());
			
			// Each insert has its own try, so a row that fails is logged and the remaining rows
			// are still inserted.
			try {			
				db.insert(NOTES_TABLE,null, note_data);
			} catch (Exception e) {
				Log.e("error db",e.getMessage().toString());
			}
		}
		
		closeDB();
	}
	
	/**
	 * Drops mynotes and every row in it. The next call to any method recreates the empty table
	 * through openDB.
	 */
	public void dropNTable() {
		this.openDB();
		
		db.execSQL("DROP TABLE IF EXISTS mynotes");
		closeDB();
		
	}
	
	/**
	 * Returns every row whose sync flag is the string '1', newest note_date first. New rows
	 * default to '0' unless the caller supplies a value.
	 */
	public ArrayList<MyNotesData> selectUnsyncedData() {
		this.openDB();
		
		ArrayList<MyNotesData> myNotes = new ArrayList<MyNotesData>();
		try {
				
			String query = "SELECT id,note_id,note_type,note_text,note_date,note_reminder,last_operation,note_syn_require from mynotes WHERE note_syn_require='1'";
			
			Cursor cur = db.rawQuery(query,null);
			if (cur.moveToFirst()) {
				do {
					MyNotesData myNote = new MyNotesData();
					myNote.setId(cur.getLong(0));
					myNote.setNoteId(cur.getString(1));
					myNote.setNoteType(cur.getString(2));
					myNote.setNoteText(cur.getString(3));
					myNote.setNoteDate(cur.getString(4));
					myNote.setNoteReminder(cur.getString(5));
					myNote.setLastOperation(cur.getString(6));
					myNote.setNoteSync(cur.getString(7));
					myNotes.add(myNote);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		
		// Both dates must use the pattern yyyy-MM-dd HH:mm:ss. Sorting ascending and then
		// reversing puts later dates first, so a note dated 10:30 comes before one dated 09:15 on
		// the same day.
		Comparator<MyNotesData> dateSort = new Comparator<MyNotesData>() {

	        @Override
	        public int compare(MyNotesData object1, MyNotesData object2) {
	             
	            String strDate1 = object1.getNoteDate();
	            String strDate2 = object2.getNoteDate();
	            // The formatter is created inside compare on every call, so each comparison parses
	            // with its own SimpleDateFormat.
	            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date d1 = null, d2 = null;
	            try {
	                d1 = format.parse(strDate1);
	                d2 = format.parse(strDate2);
	            } catch (Exception e) {

	            }
	            return d1.compareTo(d2);
	        }
	    };
	    Collections.sort(myNotes, dateSort);
	    Collections.reverse(myNotes);
	    
	    
	    
		return myNotes;
		
	}
	
	/**
	 * Unlike deleteNote, this reports the outcome: true only when at least one row was deleted. An
	 * unknown id or a caught exception gives false.
	 */
	public boolean delete(long rowIndex) {
		
		this.openDB();
		boolean didSucceed = false;
		try {
			long rows = db.delete(NOTES_TABLE, ID + "=" + rowIndex, null);
			if (rows > 0)
				didSucceed = true;
		} catch (Exception e) {
			Log.e("VersionDBAdapter", "Exception in deleting table" + e);

		}
		finally {
			closeDB();
		}
		return didSucceed;
	}
	
	/**
	 * Clears every row but keeps the table, unlike dropNTable. AUTOINCREMENT still continues from
	 * the highest id ever used.
	 */
	public void deleteAll() {
		this.openDB();
		
		try {
			long rows = db.delete(NOTES_TABLE, null, null);
			
		} catch (Exception e) {
			Log.e("VersionDBAdapter", "Exception in deleting table" + e);

		}
		finally {
			closeDB();
		}
		
	}
	
	/**
	 * Returns rows with note_type '0', newest first. The SQL comparison last_operation!='2' is not
	 * true when last_operation is NULL, so such rows are left out too.
	 */
	public ArrayList<MyNotesData> selectNotes() {
		this.openDB();
		
		ArrayList<MyNotesData> myNotes = new ArrayList<MyNotesData>();
		try {
				
			String query = "SELECT id,note_id,note_type,note_text,note_date,note_reminder,last_operation,note_syn_require from mynotes WHERE note_type='0' AND last_operation!='2'";
			
			Cursor cur = db.rawQuery(query,null);
			if (cur.moveToFirst()) {
				do {
					MyNotesData myNote = new MyNotesData();
					myNote.setId(cur.getLong(0));
					myNote.setNoteId(cur.getString(1));
					myNote.setNoteType(cur.getString(2));
					myNote.setNoteText(cur.getString(3));
					myNote.setNoteDate(cur.getString(4));
					myNote.setNoteReminder(cur.getString(5));
					myNote.setLastOperation(cur.getString(6));
					myNote.setNoteSync(cur.getString(7));
					myNotes.add(myNote);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		
		Comparator<MyNotesData> dateSort = new Comparator<MyNotesData>() {

	        @Override
	        public int compare(MyNotesData object1, MyNotesData object2) {
	             
	            String strDate1 = object1.getNoteDate();
	            String strDate2 = object2.getNoteDate();
	            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date d1 = null, d2 = null;
	            try {
	                d1 = format.parse(strDate1);
	                d2 = format.parse(strDate2);
	            } catch (Exception e) {

	            }
	            return d1.compareTo(d2);
	        }
	    };
	    Collections.sort(myNotes, dateSort);
	    Collections.reverse(myNotes);
	    
		return myNotes;
		
	}
	
	/**
	 * Same selection as selectNotes, but for note_type '1'. Rows whose last_operation is '2' or
	 * NULL are excluded.
	 */
	public ArrayList<MyNotesData> selectTodo() {
		this.openDB();
		
		ArrayList<MyNotesData> toDos = new ArrayList<MyNotesData>();
		try {
				
			String query = "SELECT id,note_id,note_type,note_text,note_date,note_reminder,last_operation,note_syn_require from mynotes WHERE note_type='1' AND last_operation!='2'";
			
			Cursor cur = db.rawQuery(query,null);
			if (cur.moveToFirst()) {
				do {
					MyNotesData toDo = new MyNotesData();
					toDo.setId(cur.getLong(0));
					toDo.setNoteId(cur.getString(1));
					toDo.setNoteType(cur.getString(2));
					toDo.setNoteText(cur.getString(3));
					toDo.setNoteDate(cur.getString(4));
					toDo.setNoteReminder(cur.getString(5));
					toDo.setLastOperation(cur.getString(6));
					toDo.setNoteSync(cur.getString(7));
					toDos.add(toDo);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		Comparator<MyNotesData> dateSort = new Comparator<MyNotesData>() {

	        @Override
	        public int compare(MyNotesData object1, MyNotesData object2) {
	             
	            String strDate1 = object1.getNoteDate();
	            String strDate2 = object2.getNoteDate();
	            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date d1 = null, d2 = null;
	            try {
	                d1 = format.parse(strDate1);
	                d2 = format.parse(strDate2);
	            } catch (Exception e) {

	            }
	            return d1.compareTo(d2);
	        }
	    };
	    Collections.sort(toDos, dateSort);
	    Collections.reverse(toDos);
	    
		return toDos;
		
	}
	
	public ArrayList<MyNotesData> selectTodoReminder() {
		this.openDB();
		
		ArrayList<MyNotesData> toDos = new ArrayList<MyNotesData>();
		try {
				
			// Adds a reminder condition to the selectTodo filter. A NULL note_reminder also fails
			// the != test, so only rows with a non-empty reminder text are returned.
			String query = "SELECT id,note_id,note_type,note_text,note_date,note_reminder,last_operation,note_syn_require from mynotes WHERE note_type='1' AND last_operation!='2' AND note_reminder!=''";
			
			Cursor cur = db.rawQuery(query,null);
			if (cur.moveToFirst()) {
				do {
					MyNotesData toDo = new MyNotesData();
					toDo.setId(cur.getLong(0));
					toDo.setNoteId(cur.getString(1));
					toDo.setNoteType(cur.getString(2));
					toDo.setNoteText(cur.getString(3));
					toDo.setNoteDate(cur.getString(4));
					toDo.setNoteReminder(cur.getString(5));
					toDo.setLastOperation(cur.getString(6));
					toDo.setNoteSync(cur.getString(7));
					toDos.add(toDo);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		Comparator<MyNotesData> dateSort = new Comparator<MyNotesData>() {

	        @Override
	        public int compare(MyNotesData object1, MyNotesData object2) {
	             
	            String strDate1 = object1.getNoteDate();
	            String strDate2 = object2.getNoteDate();
	            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date d1 = null, d2 = null;
	            try {
	                d1 = format.parse(strDate1);
	                d2 = format.parse(strDate2);
	            } catch (Exception e) {

	            }
	            return d1.compareTo(d2);
	        }
	    };
	    Collections.sort(toDos, dateSort);
	    Collections.reverse(toDos);
	    
		return toDos;
		
	}
	
	/**
	 * Returns every row with no filter, including rows whose last_operation is '2' and rows of any
	 * note_type, newest first.
	 */
	public ArrayList<MyNotesData> selectAll() {
		this.openDB();
		
		ArrayList<MyNotesData> allNotesNTodos = new ArrayList<MyNotesData>();
		try {
				
			String query = "SELECT id,note_id,note_type,note_text,note_date,note_reminder,last_operation,note_syn_require from mynotes";
			
			Cursor cur = db.rawQuery(query,null);
			if (cur.moveToFirst()) {
				do {
					MyNotesData allData = new MyNotesData();
					allData.setId(cur.getLong(0));
					allData.setNoteId(cur.getString(1));
					allData.setNoteType(cur.getString(2));
					allData.setNoteText(cur.getString(3));
					allData.setNoteDate(cur.getString(4));
					allData.setNoteReminder(cur.getString(5));
					allData.setLastOperation(cur.getString(6));
					allData.setNoteSync(cur.getString(7));
					allNotesNTodos.add(allData);
					
					
				} while (cur.moveToNext());
			}
			cur.close();
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		Comparator<MyNotesData> dateSort = new Comparator<MyNotesData>() {

	        @Override
	        public int compare(MyNotesData object1, MyNotesData object2) {
	             
	            String strDate1 = object1.getNoteDate();
	            String strDate2 = object2.getNoteDate();
	            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date d1 = null, d2 = null;
	            try {
	                d1 = format.parse(strDate1);
	                d2 = format.parse(strDate2);
	            } catch (Exception e) {

	            }
	            return d1.compareTo(d2);
	        }
	    };
	    Collections.sort(allNotesNTodos, dateSort);
	    Collections.reverse(allNotesNTodos);
	    
		return allNotesNTodos;
		
	}
	
	/**
	 * Counts all rows in mynotes with no filter. It returns 0 if the query throws.
	 */
	public int getRecordsCount() {
		this.openDB();
		
		int count = 0;
		try {
			String query = "SELECT * from mynotes";
			
			Cursor cur = db.rawQuery(query,null);
			count = cur.getCount();
			cur.close();
			
		} catch (Exception e) {
			Log.i("exception",e.toString());
		}
		finally {
			closeDB();
		}
		
		return count;
		
	}
	
	public MyNotesData getToDo(String id) {
		MyNotesData myNote = null;
		openDB();
		// The id is passed as a bound argument rather than joined into the SQL. SELECT * relies on
		// the column order of CREATE_NOTE_TABLE for the indexes read below.
		String query = "select * from mynotes where id=?;";
		Cursor cur = null;
		try {
			cur = db.rawQuery(query, new String[] { id });

			if (cur != null) {
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					// id is the primary key, so at most one row matches and the loop runs once.
					// With no match, myNote stays null and null is returned.
					do {
						myNote = new MyNotesData();
						myNote.setId(cur.getLong(0));
						myNote.setNoteId(cur.getString(1));
						myNote.setNoteType(cur.getString(2));
						myNote.setNoteText(cur.getString(3));
						myNote.setNoteDate(cur.getString(4));
						myNote.setNoteReminder(cur.getString(5));
						myNote.setLastOperation(cur.getString(6));
						myNote.setNoteSync(cur.getString(7));
						
					} while (cur.moveToNext());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed here rather than inside the try, so it is also released when
			// reading a row throws.
			if(cur != null) {
				if(!cur.isClosed()){
					cur.close();
				}
			}
			closeDB();
		}
		return myNote;
	}
	

	
}
