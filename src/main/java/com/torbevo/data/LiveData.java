package com.torbevo.data;

import android.graphics.Bitmap;

/**
 * The live feed's items: each TweetData is one post with its text, its link and its own image.
 */
public class LiveData {

	/**
	 * An inner, non-static class: a TweetData can only be made through a LiveData instance.
	 */
	public class TweetData {
		String text = "";
		String profile_image_url = "";
		String img_url = "";
		/**
		 * Null until setBitmap runs; the text fields start as "".
		 */
		Bitmap bitmap;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getProfile_image_url() {
			return profile_image_url;
		}

		public void setProfile_image_url(String profile_image_url) {
			this.profile_image_url = profile_image_url;
		}

		public String getImg_url() {
			return img_url;
		}

		public void setImg_url(String img_url) {
			this.img_url = img_url;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}
}
