/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.UiLifecycleHelper, not the real
 * SDK. The stand-in session lives only in memory and the stand-in SDK never presents a
 * FacebookDialog, so there is no saved session to restore and no pending dialog call for an
 * activity result to complete: both methods have nothing to do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
	}
}
