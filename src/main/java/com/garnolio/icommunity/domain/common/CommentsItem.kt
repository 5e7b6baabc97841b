/*
 * Holds one comment's text and time with its author's details, as a Parcelable.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * index defaults to 0 and commentTime to an empty string, so neither can be null.
 */
@Parcelize
data class CommentsItem(
    var id: String? = null,
    var user_id: String? = null,
    var user_email: String? = null,
    var comment: String? = null,

    var userName: String? = null,
    var index: Int = 0,
    var memberType: String? = null,
    var imagesObject: ImagesObject? = null,
    var commentTime: String=""
) :
    Parcelable
