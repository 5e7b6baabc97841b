package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {

    /** The activity behind a context, unwrapping ContextWrappers; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        // An Activity is itself a ContextWrapper, so it is checked before unwrapping to
        // baseContext.
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
