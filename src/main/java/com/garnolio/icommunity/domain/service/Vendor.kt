package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * The company behind a service provider.
 */
@Parcelize
data class Vendor(
    var name: String? = null,
    var description: String? = null,
    var images: ImagesObject? = null
) : Parcelable
