/*
 * Holds one truck permit record as a mutable Parcelable value so it can be passed between Android
 * components, and the Parcelize plugin writes and reads each constructor property in declaration
 * order.
 */
package com.garnolio.icommunity.domain.truck_permit

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.service.open_close.HistoryItem
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Every property has a default, so TruckPermitsData() gives a blank record whose unit, supplier
 * and author are empty objects rather than null.
 */
@Parcelize
data class TruckPermitsData (
    var randomID : Int? = null,
    var unit: PropertyItem = PropertyItem(),
    var supplier: TruckPermitsSupplier? = TruckPermitsSupplier(),
    var status : String? = null,
    var historyItem : ArrayList<HistoryItem>? = null,
    var id: String? = null,
    var permitId : String? = null,
    var type : String? = null,
    var startDate : String? = null,
    var endDate : String? = null,
    var creationDate : String? = null,
    var author : TruckPermitAuthor? = TruckPermitAuthor(),
    var commId : String? = null,
    var _v : Int? = null,
    var approvalDate : String? = null,
    // Parcelled as a raw value via Parcel.writeValue
    var permitColor : @RawValue Color? = null
)  : Parcelable
