/*
 * A primary email and a list of secondary ones; either may be null.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailsData(
    var primaryEmail: String? = null,
    var secondaryEmails: ArrayList<String>? = null
) : Parcelable
