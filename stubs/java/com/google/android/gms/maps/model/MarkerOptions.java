/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model.MarkerOptions),
 * not the real library.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	public MarkerOptions position(LatLng latLng) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}
}
