/*
 * One gate notification: status, invitee, the unit's id and name, a raw and a formatted date, and
 * isUsed as an Int that defaults to 0.
 */
package com.garnolio.icommunity.domain.gate_notifications

import android.os.Parcelable
import com.garnolio.icommunity.domain.gate_pass.Invitee
import kotlinx.parcelize.Parcelize

@Parcelize
data class GateNotification(
    var randomID: Int = 0,
    var status: String? = null,
    var invitee: Invitee? = null,
    var unitId: String? = null,
    var unitName: String? = null,
    var date: String? = null,
    var dateFormatted: String? = null,
    var id: String? = null,
    var isUsed: Int = 0
) : Parcelable
