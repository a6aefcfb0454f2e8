/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.TwitterException, not the real
 * SDK. Only the type exists: the stand-in sign-in never fails.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
}
