/*
 * Holds one beach-pass invite: validity dates, use counts, the code and QR values, the invitee and
 * inviter, and the unit it belongs to.
 */
package com.garnolio.icommunity.domain.beach_pass

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.gate_pass.Invitee
import com.garnolio.icommunity.domain.gate_pass.Inviter
import kotlinx.parcelize.Parcelize

/**
 * randomID starts at 0 rather than null, unlike every other field here.
 */
@Parcelize
data class BeachPassInvites(
    var randomID: Int = 0,
    var startDate: String? = null,
    var endDate: String? = null,
    var id: String? = null,
    var numberOfUses: Int? = null,
    var isUsed: Boolean? = null,
    var code: String? = null,
    var qrCode: String? = null,
    var qrUrl: String? = null,
    var invitee: Invitee? = null,
    var inviter: Inviter? = null,
    var maxInvites: Int? = null,
    var type: String? = null,
    var unit: PropertyItem? = null
) : Parcelable
