/*
 * Shows a Compose screen where the user picks a district and a community, backed by a
 * fragment-scoped view model. onCreate writes the menus' placeholder labels into the view model
 * before any view exists. onCreateView builds a ComposeView whose theme follows the view model's
 * language and status and whose content is AddCommunityView. The toolbar and status bar are set up
 * on every resume, while touch disabling runs on the first view creation only.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_district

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
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController

import com.garnolio.icommunity.presentation.base.BaseFragment

import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R

import oh.MutableBooleanLiveData
import oh.ToolbarUtils

class AddCommunityFragment : BaseFragment() {

    /**
     * viewModels() ties the view model to this fragment, so its selections survive view recreation
     * and configuration changes for as long as the fragment lives.
     */
    private val viewModel: AddCommunityViewModel by viewModels()
    val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These defaults are written in onCreate, so they are reset each time the fragment is
        // created, not each time its view is rebuilt. They are the placeholder labels of the
        // district and community menus.
        viewModel.selectedDistrictName.value =
            viewModel.resourceProvider.getString(R.string.register_district)
        viewModel.selectedCommunityName.value =
            viewModel.resourceProvider.getString(R.string.register_community)
    }

    /**
     * Toolbar and status bar are reapplied on every resume, so returning to this screen from
     * another one restores them.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    /**
     * The layout is built in code rather than inflated, and the ComposeView is handed to the base
     * fragment's setComposeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember with no keys keeps the same holder objects across recompositions,
                    // and reading their value below is what feeds the theme.
                    val languageState = remember { viewModel.selectedLanguage }
                    val scaffoldState = rememberScaffoldState()
                    val statusState = remember { viewModel.status }
                    // Forward the current status to the holder kept by the base fragment
                    statusLiveData.value = statusState.value
                    ICommunityTheme(
                        language = languageState.value,
                        status = statusState.value
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // Inside apply the receiver is the ComposeView, so
                                        // findNavController resolves through that view while it is
                                        // composed in the hierarchy.
                                        AddCommunityView(viewModel, findNavController())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One-time setup on the first view creation only
        if (!attached) {
            attached = true
            setDisableTouch()
        }
    }
}
