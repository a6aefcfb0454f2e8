/*
 * Holds one exhibitor's details and is passed around as a GenericDataType. Text properties are
 * stored and returned exactly as given. Each list getter hands back the very list object held
 * here, not a copy, so a caller that changes a returned list changes this exhibitor as well.
 */
package com.torbevo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One exhibitor. Text fields start as ""; the attendee id list and the link lists stay null
 * when the JSON has none.
 */
public class ExhibitorData implements GenericDataType {

	private String exhibitorId = "";
	/**
	 * name is public, so other code can assign it directly without calling setName; both routes
	 * write the same field.
	 */
	public String name = "";
	private String image = "";
	private String location = "";
	private String category = "";
	private String description = "";
	private String weburl = "";
	private String contact_email = "";
	private String contact_phone = "";
	private String address = "";
	/**
	 * attendees starts as null, not as an empty list, so callers must check getAttendees for null
	 * before iterating it.
	 */
	private ArrayList<String> attendees;
	/**
	 * exhibitorslinks starts as an empty list, so it can be iterated without a null check unless
	 * setExhibitorslinks later stores null.
	 */
	private List<LogisticsData> exhibitorslinks = new ArrayList<LogisticsData>();
	private List<mapList> mapListOfExhibitor;
	private String datatype = "";

	public ExhibitorData() {
	}

	public String getExhibitorId() {
		return exhibitorId;
	}

	public void setExhibitorId(String exhibitorId) {
		this.exhibitorId = exhibitorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public ArrayList<String> getAttendees() {
		return attendees;
	}

	public void setAttendees(ArrayList<String> attendees) {
		this.attendees = attendees;
	}

	public List<LogisticsData> getExhibitorslinks() {
		return exhibitorslinks;
	}

	public void setExhibitorslinks(List<LogisticsData> exhibitorslinks) {
		this.exhibitorslinks = exhibitorslinks;
	}

	public List<mapList> getMapListOfExhibitor() {
		return mapListOfExhibitor;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
}
