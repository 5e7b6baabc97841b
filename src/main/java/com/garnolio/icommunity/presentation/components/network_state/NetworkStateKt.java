/*
 * Reports Connected when any known network has the internet capability and Disconnected otherwise,
 * by scanning ConnectivityManager's network list once.
 */
package com.garnolio.icommunity.presentation.components.network_state;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateKt {
    public static final ConnectionState currentNetworkState(ConnectivityManager connectivityManager) {
        boolean connected;
        Network[] allNetworks = connectivityManager.getAllNetworks();
        Intrinsics.checkNotNullExpressionValue(allNetworks, "getAllNetworks(...)");
        int length = allNetworks.length;
        int index = 0;
        while (true) {
            // connected is reset on each pass, so leaving through the index check yields false,
            // and an empty network array returns Disconnected at once.
            connected = false;
            if (index >= length) {
                break;
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(allNetworks[index]);
            // 12 is NetworkCapabilities.NET_CAPABILITY_INTERNET
            if (networkCapabilities != null ? networkCapabilities.hasCapability(12) : false) {
                connected = true;
                break;
            }
            index++;
        }
        return connected ? ConnectionState.Connected.INSTANCE : ConnectionState.Disconnected.INSTANCE;
    }
}
