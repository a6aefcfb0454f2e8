/*
 * Stand-in for the Facebook Android SDK 3.x class
 * com.facebook.FacebookOperationCanceledException, not the real SDK. The stand-in WebDialog hands
 * it to its listener to say that nothing was published.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
