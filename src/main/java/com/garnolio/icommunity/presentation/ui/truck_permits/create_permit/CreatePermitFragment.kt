/*
 * Shows a Compose form for creating a truck permit and binds its fields and error pairs straight
 * to state holders in CreatePermitViewModel. On submit it re-applies
 * onDistanceFromResidenceChange, checks the fields that the selected entry type requires, writes
 * any error back into view-model state and stops, and otherwise sends
 * TruckPermitsEvent.UploadData. When allowUpload turns true, a result dialog appears; its action
 * sets a navigation result and navigates up. View-model messages become snackbars through the
 * scaffoldState created during composition, so they can only be shown once composition has run.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.create_permit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import event.TruckPermitsEvent
import com.garnolio.icommunity.presentation.base.BaseFragment
import oh.ToolbarUtils

class CreatePermitFragment : BaseFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so form state outlives view recreation
     * and configuration changes.
     */
    private val viewModel: CreatePermitViewModel by viewModels()
    private lateinit var scaffoldState: ScaffoldState
    private val snackBarController: SnackBarController

    /**
     * Built at construction with the fragment's lifecycleScope, so the controller already exists
     * when onViewCreated registers the message observer.
     */
    init {
        snackBarController = SnackBarController(
            lifecycleScope
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView built here is passed to setComposeView, and its return value becomes the
        // fragment's view.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same holder across recompositions, and reading its value
                    // below is what makes the theme follow language changes.
                    val state = remember {
                        viewModel.selectedLanguage
                    }
                    val network = remember {
                        viewModel.status
                    }
                    // Reassigned on each recomposition, but rememberScaffoldState hands back the
                    // same instance, so the field and the message observer keep pointing at one
                    // state.
                    scaffoldState = rememberScaffoldState()
                    // This holder is viewModel.allowUpload itself, so setting it false in the
                    // dialog also changes the view model's value.
                    val showSuccessDialog = remember {
                        viewModel.allowUpload
                    }
                    // Pass the current connection status on to the base fragment
                    statusLiveData.value = network.value
                    // The theme receives the language, the connection status and the shared
                    // scaffoldState, so all three follow the current view-model values.
                    ICommunityTheme(
                        language = state.value,
                        status = network.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                // No custom snackbar host; the scaffold state only has to be set up
                                scaffoldState
                            },
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.TopStart
                                ) {

                                    // Most arguments are the view-model holders rather than their
                                    // values, while startDate and endDate pass only the time of
                                    // validDateFrom and validDateTo.
                                    CreatePermitView(
                                        unit = viewModel.selectedUnit,
                                        selectedEntryType = viewModel.typeSelection,
                                        activity = requireActivity(),
                                        startDate = viewModel.validDateFrom.time,
                                        endDate = viewModel.validDateTo.time,
                                        endDateError = viewModel.errorLoadState,
                                        selectedDate = viewModel.registrationNumberUpdate,
                                        supplierNameState = viewModel.distanceFromResidenceData,
                                        supplierNameStateError = viewModel.truckImg,
                                        onValidationSupplier = {
                                            viewModel.onDistanceFromResidenceChange(it)
                                        },
                                        onSubmitNewPermit = {
                                            viewModel
                                                .onDistanceFromResidenceChange(
                                                    viewModel.distanceFromResidenceData.value
                                                )
                                            if (viewModel.typeSelection.value == "1") {
                                                // The call just above re-applies
                                                // onDistanceFromResidenceChange to the current
                                                // distanceFromResidenceData value, so anything it
                                                // updates is refreshed before these checks run. For
                                                // entry type "1", an empty second part of
                                                // registrationNumberUpdate sets errorLoadState to
                                                // (true, register_error) and submission stops there.
                                                if (viewModel.registrationNumberUpdate.value.second.isEmpty()) {
                                                    viewModel.errorLoadState.value = Pair(
                                                        true,
                                                        viewModel.resources.getString(R.string.register_error)
                                                    )
                                                    // This returns from the submit lambda only, so
                                                    // UploadData is skipped while the form stays on
                                                    // screen for correction.
                                                    return@CreatePermitView
                                                } else if (viewModel.truckImg.value.first) {
                                                    // When truckImg's flag is already true, the pair is
                                                    // rewritten so that its text becomes register_error.
                                                    // The flag stays true, and the upload is blocked.
                                                    viewModel.truckImg.value = Pair(
                                                        true,
                                                        viewModel.resources.getString(R.string.register_error)
                                                    )
                                                    return@CreatePermitView
                                                }
                                            } else {
                                                // For any other type value the registration check is
                                                // skipped, and only truckImg's flag can block the
                                                // upload. For example, with type "2" and truckImg
                                                // (false, "") the flow reaches UploadData.
                                                if (viewModel.truckImg.value.first) {
                                                    viewModel.truckImg.value = Pair(
                                                        true,
                                                        viewModel.resources.getString(R.string.register_error)
                                                    )
                                                    return@CreatePermitView
                                                }
                                            }
                                            viewModel.onTriggerEvent(TruckPermitsEvent.UploadData)
                                        }
                                    )
                                    // The dialog shows dataLoadMessage, and formUploadSuccessful
                                    // decides its success look. Because onDismiss does nothing,
                                    // only the action button closes it, and that button sets the
                                    // result Pair(true, 0) and navigates up whether or not the
                                    // upload succeeded.
                                    if (showSuccessDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.dataLoadMessage.value,
                                            isSuccess = viewModel.formUploadSuccessful.value,
                                            onDismiss = {},
                                            actionText = viewModel.resources.getString(R.string.okay),
                                            onActionClick = {
                                                showSuccessDialog.value = false
                                                ToolbarUtils.setNavigationResult(this@CreatePermitFragment, Pair(true, 0))
                                                findNavController().navigateUp()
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

    override fun onResume() {
        super.onResume()
        // The toolbar is set up again, visible, each time the screen resumes.
        ToolbarUtils.setupToolbar(this)
        // The status bar is set up on every resume as well, right after the toolbar.
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached keeps setDisableTouch from being run again when the view is recreated on
        // this same fragment instance, for example on return from the back stack.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view registers a single new observer instead of stacking duplicates.
        viewModel.message.observe(viewLifecycleOwner) {
            // scaffoldState is a lateinit set only inside setContent, so a message delivered
            // before the first composition is not shown.
            if (::scaffoldState.isInitialized) {
                // Each message is offered with an okay action label taken from the view model's
                // resources.
                snackBarController.showSnackbar(
                    scaffoldState = scaffoldState,
                    message = it,
                    actionLabel = viewModel.resources.getString(R.string.okay)
                )
            }
        }
    }

}
