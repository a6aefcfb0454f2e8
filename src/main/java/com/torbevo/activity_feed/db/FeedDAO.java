/*
 * Reads and writes activity-feed posts in feed_table and in the tables that share its layout. Most
 * methods open the shared handle, work through a compiled statement or a cursor, and release both
 * in finally. Readers map columns back onto AFData fields, and the joined reads add status fields
 * from status_table through activity_id and decode the free-text fields. Writers bind AFData
 * fields by position, and the ...OrInsert methods choose between an update and a full insert by
 * checking whether the id already exists.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.torbevo.activity_feed.data.AFData;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedDAO extends BaseDAO{

    /**
     * Returns a new DAO on every call, not a shared one.
     */
    public static FeedDAO getInstane(Context context) {
        return new FeedDAO(context);
    }

    protected FeedDAO(Context aContext) {
        super(aContext);
    }
    /**
     * Writes the whole list in one transaction through a single compiled statement. synchronized
     * only serialises callers that share this DAO instance, and getInstane hands out a new one
     * each time.
     */
    public synchronized void insertData(final List<AFData> uploadList,final String tableName){
        this.openDB(1);
        try {
            getDb().beginTransaction();
            // tableName is concatenated into the SQL, so it must name a table with feed_table's 14
            // columns, such as mypost_table or photogallery.
            String INSERT_DATA = "INSERT INTO " + tableName + "("
                    + "id" + ","
                    + "type_id" + ","
                    + "type" + ","
                    + "fname" + ","
                    + "lname" + ","
                    + "image" + ","
                    + "comment_count" + ","
                    + "like_count" + ","
                    + "likers" + ","
                    + "my_liked" + ","
                    + "is_feed_mine" + ","
                    + "comments" + ","
                    + "modified" + ","
                    + "type_name"
                    + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Compiled once and reused for every row; clearBindings after each insert empties the
            // slots.
            SQLiteStatement stmt = getDb().compileStatement(INSERT_DATA);
            if (uploadList != null && !uploadList.isEmpty()) {
                for (int i = 0; i< uploadList.size() ;i++) {
                    // Positions follow the column list above. A null field makes bindString throw
                    // IllegalArgumentException, which the SQLException catch does not take, so it
                    // leaves the method after finally has run.
                    stmt.bindString(1,uploadList.get(i).activityid);
                    stmt.bindString(2,uploadList.get(i).typeId);
                    stmt.bindString(3,uploadList.get(i).type);
                    stmt.bindString(4,uploadList.get(i).fName);
                    stmt.bindString(5,uploadList.get(i).lName);
                    stmt.bindString(6,uploadList.get(i).profileImage);
                    stmt.bindString(7,uploadList.get(i).commentCount);
                    stmt.bindString(8,uploadList.get(i).likeCount);
                    stmt.bindString(9,uploadList.get(i).likerArray);
                    stmt.bindString(10,uploadList.get(i).isLikedByMe);
                    // The boolean is stored as the text "1" or "0" in is_feed_mine.
                    stmt.bindString(11,uploadList.get(i).isPostMine ? "1" : "0");
                    stmt.bindString(12,uploadList.get(i).commentsAsString);
                    // created is written into the modified column, and the readers map modified
                    // back to created.
                    stmt.bindString(13,uploadList.get(i).created);
                    stmt.bindString(14,uploadList.get(i).typeName);
                    stmt.executeInsert();
                    stmt.clearBindings();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            getDb().setTransactionSuccessful();
            getDb().endTransaction();
            this.closeDb();
        }
    }
    /**
     * Returns every feed_table row in whatever order SQLite yields, without the status join or
     * text decoding. is_feed_mine is not read, so isPostMine stays false. An error is printed and
     * the rows gathered so far are returned, possibly none.
     */
    public List<AFData> getList(){
        List<AFData> tempList = new ArrayList<>();
        String query = "SELECT * FROM feed_table";
        this.openDB(0);
        Cursor mCursor = null;
        try {
            mCursor = getDb().rawQuery(query, null);
            // getCount guards moveToFirst, so the do-while never reads from an empty cursor.
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    AFData tempAfObject = new AFData();
                    tempAfObject.activityid = mCursor.getString(mCursor.getColumnIndex("id"));
                    tempAfObject.typeId = mCursor.getString(mCursor.getColumnIndex("type_id"));
                    tempAfObject.type = mCursor.getString(mCursor.getColumnIndex("type"));
                    tempAfObject.fName = mCursor.getString(mCursor.getColumnIndex("fname"));
                    tempAfObject.lName = mCursor.getString(mCursor.getColumnIndex("lname"));
                    tempAfObject.profileImage = mCursor.getString(mCursor.getColumnIndex("image"));
                    tempAfObject.commentCount = mCursor.getString(mCursor.getColumnIndex("comment_count"));
                    tempAfObject.likeCount = mCursor.getString(mCursor.getColumnIndex("like_count"));
                    tempAfObject.likerArray = mCursor.getString(mCursor.getColumnIndex("likers"));
                    tempAfObject.isLikedByMe = mCursor.getString(mCursor.getColumnIndex("my_liked"));
                    tempAfObject.created = mCursor.getString(mCursor.getColumnIndex("modified"));
                    tempAfObject.commentsAsString = mCursor.getString(mCursor.getColumnIndex("comments"));
                    tempAfObject.typeName = mCursor.getString(mCursor.getColumnIndex("type_name"));
                    tempList.add(tempAfObject);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeCursor(mCursor);
            this.closeDb();

        }
        return tempList;
    }
    /**
     * Looks up one post by id along with its status fields, and returns null when no feed row
     * matches. It has no catch, so a query error propagates to the caller.
     */
    public AFData getAfdataObject(String activtyId){
        AFData afData = null;
        // The LEFT JOIN keeps feed rows that have no status row, and ifnull turns their missing
        // status columns into empty strings rather than null. If several status rows share the
        // activity_id, only the first row read is used.
        String query = "SELECT  feed_table.*," +
                "ifnull(status_table.tag_id ,'') as tag_id," +
                "ifnull(status_table.status ,'') as status," +
                "ifnull(status_table.tag_type ,'') as tag_type," +
                "ifnull(status_table.name ,'') as name," +
                "ifnull(status_table.attendee_id ,'') as attendee_id," +
                "ifnull(status_table.caption ,'') as caption," +
                "ifnull(status_table.image , '') aS status_image FROM feed_table LEFT JOIN "
                + "status_table ON feed_table.id = status_table.activity_id ";
        // The id is bound as a parameter rather than concatenated, so any text is matched
        // literally.
        query+="WHERE feed_table.id = ?" ;
        openDB(0);
        // The cursor and the handle are released in the finally block.
        Cursor cursor = null;
        try {
        // String.valueOf turns a null id into the text "null", which matches no row unless an id
        // is literally that.
        cursor = getDb().rawQuery(query, new String[]{String.valueOf(activtyId)});
        if(cursor!=null && cursor.getCount() > 0){
            cursor.moveToFirst();
            afData = new AFData();
            afData.statusImage = cursor.getString(cursor.getColumnIndex("status_image"));
            afData.activityid = cursor.getString(cursor.getColumnIndex("id"));
            afData.statusTagId = cursor.getString(cursor.getColumnIndex("tag_id"));
            afData.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
            afData.statusTagName = cursor.getString(cursor.getColumnIndex("name"));
            afData.statusTagType = cursor.getString(cursor.getColumnIndex("tag_type"));
            afData.statusCaption = cursor.getString(cursor.getColumnIndex("caption"));
            afData.type = cursor.getString(cursor.getColumnIndex("type"));
            afData.fName = cursor.getString(cursor.getColumnIndex("fname"));
            afData.lName = cursor.getString(cursor.getColumnIndex("lname"));
            afData.profileImage = cursor.getString(cursor.getColumnIndex("image"));
            afData.commentCount = cursor.getString(cursor.getColumnIndex("comment_count"));
            afData.likeCount = cursor.getString(cursor.getColumnIndex("like_count"));
            afData.likerArray = cursor.getString(cursor.getColumnIndex("likers"));
            afData.isLikedByMe = cursor.getString(cursor.getColumnIndex("my_liked"));
            afData.created = cursor.getString(cursor.getColumnIndex("modified"));
            afData.commentsAsString = cursor.getString(cursor.getColumnIndex("comments"));
            afData.statusText = cursor.getString(cursor.getColumnIndex("status"));
            afData.attendeeId = cursor.getString(cursor.getColumnIndex("attendee_id"));
            afData.typeName = cursor.getString(cursor.getColumnIndex("type_name"));
            // Only these three free-text fields pass through Utils.decodeFromNonLossyAscii; every
            // other field is returned as stored.
            afData.commentsAsString = Utils.decodeFromNonLossyAscii(afData.commentsAsString);
            afData.statusText = Utils.decodeFromNonLossyAscii(afData.statusText);
            afData.statusCaption = Utils.decodeFromNonLossyAscii(afData.statusCaption);

        }
        } finally {
            closeCursor(cursor);
            closeDb();
        }
        return  afData;
    }

    /**
     * The whole feed, highest numeric id first, with no bound.
     */
    public List<AFData> joinStatusFeedTable(){
        return joinStatusFeedTable(null,false);
    }
    /**
     * With an id, isUp selects newer rows (id > ?) or older rows (id < ?). The comparison casts to
     * integer, as the ordering does, so "10" > "9".
     */
    public List<AFData> joinStatusFeedTable(String id,boolean isUp){
        // distinct drops only rows that are identical in every selected column, so a post with two
        // different status rows still appears twice.
        String query = "SELECT distinct feed_table.*," +
                "ifnull(status_table.tag_id ,'') as tag_id," +
                "ifnull(status_table.status ,'') as status," +
                "ifnull(status_table.tag_type ,'') as tag_type," +
                "ifnull(status_table.name ,'') as name," +
                "ifnull(status_table.attendee_id ,'') as attendee_id," +
                "ifnull(status_table.caption ,'') as caption," +
                "ifnull(status_table.image , '') aS status_image FROM feed_table LEFT JOIN "
                + "status_table ON feed_table.id = status_table.activity_id ";
        String[] selectionArgs = null;
        // Example with ids "8", "9" and "10": id "9" with isUp true returns only "10", and with
        // isUp false only "8". The bound itself is excluded either way.
        if(id !=null){
            if(isUp){
                query+="WHERE CAST (feed_table.id AS integer) > ?" ;
            }else{
                query+="WHERE CAST (feed_table.id AS integer) < ?" ;
            }
            selectionArgs = new String[]{id};
        }
        // Numeric DESC order puts "10" before "9" and "8"; sorting the TEXT column directly would
        // put "9" first.
        query+=" ORDER BY CAST (feed_table.id AS integer) DESC" ;
        final List<AFData> templistJoin = new ArrayList<>();
        this.openDB(0);
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(query, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do{
                    AFData afData = new AFData();
                    afData.statusImage = cursor.getString(cursor.getColumnIndex("status_image"));
                    afData.activityid = cursor.getString(cursor.getColumnIndex("id"));
                    afData.statusTagId = cursor.getString(cursor.getColumnIndex("tag_id"));
                    afData.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
                    afData.statusTagName = cursor.getString(cursor.getColumnIndex("name"));
                    afData.statusTagType = cursor.getString(cursor.getColumnIndex("tag_type"));
                    afData.statusCaption = cursor.getString(cursor.getColumnIndex("caption"));
                    afData.type = cursor.getString(cursor.getColumnIndex("type"));
                    afData.fName = cursor.getString(cursor.getColumnIndex("fname"));
                    afData.lName = cursor.getString(cursor.getColumnIndex("lname"));
                    afData.profileImage = cursor.getString(cursor.getColumnIndex("image"));
                    afData.commentCount = cursor.getString(cursor.getColumnIndex("comment_count"));
                    afData.likeCount = cursor.getString(cursor.getColumnIndex("like_count"));
                    afData.likerArray = cursor.getString(cursor.getColumnIndex("likers"));
                    afData.isLikedByMe = cursor.getString(cursor.getColumnIndex("my_liked"));
                    afData.created = cursor.getString(cursor.getColumnIndex("modified"));
                    afData.commentsAsString = cursor.getString(cursor.getColumnIndex("comments"));
                    afData.statusText = cursor.getString(cursor.getColumnIndex("status"));
                    afData.attendeeId = cursor.getString(cursor.getColumnIndex("attendee_id"));
                    afData.typeName = cursor.getString(cursor.getColumnIndex("type_name"));
                    afData.commentsAsString = Utils.decodeFromNonLossyAscii(afData.commentsAsString);
                    afData.statusText = Utils.decodeFromNonLossyAscii(afData.statusText);
                    afData.statusCaption = Utils.decodeFromNonLossyAscii(afData.statusCaption);
                    templistJoin.add(afData);

                }while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through returns the rows read before it instead of throwing.
            e.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            closeDb();
        }
        return  templistJoin;
    }



    /**
     * Returns the smallest feed id, compared as an integer, as text. The "" default holds only if
     * no row comes back; MIN over an empty table still returns one row holding NULL, so an empty
     * table gives null.
     */
    public String getleastId(){
        String lowest ="";
        this.openDB(0);
        String lowestIDQuery = "select min(CAST(id as INTEGER)) from feed_table;";
        Cursor lowestID = null;
        try {
            lowestID = getDb().rawQuery(lowestIDQuery, null);
             if(lowestID != null && lowestID.getCount() > 0){
             lowestID.moveToFirst();
             lowest = lowestID.getString(0);

        }
         }  finally {
            closeCursor(lowestID);
            this.closeDb();
        }
        return lowest;
    }

    /**
     * Returns the largest numeric id as text, or null when feed_table is empty, since MAX then
     * yields a single NULL row.
     */
    public String getHighestID(){
        openDB(0);
        // Like getleastId, the ids are cast, so with ids "9" and "10" it returns "10".
        String highestIDQuery =  " select max(CAST(id as INTEGER)) from feed_table";
        Cursor highestId = null;
        String highest = null;
        try {
                highestId = getDb().rawQuery(highestIDQuery, null);
                if(highestId !=null && highestId.getCount() > 0){
                    highestId.moveToFirst();
                    highest = highestId.getString(0);
            }
        }finally {
            closeCursor(highestId);
            closeDb();
        }
        return highest;
    }


    /**
     * Passes only feed_table to deleteTable; mypost_table and photogallery are not touched.
     */
    public void deleteFeedDao() {
      deleteTable("feed_table");
    }


    /**
     * Replaces a post's comments text and count by id; a missing id changes nothing. commentCount
     * must parse as an integer, because it is written into the SQL as a number literal; for
     * example, "3" becomes comment_count = 3.
     */
    public void updateComments(AFData afData){

        openDB(1);
        String updateQuery = "UPDATE feed_table SET "
                + "comments = ?,"
                + "comment_count = "
                + Integer.parseInt(afData.commentCount)
                + " WHERE id = ?";
        Cursor cursor = null;
        try{
            // the update only runs once the cursor is read
           cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.commentsAsString), String.valueOf(afData.activityid)});
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();

            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
            closeDb();
        }
    }

    /**
     * Sets the like count, the my-liked flag and the liker list for one id. likeCount and
     * isLikedByMe are inlined as integers, so "1" stores 1. A non-numeric value throws inside the
     * try, where it is only printed, and the row is left unchanged.
     */
    public void updateLikes(AFData afData){
        openDB(1);
        Cursor cursor = null;
        try{
            String updateQuery = "UPDATE feed_table SET "
                    + "like_count = "
                    + Integer.parseInt(afData.likeCount) + " , "
                    + "my_liked = "
                    + Integer.parseInt(afData.isLikedByMe) + " , "
                    + "likers = ?"
                    + "  WHERE id = ?";
            // the update only runs once the cursor is read
             cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.likerArray), String.valueOf(afData.activityid)});
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){

                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
            closeDb();

        }
    }
    /**
     * Single-row form of insertData, fixed to feed_table, with the same bind positions. The table
     * has no key, so inserting an id that already exists adds a second row for it; the ...OrInsert
     * methods check for an existing id before calling this.
     */
    public synchronized void insertAfData(AFData afData){
        openDB(1);
        getDb().beginTransaction();
        String INSERT_DATA = "INSERT INTO feed_table("
                + "id" + ","
                + "type_id" + ","
                + "type" + ","
                + "fname" + ","
                + "lname" + ","
                + "image" + ","
                + "comment_count" + ","
                + "like_count" + ","
                + "likers" + ","
                + "my_liked" + ","
                + "is_feed_mine" + ","
                + "comments" + ","
                + "modified" + ","
                + "type_name"
                + ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement stmt = getDb().compileStatement(INSERT_DATA);
        try {
                stmt.bindString(1,afData.activityid);
                stmt.bindString(2,afData.typeId);
                stmt.bindString(3,afData.type);
                stmt.bindString(4,afData.fName);
                stmt.bindString(5,afData.lName);
                stmt.bindString(6,afData.profileImage);
                stmt.bindString(7,afData.commentCount);
                stmt.bindString(8,afData.likeCount);
                stmt.bindString(9,afData.likerArray);
                stmt.bindString(10,afData.isLikedByMe);
                stmt.bindString(11,afData.isPostMine ? "1" : "0");
                stmt.bindString(12,afData.commentsAsString);
                stmt.bindString(13,afData.created);
                stmt.bindString(14,afData.typeName);
                stmt.executeInsert();
                stmt.clearBindings();

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            getDb().setTransactionSuccessful();
            getDb().endTransaction();
            closeDb();
        }
    }

    /**
     * Updates the likes when feed_table already holds the id, and otherwise inserts the whole
     * post. The existence check and the write are separate statements, and the write opens the
     * handle through its own openDB and closeDb pair, nested inside this one.
     */
    public void updateLikesOrInsert( AFData afdata) {
        Cursor cursorCheck = null;
        String checkQuery = "SELECT feed_table.* from feed_table WHERE feed_table.id = ?";
        try{
            openDB(1);
            cursorCheck = getDb().rawQuery(checkQuery,new String[]{String.valueOf(afdata.activityid)});
            // Example: activityid "42" with a stored row updates only like_count, my_liked and
            // likers; with no stored row, all 14 columns are written.
            if(cursorCheck != null && cursorCheck.getCount() > 0 ){
                updateLikes(afdata);
            }else {
                insertAfData(afdata);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursorCheck);
            closeDb();
        }
    }
    /**
     * Same check as updateLikesOrInsert, but an existing row gets only its comments text and
     * comment_count replaced.
     */
    public void updateCommentOrInsert( AFData afdata) {
        Cursor cursorCheck = null;
        String checkQuery = "SELECT feed_table.* from feed_table WHERE feed_table.id = ?";
        try{
            openDB(1);
            cursorCheck = getDb().rawQuery(checkQuery,new String[]{String.valueOf(afdata.activityid)});
            if(cursorCheck != null && cursorCheck.getCount() > 0 ){
                updateComments(afdata);
            }else {
                insertAfData(afdata);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursorCheck);
            closeDb();
        }
    }
    /**
     * Removes every row whose id equals activityId from the named table, duplicates included,
     * since ids are not unique. The number of deleted rows that delete returns is ignored.
     */
    public void delete(String tableName,String activityId){
        openDB(0);
        getDb().delete(tableName,"id=?",new String[]{activityId});
        closeDb();
    }


}
