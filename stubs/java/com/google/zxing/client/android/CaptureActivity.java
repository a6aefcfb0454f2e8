/*
 * Stand-in for the ZXing barcode scanner activity com.google.zxing.client.android.CaptureActivity,
 * not the real scanner. It opens no camera: it reads the code a test gives it (scan), as if the
 * camera had seen it, and with none finishes at once with RESULT_CANCELED, as when the user backs
 * out. A code read is submitted as the app's scanner does: a game's answer (from_game, with
 * game_id and question_id) to gameAns.php, any other code to qrcode_results.php for attendee_id.
 * The server's message is shown; a right answer hands the total score to GameModel and returns
 * RESULT_OK with the code as SCAN_RESULT.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torbevo.DialogBar;
import com.torbevo.GameModel;
import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CaptureActivity extends Activity {

	private static String nextCode;

	/** The code that the next scanner opened reads. */
	public static void scan(String code) {
		nextCode = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String code = nextCode;
		nextCode = null;
		if (code == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		final boolean fromGame = getIntent().getBooleanExtra("from_game", false);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
		if (fromGame) {
			params.add(new BasicNameValuePair("game_id", getIntent().getStringExtra("game_id")));
			params.add(new BasicNameValuePair("question_id", getIntent().getStringExtra("question_id")));
			params.add(new BasicNameValuePair("answer", code));
		} else {
			params.add(new BasicNameValuePair("attendee_id", getIntent().getStringExtra("attendee_id")));
			params.add(new BasicNameValuePair("code", code));
		}
		final DialogBar progress = DialogBar.show(new DialogBar(this), this, "", "", true, false, null);
		progress.show();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				return GridHome.ut_obj.postData(fromGame ? ConstantData.GAME_ANSWER_API : ConstantData.QR_CODE_SUBMIT_API,
						params, CaptureActivity.this);
			}

			@Override
			protected void onPostExecute(String answer) {
				DialogBar.remove(progress, CaptureActivity.this);
				submitted(code, fromGame, answer);
			}
		}.execute();
	}

	private void submitted(String code, boolean fromGame, String answer) {
		JSONObject result = null;
		try {
			result = new JSONObject(answer);
		} catch (Exception e) {
		}
		boolean scored = result != null && result.optInt("status_code", 1) == 0;
		if (scored && fromGame) {
			GameModel.getInstance().updateScore(result.optString("total_score"));
			setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
			finish();
			return;
		}
		setResult(scored ? RESULT_OK : RESULT_CANCELED);
		new AlertDialog.Builder(this).setMessage(result == null ? "The code could not be submitted" : result.optString("message"))
				.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}
}
