/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator from the SwipeMenuListView library,
 * not the real library. SwipeMenuListView calls create once for each row view it builds, with an
 * empty menu of that row's view type, for the app to fill with items.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
