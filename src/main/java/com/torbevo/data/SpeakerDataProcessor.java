package com.torbevo.data;

import android.content.Context;

import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the speakers JSON into SpeakerData and groups GridHome.speakerList by first letter. The
 * group map is static and shared by all instances.
 */
public class SpeakerDataProcessor {

	/**
	 * Keys are single characters and values are the speakers whose sort name starts with that
	 * character, or null when there are none. It is replaced on each grouping.
	 */
	public static HashMap<String, ArrayList<SpeakerData>> speakerMap = new HashMap<String, ArrayList<SpeakerData>>();

	/**
	 * The context is not needed for parsing or grouping; callers pass their screen.
	 */
	public SpeakerDataProcessor(Context context) {
	}

	/**
	 * Parses the "data" array into a new list. A missing field leaves that property at its default;
	 * a document without a "data" array throws.
	 */
	public ArrayList<SpeakerData> getSpeakersListFromJSON(String json) throws Exception {

		ArrayList<SpeakerData> speakerDataList = new ArrayList<SpeakerData>();
		// jObject is reused for each entry below; the outer document is not needed once "data" is
		// read.
		JSONObject jObject = new JSONObject(json);
		JSONArray jArray = jObject.getJSONArray("data");

		for (int i = 0; i < jArray.length(); i++) {
			jObject = jArray.getJSONObject(i);
			SpeakerData data = new SpeakerData();

			try {
				// Each field has its own try, so a missing key leaves just that field at "" and
				// the speaker is still added.
				data.setAttendee_id(jObject.getString("attendee_id").trim());
			} catch (Exception e) {
			}
			try {
				data.setFirst_name(jObject.getString("first_name").trim());
			} catch (Exception e) {
			}
			try {
				data.setLast_name(jObject.getString("last_name").trim());
			} catch (Exception e) {
			}
			try {
				data.setTitle(jObject.getString("title").trim());
			} catch (Exception e) {
			}
			try {
				data.setCompany(jObject.getString("company").trim());
			} catch (Exception e) {
			}
			try {
				data.setEmail(jObject.getString("email").trim());
			} catch (Exception e) {
			}
			try {
				data.setBio(jObject.getString("bio").trim());
			} catch (Exception e) {
			}
			try {
				data.setImageURL(AttendeesDataProcessor.getFullUrl(jObject.getString("image").trim()));
			} catch (Exception e) {
			}
			try {
				data.setLinkedin(jObject.getString("linkedin").trim());
			} catch (Exception e) {
			}
			try {
				data.setTwitter_id(jObject.getString("twitter_id").trim());
			} catch (Exception e) {
			}
			try {
				data.setWebsite(jObject.getString("website").trim());
			} catch (Exception e) {
			}
			try {
				data.setPrimary_phone(jObject.getString("primary_phone").trim());
			} catch (Exception e) {
			}
			try {
				data.setSpeaker_type(jObject.getString("speaker_type").trim());
			} catch (Exception e) {
			}
			try {
				data.setHide_attendee(jObject.getString("hide_attendee").trim());
			} catch (Exception e) {
			}
			try {
				data.setHideContactInfo(jObject.getString("hide_contact_info").trim());
			} catch (Exception e) {
			}

			// One unreadable entry skips the whole array, leaving sessionId null rather than
			// partly filled.
			try {
				JSONArray jarray = jObject.getJSONArray("sessions");
				String[] sessions = new String[jarray.length()];
				for (int j = 0; j < jarray.length(); j++) {
					sessions[j] = jarray.getString(j).trim();
				}
				data.setSessionId(sessions);
			} catch (Exception e) {
			}

			// A link without a "name" is dropped; every link is tagged with the speaker's id.
			try {
				JSONArray jarray = jObject.getJSONArray("speakerlinks");
				List<LogisticsData> links = new ArrayList<LogisticsData>();
				for (int j = 0; j < jarray.length(); j++) {
					JSONObject linkObject = jarray.getJSONObject(j);
					LogisticsData link = new LogisticsData();
					try {
						link.setUrl(linkObject.getString("url").trim());
					} catch (Exception e) {
					}
					try {
						link.setDoctype(linkObject.getString("type").trim());
					} catch (Exception e) {
					}
					// Uses the attendee id parsed above, so that read must stay before this loop;
					// without it every link gets "".
					link.setLogistics_id(data.getAttendee_id());
					try {
						// setName runs before add, so a link whose name throws is never added.
						link.setName(linkObject.getString("name").trim());
						links.add(link);
					} catch (Exception e) {
					}
				}
				data.setSpeakerlinks(links);
			} catch (Exception e) {
			}

			data.setDatatype("speaker");
			speakerDataList.add(data);
		}

		return speakerDataList;
	}

	/**
	 * Buckets GridHome.speakerList by the first character of the first name when the event sorts
	 * by first name, otherwise of the last name.
	 */
	public void sortAndGroupAttendeeAlphabetically() {
		// Replaced rather than cleared, so a caller still holding the old map keeps the old
		// groups.
		speakerMap = new HashMap<String, ArrayList<SpeakerData>>();

		boolean byFirstName = false;
		try {
			// An empty eventList or a null sort order falls back to grouping by last name.
			byFirstName = GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname");
		} catch (Exception e) {
		}

		// Printable ASCII from 33 to 126 without lowercase; lowercase initials still match their
		// uppercase key because the compare ignores case.
		for (int i = 33; i < 127; i++) {
			// Skips 97 to 122, the lowercase letters, leaving 68 keys from the 94 characters.
			if (i < 97 || i > 122) {
				String val = Character.toString((char) i);
				ArrayList<SpeakerData> speakerList = new ArrayList<SpeakerData>();
				for (int j = 0; j < GridHome.speakerList.size(); j++) {
					String name = byFirstName ? GridHome.speakerList.get(j).getFirst_name()
							: GridHome.speakerList.get(j).getLast_name();
					// An empty or null name lands in no bucket.
					try {
						// Key "A" collects both "Anna" and "adam". A name starting outside
						// 33..126, such as an accented letter, lands in no bucket.
						if (val.equalsIgnoreCase(Character.toString(name.charAt(0)))) {
							speakerList.add(GridHome.speakerList.get(j));
						}
					} catch (Exception e) {
					}
				}
				// Every one of the 68 keys is present, so a caller tells an empty letter by null,
				// not by a missing key.
				speakerMap.put(val, speakerList.size() != 0 ? speakerList : null);
			}
		}
	}
}
