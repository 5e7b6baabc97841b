package com.garnolio.icommunity.domain.public_area.emaar

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One latest launch of the public area.
 */
@Parcelize
data class LatestLaunches(
    var titleText: String? = null,
    var subtitleText: String? = null,
    var descriptionText: String? = null,
    var images: ImagesObject? = null
) : Parcelable
