/*
 * Reusable task that posts a parameter map to the feed base URL and reports the outcome through
 * MyInterface on the main thread. A progress dialog is shown only when a loading message is given,
 * and it is dismissed before the callback fires. A reply counts as success only when the request
 * succeeds and its JSON "status" is "1" or "success" in any case.
 */
package com.torbevo.activity_feed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import com.torbevo.R;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralAPI extends AsyncTask<String, Void, Boolean> {
	String response;
	Map<String, String> paramList=null;
	Context mContext;
	Dialog mProgress;
	MyInterface mMyInterface;
	String loadingMessage;

	public GeneralAPI(Context c, Map<String, String> params, String load, MyInterface mInterface){
		this.mContext=c;
		this.mMyInterface=mInterface;
		this.paramList=params;
		this.loadingMessage = load;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A null message means the call runs with no dialog.
		if(this.loadingMessage != null) {
			showProgress();
		}

	}

	@Override
	protected Boolean doInBackground(String... arg0) {

		APICall apiCall = new PostRequest(mContext);
		NetworkParams apiResponse = apiCall.makeRequest(mContext.getString(R.string.af_base_url), paramList);
		if (apiResponse.isSuccess)
		{
			// parseResponse catches its own parse errors and returns false, so the status it
			// returns is the one reported.
			boolean status = true;
			try{
				response = apiResponse.body;
				status = parseResponse(response);
			}catch(JSONException e){
			}

			return status;
		}
		return false;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Dismissing first means the callback never runs under a dialog still on screen.
		dismissDialog();
		if (result) {
			mMyInterface.onSuccess(this.response);
		} else {
			mMyInterface.onFailure();
		}
	}

	private void showProgress() {
		mProgress = new Dialog(mContext);
		// The dialog has no title and a transparent window, so only the progress_dialog layout
		// with the message is seen.
		mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgress.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mProgress.setContentView(R.layout.progress_dialog);
		mProgress.setCancelable(false);
		mProgress.setTitle(null);
		TextView text = (TextView) mProgress
				.findViewById(R.id.text);
		text.setText(loadingMessage);
		// Exceptions from show are swallowed, so a failed show only means no dialog appears.
		try{
			mProgress.show();
		}catch(Exception e){

		}
	}
	private void dismissDialog(){
		try {

			if (mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();
			}

		} catch (Exception e) {
		}
	}


	public boolean parseResponse(String response) throws JSONException{

		String status = null;
		try {
			JSONObject obj = new JSONObject(response);
			status = obj.getString("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// For {"status":"1"} or {"status":"SUCCESS"} this returns true; "0", a missing key or
		// non-JSON text returns false.
		if (status != null && (status.equals("1")||status.equalsIgnoreCase("success"))) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Receives the raw body on success and nothing on failure.
	 */
	public interface MyInterface{
		void onSuccess(String response);
		void onFailure();
	}
}
