/*
 * Feeds four sessions through scheduleDataProcesser and checks the day, track and My Schedule maps
 * it keeps in static fields. The @Before method parses them into GridHome.scheduleList and resets
 * the static hashmap, so each test starts without days left from another. Each test then calls one
 * grouping method and reads its static result map by a dd-MMM-yyyy day key.
 */
package com.torbevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torbevo.GridHome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How scheduleDataProcesser groups the sessions by day, by track and for My Schedule. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleGroupingTest {

	static String session(String id, String track, String start, String parent) {
		// Start and end are the same time; a parent of "0" or "" marks a top-level session, and
		// any other value names the parent's session_id.
		return "{\"session_id\":\"" + id + "\",\"name\":\"S" + id + "\",\"track\":\"" + track + "\",\"start_time\":\""
				+ start + "\",\"end_time\":\"" + start + "\",\"parent_session_id\":\"" + parent + "\"}";
	}

	scheduleDataProcesser processer;

	@Before
	public void loadSessions() throws Exception {
		processer = new scheduleDataProcesser(RuntimeEnvironment.getApplication());
		// Sessions 2 at 23:30 and 3 at 00:15 fall on 10 March, 1 and its child 4 on 11 March; the
		// track names Dev and dev differ only in case.
		GridHome.scheduleList = processer.getScheduleListFromJSON("{\"data\":["
				+ session("1", "Dev", "2027-03-11 14:00:00", "0") + "," + session("2", "Ops", "2027-03-10 23:30:00", "")
				+ "," + session("3", "dev", "2027-03-10 00:15:00", "0") + "," + session("4", "Dev", "2027-03-11 15:00:00", "1")
				+ "]}");
		scheduleDataProcesser.hashmap = null;
	}

	static List<String> ids(List<ScheduleData> sessions) {
		List<String> ids = new ArrayList<String>();
		for (ScheduleData session : sessions) {
			ids.add(session.getSession_id());
		}
		return ids;
	}

	@Test
	public void sessionsFallUnderTheirDaysInDayOrderAndChildSessionsUnderTheirParent() {
		processer.findSessions();
		List<String> days = new ArrayList<String>();
		for (Calendar day : scheduleDataProcesser.scheduleDateList) {
			days.add(new SimpleDateFormat("dd-MMM-yyyy").format(day.getTime()));
		}
		assertEquals(List.of("10-Mar-2027", "11-Mar-2027"), days);
		// Session 2 comes before 3 though 3 starts earlier that day; child 4 is absent from 11
		// March and shows only under its parent 1.
		assertEquals(List.of("2", "3"), ids(scheduleDataProcesser.hashmap.get("10-Mar-2027")));
		assertEquals(List.of("1"), ids(scheduleDataProcesser.hashmap.get("11-Mar-2027")));
		assertEquals(List.of("4"), ids(processer.generateParentChildRelation().get("1")));
	}

	@Test
	public void aNewSessionsListReplacesTheDaysBuiltFromTheOldOne() {
		processer.findSessions();
		// Writing a new sessions file and running prepareLists replaces the shared list, so the
		// next findSessions leaves no March days.
		Utility.saveInSD(RuntimeEnvironment.getApplication(), "sessions.txt",
				"{\"data\":[" + session("9", "Dev", "2027-05-04 09:00:00", "0") + "]}");
		Utility.prepareLists(RuntimeEnvironment.getApplication(), "sessions.txt");
		processer.findSessions();
		assertNull(scheduleDataProcesser.hashmap.get("10-Mar-2027"));
		assertEquals(List.of("9"), ids(scheduleDataProcesser.hashmap.get("04-May-2027")));
	}

	@Test
	public void aTrackKeepsItsOwnSessionsWhateverTheCaseOfItsName() {
		// The track is matched ignoring case: DEV picks sessions 3 and 1, while child 4 stays out.
		processer.findTracksSessions("DEV");
		assertEquals(List.of("3"), ids(scheduleDataProcesser.trackHashMap.get("10-Mar-2027")));
		assertEquals(List.of("1"), ids(scheduleDataProcesser.trackHashMap.get("11-Mar-2027")));
		processer.findTracksSessions("Ops");
		// Ops has only session 2 on 10 March, so after this call 11 March has no entry: the map
		// holds only the latest track's days.
		assertNull(scheduleDataProcesser.trackHashMap.get("11-Mar-2027"));
	}

	@Test
	public void myScheduleHoldsOnlyTheChosenSessionsOnTheirDays() {
		ArrayList<ScheduleData> chosen = new ArrayList<ScheduleData>();
		chosen.add(GridHome.scheduleList.get(0));
		processer.findSessionsMySchdule(chosen);
		// Only session 1 was chosen, so 10 March has no entry at all rather than an empty list.
		assertNull(scheduleDataProcesser.hashmap2.get("10-Mar-2027"));
		assertEquals(List.of("1"), ids(scheduleDataProcesser.hashmap2.get("11-Mar-2027")));
	}
}
