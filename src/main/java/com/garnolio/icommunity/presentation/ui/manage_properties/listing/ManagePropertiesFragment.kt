/*
 * Shows the manage-properties screen as a fragment that builds a ComposeView, wraps it in the app
 * theme and a Scaffold, and passes the view model and a nav controller to ManagePropertiesView,
 * which draws the content. The theme takes language and status from the view model, and on each
 * composition the status is also copied into statusLiveData. onResume sets up the toolbar and
 * sends the init event. onViewCreated disables touch only the first time, as tracked by the
 * attached flag.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.listing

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
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import manageproperties.InjectableManagePropertiesFragment
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class ManagePropertiesFragment : InjectableManagePropertiesFragment() {

    val viewModel by viewModels<ManagePropertiesViewModel>()
    /**
     * Assigned inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var isBusy: MutableState<Boolean>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).also { composeView ->
            composeView.setContent {
                // remember keeps the same state holder across recompositions, and reading .value
                // below makes this block recompose when it changes.
                val selectedLanguage = remember {
                    viewModel.selectedLanguage
                }
                val status = remember {
                    viewModel.status
                }

                // Assigned on every composition, but rememberScaffoldState returns the same
                // remembered instance each time.
                scaffoldState = rememberScaffoldState()
                isBusy = remember {
                    mutableStateOf(false)
                }
                (statusLiveData as MutableBooleanLiveData).value = status.value

                ICommunityTheme(
                    selectedLanguage.value,
                    status.value,
                    scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            // Only reads the scaffold state; no snackbar host is drawn.
                            scaffoldState
                        },
                        content = {
                             Surface(
                                 color = MaterialTheme.colors.background,
                                 modifier = Modifier.padding(it)
                             ) {
                                 Box(
                                     modifier = Modifier.fillMaxSize()
                                 ) {
                                     Column (
                                     ) {
                                         // A new ManagePropertiesView is built on each
                                         // recomposition of this block, and both fields are set
                                         // before its composable runs.
                                         ManagePropertiesView().apply {
                                             viewModel = this@ManagePropertiesFragment.viewModel
                                             navigate = composeView.findNavController()
                                         }.ManagePropertiesViewCompose()
                                     }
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
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
        // Sent on every resume, not only the first, so returning to the screen triggers the init
        // handling again.
        viewModel.onTriggerEvent(
            ManagePropertiesEvents.ManagePropertiesInitEvent
        )
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attached is checked here, so setDisableTouch runs once even when the view is created
        // again, for example after returning from the back stack.
        if (!attached) {
            attached = true

            setDisableTouch()
        }
    }

}
