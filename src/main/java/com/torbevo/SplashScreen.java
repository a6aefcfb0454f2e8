package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher: keeps the display's size for the screens that lay out by it, then hands on to
 * the screen that finds an event.
 */
public class SplashScreen extends Activity {

	/**
	 * Static, so any screen can read them; both stay 0 until this onCreate has run in the process.
	 */
	public static int width;
	public static int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		startActivity(new Intent(this, NewSplashImagesActivity.class));
		// finish() drops the splash from the back stack, so Back never returns here.
		finish();
	}
}
