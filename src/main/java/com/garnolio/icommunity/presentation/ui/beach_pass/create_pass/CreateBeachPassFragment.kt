/*
 * Hosts the Compose screen for creating a beach pass and connects it to the view model's LiveData
 * and state. During composition, onCreateView assigns the dialog and calendar MutableState fields.
 * The observers set up in onViewCreated then write into those fields, so the content must be
 * composed before any of them fire. When the settings ask for an invitation location check, the
 * screen asks for GPS to be turned on, either directly or through gpsSettingsLauncher. It then
 * tracks location fixes against a stored point and radius and raises a dialog when the user is
 * outside. Almost every dialog's action closes it and pops the back stack, so a blocking error
 * ends the screen.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.create_pass

import android.Manifest
import android.app.Activity
import android.location.Location
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import beachpass.nav.HiltBeachPassFragment
import beachpass.nav.NavigateToQrAction
import com.garnolio.icommunity.manager.local.GpsManager
import com.garnolio.icommunity.manager.local.LocationManager
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog as ComposeConfirmDialog
import com.garnolio.icommunity.presentation.dialog.showDatePicker
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource
import oh.ToolbarUtils

class CreateBeachPassFragment : HiltBeachPassFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return setComposeView {
            ComposeView(requireContext()).apply {

                setContent {
                    // remember keeps the same state object across recompositions, and reading its
                    // value inside ICommunityTheme subscribes this content to language changes.
                    val themeLanguage = remember { viewModel.language }
                    val themePaletteState = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    // The Boolean decides whether the dialog shows and the String is its text.
                    // These fields are reassigned whenever this content first composes, so the
                    // observers always write into the states of the current composition.
                    showDialog = remember { mutableStateOf(Pair(false, "")) }
                    showLocationDialog = remember { mutableStateOf(false) }
                    showIdentityDialog = remember { mutableStateOf(false) }
                    showFinancialDialog = remember { mutableStateOf(false) }
                    showUnitDeliveryDialog = remember { mutableStateOf(false) }
                    // This shares the view model's showCalendar state rather than creating a new
                    // one, so onPause setting it false also closes the picker here.
                    showCalender = remember { viewModel.showCalendar }
                    showServerTimeErrorDialog = remember { mutableStateOf(false) }

                    // keep the base fragment's theme status in sync
                    statusLiveData.value = themePaletteState.value
                    // The Pair holds a show flag and the message text.
                    val snackBarState = remember { viewModel.snackBarMessage }

                    ICommunityTheme(
                        language = themeLanguage.value,
                        status = themePaletteState.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState },
                            content = { padding ->
                                Surface(
                                    color = MaterialTheme.colors.background,
                                    modifier = Modifier.padding(padding)
                                ) {
                                    val composeView = this@apply
                                    // The view receives this fragment's view model, so the view
                                    // and the dialogs below read and write the same state.
                                    CreateBeachPassView().apply {
                                        this.viewModel = this@CreateBeachPassFragment.viewModel
                                        composeView.findNavController()
                                        requireActivity()
                                    }.Content()
                                    // The ErrorWithCode branch in onViewCreated fills this pair.
                                    // onDismiss does nothing, so the flag is cleared only by the
                                    // action button, which also leaves the screen.
                                    if (showDialog.value.first) {
                                        SimpleInfoDialog(
                                            infoText = showDialog.value.second,
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showDialog.value = Pair(false, "")
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }
                                    // The location callback in startCheckingCurrentLocation sets
                                    // this when a fix falls outside the stored radius.
                                    if (showLocationDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = "\n" + viewModel.resourceProvider.getString(R.string.beach_pass_location_error),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showLocationDialog.value = false
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }
                                    // The identityError observer sets this, and only a true value
                                    // does.
                                    if (showIdentityDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.beach_pass_identity_error_title),
                                            infoText = viewModel.resourceProvider.getString(R.string.beach_pass_identity_error_message),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showIdentityDialog.value = false
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }
                                    // The financialBlock observer raises this when it receives
                                    // true.
                                    if (showFinancialDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.access_denied),
                                            infoText = viewModel.resourceProvider.getString(R.string.beach_pass_financial_block),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showFinancialDialog.value = false
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }
                                    // The unitDeliveryBlock observer raises this when it receives
                                    // true.
                                    if (showUnitDeliveryDialog.value) {

                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.access_denied),
                                            infoText = viewModel.resourceProvider.getString(R.string.can_accessed_by_delivered_unit),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showUnitDeliveryDialog.value = false
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }

                                    // turnGPSOn runs once when this block enters composition.
                                    if (viewModel.settingsManager.shouldCheckInvitationLocation()) {
                                        // object to turn on GPS
                                        LaunchedEffect(Unit) {
                                        // The callback acts only on a non-null result and starts
                                        // tracking. A null result does nothing here, because the
                                        // user's answer to the system GPS prompt comes back
                                        // through gpsSettingsLauncher instead.
                                        GpsManager(
                                            requireActivity()
                                        ) {
                                            when {
                                                it != null -> {
                                                    startCheckingCurrentLocation()
                                                }
                                            }

                                        }.turnGPSOn(gpsSettingsLauncher)
                                        }

                                        // Unlike the LaunchedEffect, this check is repeated on
                                        // every recomposition of this block. The dialog therefore
                                        // appears whenever fine location is denied while the
                                        // location check is on.
                                        val permission =
                                            ContextCompat.checkSelfPermission(
                                                requireActivity(),
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                            )
                                        if (permission == PackageManager.PERMISSION_DENIED) {
                                            // Both buttons leave the screen. The positive one also
                                            // opens the system app details page for this package,
                                            // where the permission can be granted.
                                            ComposeConfirmDialog(
                                                title = null,
                                                message = getString(R.string.open_settings_for_permission_msg),
                                                positiveLabel = viewModel.resourceProvider.getString(R.string.permission_settings),
                                                negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                                onDismiss = {},
                                                onPositiveActionClick = {
                                                    this@apply.findNavController().popBackStack()
                                                    val intent =
                                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    val uri: Uri =
                                                        Uri.fromParts(
                                                            "package",
                                                            requireActivity().packageName,
                                                            null
                                                        )
                                                    intent.data = uri
                                                    requireActivity().startActivity(intent)
                                                },
                                                onNegativeActionClick = {
                                                    this@apply.findNavController().popBackStack()
                                                })

                                        }

                                    }


                                    // The snackbar is requested during composition whenever the
                                    // view model's flag is true.
                                    if (snackBarState.value.first) {
                                        snackBarController.showSnackbar(
                                            scaffoldState = scaffoldState,
                                            message = snackBarState.value.second,
                                            actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                                        )
                                    }
                                    // The serverTimeStatus observer turns this on when the server
                                    // time is in range. The picker's selectable dates are limited
                                    // to the view model's min and max calendars.
                                    if (showCalender.value) {
                                        showDatePicker(
                                            activity = requireActivity(),
                                            onDateSelected = {
                                                showCalender.value = false
                                                viewModel.contactNumber.value = it
                                                if (it.isNotEmpty()) {
                                                    // A non-empty selection resets this pair to false
                                                    // with empty text.
                                                    viewModel.phoneValidation.value = Pair(false, "")
                                                }

                                            },
                                            useMinDate = true,
                                            useMaxDate = true,
                                            minDate = viewModel.minDateCalendar.getTime(),
                                            maxDate = viewModel.maxDateCalendar.getTime()

                                        )
                                    }
                                    // The serverTimeStatus observer sets this when the server
                                    // reports serverTimeInRange as false.
                                    if (showServerTimeErrorDialog.value) {
                                        SimpleInfoDialog(
                                            subtitle = viewModel.resourceProvider.getString(R.string.server_time_title_error),
                                            infoText = viewModel.resourceProvider.getString(R.string.server_time_message_error),
                                            actionText = viewModel.resourceProvider.getString(R.string.okay),
                                            onDismiss = {}, onActionClick = {
                                            showServerTimeErrorDialog.value = false
                                            this@apply.findNavController().popBackStack()
                                        })
                                    }
                                }
                            }
                        )
                    }

                }
            }
        }
    }

    /**
     * viewModels() is lazy and scoped to this fragment, so setContent and the observers share the
     * same instance, and it survives view recreation.
     */
    private val viewModel: CreateBeachPassViewModel by viewModels()

    private lateinit var scaffoldState: ScaffoldState
    /**
     * This is built when the fragment is constructed and uses the fragment's lifecycleScope, not
     * the view's, so it outlives a single view.
     */
    private val snackBarController: SnackBarController = SnackBarController(
        lifecycleScope
    )
    /**
     * These lateinit fields are set only in setContent. Reading any of them before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var showDialog: MutableState<Pair<Boolean, String>>
    private lateinit var showLocationDialog: MutableState<Boolean>
    private lateinit var showIdentityDialog: MutableState<Boolean>
    private lateinit var showFinancialDialog: MutableState<Boolean>
    private lateinit var showUnitDeliveryDialog: MutableState<Boolean>
    private lateinit var showCalender: MutableState<Boolean>
    private lateinit var showServerTimeErrorDialog: MutableState<Boolean>

    /**
     * This stays null until tracking starts. It is kept so that later calls and onDestroyView can
     * stop its updates.
     */
    private var locationManager: LocationManager? = null

    /**
     * Two paths reach this method: the GpsManager callback and the launcher's RESULT_OK. Stopping
     * the previous manager before replacing it keeps only one stream of location updates running
     * if it is called more than once.
     */
    private fun startCheckingCurrentLocation() {
        // Location tracking starts only when a radius is stored; a null or blank radius means no
        // boundary check is ever made. The updates stop with the view.
        if (!viewModel.preferenceHelper.getLocationRadius().isNullOrBlank()) {
            locationManager?.stopLocationUpdates()
            // Each fix is stored in both currentLocation and lastKnownLocation before the boundary
            // test.
            locationManager =
                LocationManager(requireContext(), viewModel.preferenceHelper) { location: Location ->
                    viewModel.currentLocation.value = location
                    viewModel.lastKnownLocation.value = location

                    // to check current location with bounderies
                    val mapLocation = locationManager?.let { manager ->
                        manager.isLocationInsideBoundaries(
                            manager.pointLocation!!,
                            location,
                            viewModel.preferenceHelper.getLocationRadius()?.toDouble()!!
                        )
                    }
                    // The location setting is checked again for each fix. The not() guard stops
                    // the state from being reassigned true on every later update while the dialog
                    // is open.
                    if (
                        viewModel.settingsManager.shouldCheckInvitationLocation() &&
                        mapLocation == false && showLocationDialog.value.not()
                    ) showLocationDialog.value = true

                }.apply {
                    // Updates begin right after construction, and this manager, once assigned to
                    // the field, is the one that onDestroyView stops.
                    startLocationUpdates()
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers below use viewLifecycleOwner, so they are removed with the view and
        // registered again when a new view is created.
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }



        setDisableTouch()

        // A false value leaves the dialog state unchanged. Only the dialog's action button sets it
        // back to false.
        viewModel.identityError.observe(viewLifecycleOwner) {
            if (it) {
                showIdentityDialog.value = true

            }
        }
        viewModel.financialBlock.observe(viewLifecycleOwner) {
            if (it) {
                showFinancialDialog.value = true

            }
        }
        viewModel.unitDeliveryBlock.observe(viewLifecycleOwner) {
            if (it) {
                showUnitDeliveryDialog.value = true
            }
        }
        // A Success opens the QR screen only when its message equals "success", while other
        // messages do nothing. Error shows a snackbar and keeps the user here, and ErrorWithCode
        // opens a dialog that leaves the screen.
        viewModel.generateQrResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    it.data?.let { data ->
                        if (data.message == "success") {



                            viewModel.analytics.logEvent(
                                "Beach Pass succeeded",
                                "Beach Pass"
                            )

                            // The last invite in the list is passed on; for example, with three
                            // invites lastIndex is 2, so the third one is used. If the list is
                            // null, checkNotNull throws IllegalStateException.
                            findNavController().navigate(
                                NavigateToQrAction(
                                    data.data?.beachPassInvites?.get(checkNotNull(data.data?.beachPassInvites?.lastIndex))!!
                                )
                            )

                        }
                    }
                }

                is Resource.Error -> {

                    viewModel.analytics.logEvent(
                        "Beach Pass failed",
                        "Beach Pass"
                    )
                    // The message is converted with toString(), so it is passed as a String even
                    // when it is nullable.
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = it.message.toString(),
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }

                is Resource.ErrorWithCode -> {

                    viewModel.analytics.logEvent(
                        "Beach Pass failed",
                        "Beach Pass"
                    )
                    // The dialog's action button later clears this pair and pops the back stack.
                    showDialog.value = Pair(true, it.message.toString())
                }

                else -> {}
            }

        }
        // Only a SUCCESS status with a non-null serverTimeInRange has any effect. True opens the
        // calendar and false opens the server time error dialog, while other statuses or null data
        // are ignored.
        viewModel.serverTimeStatus.observe(viewLifecycleOwner) {
            if (it?.status == Status.SUCCESS) {
                it.data?.let {
                    it.serverTimeInRange?.let {
                        if (it) {
                            showCalender.value = true
                        } else {
                            showServerTimeErrorDialog.value = true


                        }
                    }
                }
            }
        }
    }

    // result of the request to turn ON (enable) gps
    private val gpsSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // The launcher is registered as a property initializer, so registration happens while the
        // fragment is being created, as the Activity Result API requires. Only RESULT_OK starts
        // tracking; a cancelled prompt leaves tracking off and shows no dialog.
        if (it.resultCode == Activity.RESULT_OK) {
            startCheckingCurrentLocation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping updates here means no fix arrives to write into the states of a view that no
        // longer exists. The field keeps its manager, and the next tracking start replaces it.
        locationManager?.stopLocationUpdates()
    }

    override fun onPause() {
        super.onPause()

        // hide the date picker when leaving the screen
        viewModel.showCalendar.value = false
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the toolbar and status bar are set up again after
        // returning from another screen or app.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }
}
