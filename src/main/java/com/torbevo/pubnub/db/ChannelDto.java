package com.torbevo.pubnub.db;

/**
 * Row holder for ChannelTable: one row per channel with the other attendee's presence, the last
 * message, its time in epoch millis as a string, and the unread count. Strings default to "" and
 * presence to "offline".
 */
public class ChannelDto implements DTO {
	public String channel_id = "";
	public String attendee_id = "";
	public String presence_status = "offline";
	public int unread_flag = 0;
	public String message = "";
	/**
	 * Kept as text holding epoch millis; ContactTableDao.getRecords casts it to INTEGER for
	 * ordering.
	 */
	public String messageTime = "";
	public String loggedId = "";
}
