/*
 * Plain holder for a tag's name, id, type, URL and caption.
 */
package com.torbevo.activity_feed;

public class TagData {

	public String tagName = "";
	public String tagId = "";
	public String tagType = "";
	public String tagUrl = "";
	public String tagCaption = "";
}
