/*
 * Caches activity-feed items in the photogallery SQLite table and maps each row to and from an
 * AFData object. Every public method opens the database, runs its SQL inside try/catch, and closes
 * cursor and database in finally, so most failures are printed rather than thrown. Readers fill
 * AFData fields from named columns. Writers either update the like or comment columns of rows
 * matched by type_id or id, or insert a full row. The two ...OrInsert methods first look for a row
 * with the item's id, then hand off to an update method or to insertAfData, each of which opens
 * and closes the database on its own.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torbevo.activity_feed.data.AFData;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryDAO extends BaseDAO {

    protected PhotoGalleryDAO(final Context context) {
        super(context);
    }

    /**
     * Each call builds a new DAO on the given context; nothing is cached between calls.
     */
    public static PhotoGalleryDAO getInstance(final Context context) {
        return new PhotoGalleryDAO(context);
    }

    /**
     * Reads every row into a new list, and an empty table gives an empty list. There is no ORDER
     * BY, so row order is whatever SQLite returns. type_name is written by insertAfData but not
     * read back here.
     */
    public List<AFData> fetchList() {

        List<AFData> tempList = new ArrayList<>();
        openDB(0);

        final String query = "Select * from " + PhotoGalleryTable.TABLE_NAME + ";";
        Cursor mCursor = null;

        try {
            mCursor = getDb().rawQuery(query, null);

            // Calling getCount runs the query, and checking it before moveToFirst keeps the
            // do-while from reading an empty cursor.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    AFData data = new AFData();
                    data.activityid = mCursor.getString(mCursor.getColumnIndex("id"));
                    data.typeId = mCursor.getString(mCursor.getColumnIndex("type_id"));
                    data.type = mCursor.getString(mCursor.getColumnIndex("type"));

                    data.fName = mCursor.getString(mCursor.getColumnIndex("fname"));
                    data.lName = mCursor.getString(mCursor.getColumnIndex("lname"));
                    data.profileImage = mCursor.getString(mCursor.getColumnIndex("image"));

                    data.commentCount = mCursor.getString(mCursor.getColumnIndex("comment_count"));
                    data.likeCount = mCursor.getString(mCursor.getColumnIndex("like_count"));

                    data.likerArray = mCursor.getString(mCursor.getColumnIndex("likers"));
                    data.isLikedByMe = mCursor.getString(mCursor.getColumnIndex("my_liked"));
                    // Only the text "1" maps to true. A NULL is_feed_mine makes equals throw, and
                    // the catch then ends the loop, so the list keeps only the rows added before
                    // it.
                    data.isPostMine = mCursor.getString(mCursor.getColumnIndex("is_feed_mine")).equals("1");
                    data.created = mCursor.getString(mCursor.getColumnIndex("modified"));

                    data.commentsAsString = mCursor.getString(mCursor.getColumnIndex("comments"));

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
     * Returns a fresh AFData whose like count, comment count and liked flag stay "0" when no row
     * has this type_id. If several rows match, each pass overwrites the same object, so the last
     * row read wins.
     */
    public AFData fetchData(String id) {

        openDB(0);
        AFData data = new AFData();

        data.likeCount = "0";
        data.commentCount = "0";
        data.isLikedByMe = "0";

        final String query = "Select * from " + PhotoGalleryTable.TABLE_NAME + " WHERE type_id=?;";
        Cursor mCursor = null;

        try {
            // String.valueOf turns a null id into the text "null", and the query then matches rows
            // whose type_id is that text.
            mCursor = getDb().rawQuery(query, new String[]{String.valueOf(id)});

            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {

                    data.activityid = mCursor.getString(mCursor.getColumnIndex("id"));
                    data.typeId = mCursor.getString(mCursor.getColumnIndex("type_id"));
                    data.type = mCursor.getString(mCursor.getColumnIndex("type"));

                    data.fName = mCursor.getString(mCursor.getColumnIndex("fname"));
                    data.lName = mCursor.getString(mCursor.getColumnIndex("lname"));
                    data.profileImage = mCursor.getString(mCursor.getColumnIndex("image"));

                    data.commentCount = mCursor.getString(mCursor.getColumnIndex("comment_count"));
                    data.likeCount = mCursor.getString(mCursor.getColumnIndex("like_count"));

                    data.likerArray = mCursor.getString(mCursor.getColumnIndex("likers"));
                    data.isLikedByMe = mCursor.getString(mCursor.getColumnIndex("my_liked"));
                    data.isPostMine = mCursor.getString(mCursor.getColumnIndex("is_feed_mine")).equals("1");
                    data.created = mCursor.getString(mCursor.getColumnIndex("modified"));

                    data.commentsAsString = mCursor.getString(mCursor.getColumnIndex("comments"));

                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(mCursor);
            closeDb();
        }
        return data;
    }

    /**
     * Writes like_count and my_liked on every row with the item's type_id. When no such row
     * exists, it inserts the item through FeedDAO instead.
     */
    public void updateLike(AFData data) {

        openDB(1);
        String query = "select exists(select type_id from " + PhotoGalleryTable.TABLE_NAME + " where type_id=?);";

        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(query, new String[]{String.valueOf(data.typeId)});

            if (cursor != null) {
                cursor.moveToFirst();
                // EXISTS returns one row holding 1 or 0, read here as text, so comparing with "1"
                // chooses between update and insert.
                boolean isRowExists = cursor.getString(0).equals("1");

                if (isRowExists) {// update

                    // The existence cursor is closed before the variable is reused, so the finally
                    // block only has to close the UPDATE cursor.
                    closeCursor(cursor);
                    query = "UPDATE " + PhotoGalleryTable.TABLE_NAME + " set "
                            + "like_count =?, "
                            + "my_liked=?"
                            + " where "
                            + "type_id=?;";
                    // rawQuery only compiles the UPDATE. SQLite runs it when the cursor is
                    // stepped, so the moveToFirst below is what performs the write.
                    cursor = getDb().rawQuery(query, new String[]{String.valueOf(data.likeCount),
                            String.valueOf(data.isLikedByMe), String.valueOf(data.typeId)});

                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                } else {
                    List<AFData> mlist = new ArrayList<AFData>();
                    mlist.add(data);
                    // Wraps the item in a one-element list because insertData takes a list plus
                    // the target table name.
                    FeedDAO.getInstane(mContext).insertData(mlist, PhotoGalleryTable.TABLE_NAME);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb();
        }
    }

    /**
     * Sets comment_count and comments on rows matching type_id, with no insert when none match.
     * updateComments does the same, but keyed by id.
     */
    public void updateComment(AFData data) {

        openDB(1);

        String query = "UPDATE " + PhotoGalleryTable.TABLE_NAME + " set "
                + "comment_count =?, "
                + "comments=?"
                + " where "
                + "type_id=?;";
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(query, new String[]{String.valueOf(data.commentCount),
                    String.valueOf(data.commentsAsString), String.valueOf(data.typeId)});
            if (cursor != null) {
                // Stepping the cursor executes the UPDATE; without it nothing is written.
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb();
        }
    }

    /**
     * Insert AF data in SQLite
     *
     * @param afData
     */
    public synchronized void insertAfData(final AFData afData) {
        // bindString rejects null, so every bound AFData field must be non-null. A null field
        // makes the insert fail inside the try, and the single-row transaction then commits with
        // nothing added.
        openDB(1);
        getDb().beginTransaction();
        final String INSERT_DATA = "INSERT INTO " + PhotoGalleryTable.TABLE_NAME + "("
                + "id"
                + ",type_id"
                + ",type"
                + ",fname"
                + ",lname"
                + ",image"
                + ",comment_count"
                + ",like_count"
                + ",likers"
                + ",my_liked"
                + ",is_feed_mine"
                + ",comments"
                + ",modified"
                + ",type_name"
                + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Parameter positions 1 to 14 follow the column list above, which is also the column order
        // of PhotoGalleryTable.CREATE_TABLE.
        SQLiteStatement stmt = getDb().compileStatement(INSERT_DATA);
        try {
            stmt.bindString(1, afData.activityid);
            stmt.bindString(2, afData.typeId);
            stmt.bindString(3, afData.type);
            stmt.bindString(4, afData.fName);
            stmt.bindString(5, afData.lName);
            stmt.bindString(6, afData.profileImage);
            stmt.bindString(7, afData.commentCount);
            stmt.bindString(8, afData.likeCount);
            stmt.bindString(9, afData.likerArray);
            stmt.bindString(10, afData.isLikedByMe);
            stmt.bindString(11, afData.isPostMine ? "1" : "0");
            stmt.bindString(12, afData.commentsAsString);
            stmt.bindString(13, afData.created);
            stmt.bindString(14, afData.typeName);

            stmt.executeInsert();
            stmt.clearBindings();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Marking success in finally commits whether or not the try block threw.
            // endTransaction has to run before closeDb to finish the transaction.
            getDb().setTransactionSuccessful();
            getDb().endTransaction();
            closeDb();
        }
    }

    /**
     * Replaces comments and comment_count on rows whose id equals activityid.
     */
    public void updateComments(final AFData afData) {
        openDB(1);
        // Integer.parseInt runs before the try, so a null or non-numeric commentCount throws
        // NumberFormatException to the caller. A valid count is spliced into the SQL: "7" gives
        // comment_count = 7, which the TEXT column stores as the text "7".
        final String updateQuery = "UPDATE " + PhotoGalleryTable.TABLE_NAME + " SET comments = ?" + ",comment_count = " + Integer.parseInt(afData.commentCount) + " WHERE id = ?";
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.commentsAsString), String.valueOf(afData.activityid)});
            // Calling getCount is what executes the UPDATE here.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb();
        }
    }

    /**
     * Sets like_count, my_liked and likers on rows whose id equals activityid.
     */
    public void updateLikes(final AFData afData) {
        openDB(1);
        Cursor cursor = null;
        try {
            // Here the parse sits inside the try, so a non-numeric likeCount or isLikedByMe is
            // caught and printed, and no update runs. For example, likeCount "3" and isLikedByMe
            // "1" yield "SET like_count = 3 , my_liked = 1".
            final String updateQuery = "UPDATE " + PhotoGalleryTable.TABLE_NAME + " SET like_count = " + Integer.parseInt(afData.likeCount) + " , my_liked = " + Integer.parseInt(afData.isLikedByMe) + " , likers = ?" + " " + " WHERE id = ?";

            cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.likerArray), String.valueOf(afData.activityid)});
            // getCount executes the UPDATE; the empty loop only steps over any rows it reports.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb();
        }
    }

    /**
     * Update AfData or insert into SQLite
     *
     * @param afData
     */
    public void updateLikesOrInsert(final AFData afData) {
        // The existence check matches on id, not on type_id as updateLike does.
        String checkQuery = "SELECT " + PhotoGalleryTable.TABLE_NAME + ".* from " +
                PhotoGalleryTable.TABLE_NAME + " WHERE " + PhotoGalleryTable.TABLE_NAME + "."
                + "id = ?";
        // To check the AFData already exists or not
        Cursor cursorCheck = null;
        try {
            openDB(1);
            cursorCheck = getDb().rawQuery(checkQuery, new String[]{String.valueOf(afData.activityid)});
            // Any matching row sends the item to updateLikes, which changes only the three like
            // columns. Otherwise insertAfData writes every column.
            if (cursorCheck != null && cursorCheck.getCount() > 0) {
                updateLikes(afData);
            } else {
                insertAfData(afData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursorCheck);
            closeDb();
        }
    }

    /**
     * Follows the same check-then-write flow as updateLikesOrInsert, but an existing row goes to
     * updateComments. Its NumberFormatException for a bad commentCount is caught and printed here.
     */
    public void updateCommentOrInsert(final AFData afData) {
        String checkQuery = "SELECT " + PhotoGalleryTable.TABLE_NAME + ".* from " + PhotoGalleryTable.TABLE_NAME + " WHERE " + PhotoGalleryTable.TABLE_NAME + ".id = ?";
        Cursor cursorCheck = null;
        try {
            openDB(1);
            // To check the AFData already exists or not
            cursorCheck = getDb().rawQuery(checkQuery, new String[]{String.valueOf(afData.activityid)});
            if (cursorCheck != null && cursorCheck.getCount() > 0) {
                updateComments(afData);
            } else {
                insertAfData(afData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursorCheck);
            closeDb();
        }
    }

    /**
     * Passes this table's name to the inherited deleteTable.
     */
    public void deleteTable() {
        deleteTable(PhotoGalleryTable.TABLE_NAME);
    }
}
