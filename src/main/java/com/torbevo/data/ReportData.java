/*
 * Holds one report entry as plain text fields. Each field starts as "", so a getter returns ""
 * rather than null until its setter runs. Setters store whatever they are given, null included.
 */
package com.torbevo.data;

/**
 * One tracking report row waiting to be sent.
 */
public class ReportData {

	private String attendee_id = "";
	private String app = "";
	/**
	 * In the rows Utility.insertReport records, this is the attendee id again for a screen view
	 * and the ad id for a banner tap.
	 */
	private String object_id = "";
	private String action = "";
	private String event_id = "";
	private String device_id = "";
	/**
	 * Kept as text; the rows Utility records carry java.sql.Timestamp.toString() output, in the
	 * form yyyy-mm-dd hh:mm:ss.fffffffff.
	 */
	private String timestamp = "";
	private String device = "";

	public ReportData() {
	}

	public String getAttendee_id() {
		return attendee_id;
	}

	public void setAttendee_id(String attendee_id) {
		this.attendee_id = attendee_id;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
