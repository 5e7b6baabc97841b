package metadata

/**
 * A link preview as the metadata loader reads it from a page, before it is copied into a post's
 * domain MetaData.
 */
data class PageMetaData(
    var url: String? = null,
    var imageurl: String? = null,
    var title: String? = null,
    var description: String? = null,
    var sitename: String? = null,
    var mediatype: String? = null,
    var favicon: String? = null
)
