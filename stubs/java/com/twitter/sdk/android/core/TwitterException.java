/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.TwitterException, not the real
 * SDK. It is the error the stand-in sign-in hands to Callback.failure.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

	public TwitterException(String message) {
		super(message);
	}
}
