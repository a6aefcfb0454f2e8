package com.torbevo;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: it keeps the application context for the classes that read it
 * before any screen hands them one.
 */
public class SamplePushActivity extends Application {

	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}
}
