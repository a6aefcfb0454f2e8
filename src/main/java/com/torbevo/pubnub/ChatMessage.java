/*
 * Plain holder for one chat message's fields, with defaults: delivered, empty strings and action
 * "chat".
 */
package com.torbevo.pubnub;

public class ChatMessage {
	public boolean messageDeliveryStatus=true;
	public String actualMessage="";
	public String userName="";
	public String messageType="";
	public String messageTime="";
	public String action="chat";
	public String attendee_id="";
	public boolean showSection=false;
}
