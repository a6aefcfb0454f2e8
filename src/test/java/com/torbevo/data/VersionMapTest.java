/*
 * Calls ConstantData.getVersionMap directly on small versions documents and checks the map it
 * returns, keyed by ConstantData's version_ names. REQUIRED carries the menu, graphics and event
 * sections, which every test includes unless it renames one on purpose.
 */
package com.torbevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

/** The rules of ConstantData.getVersionMap, which the version check compares against. */
public class VersionMapTest {

	static final String REQUIRED = "\"menu\":{\"version\":\"1\"},\"graphics\":{\"version\":\"2\"},\"event\":{\"version\":\"3\"}";

	@Test
	public void sectionsAreKeptUnderTheAppsNamesForThem() throws Exception {
		HashMap<String, String> map = ConstantData.getVersionMap("{" + REQUIRED
				+ ",\"speaker\":{\"version\":\"4\"},\"surveys\":{\"version\":\"5\"},\"Ads\":{\"version\":\"6\"},"
				+ "\"language\":{\"version\":\"7\"},\"custommenu\":{\"version\":\"8\"},\"policy\":{\"version\":\"9\"}}");
		assertEquals("1", map.get(ConstantData.version_menu));
		assertEquals("3", map.get(ConstantData.version_event));
		assertEquals("4", map.get(ConstantData.version_speaker));
		assertEquals("5", map.get(ConstantData.version_survey));
		// The server's Ads section is kept under version_banners, language under version_locale
		// and surveys under version_survey.
		assertEquals("6", map.get(ConstantData.version_banners));
		assertEquals("7", map.get(ConstantData.version_locale));
		assertEquals("8", map.get(ConstantData.version_customMenu));
		assertEquals("9", map.get(ConstantData.version_policy));
	}

	@Test
	public void aMissingOrBrokenOptionalSectionIsSkippedAndTheRestRead() throws Exception {
		HashMap<String, String> map = ConstantData.getVersionMap("{" + REQUIRED
				+ ",\"schedule\":{\"no_version\":\"x\"},\"map\":{\"version\":\"11\"}}");
		// A schedule section without a version field and an absent speaker section are both left
		// out, while the map section is still read.
		assertFalse(map.containsKey(ConstantData.version_schedule));
		assertFalse(map.containsKey(ConstantData.version_speaker));
		assertEquals("11", map.get(ConstantData.version_map));
	}

	@Test
	public void aMissingRequiredSectionFailsTheWholeParse() {
		for (String missing : new String[] { "menu", "graphics", "event" }) {
			// Renames one required key, e.g. menu becomes other_menu, so that section is absent
			// while the other two remain; any exception counts as the expected failure.
			String json = "{" + REQUIRED.replace("\"" + missing + "\"", "\"other_" + missing + "\"") + "}";
			try {
				ConstantData.getVersionMap(json);
				fail(missing + " missing but parsed");
			} catch (Exception expected) {
			}
		}
	}
}
