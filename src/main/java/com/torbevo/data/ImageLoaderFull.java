package com.torbevo.data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The lazy loader for pictures shown at their own size (event pictures, banners): the same caches
 * and tag rule as ImageLoader, without scaling down. downloadImage fetches a picture into the file
 * cache ahead of time, so it shows without a download later.
 */
public class ImageLoaderFull extends ImageLoader {

	private final File cacheDir;

	public ImageLoaderFull(Context context) {
		// Integer.MAX_VALUE keeps decodeFile's halving loop from running, so pictures decode at
		// scale 1 under their own cache keys.
		super(context, Integer.MAX_VALUE);
		// ImageLoader's file cache: a URL's file there is named after the URL's hash code.
		cacheDir = new File(context.getCacheDir(), "images");
	}

	/** Downloads url into the file cache on the calling thread; a failed download is not kept. */
	public void downloadImage(String url) {
		// Same name rule as ImageLoader.getBitmap, so a file saved here is found there without a
		// download.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			// No timeouts are set, so this blocks until the stream ends or fails.
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(f);
			Utility.copyStream(is, os);
			os.close();
			is.close();
		} catch (Exception e) {
			f.delete();
		}
	}
}
