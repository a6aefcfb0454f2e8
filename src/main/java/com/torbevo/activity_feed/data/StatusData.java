/*
 * Field-for-field holder for one status_table row; the snake_case names follow that table's
 * columns, with tag_name standing for the column called name.
 */
package com.torbevo.activity_feed.data;

public class StatusData {
    public String id;
    public String type;
    public String status;
    public String image;
    public String caption;
    public String created;
    public String modified;
    public String tag_id;
    public String tag_type;
    public String tag_name;
    public String attendee_name;
    public String attendee_image;
    public String attendee_id;
    public String activity_id;



}
