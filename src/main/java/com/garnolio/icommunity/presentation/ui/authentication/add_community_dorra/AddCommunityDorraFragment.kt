/*
 * Hosts the Compose screen for adding a community inside a fragment. onCreate fills the view
 * model's district and community queries with resource strings before any UI exists. onCreateView
 * then builds a ComposeView themed by the view model's language and status, and hands that same
 * view model plus a navigation controller to AddCommunityView. After the view is created the
 * fragment sets its attached flag and calls setDisableTouch, and it reapplies toolbar and status
 * bar setup on every resume.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_dorra

import androidx.lifecycle.lifecycleScope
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
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme as ICommunityThemeSimple
import com.garnolio.pre.R
import androidx.navigation.Navigation
import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class AddCommunityDorraFragment : BaseFragment() {
    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and shared with
     * AddCommunityView below.
     */
    private val viewModel: AddCommunityDorraViewModel by viewModels()
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again whenever the fragment is recreated, so these assignments replace
        // whatever query text the retained view model held with the resource strings.
        viewModel.districtQuery.value = viewModel.resourceProvider.getString(R.string.register_district)
        viewModel.communityQuery.value = viewModel.resourceProvider.getString(R.string.register_community)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent() {
                // remember keeps the same holder object across recompositions, and .value is read
                // from it on each pass.
                val languageState = remember { viewModel.selectedLanguage }
                val scaffoldState = rememberScaffoldState()
                val statusState = remember { viewModel.status }

                // Hands the current status to the base fragment's holder
                statusLiveData.value = statusState.value

                // Language and status are both passed in, so the theme follows whatever values
                // those holders carry when this composes.
                ICommunityThemeSimple(
                    languageState.value,
                    statusState.value
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState },
                    ) { innerPadding ->
                        Surface(
                            color = MaterialTheme.colors.background,
                            modifier = Modifier.padding(innerPadding)
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // this@apply is the ComposeView, so the controller is looked
                                    // up by walking up from that view and requires it to sit
                                    // inside a navigation host's hierarchy.
                                    AddCommunityView(
                                        viewModel = viewModel,
                                        navigation = Navigation.findNavController(this@apply)
                                    )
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
        // Runs on every resume, not only the first, so coming back to this screen applies toolbar
        // and status bar setup again.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is only set here, once per fragment instance, while setDisableTouch below runs
        // on every view creation.
        if (!attached) {
            attached = true
        }

        setDisableTouch()
    }
}
