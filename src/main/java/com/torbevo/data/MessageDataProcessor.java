/*
 * Turns server JSON into MessageData objects and reads stored message counts back from SQLite.
 * Both parsers copy each key in its own try, so a missing key leaves that field at its default and
 * the other fields still load. The inner BannerDataHelper opens torbevo07.db and inserts banner
 * rows or count rows. Its selectAll appends each count row to the static list mad, which
 * getJSONStringFromDB clears first.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses message counts and message lists from JSON responses and reads stored counts from the
 * MESSAGE_COUNT_DATA table.
 */
public class MessageDataProcessor {
	private ArrayList<MessageData> messageDataList = new ArrayList<MessageData>();
	/**
	 * Replaced with a new object on each successful parse.
	 */
	public MessageData messagesCount;
	/**
	 * Static, so it is shared by every instance; selectAll fills it and getJSONStringFromDB clears
	 * it.
	 */
	public static ArrayList<MessageData> mad = new ArrayList<MessageData>();
	Context context;
	
	/**
	 * Holds the last row read by selectAll.
	 */
	public MessageData md;
	public MessageDataProcessor(Context context)
	{
		this.context=context;
	}
	
	public MessageData getMessagesCountFromJSON(String json) throws Exception {
		
		JSONObject jObj;
		try {
			// A missing or malformed "data" object returns null instead of throwing.
			jObj = new JSONObject(json).getJSONObject("data");
		} catch (Exception e) {
			return null;
		}
		
		messagesCount = null;
		
		messagesCount = new MessageData();

		try {
			// Each count is read on its own. {"data":{"TotalMessages":5}} gives a total of 5 and
			// leaves unread at its default.
			messagesCount.setUnreadMessages(jObj.getInt("UnreadMessages"));
		} catch (Exception e) {
			
		}
		try {
			messagesCount.setTotalMessages(jObj.getInt("TotalMessages"));
		} catch (Exception e3) {
		}

		return messagesCount;
	}

	/**
	 * The "message_id" that sendmessage.php gives the stored message; null when the reply has
	 * none.
	 */
	public String getMessageId(String json) {
		try {
			return new JSONObject(json).getString("message_id");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * messageDataList is an instance field that is never cleared, so a second call on the same
	 * processor adds to the list returned by the first.
	 */
	public ArrayList<MessageData> getMessageListFromJSON(String json) throws Exception {

		JSONArray jArray = null;
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			jArray = jsonObject.getJSONArray("data");
		} catch (Exception e) {
		}
		
		// A missing or empty "data" array returns the list unchanged.
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				
				// This call sits outside any try, so an element that is not an object throws out
				// of the method.
				JSONObject jObject = jArray.getJSONObject(i);
				MessageData data = new MessageData();
				
				try {
					data.setMessage_id(jObject.getString("message_id").trim());
				} catch (Exception e) {
				}
				
				try {
					data.setThread_id(jObject.getString("thread_id").trim());
				} catch (Exception e) {
				}
				try {
					data.setSender_id(jObject.getString("sender_id").trim());
				} catch (Exception e) {
				}
				try {
					data.setReceiver_id(jObject.getString("receiver_id").trim());
				} catch (Exception e) {
				}
				try {
					data.setIs_unread(jObject.getString("is_unread").trim());
				} catch (Exception e) {
				}
				try {
					data.setDatetime(jObject.getString("datetime").trim());
				} catch (Exception e) {
				}
				try {
					data.setFolder(jObject.getString("folder").trim());
				} catch (Exception e) {
				}
				try {
					data.setTitle(jObject.getString("title").trim());
				} catch (Exception e) {
				}
				try {
					data.setContent(jObject.getString("content").trim());
				} catch (Exception e) {
				}
				try {
					data.setReceiver_email(jObject.getString("receiver_email").trim());
				} catch (Exception e) {
				}
				try {
					data.setReceiver_first_name(jObject.getString("receiver_first_name").trim());
				} catch (Exception e) {
				}
				try {
					data.setReceiver_last_name(jObject.getString("receiver_last_name").trim());
				} catch (Exception e) {
				}
				try {
					data.setSender_email(jObject.getString("sender_email").trim());
				} catch (Exception e) {
				}
				try {
					data.setSender_first_name(jObject.getString("sender_first_name").trim());
				} catch (Exception e) {
				}
				try {
					data.setSender_last_name(jObject.getString("sender_last_name").trim());
				} catch (Exception e) {
				}
				
				messageDataList.add(data);
			}
		}
		
		return messageDataList;
	}

	/**
	 * The counts reach callers only through the static mad; the return value of selectAll is not
	 * used here. A missing count table makes rawQuery throw, which is printed here.
	 */
	public void getJSONStringFromDB() {
		BannerDataHelper dhelper = new BannerDataHelper(context);
		try {
			mad.clear();
			dhelper.selectAll();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
		}
		dhelper.close();
		
	}	

	public class BannerDataHelper 

	{

		private static final String DATABASE_NAME = "torbevo07.db";
		/**
		 * Raising this number runs onUpgrade, which drops only BANNER_DATA.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "BANNER_DATA";
		private static final String COUNTS_TABLE_NAME = "MESSAGE_COUNT_DATA";
		private SQLiteDatabase db;
		private Context context;

		public BannerDataHelper(Context c) 
		{
			context = c;
			OpenHelper openHelper = new OpenHelper(this.context);
			// Opening writable here runs onCreate or onUpgrade as needed, before any method of the
			// helper is used.
			this.db = openHelper.getWritableDatabase();
		}

		public void close() 
		{
			db.close();
		}


		/**
		 * Counts go to their own table, created on first use, since BANNER_DATA holds the banner
		 * columns; returns the new row id, or -999 on any failure.
		 */
		public long insertMessageCounts(String UnreadMessages, String TotalMessages)
		{
			long r = 0;
			try 
			{
				Log.i("before ", "inserting");
				db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGE_COUNT_DATA ("
						+ "UnreadMessages TEXT, TotalMessages TEXT);");

				ContentValues banner_data = new ContentValues();
				
				banner_data.put("UnreadMessages", UnreadMessages);
				banner_data.put("TotalMessages", TotalMessages);

				r = db.insertOrThrow(COUNTS_TABLE_NAME, null, banner_data);
			} 
			catch (Exception e) 
			{
				Log.e("error db", e.getMessage().toString());
				r = -999;
			}
			return r;
		}
		
		
		/**
		 * Works like insertMessageCounts but writes BANNER_DATA, returning the row id or -999.
		 */
		public long insert(String ad_id, String event_id, String ad_html,
				String image_url, String goto_url) {
			long r = 0;
			try {
				Log.i("before ", "inserting");
				db.execSQL("CREATE TABLE IF NOT EXISTS BANNER_DATA ("
						+ "ad_id TEXT, event_id TEXT, ad_html TEXT, image_url TEXT, goto_url TEXT);");

				ContentValues banner_data = new ContentValues();
				
				banner_data.put("ad_id", ad_id);
				banner_data.put("event_id", event_id);
				banner_data.put("ad_html", ad_html);
				banner_data.put("image_url", image_url);
				banner_data.put("goto_url", goto_url);

				r = db.insertOrThrow(TABLE_NAME, null, banner_data);

			} catch (Exception e) {
				Log.e("error db", e.getMessage().toString());
				r = -999;
			}
			return r;
		}

		public void deleteAll() 
		{
			// Clears only BANNER_DATA; stored counts stay.
			db.delete(TABLE_NAME, null, null);
		}

		public ArrayList<MessageData> selectAll() 
		{

			// Reopens the file if close() has already run on this helper.
			if (!db.isOpen()) {
				db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			Cursor cur = null;

			// Columns are read by index, 0 for UnreadMessages and 1 for TotalMessages. They are
			// stored as TEXT and read with getInt, so "3" becomes 3.
			cur = db.rawQuery("SELECT * FROM " + COUNTS_TABLE_NAME, null);

			
			if (cur.moveToFirst()) {
				do 
				{
					md = new MessageData();
					md.setUnreadMessages(cur.getInt(0));
					md.setTotalMessages(cur.getInt(1));
				
					// Appends to the static list, so calling this without clearing mad first
					// repeats earlier rows.
					mad.add(md);
				} while (cur.moveToNext());
			}

			cur.close();

			return mad;
		}
		
		private class OpenHelper extends SQLiteOpenHelper 
		{
			OpenHelper(Context context) 
			{
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) 
			{
				// Creates only BANNER_DATA; MESSAGE_COUNT_DATA appears on the first
				// insertMessageCounts.
				db.execSQL("CREATE TABLE IF NOT EXISTS BANNER_DATA ("
						+ "ad_id TEXT, event_id TEXT, ad_html TEXT, image_url TEXT, goto_url TEXT);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
						// Only BANNER_DATA is dropped, so the MESSAGE_COUNT_DATA rows survive an
						// upgrade.
						db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}
		}
	}
	

}
