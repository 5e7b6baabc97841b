package com.garnolio.icommunity.manager.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * Follows the device's location and hands every fix to [locationListener]. [pointLocation] is the
 * community's centre as stored in the preferences, which a fix can be checked against.
 */
class LocationManager(
    private val context: Context,
    preferenceHelper: PreferenceHelper,
    private val locationListener: (Location) -> Unit,
) {
    /**
     * Null unless both coordinates are stored. Computed once at construction, so a later change in
     * the preferences is not seen.
     */
    val pointLocation: Location? = run {
        val latitude = preferenceHelper.getLocationLat()
        val longitude = preferenceHelper.getLocationLong()
        if (latitude == null || longitude == null) {
            null
        } else {
            Location("").apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        }
    }

    private val manager =
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /**
     * One listener object, so removeUpdates matches exactly what requestLocationUpdates
     * registered.
     */
    private val updateListener = android.location.LocationListener { location: Location ->
        locationListener(location)
    }

    /**
     * Starts the updates from every enabled provider, after handing over the last known fix.
     * Without the location permission nothing is started.
     */
    fun startLocationUpdates() {
        // Either fine or coarse permission is enough; with neither, the method returns before
        // touching the manager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Removed first so that a repeated start begins from no registrations.
        manager.removeUpdates(updateListener)
        // Only enabled providers; with none enabled there is no fix and no updates.
        for (provider in manager.getProviders(true)) {
            // The last known fix goes straight to the callback, not through updateListener; a
            // provider with none is skipped.
            manager.getLastKnownLocation(provider)?.let(locationListener)
            // At most one update per 5000 ms and only after 10 m of movement, delivered on the
            // main thread.
            manager.requestLocationUpdates(provider, 5000L, 10f, updateListener, Looper.getMainLooper())
        }
    }

    /** Stops the updates that startLocationUpdates started. */
    fun stopLocationUpdates() = manager.removeUpdates(updateListener)

    /** Whether [location] lies within [radiusInKilo] kilometres of [point]. */
    fun isLocationInsideBoundaries(point: Location, location: Location, radiusInKilo: Double): Boolean =
        point.distanceTo(location) <= radiusInKilo * 1000
}
