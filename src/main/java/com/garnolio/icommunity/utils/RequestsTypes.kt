package com.garnolio.icommunity.utils

/**
 * The tabs of the requests & permissions screen: the request categories listing, and the open and
 * closed requests. [value] is the request state the API takes.
 */
enum class RequestsTypes(val value: String) {
    /**
     * Same texts as ServicesTypes, but the field here is named value.
     */
    LISTING("listing"),
    OPEN("open"),
    CLOSED("closed"),
}
