package com.garnolio.icommunity.utils

/** The state of a complaint (OPEN, IN_PROGRESS, CLOSED) and the listing screen (LISTING). */
enum class ComplaintsTypes {
    /**
     * No value field; the API text for a state is not kept here.
     */
    OPEN,
    IN_PROGRESS,
    CLOSED,
    LISTING,
}
