/*
 * Handles an alarm broadcast for a note. It reads the text and id extras and prefers the stored
 * note text when NotesDAO finds a record for that id. It then checks whether this app owns the top
 * running activity. If so, it opens ShowAlertDialogActivity in a new task with the text; otherwise
 * it posts a status-bar notification that leads back to GridHome.
 */
package com.torbevo.notes;

import java.util.List;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.ShowAlertDialogActivity;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String note_text = intent.getStringExtra("note_text");
		// A missing id defaults to 0, which is then looked up as the string "0".
		long note_id = intent.getLongExtra("id", 0);
		NotesDAO nDao = new NotesDAO(context);
		MyNotesData note_data = nDao.getToDo(String.valueOf(note_id));
		if (note_data != null) {
			note_text = note_data.getNoteText();
		}

		// true when this app's activity is on top of the task stack
		boolean isApplicationBroughtToBackground = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks lists tasks most recent first, so element 0 is the foreground task, and
		// its package name is compared ignoring case.
		List<ActivityManager.RunningTaskInfo> taskList = am
				.getRunningTasks(Integer.MAX_VALUE);
		if (!taskList.get(0).topActivity.getPackageName().toString()
				.equalsIgnoreCase(context.getPackageName().toString())) {
			isApplicationBroughtToBackground = false;
		} else {
			isApplicationBroughtToBackground = true;
		}
		if (isApplicationBroughtToBackground) {

			Intent intent2 = new Intent(context, ShowAlertDialogActivity.class);
			intent2.putExtra("note_text", note_text);
			// NEW_TASK is needed because a receiver's context is not an Activity.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent2);
		} else {
			generateNotification(context, note_text);
		}

	}

	private void generateNotification(Context context, String note) {

		int icon = R.drawable.icon;
		String tickerText = "";
		long when = System.currentTimeMillis();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		tickerText = context.getString(R.string.app_name);

		// The ticker text is empty; the app name becomes the notification title and the note
		// becomes its body.
		Notification notification = new Notification(icon, "", when);

		Context context2 = context.getApplicationContext();
		CharSequence contentText = note;
		final Intent notificationIntent = new Intent(context2, GridHome.class);

		// CLEAR_TOP brings an existing GridHome forward and drops the activities above it.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(context2, 0,
				notificationIntent, 0);

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(context, tickerText, contentText,
				contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// With a fixed id of 1, each alarm replaces any earlier notification that is still
		// showing.
		final int HELLO_ID = 1;

		mNotificationManager.notify(HELLO_ID, notification);
	}

}
