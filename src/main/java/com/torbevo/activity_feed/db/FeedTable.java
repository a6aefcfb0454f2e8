/*
 * Names the columns of the activity feed table and builds the statement that creates it. The
 * column list in MyPostDAO.insertData uses these same names in this same order, so insertData can
 * write to this table as well as to mypost_table. Counts, flags and timestamps are all kept as
 * text.
 */
package com.torbevo.activity_feed.db;

/**
 *FeedTable Columns for Activity feed Table
 */
public class FeedTable {

	public static final  String ID = "id";
	public static final  String FEEDTABLE="feed_table";
	public static final  String TYPE_ID = "type_id";
	public static final  String TYPE = "type";
	public static final  String FNAME = "fname";
	public static final  String LNAME = "lname";
	public static final  String IMAGE = "image";
	public static final  String COMMENT_COUNT = "comment_count";
	public static final  String LIKE_COUNT = "like_count";
	public static final  String LIKERS = "likers";
	public static final  String MY_LIKED = "my_liked";
	public static final  String IS_FEED_MINE = "is_feed_mine";
	public static final  String COMMENTS = "comments";
	public static final  String MODIFIED = "modified";
	public static final  String TYPE_NAME = "type_name";


	
	/**
	 * IF NOT EXISTS makes running the statement again do nothing once the table exists. No column
	 * is a key, so nothing stops two rows from sharing an id.
	 */
	public static final String CREATE_TABLE = 
			"CREATE TABLE IF NOT EXISTS " + FEEDTABLE + " (" + 
					ID + " TEXT, " + 
					TYPE_ID + " TEXT, " + 
					TYPE + " TEXT, " + 
					FNAME + " TEXT, " + 
					LNAME + " TEXT, " + 
					IMAGE + " TEXT, " + 
					COMMENT_COUNT + " TEXT, " + 
					LIKE_COUNT + " TEXT, " + 
					LIKERS + " TEXT, " + 
					MY_LIKED + " TEXT, " + 
					IS_FEED_MINE + " TEXT, " + 
					COMMENTS + " TEXT, " +
			        MODIFIED + " TEXT, " +
					TYPE_NAME +" TEXT);";
	
}
