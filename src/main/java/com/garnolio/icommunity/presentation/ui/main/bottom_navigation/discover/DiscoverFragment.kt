/*
 * Renders the discover screen with Jetpack Compose, feeding DiscoverViewModel state (language,
 * status, categories and deals) into a themed Scaffold that hosts DiscoverView. Tapping a category
 * or the full deals list logs an analytics event and opens DiscoverActivity with a bundle carrying
 * the chosen data. The scaffold and loading states are created inside composition and exposed
 * through lateinit fields, so they exist only after setContent has first composed. onViewCreated
 * runs its setup behind the attached flag, while onResume redoes the toolbar every time the
 * fragment comes back.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.discover.DiscoverFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import launcher.ActivityLauncher
import oh.MutableBooleanLiveData as StatusLiveData
import oh.ToolbarUtils

class DiscoverFragment : DiscoverFragmentBase() {
    /**
     * The viewModels() delegate creates the view model lazily on first access and scopes it to
     * this fragment, so it outlives view recreation.
     */
    private val viewModel: DiscoverViewModel by viewModels()

    init {
        // Runs during construction; lifecycleScope is usable this early because it follows the
        // fragment's own lifecycle, not its view's.
        SnackBarController(this.lifecycleScope)
    }

    /**
     * Assigned during composition; reading it before setContent first composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Starts as false on first composition; like scaffoldState, it is unset until the content has
     * composed.
     */
    lateinit var loadingState: MutableState<Boolean>

    @OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember with no keys keeps the same holder across recompositions; changes still
                // reach the UI because its value is read below.
                val localized = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                // rememberScaffoldState returns the same instance on every recomposition, so
                // reassigning the field keeps it pointing at one object.
                scaffoldState = rememberScaffoldState()
                loadingState = remember { mutableStateOf(false) }
                (statusLiveData as StatusLiveData).value = status.value
                ICommunityTheme(localized.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        // No snackbar is shown here; the host only requires scaffoldState to be set
                        snackbarHost = { scaffoldState },
                        content = { innerPadding ->
                            Surface(
                                modifier = Modifier.padding(paddingValues = innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // language is remembered as a plain value, so DiscoverView
                                        // gets the language from first composition, while the
                                        // theme above rereads localized.value on each
                                        // recomposition. Both navigation callbacks open the same
                                        // DiscoverActivity and differ only in their bundle: a
                                        // category goes under discover_category, a deals list
                                        // under discover_offers_deals with is_form_deals set to
                                        // true.
                                        DiscoverView(
                                            apiStatus = viewModel.status,
                                            hasTabs = viewModel.showDiscoverInOut,
                                            categoriesList = remember { viewModel.categories },
                                            categoriesListInside = remember { viewModel.categoriesInside },
                                            dealsList = remember { viewModel.deals },
                                            dealsListInside = remember { viewModel.dealsInside },
                                            language = remember { viewModel.selectedLanguage.value },
                                            onPageSelected = { viewModel.updateSelection(it) },
                                            navigateToZalvoTec = { categoriesData ->
                                                viewModel.analytics.logEvent("Open Discover Category", "Discover")
                                                ActivityLauncher.start(
                                                    requireActivity(),
                                                    DiscoverActivity::class.java,
                                                    bundleOf(
                                                        "discover_category" to categoriesData
                                                    )
                                                )
                                            },
                                            navigateToBusinessDealsAndOffersListing = { deals ->
                                                viewModel.analytics.logEvent("View All Discover Deals", "Discover")
                                                ActivityLauncher.start(
                                                    requireActivity(),
                                                    DiscoverActivity::class.java,
                                                    bundleOf(
                                                        "discover_offers_deals" to deals,
                                                        "is_form_deals" to true
                                                    )
                                                )
                                            }
                                        )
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
        // Runs on every resume, so the toolbar is set up again for this fragment when it returns
        // to the foreground, for example after DiscoverActivity closes.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start observing only once per fragment instance
        if (!attached) {
            // The flag is set before setDisableTouch, so a recreated view on the same fragment
            // instance skips this block.
            attached = true
            setDisableTouch()
        }
    }

}
