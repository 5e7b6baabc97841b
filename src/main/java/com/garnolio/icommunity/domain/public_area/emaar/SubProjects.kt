package com.garnolio.icommunity.domain.public_area.emaar

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One part of a project; link is the page it opens.
 */
@Parcelize
data class SubProjects(
    var title: String? = null,
    var titleText: String? = null,
    var images: ImagesObject? = null,
    var link: String? = null
) : Parcelable
