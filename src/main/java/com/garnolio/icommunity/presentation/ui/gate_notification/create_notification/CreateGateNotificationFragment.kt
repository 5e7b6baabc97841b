/*
 * Hosts a Compose form for creating a gate notification and sends the entered unit, date, name and
 * details to CreateGateNotificationViewModel as an InviteRequestModel. The view model owns the
 * field and error states, and the composable view reads and writes them directly. onViewCreated
 * observes generateResult and reacts in three ways: success pops back, Error shows a snackbar and
 * ErrorWithCode opens a dialog. The lateinit scaffoldState and showDialog are only assigned during
 * composition, so the observer depends on the first composition running before any result arrives.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.create_notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import gatenotification.CreateGateNotificationBaseFragment
import resource.Resource
import oh.ToolbarUtils

class CreateGateNotificationFragment :
    CreateGateNotificationBaseFragment() {
    lateinit var submitting: MutableState<Boolean>

    /**
     * Assigned by rememberScaffoldState on composition and read by the Error branch of the
     * observer to show the snackbar; reading it before that first assignment throws, because it is
     * lateinit.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Holds the dialog's visibility flag and text together: ErrorWithCode sets it to true with the
     * message, and the dialog's action resets it to false and an empty string.
     */
    lateinit var showDialog: MutableState<Pair<Boolean, String>>

    val viewModel: CreateGateNotificationViewModel by viewModels()

    /**
     * Built when the fragment is constructed, so snackbars run in the fragment's lifecycleScope
     * rather than the view's.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return this.setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same view model state objects across recompositions, so
                    // the theme follows their current values.
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false to "") }
                    submitting = remember { mutableStateOf(false) }
                    // Copies the current status into statusLiveData each time this block
                    // recomposes.
                    statusLiveData.value = status.value
                    ICommunityTheme(
                        language.value,
                        status.value,
                        scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState.snackbarHostState
                            }
                        ) { innerPadding ->
                            Surface(
                                modifier = Modifier.padding(innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // providerName carries the date text and provider carries
                                        // the name, and they are passed to the date and name
                                        // parameters under those names.
                                        CreateGateNotificationView().CreateGateNotificationView(
                                            activity = requireActivity(),
                                            unitValueState = viewModel.selectedUnit,
                                            unitSelectedIndex = viewModel.selectedUnitIndex,
                                            expandUnits = viewModel.dialogVisible,
                                            unitsStringsList = viewModel.unitNames,
                                            requestDateTextState = viewModel.providerName,
                                            nameTextState = viewModel.provider,
                                            extraDetailsTextState = viewModel.extraDetails,
                                            unitTextStateError = viewModel.unitError,
                                            requestDateTextStateError = viewModel.dateError,
                                            nameTextStateError = viewModel.providerError,
                                            onValidateUnit = { viewModel.validateUnit() },
                                            onValidateName = { viewModel.validateProvider() },
                                            onProceedClick = {
                                                val model = viewModel
                                                model.errors.clear()
                                                model.validateProvider()
                                                model.dateError.value = if (model.providerName.value.isEmpty()) {
                                                    // Only an empty date string is rejected here; any
                                                    // non-empty text passes this check and is parsed
                                                    // further down.
                                                    true to model.resourceProvider.getString(R.string.manage_users_end_date_dialog_date_required)
                                                } else {
                                                    false to ""
                                                }
                                                model.errors.add(model.dateError.value.first)
                                                model.validateUnit()
                                                if (!model.errors.any { it }) {
                                                    model.analytics.logEvent(
                                                        "New Gate Notification",
                                                        "Gate Notification"
                                                    )
                                                    // Reverse the slash-separated date parts into a dash-separated date
                                                    val dateParts = model.providerName.value.split("/")
                                                    // Reverses the parts: text "a/b/c" becomes "c-b-a".
                                                    // The text must contain at least three
                                                    // slash-separated parts, or indexing dateParts[2]
                                                    // throws.
                                                    val request = InviteRequestModel()
                                                    request.start_date =
                                                        "${dateParts[2]}-${dateParts[1]}-${dateParts[0]}"
                                                    // All three unit fields come from the same
                                                    // properties entry, so selectedUnitIndex must be a
                                                    // valid index into properties.
                                                    request.unit_name =
                                                        model.properties[model.selectedUnitIndex.value].unitName
                                                    request.unitExternalId =
                                                        model.properties[model.selectedUnitIndex.value].externalId
                                                    request.unit_id =
                                                        model.properties[model.selectedUnitIndex.value].unitId
                                                    request.name = model.provider.value
                                                    request.remarks = model.extraDetails.value
                                                    // The result of this call comes back through
                                                    // generateResult, which onViewCreated observes.
                                                    model.onTriggerEvent(request)
                                                }
                                            }
                                        )
                                        // The dialog is composed only while the flag is true.
                                        // Setting showDialog from the observer triggers a
                                        // recomposition that shows or hides it.
                                        if (showDialog.value.first) {
                                            SimpleInfoDialog(
                                                infoText = showDialog.value.second,
                                                actionText = viewModel.resourceProvider.getString(R.string.okay),
                                                onDismiss = {},
                                                onActionClick = {
                                                    showDialog.value = false to ""
                                                    this@apply.findNavController().popBackStack()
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
    }

    /**
     * Runs on every resume, so the toolbar and status bar are set up again after returning from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the attached flag on the first view creation and leaves it true on later ones.
        if (!this.attached) {
            this.attached = true
        }

        setDisableTouch()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with a new view.
        viewModel.generateResult.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // A Success whose message is anything other than "success" leaves the screen
                    // as it is, with no event logged.
                    if (it.data?.message == "success") {
                        viewModel.analytics.logEvent(
                            "New Gate Notification Success",
                            "Gate Pass"
                        )
                        findNavController().popBackStack()
                    }
                }
                is Resource.Error -> {
                    viewModel.analytics.logEvent(
                        "New Gate Notification Failed",
                        "Gate Pass"
                    )
                    // Uses the scaffoldState from the latest composition, so the snackbar appears
                    // in this screen's Scaffold.
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = it.message.toString(),
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
                is Resource.ErrorWithCode -> {
                    // Logs the same failure event as the Error branch, but reports the message in
                    // a dialog instead of a snackbar.
                    viewModel.analytics.logEvent(
                        "New Gate Notification Failed",
                        "Gate Pass"
                    )
                    // Shows SimpleInfoDialog with this message; its action clears the state and
                    // pops back, so the user leaves the screen only after acknowledging the error.
                    showDialog.value =
                        true to it.message.toString()
                }
                else -> {}
            }
        }
    }
}
