package com.garnolio.icommunity.utils

/** The tabs of the services screen: the service listing, and the open and closed requests. */
enum class ServicesTypes {
    LISTING,
    OPEN,
    CLOSED,
}
