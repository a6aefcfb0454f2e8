package com.torbevo.apis_new;

import android.content.Context;

/**
 * Base of the calls in this package: a Runnable, run on a thread or an executor, that does its
 * request in run() with the context it was made with.
 */
public class BaseApiCall implements Runnable {

	protected Context mContext;

	/**
	 * Leaves mContext null; use only for calls that need no context.
	 */
	public BaseApiCall() {
	}

	public BaseApiCall(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Does nothing here; subclasses put their request in run().
	 */
	public void run() {
	}
}
