package com.garnolio.icommunity.utils

/** Names of the analytics events the screens log through AnalyticsLogger.logEvent. */
object AnalyticsEventsType {
    /**
     * These texts are the event names themselves; editing one logs under a new name.
     */
    const val SIGNUP_SUCCEEDED = "Sign up succeeded"
    const val SIGNUP_FAILED = "Sign up failed"
}
