package com.torbevo.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectionMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Restart the service when the network is available and the user is logged in.
			String action = intent.getAction();
			// Only connectivity changes act; any other action falls through, and a null action
			// throws and is caught and logged below.
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if (Utils.haveNetwork(context)) {
					if (Prefrences.getPrefrences(context).getLoggedStatus()) {
						// Stopping before starting forces a fresh service instance on every
						// reconnect while logged in, instead of reusing one bound to the old
						// network.
						context.stopService(new Intent(context,PubNubService.class));
						context.startService(new Intent(context,PubNubService.class));
						Log.i("ConnectionMonitor", "onReceive: "+"Service Restarted");
					}
				}
			}
		} catch (Exception e) {
			Log.e("ConnectionMonitor", "onReceive: service restart failed", e);
		}
	}
}
