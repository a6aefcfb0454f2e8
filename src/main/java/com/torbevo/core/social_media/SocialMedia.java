/*
 * Gives callers one lazily created entry point for sharing. The shareOnFb overloads forward to the
 * FbShare singleton. shareOnLinkedin shows a LinkedinDialog together with a progress dialog and
 * turns its verify callback into a toast.
 */
package com.torbevo.core.social_media;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.torbevo.LinkedinDialog;
import com.torbevo.data.LocalisationDataProcessor;

public class SocialMedia {
	static private SocialMedia mSocialMedia;
	
	private String shareTxt;

	public static SocialMedia getInstance() {
		if (mSocialMedia == null) {
			mSocialMedia = new SocialMedia();
		}
		return mSocialMedia;
	}

	public void shareOnFb(final String shareTxt, final String shareimageurl,
			Context mContext) {
		FbShare.getInstace().shareOnFb(shareTxt, shareimageurl, mContext);
	}

	public void shareOnFb(final String shareTxt, Context mContext) {
		FbShare.getInstace().shareOnFb(shareTxt, mContext);
	}

	public void shareOnTwitter(final String shareTxt, Context mContext) {
	}

	public void shareOnTwitter(final String shareTxt,
			final String shareImageUrl, Context mContext) {
	}

	public void shareOnLinkedin(final String shareTxt,
			final String shareImageUrl, final Context mContext) {
		// The progress dialog is handed to the LinkedinDialog and is also shown here after the
		// listener is set. onVerify tears down both.
		final ProgressDialog progressDialog = new ProgressDialog(mContext);
		final LinkedinDialog d = new LinkedinDialog(mContext, shareTxt, shareImageUrl, progressDialog);
		d.show();

		d.setVerifierListener(new LinkedinDialog.OnVerifyListener() {
			// Chooses the toast. A posted result shows success; otherwise remaining_limit selects
			// the text: empty means a generic error, "Post Cancelled" echoes the cancel, and any
			// other value is shown as is. A null remaining_limit throws when isPosted is false.
			public void onVerify(Boolean isPosted, String remaining_limit) {
				if (isPosted) {
					Toast.makeText(
							mContext,
							"Successfully Posted on Linkedin",
							Toast.LENGTH_SHORT).show();
				} else if (remaining_limit.equalsIgnoreCase("")) {
					Toast.makeText(mContext, "Error Occured...",
							Toast.LENGTH_SHORT).show();
				} else if (remaining_limit.equalsIgnoreCase("Post Cancelled")) {
					Toast.makeText(mContext, "Post Cancelled",
							Toast.LENGTH_SHORT).show();
				} else {
					
						Toast.makeText(mContext, remaining_limit,
								Toast.LENGTH_SHORT).show();
					
				}

				d.cancel();

				// Any exception while dismissing is swallowed, so the callback still finishes.
				try {
					if (progressDialog != null
							&& progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (Exception ex) {
				}

			}
		});

		// Showing the progress dialog is guarded the same way, so a failure to show it does not
		// stop the share.
		try {
			progressDialog
					.setMessage(LocalisationDataProcessor.LOADING+"...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		} catch (Exception ex) {
		}

	}
}
