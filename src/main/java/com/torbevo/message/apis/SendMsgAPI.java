/*
 * Sends one message to the messaging server on a background thread and, when the server answers
 * with a message id, stores the message in the local message table. Callers build it with a
 * Context and call doCall, which keeps the listener, checks connectivity and starts the task.
 * doInBackground posts the form fields and writes the row, then onPostExecute reports success or a
 * fixed failure text on the main thread.
 */
package com.torbevo.message.apis;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.torbevo.GridHome;
import com.torbevo.data.MessageData;
import com.torbevo.data.MessageDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.message.db.MessageDAO;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendMsgAPI extends AsyncTask<MessageData, Void, Boolean> {
    private Context mContext;
    /**
     * Raw server response from postData, written and read only inside doInBackground.
     */
    private String result;
    /**
     * Set by doCall before the task starts; onPostExecute checks it for null, so a task started
     * through execute directly reports nothing.
     */
    private APICallBack mListener;


    public SendMsgAPI(Context context) {
        mContext = context;
    }

    /**
     * An AsyncTask instance can run only once, so each message needs a new SendMsgAPI; when
     * offline the task never starts.
     */
    public void doCall(MessageData msgData, APICallBack listener) {
        this.mListener = listener;
        if (Utils.haveNetwork(mContext)) {
            // From API 11 the thread pool executor is named explicitly so several sends can run in
            // parallel instead of on the serial default executor.
            if (Build.VERSION.SDK_INT >= 11) {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msgData);
            } else {
                execute(msgData);
            }
        } else {
            // Called at once on the caller's thread, not through onPostExecute.
            listener.onFailure("You are offline");
        }
    }


    @Override
    protected Boolean doInBackground(MessageData... params) {
        // Only the first argument is read; doCall always passes exactly one.
        MessageData mMessageData = params[0];
        String url = "https://messaging.example/conf/v1/main/sendmessage.php?format=json";
        List<NameValuePair> mParamList = new ArrayList<NameValuePair>();
        mParamList.add(new BasicNameValuePair("title", mMessageData.getTitle()));
        mParamList.add(new BasicNameValuePair("content", mMessageData.getContent()));
        mParamList.add(new BasicNameValuePair("receiver_id", mMessageData.getReceiver_id()));
        mParamList.add(new BasicNameValuePair("thread_id", mMessageData.getThread_id()));
        mParamList.add(new BasicNameValuePair("format", "json"));
        // Runs on the background thread; a null result skips straight to the false return.
        result = GridHome.ut_obj.postData(url, mParamList, mContext);
        if (result != null) {
            MessageDataProcessor mdp = new MessageDataProcessor(mContext);
            // A send counts as successful only when an id can be read from the response; otherwise
            // nothing is stored.
            String msgId = mdp.getMessageId(result);
            if (msgId != null) {
                String utcTime = mMessageData.getDatetime();
                // insert to db //
                mMessageData.setDatetime(Utility.convertUTCtoMyTime(utcTime));
                mMessageData.setMessage_id(msgId);
                // The insert finishes before true is returned, so the row already exists when
                // onSuccess runs.
                MessageDAO.getInstance(mContext).insertData(mMessageData);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        } else {
            if (mListener != null) {
                mListener.onFailure("Message sending failed.");
            }
        }
    }
}
