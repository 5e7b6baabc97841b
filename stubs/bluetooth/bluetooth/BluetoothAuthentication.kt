/*
 * Stand-in for the NEDAP gate reader's Bluetooth exchange (a device this host lacks, whose protocol
 * is not in this tree): it checks Bluetooth and reports the reader as not reached, sending no
 * credential.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context

/**
 * Opens a gate through its NEDAP reader over Bluetooth with the badge credential. One instance
 * serves the whole app ([getInstance]); the screen showing the badge sets the four callbacks and
 * swaps them for ones holding no reference to it when it pauses.
 *
 * The reader's own protocol (its GATT service and the credential exchange) is not part of this
 * tree, so no reader is ever recognised: [startAuthentication] reports the reader as not reached,
 * the same outcome as a gate out of range.
 */
class BluetoothAuthentication private constructor(private val context: Context) {

    /** Told whether a reader connection is up. */
    fun interface ConnectionCallback {
        fun onConnectionChanged(connected: Boolean)
    }

    /** Told whether a scan found a reader. */
    fun interface ScanCallback {
        fun onScanResult(found: Boolean)
    }

    /** Told why an attempt failed. */
    fun interface ErrorCallback {
        fun onError(message: String?)
    }

    /** Told whether the reader accepted the credential. */
    fun interface AuthenticationCallback {
        fun onAuthenticated(success: Boolean)
    }

    var connectionCallback: ConnectionCallback? = null
    var scanCallback: ScanCallback? = null
    var errorCallback: ErrorCallback? = null
    var authenticationCallback: AuthenticationCallback? = null

    private var running = false

    /** Tries to open the gate with [credential]; each outcome goes to the callbacks. */
    fun startAuthentication(credential: String) {
        if (running) return
        running = true
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            errorCallback?.onError("Bluetooth is off")
        } else {
            scanCallback?.onScanResult(false)
            connectionCallback?.onConnectionChanged(false)
            errorCallback?.onError("No NEDAP reader in range")
        }
        // Without a connection the credential is never offered, so authenticationCallback is not
        // called.
        running = false
    }

    /** Ends any attempt in progress, so a new one can start. */
    fun stopGatt() {
        running = false
    }

    companion object {
        @Volatile
        private var instance: BluetoothAuthentication? = null

        @JvmStatic
        fun getInstance(context: Context): BluetoothAuthentication =
            instance ?: synchronized(this) {
                instance ?: BluetoothAuthentication(context.applicationContext).also { instance = it }
            }
    }
}
