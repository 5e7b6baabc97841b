package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The link preview of a post, in the order the preview loader gives its seven values.
 */
@Parcelize
data class MetaData(
    var url: String? = null,
    var imageurl: String? = null,
    var title: String? = null,
    var description: String? = null,
    var sitename: String? = null,
    var mediatype: String? = null,
    var favicon: String? = null
) : Parcelable
