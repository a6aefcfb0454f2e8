/*
 * Fetches the event's content versions from the server off the main thread and caches the last
 * non-empty response in preferences as a fallback. onPreExecute opens the preference files that
 * doInBackground later reads. doInBackground also restores the selected event id, name and list
 * position into shared globals before building the request. After the task has run,
 * checkForVersionChange parses the stored result and loads the saved versions, and
 * getForceDeleteFromJSON extracts the force flags from a response.
 */
package com.torbevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.torbevo.data.ConstantData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionAPI extends AsyncTask<Void, Void, Boolean> {
	Context mContext;
	String url = null;
	String result = null;
	SharedPreferences spref1;
	VersionCallBack mVersionCallBack = null;
	HashMap<String, String> hmap = null;
	SharedPreferences mLastVersionResult, mLastEventDetails, mLastVisitShare,mAppVersion;
	String locale = "";
	String eventOldVersion = "";
	String forceDelete = "";
	String forceUpgrade = "";
	boolean FORCE_PARAMETER = false;

	public interface VersionCallBack {
		public void onVersionChanged();

		public void onUnChanged();

		public void onFailure();
	}

	public VersionAPI(Context mContext, VersionCallBack mVersionCallBack) {
		this.mContext = mContext;
		this.mVersionCallBack = mVersionCallBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mLastVersionResult = mContext.getSharedPreferences(
				"mLastVersionLastVisit", 0);
		mLastEventDetails = mContext.getSharedPreferences(
				"mLastEventDetailsLastVisit", 0);
		mLastVisitShare = mContext.getSharedPreferences(
				"LAST_VISIT_SHARE", 0);
		spref1 = mContext.getSharedPreferences("version_pref01", 0);
		mAppVersion = mContext.getSharedPreferences(
				"mAppVersion", 0);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A missing entry defaults to a single space, which then goes into the URL as the event
		// id.
		ConstantData.EVENT_Id = mLastVisitShare.getString("EVENT_ID", " ");
		ConstantData.EVENT_NAME = mLastVisitShare.getString("EVENT_NAME", " ");
		GridHome.index =mLastVisitShare.getInt("EVENT_POSITION", 0);
		url = "https://api.eventhost.example/conf/v1/main/getversions.php?" +
				"format=json&"+"event_id="+ConstantData.EVENT_Id;
		result = GridHome.ut_obj.postData(url, new ArrayList<>(),
				mContext);
		// A null response counts as failure and returns false. An empty one counts as success and
		// uses the cached copy, which is itself empty if nothing was ever cached.
		if (result != null) {
			if (!result.equals("")) {
				SharedPreferences.Editor ed = mLastVersionResult.edit();
				ed.putString("mLastVersionLastVisit", result);
				ed.commit();
				return true;
			} else {
				// empty response: fall back to the last cached versions
				result = mLastVersionResult.getString("mLastVersionLastVisit",
						"");
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
		}
	}

	public void checkForVersionChange() {
		try {
			// result is set only once doInBackground has run; a parse error leaves hmap as it was.
			hmap = ConstantData.getVersionMap(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		eventOldVersion = spref1.getString("event", null);

		locale = spref1.getString("locale", null);
	}

	public void getForceDeleteFromJSON(String json) {
		try {
			JSONObject jObj = new JSONObject(json);
			JSONArray jArray = jObj.getJSONArray("data");
			if (jArray != null) {
				if (jArray.length() > 0) {
					// Each element overwrites the fields, so the last element holding a key wins:
					// data [{force_delete:" 1 "},{force_upgrade:"0"}] gives forceDelete "1" and
					// forceUpgrade "0". Missing keys or invalid JSON leave the previous values.
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);

						try {
							forceDelete = jObject.getString("force_delete")
									.trim();
						} catch (Exception e) {
						}
						try {
							forceUpgrade = jObject.getString("force_upgrade")
									.trim();
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	}
