package oh

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Gives file names a prefix from the current time, so each recording gets a new file. */
class TimestampHelper {
    /** The current time as "yyyyMMdd_HHmmss". */
    fun currentTimestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
}
