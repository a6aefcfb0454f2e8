/*
 * Checks the speaker sorting and grouping code on a hand-built event and four speakers, without
 * opening any screen. The @Before method sets GridHome.eventList and GridHome.speakerList, the
 * static state that SpeakersListActivity.sortList, SpeakerDataProcessor and SpeakerLazyAdapter
 * read, so each test starts from the same lastname ordering.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;

import com.torbevo.data.EventData;
import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDataProcessor;
import com.torbevo.data.SpeakerLazyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the speakers list sorts and groups its speakers for the side bar. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerRulesTest {

	static SpeakerData speaker(String first, String last) {
		SpeakerData speaker = new SpeakerData();
		speaker.setFirst_name(first);
		speaker.setLast_name(last);
		return speaker;
	}

	/**
	 * Joins first and last name with one space, the form the assertions compare against.
	 */
	static List<String> names(List<SpeakerData> speakers) {
		List<String> names = new ArrayList<String>();
		for (SpeakerData speaker : speakers) {
			names.add(speaker.getFirst_name() + " " + speaker.getLast_name());
		}
		return names;
	}

	@Before
	public void eventSortedByLastName() {
		EventData event = new EventData();
		event.setSort_order("lastname");
		event.setName_order("lastname_firstname");
		// Wrapped in ArrayList because List.of is immutable, and sortList reorders
		// GridHome.speakerList in place.
		GridHome.eventList = new ArrayList<EventData>(List.of(event));
		// Ferreira and ferreira differ only in case, so one list tests both the case-insensitive
		// compare and that equal names keep their order.
		GridHome.speakerList = new ArrayList<SpeakerData>(List.of(speaker("Ana", "Ferreira"),
				speaker("Lucia", "da Silva"), speaker("Rui", "Costa"), speaker("Bruno", "ferreira")));
	}

	@Test
	public void theListSortsByLastNameIgnoringCaseAndKeepsEqualNamesInTheirOrder() {
		new SpeakersListActivity().sortList(GridHome.speakerList);
		assertEquals(List.of("Rui Costa", "Lucia da Silva", "Ana Ferreira", "Bruno ferreira"), names(GridHome.speakerList));
	}

	/** The side bar's letters: the sort name's initial, lower case under upper case. */
	@Test
	public void speakersAreGroupedByTheInitialOfTheNameTheEventSortsBy() {
		// With sort order lastname the keys are C, D and F, and both Ferreira spellings land under
		// the upper-case F.
		new SpeakerDataProcessor(null).sortAndGroupAttendeeAlphabetically();
		assertEquals(List.of("C", "D", "F"), letters());
		assertEquals(2, SpeakerDataProcessor.speakerMap.get("F").size());

		GridHome.eventList.get(0).setSort_order("firstname");
		new SpeakerDataProcessor(null).sortAndGroupAttendeeAlphabetically();
		assertEquals(List.of("A", "B", "L", "R"), letters());

		SpeakerLazyAdapter adapter = new SpeakerLazyAdapter(RuntimeEnvironment.getApplication(), GridHome.speakerList);
		// The list is unsorted in this test, so 'L' finds Lucia at index 1; '#' gives the first
		// row, and a letter no name starts with gives -1.
		assertEquals(1, adapter.getPositionForSection('L'));
		assertEquals(0, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('Z'));
	}

	static List<String> letters() {
		List<String> letters = new ArrayList<String>();
		// Copied into a TreeMap to read the keys in sorted order; keys whose list is null are left
		// out, so only letters that hold speakers count.
		for (Map.Entry<String, ArrayList<SpeakerData>> group : new TreeMap<String, ArrayList<SpeakerData>>(SpeakerDataProcessor.speakerMap).entrySet()) {
			if (group.getValue() != null) {
				letters.add(group.getKey());
			}
		}
		return letters;
	}
}
