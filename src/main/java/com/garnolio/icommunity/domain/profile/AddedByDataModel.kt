/*
 * Who added a unit, by user id and email; PropertyItem.addedBy holds it.
 */
package com.garnolio.icommunity.domain.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddedByDataModel(
    var userId: String? = null,
    var email: String? = null
) : Parcelable
