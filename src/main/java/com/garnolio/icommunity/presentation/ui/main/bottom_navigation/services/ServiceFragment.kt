/*
 * Builds this screen in Compose, placing ServiceView inside a themed Scaffold, and reacts to
 * ServicesViewModel events by launching ServicesActivity, showing a snackbar or opening an
 * access-denied dialog. scaffoldState and showDialog are created during composition in
 * onCreateView and read by the observers set up in onViewCreated, so the first composition must
 * run before pairEvent delivers a value or the lateinit fields throw. onResume reads a stored
 * request status, switches to the matching tab and then passes false to setOrClearRequestData.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.services.ServiceFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import launcher.ActivityLauncher
import oh.MutableBooleanLiveData as SingleLiveEvent

class ServiceFragment : ServiceFragmentBase() {

    @OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the same state objects across recompositions, and reading their
                // .value below makes this content recompose when they change.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                // rememberScaffoldState returns the same instance on each recomposition, so these
                // fields keep pointing at one object that the snackbar and dialog code outside
                // composition share.
                scaffoldState = rememberScaffoldState()
                showDialog = remember { mutableStateOf(false) }
                (statusLiveData as SingleLiveEvent<Status>).value = status.value
                ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {

                    Scaffold(
                        scaffoldState = scaffoldState,
                        // the host only reads the scaffold state and draws nothing itself
                        snackbarHost = {
                            scaffoldState.snackbarHostState
                        }
                    ) {
                        Surface(modifier = Modifier.padding(it),
                            color = MaterialTheme.colors.background) {
                            Box(modifier = Modifier
                                .fillMaxSize()) {
                                // A fresh ServiceView is made on every recomposition of this Box,
                                // and its viewModel and navController are assigned before Content
                                // is called.
                                val serviceView = ServiceView()
                                serviceView.viewModel = viewModel
                                serviceView.navController = findNavController()
                                serviceView.Content()
                            }

                            // Only pairEvent can set showDialog to true, when
                            // "unit_delivery_status" is false; dismissing and the action button
                            // both set it back to false, which removes the dialog. The dialog's
                            // first argument is the current search text.
                            if (showDialog.value)
                                SimpleInfoDialog(
                                    viewModel.searchText.value,
                                    viewModel.resourceProvider.getString(R.string.access_denied),
                                    MaterialTheme.colors.secondaryVariant,
                                    actionText = viewModel.resourceProvider.getString(R.string.okay),
                                    onDismiss = { showDialog.value = false },
                                    onActionClick = { showDialog.value = false })
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For example, "open" or "In Progress" selects the open tab and "closed" the closed tab.
        // Any other non-empty value selects no tab, but it still reaches
        // setOrClearRequestData(false), as the matching values do.
        if (viewModel.preferenceHelper.clearRequestData.isNullOrEmpty().not()) {
            val clearRequestData = viewModel.preferenceHelper.clearRequestData
            if (clearRequestData == "In Progress" || clearRequestData == "open") {
                viewModel.onFilterSelected(ServicesAction.OpenServicesTabAction)
            } else if (clearRequestData == "closed") {
                viewModel.onFilterSelected(ServicesAction.ClosedServicesTabAction)
            }
            viewModel.preferenceHelper.setOrClearRequestData(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        setDisableTouch()

        viewModel.isLoadingEvent.observe(viewLifecycleOwner) {
            if (it) {
                ActivityLauncher.launchActivity(
                    requireActivity(), ServicesActivity::class.java,
                    bundleOf(
                        "service_vendor" to viewModel.serviceItem.value,
                        "service_unit" to viewModel.unit.value
                    )
                )
            }
        }

        // Each bundle emitted here goes to ServicesActivity unchanged.
        viewModel.bundleEvent.observe(viewLifecycleOwner) {
            ActivityLauncher.launchActivity(
                requireActivity(),
                ServicesActivity::class.java,
                it
            )
        }

        // value is cast to Boolean for both keys, so a non-Boolean value throws
        // ClassCastException. Keys other than these two are ignored.
        viewModel.pairEvent.observe(viewLifecycleOwner) { (key, value) ->
            when (key) {
                "property" -> {
                    if (!(value as Boolean))
                        // A false "property" value shows the select-unit message with empty action
                        // text, while true shows nothing.
                        snackBarController.showSnackbar(
                            scaffoldState,
                            viewModel.resourceProvider.getString(R.string.services_select_unit),
                            ""
                        )
                }

                "unit_delivery_status" -> {
                    if (value as Boolean) {
                        // Setting isLoadingEvent to true runs the observer above, which opens
                        // ServicesActivity right after the event is logged.
                        viewModel.logEvent("Open A Service Category")
                        viewModel.isLoadingEvent.value = true
                    } else{
                        showDialog.value = true
                    }
                }
            }
        }
    }

    val snackBarController = SnackBarController(lifecycleScope)
    val viewModel: ServicesViewModel by viewModels()
    /**
     * Assigned only inside setContent, so any access before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var showDialog: MutableState<Boolean>
}
