package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torbevo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Lazy image loader for list rows: a bitmap is looked up in memory, then in the file cache under
 * the app's cache dir, then downloaded on a background thread, decoded down to a small size and set
 * on the ImageView on the UI thread. Callers put the URL in the ImageView's tag; a recycled view
 * whose tag has moved on to another URL is not overwritten.
 */
public class ImageLoader {

	/**
	 * Decode size in pixels for list rows; also the prefix of every memory cache key this loader
	 * makes.
	 */
	private static final int REQUIRED_SIZE = 70;

	/**
	 * Shared by every loader, so creating a loader per row costs no thread. Keys are the decode
	 * size plus the URL, as one URL may be decoded at two sizes.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * At most three images load at once; the rest wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			// Daemon threads do not keep the process alive.
			t.setDaemon(true);
			// Below normal, so loading does not slow down the UI.
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	});

	// Shown while an image loads and when it cannot be had.
	private static final int STUB_ID = R.drawable.no_image_1;

	private final File cacheDir;
	private final int requiredSize;

	public ImageLoader(Context context) {
		this(context, REQUIRED_SIZE);
	}

	/**
	 * Bitmaps are decoded to about requiredSize pixels.
	 */
	protected ImageLoader(Context context, int requiredSize) {
		this.requiredSize = requiredSize;
		cacheDir = new File(context.getCacheDir(), "images");
		// If mkdirs fails, writing the cache file throws and getBitmap returns null, so the stub
		// stays.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * progressBar, when given, is shown until the image is set and then hidden. A null url shows
	 * the stub.
	 */
	public void DisplayImage(String url, Activity activity, ImageView imageView, ProgressBar progressBar) {
		if (url == null) {
			imageView.setImageResource(STUB_ID);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			return;
		}
		Bitmap bitmap = getCached(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			// The stub goes in first so a recycled view does not keep the previous row's picture
			// while this one loads.
			imageView.setImageResource(STUB_ID);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			executor.submit(new PhotosLoader(new PhotoToLoad(url, imageView, activity, progressBar)));
		}
	}

	private Bitmap getCached(String url) {
		synchronized (cache) {
			// With size 70 and URL u the key is "70" followed by u.
			SoftReference<Bitmap> ref = cache.get(requiredSize + url);
			return ref == null ? null : ref.get();
		}
	}

	private Bitmap getBitmap(String url) {
		// The file name is the URL's hash code.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));

		Bitmap b = decodeFile(f);
		if (b != null) {
			return b;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each time out after 30 seconds.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			try {
				copyStream(is, os);
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			// Decoded from the saved file, so the same scaling rule applies as for a file cache
			// hit.
			return decodeFile(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A partial download is not kept.
			f.delete();
			return null;
		}
	}

	/**
	 * Decodes the file scaled down by a power of two while both sides stay at or above
	 * requiredSize; null when the file is missing or not an image.
	 */
	private Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the width and height; no pixels are allocated.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// E.g. 640x480 at size 70: 320x240, then 160x120, then stop as 60 < 70; scale 4. With
			// Integer.MAX_VALUE the loop never runs.
			while (width_tmp / 2 >= requiredSize && height_tmp / 2 >= requiredSize) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copyStream(InputStream is, OutputStream os) throws Exception {
		// Copies in 1 KB chunks until read returns -1.
		byte[] bytes = new byte[1024];
		int count;
		while ((count = is.read(bytes, 0, bytes.length)) != -1) {
			os.write(bytes, 0, count);
		}
	}

	private static class PhotoToLoad {
		final String url;
		final ImageView imageView;
		final Activity activity;
		final ProgressBar progressBar;

		PhotoToLoad(String u, ImageView i, Activity a, ProgressBar p) {
			url = u;
			imageView = i;
			activity = a;
			progressBar = p;
		}

		/**
		 * False once the view has been given another URL, e.g. a list row that was recycled.
		 */
		boolean isWanted() {
			// A view whose tag is null or another URL gives false.
			return url.equals(imageView.getTag());
		}
	}

	private class PhotosLoader implements Runnable {
		private final PhotoToLoad photoToLoad;

		PhotosLoader(PhotoToLoad p) {
			photoToLoad = p;
		}

		public void run() {
			// Skips the download when the view has already moved on.
			if (!photoToLoad.isWanted()) {
				return;
			}
			Bitmap bmp = getCached(photoToLoad.url);
			if (bmp == null) {
				bmp = getBitmap(photoToLoad.url);
				if (bmp != null) {
					synchronized (cache) {
						// Only successful decodes are cached, so a failed URL is tried again on
						// the next request.
						cache.put(requiredSize + photoToLoad.url, new SoftReference<Bitmap>(bmp));
					}
				}
			}
			if (photoToLoad.isWanted()) {
				// Views may only be touched on the UI thread.
				photoToLoad.activity.runOnUiThread(new BitmapDisplayer(bmp, photoToLoad));
			}
		}
	}

	/**
	 * Runs on the UI thread; a failed download leaves the stub image in place.
	 */
	private class BitmapDisplayer implements Runnable {
		private final Bitmap bitmap;
		private final PhotoToLoad photoToLoad;

		BitmapDisplayer(Bitmap b, PhotoToLoad p) {
			bitmap = b;
			photoToLoad = p;
		}

		public void run() {
			// Checked again: the view may have been given another URL while this waited.
			if (!photoToLoad.isWanted()) {
				return;
			}
			if (bitmap != null) {
				photoToLoad.imageView.setImageBitmap(bitmap);
			} else {
				photoToLoad.imageView.setImageResource(STUB_ID);
			}
			if (photoToLoad.progressBar != null) {
				photoToLoad.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
