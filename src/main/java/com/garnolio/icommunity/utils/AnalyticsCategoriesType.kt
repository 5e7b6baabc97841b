package com.garnolio.icommunity.utils

/** Categories the analytics events are logged under. */
object AnalyticsCategoriesType {
    /**
     * A const val is inlined into its callers, so editing it needs them rebuilt.
     */
    const val AUTHENTICATION = "Authentication"
}
