/*
 * Parses an alerts JSON response into AlertsData objects kept in one static list, which each call
 * clears and refills. Each element of the data array becomes one object, and any of its four
 * fields that is missing keeps its empty default.
 */
package com.torbevo.data;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertsDataProcessor {

	/**
	 * Shared across calls. The returned list is this same object, so a later call clears and
	 * overwrites what an earlier caller holds.
	 */
	static private ArrayList<AlertsData> alertsDataList = new ArrayList<AlertsData>();

	public AlertsDataProcessor() {

	}

	/**
	 * Malformed JSON or a missing data array throws to the caller, but failures on single fields
	 * are swallowed. For example, {"data":[{"alert_id":" 7 "}]} gives one alert with id "7" and
	 * empty text, time and is_read.
	 */
	public static ArrayList<AlertsData> getAlertsListFromJSON(String str) throws Exception {
		
			alertsDataList.clear();

			// Root-Object
			JSONObject rootObject = new JSONObject(str);
			// Main-Array
			JSONArray imgArray = rootObject.getJSONArray("data");
			
			// An empty array skips the loop and returns the list just cleared, now empty.
			if (imgArray != null && imgArray.length() > 0) {

				Log.i("str ", "" + str);

				for (int i = 0; i < imgArray.length(); i++) {

					JSONObject jObject = imgArray.getJSONObject(i);
					AlertsData alertsData = new AlertsData();

					try {
						alertsData
								.setAlertText(jObject.getString("notification_text").trim());
					} catch (Exception ex) {
					}
					try {

						alertsData.setAlertTime(jObject.getString("datetime")
								.trim());
					} catch (Exception ex) {
					}
					try {

						alertsData.setAlertId(jObject.getString("alert_id")
								.trim());
					} catch (Exception ex) {
					}
					
					try {

						alertsData.setIs_read(jObject.getString("is_read")
								.trim());
					} catch (Exception ex) {

					}

					alertsDataList.add(alertsData);

				}
			}
		return alertsDataList;
	}
}
