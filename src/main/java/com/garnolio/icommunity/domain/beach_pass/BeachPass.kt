/*
 * Holds one beach pass: its invites, the unit, the owner and the community id. @Parcelize makes it
 * Parcelable, so it fits in a Bundle.
 */
package com.garnolio.icommunity.domain.beach_pass

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.OwnerItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeachPass(
    var beachPassInvites: ArrayList<BeachPassInvites> = ArrayList(),
    var unit: PropertyItem? = null,
    var commId: String? = null,
    var imgDeleted: Int? = null,
    var owner: OwnerItem? = null,
    var v: Int? = null
) : Parcelable
