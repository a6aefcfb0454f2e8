/*
 * Stand-in for the Facebook Android SDK 3.x enum com.facebook.SessionState, not the real SDK.
 * Only the closed states exist, because a stand-in Session never opens.
 */
package com.facebook;

public enum SessionState {
	CLOSED_LOGIN_FAILED,
	CLOSED
}
