/*
 * Opens torbevo07.db through an inner SQLiteOpenHelper in the constructor and keeps one writable
 * handle in db, which the insert, delete and query methods use. insert reduces EVENT_DATA to the
 * currently selected event, while insertBookmark and insertLastVisitedEvent write full event rows
 * to bm_torbevo. checkBM, checkLastEvent and getBMEvent read those rows back. The query methods
 * share the cur field, close it before returning, and reopen the file directly when the handle is
 * closed. After close(), open(Context) must be called before any other method, because close
 * leaves db null.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SQLite access for the current event, stored in EVENT_DATA, and for the saved event rows in
 * bm_torbevo. In bm_torbevo, bookmark "1" marks a bookmark and "0" marks the last visited event.
 */
public class EventDataHelper {

    private static final String TABLE_NAME = "EVENT_DATA";
    private static final String TABLE_NAME_EVENT_BM = "bm_torbevo";
    private static final String DATABASE_NAME = "torbevo07.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. getBMEvent and
     * selectAll also write this number back with setVersion.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Cursor shared by all query methods; each one closes it before returning, so it is not meant
     * to be read afterwards.
     */
    Cursor cur;
    private SQLiteDatabase db;
    private Context context;
    /**
     * Static, so the last getBMEvent result is shared by every instance of this helper.
     */
    static List<EventData> list;

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // UNIQUE(event_id) ON CONFLICT REPLACE makes a second insert with the same event_id
            // overwrite the row instead of failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME
                    + " (event_id INTEGER, event_name TEXT,start_date TEXT, end_date TEXT, description TEXT,address1 TEXT,address2 TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
            // UNIQUE(event_id, bookmark) ON CONFLICT REPLACE lets one event appear once as a
            // bookmark and once as the last visited event. Reinserting the same pair replaces the
            // old row, so insertOrThrow does not throw for it.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME_EVENT_BM
                    + " (event_id TEXT, event_name TEXT,start_date TEXT, end_date TEXT,description TEXT, city TEXT, address1 TEXT, address2 TEXT,state TEXT, country TEXT, zipcode TEXT, hashtag TEXT, image TEXT, bookmark TEXT, UNIQUE(event_id, bookmark) ON CONFLICT REPLACE);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("Example",
                    "Upgrading database, this will drop tables and recreate.");
            // Only EVENT_DATA is dropped. onCreate uses IF NOT EXISTS, so the bm_torbevo table and
            // its rows survive an upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }

    }

    public EventDataHelper(Context context) {
        this.context = context;
        OpenHelper openHelper = new OpenHelper(this.context);
        db = openHelper.getWritableDatabase();
    }

    /**
     * Closes the current handle if it is open and opens a new one with the given Context. The
     * context field is not changed, so the fallback reopen in the query methods still uses the
     * constructor's Context.
     */
    public void open(Context con) {

        if ((db != null) && (db.isOpen())) {
            db.close();
        }

        OpenHelper openHelper = new OpenHelper(con);
        db = openHelper.getWritableDatabase();
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Writes a full bm_torbevo row with the given bookmark value. Returns the new row id, or -999
     * when the insert throws.
     */
    public long insertBookmark(EventData edata, String bm) {

        ContentValues event_data = new ContentValues();

        event_data.put("event_id", edata.getEvent_id());
        event_data.put("event_name", edata.getEvent_name());
        event_data.put("start_date", edata.getStart_date());
        event_data.put("end_date", edata.getEnd_date());
        event_data.put("description", edata.getDescription());
        event_data.put("city", edata.getCity());
        event_data.put("address1", edata.getAddress1());
        event_data.put("address2", edata.getAddress2());
        event_data.put("state", edata.getState());
        event_data.put("country", edata.getCountry());
        event_data.put("zipcode", edata.getZipcode());
        event_data.put("hashtag", edata.getHashtag());
        event_data.put("image", edata.getImageURL());
        event_data.put("bookmark", bm);
        long status;
        try {
            status = db.insertOrThrow(TABLE_NAME_EVENT_BM, null,
                    event_data);

        } catch (Exception e) {
            Log.e("error db", "errrr");
            status = -999;
        }
        return status;
    }


    /**
     * Stores the given event as the single last-visited row by first deleting every row whose
     * bookmark is 0. The TEXT column applies its affinity to the literal 0, so it matches rows
     * stored as "0", and rows with "1" are left alone. If the insert then fails, no last-visited
     * row remains and -999 is returned.
     */
    public long insertLastVisitedEvent(EventData edata, String bm) {

        ContentValues event_data = new ContentValues();

        event_data.put("event_id", edata.getEvent_id());
        event_data.put("event_name", edata.getEvent_name());
        event_data.put("start_date", edata.getStart_date());
        event_data.put("end_date", edata.getEnd_date());
        event_data.put("description", edata.getDescription());
        event_data.put("city", edata.getCity());
        event_data.put("address1", edata.getAddress1());
        event_data.put("address2", edata.getAddress2());
        event_data.put("state", edata.getState());
        event_data.put("country", edata.getCountry());
        event_data.put("zipcode", edata.getZipcode());
        event_data.put("hashtag", edata.getHashtag());
        event_data.put("image", edata.getImageURL());
        event_data.put("bookmark", bm);
        long status;
        try {
            db.delete(TABLE_NAME_EVENT_BM, "bookmark=0", null);
            status = db.insertOrThrow(TABLE_NAME_EVENT_BM, null,
                    event_data);

        } catch (Exception e) {
            Log.e("error db", "errrr");
            status = -999;
        }
        return status;
    }

    /**
     * Copies the event at EventList.index in the static EventList.eventList into EVENT_DATA. The
     * lookup runs before the try, so an index out of range throws to the caller instead of
     * returning -999.
     */
    public long insert(String name) {

        Log.i("before ", "inserting");
        EventData data = EventList.eventList.get(EventList.index);
        Log.i("before ", "inserting" + data.getEvent_id());
        ContentValues event_data = new ContentValues();

        event_data.put("event_id", data.getEvent_id());
        event_data.put("event_name", data.getEvent_name());
        event_data.put("start_date", data.getStart_date());
        event_data.put("end_date", data.getEnd_date());
        event_data.put("description", data.getDescription());
        event_data.put("address1", data.getAddress1());
        event_data.put("address2", data.getAddress2());
        long status;
        try {
            // Clearing the table first keeps at most one current event; if the insert then fails,
            // the table is left empty.
            db.delete(TABLE_NAME, null, null);
            status = db.insertOrThrow(TABLE_NAME, null, event_data);

        } catch (Exception e) {
            Log.e("error db", "err");
            status = -999;
        }
        return status;
    }

    public void deleteAll() {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Removes only this event's bookmark row and returns the number deleted, which the unique pair
     * limits to 0 or 1. The last-visited row with "0" stays.
     */
    public int deleteBM(String event_id) {
        return db.delete(TABLE_NAME_EVENT_BM, "event_id=? AND bookmark=?", new String[]{event_id, "1"});
    }

    /**
     * Returns the event ids of all bookmark rows. On an empty result, moveToFirst leaves the
     * cursor after the last row, so the loop is skipped and the list is empty.
     */
    public ArrayList<String> checkBM() {
        ArrayList<String> slist = new ArrayList<String>();

        // openOrCreateDatabase bypasses OpenHelper, so onCreate and onUpgrade do not run on this
        // path.
        if (!db.isOpen()) {
            db = context.openOrCreateDatabase(DATABASE_NAME,
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        cur = db.query(TABLE_NAME_EVENT_BM, new String[]{"event_id"}, "bookmark=?", new String[]{"1"}, null,
                null, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            slist.add(cur.getString(0));

            cur.moveToNext();
        }

        if (cur != null) {
            cur.close();
        }

        return slist;
    }

    /**
     * Returns the id of the last row read with bookmark "0", or an empty string if there is none.
     * insertLastVisitedEvent keeps such rows down to one.
     */
    public String checkLastEvent() {
        String last = "";

        if (!db.isOpen()) {
            db = context.openOrCreateDatabase(DATABASE_NAME,
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        cur = db.query(TABLE_NAME_EVENT_BM, new String[]{"event_id"}, "bookmark=?", new String[]{"0"}, null,
                null, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            last = cur.getString(0);

            cur.moveToNext();
        }

        if (cur != null) {
            cur.close();
        }

        return last;
    }

    /**
     * Stores its result in the static list as well as returning it. Cursor indices 0 to 13 follow
     * the bm_torbevo column order.
     */
    public List<EventData> getBMEvent() {
        list = new ArrayList<EventData>();

        if (!db.isOpen()) {
            db = context.openOrCreateDatabase(DATABASE_NAME,
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        db.setVersion(DATABASE_VERSION);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);
        // Has no selection, so bookmark and last-visited rows are both returned; callers tell them
        // apart by the bm value set from column 13.
        cur = db.query(TABLE_NAME_EVENT_BM, null, null, null, null, null, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            EventData edata = new EventData();
            edata.setEvent_id(cur.getString(0));
            edata.setEvent_name(cur.getString(1));
            edata.setStart_date(cur.getString(2));
            edata.setEnd_date(cur.getString(3));
            edata.setDescription(cur.getString(4));
            edata.setCity(cur.getString(5));
            edata.setAddress1(cur.getString(6));
            edata.setAddress2(cur.getString(7));
            edata.setState(cur.getString(8));
            edata.setCountry(cur.getString(9));
            edata.setZipcode(cur.getString(10));
            edata.setHashtag(cur.getString(11));
            edata.setImageURL(cur.getString(12));
            edata.setBm(cur.getString(13));
            list.add(edata);
            cur.moveToNext();
        }

        if (cur != null) {
            cur.close();
        }

        return list;
    }

    /**
     * Reads every EVENT_DATA row. Indices 0 to 6 follow that table's column order, and getString
     * returns the integer event_id as text.
     */
    public List<EventData> selectAll() {
        Log.i("11111", "111111");

        // This local list shadows the static field, so selectAll does not change what getBMEvent
        // stored.
        List<EventData> list = new ArrayList<EventData>();
        Log.i("11111", "111111");
        if (!db.isOpen()) {
            db = context.openOrCreateDatabase(DATABASE_NAME,
                    SQLiteDatabase.CREATE_IF_NECESSARY, null);
        }
        Log.i("11111", "111111");
        db.setVersion(DATABASE_VERSION);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);
        Log.i("11111", "111111");
        cur = db.query(TABLE_NAME, null, null, null, null, null, null);
        Log.i("11111", "111111");
        cur.moveToFirst();
        Log.i("11111", "111111");
        while (!cur.isAfterLast()) {
            EventData edata = new EventData();
            edata.setEvent_id(cur.getString(0));
            edata.setEvent_name(cur.getString(1));
            edata.setStart_date(cur.getString(2));
            edata.setEnd_date(cur.getString(3));
            edata.setDescription(cur.getString(4));
            edata.setAddress1(cur.getString(5));
            edata.setAddress2(cur.getString(6));
            list.add(edata);
            cur.moveToNext();
        }

        if (cur != null) {
            cur.close();
        }

        return list;
    }
}
