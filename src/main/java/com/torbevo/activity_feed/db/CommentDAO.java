/*
 * Writes the comments carried by a batch of feed posts into comment_table. insert walks each
 * post's commentList and runs the same compiled CommentTable.INSERT_QUERY once per comment, all
 * inside one write transaction.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.torbevo.activity_feed.data.AFData;

import java.util.ArrayList;
import java.util.List;

public class CommentDAO extends BaseDAO{


    /**
     * Both factories return a new DAO on every call; nothing is cached.
     */
    public static CommentDAO getInstane(Context context) {
        return new CommentDAO(context);
    }

    protected CommentDAO(Context aContext) {
        super(aContext);
    }
    public static CommentDAO getInstance(Context context){
        return new CommentDAO(context);
    }
    public void insert(final List<AFData> uploadList){

        this.openDB(1);
        try {
            getDb().beginTransaction();
            SQLiteStatement stmt = getDb().compileStatement(CommentTable.INSERT_QUERY);

            // Example: posts holding 3 and 0 comments produce 3 rows. A null or empty list commits
            // an empty transaction.
            if (uploadList != null && !uploadList.isEmpty()) {
                for (int j = 0; j < uploadList.size(); j++) {
                    List<AFData.Comment> tempList = new ArrayList<>();
                    tempList.addAll(uploadList.get(j).commentList);
                    if(!uploadList.get(j).commentList.isEmpty()){
                        for (int i = 0; i< tempList.size() ;i++) {
                            // Bind positions follow CommentTable.INSERT_QUERY's column order, so
                            // profileImage lands in image and attendeImage in attendee_image. A
                            // null field makes bindString throw IllegalArgumentException; that
                            // skips setTransactionSuccessful, so endTransaction rolls back the
                            // whole batch.
                            stmt.bindString(1,tempList.get(i).id);
                            stmt.bindString(2,tempList.get(i).fName);
                            stmt.bindString(3,tempList.get(i).lName);
                            stmt.bindString(4,tempList.get(i).status);
                            stmt.bindString(5,tempList.get(i).profileImage);
                            stmt.bindString(6,tempList.get(i).activityId);
                            stmt.bindString(7,tempList.get(i).comment);
                            stmt.bindString(8,tempList.get(i).attendeeId);
                            stmt.bindString(9,tempList.get(i).attendeImage);
                            stmt.bindString(10,tempList.get(i).created);
                            stmt.bindString(11,tempList.get(i).modified);
                            stmt.execute();
                            // Cleared so the reused statement starts the next comment with no
                            // values left over.
                            stmt.clearBindings();
                        }
                    }

                }
            }
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
            closeDb();
        }
    }

}
