package com.garnolio.icommunity.domain.social

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One user who may go to an event post.
 */
@Parcelize
data class MaybeItem(
    var userId: String? = null,
    var name: String? = null
) : Parcelable
