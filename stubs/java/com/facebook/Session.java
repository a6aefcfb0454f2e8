/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.Session, not the real SDK. Facebook
 * sign-in is a service that can't be had here: opening the active session shows no login UI and
 * goes to no network; it opens at once, as if the user had signed in, and tells the callback so.
 * Closing it clears it, so the next share opens a new one.
 */
package com.facebook;

import android.app.Activity;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session active;

	private SessionState state = SessionState.OPENED;

	public static Session getActiveSession() {
		return active;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		// Ignores allowLoginUI; the SDK, given false, needs a cached token.
		active = new Session();
		callback.call(active, active.state, null);
		return active;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		active = null;
	}
}
