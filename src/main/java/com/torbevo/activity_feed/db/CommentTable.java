/*
 * Names comment_table's columns and builds its CREATE and INSERT statements from those names, so
 * both statements change together when a column is renamed.
 */
package com.torbevo.activity_feed.db;

public class CommentTable {


    public static final String ID = "id";
    public static final String FIRST_NAME= "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String COMMENT_TABLE = "comment_table";
    public static final String STATUS = "status";
    public static final String IMAGE = "image";
    public static final String MODIFIED = "modified";
    public static final String CREATED = "created";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ATTENDEE_IMAGE = "attendee_image";
    public static final String ATTENDEE_ID = "attendee_id";
    public static final String COMMENTS = "comments";
    public static final String ATTENDEE_NAME = "attendee_name";

    /**
     * Twelve TEXT columns and no key, so repeated inserts of the same comment id keep every copy.
     */
    public  static final String CREATE_COMMENT_TABLE = "CREATE TABLE IF NOT EXISTS " + COMMENT_TABLE +
            " (" + ID + " TEXT, " + FIRST_NAME + " TEXT, " + LAST_NAME +
            " TEXT, " + STATUS + " TEXT, " + IMAGE + " TEXT, " + ACTIVITY_ID +
            " TEXT, " + COMMENTS + " TEXT, " + ATTENDEE_ID + " TEXT, " + ATTENDEE_IMAGE + " TEXT, " + ATTENDEE_NAME + " TEXT, " + CREATED + " TEXT, "  + MODIFIED + " TEXT);";

    /**
     * Eleven placeholders in this column order, id first and modified last, matching CommentDAO's
     * bind positions 1 to 11. attendee_name is not listed, so inserted rows leave it NULL.
     */
    public static final String INSERT_QUERY = "INSERT INTO " + COMMENT_TABLE + " ("
            + ID
            + "," + FIRST_NAME
            + "," + LAST_NAME
            + "," + STATUS
            + "," + IMAGE
            + "," + ACTIVITY_ID
            + "," + COMMENTS
            + "," + ATTENDEE_ID
            + "," + ATTENDEE_IMAGE
            + "," + CREATED
            + "," + MODIFIED
            + ") VALUES(?,?,?,?,?,?,?,?,?,?,?);";
}
