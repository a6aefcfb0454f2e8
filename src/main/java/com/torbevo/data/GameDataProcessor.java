/*
 * Turns JSON array text into a list of GameData. Each field is read separately, so a missing key
 * only logs and leaves that field at its default "". Questions are copied when a "questions" array
 * is present. Unparseable text or an empty array yields null rather than an empty list.
 */
package com.torbevo.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array string into a list of {@link GameData}.
 */
public class GameDataProcessor {

	public List<GameData> processData(String json) {
		
		List<GameData> gameList = new ArrayList<GameData>();
		JSONArray jArray = null;

		try {
			jArray = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Parse failure leaves jArray null, so both cases reach the null return.
		if (jArray != null && jArray.length() > 0) {

			for (int i = 0; i < jArray.length(); i++) {
				GameData game = new GameData();
				
				try {
					game.gameId = jArray.getJSONObject(i).getString("game_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					game.title = jArray.getJSONObject(i).getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					game.description = jArray.getJSONObject(i).getString("description");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					game.totalScore = jArray.getJSONObject(i).getString("total_score");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					game.gameComplete = jArray.getJSONObject(i).getString("game_complete");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					game.statusCode = jArray.getJSONObject(i).getString("status_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				JSONArray queJArray = null;

				try {
					// A missing or non-array "questions" leaves questionsList empty.
					queJArray = jArray.getJSONObject(i).getJSONArray("questions");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if (queJArray != null && queJArray.length() > 0) {
					List<Question> quesList = new ArrayList<Question>();
					for (int j = 0; j < queJArray.length(); j++) {
						Question question = new Question();
						try {
							question.questionId = queJArray.getJSONObject(j).getString("question_id");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							question.question = queJArray.getJSONObject(j).getString("question");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							question.queComplete= queJArray.getJSONObject(j).getString("que_complete");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						quesList.add(question);
					}
					game.questionsList.addAll(quesList);
				}
				gameList.add(game);
			}
		} else {
			// Callers must check for null before iterating the result.
			gameList = null;
		}
		return gameList;
	}
}
