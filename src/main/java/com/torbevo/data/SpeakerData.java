/*
 * Holds one speaker as SpeakerDataProcessor.getSpeakersListFromJSON builds it. That parser trims
 * each text value, turns the image path into a full URL, tags each link with attendee_id and sets
 * datatype to "speaker". first_name and last_name are public, and
 * sortAndGroupAttendeeAlphabetically buckets speakers by the first character of one of them.
 */
package com.torbevo.data;

import java.util.List;

/**
 * One speaker. Text fields start as "" ("y"/"n" flags included); sessionId and speakerlinks stay
 * null when the JSON has none.
 */
public class SpeakerData implements GenericDataType {

	/**
	 * The parser copies this id into every link's logistics id. It sets this field first, so the
	 * links it parses later get the real id rather than "".
	 */
	public String attendee_id = "";
	public String first_name = "";
	public String last_name = "";
	private String title = "";
	private String company = "";
	private String email = "";
	private String bio = "";
	/**
	 * Holds the value returned by AttendeesDataProcessor.getFullUrl, not the raw "image" text.
	 */
	private String imageURL = "";
	private String linkedin = "";
	private String twitter_id = "";
	private String website = "";
	private String primary_phone = "";
	private String speaker_type = "";
	/**
	 * Raw JSON text, not a boolean; it stays "" when the key is missing.
	 */
	private String hide_attendee = "";
	private String hideContactInfo = "";
	/**
	 * Trimmed ids from the "sessions" array, in JSON order. If the array is missing or any element
	 * fails, the field stays null, because the setter runs only after the whole loop.
	 */
	private String[] sessionId;
	/**
	 * Only links that have a "name" are kept. The list is empty rather than null when the array
	 * exists but no link has a name.
	 */
	private List<LogisticsData> speakerlinks;
	private String datatype = "";

	public SpeakerData() {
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

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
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

	public String getSpeaker_type() {
		return speaker_type;
	}

	public void setSpeaker_type(String speaker_type) {
		this.speaker_type = speaker_type;
	}

	public String getHide_attendee() {
		return hide_attendee;
	}

	public void setHide_attendee(String hide_attendee) {
		this.hide_attendee = hide_attendee;
	}

	/**
	 * Returns the stored text despite the is-prefix, so callers must compare the value themselves.
	 */
	public String isHideContactInfo() {
		return hideContactInfo;
	}

	public void setHideContactInfo(String hideContactInfo) {
		this.hideContactInfo = hideContactInfo;
	}

	public String[] getSessionId() {
		return sessionId;
	}

	public void setSessionId(String[] sessionId) {
		this.sessionId = sessionId;
	}

	public List<LogisticsData> getSpeakerlinks() {
		return speakerlinks;
	}

	public void setSpeakerlinks(List<LogisticsData> speakerlinks) {
		this.speakerlinks = speakerlinks;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
}
