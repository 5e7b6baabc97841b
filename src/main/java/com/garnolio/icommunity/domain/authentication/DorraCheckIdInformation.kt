package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One owner record of the Dorra register; passed to the owner-info screen as an argument.
 */
@Parcelize
data class DorraCheckIdInformation(
    var clientCode: String? = null,
    var clientName: String? = null,
    var mobPhone: String? = null
) : Parcelable
