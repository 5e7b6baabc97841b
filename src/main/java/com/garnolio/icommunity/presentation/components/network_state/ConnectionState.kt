package com.garnolio.icommunity.presentation.components.network_state

/** Whether the device has a network with internet access. */
sealed class ConnectionState {
    /**
     * Singletons with no payload, so states are compared with ==.
     */
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
}
