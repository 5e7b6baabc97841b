/*
 * A message and the gate passes, which start as an empty list.
 */
package com.garnolio.icommunity.domain.gate_pass


data class GatePasses(
    var message: String? = null,
    var invites: ArrayList<GatePass> = ArrayList()
)
