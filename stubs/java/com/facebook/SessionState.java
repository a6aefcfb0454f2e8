/*
 * Stand-in for the Facebook Android SDK 3.x enum com.facebook.SessionState, not the real SDK.
 * Only the states the stand-in Session takes: opened when signed in, closed after.
 */
package com.facebook;

public enum SessionState {
	OPENED,
	CLOSED
}
