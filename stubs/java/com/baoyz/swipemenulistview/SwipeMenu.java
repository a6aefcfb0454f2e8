/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenu from the SwipeMenuListView library, not the
 * real library. It is the list of items shown beside one row, made for that row's view type.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
	private final int viewType;
	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
