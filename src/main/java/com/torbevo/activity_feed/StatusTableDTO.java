/*
 * Holds one status record as public string fields, each empty by default, implementing DTO.
 */
package com.torbevo.activity_feed;

import com.torbevo.pubnub.db.DTO;

public class StatusTableDTO implements DTO {


	public String _id = "";
	public String _status = "";
	public String _image = "";
	public String _caption = "";
	public  String _attendee_id = "";
	public String _created = "";
	public String _modified = "";
	public String _attendee_name = "";
	public String _attendee_image = "";
}
