package com.torbevo.sponsorsplash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.R;
import com.torbevo.activity_feed.PostStatusActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * Tweets the text given in the "text" extra, followed by the image URL when the "image_url" extra
 * is given. It signs in with Twitter first and, once signed in, hands the tweet to the tweet
 * composer; if sign-in fails the reason is shown and nothing is tweeted. Either way the activity
 * then finishes.
 */
public class TwitterActiivty extends Activity {

	private TwitterAuthClient mTwitterAuthClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter);

		String text = getIntent().getStringExtra(PostStatusActivity.TEXT);
		String imageUrl = getIntent().getStringExtra(PostStatusActivity.IMAGE_URL);
		// Without an image URL the tweet is the text alone; otherwise one space separates the two.
		final String tweet = imageUrl == null ? text : text + " " + imageUrl;
		((TextView) findViewById(R.id.twitter_text)).setText(tweet);

		mTwitterAuthClient = new TwitterAuthClient();
		// The sign-in screen's answer comes back through onActivityResult, which must reach this
		// same client for either callback to run.
		mTwitterAuthClient.authorize(this, new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				new TweetComposer.Builder(TwitterActiivty.this).text(tweet).show();
				// The composer opens as its own screen, so this one can finish at once.
				finish();
			}

			@Override
			public void failure(TwitterException exception) {
				Toast.makeText(TwitterActiivty.this, exception.getMessage(),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * mTwitterAuthClient is set in onCreate before sign-in starts, so it is set here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Twitter sign-in screen reports back here.
		mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
	}
}
