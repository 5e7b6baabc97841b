/*
 * Pairs a message with one BeachPass; both stay null until set.
 */
package com.garnolio.icommunity.domain.beach_pass


data class GenerateBeachQr(
    var message: String? = null,
    var data: BeachPass? = null
)
