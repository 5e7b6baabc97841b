/*
 * Shows a badge screen whose connect button runs permission, Bluetooth and location checks in that
 * order, and only when all pass hands the badge content to the shared BluetoothAuthentication
 * instance. Reader results come back through four callbacks that are bound in onViewCreated and
 * onResume and replaced with empty ones in onPause, and failures appear as snackbars on the
 * screen's scaffold. scaffoldState and showDialog are assigned only inside the Compose content, so
 * code that reads them, such as showReaderMessage, must not run before the first composition. A
 * failed badge reported by NedapView opens a dialog whose only action finishes the activity.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.nedap

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import android.util.Log
import bluetooth.BluetoothAuthentication
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeEvent
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class NedapFragment : BaseFragment() {

    /**
     * Scoped to the activity, so any other fragment of the same activity using activityViewModels
     * gets this same instance, including its currentBadge.
     */
    private val viewModel: IdentityBadgeViewModel by activityViewModels()
    /**
     * Assigned during composition, not in onCreateView, so reading it before the content first
     * composes throws UninitializedPropertyAccessException. rememberScaffoldState returns the same
     * object on recomposition, so reassigning it there keeps one state.
     */
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Set in onCreateView, which runs before onViewCreated and onResume, so both can bind
     * callbacks on it.
     */
    private lateinit var bluetoothAuthentication: BluetoothAuthentication
    /**
     * Built with the fragment's lifecycleScope, not the view's, so snackbar coroutines follow the
     * fragment's lifecycle rather than the view's.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Written by the showErrorDialog callback and read at the bottom of the content; changing it
     * recomposes the content and shows or hides the dialog.
     */
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // unitId may be null here when no current badge or unit is set, and it is passed through
        // as is.
        viewModel.onTriggerEvent(
            IdentityBadgeEvent.UnitBadgeTarget,
            viewModel.currentBadge?.unit?.unitId
        )
        // Set after onTriggerEvent, so the first trailing-lambda call of NedapView is consumed silently
        // instead of showing the out-of-range snackbar.
        viewModel.isFirstLoad = true
        val context = requireContext()
        // getInstance is handed the context, and every lifecycle method here works on the instance
        // stored in bluetoothAuthentication.
        bluetoothAuthentication = BluetoothAuthentication.getInstance(context)
        return setComposeView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // remember keeps the same state object across recompositions; reading .value below
                // is what makes the content recompose when language or status changes.
                val language = remember { viewModel.languageState }
                val status = remember { viewModel.statusState }
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                // Runs on every recomposition, so statusLiveData always receives the latest status
                // value read here.
                statusLiveData.value = status.value
                ICommunityTheme(
                    language.value,
                    status.value,
                    scaffoldState
                ) {
                    Scaffold(scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState },
                        content = { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        NedapView(
                                            badgeItem = viewModel.currentBadge,
                                            loggedUserName = viewModel.currentBadge?.content,
                                            loggedUserImage = viewModel.preferenceHelper.getCommunityLogo(),
                                            handleOnConnectButtonClick = {
                                                if (!hasPermissions()) {
                                                    // hasPermissions requests missing permissions and
                                                    // returns false at once without waiting for the
                                                    // answer, so a first tap only opens the prompt and
                                                    // the user must tap again after granting.
                                                    Toast.makeText(
                                                        requireContext(),
                                                        "Enable all permissions",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                } else if (!isBluetoothEnabled()) {
                                                    Toast.makeText(
                                                        requireContext(),
                                                        "Enable Bluetooth",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                } else if (!isLocationEnabled()) {
                                                    Toast.makeText(
                                                        requireContext(),
                                                        "Enable Location",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                } else {
                                                    // With no current badge or null content this branch
                                                    // does nothing, with no message shown.
                                                    viewModel.currentBadge?.content?.let {
                                                        bluetoothAuthentication.startAuthentication(
                                                            it
                                                        )
                                                    }
                                                }

                                            },
                                            showErrorDialog = {
                                                showDialog.value = true
                                            }
                                        ) {
                                            // The first call after onCreateView only clears the
                                            // flag; every later call shows the not-in-range
                                            // snackbar with an okay action.
                                            if (viewModel.isFirstLoad) {
                                                viewModel.isFirstLoad = false
                                            } else {
                                                val message =
                                                    getString(R.string.nedap_not_in_range)
                                                val actionLabel =
                                                    viewModel.resourceProvider.getString(R.string.okay)
                                                snackBarController.showSnackbar(
                                                    scaffoldState = scaffoldState,
                                                    message = message,
                                                    actionLabel = actionLabel
                                                )
                                            }
                                        }
                                    }
                                    // onDismiss is empty, so tapping outside leaves showDialog
                                    // true and the dialog stays; only the action button clears the
                                    // flag and finishes the activity.
                                    if (showDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.resourceProvider.getString(R.string.nedap_error),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = { },
                                            onActionClick = {
                                                showDialog.value = false
                                                requireActivity().finish()
                                            }
                                        )
                                    }
                                }
                            }
                        })
                }
            }
            composeView
        }
    }

    // Requests any missing Bluetooth/location permissions; returns true only if all were already granted.
    private fun hasPermissions(): Boolean {
        val context = requireContext()
        // On API 31 and above the runtime Bluetooth permissions are BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT, so those plus fine location are checked and requested together.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 100 is passed to the activity, and this method returns false right
                // away instead of waiting for the result.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    100
                )
                false
            } else {
                true
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                100
            )
            false
        } else {
            true
        }
    }

    /**
     * getDefaultAdapter returns null on a device without Bluetooth, which counts as disabled here.
     */
    private fun isBluetoothEnabled(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return adapter != null && adapter.isEnabled
    }

    private fun isLocationEnabled(): Boolean {
        // LocationManagerCompat gives one isLocationEnabled call that works on API levels where
        // LocationManager has no such method.
        val locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is never reset here, so the flag stays true on later view recreations.
        // setupView still runs every time.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
        // Binding here covers the time between view creation and the first onResume, which binds
        // the same callbacks again.
        bindReaderCallbacks()
    }

    private fun bindReaderCallbacks() {
        // A reader that cannot be reached or refuses the badge is reported on this screen; scan
        // results and error details are only logged.
        bluetoothAuthentication.connectionCallback = BluetoothAuthentication.ConnectionCallback { connected ->
            if (!connected) showReaderMessage(R.string.nedap_not_in_range)
        }
        // A scan result only produces a debug log line, and a null error message is logged as an
        // empty string.
        bluetoothAuthentication.scanCallback = BluetoothAuthentication.ScanCallback { found -> Log.d(TAG, "reader found: $found") }
        bluetoothAuthentication.errorCallback = BluetoothAuthentication.ErrorCallback { message -> Log.w(TAG, message ?: "") }
        bluetoothAuthentication.authenticationCallback = BluetoothAuthentication.AuthenticationCallback { success ->
            if (!success) showReaderMessage(R.string.nedap_error)
        }
    }

    /**
     * Posts to the UI thread, so a callback may call this from any thread. requireActivity throws
     * if the fragment is detached, which the empty callbacks set in onPause prevent while paused.
     */
    private fun showReaderMessage(messageId: Int) {
        // Reads scaffoldState, so this must not run before the Compose content has composed once.
        requireActivity().runOnUiThread {
            snackBarController.showSnackbar(
                scaffoldState = scaffoldState,
                message = getString(messageId),
                actionLabel = viewModel.resourceProvider.getString(R.string.okay)
            )
        }
    }

    /**
     * Toolbar and status bar are set up on every resume. Callbacks are bound again because onPause
     * replaced them.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
        bindReaderCallbacks()
        // Called after the callbacks are rebound, so any callback that stopGatt triggers reaches
        // this fragment's handlers; a reported disconnect would show the not-in-range snackbar.
        bluetoothAuthentication.stopGatt()
    }

    /**
     * Swaps every BluetoothAuthentication callback for an instance that holds no reference to this
     * fragment, so no callback reaches a paused fragment. bindReaderCallbacks sets the fragment-bound
     * callbacks again on resume, so both lists must name the same four callbacks.
     */
    override fun onPause() {
        super.onPause()
        // These four assignments must stay in step with bindReaderCallbacks; one left out here
        // keeps its fragment-bound callback while paused.
        bluetoothAuthentication.scanCallback = BluetoothAuthentication.ScanCallback { }
        bluetoothAuthentication.connectionCallback = BluetoothAuthentication.ConnectionCallback { }
        bluetoothAuthentication.authenticationCallback = BluetoothAuthentication.AuthenticationCallback { }
        bluetoothAuthentication.errorCallback = BluetoothAuthentication.ErrorCallback { }
    }

    companion object {
        /**
         * Tag for the scan and error log lines written by the reader callbacks.
         */
        private const val TAG = "NedapFragment"
    }

}
