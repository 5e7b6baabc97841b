/*
 * Shows the projects screen as Compose content inside a fragment and turns taps into launches of
 * WebViewActivity. The view model supplies the language, the status and the project list.
 * onCreateView reads them inside setContent and passes them to the theme, the Scaffold and
 * ProjectsView. Both tap handlers build a "web_preview" bundle that holds a title and a url.
 * scaffoldState and snackbarShown are assigned only when the content first composes, so reading
 * either of them earlier throws UninitializedPropertyAccessException.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.projects

import launcher.launchActivity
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import oh.ToolbarUtils
import com.garnolio.icommunity.presentation.base.BaseFragment

class ProjectsFragment : BaseFragment() {

    private val viewModel: ProjectsViewModel by viewModels()
    /**
     * This is reassigned on every composition. rememberScaffoldState returns the same instance
     * each time, so the field keeps pointing at the state the Scaffold uses.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var snackbarShown: MutableState<Boolean>

    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember with no keys caches the first state objects read from the view
                    // model for the life of this composition, so later reads use those same
                    // objects.
                    val language = remember { viewModel.languageState }
                    val status = remember { viewModel.statusState }
                    scaffoldState = rememberScaffoldState()
                    snackbarShown = remember { mutableStateOf(false) }
                    // Copies the current status into statusLiveData each time this block composes,
                    // which keeps it in step with the status passed to ICommunityTheme.
                    statusLiveData.value = status.value

                    ICommunityTheme(language.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { innerPadding ->
                            Surface(
                                Modifier
                                    .padding(innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        // A new ProjectsView is created on each composition. The
                                        // first lambda opens a fixed page whose title and url are
                                        // the same address. The trailing lambda gets the tapped
                                        // project and launches only when its link is non-null,
                                        // using the project title as the page title, so tapping a
                                        // project with a null link opens nothing.
                                        ProjectsView().ProjectsView(
                                            viewModel.projects.value,
                                            {
                                                requireActivity().launchActivity(
                                                    WebViewActivity::class.java,
                                                    bundleOf(
                                                        "type" to "web_preview",
                                                        "title" to "https://www.developer.example/",
                                                        "url" to "https://www.developer.example/"
                                                    )
                                                )
                                            }
                                        ) { projectInfo ->
                                            projectInfo.link?.let { link ->
                                                requireActivity().launchActivity(
                                                    WebViewActivity::class.java,
                                                    bundleOf(
                                                        "type" to "web_preview",
                                                        "title" to projectInfo.title,
                                                        "url" to link
                                                    )
                                                )
                                            }
                                        }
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
        // Runs on every resume, including when the screen comes back from WebViewActivity, so the
        // toolbar and status bar setup is applied again each time.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag only ever goes from false to true, so creating the view again leaves it set.
        if (!attached) {
            attached = true
        }
        setDisableTouch()
    }
}
