/*
 * Holds a truck permit supplier's optional name as a Parcelable value.
 */
package com.garnolio.icommunity.domain.truck_permit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TruckPermitsSupplier (
    var name : String? = null
) : Parcelable
