/*
 * Serializable question record; the constructor sets every string to empty and marks the question
 * unanswered.
 */
package com.torbevo.data;

import java.io.Serializable;

public class Question implements Serializable {
	
	public String questionId;
	public  String question;
	public boolean isAnswered;
	 public String queComplete;

	public Question(){
		questionId = "";
		question = "";
		queComplete ="";
		isAnswered = false;
	}
}
