package helpers

import android.os.Build

/** The device's maker and model, e.g. "Google Pixel 7". */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Keeps the maker from appearing twice: a model of "Google Pixel 7" stays as is, while model
    // "Pixel 7" becomes "Google Pixel 7".
    return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
}

/** The device and system the app runs on, as sent with a sign-in. */
fun getDeviceInfo(): String =
    "${getDeviceName()}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
