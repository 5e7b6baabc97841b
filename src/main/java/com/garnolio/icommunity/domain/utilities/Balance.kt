package com.garnolio.icommunity.domain.utilities

/**
 * The balance of one utility meter. meterType starts with "prepaid" for prepaid meters;
 * isTotalDue tells whether actualBalance is an amount due.
 */
data class Balance(
    var serviceType: String? = null,
    var meterType: String = "",
    var meterSerial: String? = null,
    var lastReadingDate: String? = null,
    var actualBalance: Double? = null,
    var isTotalDue: Boolean? = null
)
