/*
 * Holds one attendee's profile as strings, with a getter and setter for each private field.
 * AttendeesDataProcessor fills it from each entry of the reply's "data" array: it trims every
 * field, prefixes relative image paths, and reads session ids and links from nested arrays. A
 * field the reply lacks keeps its starting value. Later, the processor's grouping and category
 * filters read the names and category back through the getters.
 */
package com.torbevo.data;

import com.torbevo.attendee.Person;

import java.io.Serializable;
import java.util.List;

/**
 * One attendee as parsed from attendees.txt or a friend row. It is Serializable so it can be put
 * in a Bundle. Text fields start as "", sessionId and mapListOfAttendee start as null.
 * The public chat fields (channelId, isFriend, ...) are filled from the friend tables.
 */
public class AttendeesData implements Serializable, GenericDataType, Person {

	/**
	 * The trimmed "attendee_id"; the parser also copies it as the map id of every link in
	 * mapListOfAttendee.
	 */
	public String attendee_id = "";
	/**
	 * When the event's sort order is "firstname", the first character of this name picks the
	 * attendee's letter bucket; an empty name falls in no bucket.
	 */
	public String first_name = "";
	/**
	 * Used for the letter bucket whenever the sort order is not "firstname".
	 */
	private String last_name = "";
	private String title = "";
	private String company = "";
	private String email = "";
	private String bio = "";
	/**
	 * A non-empty value without "http" in it gets the server prefix, so "/img/a.png" becomes the
	 * prefix followed by "/img/a.png".
	 */
	private String image = "";
	private String large_image = "";
	private String type = "";
	/**
	 * Category lists drop repeats ignoring case, but sortWithCategory matches by case-sensitive
	 * substring, so "Press, VIP" is picked by "VIP" and not by "vip".
	 */
	private String category = "";
	private String keywords = "";
	private String intrests = "";
	private String linkedin = "";
	private String twitter_id = "";
	private String website = "";
	private String primary_phone = "";
	private String secondary_phone = "";
	private String enable_contacts = "";
	private String enable_messaging = "";
	private String hide_contact_info = "";
	/**
	 * Holds one trimmed id per "sessions" entry; it stays null when the array is missing or any
	 * entry fails to read, and is empty for an empty array.
	 */
	private String[] sessionId;
	/**
	 * Stays null when "attendeelinks" is missing, is empty, or has any link without a name, url or
	 * type.
	 */
	private List<mapList> mapListOfAttendee;
	private boolean alreadyAdded = false;
	/**
	 * The parser sets "attendee" on every entry it reads.
	 */
	private String datatype = "";

	/** True when the attendee has a row in the friend table. */
	public boolean isExistInFriendTable = false;
	/** "true" or "false" as stored in the friend table. */
	public String isFriend = "";
	public String channelId = "";
	/** "online" or "offline"; stays null when the friend has no channel row. */
	public String presence_status = null;
	public String request = "";
	public String requestText = "";

	public AttendeesData() {
	}

	public String getAttendee_id() {
		return attendee_id;
	}

	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLarge_image() {
		return large_image;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getIntrests() {
		return intrests;
	}

	public void setIntrests(String intrests) {
		this.intrests = intrests;
	}

	public String getLinkedin() {
		return linkedin;
	}

	public void setLinkedin(String linkedin) {
		this.linkedin = linkedin;
	}

	public String getTwitter_id() {
		return twitter_id;
	}

	public void setTwitter_id(String twitter_id) {
		this.twitter_id = twitter_id;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getPrimary_phone() {
		return primary_phone;
	}

	public void setPrimary_phone(String primary_phone) {
		this.primary_phone = primary_phone;
	}

	public String getSecondary_phone() {
		return secondary_phone;
	}

	public void setSecondary_phone(String secondary_phone) {
		this.secondary_phone = secondary_phone;
	}

	public String getEnable_contacts() {
		return enable_contacts;
	}

	public void setEnable_contacts(String enable_contacts) {
		this.enable_contacts = enable_contacts;
	}

	public String getEnable_messaging() {
		return enable_messaging;
	}

	public void setEnable_messaging(String enable_messaging) {
		this.enable_messaging = enable_messaging;
	}

	public String getHide_contact_info() {
		return hide_contact_info;
	}

	public void setHide_contact_info(String hide_contact_info) {
		this.hide_contact_info = hide_contact_info;
	}

	/**
	 * Returns the stored array itself, so a caller's change to an element shows up here.
	 */
	public String[] getSessionId() {
		return sessionId;
	}

	/**
	 * Keeps the array passed in without copying it.
	 */
	public void setSessionId(String[] sessionId) {
		this.sessionId = sessionId;
	}

	public List<mapList> getMapListOfAttendee() {
		return mapListOfAttendee;
	}

	public void setMapListOfAttendee(List<mapList> mapListOfAttendee) {
		this.mapListOfAttendee = mapListOfAttendee;
	}

	public boolean getAlreadyAdded() {
		return alreadyAdded;
	}

	public void setAlreadyAdded(boolean alreadyAdded) {
		this.alreadyAdded = alreadyAdded;
	}

	/**
	 * Gives "attendee" for parsed entries and "" for one built by hand until it is set.
	 */
	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
}
