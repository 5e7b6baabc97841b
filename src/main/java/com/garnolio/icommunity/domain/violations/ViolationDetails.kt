package com.garnolio.icommunity.domain.violations


/**
 * One violation with its details and comments.
 */
data class ViolationDetails(
    var message: String? = null,
    var data: Violation? = null
)
