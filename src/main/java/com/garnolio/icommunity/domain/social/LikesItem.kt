package com.garnolio.icommunity.domain.social

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.ImagesObject
import kotlinx.parcelize.Parcelize

/**
 * One user who liked a post; imagesObject is filled later from the user's profile pictures.
 */
@Parcelize
data class LikesItem(
    var posId: String? = null,
    var user_id: String? = null,
    var user_email: String? = null,
    var userName: String? = null,
    var memberType: String? = null,
    var imagesObject: ImagesObject? = null
) : Parcelable
