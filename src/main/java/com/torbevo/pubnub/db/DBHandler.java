package com.torbevo.pubnub.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide helper for the chat database (FriendTable, ChannelTable, ContactTable). One
 * connection is shared by all callers; it is opened by the first getDBObject and closed when the
 * last holder calls closeDB, so the service thread and the screens can use it at the same time.
 */
public class DBHandler extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "PubnubChat_Db";

	/**
	 * onUpgrade does nothing, so raising this version changes no schema unless onUpgrade is given
	 * code.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DBHandler mDBHandler = null;

	private SQLiteDatabase db = null;

	/**
	 * Counts open handles; every getDBObject must be matched by one closeDB.
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();

	private DBHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The application context is kept, so passing an activity does not leak it.
	 */
	public static DBHandler getInstance(Context context) {
		// Created once under the class lock.
		if (mDBHandler == null) {
			synchronized (DBHandler.class) {
				if (mDBHandler == null) {
					mDBHandler = new DBHandler(context.getApplicationContext());
				}
			}
		}
		return mDBHandler;
	}

	/**
	 * 1 opens the database writable, any other value readable. Only the first opener chooses; later
	 * callers share that connection until it is closed.
	 */
	public synchronized SQLiteDatabase getDBObject(int isWritable) {
		// Only the first holder opens the connection; later holders get the same object.
		if (mOpenCounter.incrementAndGet() == 1) {
			db = isWritable == 1 ? getWritableDatabase() : getReadableDatabase();
		}
		return db;
	}

	/**
	 * Releases one handle; the connection is closed when no caller holds it any more.
	 */
	public synchronized void closeDB(SQLiteDatabase dbObject) {
		// The argument must be the shared connection handed out by getDBObject.
		if (mOpenCounter.decrementAndGet() == 0) {
			dbObject.close();
		}
	}

	/**
	 * Runs only when the database file does not exist yet; existing tables are not altered.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// FriendsDao reads "SELECT *" rows by position, so the column order here is fixed:
		// 1 logged_id ... 11 chat_message, 12 datetime (not read), 13 request_status.
		db.execSQL("CREATE TABLE IF NOT EXISTS FriendTable (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "logged_id TEXT, channel_id TEXT, attendee_id TEXT, first_name TEXT, last_name TEXT, "
				+ "attendee_image TEXT, is_already_friend TEXT, presence_status TEXT, friend_status TEXT, "
				+ "request_text TEXT, chat_message TEXT, datetime TEXT, request_status TEXT, "
				+ "UNIQUE (logged_id, channel_id))");
		// One row per channel: a second insert for the same channel fails and callers update instead.
		db.execSQL("CREATE TABLE IF NOT EXISTS ChannelTable (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "channel_id TEXT UNIQUE, attendee_id TEXT, presence_status TEXT, "
				+ "unread_flag INTEGER NOT NULL DEFAULT 0, message TEXT, message_time TEXT, logged_id TEXT)");
		// channel_id is UNIQUE, so repeated inserts of the same channel are ignored.
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "channel_id TEXT UNIQUE, attendee_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
