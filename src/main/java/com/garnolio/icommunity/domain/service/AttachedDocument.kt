package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A form a request type offers for download.
 */
@Parcelize
data class AttachedDocument(
    var name: String? = null,
    var url: String? = null
) : Parcelable
