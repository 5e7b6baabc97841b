package com.garnolio.icommunity.presentation.components.network_state;

import android.net.ConnectivityManager;
import android.net.Network;

import kj.l_2;

import lj.g_2;

import yi.d_2;

/**
 * Reports Connected on any available network and Disconnected on any lost one, without checking
 * whether another network is still up.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final l_2<ConnectionState, d_2> onStateChange;

    public NetworkStateCallback(l_2<? super ConnectionState, d_2> onStateChange) {
        this.onStateChange = (l_2<ConnectionState, d_2>) onStateChange;
    }

    @Override
    public void onAvailable(Network network) {
        g_2.f(network, "network");
        this.onStateChange.invoke(ConnectionState.Connected.INSTANCE);
    }

    @Override
    public void onLost(Network network) {
        g_2.f(network, "network");
        this.onStateChange.invoke(ConnectionState.Disconnected.INSTANCE);
    }
}
