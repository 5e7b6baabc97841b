package links

/** A link found in a text: its url (with a scheme) and the [start, end) range it covers. */
data class ExtractedLink(
    val url: String,
    val start: Int,
    val end: Int,
)
