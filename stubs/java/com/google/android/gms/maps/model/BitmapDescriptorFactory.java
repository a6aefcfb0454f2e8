/*
 * Stand-in for Google Play services' maps API
 * (com.google.android.gms.maps.model.BitmapDescriptorFactory), not the real library.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
