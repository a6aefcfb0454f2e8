/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.identity.TwitterAuthClient, not
 * the real SDK. authorize() opens no login screen and goes to no network: it tells the callback
 * at once that Twitter sign-in is not available. As no login activity is ever started, there is
 * no activity result for onActivityResult to handle.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		callback.failure(new TwitterException("Twitter sign-in is not available"));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
