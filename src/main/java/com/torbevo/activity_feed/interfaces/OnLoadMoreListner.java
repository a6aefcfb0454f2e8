/*
 * Callback pair for starting and stopping loading of further items.
 */
package com.torbevo.activity_feed.interfaces;

public interface OnLoadMoreListner {
    public abstract void onLoadMore();
    public abstract void onLoadStop();
}
