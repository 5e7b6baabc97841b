/*
 * Carries one deal's content: front and detail images, each in three variants, plus status, terms,
 * title and description text, all optional.
 */
package com.garnolio.icommunity.domain.discover

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties.
 */
@Parcelize
data class Deal(
    var frontImage: ImagesObject? = null,
    var frontImageAr: ImagesObject? = null,
    var frontImageView: ImagesObject? = null,
    var detailImage: ImagesObject? = null,
    var detailImageAr: ImagesObject? = null,
    var detailImageView: ImagesObject? = null,
    var status: String? = null,
    var terms: String? = null,
    var title: String? = null,
    var description: String? = null
) : Parcelable
