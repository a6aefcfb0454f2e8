package com.torbevo.meeting;

import android.content.Context;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the invitees' calendars for the meeting day and turns them into the 15-minute slot grid
 * of the meeting screens. The day runs from 08:00 to 20:00: hour column h covers slots 4h to 4h+3.
 * The grid state is static and shared by the new-meeting and edit-meeting screens.
 */
public class AttendeesCalendarDataProcessor {

	private static final int START_HOUR = 8;
	private static final int HOURS = 12;

	/** Busy-slot type of a session the attendee attends. */
	private static final int TYPE_SESSION = 1;
	/** Busy-slot type of a meeting the attendee is in. */
	private static final int TYPE_MEETING = 2;

	/** Hour column labels, for example "8 AM" and "1 PM". */
	public static String[] timeArr = new String[HOURS];
	/** Quarter-hour slots in the form "HH:mm-HH:mm", for example "09:45-10:00". */
	public static String[] timeArr15mins = new String[HOURS * 4];
	/** Slots of the meeting being chosen. */
	public static boolean[] isTimeSlotSelected15mins = new boolean[HOURS * 4];
	/** Slots the edited meeting had when it was opened. */
	public static boolean[] isEditTimeSlotSelected15mins = new boolean[HOURS * 4];

	/** Attendee id to display name ("First Last"). */
	public static HashMap<String, String> hmAttendeeName = new HashMap<String, String>();
	/** Attendee id to one flag per slot: true when free, false when busy. */
	public static HashMap<String, Boolean[]> hmAttendeeTimeSlots = new HashMap<String, Boolean[]>();
	/** Attendee id to one busy type per slot: 0 free, 1 session, 2 meeting. */
	public static HashMap<String, int[]> hmAttendeeTimeSlotsType = new HashMap<String, int[]>();
	/**
	 * Distinct session times in start order, each "start,end" in "yyyy-MM-dd HH:mm:ss" form joined
	 * by ConstantData.timeSlotSeperator.
	 */
	public static ArrayList<String> sessionTimeSlots = new ArrayList<String>();
	/** Session time from sessionTimeSlots to the attendees who attend a session at that time. */
	public static HashMap<String, ArrayList<AttendeesData>> hmSeesionTimeSlots = new HashMap<String, ArrayList<AttendeesData>>();

	static {
		for (int h = 0; h < HOURS; h++) {
			int hour = START_HOUR + h;
			// Hours after noon drop 12, and noon itself reads "12 PM". For example, hour 13 gives
			// "1 PM".
			timeArr[h] = (hour > 12 ? hour - 12 : hour) + (hour < 12 ? " AM" : " PM");
			for (int q = 0; q < 4; q++) {
				// Minutes since midnight. For example, h=1 and q=3 give 9*60+45 = 585, so the slot
				// is "09:45-10:00". The last slot ends at 20:00.
				int start = hour * 60 + q * 15;
				int end = start + 15;
				// Locale.US keeps the digits ASCII whatever the device locale is.
				timeArr15mins[4 * h + q] = String.format(Locale.US, "%02d:%02d-%02d:%02d", start / 60,
						start % 60, end / 60, end % 60);
			}
		}
	}

	/**
	 * Unlike the static grid, these belong to the instance. A new processor starts empty, so
	 * building the maps before parsing yields empty maps.
	 */
	private ArrayList<AttendeesData> attendeeCalendarList = new ArrayList<AttendeesData>();
	/** Attendee id to that attendee's busy times. */
	private HashMap<String, ArrayList<BusyTime>> busyTimes = new HashMap<String, ArrayList<BusyTime>>();

	/**
	 * type is TYPE_SESSION or TYPE_MEETING.
	 */
	private static class BusyTime {
		String start, end;
		int type;
	}

	/**
	 * The context is not needed for parsing; callers pass their screen.
	 */
	public AttendeesCalendarDataProcessor(Context context) {
	}

	/**
	 * Clears the shared selection, so no slot is chosen.
	 */
	public static void setTimeSlotSelection() {
		// Only the current selection is cleared. isEditTimeSlotSelected15mins keeps the slots the
		// edited meeting was opened with.
		for (int i = 0; i < isTimeSlotSelected15mins.length; i++) {
			isTimeSlotSelected15mins[i] = false;
		}
	}

	/**
	 * Reads the "data" array: one entry per attendee with "attendee_id", "first_name", "last_name"
	 * and the "sessions" and "meetings" arrays of {"start_time", "end_time"}. A document without a
	 * "data" array throws; an entry without one of the arrays simply has no busy times of that kind.
	 */
	public ArrayList<AttendeesData> getAttendeesCalendarListFromJSON(String json) throws Exception {
		// New objects on each parse, so lists handed out earlier are not changed by a later parse.
		attendeeCalendarList = new ArrayList<AttendeesData>();
		busyTimes = new HashMap<String, ArrayList<BusyTime>>();

		JSONArray jArray = new JSONObject(json).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			AttendeesData data = new AttendeesData();
			// Each name field is read on its own. A missing key leaves only that field at
			// AttendeesData's default.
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

			ArrayList<BusyTime> times = new ArrayList<BusyTime>();
			// Sessions are added before meetings, so where both overlap a slot, the meeting's type
			// 2 is the one kept.
			addBusyTimes(jObject, "sessions", TYPE_SESSION, times);
			addBusyTimes(jObject, "meetings", TYPE_MEETING, times);
			// When two entries share an attendee id, the later one's busy times replace the
			// earlier one's, though both stay in the list.
			busyTimes.put(data.getAttendee_id(), times);

			attendeeCalendarList.add(data);
		}
		return attendeeCalendarList;
	}

	private void addBusyTimes(JSONObject jObject, String key, int type, ArrayList<BusyTime> times) {
		try {
			JSONArray jarray = jObject.getJSONArray(key);
			for (int j = 0; j < jarray.length(); j++) {
				JSONObject timeObject = jarray.getJSONObject(j);
				// A time entry missing either key is skipped on its own. A missing array is
				// skipped whole by the outer catch.
				try {
					BusyTime busyTime = new BusyTime();
					busyTime.start = timeObject.getString("start_time").trim();
					busyTime.end = timeObject.getString("end_time").trim();
					busyTime.type = type;
					times.add(busyTime);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the name, availability and slot-type maps from the last parsed calendars. A slot is
	 * busy when a session or meeting overlaps it; where both overlap, the later one in the list
	 * sets the type.
	 */
	public void getAttendeeTimeSlotsHashMap() {
		hmAttendeeName = new HashMap<String, String>();
		hmAttendeeTimeSlots = new HashMap<String, Boolean[]>();
		hmAttendeeTimeSlotsType = new HashMap<String, int[]>();

		for (int i = 0; i < attendeeCalendarList.size(); i++) {
			AttendeesData data = attendeeCalendarList.get(i);
			// Sized from timeArr15mins, so every attendee's grid has the same 48 slots.
			Boolean[] freeSlots = new Boolean[timeArr15mins.length];
			int[] slotTypes = new int[timeArr15mins.length];
			for (int k = 0; k < freeSlots.length; k++) {
				freeSlots[k] = true;
			}

			ArrayList<BusyTime> times = busyTimes.get(data.getAttendee_id());
			// Every parsed attendee got a list in busyTimes during the same parse, so times is not
			// null here.
			for (int t = 0; t < times.size(); t++) {
				int start, end;
				try {
					start = getMinutesOfDay(times.get(t).start);
					end = getMinutesOfDay(times.get(t).end);
				} catch (Exception e) {
					continue;
				}
				for (int k = 0; k < freeSlots.length; k++) {
					int slotStart = START_HOUR * 60 + k * 15;
					// Half-open overlap, using the time of day only. For example, 09:00-09:30
					// marks slots 4 and 5 but not slot 6, because an end equal to the slot start
					// does not count. Times outside 08:00 to 20:00 mark nothing.
					if (start < slotStart + 15 && end > slotStart) {
						freeSlots[k] = false;
						slotTypes[k] = times.get(t).type;
					}
				}
			}

			hmAttendeeName.put(data.getAttendee_id(), data.getFirst_name() + " " + data.getLast_name());
			hmAttendeeTimeSlots.put(data.getAttendee_id(), freeSlots);
			hmAttendeeTimeSlotsType.put(data.getAttendee_id(), slotTypes);
		}
	}

	/**
	 * Rebuilds sessionTimeSlots and hmSeesionTimeSlots from the sessions of the last parsed
	 * calendars. Attendees sharing a session time are listed under the same entry.
	 */
	public void getSessionTimeSlotsHashMap() {
		sessionTimeSlots = new ArrayList<String>();
		hmSeesionTimeSlots = new HashMap<String, ArrayList<AttendeesData>>();

		for (int i = 0; i < attendeeCalendarList.size(); i++) {
			AttendeesData data = attendeeCalendarList.get(i);
			ArrayList<BusyTime> times = busyTimes.get(data.getAttendee_id());
			for (int t = 0; t < times.size(); t++) {
				if (times.get(t).type != TYPE_SESSION) {
					continue;
				}
				// The key is the full start and end text, so the same clock time on different
				// dates gives separate entries.
				String text = times.get(t).start + ConstantData.timeSlotSeperator + times.get(t).end;
				ArrayList<AttendeesData> attendees = hmSeesionTimeSlots.get(text);
				if (attendees == null) {
					attendees = new ArrayList<AttendeesData>();
					hmSeesionTimeSlots.put(text, attendees);
					sessionTimeSlots.add(text);
				}
				// Keeps an attendee from being listed twice when a session time repeats in their
				// own data.
				if (!attendees.contains(data)) {
					attendees.add(data);
				}
			}
		}
		// "yyyy-MM-dd HH:mm:ss" sorts in time order as text.
		Collections.sort(sessionTimeSlots);
	}

	/**
	 * Minutes since midnight of a "HH:mm:ss" time, or of the time part of "yyyy-MM-dd HH:mm:ss".
	 */
	private int getMinutesOfDay(String time) {
		// Takes the text after the last space, so both forms work, and seconds are dropped. For
		// example, "09:45:00" gives 585. Text without a colon throws to the caller.
		String[] parts = time.substring(time.lastIndexOf(' ') + 1).split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}
}
