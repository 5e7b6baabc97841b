package com.garnolio.icommunity.utils

/** The kinds of social posts; [type] is the value the API sends and takes. */
enum class PostType(val type: String) {
    /**
     * Values must match exactly: ANNOUNCEMENTS is capitalised, and BUSINESS_LISTINGS is sent as
     * singular "business_listing".
     */
    DISCUSSION("discussion"),
    ISSUE("issue"),
    REQUEST("request"),
    RECOMMENDATION("recommendation"),
    CLASSIFIED("classified"),
    EVENT("event"),
    BUSINESS_LISTINGS("business_listing"),
    ANNOUNCEMENTS("Announcements"),
    REQUEST_PERMISSION("request_permission"),
}
