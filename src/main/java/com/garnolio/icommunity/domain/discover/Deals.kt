/*
 * Wraps a Deal with an id, a category and an inside flag, all nullable.
 */
package com.garnolio.icommunity.domain.discover

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Deals(
    var id: String? = null,
    var category: String? = null,
    var deal: Deal? = null,
    var inside: Boolean? = null
) : Parcelable
