package com.garnolio.icommunity.presentation.components.network_state

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * A banner saying there is no internet connection, shown while no network with internet access is
 * up. It starts from the current state and follows the network callbacks.
 */
@Composable
fun ConnectivityStatus() {
    val context = LocalContext.current
    // Remembered because it keys the DisposableEffect below, and a new instance would register the
    // callback again.
    val connectivityManager = remember {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    // Seeded from the current network state, so the banner is right before any callback arrives.
    var state by remember { mutableStateOf(NetworkStateKt.currentNetworkState(connectivityManager)) }
    DisposableEffect(connectivityManager) {
        // The callback writes into Compose state, so the banner recomposes whenever connectivity
        // changes.
        val callback = NetworkStateCallback { state = it }
        // Only networks that report the internet capability are tracked.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
        // Unregistered on dispose, so the callback and the state it writes stop once the banner
        // leaves composition.
        onDispose { connectivityManager.unregisterNetworkCallback(callback) }
    }
    // Only Disconnected draws the banner. Connected draws nothing at all.
    if (state == ConnectionState.Disconnected) {
        Text(
            text = stringResource(R.string.no_internet_connection),
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.error)
                .padding(8.dp),
            color = MaterialTheme.colors.onError,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}
