package com.garnolio.icommunity.domain.reservation.categories

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One reservation category (a court, a hall ...). maxTimeSlots is how many slots a member may book
 * at once; assetsTitle names its assets and may be empty.
 */
@Parcelize
data class CategoryData(
    var titleName: String? = null,
    var images: ImagesObject? = null,
    var descriptionData: String? = null,
    var pdfLink: String? = null,
    var location: String? = null,
    var contactNumber: String? = null,
    var maxTimeSlots: Int? = null,
    var reservationTCLink: String? = null,
    var assetsTitle: String = "",
    var id: String? = null
) : Parcelable
