package com.garnolio.icommunity.presentation.common.classes

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.libraries.maps.MapView
import com.garnolio.pre.R

/**
 * Kotlin form of the decompiled MapViewKt.java (javac cannot build a composable): returns the same
 * MapView across recompositions, driven by the current LifecycleOwner's lifecycle events.
 */
@Composable
fun rememberMapViewWithLifecycle(): MapView {
    val context = LocalContext.current
    // Remembered, so every lifecycle call reaches this same MapView instance on each
    // recomposition.
    val mapView = remember { MapView(context).apply { id = R.id.map } }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on mapView, so the observer is rebuilt only when the MapView instance changes.
    val observer = remember(mapView) {
        LifecycleEventObserver { _, event ->
            when (event) {
                // A fresh empty Bundle is passed, so no saved map state is restored on create.
                Lifecycle.Event.ON_CREATE -> mapView.onCreate(Bundle())
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
    }
    // Keyed on lifecycle and observer, so the effect restarts when the LifecycleOwner changes.
    DisposableEffect(lifecycle, observer, effect = MapViewLifecycleEffect(lifecycle, observer))
    return mapView
}
