/*
 * Names the photogallery table and defines its 14-column schema, every column TEXT and none a key,
 * for PhotoGalleryDAO.
 */
package com.torbevo.activity_feed.db;

public class PhotoGalleryTable {

    public static final String TABLE_NAME = "photogallery";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS photogallery (id TEXT, type_id TEXT, type TEXT, fname TEXT, lname TEXT, image TEXT, comment_count TEXT, like_count TEXT, likers TEXT, my_liked TEXT, is_feed_mine TEXT, comments TEXT, modified TEXT, type_name TEXT);";

}
