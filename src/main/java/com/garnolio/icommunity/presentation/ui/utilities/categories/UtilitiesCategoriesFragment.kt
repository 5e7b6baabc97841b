/*
 * Hosts a Compose screen for utility categories inside a fragment, wrapped in a themed Scaffold
 * that is driven by the view model's language and status states. onCreateView builds the
 * ComposeView and assigns scaffoldState during composition. onViewCreated then observes
 * utilitiesResult and shows a snackbar for failed or error results through that same
 * scaffoldState. onResume reapplies the toolbar and status bar setup each time the screen returns.
 */
package com.garnolio.icommunity.presentation.ui.utilities.categories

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
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils

class UtilitiesCategoriesFragment : BaseFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the same instance outlives view
     * recreation and configuration changes.
     */
    private val viewModel: UtilitiesCategoriesViewModel by viewModels()
    /**
     * Built with the fragment's lifecycleScope, not viewLifecycleOwner's, so it is tied to the
     * fragment rather than its view.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Assigned inside composition and read by the utilitiesResult observer; reading it before the
     * first composition throws UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val composeView = ComposeView(requireContext())
            composeView.setContent {
                // Unkeyed remember keeps the same object across recompositions, and reading value
                // below subscribes this content to its changes.
                val languageState = remember {
                    viewModel.selectedLanguage
                }

                val statusState = remember {
                    viewModel.status
                }

                // rememberScaffoldState returns the same instance on each recomposition, so
                // reassigning the field keeps pointing at one state.
                scaffoldState = rememberScaffoldState()
                // Keyed on the current status, so any change recreates the state and the dialog
                // flag drops back to false.
                showDialog = remember(statusState.value) {
                    mutableStateOf(false)
                }

                ICommunityTheme(languageState.value, statusState.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        },
                        content = { padding ->
                            Surface(
                                modifier = Modifier.padding(padding),
                                color = MaterialTheme.colors.background
                            ) {

                                Box(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    Column {
                                        // A fresh view object is made on every recomposition of
                                        // this Column, and its view model and nav controller are
                                        // set before its composable is called.
                                        val view = UtilitiesCategoriesView()
                                        view.viewModel = viewModel
                                        // findNavController walks up from the ComposeView to the
                                        // hosting NavHost and throws if none is found.
                                        view.navController = composeView.findNavController()
                                        view.UtilitiesCategoriesView()

                                        if (showDialog.value) {
                                        }
                                    }
                                }
                            }
                        },
                    )
                }
            }
            return@setComposeView composeView
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inherited attached flag is set once and stays true across later view creations.
        if (!attached) {
            attached = true
        }

        setDisableTouch()

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed. Null
        // results and other statuses are ignored, and message!! throws if a failed result has no
        // message.
        viewModel.utilitiesResult.observe(viewLifecycleOwner) { newResults ->
            if (newResults != null && (newResults.status == Status.FAILED || newResults.status == Status.ERROR)) {
                snackBarController.showSnackbar(
                    scaffoldState = scaffoldState,
                    message = newResults.message!!,
                    actionLabel = getString(R.string.ok)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar and status bar are set up again, clearing settings left by the previous
        // screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

}
