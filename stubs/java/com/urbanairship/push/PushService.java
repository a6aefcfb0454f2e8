/*
 * Stand-in for the Urban Airship SDK's com.urbanairship.push.PushService, not the real SDK: no
 * push network reaches this machine. Started with a push's extras, it hands the push to the app's
 * receivers (BaseIntentReceiver) as a PushManager.ACTION_PUSH_RECEIVED broadcast: a push with an
 * alert comes with a notification id from the NotificationFactory, one without (a background
 * push) comes without one.
 */
package com.urbanairship.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.urbanairship.UAirship;

public class PushService extends Service {

	@Override
	public void onStart(Intent intent, int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null) {
			return;
		}
		PushMessage message = new PushMessage(extras);
		Intent received = new Intent(PushManager.ACTION_PUSH_RECEIVED).setPackage(getPackageName());
		received.putExtra(PushManager.EXTRA_PUSH_MESSAGE, extras);
		if (message.getAlert() != null) {
			received.putExtra(PushManager.EXTRA_NOTIFICATION_ID,
					UAirship.shared().getPushManager().getNotificationFactory().getNextId(message));
		}
		sendBroadcast(received);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
