package com.garnolio.icommunity.manager.local

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Makes sure the device's GPS is on before a screen checks where the user is. [onResult] gets true
 * when the GPS provider is on. When it is off, the system's location settings are opened for the
 * user to turn it on, and [onResult] gets null.
 */
class GpsManager(private val activity: Activity, private val onResult: (Boolean?) -> Unit) {

    /**
     * [launcher] is the screen's launcher for a settings resolution; the platform settings screen
     * is opened directly, so it is not used here.
     */
    fun turnGPSOn(launcher: ActivityResultLauncher<IntentSenderRequest>) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        // Only the GPS provider counts; network location being on still opens the settings.
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            onResult(true)
        } else {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            // null rather than false: the settings screen was only opened, and its outcome is not
            // reported back here.
            onResult(null)
        }
    }

    companion object {
        /** A location-settings check succeeded: the GPS is on. */
        @JvmStatic
        fun onLocationSuccess(callback: (Boolean?) -> Unit, result: Any?) {
            // result is not read; reaching this call counts as the GPS being on.
            callback(true)
        }
    }
}
