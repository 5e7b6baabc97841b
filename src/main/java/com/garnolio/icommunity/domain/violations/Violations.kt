package com.garnolio.icommunity.domain.violations


/**
 * The violations of a unit.
 */
data class Violations(
    var message: String? = null,
    var data: ArrayList<Violation>? = null
)
