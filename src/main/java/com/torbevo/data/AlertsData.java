/*
 * Plain holder for one alert parsed from JSON. The text, time, id and read-status fields default
 * to empty strings rather than null.
 */
package com.torbevo.data;

public class AlertsData {

	String alertText = "";
	String alertTime = "";
	String alertId = "";
	String is_read="";
	/**
	 * Set only through the two setAlertRead overloads; AlertsDataProcessor fills the string
	 * is_read instead.
	 */
	boolean alertRead = false;

	public AlertsData() {

	}

	public String getAlertText() {
		return alertText;
	}

	public void setAlertText(String alert_text) {
		this.alertText = alert_text;
	}

	public String getAlertTime() {
		return this.alertTime;
	}

	public void setAlertTime(String alert_time) {
		this.alertTime = alert_time;
	}

	/**
	 * Boxes the primitive, so the result is never null.
	 */
	public Boolean getAlertRead() {
		return this.alertRead;
	}

	public void setAlertRead(Boolean alert_read) {
		this.alertRead = alert_read;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public void setAlertRead(boolean alertRead) {
		this.alertRead = alertRead;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	

}
