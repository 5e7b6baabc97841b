package com.garnolio.icommunity.utils

/**
 * The kinds of request-and-permission service, as the server writes them in a service's type
 * (and a request's detail type): a plain request, a scheduled visit, or a security permit with a
 * date and time.
 */
enum class RequestsAndPermissionsTypes(val value: String) {
    /**
     * value is the lower-case text the server writes; the constant names are upper case.
     */
    REQUEST("request"),
    SCHEDULE("schedule"),
    SECURITY("security"),
}
