/*
 * Carries one unit with the server's message, parcelable between screens.
 */
package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Units(
    var unit: Unit? = null,
    var message: String? = null
) : Parcelable
