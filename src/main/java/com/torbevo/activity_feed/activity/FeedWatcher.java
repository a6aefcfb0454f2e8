/*
 * Relays feed events to every IFeedWatcher registered through one shared instance. The listener
 * list is static, so all callers share it, and each event goes to listeners in the order they
 * registered.
 */
package com.torbevo.activity_feed.activity;

import com.torbevo.activity_feed.data.AFData;

import java.util.ArrayList;
import java.util.List;

public class FeedWatcher {
    private IFeedWatcher mListener;
    private static List<IFeedWatcher> watcherList = new ArrayList<>();
    private static FeedWatcher watcher = new FeedWatcher();

    public static FeedWatcher getInstance() {
        return watcher;
    }

    public void register(IFeedWatcher mListener) {
        // No duplicate check, so a listener registered twice is called twice per event.
        watcherList.add(mListener);
    }

    public void unregister() {
        mListener = null;
    }

    public void unregister(IFeedWatcher listener) {
        if(watcherList.contains(listener)) {
            // List.remove removes only the first occurrence of a listener registered more than
            // once.
            watcherList.remove(listener);
        }
    }

    public void updateCommentPosition(AFData comment, int position) {
        for(IFeedWatcher watcher : watcherList) {
            watcher.updateCommentPosition(comment, position);
        }
    }

    public void updateStatus(AFData afData) {
        for(IFeedWatcher watcher : watcherList) {
            watcher.onUpdateStatus(afData);
        }
    }
    public void finishActivity(){
        for(int i=0; i<watcherList.size(); i++) {
            watcherList.get(i).finishActivity();
        }
    }
    public void notifyList(String activityID){
        for(int i=0; i<watcherList.size(); i++) {
            watcherList.get(i).notifyList(activityID);
        }

    }
}
