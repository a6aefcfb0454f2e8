package com.torbevo.data;

import android.content.Context;

/**
 * Loader for sponsor logos: LargeImageLoader as it is (large decode size, shared caches, tag rule),
 * under the name the sponsor screens use.
 */
public class ImageLoaderSponsor extends LargeImageLoader {

	/**
	 * Decodes at 500 pixels, so logos share LargeImageLoader's memory cache keys.
	 */
	public ImageLoaderSponsor(Context context) {
		super(context);
	}
}
