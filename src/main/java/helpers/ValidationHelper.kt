package helpers

import androidx.compose.runtime.MutableState

/** Resets a form's shared flag when a field changes, and gives the field its new error pair. */
object ValidationHelper {

    /** Sets [flag] to [value] and returns the error pair ([isError], [message]) for the field. */
    @JvmStatic
    fun validate(
        flag: MutableState<Boolean>,
        value: Boolean,
        isError: Boolean,
        message: String
    ): Pair<Boolean, String> {
        // The shared flag changes on every call, whatever error pair is returned.
        flag.value = value
        return Pair(isError, message)
    }
}
