/*
 * Turns an eventdetails.php reply into a new list of EventData and publishes it as
 * GridHome.eventList. Each object in "data" becomes one EventData, with every field read as
 * trimmed text through text() and the two dates rewritten by servertoClientString. The list is
 * built locally and assigned only after the whole array has been read. Any JSONException therefore
 * leaves the previous GridHome.eventList in place, including one from a single element that is not
 * an object. The Context argument is not read.
 */
package com.torbevo.newcode;

import android.content.Context;

import com.torbevo.GridHome;
import com.torbevo.data.EventData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the eventdetails.php reply ({"version":..,"data":[{...}]}) into GridHome.eventList. A
 * reply that is not JSON, or has no "data" array, leaves the list as it was.
 */
public class EventDataProcessor {

	public void parseResult(String result, Context ctx) {
		// Filled locally so that a failure partway through never publishes a partial list.
		List<EventData> list = new ArrayList<EventData>();
		try {
			// Throws JSONException when the reply is not a JSON object or lacks a "data" array.
			JSONArray jArray = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				// An element that is not an object throws here and abandons the whole reply, not
				// just that event.
				JSONObject jObject = jArray.getJSONObject(i);
				EventData data = new EventData();
				data.setEvent_id(text(jObject, "event_id"));
				data.setOrganization_id(text(jObject, "organization_id"));
				data.setApsn_org_id(text(jObject, "apsn_org_id"));
				// The server's key for the event name is "name".
				data.setEvent_name(text(jObject, "name"));
				// The screens read the dates as dd-MMM-yyyy, as the event list shows them.
				data.setStart_date(servertoClientString(text(jObject, "start_date")));
				data.setEnd_date(servertoClientString(text(jObject, "end_date")));
				data.setDescription(text(jObject, "description"));
				data.setImageURL(text(jObject, "image"));
				data.setLarge_image(text(jObject, "large_image"));
				data.setWeb_logo_image(text(jObject, "web_logo_image"));
				data.setAddress1(text(jObject, "address1"));
				data.setAddress2(text(jObject, "address2"));
				data.setCity(text(jObject, "city"));
				data.setState(text(jObject, "state"));
				data.setCountry(text(jObject, "country"));
				data.setZipcode(text(jObject, "zipcode"));
				data.setVenue(text(jObject, "venue"));
				data.setLattitude(text(jObject, "lattitude"));
				data.setLongitude(text(jObject, "longitude"));
				data.setStatic_map_url(text(jObject, "static_map_url"));
				data.setUser_id(text(jObject, "user_id"));
				data.setTimezone(text(jObject, "timezone"));
				data.setGettimezone(text(jObject, "gettimezone"));
				data.setRegister_url(text(jObject, "register_url"));
				data.setTicketing_url(text(jObject, "ticketing_url"));
				data.setEvent_website_url(text(jObject, "event_website_url"));
				data.setHashtag(text(jObject, "hashtag"));
				data.setApsn_host_name(text(jObject, "apsn_host_name"));
				data.setApsn_admin_email(text(jObject, "apsn_admin_email"));
				data.setApsn_admin_password(text(jObject, "apsn_admin_password"));
				// Where setter and key names differ, the key is the server's: the moderator flag
				// comes from photo_gallery_moderator_enable and the event color from color_theme.
				data.setModeratorAvailable(text(jObject, "photo_gallery_moderator_enable"));
				data.setEvent_color(text(jObject, "color_theme"));
				data.setName_order(text(jObject, "name_order"));
				data.setSort_order(text(jObject, "sort_order"));
				data.setHide_attendee_images(text(jObject, "hide_attendee_images"));
				data.setHide_speaker_images(text(jObject, "hide_speaker_images"));
				data.setHide_exhibitor_images(text(jObject, "hide_exhibitor_images"));
				data.setHide_sponsor_images(text(jObject, "hide_sponsor_images"));
				data.setRegistration_required(text(jObject, "registration_required"));
				data.setAttendee_login_required(text(jObject, "attendee_login_required"));
				data.setMyschedule_login_enabled(text(jObject, "myschedule_login_enabled"));
				data.setSurvey_login_password(text(jObject, "survey_login_password"));
				data.setShow_schedule_button(text(jObject, "show_schedule_button"));
				data.setShow_myschedule_button(text(jObject, "show_myschedule_button"));
				data.setShow_notes_button(text(jObject, "show_notes_button"));
				data.setShow_attendee_sessions(text(jObject, "show_attendee_sessions"));
				data.setAbout_section_text(text(jObject, "about_section_text"));
				data.setSocial_section_text(text(jObject, "social_section_text"));
				list.add(data);
			}
		} catch (JSONException e) {
			// Returns before the assignment below, so readers keep the list from the last
			// successful parse.
			return;
		}
		// Swaps the reference as a whole; code still holding the old list keeps seeing the old
		// events.
		GridHome.eventList = list;
	}

	/**
	 * The trimmed value, "" for a missing key; a JSON null reads as "null", as getString gives it.
	 */
	private String text(JSONObject jObject, String key) {
		// For example, "  Boston " becomes "Boston", and an absent "venue" becomes "".
		return jObject.optString(key, "").trim();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" to "dd-MMM-yyyy"; "" when the date does not parse.
	 */
	private String servertoClientString(String simpleDate) {
		try {
			// Fresh formatters on each call, since SimpleDateFormat keeps mutable state between
			// calls.
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat clientFormat = new SimpleDateFormat("dd-MMM-yyyy");
			// The time of day is dropped, and the month name follows the default locale;
			// "2016-03-05 09:30:00" gives "05-Mar-2016" under an English locale.
			return clientFormat.format(serverFormat.parse(simpleDate));
		} catch (Exception e) {
			// Any failure, including the "" that a missing key yields, gives "" instead of a date.
			return "";
		}
	}
}
