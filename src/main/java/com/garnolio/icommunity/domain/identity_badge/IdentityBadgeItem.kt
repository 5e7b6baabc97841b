/*
 * One identity badge: a QR address, the unit, the user, a content text and an Int timestamp that
 * starts at 0.
 */
package com.garnolio.icommunity.domain.identity_badge

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityBadgeItem(
    var timestamp: Int = 0,
    var qrUrl: String? = null,
    var unit: PropertyItem? = null,
    var user: User? = null,
    var content: String? = null
) : Parcelable
