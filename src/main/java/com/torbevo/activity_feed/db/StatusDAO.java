/*
 * Stores status entries as StatusData objects in status_table and reads them back. insertData
 * binds each list item into StatusTable.INSERT_QUERY inside one transaction. updateLikesOrInsert
 * runs insertData only when no stored row carries the first item's activity id. getList reads all
 * rows back, decoding caption and status through Utils. Methods open the database, catch and print
 * exceptions, and close cursor and database in finally; the exception is deleteRowQuery, which
 * lets SQL errors reach the caller.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.torbevo.activity_feed.data.StatusData;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

public class StatusDAO extends BaseDAO {

    protected StatusDAO(final Context context) {
        super(context);
    }

    /**
     * Returns a new DAO on each call.
     */
    public static StatusDAO getInstance(final Context context) {
        return new StatusDAO(context);
    }

    /**
     * Inserts every item in one transaction. A null or empty list commits an empty transaction.
     * A null field is stored as SQL NULL.
     */
    public void insertData(List<StatusData> mlist) {

        openDB(1);
        getDb().beginTransaction();

        SQLiteStatement stmt = getDb().compileStatement(StatusTable.INSERT_QUERY);

        try {
            if (mlist != null && !mlist.isEmpty()) {

                for (int i = 0; i < mlist.size(); i++) {
                    mlist.get(i).status = mlist.get(i).status;
                    mlist.get(i).caption = mlist.get(i).caption;

                    // Indices 1 to 14 follow the column order of StatusTable.INSERT_QUERY, from id
                    // first to activity_id last.
                    DatabaseUtils.bindObjectToProgram(stmt, 1, mlist.get(i).id);
                    DatabaseUtils.bindObjectToProgram(stmt, 2, mlist.get(i).type);
                    DatabaseUtils.bindObjectToProgram(stmt, 3, mlist.get(i).status);

                    DatabaseUtils.bindObjectToProgram(stmt, 4, mlist.get(i).image);
                    DatabaseUtils.bindObjectToProgram(stmt, 5, mlist.get(i).caption);

                    DatabaseUtils.bindObjectToProgram(stmt, 6, mlist.get(i).created);
                    DatabaseUtils.bindObjectToProgram(stmt, 7, mlist.get(i).modified);

                    DatabaseUtils.bindObjectToProgram(stmt, 8, mlist.get(i).tag_id);
                    DatabaseUtils.bindObjectToProgram(stmt, 9, mlist.get(i).tag_type);
                    DatabaseUtils.bindObjectToProgram(stmt, 10, mlist.get(i).tag_name);

                    DatabaseUtils.bindObjectToProgram(stmt, 11, mlist.get(i).attendee_name);
                    DatabaseUtils.bindObjectToProgram(stmt, 12, mlist.get(i).attendee_image);
                    DatabaseUtils.bindObjectToProgram(stmt, 13, mlist.get(i).attendee_id);
                    DatabaseUtils.bindObjectToProgram(stmt, 14, mlist.get(i).activity_id);

                    stmt.execute();
                    stmt.clearBindings();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Committing in finally keeps every row inserted before an exception, so a failure
            // partway through the list still commits the earlier items.
            getDb().setTransactionSuccessful();
            getDb().endTransaction();
            closeDb();
        }
    }

    /**
     * Insert status data into SQLite if its activity is not stored yet
     *
     * @param afData
     */
    public void updateLikesOrInsert(final List<StatusData> afData) {
        String checkQuery = "SELECT " + StatusTable.STATUS_TABLE + ".* from " +
                StatusTable.STATUS_TABLE + " WHERE " + StatusTable.STATUS_TABLE + "."
                + StatusTable.ACTIVITY_ID + " = ?";
        // To check the AFData already exists or not
        Cursor cursorCheck = null;
        try {
            openDB(1);
            // Only the first item's activity_id is checked. An empty list makes get(0) throw, and
            // a null list fails too; either is caught and printed, and nothing is inserted.
            cursorCheck = getDb().rawQuery(checkQuery, new String[]{String.valueOf(afData.get(0).activity_id)});
            // When no row has that activity id, the whole list is inserted; otherwise nothing is
            // written.
            if (cursorCheck == null || cursorCheck.getCount() <= 0) {
                insertData(afData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursorCheck);
            closeDb();
        }
    }

    /**
     * Looks up the distinct attendee names for one attendee id and writes each to the log.
     * tempList is returned without items.
     */
    public List<StatusData> getLikedList(String listArray) {
        List<StatusData> tempList = new ArrayList<>();
        final String query = "SELECT DISTINCT "+StatusTable.STATUS_TABLE+"."+StatusTable.ATTENDEE_NAME+" FROM "+StatusTable.STATUS_TABLE+" WHERE " +StatusTable.STATUS_TABLE+"."+StatusTable.ATTENDEE_ID+"= ?";

        openDB(0);
        Cursor mCursor = null;
        try {
            // A null argument becomes the text "null" through String.valueOf and is matched as
            // that text.
            mCursor = getDb().rawQuery(query, new String[]{String.valueOf(listArray)});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    Log.i("AttendeeName", "getLikedList: "+mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
            closeDb();
        }
        return tempList;
    }

    /**
     * Reads every row into a new StatusData list, which is empty when the table is empty.
     */
    public List<StatusData> getList() {
        List<StatusData> tempList = new ArrayList<>();

        final String query = "SELECT * FROM " + StatusTable.STATUS_TABLE;

        openDB(0);
        Cursor mCursor = null;
        try {
            mCursor = getDb().rawQuery(query, null);
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    StatusData data = new StatusData();
                    data.id = mCursor.getString(mCursor.getColumnIndex(StatusTable.ID));
                    data.activity_id = mCursor.getString(mCursor.getColumnIndex(StatusTable.ACTIVITY_ID));
                    data.type = mCursor.getString(mCursor.getColumnIndex(StatusTable.TYPE));

                    data.caption = mCursor.getString(mCursor.getColumnIndex(StatusTable.CAPTION));

                    data.created = mCursor.getString(mCursor.getColumnIndex(StatusTable.CREATED));
                    data.attendee_image = mCursor.getString(mCursor.getColumnIndex(StatusTable.ATTENDEE_IMAGE));
                    data.status = mCursor.getString(mCursor.getColumnIndex(StatusTable.STATUS));
                    data.tag_id = mCursor.getString(mCursor.getColumnIndex(StatusTable.TAG_ID));
                    data.image = mCursor.getString(mCursor.getColumnIndex(StatusTable.IMAGE));
                    data.tag_name = mCursor.getString(mCursor.getColumnIndex(StatusTable.TAG_NAME));
                    data.tag_type = mCursor.getString(mCursor.getColumnIndex(StatusTable.TAG_TYPE));
                    data.modified = mCursor.getString(mCursor.getColumnIndex(StatusTable.MODIFIED));
                    data.attendee_name = mCursor.getString(mCursor.getColumnIndex(StatusTable.ATTENDEE_NAME));
                    data.attendee_id = mCursor.getString(mCursor.getColumnIndex(StatusTable.ATTENDEE_ID));

                    // Only caption and status are passed through Utils.decodeFromNonLossyAscii;
                    // the other fields keep their stored text.
                    data.caption = Utils.decodeFromNonLossyAscii(data.caption);
                    data.status = Utils.decodeFromNonLossyAscii(data.status);

                    tempList.add(data);


                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
            closeDb();
        }
        return tempList;
    }

    /**
     * Deletes every row with the given activity id. execSQL sits outside any try, so an SQL error
     * reaches the caller.
     */
    public void deleteRowQuery(String activityId) {
        openDB(1);
        String rawQuery = "DELETE FROM " + StatusTable.STATUS_TABLE + " WHERE " + StatusTable.ACTIVITY_ID + "=?";
        getDb().execSQL(rawQuery, new Object[]{activityId});
        closeDb();
    }

    public void deleteTable() {
        deleteTable(StatusTable.STATUS_TABLE);
    }
}
