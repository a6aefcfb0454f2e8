/*
 * Holds string constants for the feed's server calls: operation names sent as the "operation"
 * parameter and the item type names for feed entries.
 */
package com.torbevo.activity_feed;

public class Constants {
    /**
     * Values for the "operation" request parameter; ActivityFeedInDetail sends PARTICULAR_FEED,
     * for example.
     */
    public static class APIOperations {
        public final static String PARTICULAR_FEED = "singleActivityData";
        public final static String PHOTO_GALLERY = "photoGalleryActivityData";
        public static final String USER_ACTIVITY = "allActivitiesOfLoggedIn";
        public static final String LIKE_FEED = "addActivityLike";
        public static final String UNLIKE_FEED = "addActivityUnlike";
        public static final String COMMENT_UPLOAD = "addActivityComment";
        public static final String STATUS = "allStatus";
        public static final String POST_STATUS = "postStatus";
        public static final String POST_IMAGE = "postImage";
        public static final String ALL_FEEDS = "getWallData";
        public static final String PULL_UP = "up";
        public static final String DOWN = "down";
        public static final String DELETE_FEED = "deletePost";
    }

    /**
     * Item type names that identify which kind of entry a feed record belongs to.
     */
    public static class AFType{
        public static final String SESSION = "session";
        public static final String SPEAKER = "speaker";
        public static final String EXHIBITOR = "exhibitor";
        public static final String PHOTO_GALLERY = "photo_gallery";
    }
}
