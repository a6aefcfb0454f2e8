package com.torbevo.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the photo gallery answer, {"data":[{"id","image_url","thumb_image","caption"}, ...]},
 * into the static list the gallery screens share.
 */
public class PhotoGalleryDataProcessor {

	/**
	 * Shared by the grid and the detail pager, which index into it by position.
	 */
	public static ArrayList<PhotoGalleryData> photoGalleryList = new ArrayList<PhotoGalleryData>();

	/**
	 * Refills photoGalleryList in place. Without a "data" array the list ends up empty; a missing
	 * key leaves only that field at "".
	 */
	public static void processData(String json) {
		// Cleared first, so a failed parse leaves an empty list rather than the previous photos.
		photoGalleryList.clear();

		JSONArray jArray = null;
		try {
			jArray = new JSONObject(json).getJSONArray("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		for (int i = 0; i < jArray.length(); i++) {
			// Entries that are not objects give null and are skipped, so positions count only the
			// kept photos.
			JSONObject jObject = jArray.optJSONObject(i);
			if (jObject == null) {
				continue;
			}
			PhotoGalleryData data = new PhotoGalleryData();
			// optString gives "" for a missing key.
			data.setId(jObject.optString("id").trim());
			data.setImage_url(jObject.optString("image_url").trim());
			data.setThumb_image(jObject.optString("thumb_image").trim());
			data.setCaption(jObject.optString("caption"));
			photoGalleryList.add(data);
		}
	}
}
