/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model.MarkerOptions),
 * not the real library.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
