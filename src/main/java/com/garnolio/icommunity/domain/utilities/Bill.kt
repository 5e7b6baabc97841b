/*
 * Holds one bill's details as nullable strings that all default to null, so a Bill can be built
 * with any subset of fields set; @Parcelize generates the Parcelable code that lets it travel in
 * an Intent or Bundle.
 */
package com.garnolio.icommunity.domain.utilities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only randomID is a val, so it stays fixed after construction; data-class equality compares every
 * field, randomID included.
 */
@Parcelize
data class Bill(
    val randomID: Int? = null,
    var invoiceNumber : String? = null,
    var meterSerial : String? = null,
    var issueDate : String? = null,
    var invoiceDate : String? = null,
    var consumptionValue : String? = null,
    var totalAmount : String? = null,
    var paidAmount : String? = null,
    var openAmount : String? = null,
    var serviceType : String? = null,
    var invoiceStatus : String? = null,
    var balanceBefore : String? = null,
    var balanceAfter : String? = null,
    var postUrl : String? = null,
    var jsUrl : String? = null,
) : Parcelable
