/*
 * Stand-in for the Urban Airship SDK's com.urbanairship.push.PushManager, not the real SDK. It
 * hands out the notification ids, and names the broadcasts by which the push service reaches the
 * app's BaseIntentReceiver: a push (PushService sends it) and a channel update.
 */
package com.urbanairship.push;

public class PushManager {

	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
	public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
	public static final String EXTRA_PUSH_MESSAGE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
	public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";

	/** Gives each push that shows a notification an id of its own. */
	public static class NotificationFactory {
		private int lastId = 1000;

		public synchronized int getNextId(PushMessage message) {
			return ++lastId;
		}
	}

	private final NotificationFactory notificationFactory = new NotificationFactory();

	/** The stand-in posts no notification of its own, so there is no sound to turn on. */
	public void setSoundEnabled(boolean enabled) {
	}

	/** The stand-in posts no notification of its own, so there is no vibration to turn on. */
	public void setVibrateEnabled(boolean enabled) {
	}

	public NotificationFactory getNotificationFactory() {
		return notificationFactory;
	}
}
