/*
 * Parcelable holder pairing an optional message with a nullable list of Community entries.
 */
package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Communities(var message: String? = null, var communities: ArrayList<Community>? = null) :
    Parcelable
