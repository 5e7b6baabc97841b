package com.google.android.libraries.maps;

/** Stand-in (see stubs/maps/README.md): gesture flags are only remembered. */
public final class UiSettings {
    private boolean allGesturesEnabled = true;
    private boolean zoomControlsEnabled;

    /**
     * In this stub the flag is only stored, while in the real map it turns gestures on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
