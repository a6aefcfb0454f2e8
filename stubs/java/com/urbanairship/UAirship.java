/*
 * Stand-in for the Urban Airship SDK's com.urbanairship.UAirship, not the real SDK: the push
 * service can't be had here. It only hands out the one PushManager.
 */
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {

	private static final UAirship shared = new UAirship();

	private final PushManager pushManager = new PushManager();

	public static UAirship shared() {
		return shared;
	}

	public PushManager getPushManager() {
		return pushManager;
	}
}
