/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.Result, not the real SDK. It
 * only carries the data of a successful call.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
	public T data;
}
