/*
 * A message and the gate notifications, which start as an empty list.
 */
package com.garnolio.icommunity.domain.gate_notifications


data class GateNotifications(
    var message: String? = null,
    var invites: ArrayList<GateNotification> = ArrayList()
)
