/*
 * Holds one sponsor's text fields and two lists. Text fields start as "", and every value is set
 * through the setters after the no-argument constructor. Getters return the stored lists
 * themselves, so a change a caller makes to a returned list shows up in this object.
 */
package com.torbevo.data;

import java.util.List;

/**
 * One sponsor. Text fields start as ""; the link lists stay null when the JSON has none.
 */
public class SponsorData implements GenericDataType {

	private String sponsor_id = "";
	private String name = "";
	private String type = "";
	private String url = "";
	private String largeUrl = "";
	private String weburl = "";
	private String description = "";
	private String contact_email = "";
	private String contact_phone = "";
	/**
	 * Same element type as SpeakerData's speakerlinks; it stays null until setSponsorslinks is
	 * called.
	 */
	private List<LogisticsData> sponsorslinks;
	/**
	 * Same element type as ScheduleData's mapListOfSche.
	 */
	private List<mapList> mapListOfSponsor;
	/**
	 * Starts as "", and nothing in this class sets it apart from setDatatype.
	 */
	private String datatype = "";

	public SponsorData() {
	}

	public String getSponsor_id() {
		return sponsor_id;
	}

	public void setSponsor_id(String sponsor_id) {
		this.sponsor_id = sponsor_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLargeUrl() {
		return largeUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public List<LogisticsData> getSponsorslinks() {
		return sponsorslinks;
	}

	public void setSponsorslinks(List<LogisticsData> sponsorslinks) {
		this.sponsorslinks = sponsorslinks;
	}

	public List<mapList> getMapListOfSponsor() {
		return mapListOfSponsor;
	}

	public void setMapListOfSponsor(List<mapList> mapListOfSponsor) {
		this.mapListOfSponsor = mapListOfSponsor;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
}
