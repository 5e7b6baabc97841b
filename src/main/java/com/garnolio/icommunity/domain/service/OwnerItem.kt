/*
 * Parcelable record for an owner entry, holding type, name and id fields, a use count, flags and
 * an ImagesObject.
 */
package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, and _id and id are separate fields, while
 * delegateGate, uses, used and imagesObject are var so they can be changed in place.
 */
@Parcelize
data class OwnerItem(
    val userType: Int? = null,
    val userTypeCase: String? = null,
    var delegateGate: Boolean? = null,
    val name: String? = null,
    val _id: String? = null,
    val id: String? = null,
    val identityId: String? = null,

    var uses: Int? = null,

    var used: Boolean? = null,

    var imagesObject: ImagesObject? = null
):Parcelable
