/*
 * Hosts the details screen as Compose UI inside a fragment. onCreateView passes setComposeView a
 * ComposeView whose content reads language and status from the view model, copies status into
 * statusLiveData, and wraps the details view and an optional call dialog in the app theme and a
 * Scaffold. The view model is the shared state: it feeds the details view, supplies the phone
 * list, and owns the dialog's visibility flag. Toolbar and status bar are set up on each resume,
 * and touch disabling is guarded by the attached flag.
 */
package com.garnolio.icommunity.presentation.ui.discover.details

import androidx.lifecycle.lifecycleScope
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.CallDialog
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import app.discover.details.HiltZalvoTecDetailsFragment
import oh.MutableBooleanLiveData
import oh.ToolbarUtils
import androidx.navigation.Navigation

class ZalvoTecDetailsFragment : HiltZalvoTecDetailsFragment() {

    /**
     * Assigned from rememberScaffoldState during composition, so it must not be read before
     * setContent has composed at least once.
     */
    lateinit var scaffoldState: ScaffoldState


    lateinit var callDialogFlag: MutableState<Boolean>
    lateinit var showCallDialog: MutableState<Boolean>
    /**
     * Scoped to this fragment by viewModels(), so the same instance survives recompositions and is
     * the one handed to the details view and read by the call dialog.
     */
    private val viewModel: ZalvoTecDetailsViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {

            ComposeView(requireContext()).apply composeView@{
                setContent {

                    // remember keeps the view model's state object across recompositions, and the
                    // by delegate reads its value, so a language change recomposes the theme.
                    val selectedLanguage by remember {
                        viewModel.selectedLanguage
                    }

                    val status by remember {
                        viewModel.status
                    }

                    scaffoldState = rememberScaffoldState()
                    callDialogFlag = remember {
                        mutableStateOf(false)
                    }
                    showCallDialog = remember {
                        // The call dialog's visibility is the view model's state object itself, so
                        // dismissing the dialog writes back into the view model rather than into
                        // a local flag.
                        viewModel.showContactNumbersDialog
                    }

                    // Repeated on every composition that reads a new status, so observers of
                    // statusLiveData see the same value the theme receives.
                    statusLiveData.value = status

                    ICommunityTheme(
                        language = selectedLanguage,
                        status = status,
                        scaffoldState = scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState.snackbarHostState
                            },
                            content = { paddingValues ->
                                Surface(
                                    modifier = Modifier.padding(paddingValues),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize()
                                    ) {
                                        Column {

                                            // A new ZalvoTecDetailsView is built on every
                                            // recomposition of this Column, and its view model and
                                            // nav controller are set before Compose runs.
                                            ZalvoTecDetailsView().apply {
                                                this.viewModel = this@ZalvoTecDetailsFragment.viewModel
                                                // The controller is looked up from the ComposeView's
                                                // own view hierarchy, so the view must sit under a
                                                // navigation host when this composes.
                                                this.navController = Navigation.findNavController(this@composeView)
                                            }.ZalvoTecDetailsViewCompose()
                                        }


                                        // Reading value here subscribes this scope to the view
                                        // model's flag, so setting it true shows the dialog and
                                        // onDismiss setting it false removes it on the next
                                        // recomposition.
                                        if (showCallDialog.value) {
                                            CallDialog(
                                                phoneList = viewModel.contactNumbers,
                                                onDismiss = {
                                                    showCallDialog.value = false
                                                }
                                            )
                                        }
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Toolbar and status bar are reapplied on every resume, not only on creation, so they are
     * restored whenever this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attached is set before setDisableTouch runs, so while the flag stays true a later
        // onViewCreated, such as after the view is recreated, skips the call.
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }


}
