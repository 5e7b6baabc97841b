/*
 * Builds the beach-pass QR screen as Compose content hosted in a fragment. onCreateView passes a
 * ComposeView to setComposeView. That content reads language and status state from QrViewModel,
 * copies the status into statusLiveData, and wraps a Scaffold in ICommunityTheme that holds a
 * QrView bound to the fragment's view model. scaffoldState and showDialog are assigned during
 * composition, so they hold values only once the content has first composed. onResume reapplies
 * the toolbar and status bar, and onViewCreated sets the attached flag.
 */
package com.garnolio.icommunity.presentation.ui.beach_pass.qr

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.Navigation
import oh.ToolbarUtils
import app.beachpass.qr.QrFragmentBase

class QrFragment : QrFragmentBase() {

    /**
     * viewModels() scopes the QrViewModel to this fragment, and the same instance is handed to
     * QrView below.
     */
    private val viewModel: QrViewModel by viewModels()

    /**
     * Assigned inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException; the same holds for showDialog.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>

    private val snackbarController: SnackBarController

    init {
        // Built in init with the fragment's lifecycleScope, so any coroutines it starts are
        // cancelled when the fragment is destroyed.
        snackbarController = SnackBarController(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply composeView@{
            setContent {

                // remember keeps the same state object across recompositions, and reading its
                // value below makes this content recompose when the language changes.
                val selected_language = remember { viewModel.selectedLanguageState }

                val backgroundState = remember { viewModel.statusState }

                // rememberScaffoldState returns the same instance on each recomposition, so
                // reassigning the field keeps one state object.
                scaffoldState = rememberScaffoldState()

                showDialog = remember { mutableStateOf(false) }

                // Runs on each recomposition, and reading the status value subscribes to it, so
                // statusLiveData tracks every status change.
                statusLiveData.value = backgroundState.value

                // The theme receives the current language, the status and the scaffold state.
                ICommunityTheme(
                    selected_language.value,
                    backgroundState.value,
                    scaffoldState
                ) {
                    Scaffold(scaffoldState = scaffoldState,
                             snackbarHost = {
                                 scaffoldState
                             },
                             content = {
                                 Surface(color = MaterialTheme.colors.background) {
                                     Box(
                                         modifier = Modifier.fillMaxSize(),
                                         contentAlignment = Alignment.Center
                                     ) {
                                         Column() {
                                             // A new QrView is created and rebound on each
                                             // recomposition, so its view model and activity are
                                             // set again each time.
                                             QrView().apply {
                                                 this.viewModel = this@QrFragment.viewModel
                                                 Navigation.findNavController(this@composeView)
                                                 fragmentManager = requireActivity()
                                                 QrView()
                                             }
                                         }


                                         when (showDialog.value) {
                                             true -> {

                                             }
                                             false -> {

                                             }
                                         }
                                     }
                                 }
                             })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen restores this screen's toolbar
        // and status bar.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Once set, attached stays true for later view recreations of this fragment.
        if (attached.not()) {
            attached = true
        }

        // Runs on every view creation, whether or not attached was already set.
        setDisableTouch()
    }

}
