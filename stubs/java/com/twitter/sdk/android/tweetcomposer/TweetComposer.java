/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.tweetcomposer.TweetComposer, not
 * the real SDK. Builder.show() opens neither the Twitter app nor the web composer: it only tells
 * the user, with a Toast, that Twitter is not available, and nothing is tweeted.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.Toast;

public class TweetComposer {

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder text(String text) {
			return this;
		}

		public void show() {
			Toast.makeText(context, "Twitter is not available", Toast.LENGTH_SHORT).show();
		}
	}
}
