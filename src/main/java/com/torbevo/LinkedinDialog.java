package com.torbevo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Dialog that shares a text, with an optional image URL, on LinkedIn. LinkedIn sign-in is not
 * available in this build, so nothing is posted and no network is used: once shown, the dialog
 * reports through its OnVerifyListener that the post was not made, with the reason as the message.
 * Callers set the listener right after show(), so the report is posted to the main thread and
 * runs after them. The caller cancels this dialog and dismisses its own progress dialog from the
 * listener.
 */
public class LinkedinDialog extends Dialog {

	public interface OnVerifyListener {
		/**
		 * isPosted is true only when the text was posted. Otherwise an empty message means an
		 * error, "Post Cancelled" a cancel by the user, and any other message is the reason.
		 */
		void onVerify(Boolean isPosted, String message);
	}

	private OnVerifyListener mListener;

	/**
	 * The share text, image URL and progress dialog are not kept. Only the listener is used.
	 */
	public LinkedinDialog(Context context, String shareText, ProgressDialog progressDialog) {
		super(context);
	}

	public LinkedinDialog(Context context, String shareText, String shareImageUrl,
			ProgressDialog progressDialog) {
		super(context);
	}

	public void setVerifierListener(OnVerifyListener listener) {
		mListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Posted rather than called here, because onStart runs inside show(), before the caller
		// has set the listener. The listener must be set by the time this runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// isPosted is false, and the message is neither empty nor "Post Cancelled", so it
				// is read as the reason.
				mListener.onVerify(false, "LinkedIn is not available");
			}
		});
	}
}
