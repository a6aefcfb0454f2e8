/*
 * Robolectric test of event 101's maps. It compares the venue maps list with the seed file named
 * by the stub.data property, and checks that the chosen map's image was saved to external storage
 * and loaded into the WebView. It then opens the location map from Event Home and checks that its
 * single marker sits at the seeded coordinates.
 */
package com.torbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The maps entry: the venue maps list, a map's image, and the event's location map. */
public class MapsTest extends AppTestBase {

	static JSONObject seededEvent() throws Exception {
		// The stub.data system property gives the seed's path; event 101's data lies under
		// event_data.
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), "UTF-8");
		return new JSONObject(seed).getJSONObject("event_data").getJSONObject("101");
	}

	/** Enters event 101 and lets its sections (the maps and their images among them) load. */
	static GridHome loadedDashboard() throws Exception {
		// menuAPIs is static, so it is cleared first; otherwise entries from an earlier test could
		// end the wait at once. The wait ends when every listed menu API has loaded.
		GridHome.menuAPIs.clear();
		GridHome home = EnterEventTest.enter(0);
		waitFor(() -> !GridHome.menuAPIs.isEmpty() && GridHome.menuLoadCount == GridHome.menuAPIs.size());
		return home;
	}

	@Test
	public void theMapsListOpensAMapsImageAndTheLocationMapPinsTheEvent() throws Exception {
		GridHome home = loadedDashboard();
		EnterEventTest.menuButton(home, "Venue Maps").performClick();
		MapListActivity maps = next(home, MapListActivity.class);
		ListView list = (ListView) maps.findViewById(R.id.logisticsList);
		JSONArray seeded = seededEvent().getJSONArray("maps");
		List<String> expected = new ArrayList<String>();
		List<String> shown = new ArrayList<String>();
		// Rows are read by seed index from each row's txt_spon_nm view, so the names must match in
		// the seed's order.
		for (int i = 0; i < seeded.length(); i++) {
			expected.add(seeded.getJSONObject(i).getString("name"));
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_spon_nm)).getText().toString());
		}
		assertEquals(expected, shown);
		assertEquals(seeded.length(), list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		MapWebActivity map = next(maps, MapWebActivity.class);
		String url = seeded.getJSONObject(1).getString("url");
		// The file is named by the URL's last path part, slash included; a URL ending in /hall.png
		// maps to MCA/MCAMapsMenu/hall.png. A non-zero length shows the image was written.
		File image = new File(Environment.getExternalStorageDirectory(), "MCA/MCAMapsMenu" + url.substring(url.lastIndexOf('/')));
		assertTrue(image.length() > 0);
		assertEquals("file://" + image, shadowOf((WebView) map.findViewById(R.id.mapsimage)).getLastLoadedUrl());

		EnterEventTest.menuButton(home, "Event Home").performClick();
		HomeActivity page = next(home, HomeActivity.class);
		page.findViewById(R.id.map).performClick();
		MapViewFragActivity location = next(page, MapViewFragActivity.class);
		SupportMapFragment fragment = (SupportMapFragment) location.getSupportFragmentManager()
				.findFragmentById(R.id.supportmapfragment);
		List<GoogleMap> placed = new ArrayList<GoogleMap>();
		// The next line reads placed.get(0), so the callback must have run before getMapAsync
		// returned.
		fragment.getMapAsync(placed::add);
		assertEquals(1, placed.get(0).getMarkers().size());
		LatLng pin = placed.get(0).getMarkers().get(0).getPosition();
		JSONObject details = seededEvent().getJSONObject("details");
		// A delta of 0 means the pin must equal the parsed seed strings exactly; the seed key is
		// spelt lattitude.
		assertEquals(Double.parseDouble(details.getString("lattitude")), pin.latitude, 0);
		assertEquals(Double.parseDouble(details.getString("longitude")), pin.longitude, 0);
	}
}
