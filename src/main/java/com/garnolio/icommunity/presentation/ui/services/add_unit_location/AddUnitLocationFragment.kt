/*
 * Shows a screen for setting a unit's location. It fills the shared ServicesViewModel's two
 * location flows from the selected unit's stored coordinates or, when these are missing, from live
 * device fixes after asking for GPS to be turned on. The fragment hosts a Compose tree that draws
 * AddUnitLocationView inside the app theme and adds two dialogs on top: one shown while fine
 * location permission is denied, and a confirm dialog driven by the view model's
 * locationRequestState pair. The view model is activity-scoped, so the location flows, the
 * selected unit and the dialog state are shared with the activity's other screens and outlive this
 * fragment. The screen pops itself when locationSuccessEvent delivers true.
 */
package com.garnolio.icommunity.presentation.ui.services.add_unit_location

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.manager.local.GpsManager
import com.garnolio.icommunity.manager.local.LocationManager
import com.garnolio.icommunity.network.request.services.LocationRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.CheckLocationDialog
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.services.ServicesActions
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import kotlin.Pair

class AddUnitLocationFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance owned by the activity, so anything written here
     * stays visible to other fragments after this one is gone.
     */
    val viewModel by activityViewModels<ServicesViewModel>()
    lateinit var scaffoldState: ScaffoldState

    /**
     * Bound during composition to the view model's own locationRequestState object, so the dialog
     * handlers below write straight into view model state.
     */
    lateinit var showLocationDialog: MutableState<Pair<Boolean, LocationRequestModel?>>
    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. The callback ignores the returned result and starts location
     * updates whenever fine location permission is granted, whether or not GPS was actually
     * enabled.
     */
    private val gpsSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startCheckingCurrentLocation()
            }
        }

    init {
        SnackBarController(lifecycleScope)
    }

    /**
     * Null until the first startCheckingCurrentLocation call. It holds the running manager so that
     * a later call or onDestroyView can stop it.
     */
    private var locationManager: LocationManager? = null

    fun startCheckingCurrentLocation() {
        // Every call builds a new LocationManager, whose updates stop with the view. Each fix is
        // written to both flows, so the current location and the unit location stay equal until
        // changed elsewhere.
        locationManager?.stopLocationUpdates()
        locationManager = LocationManager(
            requireContext(),
            viewModel.preferenceHelper
        ) { location ->
            viewModel.locationFlow.value = location
            viewModel.unitLocationFlow.value = location
        }.apply { startLocationUpdates() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is not cleared here, so a later startCheckingCurrentLocation stops this
        // same manager again before it replaces it.
        locationManager?.stopLocationUpdates()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val unit = viewModel.selectedUnit
        // Both coordinate strings must be non-blank to reuse the stored position. For example,
        // latitude "24.7" with longitude "" falls through to the GPS branch.
        if (!unit?.latitude.isNullOrBlank() && !unit?.longitude.isNullOrBlank()) {
            // the same location instance is published to both flows
            val location = Location("").apply {
                this.latitude = unit?.latitude?.toDouble()!!
                this.longitude = unit?.longitude?.toDouble()!!
            }
            viewModel.locationFlow.value = location
            viewModel.unitLocationFlow.value = location
        } else {
            // Updates start here only when the callback's argument is non-null. Otherwise the
            // flows stay as they were unless the settings launcher's result starts them later.
            GpsManager(requireActivity()) {
                if (it != null) {
                    startCheckingCurrentLocation()
                }
            }.turnGPSOn(gpsSettingsLauncher)
        }

        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember caches the reference to the view model's state object, and reading
                    // .value below still subscribes this composition to its changes.
                    val languageState = remember {
                        viewModel.languageState
                    }

                    val statusState = remember {
                        viewModel.statusState
                    }

                    // rememberScaffoldState returns the same instance on each recomposition, so
                    // reassigning the field keeps pointing at one ScaffoldState.
                    scaffoldState = rememberScaffoldState()

                    // Runs as a side effect of composition, so statusLiveData is rewritten with
                    // the current status every time this lambda recomposes.
                    statusLiveData.value = statusState.value
                    showLocationDialog = remember {
                        viewModel.locationRequestState
                    }

                    ICommunityTheme(
                        language = languageState.value,
                        status = statusState.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            }) {
                            // padding(it) applies the inner padding the Scaffold passes in, so the
                            // content is not drawn under its bars.
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The view is handed this fragment's activity-scoped view
                                        // model before Content() draws it, so the view reads and
                                        // writes the same flows filled above.
                                        AddUnitLocationView().apply {
                                            this.viewModel = this@AddUnitLocationFragment.viewModel
                                            findNavController()
                                        }.Content()
                                    }
                                    // Checked on every recomposition, so this dialog stays up
                                    // while the permission is denied. The settings button leaves this
                                    // screen and opens the app's system settings page, built from
                                    // the package name.
                                    if (ContextCompat.checkSelfPermission(
                                            requireActivity(),
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ) == PackageManager.PERMISSION_DENIED
                                    ) {
                                        // onDismiss does nothing, so the dialog goes away only
                                        // through its buttons. Both buttons pop this screen, and
                                        // only the positive one also opens system settings.
                                        CheckLocationDialog(title = null,
                                            message = getString(R.string.open_settings_for_permission_msg),
                                            positiveLabel = viewModel.resourceProvider.getString(R.string.permission_settings),
                                            negativeLabel = viewModel.resourceProvider.getString(
                                                R.string.cancel
                                            ),
                                            onDismiss = {

                                            }, onPositiveActionClick = {
                                                findNavController().popBackStack()
                                                val context =
                                                    requireActivity()
                                                val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                i.data = Uri.fromParts("package", context.packageName, null)
                                                context.startActivity(i)
                                            }, onNegativeActionClick = {
                                                findNavController().popBackStack()
                                          })
                                    }
                                    // first decides whether the dialog shows, and second carries
                                    // the request payload. Both handlers keep second when hiding
                                    // the dialog. Only the positive button sends it with
                                    // ServiceAction, and cancel just hides the dialog.
                                    if (showLocationDialog.value.first) {
                                        // onDismiss is empty here as well, so first becomes false
                                        // only through one of the two buttons.
                                        ConfirmDialog(
                                            message = stringResource(id = R.string.services_delivery_details_set_location_dialog),
                                            title = null,
                                            positiveLabel = viewModel.resourceProvider.getString(R.string.okay),
                                            negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                            onDismiss = {

                                            },
                                            onPositiveActionClick = {
                                                showLocationDialog.value = Pair(
                                                    false,
                                                    showLocationDialog.value.second
                                                )
                                                viewModel.onTriggerEvent(
                                                    ServicesActions.ServiceAction,
                                                    showLocationDialog.value.second
                                                )
                                            },
                                            onNegativeActionClick = {
                                                showLocationDialog.value = Pair(
                                                    false,
                                                    showLocationDialog.value.second
                                                )
                                            })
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
        // attached comes from BaseFragment and is only ever set to true here, never reset.
        if (!attached) attached = true
        setDisableTouch()

        // The observer is tied to viewLifecycleOwner, so it is removed with the view and cannot
        // pop the back stack after onDestroyView. A false value leaves the screen open.
        viewModel.locationSuccessEvent.observe(viewLifecycleOwner) { data ->
            if (data) {
                findNavController().popBackStack()
            }
        }
    }
}
