/*
 * Stand-in for the ZXing barcode scanner activity com.google.zxing.client.android.CaptureActivity,
 * not the real scanner. It opens no camera and scans nothing: it finishes at once with
 * RESULT_CANCELED, as when the user backs out of the scanner.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
