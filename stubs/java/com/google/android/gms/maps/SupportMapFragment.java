/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.SupportMapFragment),
 * not the real library. Its view is an empty frame with no map tiles; getMapAsync hands the
 * callback a stand-in GoogleMap at once, on the calling (main) thread.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(map);
	}
}
