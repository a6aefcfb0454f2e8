package com.torbevo.leaderboard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the leaderboard response, a JSON array of ranked entries, into LeaderData.
 */
public class LeaderboardHelper {

    /**
     * Keeps the server's order, which is the rank. Each key is read on its own, so a missing one
     * leaves that field "". progress is the entry's points as a percentage of the highest points
     * in the list. Unparseable input gives an empty list.
     */
    public List<LeaderData> parseData(String response) {

        List<LeaderData> leaderList = new ArrayList<LeaderData>();
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jArray == null) {
            return leaderList;
        }

        double highest = 0;
        // points runs parallel to leaderList: index i of each belongs to the same entry, which the
        // second loop relies on.
        List<Double> points = new ArrayList<Double>();

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject obj = jArray.optJSONObject(i);
            // Array items that are not objects are skipped, so a list position may not match the
            // array index.
            if (obj == null) {
                continue;
            }
            LeaderData data = new LeaderData();
            data.id = obj.optString("id", "");
            data.eventId = obj.optString("event_id", "");
            data.totalPoints = obj.optString("total_points", "");
            data.attendeeId = obj.optString("attendee_id", "");
            data.firstName = obj.optString("first_name", "");
            data.lastName = obj.optString("last_name", "");
            data.imageUrl = obj.optString("image", "");

            double point = 0;
            // An empty or non-numeric total_points counts as 0, so the entry is still listed, with
            // the lowest progress.
            try {
                point = Double.parseDouble(data.totalPoints);
            } catch (NumberFormatException e) {
                point = 0;
            }
            points.add(point);
            if (point > highest) {
                highest = point;
            }
            leaderList.add(data);
        }

        // This is a second pass because the highest points are known only after every entry has
        // been read.
        for (int i = 0; i < leaderList.size(); i++) {
            // When no entry has more than 0 points, progress keeps LeaderData's default and
            // nothing divides by zero. Example: 45 points against a highest of 60 gives
            // round(75.0) = 75.
            if (highest > 0) {
                leaderList.get(i).progress = (int) Math.round(points.get(i) * 100 / highest);
            }
        }
        return leaderList;
    }
}
