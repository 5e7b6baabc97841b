package com.garnolio.icommunity.utils

/** How a utility is paid for: charged ahead of use, or billed after it. */
enum class UtilitiesMemberType {
    /**
     * No value field; only the constant name or ordinal identifies the payment mode.
     */
    PREPAID,
    POSTPAID,
}
