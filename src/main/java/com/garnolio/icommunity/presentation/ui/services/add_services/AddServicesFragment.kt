/*
 * Hosts a Compose screen for adding services inside a fragment. The screen and its two dialogs are
 * driven by state in a ServicesViewModel that is shared with the activity. onCreateView reads the
 * view model's language and status state to theme the screen and copies the status value into
 * statusLiveData. It also gives AddServicesView the view model and the navigation controller.
 * pairState opens a service detail dialog and flagState opens a confirm-on-back dialog, and each
 * dialog closes by writing its state back. onViewCreated reports the screen and sends the
 * SubServices action to the view model.
 */
package com.garnolio.icommunity.presentation.ui.services.add_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.ServiceItemDialog
import com.garnolio.icommunity.presentation.ui.services.ServicesActions
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import com.garnolio.icommunity.presentation.base.BaseFragment
import androidx.lifecycle.lifecycleScope
import oh.MutableBooleanLiveData

/**
 * Fragment built on BaseFragment whose whole view is a ComposeView, with all on-screen state read
 * from the activity-scoped view model.
 */
class AddServicesFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so pairState and
     * flagState set from other screens of the same activity can open the dialogs here.
     */
    val viewModel: ServicesViewModel by activityViewModels()
    /**
     * Assigned during every composition, so reading it before setContent first composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    init {
        // Runs when the fragment object is constructed, before any view exists, and passes the
        // fragment's lifecycleScope to SnackBarController.
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ComposeView built in this lambda is handed to setComposeView, and its result becomes
        // the fragment's view.
        return setComposeView {
            // The composeView label lets the findNavController call below target this ComposeView
            // instead of another receiver in scope.
            ComposeView(requireContext()).apply composeView@{

                setContent {

                    // remember keeps the same state object across recompositions, and reading
                    // .value below subscribes this composition, so a language or status change
                    // re-themes the screen.
                    val languageState = remember { viewModel.languageState }
                    val statusState = remember { viewModel.statusState }
                    // rememberScaffoldState gives back the same instance on each recomposition, so
                    // the field keeps pointing at one scaffold state.
                    scaffoldState = rememberScaffoldState()
                    (statusLiveData as MutableBooleanLiveData).value = statusState.value
                    // first shows or hides the detail dialog, and second holds the item that
                    // supplies its text; Pair(true, item) shows it and Pair(false, null) hides it.
                    val serviceDialogState = viewModel.pairState
                    val confirmDialogState = viewModel.flagState

                    ICommunityTheme(
                        languageState.value,
                        statusState.value,
                        scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState },
                            content = { paddingValue ->
                                Surface(
                                    color = MaterialTheme.colors.background,
                                    modifier = Modifier.padding(paddingValue)
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.TopStart
                                    ) {

                                        Column(
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.CenterHorizontally,
                                        ) {

                                            // Both properties are set inside apply before the
                                            // composable is called, so the view already has the
                                            // view model and controller when it composes.
                                            AddServicesView().apply {
                                                this.viewModel = this@AddServicesFragment.viewModel
                                                // Navigation's findNavController walks up from this
                                                // view and throws IllegalStateException if no
                                                // NavController is found in its parents.
                                                this.navController = this@composeView.findNavController()
                                                AddServicesView()
                                            }
                                        }

                                        // This is read again on every recomposition, so the dialog
                                        // stays on screen for as long as first is true.
                                        if (serviceDialogState.value.first) {
                                            ServiceItemDialog(
                                                serviceDialogState.value.second?.titleName,
                                                serviceDialogState.value.second?.description,
                                                serviceDialogState.value.second?.cost,
                                            ) {
                                                // Writing Pair(false, null) both hides the dialog
                                                // and drops the selected item.
                                                viewModel.pairState.value = Pair(false, null)
                                            }
                                        }

                                        // The positive button clears the flag before finishing the
                                        // activity, so the shared state does not reopen the
                                        // dialog. The negative button only clears the flag.
                                        if (confirmDialogState.value) {
                                            // The title, message and button labels are resolved
                                            // through stringResource, so they follow the current
                                            // configuration's locale.
                                            ConfirmDialog(
                                                title = stringResource(R.string.add_service_back_pressed_title),
                                                message = stringResource(R.string.add_service_back_pressed_message),
                                                positiveLabel = stringResource(R.string.okay),
                                                negativeLabel = stringResource(R.string.cancel),
                                                onDismiss = {
                                                },
                                                onPositiveActionClick = {
                                                    viewModel.flagState.value = false
                                                    requireActivity().finish()
                                                },
                                                onNegativeActionClick = {
                                                    viewModel.flagState.value = false
                                                }
                                            )
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag keeps screen tracking and the created event to a single run, while setDisableTouch
        // still runs each time the view is recreated.
        if (attached.not()) {
            // The flag is set before the two calls, so any later recreation of the view skips both
            // of them.
            attached = true
            // The literal string is the screen name handed to the view model's tracking call.
            viewModel.trackScreen("New Service")
            // Sends the SubServices action through the view model's single event entry point.
            viewModel.onTriggerEvent(ServicesActions.SubServices)
        }
        setDisableTouch()
    }

}
