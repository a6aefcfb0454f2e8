package com.torbevo.data;

/**
 * One survey: its name and the url it opens.
 */
public class SurveyData {

	/**
	 * Both start as "", so a survey read before setting has empty text, not null.
	 */
	private String name = "";
	private String url = "";

	public SurveyData() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
