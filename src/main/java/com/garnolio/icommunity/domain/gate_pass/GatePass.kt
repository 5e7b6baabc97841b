package com.garnolio.icommunity.domain.gate_pass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A gate pass. randomID is the day-hour-minute-second number the mapper stamps it with.
 */
@Parcelize
data class GatePass(
    var randomID: Int = 0,
    var id: String? = null,
    var unitId: String? = null,
    var unit_name: String? = null,
    var endDate: String? = null,
    var maximumUse: String? = null,
    var commId: String? = null,
    var v: Int? = null,
    var imgDeleted: Int? = null,
    var userType: String? = null,
    var invitationUsed: Int? = null,
    var code: String? = null,
    var qrUrl: String? = null,
    var qrCode: String? = null,
    var invitee: Invitee? = null,
    var inviter: Inviter? = null
) : Parcelable
