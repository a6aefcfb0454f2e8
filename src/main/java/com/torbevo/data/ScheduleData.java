/*
 * Carries one schedule entry as text fields, plus a boolean flag and two helpers that turn
 * epoch-millisecond strings into clock times. Everything is filled through setters after the
 * no-argument constructor. Getters return the stored references, so callers share the speakes
 * array and the mapListOfSche list. getStartHour and getEndHour both delegate to formatHour and
 * differ only in name.
 */
package com.torbevo.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * One session, one track (track, color, order) or one meeting shown in the calendar (meetingId,
 * meetingTitle, start_time, end_time). Text fields start as "", so a session has meetingId "".
 * speakes and mapListOfSche stay null when the JSON has none.
 */
public class ScheduleData implements GenericDataType {

	private String session_id = "";
	private String name = "";
	private String track = "";
	private String location = "";
	private String start_time = "";
	private String end_time = "";
	private String summary = "";
	private String parent_session_id = "";
	/**
	 * Public and without a getter, so callers read the field directly; setHas_child is the only
	 * method that writes it.
	 */
	public String has_child = "";
	private String color = "";
	private String order = "";
	private String calenderAddId = "";
	private String meetingId = "";
	private String meetingTitle = "";
	/**
	 * Stays "" until setDatatype is called.
	 */
	private String datatype = "";
	private String[] speakes;
	private List<mapList> mapListOfSche;
	/**
	 * Starts false, and only setPlusminus changes it.
	 */
	private boolean plusminus = false;

	public ScheduleData() {
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getParent_session_id() {
		return parent_session_id;
	}

	public void setParent_session_id(String parent_session_id) {
		this.parent_session_id = parent_session_id;
	}

	public void setHas_child(String has_child) {
		this.has_child = has_child;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCalenderAddId() {
		return calenderAddId;
	}

	public void setCalenderAddId(String calenderAddId) {
		this.calenderAddId = calenderAddId;
	}

	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingTitle() {
		return meetingTitle;
	}

	public void setMeetingTitle(String meetingTitle) {
		this.meetingTitle = meetingTitle;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String[] getSpeakes() {
		return speakes;
	}

	public void setSpeakes(String[] speakes) {
		this.speakes = speakes;
	}

	public List<mapList> getMapListOfSche() {
		return mapListOfSche;
	}

	public void setMapListOfSche(List<mapList> mapListOfSche) {
		this.mapListOfSche = mapListOfSche;
	}

	public boolean isPlusminus() {
		return plusminus;
	}

	public void setPlusminus(boolean plusminus) {
		this.plusminus = plusminus;
	}

	/**
	 * Formats epoch milliseconds, given as a string, as a 12-hour time in the device zone,
	 * e.g. "9:30AM".
	 */
	public String getStartHour(String millis) {
		return formatHour(millis);
	}

	public String getEndHour(String millis) {
		return formatHour(millis);
	}

	/**
	 * An empty or non-numeric string makes Long.parseLong throw NumberFormatException, so the
	 * default "" of start_time or end_time cannot be passed as is.
	 */
	private String formatHour(String millis) {
		long time = Long.parseLong(millis);
		// h is the unpadded 12-hour hour and a is the AM/PM marker with no space before it. For
		// example, "34200000" is 09:30 UTC and prints as 9:30AM when the default zone is UTC and
		// the locale is English.
		SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
		Calendar cal = Calendar.getInstance();
		// The Calendar only wraps the instant; the time zone used for formatting is the
		// formatter's default.
		cal.setTimeInMillis(time);
		return sdf.format(cal.getTime());
	}
}
