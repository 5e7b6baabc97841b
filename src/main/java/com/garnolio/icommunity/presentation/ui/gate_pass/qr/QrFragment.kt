/*
 * Shows the gate pass QR screen as a Compose hierarchy inside a fragment. onCreateView builds a
 * ComposeView in the setComposeView block. Its content reads language and status from the view
 * model, copies the status into statusLiveData, and draws a themed Scaffold whose centered column
 * renders a QrView wired to the same view model and the activity. scaffoldState and showDialog are
 * lateinit and are only assigned when that content first composes, so nothing may read them
 * earlier. onResume sets up the toolbar and status bar, and onViewCreated sets the attached flag
 * before calling setDisableTouch.
 */
package com.garnolio.icommunity.presentation.ui.gate_pass.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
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
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import androidx.navigation.Navigation
import oh.ToolbarUtils
import qrcode.InjectableQrFragment

class QrFragment : InjectableQrFragment() {
    /**
     * viewModels() scopes this instance to the fragment, so every QrView built during
     * recomposition gets the same view model.
     */
    private val viewModel: QrViewModel by viewModels()
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>
    /**
     * Built on the fragment's lifecycleScope, so coroutines it launches are cancelled when the
     * fragment is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the object returned at first composition, so recompositions
                    // reuse it instead of asking the view model again.
                    val language = remember { viewModel.language }

                    val status = remember { viewModel.status }

                    scaffoldState = rememberScaffoldState()
                    showDialog = remember { mutableStateOf(false) }

                    // This assignment runs during composition, so it repeats on every
                    // recomposition and keeps statusLiveData equal to the status passed to the
                    // theme below.
                    statusLiveData.value = status.value

                    ICommunityTheme(
                        language = language.value,
                        status = status.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState },
                            content = {
                                Surface(color = MaterialTheme.colors.background) {
                                    Box(Modifier.fillMaxSize()) {
                                        Column(
                                            verticalArrangement = Arrangement.Center,
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // A new QrView is built on every recomposition of this
                                            // Column, so its viewModel and fragmentManager must be
                                            // set again before Content() runs.
                                            val qrView = QrView()
                                            qrView.viewModel = viewModel
                                            Navigation.findNavController(this@apply)
                                            qrView.fragmentManager = requireActivity()
                                            requireContext()
                                            qrView.Content()
                                        }

                                        // Reading the flag subscribes this scope to dialog changes
                                        showDialog.value
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }


    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up again on each resume.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // attached is only ever set to true here, and the check leaves it unchanged when it is
        // already true.
        if (!attached) {
            attached = true
        }

        // Runs on each view creation, including when the view is rebuilt after the fragment
        // returns from the back stack.
        setDisableTouch()
    }
}
