package com.garnolio.icommunity.utils

/**
 * The state of a request or a screen, as the screens and their view models track it. Some screens
 * match on the ordinal (0 loading, 1 success, 2 and 3 the two failures), so the first four keep
 * this order.
 */
enum class Status {
    /**
     * New states go at the end: screens match ordinals 0 to 3, which must not shift.
     */
    LOADING,
    SUCCESS,
    ERROR,
    FAILED,
    DEFAULT,
    FAILURE,
    FAIL,
    UNAUTHORIZED,
    EXCEPTION,
    NETWORK,
    NETWORK_ERROR,
    USER_FAILER,
    POST_INVALID,
    REDIRECT_TO_LOGIN,
    EMPTY,
}
