/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem from the SwipeMenuListView library, not
 * the real library. It holds how one menu button looks: its title, title colour and size (sp),
 * background and width (px).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	String title;
	int titleColor;
	int titleSize;
	Drawable background;
	int width;

	/**
	 * Ignores context; the library keeps it for resources.
	 */
	public SwipeMenuItem(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
