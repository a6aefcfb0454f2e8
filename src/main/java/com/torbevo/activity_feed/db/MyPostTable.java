/*
 * Names the columns of the post table and builds the statement that creates it. The DAO reads and
 * writes through these constants. The constant COMMENT names the column "comments", and the column
 * list that the DAO's inserts spell out by hand follows this same order.
 */
package com.torbevo.activity_feed.db;

/**
 *MyPostTable Columns for Activity feed Table
 */
public class MyPostTable {

	public static final  String ID = "id";
	public static final  String POST_TABLE="mypost_table";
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
	public static final  String COMMENT = "comments";
	public static final  String MODIFIED = "modified";
	public static final  String TYPE_NAME = "type_name";

	
	/**
	 * Same layout as the feed table: fourteen TEXT columns with no key. Ids are therefore compared
	 * as text unless a query casts them to integer, as the DAO's ordering, paging and min/max
	 * queries do.
	 */
	public static final String CREATE_POST_TABLE = 
			"CREATE TABLE IF NOT EXISTS " + POST_TABLE + " (" +
					ID + " TEXT, " + 
					TYPE_ID + " TEXT, " + 
					TYPE + " TEXT, " + 
					FNAME + " TEXT, " + 
					LNAME + " TEXT, " + 
					IMAGE + " TEXT, " + 
					COMMENT_COUNT + " TEXT, " + 
					LIKE_COUNT + " TEXT, "+ 
					LIKERS + " TEXT, " + 
					MY_LIKED + " TEXT, " + 
					IS_FEED_MINE + " TEXT, " + 
					COMMENT + " TEXT, " +
					MODIFIED+" TEXT, " +
					TYPE_NAME +" TEXT);";
	
}
