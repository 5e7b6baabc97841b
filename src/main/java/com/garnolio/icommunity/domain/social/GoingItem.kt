package com.garnolio.icommunity.domain.social

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One user going to an event post.
 */
@Parcelize
data class GoingItem(
    var posId: String? = null,
    var user_id: String? = null,
    var user_email: String? = null,
    var userName: String? = null,
    var memberType: String? = null,
    var imagesObject: ImagesObject? = null
) : Parcelable
