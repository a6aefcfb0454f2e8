/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.core.identity.TwitterAuthClient, not
 * the real SDK. Twitter sign-in is a service that can't be had here: authorize() opens no login
 * screen and goes to no network; it hands the callback a signed-in session at once. As no login
 * activity is ever started, there is no activity result for onActivityResult to handle.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

	public void authorize(Activity activity, Callback<TwitterSession> callback) {
		Result<TwitterSession> result = new Result<TwitterSession>();
		result.data = new TwitterSession();
		callback.success(result);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
