package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.Marker;
import com.google.android.libraries.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see stubs/maps/README.md): keeps markers and the camera target in memory. */
public final class GoogleMap {

    /** Called with the point of a long press on the map. */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /** Called with the point of a tap on the map. */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private OnMapLongClickListener longClickListener;
    private OnMapClickListener clickListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        // Unlike the real map, which moves over an animation, the target changes at once.
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** The camera target of the last move, or null. */
    public LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }

    /** Delivers a long press at latLng to the listener (there is no real map to press on). */
    public void performLongClick(LatLng latLng) {
        if (longClickListener != null) longClickListener.onMapLongClick(latLng);
    }

    /** Delivers a tap at latLng to the listener. */
    public void performClick(LatLng latLng) {
        if (clickListener != null) clickListener.onMapClick(latLng);
    }
}
