/*
 * Plain serializable holders for one activity-feed post and its comments. The DAOs fill them field
 * by field from SQLite rows, or bind their fields back into insert statements. Every value is kept
 * as a String, counts and flags included, except isPostMine and the parsed comment list.
 */
package com.torbevo.activity_feed.data;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AFData implements Serializable {
    public String activityid;
    public String type;
    public String typeId;
    public String attendeeId;
    public String typeName;
    public String fName;
    public String lName;
    public String profileImage;
    public String commentCount;
    public String likeCount;
    public String isLikedByMe;
    public String created;
    public String statusTagId;
    public String statusTagName;
    public String statusTagType;
    public String statusText;
    public String statusCaption;
    public String statusImage;
    public String likerArray;
    public String commentsAsString;
    /**
     * Starts empty rather than null, so CommentDAO.insert can copy it and test it for emptiness
     * without a null check.
     */
    public List<Comment> commentList = new ArrayList<>();
    public boolean isPostMine = false;
    public static class Comment implements Serializable{
        public String id;
        public String fName;
        public String lName;
        public String profileImage;
        public String status;
        public String created;
        public String modified;
        public String activityId;
        public String currentUserLiked;
        public String attendeImage;
        public String attendeeId;
        public String comment;
        /**
         * Builds a new formatter on each call and parses with this pattern. On text that does not
         * match, it prints the stack trace and returns null, so callers must handle a null result.
         */
        public static Date getDate(String inputDate){

            Date clientDate = null;
            SimpleDateFormat clientFormat;
            clientFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                clientDate = clientFormat.parse(inputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return clientDate;
        }
    }

}
