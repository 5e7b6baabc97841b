/*
 * Shows a list of gate passes in Jetpack Compose, inside the view that the base class's
 * setComposeView returns. The content is themed from the view model's language and status, and it
 * draws GatePassesView wired to the view model and to the navigation controller. A confirm dialog
 * can appear on top of the list. Once the view exists, the fragment sends Load and watches
 * deleteGatePassBottomSheetDialog to raise that dialog. Confirming the dialog sends Delete. The
 * scaffold and dialog flags are lateinit fields assigned during composition, so the observer
 * relies on that composition having run.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.listing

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
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.navigation.Navigation
import oh.ToolbarUtils
import event.GatePassEvents
import app.gatepass.GatePassesFragmentBase

class GatePassesFragment : GatePassesFragmentBase() {
    private val viewModel: GatePassesViewModel by viewModels()

    private lateinit var scaffoldState: ScaffoldState

    /**
     * Assigned inside setContent through remember, so each recomposition hands back the same state
     * object; the observer and the dialog buttons both write through these references.
     */
    private lateinit var showDeleteDialog: MutableState<Boolean>
    private lateinit var showLoadingDialog: MutableState<Boolean>

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // Both holders are remembered once; reading their value inside the theme makes
                // this content recompose when language or status changes.
                val language = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                showLoadingDialog = remember { mutableStateOf(false) }
                showDeleteDialog = remember { mutableStateOf(false) }

                // Each time this block recomposes, it copies the current status into the base
                // class's statusLiveData.
                statusLiveData.value = status.value

                ICommunityTheme(
                    language = language.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState.snackbarHostState
                        }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background,
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    // Every recomposition of the Column creates a new
                                    // GatePassesView and gives it the view model and the
                                    // controller found from composeView.
                                    val gatePassesView = GatePassesView()
                                    gatePassesView.viewModel = viewModel
                                    gatePassesView.navController = Navigation.findNavController(composeView)
                                    gatePassesView.GatePassesView()
                                }

                                // Both buttons clear the flag before anything else, and the
                                // positive one then sends Delete. onDismiss does nothing, so the
                                // dialog stays up until a button is pressed.
                                if (showDeleteDialog.value) {
                                    ConfirmDialog(
                                        message = viewModel.resourceProvider.getString(R.string.gate_pass_delete_dialog_message),
                                        title = null,
                                        positiveLabel = viewModel.resourceProvider.getString(R.string.okay),
                                        negativeLabel = viewModel.resourceProvider.getString(R.string.cancel),
                                        onDismiss = { },
                                        onPositiveActionClick = {
                                            showDeleteDialog.value = false
                                            viewModel.onTriggerEvent(GatePassEvents.Delete)
                                        },
                                        onNegativeActionClick = {
                                            showDeleteDialog.value = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The lambda passed to setComposeView returns this view as its result.
            composeView
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up again on every resume.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the base class's attached flag to true the first time a view is created; later
        // calls leave it as it is.
        if (!attached) {
            attached = true
        }

        // Sent on every view creation, so the list reloads each time this fragment's view is
        // rebuilt, for example when it returns from the back stack.
        this.viewModel.onTriggerEvent(GatePassEvents.Load)
        setDisableTouch()
        this.viewModel.deleteGatePassBottomSheetDialog.observe(viewLifecycleOwner) {
            // Only true emissions open the dialog; false values are ignored, so the dialog closes
            // only through its own buttons.
            if (it) showDeleteDialog.value = it
        }
    }
}
