/*
 * Stand-in for the Facebook Android SDK 3.x class com.facebook.widget.WebDialog, not the real
 * SDK. The feed dialog shows no web page and reaches no network: show() keeps the story it was
 * given (its parameters: name, description, picture) in PUBLISHED, where a reader such as a test
 * finds what would have been posted, and tells the listener that it was published, with a post id.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class WebDialog {

	/** The stories published through the feed dialog, oldest first. */
	public static final List<Bundle> PUBLISHED = new ArrayList<Bundle>();

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(Bundle parameters, OnCompleteListener listener) {
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		PUBLISHED.add(parameters);
		Bundle values = new Bundle();
		values.putString("post_id", String.valueOf(PUBLISHED.size()));
		if (listener != null) {
			// Called before show() returns; the SDK calls it only once the dialog closes.
			listener.onComplete(values, null);
		}
	}

	public static class FeedDialogBuilder {
		private final Bundle parameters;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.parameters = parameters;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(parameters, listener);
		}
	}
}
