package logging

import android.util.Log

/** Writes the app's debug messages to the log. */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(vararg messages: Any?) {
        // Messages are joined with single spaces; a null message prints as "null".
        Log.d(TAG, messages.joinToString(" "))
    }
}
