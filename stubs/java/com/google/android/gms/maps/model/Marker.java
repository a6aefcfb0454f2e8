/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model.Marker), not the
 * real library.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
