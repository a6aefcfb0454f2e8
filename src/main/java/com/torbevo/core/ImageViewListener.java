/*
 * Loads a remote image into the given ImageView through the shared Universal Image Loader
 * singleton. It then shows the image view and hides the companion TextView. The static option
 * builder supplies the caching and scaling settings that setImage passes to each load.
 */
package com.torbevo.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageViewListener {

    private String url;
    private ImageView imageview;
    private TextView txtView;
    private Handler mHandler;

    public ImageViewListener(String url, ImageView imageview, TextView txt) {
        this.url = url;
        this.imageview = imageview;
        this.txtView = txt;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * displayImage queues the load and returns at once, so the view is made visible before the
     * bitmap arrives. resetViewBeforeLoading clears any earlier image first.
     */
    public void setImage() {
        ImageLoader.getInstance().displayImage(url, this.imageview, getDisplayOptions());
        imageview.setVisibility(View.VISIBLE);
        txtView.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh option set on each call. It caches in memory and on disk, scales exactly to
     * the view bounds and honours EXIF orientation. It decodes to ARGB_4444, which takes two bytes
     * per pixel instead of four.
     */
    public static DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true).build();
        return options;
    }

}
