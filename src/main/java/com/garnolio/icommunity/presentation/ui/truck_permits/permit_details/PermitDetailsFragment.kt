/*
 * Builds a Compose screen inside a fragment that shows a truck permit's details and runs its
 * cancel flow. The composition reads state held by PermitDetailsViewModel: selectedLanguage and
 * status choose the theme and whether the details render. isProcessing and isCancelled are the
 * very MutableState objects that decide whether the confirmation and success dialogs show, so a
 * write from either the view model or the UI changes the screen. Errors take a separate path:
 * onViewCreated observes errorMessage and shows a snackbar through the scaffoldState field that
 * the composition keeps current.
 */
package com.garnolio.icommunity.presentation.ui.truck_permits.permit_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.MutableBooleanLiveData
import oh.ToolbarUtils
import event.TruckPermitsEvent

/**
 * Shows a truck permit's details with a cancel flow. Tapping cancel opens a confirmation dialog,
 * confirming sends CancelTicket, and a success dialog then returns the result to the previous
 * screen.
 */
class PermitDetailsFragment : BaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so its state outlives a destroyed and recreated
     * view as long as the fragment instance lives.
     */
    val viewModel: PermitDetailsViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Starts with a closed drawer and its own SnackbarHostState; the composition replaces it with
     * a remembered ScaffoldState built from these same two parts.
     */
    var scaffoldState: ScaffoldState = ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState())

    /**
     * Assigned only inside setContent, so reading either before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showCancelDialog: MutableState<Boolean>
    lateinit var showDialogWithImg: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the view model's state objects across recompositions, and
                    // reading their value inside the content makes the content recompose when they
                    // change.
                    val selectedLanguage = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // Rebuilt from the current drawer and snackbar host states, so the field keeps
                    // pointing at the instance the Scaffold uses and the observer in onViewCreated
                    // posts snackbars to the live host.
                    scaffoldState = rememberScaffoldState(scaffoldState.drawerState, scaffoldState.snackbarHostState)
                    showCancelDialog = remember { viewModel.isProcessing }
                    showDialogWithImg = remember { viewModel.isCancelled }
                    // Copies the current status into statusLiveData each time this content
                    // recomposes.
                    statusLiveData.value = status.value

                    ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = {
                                Surface(
                                    color = MaterialTheme.colors.background,
                                    modifier = Modifier.padding(it)
                                ) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        // Details render only when status is SUCCESS and args is
                                        // set; any other status, or a null args, leaves the Box
                                        // empty.
                                        if (status.value == Status.SUCCESS) {
                                            val args = viewModel.args.value
                                            if (args != null) {
                                                // showEndDate is true only for a type exactly equal
                                                // to "Scheduled", case included; the cancel button
                                                // just raises isProcessing, which opens the
                                                // confirmation dialog below.
                                                TicketDetailsView(
                                                    data = viewModel.permitData.value,
                                                    showEndDate = viewModel.permitData.value.type == "Scheduled",
                                                    onCancelTicket = {
                                                        viewModel.isProcessing.value = true
                                                    },
                                                    mode = args
                                                )
                                            }
                                        }
                                    }

                                    if (showCancelDialog.value) {
                                        // Of the three callbacks, only the second sends
                                        // CancelTicket; the first and third only clear
                                        // isProcessing, which hides the dialog on the next
                                        // recomposition.
                                        ConfirmDialog(
                                            viewModel.resourceProvider.getString(R.string.truck_permit_cancel_request_dialog_title),
                                            "",
                                            viewModel.resourceProvider.getString(R.string.yes),
                                            viewModel.resourceProvider.getString(R.string.no),
                                            {
                                                viewModel.isProcessing.value = false
                                            },
                                            {
                                                viewModel.isProcessing.value = false
                                                // The flag is cleared before CancelTicket is
                                                // triggered, so the confirm dialog is gone before
                                                // the cancel request's result comes back.
                                                viewModel.onTriggerEvent(TruckPermitsEvent.CancelTicket)
                                            },
                                            {
                                                viewModel.isProcessing.value = false
                                            }
                                        )
                                    }

                                    // Shown while isCancelled is true. Its action hides the
                                    // dialog, stores Pair(true, args) as the navigation result and
                                    // only then navigates up, so the result is set before this
                                    // screen leaves the back stack.
                                    if (showDialogWithImg.value) {
                                        SimpleInfoDialog(
                                            resources.getString(R.string.reservation_cancel_successful),
                                            isSuccess = true,
                                            actionText = resources.getString(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = {
                                                showDialogWithImg.value = false
                                                ToolbarUtils.setNavigationResult(
                                                    this@PermitDetailsFragment,
                                                    Pair(true, viewModel.args.value)
                                                )
                                                findNavController().navigateUp()
                                            }
                                        )
                                    }
                                }
                            })

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are applied again after coming back
        // from another screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are registered only once per fragment instance, even if the view is
        // created again; the observer is bound to each new view.
        if (!attached) {
            attached = true
            setDisableTouch()
        }

        // Uses scaffoldState, which starts with a snackbar host state that the composition
        // keeps, so an error posted before the first composition is still shown.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Each new errorMessage value shows one snackbar with an okay action label; observing
            // with viewLifecycleOwner stops delivery once the view is destroyed.
            snackBarController.showSnackbar(
                scaffoldState,
                it,
                viewModel.resourceProvider.getString(R.string.okay)
            )
        }
    }
}
