/*
 * Uploads one photo, described by a PhotoUploadObject, through a CookieRequest whose headers carry
 * the attendee and event ids, while a progress dialog is shown. On success the JSON reply's
 * "link_url" goes to ImageInterface.onSuccess; a failed request calls onFailure. The photo's URL,
 * path and caption are read from the object passed to the three-argument constructor.
 */
package com.torbevo.activity_feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.CookieRequest;
import torbevo.com.core.api.NetworkParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UplaodImageApi extends AsyncTask<String, Void, Boolean> {

	Context context;
	String response =null;
	Bitmap mBitmap = null;
	PostStatusActivity.PhotoUploadObject obj;
	ImageInterface mImageInterface;

	public UplaodImageApi(Context c, PostStatusActivity.PhotoUploadObject o, ImageInterface face){
		this.context=c;
		this.obj = o;
		this.mImageInterface = face;
	}
	public UplaodImageApi(Context c, ImageInterface face){
		this.context=c;
		this.mImageInterface = face;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Utility.showProgress(context, "Please wait");
	}


	@Override
	protected Boolean doInBackground(String... params) {

		// The upload target, local file path and caption all come from the PhotoUploadObject.
		String imageUrl = obj.photoUrl;
		String imagePath = obj.photoPath;
		String imageCaption = obj.photoCaption;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		byte[] bitmapdata = bos.toByteArray();
		ByteArrayInputStream bs = new ByteArrayInputStream(bitmapdata);


		Map<String, String> cookie =  new HashMap<String,String>();
		cookie.put("attendee_id", Preferences.getInstance(context).getAttendeeId());
		// The stored event id is used when present; an empty one falls back to
		// ConstantData.EVENT_Id.
		if(Preferences.getInstance(context).getEventId().equals("")){
			cookie.put("event_id", ConstantData.EVENT_Id);

		}else{
			cookie.put("event_id", Preferences.getInstance(context).getEventId());
		}

		APICall api = new CookieRequest(context);
		((CookieRequest)api).setHeader(cookie);

		NetworkParams networkParams  = api.uploadImage(imageUrl, imagePath, imageCaption);
		// The body is kept even when the request fails, but only a successful result is parsed.
		response = networkParams.body;

		if(networkParams.isSuccess)
			return true;
		else
			return false;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The dialog is dismissed before either callback runs.
		Utility.dismissDialog();
		if(result){
			JSONObject obj = null;
			try {
				obj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				// Only the "link_url" value of the reply is passed on; a reply without it is
				// logged and no callback fires.
				mImageInterface.onSuccess(obj.getString("link_url"));


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			mImageInterface.onFailure();

		}
	}

	public interface ImageInterface{
		void onSuccess(String url);
		void onFailure();

	}

}
