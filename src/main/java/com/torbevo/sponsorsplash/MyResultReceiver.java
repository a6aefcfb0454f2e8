/*
 * Shows a toast saying whether a tweet upload worked, judged only from the broadcast's action.
 */
package com.torbevo.sponsorsplash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class MyResultReceiver extends BroadcastReceiver {
   
    
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The action string is compared directly, so the receiver must be registered for the
        // composer's upload broadcasts.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(action)) {
            // success
            Bundle extras = intent.getExtras();
            Long tweetId = extras.getLong("EXTRA_TWEET_ID", 1L);

            Toast.makeText(context, "Tweet posted successfully", Toast.LENGTH_SHORT).show();
        } else{
            // failure
            Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");

            Toast.makeText(context, "Unable to post tweet", Toast.LENGTH_SHORT).show();
        }
    }

}
