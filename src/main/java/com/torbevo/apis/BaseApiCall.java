package com.torbevo.apis;

import android.content.Context;
import android.os.AsyncTask;

import com.torbevo.data.Utility;

/**
 * Base of the calls in this package. doCall keeps the context and the listener and runs the
 * subclass's doInBackground on the thread pool; the subclass's onPostExecute reports to
 * mListerner when one was given. Without a network the call does not run and the listener gets
 * onFailure(null).
 */
public class BaseApiCall extends AsyncTask<Object, Void, Object> implements ApiInter {

	protected Context mContext;
	protected ApiCallBack mListerner;

	@Override
	protected Object doInBackground(Object... params) {
		return null;
	}

	public void doCall(Context mcontext) {
		doCall(mcontext, null);
	}

	/**
	 * An AsyncTask runs once, so calling doCall twice on one instance throws
	 * IllegalStateException.
	 */
	public void doCall(Context mcontext, ApiCallBack callback) {
		mContext = mcontext;
		mListerner = callback;
		if (Utility.haveNetwork(mcontext)) {
			// THREAD_POOL_EXECUTOR lets calls run side by side; plain execute() runs them one at a
			// time.
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			netNotAvailable(callback);
		}
	}

	public void netNotAvailable(ApiCallBack callback) {
		if (callback != null) {
			callback.onFailure(null);
		}
	}

	public void cancelCall() {
		// cancel(true) interrupts the worker thread, and onCancelled then runs in place of
		// onPostExecute.
		cancel(true);
	}
}
