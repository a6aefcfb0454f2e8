/*
 * Shows the current event on a Google map. onCreate inflates the layout that holds a
 * SupportMapFragment and requests the map asynchronously. onMapReady parses the latitude and
 * longitude strings of GridHome.eventList at GridHome.index, adds a map_pin marker there and moves
 * the camera to zoom level 18. Missing or unparsable coordinates are only logged, which leaves the
 * map at its default view.
 */
package com.torbevo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapViewFragActivity extends FragmentActivity implements
		OnMapReadyCallback {

	private SupportMapFragment mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapviewfragact);
		setUpMapIfNeeded();

	}

	private void setUpMapIfNeeded() {
		mMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.supportmapfragment));

		// onMapReady is called on the main thread once the map is ready.
		mMap.getMapAsync(this);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
			// The out-to-in transition is requested as the screen closes.
			GridHome.ut_obj.callShowAnimationOutToIn(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		try {
			LatLng mapLatLong = new LatLng(Double.parseDouble(GridHome.eventList
									.get(GridHome.index).getLattitude()), Double
									.parseDouble(GridHome.eventList
											.get(GridHome.index).getLongitude()));
			googleMap
					.addMarker(new MarkerOptions()
							.position(mapLatLong)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.map_pin)));

			// Zoom 18 is close street level, centred on the marker.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLatLong,
					18));

		} catch (Exception e) {
			Log.e("Exception in map..",e.toString());
		}
	}

}
