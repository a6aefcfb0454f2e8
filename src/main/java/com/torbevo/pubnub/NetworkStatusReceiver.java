/*
 * Reacts to a broadcast by checking whether Wi-Fi or mobile data is connected and, if so, starting
 * a RequestFriends background task. When that task completes, the UpdateListListener singleton is
 * told to update its list, but only if a listener has been added.
 */
package com.torbevo.pubnub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnubcore.TaskComplete;

public class NetworkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Because && binds tighter than ||, this reads as "Wi-Fi connected or mobile connected",
		// and a null NetworkInfo for either type is skipped.
		if (wifi != null && wifi.isConnected() || mobile != null
				&& mobile.isConnected()) {
			refereshFriendList(context);
			Log.d("Network Available ", "Flag No 1");
		}
	}

	private void refereshFriendList(final Context context) {
		Log.e("Request Friend API", " From Network status receiver");
		final RequestFriends mRequestTask = new RequestFriends(context,
				new TaskComplete() {

					@Override
					public void onTaskCompleteResponse(String mResponse)
							throws Exception {
					}

					@Override
					public void onTaskComplete() {
						// The list update runs only when a listener is registered.
						if (UpdateListListener.getInstance().isListenerAdded()) {
							UpdateListListener.getInstance().updateList();
						}
					}
				});

		// The task is built first but started only if Utils.haveNetwork also reports a network.
		boolean haveNetwork = Utils.haveNetwork(context);

		try {
			if (haveNetwork) {
				// From API 11 the plain execute runs tasks one at a time, so the thread pool
				// executor lets this task run alongside other AsyncTasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mRequestTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					mRequestTask.execute(new Void[0]);
				}
			}
		} catch (Exception ex) {
		}
	}
}
