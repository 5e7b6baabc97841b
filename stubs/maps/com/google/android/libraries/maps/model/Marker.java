package com.google.android.libraries.maps.model;

/** Stand-in (see stubs/maps/README.md). */
public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is empty here, while the real call takes the marker off the map.
     */
    public void remove() {
    }
}
