package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The up to three home shortcuts of the community, by name.
 */
@Parcelize
data class Shortcuts(
    var shortcut1: String? = null,
    var shortcut2: String? = null,
    var shortcut3: String? = null
) : Parcelable
