package com.garnolio.icommunity.utils

/**
 * The tabs of the services screen: the service listing, and the open and closed requests. [label]
 * is the request state the API takes.
 */
enum class ServicesTypes(val label: String) {
    /**
     * Same texts as RequestsTypes, but the field here is named label.
     */
    LISTING("listing"),
    OPEN("open"),
    CLOSED("closed"),
}
