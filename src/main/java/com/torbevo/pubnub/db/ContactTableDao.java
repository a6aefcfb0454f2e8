package com.torbevo.pubnub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data access for ContactTable, the channels the logged-in attendee has chatted on. Every method
 * takes the open database from the caller and never closes it.
 */
public class ContactTableDao {
	private static final String DAO = "ContactTableDao";
	private static ContactTableDao instance;

	private ContactTableDao() {

	}

	public static ContactTableDao getInstance() {
		if (instance == null)
			instance = new ContactTableDao();
		return instance;
	}

	/**
	 * Stores the channel and the other attendee. Returns false when the channel is already stored
	 * or the insert fails.
	 */
	public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
		boolean returnCode = false;
		try {
			ContactTableDto dto = (ContactTableDto) dtoObject;
			ContentValues values = new ContentValues();
			values.put("channel_id", dto.channel_id);
			values.put("attendee_id", dto.attendee_id);
			// channel_id is UNIQUE, so an existing row keeps its attendee_id and the insert
			// returns false.
			returnCode = dbObject.insertWithOnConflict("ContactTable", null, values,
					SQLiteDatabase.CONFLICT_IGNORE) != -1;
		} catch (Exception e) {
			Log.i(DAO, "insert" + e.toString());
		}
		return returnCode;
	}

	/**
	 * Recent chats of the logged-in attendee, latest message first. Only contacts that have a
	 * FriendTable row for loggedId are returned; names, image and request state come from there,
	 * and the last message, presence and unread count from ChannelTable (presence is null when the
	 * channel has no ChannelTable row).
	 */
	public List<ContactTableDto> getRecords(SQLiteDatabase dbObject, String loggedId) {
		List<ContactTableDto> mList = new ArrayList<ContactTableDto>();
		String mQuery = "SELECT ContactTable.channel_id, FriendTable.attendee_id, FriendTable.first_name, "
				+ "FriendTable.last_name, FriendTable.attendee_image, FriendTable.is_already_friend, "
				+ "FriendTable.request_status, FriendTable.request_text, ChannelTable.message, "
				+ "ChannelTable.message_time, ChannelTable.presence_status, ChannelTable.unread_flag "
				+ "FROM ContactTable "
				+ "INNER JOIN FriendTable ON FriendTable.channel_id=ContactTable.channel_id "
				+ "LEFT JOIN ChannelTable ON ChannelTable.channel_id=ContactTable.channel_id "
				+ "WHERE FriendTable.logged_id=? "
				+ "ORDER BY CAST(ChannelTable.message_time AS INTEGER) DESC";
		Cursor mCursor = null;
		try {
			mCursor = dbObject.rawQuery(mQuery, new String[]{loggedId});
			if (mCursor.moveToFirst()) {
				do {
					ContactTableDto dto = new ContactTableDto();
					dto.channel_id = mCursor.getString(0);
					dto.attendee_id = mCursor.getString(1);
					dto.attendee_first_name = mCursor.getString(2);
					dto.attendee_last_name = mCursor.getString(3);
					dto.attendee_image = mCursor.getString(4);
					dto.isAlreadyFriend = mCursor.getString(5);
					dto.request_status = mCursor.getString(6);
					dto.request_text = mCursor.getString(7);
					dto.chat_message = mCursor.getString(8);
					// Reformatted for display; a missing or zero time becomes "".
					dto.time = formatTime(mCursor.getString(9));
					dto.presenceStatus = mCursor.getString(10);
					// A NULL count, from a channel without a ChannelTable row, reads as 0.
					dto.unread_flag = mCursor.getInt(11);
					mList.add(dto);
				} while (mCursor.moveToNext());
			}
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return mList;
	}

	/**
	 * Channel ids stored in ContactTable; with a loggedId, only those of that attendee's friends.
	 * A null loggedId returns every stored channel.
	 */
	public List<String> getChannels(SQLiteDatabase dbObject, String loggedId) {
		List<String> mList = new ArrayList<String>();
		Cursor mCursor = null;
		try {
			if (loggedId == null) {
				mCursor = dbObject.rawQuery("SELECT channel_id FROM ContactTable", null);
			} else {
				mCursor = dbObject.rawQuery("SELECT ContactTable.channel_id FROM ContactTable "
						+ "INNER JOIN FriendTable ON FriendTable.channel_id=ContactTable.channel_id "
						+ "WHERE FriendTable.logged_id=?", new String[]{loggedId});
			}
			if (mCursor.moveToFirst()) {
				do {
					mList.add(mCursor.getString(0));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.i(DAO, "getChannels" + e.toString());
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return mList;
	}

	/**
	 * message_time holds epoch millis as text; returns "yyyy-MM-dd HH:mm", or "" when it is
	 * missing, zero or not a number.
	 */
	private static String formatTime(String messageTime) {
		if (TextUtils.isEmpty(messageTime)) {
			return "";
		}
		try {
			long millis = Long.parseLong(messageTime);
			// Zero or negative millis mean no time was recorded.
			if (millis <= 0) {
				return "";
			}
			// Formatted in the device time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
