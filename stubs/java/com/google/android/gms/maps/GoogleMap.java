/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.GoogleMap), not the
 * real library. It draws no map, so markers and camera moves change nothing on screen; it keeps
 * the markers placed on it, so where the code put them can be looked at (getMarkers).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final List<Marker> markers = new ArrayList<Marker>();

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
	}

	public List<Marker> getMarkers() {
		return markers;
	}
}
