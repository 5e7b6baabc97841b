package com.garnolio.icommunity.domain.violations

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One comment on a violation.
 */
@Parcelize
data class ViolationComment(
    var id: String? = null,
    var userId: String? = null,
    var userEmail: String? = null,
    var userName: String? = null,
    var comment: String? = null,
    var userMobile: String? = null
) : Parcelable
