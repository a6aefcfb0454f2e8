/*
 * Stand-in for the Urban Airship SDK's com.urbanairship.push.PushMessage, not the real SDK: one
 * push as it arrived, its extras in a Bundle; the text to show is under EXTRA_ALERT.
 */
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

	public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

	private final Bundle pushBundle;

	public PushMessage(Bundle pushBundle) {
		this.pushBundle = pushBundle;
	}

	public Bundle getPushBundle() {
		return pushBundle;
	}

	/** The text to show, or null for a push that only carries data. */
	public String getAlert() {
		return pushBundle.getString(EXTRA_ALERT);
	}

	@Override
	public String toString() {
		return "PushMessage" + pushBundle;
	}
}
