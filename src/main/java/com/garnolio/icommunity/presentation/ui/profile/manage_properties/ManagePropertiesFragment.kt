/*
 * Shows the manage-properties screen as a Compose UI inside a fragment. onCreateView builds a
 * ComposeView whose content reads the view model's language and status, copies the status into
 * statusLiveData, and renders ManagePropertiesView inside the theme and a Scaffold.
 * ManagePropertiesView gets this fragment's view model and the view's nav controller. onResume
 * refreshes the toolbar and uses the view model's hasLoaded flag to decide whether to request the
 * profile again.
 */
package com.garnolio.icommunity.presentation.ui.profile.manage_properties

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
import app.properties.ManagePropertiesFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import event.ManagePropertiesEvent
import oh.ToolbarUtils

class ManagePropertiesFragment : ManagePropertiesFragmentBase() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance is handed to
     * ManagePropertiesView, and hasLoaded keeps its value across configuration changes.
     */
    val viewModel: ManagePropertiesViewModel by viewModels()

    init {
        SnackBarController(lifecycleScope)
    }

    /**
     * Assigned only inside setContent during composition, so reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    lateinit var showDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply composeView@{
                setContent {
                    // remember keeps the same state object across recompositions, and reading its
                    // value below makes the content recompose when it changes.
                    val selectedLanguage = remember {
                        viewModel.selectedLanguage
                    }
                    val status = remember {
                        viewModel.status
                    }

                    scaffoldState = rememberScaffoldState()
                    // Runs on every recomposition, so statusLiveData always gets the status value
                    // that the theme is drawn with.
                    statusLiveData.value = status.value
                    showDialog = remember {
                        mutableStateOf(false)
                    }

                    ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                        Scaffold(scaffoldState = scaffoldState,
                            snackbarHost = {
                                scaffoldState
                            }

                        ) {
                            Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.background) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        ManagePropertiesView().apply {
                                            viewModel = this@ManagePropertiesFragment.viewModel
                                            // The View extension looks up the NavController from
                                            // the view hierarchy, which works here because the
                                            // content is composed only while the ComposeView is
                                            // attached.
                                            navController = this@composeView.findNavController()
                                            ManagePropertiesViewCompose()
                                        }
                                    }
                                    if (showDialog.value) {

                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

    }


    override fun onResume() {
        super.onResume()
        ToolbarUtils.hideProgress(this)
        ToolbarUtils.refreshToolbar(this)
        // On the first resume hasLoaded is false, so it is only set to true and no event is sent.
        // Every later resume sends GetProfile to reload the profile.
        if (viewModel.hasLoaded) {
            viewModel.onTriggerEvent(ManagePropertiesEvent.GetProfile)
        } else {
            viewModel.hasLoaded = true
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base-class flag is set on the first view creation and stays true after that.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
    }
}
