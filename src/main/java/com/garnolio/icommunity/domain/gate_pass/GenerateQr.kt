/*
 * Pairs a message with one GatePass; both stay null until set.
 */
package com.garnolio.icommunity.domain.gate_pass


data class GenerateQr(
    var message: String? = null,
    var data: GatePass? = null
)
