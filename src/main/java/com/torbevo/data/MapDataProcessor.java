package com.torbevo.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the maps.php reply: {"version":..,"data":[{"name":..,"url":..,"interactive":"y"|"n"},..]}.
 */
public class MapDataProcessor {

	/**
	 * Returns null when the JSON has no "data" array. A missing key leaves that field "".
	 */
	public static ArrayList<MapsData> getSponsorListFromJSON(String json) throws Exception {
		JSONArray jArray;
		try {
			// Bad JSON and a missing "data" array both return null, not an empty list.
			jArray = new JSONObject(json).getJSONArray("data");
		} catch (Exception ex) {
			return null;
		}
		ArrayList<MapsData> mapsList = new ArrayList<MapsData>();
		for (int i = 0; i < jArray.length(); i++) {
			// getJSONObject throws when an entry is not an object, ending the whole parse with
			// that exception.
			JSONObject jObject = jArray.getJSONObject(i);
			MapsData map = new MapsData();
			try {
				// Surrounding spaces are trimmed off.
				map.setName(jObject.getString("name").trim());
			} catch (Exception ex) {
			}
			try {
				map.setUrl(jObject.getString("url").trim());
			} catch (Exception ex) {
			}
			try {
				map.setInteractive(jObject.getString("interactive").trim());
			} catch (Exception ex) {
			}
			mapsList.add(map);
		}
		return mapsList;
	}
}
