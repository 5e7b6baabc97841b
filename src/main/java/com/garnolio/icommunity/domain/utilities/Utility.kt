/*
 * Describes one utility as nullable strings plus UtilitiesType and UtilitiesMemberType values;
 * @Parcelize must be able to write those two types for this class to compile.
 */
package com.garnolio.icommunity.domain.utilities

import android.os.Parcelable

import com.garnolio.icommunity.utils.UtilitiesMemberType
import com.garnolio.icommunity.utils.UtilitiesType
import kotlinx.parcelize.Parcelize

/**
 * randomID is the only val, and equality compares it too.
 */
@Parcelize
data class Utility(
    val randomID: Int? = null,
    var id : String? = null,
    var type : String? = null,
    var name : String? = null,
    var utilityType: UtilitiesType? = null,
    var memberType: UtilitiesMemberType? = null
) : Parcelable
