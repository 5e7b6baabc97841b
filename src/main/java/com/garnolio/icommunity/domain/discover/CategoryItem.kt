package com.garnolio.icommunity.domain.discover

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One discover category; inside marks the categories of businesses inside the community.
 */
@Parcelize
data class CategoryItem(
    var id: String? = null,
    var category: String? = null,
    var images: ImagesObject? = null,
    var dealFlag: Boolean? = null,
    var newFlag: Boolean? = null,
    var featuredFlag: Boolean? = null,
    var inside: Boolean? = null
) : Parcelable
