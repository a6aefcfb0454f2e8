package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevo.FetchedCategoryList;
import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the attendees JSON into AttendeesData, groups GridHome.attendeeList by first letter and
 * filters it by category. The group map and letter list are static and shared by all instances.
 */
public class AttendeesDataProcessor {

	/**
	 * Used only by saveJSONInDB to open the attendee database.
	 */
	Context context;

	/**
	 * Keys are single characters and values are the attendees whose sort name starts with that
	 * character, or null when there are none. It is replaced on each grouping.
	 */
	public static HashMap<String, ArrayList<AttendeesData>> attendeeMap = new HashMap<String, ArrayList<AttendeesData>>();

	/**
	 * The sorted keys of attendeeMap that have at least one attendee.
	 */
	public static ArrayList<String> charList = new ArrayList<String>();

	public AttendeesDataProcessor(Context context) {
		this.context = context;
	}

	/**
	 * Parses the "data" array into a new list. A missing field leaves that property at its default;
	 * a document without a "data" array throws.
	 */
	public ArrayList<AttendeesData> getAttendeesListFromJSON(String json) throws Exception {

		ArrayList<AttendeesData> attendeeDataList = new ArrayList<AttendeesData>();
		// Invalid JSON or a missing "data" throws; an empty "data" array gives an empty list.
		JSONObject jObject = new JSONObject(json);
		JSONArray jArray = jObject.getJSONArray("data");

		for (int i = 0; i < jArray.length(); i++) {
			// A non-object element throws and ends the whole parse.
			jObject = jArray.getJSONObject(i);
			AttendeesData data = new AttendeesData();

			// getString turns a numeric value into text, so a numeric id is kept in its string
			// form.
			try {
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
				// Trimmed before the prefix test; a null or missing image leaves the default "".
				data.setImage(getFullUrl(jObject.getString("image").trim()));
			} catch (Exception e) {
			}
			try {
				data.setLarge_image(getFullUrl(jObject.getString("large_image").trim()));
			} catch (Exception e) {
			}
			try {
				data.setType(jObject.getString("type").trim());
			} catch (Exception e) {
			}
			try {
				data.setCategory(jObject.getString("category").trim());
			} catch (Exception e) {
			}
			try {
				data.setKeywords(jObject.getString("keywords").trim());
			} catch (Exception e) {
			}
			try {
				data.setIntrests(jObject.getString("intrests").trim());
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
				data.setSecondary_phone(jObject.getString("secondary_phone").trim());
			} catch (Exception e) {
			}
			try {
				data.setEnable_contacts(jObject.getString("enable_contacts").trim());
			} catch (Exception e) {
			}
			try {
				data.setEnable_messaging(jObject.getString("enable_messaging").trim());
			} catch (Exception e) {
			}
			try {
				data.setHide_contact_info(jObject.getString("hide_contact_info").trim());
			} catch (Exception e) {
			}

			try {
				JSONArray jarray = jObject.getJSONArray("sessions");
				// A failing element drops the whole array and leaves sessionId null.
				String[] sessions = new String[jarray.length()];
				for (int j = 0; j < jarray.length(); j++) {
					sessions[j] = jarray.getString(j).trim();
				}
				data.setSessionId(sessions);
			} catch (Exception e) {
			}

			// The link list is stored only when every link could be read; each link carries the
			// attendee's id.
			try {
				JSONArray jarray = jObject.getJSONArray("attendeelinks");
				// An empty link array leaves the list null, not empty.
				if (jarray.length() != 0) {
					List<mapList> links = new ArrayList<mapList>();
					for (int j = 0; j < jarray.length(); j++) {
						JSONObject linkObject = jarray.getJSONObject(j);
						mapList link = new mapList();
						// The id is taken from the attendee object, so a missing attendee_id drops
						// every link.
						link.setMapId(jObject.getString("attendee_id").trim());
						link.setMapName(linkObject.getString("name").trim());
						link.setMapUrl(linkObject.getString("url").trim());
						link.setMapType(linkObject.getString("type").trim());
						links.add(link);
					}
					data.setMapListOfAttendee(links);
				}
			} catch (Exception e) {
			}

			data.setDatatype("attendee");
			attendeeDataList.add(data);
		}

		return attendeeDataList;
	}

	/**
	 * Relative paths get the server prefix, so "/img/a.png" becomes the prefix followed by
	 * "/img/a.png".
	 */
	static String getFullUrl(String url) {
		// Any url containing "http" anywhere is left unchanged, not only those starting with it;
		// "" stays "".
		if (!url.equals("") && !url.contains("http")) {
			url = "https://conf.example/conf/v1/main" + url;
		}
		return url;
	}

	/**
	 * Buckets GridHome.attendeeList by the first character of the first name when the event sorts
	 * by first name, otherwise of the last name, and fills charList with the characters that have
	 * attendees, in sorted order.
	 */
	public void sortAndGroupAttendeeAlphabetically() {
		attendeeMap = new HashMap<String, ArrayList<AttendeesData>>();

		boolean byFirstName = false;
		try {
			// An empty eventList or a null sort order falls back to last name.
			byFirstName = GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname");
		} catch (Exception e) {
		}

		ArrayList<String> chars = new ArrayList<String>();
		// Printable ASCII from 33 to 126 without lowercase; lowercase initials still match their
		// uppercase key because the compare ignores case.
		for (int i = 33; i < 127; i++) {
			if (i < 97 || i > 122) {
				chars.add(Character.toString((char) i));
			}
		}

		charList = new ArrayList<String>();
		// Costs keys times attendees: 68 passes, so 1,000 attendees take 68,000 name checks.
		for (int k = 0; k < chars.size(); k++) {
			String val = chars.get(k);
			ArrayList<AttendeesData> attendeeList = new ArrayList<AttendeesData>();
			for (int j = 0; j < GridHome.attendeeList.size(); j++) {
				String name = byFirstName ? GridHome.attendeeList.get(j).getFirst_name()
						: GridHome.attendeeList.get(j).getLast_name();
				// An empty or null name lands in no bucket.
				try {
					// Initials outside printable ASCII, such as accented letters, match no key and
					// land in no bucket.
					if (val.equalsIgnoreCase(Character.toString(name.charAt(0)))) {
						attendeeList.add(GridHome.attendeeList.get(j));
					}
				} catch (Exception e) {
				}
			}
			if (attendeeList.size() != 0) {
				attendeeMap.put(val, attendeeList);
				charList.add(val);
			} else {
				// Empty keys map to null, not an empty list, so lookups must check for null.
				attendeeMap.put(val, null);
			}
		}
		// The keys were added in ascending code order, so this sort leaves the order as it is.
		Collections.sort(charList);
	}

	/**
	 * Builds the distinct categories of GridHome.attendeeList, ignoring case so the first spelling
	 * wins, sorts them, and puts a checked "All" entry first. Empty categories are left out.
	 */
	public ArrayList<FetchedCategoryList> fetchCategoryList() {
		ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();

		for (int i = 0; i < GridHome.attendeeList.size(); i++) {
			String category = GridHome.attendeeList.get(i).getCategory();
			if (!category.equals("")) {
				boolean inList = false;
				for (int j = 0; j < categoryList.size(); j++) {
					if (categoryList.get(j).getExhibitorCategoryName().equalsIgnoreCase(category)) {
						inList = true;
						break;
					}
				}
				if (!inList) {
					FetchedCategoryList fcObj = new FetchedCategoryList();
					fcObj.setCheckCategory(false);
					fcObj.setExhibitorCategoryName(category);
					categoryList.add(fcObj);
				}
			}
		}

		Collections.sort(categoryList, new Comparator<FetchedCategoryList>() {
			@Override
			public int compare(FetchedCategoryList object1, FetchedCategoryList object2) {
				// Collections.sort is stable, and duplicates ignoring case were already dropped,
				// so no two names compare equal.
				return object1.getExhibitorCategoryName().toLowerCase()
						.compareTo(object2.getExhibitorCategoryName().toLowerCase());
			}
		});

		FetchedCategoryList fcObj = new FetchedCategoryList();
		fcObj.setCheckCategory(true);
		fcObj.setExhibitorCategoryName("All");
		// Added after the sort so "All" is always at index 0.
		categoryList.add(0, fcObj);

		return categoryList;
	}

	/**
	 * Returns the attendees of GridHome.attendeeList whose category contains the given name. The
	 * match is a case-sensitive substring test.
	 */
	public ArrayList<AttendeesData> sortWithCategory(String categoryName) {
		ArrayList<AttendeesData> categoryList = new ArrayList<AttendeesData>();

		for (int i = 0; i < GridHome.attendeeList.size(); i++) {
			String category = GridHome.attendeeList.get(i).getCategory();
			// A substring test: "Speaker" also matches "Keynote Speaker", and an empty
			// categoryName matches every non-empty category.
			if (!category.equals("") && category.contains(categoryName)) {
				categoryList.add(GridHome.attendeeList.get(i));
			}
		}
		return categoryList;
	}

	/**
	 * Writes on a background thread and returns at once, so a read made right afterwards may not
	 * see the new JSON yet.
	 */
	public void saveJSONInDB(final String jsonString) {
		// A new thread per call, so two quick saves may finish in either order and the older JSON
		// can be the one kept.
		new Thread(new Runnable() {
			public void run() {
				// Built inside the thread so the database is opened off the caller's thread.
				AttendeeDataHelper dhelper = new AttendeeDataHelper(context);
				dhelper.insert(jsonString);
			}
		}).start();
	}

	/**
	 * Keeps one attendees JSON document per event. Every operation closes the database, so each
	 * helper serves one call.
	 */
	public class AttendeeDataHelper {

		private static final String DATABASE_NAME = "torbevo07.db";
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "ATT_INFO_EVENT_DATA";
		private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (event_id TEXT, attendee_json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);";

		private SQLiteDatabase db;

		public AttendeeDataHelper(Context ctx) {
			OpenHelper openHelper = new OpenHelper(ctx);
			// Opened here and closed by the first operation, so a helper cannot serve a second
			// call.
			db = openHelper.getWritableDatabase();
			// The file may already exist at this version from another table's helper, in which
			// case onCreate never runs for this table.
			db.execSQL(CREATE_TABLE);
		}

		public void close() {
			db.close();
		}

		/**
		 * Stores the JSON for the current event, replacing an earlier row for it. Returns -1 when
		 * the insert fails.
		 */
		public long insert(String json) {
			ContentValues row = new ContentValues();
			row.put("event_id", ConstantData.EVENT_Id);
			row.put("attendee_json", json);
			try {
				return db.insert(TABLE_NAME, null, row);
			} finally {
				close();
			}
		}

		public void deleteAll() {
			try {
				// A null where clause deletes every event's row, not only the current one.
				db.delete(TABLE_NAME, null, null);
			} finally {
				close();
			}
		}

		/**
		 * Parses the JSON stored for the current event. With no stored row the parse of "" throws.
		 */
		public ArrayList<AttendeesData> selectAll() throws Exception {
			String json = "";
			Cursor cur = null;
			try {
				cur = db.query(TABLE_NAME, new String[] { "attendee_json" }, "event_id=?",
						new String[] { ConstantData.EVENT_Id }, null, null, null);
				if (cur.moveToFirst()) {
					// Only the first row is read; the unique constraint keeps it the only one.
					json = cur.getString(0);
				}
			} finally {
				if (cur != null) {
					cur.close();
				}
				close();
			}
			// Parsing after the close keeps the database closed during the JSON work.
			return getAttendeesListFromJSON(json);
		}

		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase sqldb) {
				sqldb.execSQL(CREATE_TABLE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase sqldb, int oldVersion, int newVersion) {
				// A version change discards every stored document until the next save.
				sqldb.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(sqldb);
			}
		}
	}
}
