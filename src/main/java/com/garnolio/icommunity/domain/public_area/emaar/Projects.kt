package com.garnolio.icommunity.domain.public_area.emaar

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One project of the public area, with its picture carousel and its sub projects.
 */
@Parcelize
data class Projects(
    var titleText: String? = null,
    var subtitleText: String? = null,
    var descriptionText: String? = null,
    var second_titleText: String? = null,
    var second_descriptionText: String? = null,
    var images: ArrayList<ImagesObject>? = null,
    var subproject: ArrayList<SubProjects>? = null
) : Parcelable
