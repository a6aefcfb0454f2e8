/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.Session, not the real SDK. There
 * is never an active session, and opening one does not sign in: no login UI is shown and nothing
 * goes over the network. The callback is told at once that the login failed because Facebook
 * sign-in is not available.
 */
package com.facebook;

import android.app.Activity;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private SessionState state;

	private Session(SessionState state) {
		this.state = state;
	}

	public static Session getActiveSession() {
		return null;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(SessionState.CLOSED_LOGIN_FAILED);
		callback.call(session, session.state, new FacebookException(
				"Facebook sign-in is not available"));
		return session;
	}

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return true;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
	}
}
