/*
 * Parcelable template and terms URLs for a community, with termsFlag defaulting to 0 rather than
 * null.
 */
package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityInformation(
    var templateUrl: String? = null,
    var termsURL: String? = null,
    var termsFlag: Int = 0
) : Parcelable
