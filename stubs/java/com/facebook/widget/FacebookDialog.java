/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.widget.FacebookDialog, not the
 * real SDK. Only the callback types exist: the stand-in SDK never presents a native share
 * dialog, so no call is ever pending.
 */
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

	public static class PendingCall {
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}
}
