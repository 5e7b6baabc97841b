/*
 * Prepares the map for choosing a unit location once it is ready. It turns on gestures, centres
 * the camera at zoom 12 on the location held in the services view model's location flow, and
 * places a marker there. A long-press listener then redraws the marker at the pressed point and
 * writes that point into both the location flow and the unit location flow. The view model is read
 * through the view each time. If it is null, the map gets no camera move, no marker and no
 * listener.
 */
package com.garnolio.icommunity.presentation.ui.services.add_unit_location;

import android.location.Location;

import com.google.android.libraries.maps.CameraUpdateFactory;
import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.OnMapReadyCallback;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.Marker;
import com.google.android.libraries.maps.model.MarkerOptions;
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;

public final class AddUnitLocationMapCallback implements OnMapReadyCallback {

    public final AddUnitLocationView  view;

    public AddUnitLocationMapCallback(final AddUnitLocationView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onMapReady(final GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(true);
        AddUnitLocationView addUnitLocationView = this.view;
        // If the view has no view model yet, setup stops after enabling gestures and a long press
        // does nothing.
        ServicesViewModel viewModel = addUnitLocationView.viewModel;
        if (viewModel != null) {
            MutableStateFlow locationFlow = viewModel.locationFlow;
            if (locationFlow != null) {
                // The flow must already hold a Location here. Its value is cast and read without a
                // null check.
                final Location location = (Location) locationFlow.getValue();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 12 frames roughly city-level detail around the current point.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                Marker addMarker = map.addMarker(markerOptions);
                // Throws if the map returns no marker; the marker itself is not kept.
                Intrinsics.checkNotNullExpressionValue(addMarker, "this.addMarker(\n        …ons(optionsActions)\n    )");
                // A long press moves the marker and stores the picked point as the unit location
                map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public final void onMapLongClick(final LatLng latLng) {
                        // Clearing removes every marker and overlay, so only the newly pressed
                        // point stays marked.
                        map.clear();
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        Marker addMarker = map.addMarker(markerOptions);
                        Intrinsics.checkNotNullExpressionValue(addMarker, "this.addMarker(\n        …ons(optionsActions)\n    )");
                        AddUnitLocationView view = addUnitLocationView;
                        // The view model is re-read at press time, so the latest one the view
                        // holds receives the update.
                        ServicesViewModel viewModel = view.viewModel;
                        if (viewModel != null) {
                            double latitude = latLng.latitude;
                            double longitude = latLng.longitude;
                            MutableStateFlow locationFlow = viewModel.locationFlow;
                            Location current = (Location) locationFlow.getValue();
                            // Exact double comparison: pressing at the very point already stored
                            // emits nothing, though the marker was still redrawn above.
                            if (latitude == current.getLatitude() && longitude == current.getLongitude()) {
                                return;
                            }
                            // The Location gets an empty provider name and only latitude and
                            // longitude are set, with no time or accuracy.
                            Location location = new Location("");
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);
                            // locationFlow is updated first so that the next press compares
                            // against this point, then unitLocationFlow receives the chosen
                            // location.
                            locationFlow.setValue(location);
                            viewModel.unitLocationFlow.setValue(location);
                        }
                    }
                });
            }
        }
    }

}
