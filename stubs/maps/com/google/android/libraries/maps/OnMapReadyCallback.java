package com.google.android.libraries.maps;

/** Stand-in (see stubs/maps/README.md). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
