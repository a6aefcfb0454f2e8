/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model.LatLng), not the
 * real library.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
