/*
 * Hosts the latest launches screen as Compose content inside a fragment. onCreateView builds that
 * content: it reads language and status from the view model, applies them to the app theme and
 * renders the launches list, whose callback opens a web preview activity. The composition assigns
 * the scaffold state and dialog flag fields, so they are usable only after the first composition.
 * onResume and onViewCreated reapply toolbar, status bar and touch setup through shared helpers.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.latest_launches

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
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import oh.ToolbarUtils
import launcher.ActivityLauncher

class LatestLaunchesFragment : BaseFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes that recreate the view.
     */
    private val viewModel: LatestLaunchesViewModel by viewModels()

    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Both are lateinit and are assigned only during composition in onCreateView; reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>

    /**
     * requireContext() is valid here because the fragment is already attached when onCreateView
     * runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same holder across recompositions; the content picks up the
                // current value where .value is read further down.
                val language = remember { viewModel.languageState }
                val status = remember { viewModel.statusState }
                // Reassigned on every recomposition, but rememberScaffoldState returns the same
                // instance each time, so the field keeps pointing at one state.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                // Runs on each recomposition, so the inherited statusLiveData mirrors the latest
                // status value.
                statusLiveData.value = status.value
                ICommunityTheme(language = language.value, status = status.value, scaffoldState = scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        }
                    ) { innerPadding ->
                        Surface(modifier = Modifier.padding(innerPadding), color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                    // The callback ignores which launch triggered it and always
                                    // opens the same fixed address, passed as both title and url
                                    // with type web_preview.
                                    LatestLaunchesView().LatestLaunchesView(latestLaunches = viewModel.latestLaunches.value) {
                                        ActivityLauncher.start(
                                            requireActivity(),
                                            WebViewActivity::class.java, bundleOf(
                                                Pair("type", "web_preview"),
                                                Pair("title", "https://www.developer.example/"),
                                                Pair("url", "https://www.developer.example/")
                                            )
                                        )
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

    /**
     * Runs on every resume, so the toolbar and status bar are reapplied after returning from the
     * web preview or any other screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set once and never cleared here, while the touch blocking below is set up
        // on every view creation.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
    }

}
