package com.torbevo.data;

/**
 * One map of the event's maps list: its name, the address of its picture or page, and whether it
 * is interactive ("y" or "n").
 */
public class MapsData {

	private String name = "";
	private String url = "";
	/**
	 * Kept as text; until set it is "", which is neither "y" nor "n".
	 */
	private String interactive = "";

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

	public String getInteractive() {
		return interactive;
	}

	public void setInteractive(String interactive) {
		this.interactive = interactive;
	}
}
