/*
 * Holds one meeting's details, its three proposed slots, the organizer's profile and the invitees,
 * and moves them across an Android Parcel. writeToParcel writes the thirty-one strings in field
 * order, then the organizer's sessions array, then the invitee list, each invitee written by its
 * own writeToParcel. The private Parcel constructor, reached through CREATOR, reads them back in
 * that order. Identity depends on meeting_id alone: equals and hashCode ignore every other field,
 * so two instances that differ in everything but the id count as the same meeting.
 */
package com.torbevo.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One meeting: its details, up to three proposed time slots, its organizer (creater_attendee_*)
 * and the invitees with their replies. It is Parcelable so screens can pass it as "meetingData".
 * Text fields start as ""; the sessions array and the invitee list stay null until set.
 */
public class MeetingData implements Parcelable {

	private String event_id = "";
	private String meeting_id = "";
	private String title = "";
	private String description = "";
	private String location = "";
	/**
	 * The date and every slot time are kept as received; nothing in this class parses them or
	 * checks their format.
	 */
	private String meetingDate = "";
	/**
	 * Slots pair by number, start with end; nothing here checks that an end follows its start, and
	 * an unfilled slot simply stays "".
	 */
	private String meetingStartTime1 = "";
	private String meetingEndTime1 = "";
	private String meetingStartTime2 = "";
	private String meetingEndTime2 = "";
	private String meetingStartTime3 = "";
	private String meetingEndTime3 = "";
	/**
	 * The creater_attendee_ fields repeat MeetingAttendeeStatusData's profile fields for the
	 * organizer; creater_attendee_name is set on its own and not built from the first and last
	 * names.
	 */
	private String creater_attendee_id = "";
	private String creater_attendee_name = "";
	private String creater_attendee_first_name = "";
	private String creater_attendee_last_name = "";
	private String creater_attendee_company = "";
	private String creater_attendee_title = "";
	private String creater_attendee_type = "";
	private String creater_attendee_image = "";
	private String creater_attendee_large_image = "";
	private String creater_attendee_bio = "";
	private String creater_attendee_email = "";
	private String creater_attendee_enable_contacts = "";
	private String creater_attendee_enable_messaging = "";
	private String creater_attendee_hide_attendee = "";
	private String creater_attendee_hide_contact_info = "";
	private String creater_attendee_linkedin = "";
	private String creater_attendee_primary_phone = "";
	private String creater_attendee_secondary_phone = "";
	private String creater_attendee_keywords = "";
	/**
	 * Null until setCreater_attendee_sessions, and a null array parcels and reads back as null.
	 */
	private String[] creater_attendee_sessions;
	/**
	 * Null until setInvitiedAttendeeRecord, so callers of getInvitiedAttendeeRecord must allow for
	 * null. writeTypedList and createTypedArrayList carry a null list through as null, and a list
	 * with elements comes back as a new list of newly built invitees.
	 */
	private ArrayList<MeetingAttendeeStatusData> invitiedAttendeeRecord;

	public MeetingData() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding, dropping or moving a field on one
	 * side only shifts every later value: for example, dropping the location read would put the
	 * meetingDate text into location and shift every field after it.
	 */
	private MeetingData(Parcel in) {
		event_id = in.readString();
		meeting_id = in.readString();
		title = in.readString();
		description = in.readString();
		location = in.readString();
		meetingDate = in.readString();
		meetingStartTime1 = in.readString();
		meetingEndTime1 = in.readString();
		meetingStartTime2 = in.readString();
		meetingEndTime2 = in.readString();
		meetingStartTime3 = in.readString();
		meetingEndTime3 = in.readString();
		creater_attendee_id = in.readString();
		creater_attendee_name = in.readString();
		creater_attendee_first_name = in.readString();
		creater_attendee_last_name = in.readString();
		creater_attendee_company = in.readString();
		creater_attendee_title = in.readString();
		creater_attendee_type = in.readString();
		creater_attendee_image = in.readString();
		creater_attendee_large_image = in.readString();
		creater_attendee_bio = in.readString();
		creater_attendee_email = in.readString();
		creater_attendee_enable_contacts = in.readString();
		creater_attendee_enable_messaging = in.readString();
		creater_attendee_hide_attendee = in.readString();
		creater_attendee_hide_contact_info = in.readString();
		creater_attendee_linkedin = in.readString();
		creater_attendee_primary_phone = in.readString();
		creater_attendee_secondary_phone = in.readString();
		creater_attendee_keywords = in.readString();
		// Read between the last organizer string and the invitee list, matching the
		// writeStringArray call.
		creater_attendee_sessions = in.createStringArray();
		// Each invitee is rebuilt through MeetingAttendeeStatusData.CREATOR, so this parcel also
		// depends on that class keeping its own read and write order in step.
		invitiedAttendeeRecord = in.createTypedArrayList(MeetingAttendeeStatusData.CREATOR);
	}

	/**
	 * 0 reports no file descriptors among the parcelled contents.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not used; all fields are written every time: strings first, then the array, then
	 * the typed list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(event_id);
		dest.writeString(meeting_id);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(location);
		dest.writeString(meetingDate);
		dest.writeString(meetingStartTime1);
		dest.writeString(meetingEndTime1);
		dest.writeString(meetingStartTime2);
		dest.writeString(meetingEndTime2);
		dest.writeString(meetingStartTime3);
		dest.writeString(meetingEndTime3);
		dest.writeString(creater_attendee_id);
		dest.writeString(creater_attendee_name);
		dest.writeString(creater_attendee_first_name);
		dest.writeString(creater_attendee_last_name);
		dest.writeString(creater_attendee_company);
		dest.writeString(creater_attendee_title);
		dest.writeString(creater_attendee_type);
		dest.writeString(creater_attendee_image);
		dest.writeString(creater_attendee_large_image);
		dest.writeString(creater_attendee_bio);
		dest.writeString(creater_attendee_email);
		dest.writeString(creater_attendee_enable_contacts);
		dest.writeString(creater_attendee_enable_messaging);
		dest.writeString(creater_attendee_hide_attendee);
		dest.writeString(creater_attendee_hide_contact_info);
		dest.writeString(creater_attendee_linkedin);
		dest.writeString(creater_attendee_primary_phone);
		dest.writeString(creater_attendee_secondary_phone);
		dest.writeString(creater_attendee_keywords);
		dest.writeStringArray(creater_attendee_sessions);
		// writeTypedList writes the list size and then each invitee through that invitee's
		// writeToParcel, and createTypedArrayList in the constructor reverses this.
		dest.writeTypedList(invitiedAttendeeRecord);
	}

	/**
	 * Android looks up this static field by name to rebuild a MeetingData from a parcel; newArray
	 * returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<MeetingData> CREATOR = new Parcelable.Creator<MeetingData>() {
		public MeetingData createFromParcel(Parcel in) {
			return new MeetingData(in);
		}

		public MeetingData[] newArray(int size) {
			return new MeetingData[size];
		}
	};

	/**
	 * Meetings are the same meeting when their meeting_id is equal, so a copy read back from a
	 * parcel or parsed again from JSON still finds (and removes) the one in
	 * MeetingDataProcessor.meetingDataList.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Also false for null, since instanceof is false on null.
		if (!(o instanceof MeetingData))
			return false;
		MeetingData other = (MeetingData) o;
		// Compares ids null-safely, so two meetings whose meeting_id is null are equal. For
		// example, one with id "12" titled A and a parcelled copy with id "12" titled B are equal
		// whatever their titles.
		return meeting_id == null ? other.meeting_id == null : meeting_id.equals(other.meeting_id);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and a null id hashes to 0. Because
		// setMeeting_id changes the hash, an instance placed in a hash-based set or map is found
		// there only while its meeting_id stays the same.
		return meeting_id == null ? 0 : meeting_id.hashCode();
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getMeeting_id() {
		return meeting_id;
	}

	/**
	 * Changing the id changes which meetings this one equals and its hash code.
	 */
	public void setMeeting_id(String meeting_id) {
		this.meeting_id = meeting_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getMeetingDate() {
		return meetingDate;
	}

	public void setMeetingDate(String meetingDate) {
		this.meetingDate = meetingDate;
	}

	public String getMeetingStartTime1() {
		return meetingStartTime1;
	}

	public void setMeetingStartTime1(String meetingStartTime1) {
		this.meetingStartTime1 = meetingStartTime1;
	}

	public String getMeetingEndTime1() {
		return meetingEndTime1;
	}

	public void setMeetingEndTime1(String meetingEndTime1) {
		this.meetingEndTime1 = meetingEndTime1;
	}

	public String getMeetingStartTime2() {
		return meetingStartTime2;
	}

	public void setMeetingStartTime2(String meetingStartTime2) {
		this.meetingStartTime2 = meetingStartTime2;
	}

	public String getMeetingEndTime2() {
		return meetingEndTime2;
	}

	public void setMeetingEndTime2(String meetingEndTime2) {
		this.meetingEndTime2 = meetingEndTime2;
	}

	public String getMeetingStartTime3() {
		return meetingStartTime3;
	}

	public void setMeetingStartTime3(String meetingStartTime3) {
		this.meetingStartTime3 = meetingStartTime3;
	}

	public String getMeetingEndTime3() {
		return meetingEndTime3;
	}

	public void setMeetingEndTime3(String meetingEndTime3) {
		this.meetingEndTime3 = meetingEndTime3;
	}

	public String getCreater_attendee_id() {
		return creater_attendee_id;
	}

	public void setCreater_attendee_id(String creater_attendee_id) {
		this.creater_attendee_id = creater_attendee_id;
	}

	public String getCreater_attendee_name() {
		return creater_attendee_name;
	}

	/**
	 * Stores the display name as given; it does not touch creater_attendee_first_name or
	 * creater_attendee_last_name.
	 */
	public void setCreater_attendee_name(String creater_attendee_name) {
		this.creater_attendee_name = creater_attendee_name;
	}

	public String getCreater_attendee_first_name() {
		return creater_attendee_first_name;
	}

	public void setCreater_attendee_first_name(String creater_attendee_first_name) {
		this.creater_attendee_first_name = creater_attendee_first_name;
	}

	public String getCreater_attendee_last_name() {
		return creater_attendee_last_name;
	}

	public void setCreater_attendee_last_name(String creater_attendee_last_name) {
		this.creater_attendee_last_name = creater_attendee_last_name;
	}

	public String getCreater_attendee_company() {
		return creater_attendee_company;
	}

	public void setCreater_attendee_company(String creater_attendee_company) {
		this.creater_attendee_company = creater_attendee_company;
	}

	public String getCreater_attendee_title() {
		return creater_attendee_title;
	}

	public void setCreater_attendee_title(String creater_attendee_title) {
		this.creater_attendee_title = creater_attendee_title;
	}

	public String getCreater_attendee_type() {
		return creater_attendee_type;
	}

	public void setCreater_attendee_type(String creater_attendee_type) {
		this.creater_attendee_type = creater_attendee_type;
	}

	public String getCreater_attendee_image() {
		return creater_attendee_image;
	}

	public void setCreater_attendee_image(String creater_attendee_image) {
		this.creater_attendee_image = creater_attendee_image;
	}

	public String getCreater_attendee_large_image() {
		return creater_attendee_large_image;
	}

	public void setCreater_attendee_large_image(String creater_attendee_large_image) {
		this.creater_attendee_large_image = creater_attendee_large_image;
	}

	public String getCreater_attendee_bio() {
		return creater_attendee_bio;
	}

	public void setCreater_attendee_bio(String creater_attendee_bio) {
		this.creater_attendee_bio = creater_attendee_bio;
	}

	public String getCreater_attendee_email() {
		return creater_attendee_email;
	}

	public void setCreater_attendee_email(String creater_attendee_email) {
		this.creater_attendee_email = creater_attendee_email;
	}

	public String getCreater_attendee_enable_contacts() {
		return creater_attendee_enable_contacts;
	}

	public void setCreater_attendee_enable_contacts(String creater_attendee_enable_contacts) {
		this.creater_attendee_enable_contacts = creater_attendee_enable_contacts;
	}

	public String getCreater_attendee_enable_messaging() {
		return creater_attendee_enable_messaging;
	}

	public void setCreater_attendee_enable_messaging(String creater_attendee_enable_messaging) {
		this.creater_attendee_enable_messaging = creater_attendee_enable_messaging;
	}

	public String getCreater_attendee_hide_attendee() {
		return creater_attendee_hide_attendee;
	}

	public void setCreater_attendee_hide_attendee(String creater_attendee_hide_attendee) {
		this.creater_attendee_hide_attendee = creater_attendee_hide_attendee;
	}

	public String getCreater_attendee_hide_contact_info() {
		return creater_attendee_hide_contact_info;
	}

	public void setCreater_attendee_hide_contact_info(String creater_attendee_hide_contact_info) {
		this.creater_attendee_hide_contact_info = creater_attendee_hide_contact_info;
	}

	public String getCreater_attendee_linkedin() {
		return creater_attendee_linkedin;
	}

	public void setCreater_attendee_linkedin(String creater_attendee_linkedin) {
		this.creater_attendee_linkedin = creater_attendee_linkedin;
	}

	public String getCreater_attendee_primary_phone() {
		return creater_attendee_primary_phone;
	}

	public void setCreater_attendee_primary_phone(String creater_attendee_primary_phone) {
		this.creater_attendee_primary_phone = creater_attendee_primary_phone;
	}

	public String getCreater_attendee_secondary_phone() {
		return creater_attendee_secondary_phone;
	}

	public void setCreater_attendee_secondary_phone(String creater_attendee_secondary_phone) {
		this.creater_attendee_secondary_phone = creater_attendee_secondary_phone;
	}

	public String getCreater_attendee_keywords() {
		return creater_attendee_keywords;
	}

	public void setCreater_attendee_keywords(String creater_attendee_keywords) {
		this.creater_attendee_keywords = creater_attendee_keywords;
	}

	/**
	 * Returns the stored array itself, or null if none was set; changes to its elements show in
	 * this object and in what is parcelled.
	 */
	public String[] getCreater_attendee_sessions() {
		return creater_attendee_sessions;
	}

	/**
	 * Keeps the reference, so the caller's later changes to the array reach this object.
	 */
	public void setCreater_attendee_sessions(String[] creater_attendee_sessions) {
		this.creater_attendee_sessions = creater_attendee_sessions;
	}

	/**
	 * Returns the stored list itself, or null if none was set; adding or removing invitees through
	 * it changes this meeting directly.
	 */
	public ArrayList<MeetingAttendeeStatusData> getInvitiedAttendeeRecord() {
		return invitiedAttendeeRecord;
	}

	/**
	 * Keeps the list reference rather than a copy; a null list is allowed and parcels as null.
	 */
	public void setInvitiedAttendeeRecord(ArrayList<MeetingAttendeeStatusData> invitiedAttendeeRecord) {
		this.invitiedAttendeeRecord = invitiedAttendeeRecord;
	}
}
