/*
 * Holds status_table's name and column names, plus the CREATE and INSERT statements built from
 * them; StatusDAO binds INSERT_QUERY parameters by position.
 */
package com.torbevo.activity_feed.db;

public class StatusTable {

	public static final String STATUS_TABLE = "status_table";

	public static final String ID = "id";
	public static final String ATTENDEE_ID = "attendee_id";
	public static final String TYPE = "type";
	public static final String STATUS = "status";
	public static final String IMAGE = "image";
	public static final String CAPTION = "caption";
	public static final String CREATED = "created";
	public static final String MODIFIED = "modified";
	public static final String TAG_ID = "tag_id";
	public static final String TAG_TYPE = "tag_type";
	/**
	 * The constant TAG_NAME maps to the column called name, so raw SQL must use name, not
	 * tag_name.
	 */
	public static final String TAG_NAME = "name";
	public static final String ATTENDEE_NAME = "attendee_name";
	public static final String ATTENDEE_IMAGE = "attendee_image";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String STATUS_IMAGE = "  ";


	/**
	 * All 14 columns are TEXT and none is a key, so repeated inserts of the same id or activity_id
	 * add duplicate rows; StatusDAO.updateLikesOrInsert checks activity_id before inserting.
	 */
	public static final String CREATE_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS " + STATUS_TABLE + " ("
			+ ID + " TEXT, "
			+ TYPE + " TEXT, "
			+ STATUS + " TEXT, "
			+ IMAGE + " TEXT, "
			+ CAPTION + " TEXT, "
			+ CREATED + " TEXT, "
			+ MODIFIED + " TEXT, "
			+ TAG_ID + " TEXT, "
			+ TAG_TYPE + " TEXT, "
			+ TAG_NAME + " TEXT, "
			+ ATTENDEE_NAME + " TEXT, "
			+ ATTENDEE_IMAGE + " TEXT, "
			+ ATTENDEE_ID + " TEXT, "
			+ ACTIVITY_ID + " TEXT "
			+ " );";

	/**
	 * Placeholder k binds the k-th listed column, from id first to activity_id at 14, the same
	 * order as the CREATE statement; StatusDAO.insertData relies on this order.
	 */
	public static final String INSERT_QUERY = "INSERT INTO "+StatusTable.STATUS_TABLE+ " (" +
			StatusTable.ID + "," +
			StatusTable.TYPE + "," +
			StatusTable.STATUS + "," +
			StatusTable.IMAGE + "," +
			StatusTable.CAPTION+"," +
			StatusTable.CREATED + "," +
			StatusTable.MODIFIED + "," +
			StatusTable.TAG_ID + "," +
			StatusTable.TAG_TYPE + "," +
			StatusTable.TAG_NAME + "," +
			StatusTable.ATTENDEE_NAME + "," +
			StatusTable.ATTENDEE_IMAGE + "," +
			StatusTable.ATTENDEE_ID + "," +
			StatusTable.ACTIVITY_ID+") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
}
