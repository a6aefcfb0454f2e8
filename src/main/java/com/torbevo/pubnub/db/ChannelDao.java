package com.torbevo.pubnub.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * Data access for ChannelTable rows, keyed by channel_id. Every method takes the open database
 * from the caller and never closes it.
 */
public class ChannelDao {
	private static final String DAO = "ChannelTableDao";
	private static ChannelDao instance;

	private ChannelDao() {

	}

	public static ChannelDao getInstance() {
		if (instance == null)
			instance = new ChannelDao();
		return instance;
	}

	/**
	 * Returns false when the channel already has a row (or the insert fails); callers then update
	 * the existing row instead.
	 */
	public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
		boolean returnCode = false;
		try {
			ChannelDto dto = (ChannelDto) dtoObject;
			ContentValues values = new ContentValues();
			values.put("channel_id", dto.channel_id);
			values.put("attendee_id", dto.attendee_id);
			values.put("presence_status", dto.presence_status);
			values.put("unread_flag", dto.unread_flag);
			values.put("message", dto.message);
			values.put("message_time", dto.messageTime);
			values.put("logged_id", dto.loggedId);
			// channel_id is UNIQUE, so a duplicate makes insertWithOnConflict return -1 and this
			// method returns false.
			returnCode = dbObject.insertWithOnConflict("ChannelTable", null, values,
					SQLiteDatabase.CONFLICT_IGNORE) != -1;
		} catch (Exception e) {
			Log.i(DAO, "insert" + e.toString());
		}
		return returnCode;
	}

	/**
	 * Stores a new last message. unreadCount is added to the stored count: 1 for a message the
	 * user has not seen, 0 otherwise.
	 */
	public boolean updateMessage(SQLiteDatabase dbObject, String channelId, String message,
			String messageTime, Integer unreadCount) {
		SQLiteStatement stmt = dbObject.compileStatement("UPDATE ChannelTable SET message=?, "
				+ "message_time=?, unread_flag=unread_flag+? WHERE channel_id=?");
		try {
			// bindString rejects null, so message, messageTime and channelId must not be null.
			stmt.bindString(1, message);
			stmt.bindString(2, messageTime);
			// Unboxing a null unreadCount throws.
			stmt.bindLong(3, unreadCount);
			stmt.bindString(4, channelId);
			// False when the channel has no row; in that case nothing is changed.
			return stmt.executeUpdateDelete() > 0;
		} finally {
			// The statement is closed even when binding throws.
			stmt.close();
		}
	}

	/**
	 * Replaces the last message, its time and the unread count with the server's values.
	 */
	public boolean updateLastMessageAndCount(SQLiteDatabase dbObject, String channelId,
			String message, int count, String messageTime) {
		ContentValues args = new ContentValues();
		args.put("message", message);
		args.put("unread_flag", count);
		args.put("message_time", messageTime);
		return dbObject.update("ChannelTable", args, "channel_id=?", new String[]{channelId}) > 0;
	}

	public boolean updatePresenceStatus(SQLiteDatabase dbObject, String channelId,
			String presenceStatus) {
		ContentValues args = new ContentValues();
		args.put("presence_status", presenceStatus);
		return dbObject.update("ChannelTable", args, "channel_id=?", new String[]{channelId}) > 0;
	}

	/**
	 * Sets the same presence on every row.
	 */
	public boolean updateAllPresenceStatus(SQLiteDatabase dbObject, String presenceStatus) {
		ContentValues args = new ContentValues();
		args.put("presence_status", presenceStatus);
		// A null where clause updates every row; the result is false when the table is empty.
		return dbObject.update("ChannelTable", args, null, null) > 0;
	}

	/**
	 * Marks the channel's messages as read.
	 */
	public boolean resetUnreadCount(SQLiteDatabase dbObject, String channelId) {
		ContentValues args = new ContentValues();
		args.put("unread_flag", 0);
		return dbObject.update("ChannelTable", args, "channel_id=?", new String[]{channelId}) > 0;
	}

	/**
	 * Deletes every row.
	 */
	public boolean deleteRecords(SQLiteDatabase dbObject) {
		// True only when at least one row was deleted.
		return dbObject.delete("ChannelTable", null, null) > 0;
	}
}
