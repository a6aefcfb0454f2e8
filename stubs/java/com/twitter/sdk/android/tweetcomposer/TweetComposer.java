/*
 * Stand-in for the Twitter Kit class com.twitter.sdk.android.tweetcomposer.TweetComposer, not
 * the real SDK. Builder.show() opens neither the Twitter app nor the web composer and reaches no
 * network: it keeps the tweet's text in TWEETED, where a reader such as a test finds what would
 * have been tweeted.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TweetComposer {

	/** The texts handed to the composer, oldest first. */
	public static final List<String> TWEETED = new ArrayList<String>();

	public static class Builder {
		private String text = "";

		public Builder(Context context) {
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public void show() {
			TWEETED.add(text);
		}
	}
}
