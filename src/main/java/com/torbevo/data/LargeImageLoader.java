package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * The lazy loader for large pictures (event logos, the static map): the same caches and tag rule
 * as ImageLoader, but decoded to about 500 pixels.
 */
public class LargeImageLoader extends ImageLoader {

	/**
	 * Also the prefix of this loader's memory cache keys, so its entries stay apart from the
	 * 70-pixel ones.
	 */
	private static final int REQUIRED_SIZE = 500;

	public LargeImageLoader(Context context) {
		super(context, REQUIRED_SIZE);
	}

	/**
	 * For callers with no progress bar to show or hide.
	 */
	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		DisplayImage(url, activity, imageView, null);
	}
}
