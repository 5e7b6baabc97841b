/*
 * Shows the gate notification invites as a Compose screen inside a fragment, and lets the user
 * open the create screen or delete an invite after confirming. When the view is created, the
 * fragment sends GetInvites to the view model. The composed content reads the view model's
 * language, status and invites, and copies the status into statusLiveData. Deleting stores the
 * tapped id in viewModel.selectedInviteId before the dialog opens, so the id is already set when
 * confirming sends RemoveInvite. The scaffold state and dialog flags live in lateinit fields that
 * are assigned during composition.
 */
package com.garnolio.icommunity.presentation.ui.gate_notification.listing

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import event.GateNotificationsEvent
import oh.ToolbarUtils
import com.garnolio.icommunity.presentation.base.BaseFragment

class GateNotificationsFragment : BaseFragment() {
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access,
     * which here happens inside composition or onViewCreated.
     */
    val viewModel: GateNotificationsViewModel by viewModels()
    /**
     * These lateinit fields are only assigned inside setContent, so reading them before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showCreateDialog: MutableState<Boolean>
    lateinit var showDeleteDialog: MutableState<Boolean>

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember captures the view model's holder once, on first composition; later
                // reads go through .value, so the current value is read rather than a copy.
                val language = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                // rememberScaffoldState returns the same instance on each recomposition, so
                // reassigning the field keeps it pointing at one scaffold state.
                scaffoldState = rememberScaffoldState()
                showCreateDialog = remember {
                    mutableStateOf(false)
                }
                showDeleteDialog = remember {
                    mutableStateOf(false)
                }
                // Runs on every composition of this block, pushing the latest status into the base
                // class's statusLiveData.
                statusLiveData.value = status.value
                ICommunityTheme(language.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState },
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background,
                        ) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Column {
                                    GateNotificationsView()
                                        .GateNotificationsView(
                                            status,
                                            viewModel.invites,
                                            {
                                                // Passes an empty Bundle, so the create screen
                                                // receives no arguments from here.
                                                findNavController().navigate(
                                                    R.id.navigateToCreateGateNotificationFragment,
                                                    Bundle()
                                                )
                                            },
                                            { id ->
                                                viewModel.selectedInviteId = id
                                                showDeleteDialog.value = true
                                            })
                                }

                                // The dialog is composed only while the flag is true. onDismiss
                                // leaves the flag unchanged, so only the positive action or the
                                // trailing lambda removes the dialog.
                                if (showDeleteDialog.value) {
                                    ConfirmDialog(
                                        message = viewModel.resourceProvider
                                            .getString(R.string.gate_notifications_delete),
                                        title = null,
                                        positiveLabel = viewModel.resourceProvider
                                            .getString(R.string.okay),
                                        negativeLabel = viewModel.resourceProvider
                                            .getString(R.string.cancel),
                                        onDismiss = {
                                        },
                                        onPositiveActionClick = {
                                            showDeleteDialog.value = false
                                            viewModel.analytics.logEvent("Remove Gate Notification",
                                                "Gate Notification")
                                            viewModel.onTriggerEvent(GateNotificationsEvent.RemoveInvite)
                                        }) { showDeleteDialog.value = false }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The status bar and toolbar are set up again on every resume, not only the first time the
     * fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupStatusBar(this)
        ToolbarUtils.setupToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached belongs to the base class; it is set to true once and never reset here.
        if (!attached) {
            attached = true
        }
        // Invites are requested each time a view is created for this fragment, so a recreated view
        // loads the list again.
        viewModel.onTriggerEvent(GateNotificationsEvent.GetInvites)
        setDisableTouch()
    }
}
