/*
 * Sets up a Google map for choosing a complaint location. When the map is ready, it reads the
 * location held in the view model's location flow, centres the camera on it, adds a marker there
 * and installs a long-click listener. Each long press then clears the map, places one marker at
 * the pressed point and passes that point to the view model's updateLocation. Nothing is set up
 * until the view's viewModel field is non-null and the flow holds a location.
 */
package com.garnolio.icommunity.presentation.ui.complaints.add_complaint_location;

import android.location.Location;

import com.google.android.libraries.maps.CameraUpdateFactory;
import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.OnMapReadyCallback;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.MarkerOptions;
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;


public final class AddComplaintLocationMapCallback implements OnMapReadyCallback {
    public final AddComplaintLocationView view;

    public AddComplaintLocationMapCallback(AddComplaintLocationView view) {
        this.view = view;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Gestures are turned on so the user can pan and zoom to a spot before long-pressing it.
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        AddComplaintLocationView view = this.view;
        ComplaintsViewModel viewModel = view.viewModel;
        if (viewModel != null) {
            MutableStateFlow<Location> locationFlow = viewModel.getLocationFlow();
            if (locationFlow != null) {
                Location location = locationFlow.getValue();
                // With no stored location, this returns before any marker or listener is added, so
                // long presses on this map then do nothing.
                if (location == null) return;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                googleMap.addMarker(markerOptions);
                // The listener keeps the map and the view, not this viewModel, so each press reads
                // the view's viewModel field as it is at that moment.
                googleMap.setOnMapLongClickListener(new LocationLongClickListener(
                        googleMap,
                        view
                ));
            }
        }
    }

    // Moves the marker to the long-pressed point and hands that point to the view model.
    public static final class LocationLongClickListener implements GoogleMap.OnMapLongClickListener {
        public final GoogleMap map;
        public final AddComplaintLocationView view;

        public LocationLongClickListener(GoogleMap map, AddComplaintLocationView view) {
            this.map = map;
            this.view = view;
        }

        @Override
        public final void onMapLongClick(LatLng latLng) {
            GoogleMap $map = this.map;
            // clear removes every marker and overlay, so after each press the map shows only the
            // new marker.
            $map.clear();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            $map.addMarker(markerOptions);
            // The marker moves even when the view model is null; only the update is skipped.
            ComplaintsViewModel viewModel = this.view.viewModel;
            if (viewModel != null) {
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                // Only latitude and longitude are copied into the new Location, so its other
                // fields keep their default values.
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                viewModel.updateLocation(location);
            }
        }
    }
}
