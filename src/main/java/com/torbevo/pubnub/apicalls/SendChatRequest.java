/*
 * Posts a chat notification request in the background: the constructor stores the sender,
 * receiver, text and channel, doInBackground sends them as form fields to a fixed URL through
 * Utility.postData, and onPostExecute passes the raw response string to the TaskComplete callback
 * on the UI thread.
 */
package com.torbevo.pubnub.apicalls;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevo.data.Utility;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class handles calls for requesting chat
 */
public class SendChatRequest extends AsyncTask<Object, Void,String>{

	private TaskComplete mTaskComplete;
	private Context mContext;
	Utility mUtility;

	/**
	 * Set only by the constructor and read in doInBackground.
	 */
	private String mSenderId, mRecieverId, mRequestText, mChannelName;

	String mUserName  = null;
	String channelName = "";
	String attendee_id = "";

	public SendChatRequest(Context context, TaskComplete mTaskComplete, String senderId, String recieverId, String requestText, String channel) {

		this.mContext = context;
		this.mTaskComplete = mTaskComplete;
		mSenderId = senderId;
		mRecieverId = recieverId;
		mRequestText = requestText;
		mChannelName = channel;
		mUtility = new Utility();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... param) {
		String mResponse = null;
		List<NameValuePair> nvp = new ArrayList<>();
		nvp.add(new BasicNameValuePair("sender_id", mSenderId));
		nvp.add(new BasicNameValuePair("receiver_id", mRecieverId));
		nvp.add(new BasicNameValuePair("channel_id", mChannelName));
		// Only the request text is encoded; the ids and channel are sent as given.
		nvp.add(new BasicNameValuePair("custom_text", Utils.encodeToNonLossyAscii(mRequestText)));
		try{
			mResponse = mUtility.postData("http://conf.example/conf/v1/main/chat_notification.php", nvp,mContext);
			Log.e("Notification response", mResponse);
		}catch (Exception e){
		}

		// If postData or the log call throws, the exception is discarded and null is returned.
		return mResponse;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Any exception thrown by the callback is printed, not passed on.
			mTaskComplete.onTaskCompleteResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
