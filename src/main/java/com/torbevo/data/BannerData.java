/*
 * Carries one banner ad: its ad and event ids, HTML body, image URL, link target and section.
 * Every field starts as an empty string except id, which starts null.
 */
package com.torbevo.data;

public class BannerData {
	String id;
	String ad_id = "";
	String event_id = "";
	String ad_html = "";
	String image_url = "";
	String goto_url = "";
	String section = "";
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getGoto_url() {
		return goto_url;
	}
	public void setGoto_url(String goto_url) {
		this.goto_url = goto_url;
	}
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public String getEvent_id() {
		return event_id;
	}
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}
	public String getAd_html() {
		return ad_html;
	}
	public void setAd_html(String ad_html) {
		this.ad_html = ad_html;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
