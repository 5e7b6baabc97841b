/*
 * Turns ConnectivityManager network callbacks into ConnectionState values sent to a supplied
 * function: onAvailable sends Connected and onLost sends Disconnected.
 */
package com.garnolio.icommunity.presentation.components.network_state;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final Function1<ConnectionState, Unit> onStateChange;

    public NetworkStateCallback(Function1<? super ConnectionState, Unit> onStateChange) {
        this.onStateChange = (Function1<ConnectionState, Unit>) onStateChange;
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.onStateChange.invoke(ConnectionState.Connected.INSTANCE);
    }

    @Override
    public void onLost(Network network) {
        // Each lost network sends Disconnected even when another network is still up, so the
        // reported state follows the latest event rather than all networks.
        Intrinsics.checkNotNullParameter(network, "network");
        this.onStateChange.invoke(ConnectionState.Disconnected.INSTANCE);
    }
}
