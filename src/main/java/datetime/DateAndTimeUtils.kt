package datetime

import com.garnolio.icommunity.manager.local.PreferenceHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Reads the server's dates (ISO 8601, with or without time) and writes them for display in the
 * selected language.
 */
class DateAndTimeUtils @Inject constructor(@JvmField val preferenceHelper: PreferenceHelper) {

    /**
     * Patterns are tried in this order, and the first match wins. SimpleDateFormat may stop before
     * the end of the text, so "yyyy-MM-dd" must stay last. Placed first, it would accept
     * "2024-03-05T14:30:00Z" and drop the time.
     */
    private val serverPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
    )

    /**
     * Built from the selected language on every call, so a language change shows at the next
     * format.
     */
    private fun displayLocale(): Locale = Locale(preferenceHelper.selectedLanguage.code)

    /**
     * Parses [date] with [pattern], or else with the server's patterns (UTC when the text says
     * so). Without [withTime] the time of day is dropped. Null or unreadable text gives null.
     */
    fun parseDate(date: String?, withTime: Boolean = false, pattern: String? = null): Date? {
        if (date.isNullOrBlank()) return null
        val patterns = if (pattern != null) listOf(pattern) else serverPatterns
        for (p in patterns) {
            // The English locale keeps parsing independent of the display language. A new format
            // is made each time because SimpleDateFormat is not thread-safe.
            val format = SimpleDateFormat(p, Locale.ENGLISH)
            // Strict parsing rejects "2024-02-30" instead of rolling it into March.
            format.isLenient = false
            // A literal 'Z' carries no zone field, so UTC is set here. The XXX patterns read their
            // own offset, and the rest use the device zone.
            if (p.endsWith("'Z'")) format.timeZone = TimeZone.getTimeZone("UTC")
            val parsed = try {
                format.parse(date)
            } catch (e: ParseException) {
                null
            } ?: continue
            if (withTime) return parsed
            // Truncation runs in the device zone. On a UTC+4 device, "2024-03-05T22:00:00Z"
            // becomes 6 March, 00:00.
            val calendar = Calendar.getInstance()
            calendar.time = parsed
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
        return null
    }

    /**
     * "05 Mar 2024", or "05 Mar 2024, 02:30 PM" with [withTime]. Text that is not a date is
     * returned as it is.
     */
    fun formatDate(date: String?, withTime: Boolean): String? {
        val parsed = parseDate(date, withTime) ?: return date
        val pattern = if (withTime) "dd MMM yyyy, hh:mm a" else "dd MMM yyyy"
        return SimpleDateFormat(pattern, displayLocale()).format(parsed)
    }

    /**
     * "05/03/2024". Text that is not a date is returned as it is.
     */
    fun formatShortDate(date: String?): String? {
        val parsed = parseDate(date) ?: return date
        return SimpleDateFormat("dd/MM/yyyy", displayLocale()).format(parsed)
    }

    /**
     * The creation time of a server record, read from its id (its first eight hex digits are the
     * Unix seconds), as "05 Mar 2024, 02:30 PM". An id that does not start with a time gives "".
     */
    fun timeFromId(id: String?): String {
        // Eight hex digits are at most 4294967295 seconds, and times 1000 that still fits in a
        // Long. Non-hex text or an id shorter than eight characters gives "".
        val seconds = id?.takeIf { it.length >= 8 }?.substring(0, 8)?.toLongOrNull(16) ?: return ""
        return SimpleDateFormat("dd MMM yyyy, hh:mm a", displayLocale()).format(Date(seconds * 1000))
    }

    /**
     * "05 Mar 2024" for a date, or for the creation day of a server record whose 24-digit hex id
     * is given. Other text is returned as it is.
     */
    fun formatDate(date: String?): String? {
        // Real dates are tried first. Only 24 lowercase hex characters are read as an id, so an
        // uppercase id is returned unchanged.
        if (parseDate(date) == null && date != null && date.length == 24 &&
            date.all { it.isDigit() || it in 'a'..'f' }
        ) {
            // Cannot throw, because every character was checked as hex above.
            val seconds = date.substring(0, 8).toLong(16)
            return SimpleDateFormat("dd MMM yyyy", displayLocale()).format(Date(seconds * 1000))
        }
        return formatDate(date, false)
    }

    /**
     * [date] written with [pattern] in the selected language. Text that is not a date is returned
     * as it is.
     */
    fun formatDate(date: String?, pattern: String): String? {
        val parsed = parseDate(date, true) ?: return date
        return SimpleDateFormat(pattern, displayLocale()).format(parsed)
    }

    /**
     * Reads a clock time such as "14:05", "14:05:30" or "02:05 PM". Unreadable text gives null.
     */
    fun parseTime(time: String?): Date? {
        if (time.isNullOrBlank()) return null
        // "HH:mm:ss" comes before "HH:mm" because the shorter pattern would accept "14:05:30" and
        // drop the seconds. "AM" and "PM" must be written in English.
        for (p in listOf("hh:mm a", "HH:mm:ss", "HH:mm")) {
            val format = SimpleDateFormat(p, Locale.ENGLISH)
            format.isLenient = false
            try {
                return format.parse(time.trim()) ?: continue
            } catch (e: ParseException) {
                continue
            }
        }
        return null
    }

    /**
     * The clock time of [date] as "14:05" (24-hour), or "" without a date.
     */
    fun formatTime(date: Date?): String =
        date?.let { SimpleDateFormat("HH:mm", Locale.ENGLISH).format(it) } ?: ""

    /**
     * The hour of a "14:05" time; 0 when there is none. The time is written with ASCII digits
     * whatever the [locale].
     */
    @Suppress("UNUSED_PARAMETER")
    fun getHour(time: String?, locale: Locale): Int = time?.substringBefore(':')?.trim()?.toIntOrNull() ?: 0

    /**
     * The minutes of a "14:05" time; 0 when there are none.
     */
    fun getMinute(time: String?): Int = time?.substringAfter(':', "")?.take(2)?.toIntOrNull() ?: 0

    /**
     * A delivery day such as "2024-03-05" as the selected language names it, e.g.
     * "Tuesday, 05 Mar". Text that is not a date is returned as it is.
     */
    fun getLocalizedDate(date: String): String {
        val parsed = parseDate(date) ?: return date
        return SimpleDateFormat("EEEE, dd MMM", displayLocale()).format(parsed)
    }

    /**
     * The day of the week (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7) of a dd/MM/yyyy date, or 0
     * when the text is not such a date.
     */
    fun getDayOfWeek(date: String?): Int {
        // Strict parsing gives 0 for "31/02/2024". "05/03/2024" gives 3 (Calendar.TUESDAY).
        val parsed = parseDate(date, pattern = "dd/MM/yyyy") ?: return 0
        val calendar = Calendar.getInstance()
        calendar.time = parsed
        return calendar.get(Calendar.DAY_OF_WEEK)
    }
}
