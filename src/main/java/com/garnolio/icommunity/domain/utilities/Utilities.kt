/*
 * Pairs a message with a nullable list of Utility entries, made Parcelable by @Parcelize.
 */
package com.garnolio.icommunity.domain.utilities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Utilities(
    var message: String? = null,
    var data: ArrayList<Utility>? = null
) : Parcelable
