/*
 * Runs the push service's normal start handling, then logs the intent action and start id.
 */
package com.torbevo.pubnub;

import android.content.Intent;
import android.util.Log;

import com.urbanairship.push.PushService;

public class MyPushService  extends PushService {

	@Override
	public void onStart(Intent intent, int startId) {
	    super.onStart(intent, startId);
	    Log.i("","My Service Called"+intent.getAction()+" "+startId);
	
	}
	}
