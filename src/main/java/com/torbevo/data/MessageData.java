/*
 * Holds one message's fields as text, plus two int counters, and turns the stored timestamp into
 * two display forms. getDayTimeDate and getDayTimeDateDetail both go through formatDatetime. That
 * method parses datetime with DATETIME_FORMAT and reprints it with a shorter or a longer pattern,
 * returning the raw text when parsing fails.
 */
package com.torbevo.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One message of a thread, or (unreadMessages, totalMessages) the message counters.
 * datetime is kept as the server's "yyyy-MM-dd HH:mm:ss" text so that it sorts as a string.
 */
public class MessageData {

	/**
	 * The parse and the output both use the default time zone, so the wall-clock time shown is the
	 * one stored, with no shift between zones.
	 */
	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private String message_id = "";
	private String thread_id = "";
	private String sender_id = "";
	private String receiver_id = "";
	private String is_unread = "";
	private String datetime = "";
	private String folder = "";
	private String title = "";
	private String content = "";
	private String receiver_email = "";
	private String receiver_first_name = "";
	private String receiver_last_name = "";
	private String sender_email = "";
	private String sender_first_name = "";
	private String sender_last_name = "";
	/**
	 * The counters start at 0. They are plain ints that do not depend on the is_unread text of any
	 * single message.
	 */
	private int unreadMessages = 0;
	private int totalMessages = 0;

	public MessageData() {
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}

	public String getIs_unread() {
		return is_unread;
	}

	public void setIs_unread(String is_unread) {
		this.is_unread = is_unread;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReceiver_email(String receiver_email) {
		this.receiver_email = receiver_email;
	}

	public String getReceiver_first_name() {
		return receiver_first_name;
	}

	public void setReceiver_first_name(String receiver_first_name) {
		this.receiver_first_name = receiver_first_name;
	}

	public String getReceiver_last_name() {
		return receiver_last_name;
	}

	public void setReceiver_last_name(String receiver_last_name) {
		this.receiver_last_name = receiver_last_name;
	}

	public void setSender_email(String sender_email) {
		this.sender_email = sender_email;
	}

	public String getSender_first_name() {
		return sender_first_name;
	}

	public void setSender_first_name(String sender_first_name) {
		this.sender_first_name = sender_first_name;
	}

	public String getSender_last_name() {
		return sender_last_name;
	}

	public void setSender_last_name(String sender_last_name) {
		this.sender_last_name = sender_last_name;
	}

	public int getUnreadMessages() {
		return unreadMessages;
	}

	public void setUnreadMessages(int unreadMessages) {
		this.unreadMessages = unreadMessages;
	}

	public int getTotalMessages() {
		return totalMessages;
	}

	public void setTotalMessages(int totalMessages) {
		this.totalMessages = totalMessages;
	}

	/**
	 * datetime for the message list, e.g. "Tue 2:07PM, Mar 5". Returns datetime unchanged when
	 * it cannot be parsed.
	 */
	public String getDayTimeDate() {
		return formatDatetime("EEE h:mma, MMM d");
	}

	/**
	 * datetime for the thread screen, e.g. "Tuesday 2:07PM, March 5, 2013". Returns datetime
	 * unchanged when it cannot be parsed.
	 */
	public String getDayTimeDateDetail() {
		return formatDatetime("EEEE h:mma, MMMM d, yyyy");
	}

	private String formatDatetime(String pattern) {
		try {
			// Parsing is lenient and stops once the pattern is satisfied, so trailing text is
			// ignored and an out-of-range month such as 13 rolls into the next year instead of
			// failing. For example, "2013-12-31 09:05:00" becomes "Tue 9:05AM, Dec 31" in the
			// short form and "Tuesday 9:05AM, December 31, 2013" in the long form, given an
			// English locale.
			Date date = new SimpleDateFormat(DATETIME_FORMAT).parse(datetime);
			// Day and month names come from the default locale, so outside English they are not
			// "Tue" or "Dec". Both formatters are built on every call, so no formatter state is
			// shared between calls or threads.
			return new SimpleDateFormat(pattern).format(date);
		} catch (ParseException e) {
			// An empty or malformed datetime throws ParseException and comes back unchanged, so ""
			// stays "".
			return datetime;
		} catch (NullPointerException e) {
			// After setDatetime(null), parse throws NullPointerException and this branch returns
			// null to the caller.
			return datetime;
		}
	}
}
