package com.torbevo;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: it keeps the application context for the classes that read it
 * before any screen hands them one, and sets up the image loader the screens share.
 */
public class SamplePushActivity extends Application {

	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so this context is set before any screen
		// reads it.
		mContext = getApplicationContext();
		// The loader must be initialised before any screen calls displayImage. This runs once per
		// process.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
