/*
 * Callbacks that FeedWatcher forwards to each registered listener for feed changes.
 */
package com.torbevo.activity_feed.activity;

import com.torbevo.activity_feed.data.AFData;

public interface IFeedWatcher {
    void updateCommentPosition(AFData afData, int position);
    void onUpdateStatus(AFData data);
    void finishActivity();
    void notifyList(String activityID);

}
