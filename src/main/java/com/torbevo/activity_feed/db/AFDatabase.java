/*
 * Shares one SQLite helper across the app and hands out a reference-counted database handle.
 * getInstance builds the helper once. Each getDBObject call must then be matched by one closeDb,
 * and only the first open and the last close touch the connection.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class AFDatabase extends SQLiteOpenHelper{


    public static final String DATABASE_NAME = "AF_Db";

    private static final int DATABASE_VERSION = 1;



    private SQLiteDatabase db = null;

    /**
     * Number of callers currently holding db; getDBObject raises it and closeDb lowers it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private static AFDatabase mAfDatabase = null;

    private Context mContext = null;

    private AFDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;

    }

    /**
     * Creates the helper on the first call; later calls ignore their context argument and return
     * that same instance.
     */
    public static AFDatabase getInstance(Context context){
        if(mAfDatabase == null){
            synchronized (AFDatabase.class) {
                if(mAfDatabase == null ){
                    mAfDatabase = new AFDatabase(context);
                }
            }

        }
        return mAfDatabase;
    }

    /**
     * Only the caller that raises the count from 0 to 1 opens the handle, so the flag matters only
     * then. If a reader opens first and a writer follows, the writer gets the handle the reader
     * opened.
     */
    public synchronized SQLiteDatabase getDBObject(final int isWrtitable){
        if(mOpenCounter.incrementAndGet() == 1) {
            db = isWrtitable == 1 ? this.getWritableDatabase()  : this.getReadableDatabase();
        }
        return db;
    }

    public synchronized void closeDb(){
        // Closing only at zero keeps the shared handle open while any other holder is still using
        // it.
        if(mOpenCounter.decrementAndGet() == 0) {
            db.close();
        }
    }
    public SQLiteDatabase getDb(){
        return db;
    }


    /**
     * Runs only when the database file is first created. feed_table, mypost_table and photogallery
     * share one 14-column layout, and every column is TEXT, so ordering ids numerically needs a
     * CAST.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS feed_table (id TEXT, type_id TEXT, type TEXT, fname TEXT, lname TEXT, image TEXT, comment_count TEXT, like_count TEXT, likers TEXT, my_liked TEXT, is_feed_mine TEXT, comments TEXT, modified TEXT, type_name TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS status_table (id TEXT, type TEXT, status TEXT, image TEXT, caption TEXT, created TEXT, modified TEXT, tag_id TEXT, tag_type TEXT, name TEXT, attendee_name TEXT, attendee_image TEXT, attendee_id TEXT, activity_id TEXT  );");
        db.execSQL("CREATE TABLE IF NOT EXISTS mypost_table (id TEXT, type_id TEXT, type TEXT, fname TEXT, lname TEXT, image TEXT, comment_count TEXT, like_count TEXT, likers TEXT, my_liked TEXT, is_feed_mine TEXT, comments TEXT, modified TEXT, type_name TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS photogallery (id TEXT, type_id TEXT, type TEXT, fname TEXT, lname TEXT, image TEXT, comment_count TEXT, like_count TEXT, likers TEXT, my_liked TEXT, is_feed_mine TEXT, comments TEXT, modified TEXT, type_name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
