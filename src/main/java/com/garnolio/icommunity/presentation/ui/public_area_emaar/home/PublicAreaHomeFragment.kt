/*
 * Renders the public-area home screen with Jetpack Compose inside a fragment and routes taps on
 * its items either to navigation destinations or to a web view activity. onCreateView builds a
 * ComposeView. Its content reads the language, status and home data from a fragment-scoped view
 * model, wraps them in the app theme and a Scaffold, and hands three lists plus click callbacks to
 * PublicAreaHomeView.Content. Latest-launch and project taps navigate with direction objects,
 * while newsletter taps branch on the link's file extension. onResume repeats toolbar and status
 * bar setup each time the fragment returns to the foreground.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.home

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import androidx.navigation.Navigation
import launcher.ActivityLauncher
import androidx.core.os.bundleOf
import oh.ToolbarUtils
import publicarea.NavigateToLatestLaunchesFragment
import publicarea.NavigateToProjectsFragment
import publicarea.PublicAreaHomeBaseFragment
import java.util.Locale

class PublicAreaHomeFragment : PublicAreaHomeBaseFragment() {

    /**
     * Assigned only inside the composition, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    /**
     * Like scaffoldState, this is set during composition and must not be read before setContent
     * has run.
     */
    lateinit var showDialog: MutableState<Boolean>

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this fragment,
     * so it survives configuration changes.
     */
    private val viewModel: PublicAreaHomeViewModel by viewModels()

    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {

        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same holder object across recompositions, and reading its
                // value below is what lets later changes reach the theme.
                val language = remember {
                    viewModel.selectedLanguage
                }
                val status = remember {
                    viewModel.status
                }
                // rememberScaffoldState returns the same instance on every recomposition, so
                // reassigning the field here keeps pointing at one state object.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                // The current status is copied into statusLiveData each time this lambda
                // recomposes, which keeps that holder in step with the view model's status.
                statusLiveData.value = status.value
                // The theme receives plain values read at this moment, so it is rebuilt whenever
                // language or status changes.
                ICommunityTheme(language.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState },
                        content = {
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        val view = PublicAreaHomeView()
                                        // data is nullable, so until the home response has loaded,
                                        // all three lists below are null and are passed to Content
                                        // as null.
                                        val latestLaunch =
                                            viewModel.publicAreaHome.value.data?.latest_launches
                                        val projects = viewModel.publicAreaHome.value.data?.projects
                                        val newsletters = viewModel.publicAreaHome.value.data?.newsletters

                                        // apiStatus receives the holder itself rather than its
                                        // value, which leaves Content to read it during its own
                                        // composition.
                                        view.Content(apiStatus = status,
                                            latestLaunches = latestLaunch,
                                            projects = projects,
                                            newsletters = newsletters,
                                            onLatestLaunchItemClick = { item ->
                                                Navigation.findNavController(this@apply)
                                                    .navigate(
                                                        NavigateToLatestLaunchesFragment(
                                                            item
                                                        )
                                                    )
                                            },
                                            onNewslettersInterestedClick = {
                                                ActivityLauncher.launch(
                                                    requireActivity(),
                                                    WebViewActivity::class.java,
                                                    bundleOf(
                                                        "type" to "web_preview",
                                                        "title" to "https://www.property-developer.example/",
                                                        "url" to "https://www.property-developer.example/"
                                                    ))
                                            },
                                            onProjectItemClick = { item ->
                                                Navigation.findNavController(this@apply)
                                                    .navigate(
                                                        NavigateToProjectsFragment(
                                                            item
                                                        )
                                                    )
                                            },
                                            onNewsletterItemClick = { item ->
                                                val link = item.link
                                                if (link != null) {
                                                    // A newsletter without a link does nothing when
                                                    // tapped. A missing title becomes an empty string,
                                                    // which serves as both the preview file name and the
                                                    // web view title.
                                                    val title = item.titleText ?: ""

                                                    // PDF and CSV files open in the in-app file preview
                                                    if (link.lowercase(Locale.ROOT)
                                                            .endsWith(".pdf")
                                                        || link.lowercase(Locale.ROOT)
                                                            .endsWith(".csv")
                                                    ) {
                                                        // The extension check lowercases with Locale.ROOT,
                                                        // so "Report.PDF" matches. A link such as
                                                        // "data.csv?x=1" ends with its query string, so it
                                                        // takes the web view branch instead.
                                                        val navController =
                                                            Navigation.findNavController(this@apply)
                                                        // The keys "url" and "fileName" must match the ones
                                                        // the destination reads from its arguments.
                                                        val arguments = Bundle()
                                                        arguments.putString("url", link)
                                                        arguments.putString("fileName", title)
                                                        // Passing null NavOptions navigates through the
                                                        // action with default options.
                                                        navController.navigate(
                                                            R.id.navigateToPDFPreviewFragment,
                                                            arguments,
                                                            null
                                                        )
                                                    } else {
                                                        // Every other link opens in WebViewActivity as a web
                                                        // preview, with the newsletter title and link.
                                                        ActivityLauncher.launch(
                                                            requireActivity(),
                                                            WebViewActivity::class.java,
                                                            bundleOf(
                                                                "type" to "web_preview",
                                                                "title" to title,
                                                                "url" to link
                                                            )
                                                        )
                                                    }
                                                }
                                            })
                                    }

                                    if (showDialog.value) {
                                    }
                                }
                            }
                        })
                }
            }
        }

    }

    /**
     * This runs on every resume, not just the first, so returning from the preview fragment or the
     * web view activity sets the toolbar up again.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is only ever set to true here and is never cleared in this class, so later view
        // recreations leave it unchanged.
        if (!attached) {
            attached = true
        }
        // This is called after the base setup on every view creation.
        setDisableTouch()
    }
}
