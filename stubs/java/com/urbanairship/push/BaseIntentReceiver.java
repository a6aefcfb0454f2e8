/*
 * Stand-in for the Urban Airship SDK's com.urbanairship.push.BaseIntentReceiver, not the real SDK:
 * the receiver the app extends. It takes the broadcasts of the push service and calls the matching
 * method: a push (from PushService) with a notification id goes to onPushReceived, one without to
 * onBackgroundPushReceived; a channel update with its channel id to onChannelRegistrationSucceeded,
 * one without to onChannelRegistrationFailed. The stand-in shows no notification of its own, so
 * none is ever opened: the two onNotification methods are never called.
 */
package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getBundleExtra(PushManager.EXTRA_PUSH_MESSAGE);
		PushMessage message = extras == null ? null : new PushMessage(extras);
		if (PushManager.ACTION_PUSH_RECEIVED.equals(action) && message != null) {
			if (intent.hasExtra(PushManager.EXTRA_NOTIFICATION_ID)) {
				onPushReceived(context, message, intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, 0));
			} else {
				onBackgroundPushReceived(context, message);
			}
		} else if (PushManager.ACTION_CHANNEL_UPDATED.equals(action)) {
			String channelId = intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID);
			if (channelId == null) {
				onChannelRegistrationFailed(context);
			} else {
				onChannelRegistrationSucceeded(context, channelId);
			}
		}
	}

	protected abstract void onChannelRegistrationSucceeded(Context context, String channelId);

	protected abstract void onChannelRegistrationFailed(Context context);

	protected abstract void onPushReceived(Context context, PushMessage message, int notificationId);

	protected abstract void onBackgroundPushReceived(Context context, PushMessage message);

	protected abstract boolean onNotificationOpened(Context context, PushMessage message, int notificationId);

	protected abstract boolean onNotificationActionOpened(Context context, PushMessage message,
			int notificationId, String buttonId, boolean isForeground);
}
