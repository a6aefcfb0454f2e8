/*
 * Stand-in for the old Facebook Android SDK class com.facebook.android.Facebook, not the real
 * SDK. Graph requests do not reach Facebook: they fail with an IOException saying the Graph API
 * is not available.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.IOException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public String request(String graphPath) throws IOException {
		throw new IOException("Facebook Graph API is not available");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		throw new IOException("Facebook Graph API is not available");
	}
}
