/*
 * One pass type, with an allowance and days as Ints and three name texts: name, nameAr and
 * nameSelected.
 */
package com.garnolio.icommunity.domain.gate_pass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassTypeItem(
    var id: String? = null,
    var allowance: Int? = null,
    var days: Int? = null,
    var name: String? = null,
    var nameAr: String? = null,
    var nameSelected: String? = null
) : Parcelable
