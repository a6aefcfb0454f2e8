package com.torbevo.attendee;

/**
 * A document that records who it belongs to.
 */
public interface DocInter {

	String getUserName();

	void setUserName(String userName);
}
