/*
 * Shows the complaint location screen as Compose content inside a fragment and feeds device
 * location fixes into the shared ComplaintsViewModel. When the view is created, GpsManager is
 * asked to turn GPS on. Updates start either from its callback or from a successful system
 * settings result, and each fix is written to viewModel.locationFlow. The Compose tree renders
 * AddComplaintLocationView against the same view model. While fine location permission is denied,
 * it also shows a dialog that leaves the screen. A successful add-complaint result observed in
 * onViewCreated pops the back stack too.
 */
package com.garnolio.icommunity.presentation.ui.complaints.add_complaint_location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.manager.local.GpsManager
import com.garnolio.icommunity.manager.local.LocationManager
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog as ComposeConfirmDialog
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

class AddComplaintLocationFragment : BaseFragment() {

    /**
     * Fragment-scoped, so the location fixes written here and the state read by
     * AddComplaintLocationView come from the same instance.
     */
    private val viewModel by viewModels<ComplaintsViewModel>()

    /**
     * Assigned during the first composition; reading it before setContent has composed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Registered as a property initializer because the launcher must exist before the fragment is
     * started. Only RESULT_OK starts updates; a cancelled settings dialog leaves location updates
     * off.
     */
    private val gpsSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) startCheckingCurrentLocation()
        }

    /**
     * Null until the first start; kept so the running manager can be stopped both before it is
     * replaced and when the view is destroyed.
     */
    private var locationManager: LocationManager? = null

    /**
     * Each call builds a new LocationManager and starts its updates; every received fix replaces
     * viewModel.locationFlow, so the latest fix wins. The updates stop with the view.
     */
    private fun startCheckingCurrentLocation() {
        // Stops any earlier manager, so a second start does not leave two update streams writing
        // locationFlow.
        locationManager?.stopLocationUpdates()
        locationManager = LocationManager(
            requireContext(),
            viewModel.preferenceHelper
        ) { location: Location ->
            viewModel.locationFlow.value = location
        }.apply { startLocationUpdates() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stopped manager stays referenced; the next startCheckingCurrentLocation stops it
        // again before replacing it.
        locationManager?.stopLocationUpdates()
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Runs on every onCreateView, for example when returning to this screen. A null flag
        // starts nothing, which leaves gpsSettingsLauncher's result as the only trigger.
        GpsManager(requireActivity()) { flag: Boolean? ->
            if (flag != null) startCheckingCurrentLocation()
        }.turnGPSOn(gpsSettingsLauncher)

        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    val mLocalization = remember { viewModel.language }
                    val mIsInternetAvailable = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    // Copies the internet status into the base fragment's statusLiveData on every
                    // recomposition of this content.
                    statusLiveData.value = mIsInternetAvailable.value
                    ICommunityTheme(
                        mLocalization.value,
                        mIsInternetAvailable.value,
                        scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) {
                            Surface(color = MaterialTheme.colors.background) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // A new view object is built on each recomposition of the
                                        // Column. Its viewModel is set before Content() so it
                                        // reads this fragment's instance.
                                        val addComplaintLocationView = AddComplaintLocationView()
                                        addComplaintLocationView.viewModel = viewModel
                                        addComplaintLocationView.Content()
                                    }
                                    // The permission is only checked, never requested, and only
                                    // when this block recomposes; granting it elsewhere hides the
                                    // dialog only after a later recomposition.
                                    if (ContextCompat.checkSelfPermission(
                                            requireActivity(),
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ) == PackageManager.PERMISSION_DENIED

                                    ) {
                                        // The first callback does nothing. The second leaves the
                                        // screen and opens this app's settings page. The third
                                        // only leaves the screen.
                                        ComposeConfirmDialog(
                                            null,
                                            getString(R.string.open_settings_for_permission_msg),
                                            viewModel.resourceProvider.getString(R.string.permission_settings),
                                            viewModel.resourceProvider.getString(R.string.cancel),
                                            {},
                                            {
                                                // Popping first means that returning from the
                                                // settings page lands on the previous destination
                                                // rather than on this screen.
                                                this@apply.findNavController().popBackStack()
                                                requireActivity().apply {
                                                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                                        data = Uri.fromParts("package", packageName, null)
                                                    })
                                                }
                                            },
                                            { this@apply.findNavController().popBackStack() }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true
        setDisableTouch()

        // Observed with viewLifecycleOwner, so the observer is removed with the view. A true value
        // closes the screen; false is ignored.
        viewModel.requestAddComplaintSuccess.observe(viewLifecycleOwner) { requestAddComplaintSuccess ->
            if (requestAddComplaintSuccess)
                findNavController().popBackStack()
        }
    }
}
