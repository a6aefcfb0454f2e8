/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.Callback, not the real SDK.
 * The stand-in sign-in calls success.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

	public abstract void success(Result<T> result);

	public abstract void failure(TwitterException exception);
}
