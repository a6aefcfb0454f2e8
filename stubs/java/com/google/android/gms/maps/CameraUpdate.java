/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.CameraUpdate), not the
 * real library.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
