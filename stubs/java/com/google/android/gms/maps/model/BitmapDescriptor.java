/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model.BitmapDescriptor),
 * not the real library.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
