/*
 * Calls GridHome.open with several menu entries and checks which screen each one starts, using
 * Robolectric's record of started activities. The stored "info" preference decides whether a gated
 * entry goes to the login first.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** GridHome's mapping of menu entries to screens, and the login in front of some of them. */
public class MenuMappingTest extends AppTestBase {

	@Test
	public void entriesOpenTheirScreensAndLoginGatedOnesAskForTheLoginFirst() throws Exception {
		GridHome home = Robolectric.buildActivity(GridHome.class).create().get();
		// A null "info" counts as no logged-in user, so the gated entries below are expected to go
		// through LoginPageActivity.
		GridHome.userpref.edit().putString("info", null).commit();

		home.open("about", "About");
		assertEquals(About.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.open("attendees", "Attendees");
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginPageActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("attendee_page", false));

		home.open("notes", "Notes");
		assertEquals("y", shadowOf(home).getNextStartedActivity().getStringExtra("toMynotesActivity"));

		// Any non-null value, even an empty JSON object, now lets Attendees open its list
		// directly.
		GridHome.userpref.edit().putString("info", "{}").commit();
		home.open("attendees", "Attendees");
		assertEquals(AttendeeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// An entry the mapping does not know starts nothing, so no intent is queued.
		home.open("no_such_entry", "Nothing");
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
