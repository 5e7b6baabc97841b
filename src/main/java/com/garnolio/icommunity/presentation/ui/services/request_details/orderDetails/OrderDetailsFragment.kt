/*
 * Shows the details of one service request post in a fragment whose UI is built with Compose.
 * onViewCreated stores the post passed under the "route_args" argument, or an empty post, in the
 * fragment's ServicesViewModel as requestPostDetails. The composed content reads that value to
 * pick the tab and to fill an OrderDetailsItemView, which is also given the view model and
 * navigation controller before ProductDetailsItemView draws it.
 */
package com.garnolio.icommunity.presentation.ui.services.request_details.orderDetails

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServicePostsItem
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesAction
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.ServicesTypes
import java.util.Locale

class OrderDetailsFragment: BaseFragment() {

    /**
     * Reassigned on each composition of the content below, so it holds a value only once
     * setContent has composed; reading it earlier throws, because it is lateinit.
     */
    lateinit var scaffoldState: ScaffoldState

    /**
     * Scoped to this fragment by viewModels(), so onViewCreated writes to the same instance that
     * the composed content and the item view read.
     */
    private val viewModel: ServicesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // The by delegate means selectedLanguage is a State; remember keeps that State
                // object, and each read of lang returns its current value.
                val lang by remember {
                    viewModel.selectedLanguage
                }

                scaffoldState = rememberScaffoldState()

                ICommunityTheme(
                    language = lang,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold (
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) {
                        Surface(
                            modifier = Modifier.padding(it),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Column (
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The item view is configured through its properties inside
                                    // apply, and only then is ProductDetailsItemView called, so
                                    // the values it needs are already in place.
                                    OrderDetailsItemView().apply {
                                        viewModel = this@OrderDetailsFragment.viewModel
                                        navigate = findNavController()
                                        val serviceType = ServicesTypes.LISTING
                                        // The status is lowercased with an English locale before
                                        // matching, so "Closed" or "CLOSED" selects the closed
                                        // tab, while "open", a null status and any other value
                                        // select the open tab.
                                        selectedTab = when(this@OrderDetailsFragment.viewModel.requestPostDetails.value.status?.lowercase(Locale("en"))) {
                                            "In Progress", "open" -> ServicesAction.OpenServicesTabAction
                                            "closed" -> ServicesAction.ClosedServicesTabAction
                                            else -> ServicesAction.OpenServicesTabAction
                                        }
                                        // Takes the post as it is when this content composes,
                                        // which is the value set in onViewCreated or whatever the
                                        // view model held before it.
                                        service = this@OrderDetailsFragment.viewModel.requestPostDetails.value
                                    }.ProductDetailsItemView()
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

        // attached is inherited from BaseFragment and is only ever set to true here, never reset.
        if (!attached) {
            attached = true
        }

        /* Get the passed argument */
        val passedData = arguments?.getParcelable<OpenAndCloseServicePostsItem>("route_args")

        // Every call overwrites requestPostDetails, so a missing argument replaces an earlier post
        // with an empty one rather than leaving old details on screen.
        if (passedData == null) {

            /* No post was passed, fall back to an empty one */
            viewModel.requestPostDetails.value = OpenAndCloseServicePostsItem()

        } else {

            /* Initialize the main post details */
            viewModel.requestPostDetails.value = passedData

        }

    }
}
