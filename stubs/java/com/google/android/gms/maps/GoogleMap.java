/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.GoogleMap), not the
 * real library. It draws no map, so markers and camera moves change nothing on screen.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public Marker addMarker(MarkerOptions options) {
		return new Marker();
	}

	public void moveCamera(CameraUpdate update) {
	}
}
