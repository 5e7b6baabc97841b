/*
 * Hosts the beach pass list in Compose inside a fragment. onCreateView builds a ComposeView, hands
 * it to setComposeView, themes it with the view model's language and status, and draws the list
 * view with a removal confirmation dialog over it. Removal takes two steps: something sets the
 * view model's showRemoveDialog, and confirming the dialog clears that flag and calls
 * removeInvite. onViewCreated reloads the invites each time the view is created, and onResume sets
 * up the toolbar and status bar.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.listing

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils
import ui.beachpass.BeachPassesBaseFragment

/** Lists the user's beach passes; a pass opens its QR card, and the close icon removes it. */
class BeachPassesFragment : BeachPassesBaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the list and its flags survive configuration
     * changes.
     */
    private val viewModel: BeachPassesViewModel by viewModels()

    /**
     * lateinit because it is assigned inside setContent; reading it before the first composition
     * throws.
     */
    private lateinit var scaffoldState: ScaffoldState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                val language = remember { viewModel.language }
                val status = remember { viewModel.status }
                // Reassigned on every recomposition of this block. rememberScaffoldState returns
                // the same remembered instance each time, so the field keeps pointing at one
                // state.
                scaffoldState = rememberScaffoldState()

                // Copies the view model's status into the base fragment's statusLiveData. Because
                // status.value is read here, each status change recomposes this block and runs
                // this copy again.
                statusLiveData.value = status.value

                ICommunityTheme(
                    language = language.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background,
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    // A new BeachPassesView is built on every recomposition of
                                    // this column. It gets the view model and the NavController
                                    // found from the ComposeView before Content() draws it.
                                    val beachPassesView = BeachPassesView()
                                    beachPassesView.viewModel = viewModel
                                    beachPassesView.navController = Navigation.findNavController(composeView)
                                    beachPassesView.Content()
                                }

                                // Drawn over the list inside the same Box while the flag is true.
                                // onDismiss leaves the flag set, so only the two buttons clear it.
                                if (viewModel.showRemoveDialog.value) {
                                    ConfirmDialog(
                                        title = null,
                                        message = viewModel.resourceProvider.getString(R.string.gate_pass_delete_dialog_message),
                                        positiveLabel = viewModel.resourceProvider.getString(R.string.okay),
                                        negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                        onDismiss = { },
                                        onPositiveActionClick = {
                                            viewModel.showRemoveDialog.value = false
                                            viewModel.removeInvite()
                                        },
                                        onNegativeActionClick = {
                                            viewModel.showRemoveDialog.value = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // setComposeView receives this ComposeView as the result of the block.
            composeView
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the toolbar and status bar are applied
        // again when returning to this screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        // Loaded on every view creation, so returning from the new pass form shows the new pass.
        viewModel.loadInvites()
        setDisableTouch()
    }
}
