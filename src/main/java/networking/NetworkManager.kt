package networking

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject

/**
 * Tells the repositories whether the device has a connected network before they call the API.
 */
class NetworkManager @Inject constructor(private val context: Context) {

    /**
     * activeNetworkInfo is deprecated, but it still answers for the default network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A connected network does not promise that the API is reachable.
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun isConnected(): Boolean = isNetworkAvailable()
}
