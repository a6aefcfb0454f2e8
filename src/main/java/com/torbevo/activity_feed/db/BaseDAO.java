package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the activity feed DAOs. The tables live in AF_Db, whose one connection AFDatabase
 * shares and counts: every openDB must be matched by one closeDb.
 */
public abstract class BaseDAO {

    protected Context mContext;

    public BaseDAO(Context context) {
        mContext = context;
    }

    /**
     * isWritable 1 asks for a writable connection, anything else for a readable one.
     */
    protected void openDB(int isWritable) {
        // Each call adds one holder to the shared count and must be paired with closeDb.
        AFDatabase.getInstance(mContext.getApplicationContext()).getDBObject(isWritable);
    }

    protected void closeDb() {
        AFDatabase.getInstance(mContext.getApplicationContext()).closeDb();
    }

    protected SQLiteDatabase getDb() {
        return AFDatabase.getInstance(mContext.getApplicationContext()).getDb();
    }

    /**
     * Closes the cursor if there is one and it is still open.
     */
    protected void closeCursor(Cursor cursor) {
        // The isClosed check lets a cursor the caller already closed be passed in again without
        // error.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Removes every row of tableName, one of the AF_Db tables, keeping the table itself.
     */
    protected void deleteTable(String tableName) {
        openDB(1);
        try {
            // A null where clause deletes every row.
            getDb().delete(tableName, null, null);
        } finally {
            closeDb();
        }
    }
}
