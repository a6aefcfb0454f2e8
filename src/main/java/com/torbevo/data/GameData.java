package com.torbevo.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the details of a single game and its questions.
 */
public class GameData implements Serializable{

	/**
	 * All fields default to "" so missing JSON keys never leave nulls.
	 */
	public String gameId = "";

	public String title = "";

	public String totalScore = "";

	public String gameComplete = "";

	public String statusCode = "";
	
	public String description = "";

	public List<Question> questionsList = new ArrayList<Question>();

	public GameData() {
	}
}
