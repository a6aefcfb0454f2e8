/*
 * Plain holder for one friend row passed between FriendsDao and its callers; every string starts
 * empty except presenceStatus, which starts as offline.
 */
package com.torbevo.pubnub.db;

public class FriendsDto implements DTO {
	public String attendeeId = "";
	public String channelId = "";
	public String attendeeFirstName = "";
	public String attendeeLastName = "";
	public String attendeeImageUrl = "";
	public String loggedId ="";
	public String friendStatus = "";
	public String presenceStatus = "offline";
	public String isFriend = "";
	public String requestText = "";
	public String chatMessage = "";
	public Integer unread_flag = 0;
	public String request = "";
	public String datetime = "";

	/**
	 * The request_status value that getChannelsToBeSubscribe matches.
	 */
	public static final String SENT = "sent";
	public static final String RECEIVED = "received";
}
