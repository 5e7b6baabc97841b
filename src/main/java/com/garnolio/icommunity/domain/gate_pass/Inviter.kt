/*
 * The member who invited: user id, name, email, and the unit's name and id.
 */
package com.garnolio.icommunity.domain.gate_pass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Inviter(
    var userId: String? = null,
    var name: String? = null,
    var email: String? = null,
    var unitName: String? = null,
    var unitId: String? = null
) : Parcelable
