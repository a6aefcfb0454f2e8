package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.torbevo.data.LocalisationDataProcessor;

/**
 * Shows one alert while the app is in front: a note reminder ("note_text") with an OK button, or,
 * with the "ifUpdates" extra, the question whether to update the event data. "Yes" reopens
 * GridHome, which loads the event data again. The activity finishes with the dialog.
 */
public class ShowAlertDialogActivity extends Activity {

	/**
	 * Set by the update check before it opens this screen; cleared when the update alert closes.
	 */
	public static boolean isUpdateAlertShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = getIntent().getStringExtra("title");
		// Without a "title" extra, the app name is used.
		if (title == null) {
			title = getString(R.string.app_name);
		}
		// The update question also comes from "note_text".
		String text = getIntent().getStringExtra("note_text");
		boolean ifUpdates = getIntent().getBooleanExtra("ifUpdates", false);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(text);
		// Back cannot dismiss the dialog, so the activity only finishes through a button.
		builder.setCancelable(false);

		if (ifUpdates) {
			builder.setPositiveButton(LocalisationDataProcessor.YES, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The flag is cleared on both answers, so a later update check can show the
					// alert again.
					isUpdateAlertShowing = false;
					Intent intent = new Intent(ShowAlertDialogActivity.this, GridHome.class);
					// CLEAR_TOP finishes the activities above an existing GridHome, which then
					// loads the event data again.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			});
			builder.setNegativeButton(LocalisationDataProcessor.NO, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isUpdateAlertShowing = false;
					finish();
				}
			});
		} else {
			builder.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		builder.show();
	}
}
