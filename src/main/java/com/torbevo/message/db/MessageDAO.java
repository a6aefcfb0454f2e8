package com.torbevo.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevo.data.MessageData;

/**
 * Local copy of the messages this device sent, one row per message_id, in Message_Db.
 */
public class MessageDAO extends SQLiteOpenHelper {

	/**
	 * One helper per process, so every write goes through one connection and the synchronized
	 * insertData.
	 */
	private static MessageDAO instance;

	private MessageDAO(Context context) {
		// onCreate runs only when Message_Db is first created, and onUpgrade changes nothing, so
		// editing the schema below does not alter a table that already exists.
		super(context, "Message_Db", null, 1);
	}

	/**
	 * The application context is kept, so passing an activity does not leak it.
	 */
	public static synchronized MessageDAO getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDAO(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MessageTable (message_id TEXT PRIMARY KEY, thread_id TEXT, "
				+ "sender_id TEXT, receiver_id TEXT, title TEXT, content TEXT, datetime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A message already stored under the same message_id is replaced.
	 */
	public synchronized void insertData(MessageData data) {
		ContentValues values = new ContentValues();
		values.put("message_id", data.getMessage_id());
		values.put("thread_id", data.getThread_id());
		values.put("sender_id", data.getSender_id());
		values.put("receiver_id", data.getReceiver_id());
		values.put("title", data.getTitle());
		values.put("content", data.getContent());
		values.put("datetime", data.getDatetime());
		// REPLACE deletes the old row before inserting, so every column comes from data and none
		// is kept from the earlier row.
		getWritableDatabase().insertWithOnConflict("MessageTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
