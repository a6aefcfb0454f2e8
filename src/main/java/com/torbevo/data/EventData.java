/*
 * Carries one event as a flat set of text properties that other code fills through the setters and
 * reads through the getters. No setter converts, trims or checks its value, and no getter derives
 * anything: each returns exactly the reference last stored. Numbers, dates, coordinates, colors
 * and flags therefore all stay text, and any parsing is left to the code that reads them.
 */
package com.torbevo.data;

/**
 * One event, from the event list, the bookmark table or the event details. All fields are text
 * and start as "" ("y"/"n" flags included).
 */
public class EventData {

	/**
	 * The ids are strings, so matching one event's id against another's needs String.equals; two
	 * equal ids read from different sources are distinct objects, and == would report them as
	 * different.
	 */
	private String event_id = "";
	private String organization_id = "";
	private String apsn_org_id = "";
	private String event_name = "";
	/**
	 * The dates are held exactly as they arrive. Nothing here checks their layout, so comparing or
	 * sorting events by them only works if every source writes dates in one form.
	 */
	private String start_date = "";
	private String end_date = "";
	private String description = "";
	/**
	 * imageURL, large_image and web_logo_image are separate fields, so setting one picture address
	 * leaves the other two as they were.
	 */
	private String imageURL = "";
	private String large_image = "";
	private String web_logo_image = "";
	/**
	 * The address is stored in parts. Joining them for display, and skipping any part still at "",
	 * is left to the caller.
	 */
	private String address1 = "";
	private String address2 = "";
	private String city = "";
	private String state = "";
	private String country = "";
	private String zipcode = "";
	private String venue = "";
	/**
	 * lattitude and longitude are text. A caller that needs numbers must parse them and handle "",
	 * which Double.parseDouble rejects with a NumberFormatException.
	 */
	private String lattitude = "";
	private String longitude = "";
	private String static_map_url = "";
	private String user_id = "";
	/**
	 * timezone and gettimezone are independent fields with their own accessors, so writing one
	 * never updates the other.
	 */
	private String timezone = "";
	private String gettimezone = "";
	private String register_url = "";
	private String ticketing_url = "";
	private String event_website_url = "";
	private String hashtag = "";
	private String apsn_host_name = "";
	private String apsn_admin_email = "";
	private String apsn_admin_password = "";
	private String moderatorAvailable = "";
	private String bm = "";
	private String event_color = "";
	/**
	 * name_order and sort_order are text, not numbers, so any ordering they stand for must be
	 * parsed by the code that reads them.
	 */
	private String name_order = "";
	private String sort_order = "";
	/**
	 * These display and login switches are read back as plain text. An unset one reads "", which
	 * equals neither "y" nor "n", so each reader must decide how to treat "".
	 */
	private String hide_attendee_images = "";
	private String hide_speaker_images = "";
	private String hide_exhibitor_images = "";
	private String hide_sponsor_images = "";
	private String registration_required = "";
	private String attendee_login_required = "";
	private String myschedule_login_enabled = "";
	private String survey_login_password = "";
	private String show_schedule_button = "";
	private String show_myschedule_button = "";
	private String show_notes_button = "";
	private String show_attendee_sessions = "";
	private String about_section_text = "";
	private String social_section_text = "";

	/**
	 * Has no body because the field initializers already give every property its starting value.
	 */
	public EventData() {
	}

	public String getEvent_id() {
		return event_id;
	}

	/**
	 * Stores the argument as given, null included, so after setEvent_id(null) the getter returns
	 * null rather than "". Every setter in this class works the same way.
	 */
	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(String organization_id) {
		this.organization_id = organization_id;
	}

	public void setApsn_org_id(String apsn_org_id) {
		this.apsn_org_id = apsn_org_id;
	}

	public String getEvent_name() {
		return event_name;
	}

	public void setEvent_name(String event_name) {
		this.event_name = event_name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getLarge_image() {
		return large_image;
	}

	public void setLarge_image(String large_image) {
		this.large_image = large_image;
	}

	public String getWeb_logo_image() {
		return web_logo_image;
	}

	public void setWeb_logo_image(String web_logo_image) {
		this.web_logo_image = web_logo_image;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getStatic_map_url() {
		return static_map_url;
	}

	public void setStatic_map_url(String static_map_url) {
		this.static_map_url = static_map_url;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * Reads the gettimezone field as it was stored by setGettimezone. Nothing is computed or
	 * looked up, and the result is unrelated to getTimezone.
	 */
	public String getGettimezone() {
		return gettimezone;
	}

	public void setGettimezone(String gettimezone) {
		this.gettimezone = gettimezone;
	}

	public void setRegister_url(String register_url) {
		this.register_url = register_url;
	}

	public String getTicketing_url() {
		return ticketing_url;
	}

	public void setTicketing_url(String ticketing_url) {
		this.ticketing_url = ticketing_url;
	}

	public String getEvent_website_url() {
		return event_website_url;
	}

	public void setEvent_website_url(String event_website_url) {
		this.event_website_url = event_website_url;
	}

	public String getHashtag() {
		return hashtag;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public void setApsn_host_name(String apsn_host_name) {
		this.apsn_host_name = apsn_host_name;
	}

	public void setApsn_admin_email(String apsn_admin_email) {
		this.apsn_admin_email = apsn_admin_email;
	}

	public void setApsn_admin_password(String apsn_admin_password) {
		this.apsn_admin_password = apsn_admin_password;
	}

	public void setModeratorAvailable(String moderatorAvailable) {
		this.moderatorAvailable = moderatorAvailable;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	/**
	 * The color stays text. Turning it into a color value, and coping with "" or an unfamiliar
	 * form, is up to the caller.
	 */
	public String getEvent_color() {
		return event_color;
	}

	public void setEvent_color(String event_color) {
		this.event_color = event_color;
	}

	public String getName_order() {
		return name_order;
	}

	public void setName_order(String name_order) {
		this.name_order = name_order;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public String getHide_attendee_images() {
		return hide_attendee_images;
	}

	public void setHide_attendee_images(String hide_attendee_images) {
		this.hide_attendee_images = hide_attendee_images;
	}

	public String getHide_speaker_images() {
		return hide_speaker_images;
	}

	public void setHide_speaker_images(String hide_speaker_images) {
		this.hide_speaker_images = hide_speaker_images;
	}

	public String getHide_exhibitor_images() {
		return hide_exhibitor_images;
	}

	public void setHide_exhibitor_images(String hide_exhibitor_images) {
		this.hide_exhibitor_images = hide_exhibitor_images;
	}

	public String getHide_sponsor_images() {
		return hide_sponsor_images;
	}

	public void setHide_sponsor_images(String hide_sponsor_images) {
		this.hide_sponsor_images = hide_sponsor_images;
	}

	public String getRegistration_required() {
		return registration_required;
	}

	public void setRegistration_required(String registration_required) {
		this.registration_required = registration_required;
	}

	public String getAttendee_login_required() {
		return attendee_login_required;
	}

	public void setAttendee_login_required(String attendee_login_required) {
		this.attendee_login_required = attendee_login_required;
	}

	public String getMyschedule_login_enabled() {
		return myschedule_login_enabled;
	}

	public void setMyschedule_login_enabled(String myschedule_login_enabled) {
		this.myschedule_login_enabled = myschedule_login_enabled;
	}

	public String getSurvey_login_password() {
		return survey_login_password;
	}

	public void setSurvey_login_password(String survey_login_password) {
		this.survey_login_password = survey_login_password;
	}

	public String getShow_schedule_button() {
		return show_schedule_button;
	}

	public void setShow_schedule_button(String show_schedule_button) {
		this.show_schedule_button = show_schedule_button;
	}

	public String getShow_myschedule_button() {
		return show_myschedule_button;
	}

	public void setShow_myschedule_button(String show_myschedule_button) {
		this.show_myschedule_button = show_myschedule_button;
	}

	public String getShow_notes_button() {
		return show_notes_button;
	}

	public void setShow_notes_button(String show_notes_button) {
		this.show_notes_button = show_notes_button;
	}

	public String getShow_attendee_sessions() {
		return show_attendee_sessions;
	}

	public void setShow_attendee_sessions(String show_attendee_sessions) {
		this.show_attendee_sessions = show_attendee_sessions;
	}

	/**
	 * Returned unchanged, so any line breaks or other characters the source sent reach the reader
	 * untouched.
	 */
	public String getAbout_section_text() {
		return about_section_text;
	}

	public void setAbout_section_text(String about_section_text) {
		this.about_section_text = about_section_text;
	}

	public String getSocial_section_text() {
		return social_section_text;
	}

	public void setSocial_section_text(String social_section_text) {
		this.social_section_text = social_section_text;
	}
}
