package com.torbevo.pubnub.db;

/**
 * Row holder for the recent chat list. ContactTable itself stores only channel_id and
 * attendee_id; the other fields are filled by ContactTableDao.getRecords from FriendTable and
 * ChannelTable.
 */
public class ContactTableDto implements DTO {
	public String channel_id = "";
	public String attendee_id = "";
	public String attendee_first_name = "";
	public String attendee_last_name = "";
	public String attendee_image = "";
	/**
	 * Last message on the channel, as stored.
	 */
	public String chat_message = "";
	/**
	 * Time of the last message as "yyyy-MM-dd HH:mm", or "" when there is none.
	 */
	public String time = "";
	/**
	 * null when the channel has no ChannelTable row.
	 */
	public String presenceStatus = null;
	/**
	 * Copied as text from FriendTable.is_already_friend.
	 */
	public String isAlreadyFriend = "";
	public String request_status = "";
	public String request_text = "";
	/**
	 * 0 also when the channel has no ChannelTable row.
	 */
	public int unread_flag = 0;
}
