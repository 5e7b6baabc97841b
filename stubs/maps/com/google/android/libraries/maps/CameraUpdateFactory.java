package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.LatLng;

/** Stand-in (see stubs/maps/README.md). */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        // This stub stores NaN as the zoom, while the real update keeps the map's current zoom.
        return new CameraUpdate(latLng, Float.NaN);
    }
}
