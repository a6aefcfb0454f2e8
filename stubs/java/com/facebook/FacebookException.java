/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.FacebookException, not the real
 * SDK. It is the error the other stand-ins hand to the callbacks when Facebook is not available.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
