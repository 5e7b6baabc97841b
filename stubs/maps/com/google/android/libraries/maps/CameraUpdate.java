package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.LatLng;

/** Stand-in (see stubs/maps/README.md): a camera target and zoom. */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
