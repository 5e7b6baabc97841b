package com.garnolio.icommunity.domain.bills

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.PropertyItem
import kotlinx.parcelize.Parcelize

/**
 * One invoice of a unit. invoiceDueDateAndColor pairs the due-date text with true for the
 * positive colour and false for the negative one.
 */
@Parcelize
data class Invoice(
    var randomID: Int? = null,
    var invoiceId: String? = null,
    var invoiceNumber: String? = null,
    var invoiceDescription: String? = null,
    var invoiceDueDateAndColor: Pair<String?, Boolean?>? = null,
    var invoiceAmountFormatted: String? = null,
    var invoiceRemainingAmount: Double? = null,
    var allowPartialPayment: Boolean? = null,
    var propertyItem: PropertyItem? = null,
    var beneficiary_id: String? = null
) : Parcelable
