/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.CameraUpdateFactory),
 * not the real library.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate();
	}
}
