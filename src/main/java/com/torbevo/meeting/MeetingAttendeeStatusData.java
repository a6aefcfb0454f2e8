/*
 * Carries one invitee's profile text, a sessions array and a reply for each of three time slots,
 * and flattens them into an Android Parcel and back. writeToParcel writes the nineteen profile
 * strings in field order, then the sessions array, then the three slot replies. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two sides are
 * matched only by position, since the parcel holds no field names.
 */
package com.torbevo.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One invitee of a meeting with the reply for each of the three time slots. It is Parcelable
 * because it travels inside a parcelled MeetingData. Text fields start as "".
 */
public class MeetingAttendeeStatusData implements Parcelable {

	private String attendee_id = "";
	/**
	 * attendeeName is kept apart from first_name and last_name; setting either of those does not
	 * change it, and this class never builds one from the others.
	 */
	private String attendeeName = "";
	private String first_name = "";
	private String last_name = "";
	private String company = "";
	private String title = "";
	private String type = "";
	private String image = "";
	private String large_image = "";
	private String bio = "";
	private String email = "";
	private String enable_contacts = "";
	private String enable_messaging = "";
	private String hide_attendee = "";
	private String hide_contact_info = "";
	private String linkedin = "";
	private String primary_phone = "";
	private String secondary_phone = "";
	private String keywords = "";
	/**
	 * The only field with no initial value, so it stays null until setSessions;
	 * Parcel.writeStringArray and createStringArray carry a null array through as null.
	 */
	private String[] sessions;
	/**
	 * Reply text for the first, second and third slot, stored as given; this class checks no set
	 * of allowed values.
	 */
	private String timeSlot1Status = "";
	private String timeSlot2Status = "";
	private String timeSlot3Status = "";

	public MeetingAttendeeStatusData() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes. Inserting, removing or moving a field
	 * on one side only shifts every later value: for example, dropping the company read would put
	 * the company text into title. A field set to null before parcelling comes back null, not "".
	 */
	private MeetingAttendeeStatusData(Parcel in) {
		attendee_id = in.readString();
		attendeeName = in.readString();
		first_name = in.readString();
		last_name = in.readString();
		company = in.readString();
		title = in.readString();
		type = in.readString();
		image = in.readString();
		large_image = in.readString();
		bio = in.readString();
		email = in.readString();
		enable_contacts = in.readString();
		enable_messaging = in.readString();
		hide_attendee = in.readString();
		hide_contact_info = in.readString();
		linkedin = in.readString();
		primary_phone = in.readString();
		secondary_phone = in.readString();
		keywords = in.readString();
		// Sits between the nineteen strings and the three replies, matching where writeToParcel
		// calls writeStringArray.
		sessions = in.createStringArray();
		timeSlot1Status = in.readString();
		timeSlot2Status = in.readString();
		timeSlot3Status = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 reports no file descriptors among the parcelled contents.
		return 0;
	}

	/**
	 * flags is not used; every field is written unconditionally.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attendee_id);
		dest.writeString(attendeeName);
		dest.writeString(first_name);
		dest.writeString(last_name);
		dest.writeString(company);
		dest.writeString(title);
		dest.writeString(type);
		dest.writeString(image);
		dest.writeString(large_image);
		dest.writeString(bio);
		dest.writeString(email);
		dest.writeString(enable_contacts);
		dest.writeString(enable_messaging);
		dest.writeString(hide_attendee);
		dest.writeString(hide_contact_info);
		dest.writeString(linkedin);
		dest.writeString(primary_phone);
		dest.writeString(secondary_phone);
		dest.writeString(keywords);
		dest.writeStringArray(sessions);
		dest.writeString(timeSlot1Status);
		dest.writeString(timeSlot2Status);
		dest.writeString(timeSlot3Status);
	}

	/**
	 * Android looks up this static field by name to rebuild instances, and MeetingData passes it
	 * to createTypedArrayList to read its invitee list; newArray returns an array of nulls of the
	 * requested size.
	 */
	public static final Parcelable.Creator<MeetingAttendeeStatusData> CREATOR = new Parcelable.Creator<MeetingAttendeeStatusData>() {
		public MeetingAttendeeStatusData createFromParcel(Parcel in) {
			return new MeetingAttendeeStatusData(in);
		}

		public MeetingAttendeeStatusData[] newArray(int size) {
			return new MeetingAttendeeStatusData[size];
		}
	};

	public String getAttendee_id() {
		return attendee_id;
	}

	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getAttendeeName() {
		return attendeeName;
	}

	public void setAttendeeName(String attendeeName) {
		this.attendeeName = attendeeName;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getHide_attendee() {
		return hide_attendee;
	}

	public void setHide_attendee(String hide_attendee) {
		this.hide_attendee = hide_attendee;
	}

	public String getHide_contact_info() {
		return hide_contact_info;
	}

	public void setHide_contact_info(String hide_contact_info) {
		this.hide_contact_info = hide_contact_info;
	}

	public String getLinkedin() {
		return linkedin;
	}

	public void setLinkedin(String linkedin) {
		this.linkedin = linkedin;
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

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Keeps the array reference itself, so later changes to the caller's array show up here and in
	 * what is parcelled.
	 */
	public void setSessions(String[] sessions) {
		this.sessions = sessions;
	}

	public String getTimeSlot1Status() {
		return timeSlot1Status;
	}

	/**
	 * Each reply setter accepts any string, including null, which then parcels and reads back as
	 * null.
	 */
	public void setTimeSlot1Status(String timeSlot1Status) {
		this.timeSlot1Status = timeSlot1Status;
	}

	public String getTimeSlot2Status() {
		return timeSlot2Status;
	}

	public void setTimeSlot2Status(String timeSlot2Status) {
		this.timeSlot2Status = timeSlot2Status;
	}

	public String getTimeSlot3Status() {
		return timeSlot3Status;
	}

	public void setTimeSlot3Status(String timeSlot3Status) {
		this.timeSlot3Status = timeSlot3Status;
	}
}
