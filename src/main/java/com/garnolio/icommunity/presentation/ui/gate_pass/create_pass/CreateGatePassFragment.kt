/*
 * Builds the Compose screen for creating a gate pass on top of CreateGatePassViewModel, and shows
 * a set of dialogs that, once acknowledged, pop the back stack. Each dialog flag is a MutableState
 * made with remember inside setContent and kept in a lateinit field, so the LiveData observers set
 * up in onViewCreated can turn dialogs on; the composition must therefore have run before any of
 * those observers fires. A server-time result opens either the date picker or an error dialog, and
 * the QR result either navigates to the QR screen or reports the failure. When community settings
 * ask for it, GPS is turned on and location updates feed the view model, opening a dialog when the
 * device is outside the allowed radius.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.create_pass

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.findNavController
import com.garnolio.icommunity.manager.local.GpsManager
import com.garnolio.icommunity.manager.local.LocationManager
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.CheckLocationDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.gatepass.CreateGatePassFragmentBase
import app.gatepass.NavigateToQrAction
import resource.Resource

class CreateGatePassFragment : CreateGatePassFragmentBase() {

    /**
     * Scoped to this fragment through viewModels(), so the composables and the observers below
     * share one instance.
     */
    private val viewModel: CreateGatePassViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // The remembered object is the view model's own state, so reading lang and
                    // status subscribes this content to changes made by the view model.
                    val lang by remember { viewModel.selectedLanguage }
                    val status by remember { viewModel.status }
                    // remember returns the same object on every recomposition, so these fields are
                    // reassigned to identical states; only a new composition, such as a recreated
                    // view, starts them again at false.
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false to "") }
                    showLocationDialog = remember { mutableStateOf(false) }
                    showIdentityDialog = remember { mutableStateOf(false) }
                    showFinancialDialog = remember { mutableStateOf(false) }
                    showUnitDeliveryDialog = remember { mutableStateOf(false) }
                    showCreateInvitationDialog = remember { mutableStateOf(false) }
                    // showCalender is the view model's isSubmitting state, not a separate flag, so
                    // anything that clears isSubmitting also closes the date picker flag.
                    showCalender = remember { viewModel.isSubmitting }
                    showServerTimeErrorDialog = remember { mutableStateOf(false) }
                    // Runs on every recomposition, copying the latest status into statusLiveData.
                    statusLiveData.value = status
                    val visitPurposeError by remember { viewModel.visitPurposeError }
                    ICommunityTheme(lang, status, scaffoldState) {
                        Scaffold(snackbarHost = { scaffoldState }, scaffoldState = scaffoldState) { innerPadding ->
                            Surface(
                                modifier = Modifier.padding(innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // A new CreateGatePassView is made on each recomposition
                                        // and given this fragment's view model before its
                                        // composable member is called.
                                        CreateGatePassView().apply { viewModel = this@CreateGatePassFragment.viewModel }.CreateGatePassView()
                                    }
                                    // The pair holds visibility first and message second; it is
                                    // set from a Resource.ErrorWithCode result and cleared to
                                    // false with an empty message when the user acknowledges it.
                                    if (showDialog.value.first) {
                                        SimpleInfoDialog(
                                            infoText = showDialog.value.second,
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialog.value = false to ""
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // Opened by the location listener in
                                    // startCheckingCurrentLocation when the device is outside the
                                    // radius; the message starts with a newline.
                                    if (showLocationDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = "\n${viewModel.resourceProvider.getString(R.string.gate_pass_location_error)}",
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showLocationDialog.value = false
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // onDismiss does nothing in these dialogs, so each flag is
                                    // cleared only through the action button, which also leaves
                                    // the screen.
                                    if (showIdentityDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.gate_pass_identity_error_title),
                                            infoText = viewModel.resourceProvider.getString(R.string.gate_pass_identity_error_message),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showIdentityDialog.value = false
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // Opened when isAccountDone emits true.
                                    if (showFinancialDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.access_denied),
                                            infoText = viewModel.resourceProvider.getString(R.string.gate_pass_financial_block),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showFinancialDialog.value = false
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // Opened when isAccessDone emits true.
                                    if (showUnitDeliveryDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.access_denied),
                                            infoText = viewModel.resourceProvider.getString(R.string.can_accessed_by_delivered_unit),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showUnitDeliveryDialog.value = false
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // Opened when canCreateInvitationEvent emits true.
                                    if (showCreateInvitationDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.access_denied),
                                            infoText = viewModel.resourceProvider.getString(R.string.gate_pass_create_block),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showCreateInvitationDialog.value = false
                                                findNavController().popBackStack()
                                            }
                                        )
                                    }
                                    // Checked again on every recomposition, so the GPS effect and
                                    // permission dialog below appear only while the setting
                                    // returns true.
                                    if (viewModel.communitySettings.shouldCheckInvitationLocation()) {
                                        // turnGPSOn runs once when this block enters composition,
                                        // while the permission check can repeat each time any
                                        // observed state changes.
                                        LaunchedEffect(Unit) {
                                            // A non-null callback value starts location tracking;
                                            // gpsLauncher is passed in to carry the GPS request.
                                            GpsManager(requireActivity()) {
                                                if (it != null) startCheckingCurrentLocation()
                                            }.turnGPSOn(gpsLauncher)
                                        }
                                        // The permission is read again on every recomposition, so
                                        // the dialog disappears on a later recomposition once
                                        // access has been granted.
                                        if (ContextCompat.checkSelfPermission(
                                                requireActivity(),
                                                Manifest.permission.ACCESS_FINE_LOCATION
                                            ) == PackageManager.PERMISSION_DENIED
                                        ) {
                                            // Both buttons leave this screen; the positive one
                                            // also opens the app's details page in system
                                            // settings, built from its package name.
                                            CheckLocationDialog(
                                                title = null,
                                                message = getString(R.string.open_settings_for_permission_msg),
                                                positiveLabel = viewModel.resourceProvider.getString(R.string.permission_settings),
                                                negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                                onDismiss = {},
                                                onPositiveActionClick = {
                                                    findNavController().popBackStack()
                                                    // Open this app's page in the system settings
                                                    val context: Context = requireActivity()
                                                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                                    intent.data = Uri.fromParts("package", context.packageName, null)
                                                    context.startActivity(intent)
                                                },
                                                onNegativeActionClick = { findNavController().popBackStack() }
                                            )
                                        }
                                    }
                                    // Because this call sits in the composition, it runs on every
                                    // recomposition for as long as the error flag stays true.
                                    if (visitPurposeError.first) {
                                        snackBarController.showSnackbar(
                                            scaffoldState,
                                            visitPurposeError.second,
                                            viewModel.resourceProvider.getString(R.string.okay)
                                        )
                                    }
                                    // The picker is limited to the view model's minDate and
                                    // maxDate through their time values; choosing a date closes
                                    // the flag, stores the date, and clears startDateError only
                                    // when the chosen text is not empty.
                                    if (showCalender.value) {
                                        showDatePicker(
                                            activity = requireActivity(),
                                            useMinDate = true,
                                            useMaxDate = true,
                                            minDate = viewModel.minDate.time,
                                            maxDate = viewModel.maxDate.time,
                                            onDateSelected = {
                                                showCalender.value = false
                                                viewModel.startDate.value = it
                                                if (it.isNotEmpty()) viewModel.startDateError.value =
                                                    false to ""
                                            }
                                        )
                                    }
                                    // Opened when the server time result reports serverTimeInRange
                                    // as false.
                                    if (showServerTimeErrorDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.server_time_title_error),
                                            infoText = viewModel.resourceProvider.getString(R.string.server_time_message_error),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showServerTimeErrorDialog.value = false
                                                findNavController().popBackStack()
                                            }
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

    override fun onPause() {
        super.onPause()
        // This is the same state as showCalender, so pausing closes the date picker flag; it opens
        // again only on a later in-range server time result.
        viewModel.isSubmitting.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // locationManager stays null if location checking never started, so the safe call skips
        // this case.
        locationManager?.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Repeated on each resume so the toolbar and status bar are set up again after returning
        // to this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set only on the first view creation; nothing here resets it.
        if(!attached) {
            attached = true
        }
        setDisableTouch()
        // Each of these observers only opens its dialog on true; a false value leaves a dialog
        // that is already open as it is.
        viewModel.canCreateInvitationEvent.observe(viewLifecycleOwner, Observer { valid ->
            if (valid) {
                showCreateInvitationDialog.value = true
            }
        })
        viewModel.isIdentityBadgePending.observe(viewLifecycleOwner, Observer { pending ->
            if (pending) {
                showIdentityDialog.value = true
            }
        })
        viewModel.isAccountDone.observe(viewLifecycleOwner, Observer { done ->
            if (done) {
                showFinancialDialog.value = true
            }
        })
        viewModel.isAccessDone.observe(viewLifecycleOwner, Observer { done ->
            if (done) {
                showUnitDeliveryDialog.value = true
            }
        })

        // Only a Success whose message equals "success" navigates, passing response.data with a
        // non-null assertion; any other message is ignored. Error shows a snack bar and
        // ErrorWithCode opens the info dialog; on both paths a null message becomes the text
        // "null" through toString. Other states do nothing.
        viewModel.generateQrResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            when (it) {
                is Resource.Success -> {
                    it.data?.let { response ->
                        if (response.message == "success") {
                            viewModel.analytics.logEvent("Gate Pass succeeded", "Gate Pass")
                            findNavController().navigate(NavigateToQrAction(response.data!!))
                        }
                    }
                }

                is Resource.Error -> {
                    viewModel.analytics.logEvent("Gate Pass failed", "Gate Pass")
                    snackBarController.showSnackbar(
                            scaffoldState,
                            it.message.toString(),
                            viewModel.resourceProvider.getString(R.string.okay)
                    )
                }

                is Resource.ErrorWithCode -> {
                    viewModel.analytics.logEvent("Gate Pass failed", "Gate Pass")
                    showDialog.value = true to it.message.toString()
                }

                else -> {}
            }
        })

        // Only a SUCCESS status with a non-null serverTimeInRange acts: true opens the date picker
        // and false opens the server time error dialog. Anything else is ignored.
        viewModel.serverTimeResult.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it?.status == Status.SUCCESS) {
                it.data?.serverTimeInRange?.let { inRange ->
                    if (inRange) showCalender.value =
                        true else showServerTimeErrorDialog.value = true
                }
            }
        })
    }

    /**
     * Created when the fragment is constructed and bound to the fragment's lifecycleScope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * These states are created inside setContent in onCreateView; reading one before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var showLocationDialog: MutableState<Boolean>
    private lateinit var showDialog: MutableState<Pair<Boolean, String>>
    private lateinit var showIdentityDialog: MutableState<Boolean>
    private lateinit var showFinancialDialog: MutableState<Boolean>
    private lateinit var showUnitDeliveryDialog: MutableState<Boolean>
    private lateinit var showCreateInvitationDialog: MutableState<Boolean>
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showServerTimeErrorDialog: MutableState<Boolean>

    private lateinit var showCalender: MutableState<Boolean>

    /**
     * Null until startCheckingCurrentLocation runs with a radius set.
     */
    private var locationManager: LocationManager? = null

    /**
     * Does nothing while the stored radius is null or blank. Otherwise it stops any earlier
     * manager before replacing it, so only one stream of updates is active at a time.
     */
    private fun startCheckingCurrentLocation() {
        if (!viewModel.preferenceHelper.getLocationRadius().isNullOrBlank()) {
            locationManager?.stopLocationUpdates()
            // Every update is written to both location and targetLocation, then checked against
            // the manager's pointLocation using the radius parsed as a Double, so "150" becomes
            // 150.0; radius text that is not a number throws NumberFormatException in the
            // listener.
            locationManager = LocationManager(
                    context = requireContext(),
                    preferenceHelper = viewModel.preferenceHelper,
                    locationListener = { location ->
                        viewModel.location.value = location
                        viewModel.targetLocation.value = location
                        val isLocationInBoundaries =
                                locationManager?.isLocationInsideBoundaries(
                                        locationManager!!.pointLocation!!,
                                        location,
                                        viewModel.preferenceHelper.getLocationRadius()?.toDouble()!!
                                )
                        if (viewModel.communitySettings.shouldCheckInvitationLocation()) if (isLocationInBoundaries == false) {
                            // Only an explicit false opens the dialog; a null result, which
                            // happens when the manager reference is null, does not. The guard
                            // avoids writing true again while the dialog is already showing.
                            if (showLocationDialog.value.not()) showLocationDialog.value = true
                        }
                    }).apply { startLocationUpdates() }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires. The result callback is empty, so the outcome
     * of the GPS request is not handled here.
     */
    private val gpsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {

        }
}
