/*
 * The invited guest of a pass: name, raw and formatted start date, three pass-type texts, the pass
 * days as text, and remarks.
 */
package com.garnolio.icommunity.domain.gate_pass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Invitee(
    var name: String? = null,
    var start_date: String? = null,
    var startDateFormatted: String? = null,
    var passType: String? = null,
    var passTypeAr: String? = null,
    var passTypeSelected: String? = null,
    var passDays: String? = null,
    var remarks: String? = null
) : Parcelable
