package com.torbevo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.apis_new.BaseDAO;
import com.torbevo.apis_new.VersionAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The newer version call, which nothing in the app starts: it keeps each section's new version. */
public class VersionDaoTest extends AppTestBase {

	@Test
	public void theVersionCallKeepsTheEventsVersionsInTheNewColumn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Preferences.getInstance(context).setEventId("101");
		// Runs for the event id just stored; the expected versions come from the same stubbed
		// reply.
		new VersionAPI(context).call();
		JSONObject versions = new JSONObject(stub("getversions.php?format=json&event_id=101"));
		// read through the app database's one shared connection, as the DAOs do
		new BaseDAO(context) {
			{
				openDB(0);
				try (Cursor row = db.rawQuery("SELECT old_version, new_version FROM versions WHERE name=?",
						new String[] { "speaker" })) {
					row.moveToFirst();
					// This call fills only the new column, so old_version stays null.
					assertEquals(null, row.getString(0));
					assertEquals(versions.getJSONObject("speaker").getString("version"), row.getString(1));
				} catch (JSONException e) {
					throw new AssertionError(e);
				} finally {
					// In finally, so closeDb runs even when an assertion fails.
					closeDb();
				}
			}
		};
	}
}
