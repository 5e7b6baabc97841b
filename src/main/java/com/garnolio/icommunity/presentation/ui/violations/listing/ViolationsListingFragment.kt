/*
 * Hosts a Compose screen that lists violations for one selected unit and opens a violation's
 * details when an item is tapped. onCreateView builds the UI from view model state and stores the
 * scaffold state and refresh flag in fields. onViewCreated observes violationsResult and shows
 * failures as a snackbar through that scaffold state. The observer can therefore only show a
 * message after composition has assigned scaffoldState.
 */
package com.garnolio.icommunity.presentation.ui.violations.listing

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
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils

class ViolationsListingFragment : BaseFragment() {

    private val viewModel by viewModels<ViolationsListingViewModel>()
    /**
     * The controller is tied to the fragment's lifecycleScope, not the view's, so it can outlive a
     * single view instance.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Assigned inside the composition, so reading it before setContent has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var isRefreshing: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {

                // remember keeps the same state holder across recompositions; reading its value
                // still picks up updates.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }

                // rememberScaffoldState returns the same instance on every recomposition, so
                // reassigning the field keeps it pointing at one object.
                scaffoldState = rememberScaffoldState()
                isRefreshing = remember { mutableStateOf(false) }

                // Copies the current status into the inherited statusLiveData on each
                // recomposition that runs this block.
                statusLiveData.value = status.value

                ICommunityTheme(selectedLanguage.value, status.value, scaffoldState) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { },
                    ) { innerPadding ->
                        // Apply the scaffold padding to the screen content
                        Surface(
                            modifier = Modifier.padding(innerPadding),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(Modifier.fillMaxSize()) {
                                Column {
                                    ViolationsListingView(
                                        viewModel.selectedLanguage,
                                        status,
                                        viewModel.unitNames,
                                        viewModel.selectedUnit,
                                        viewModel.selectedUnitIndex,
                                        viewModel.isLoading,
                                        viewModel.violations,
                                        onUnitSelected = {
                                            viewModel.selectedUnitIndex.value = it
                                            viewModel.properties[viewModel.selectedUnitIndex.value].unitId?.let {
                                                viewModel.onTriggerEvent(it)
                                            }
                                        },
                                        onItemSelected = {
                                            it.id?.let { it1 ->
                                                val arguments = hashMapOf<String, String>()
                                                arguments["violationId"] = it1
                                                val bundle = Bundle()
                                                if (arguments.containsKey("violationId")) {
                                                    bundle.putString("violationId", arguments["violationId"])
                                                }
                                                // The details destination receives the id under the
                                                // "violationId" bundle key.
                                                findNavController().navigate(
                                                    R.id.navigateToViolationDetailsFragment,
                                                    bundle,
                                                    null
                                                )
                                            }
                                        }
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
        // Runs on every resume, so the toolbar and status bar are set up again after returning
        // from the details screen.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the inherited attached flag the first time a view is created.
        if(!attached) {
            attached = true
        }
        setDisableTouch()
        // Scoped to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not duplicated when the view is recreated.
        viewModel.violationsResult.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it.status) {
                    // Success and loading need no action here; the list itself comes from
                    // viewModel.violations in the composable.
                    Status.SUCCESS -> {}
                    Status.LOADING -> {}
                    Status.FAILED, Status.ERROR -> {
                        // For FAILED and ERROR the result must carry a message, since !! throws on
                        // null. The OK label is passed as the snackbar's action text.
                        snackBarController.showSnackbar(
                            scaffoldState,
                            it.message!!,
                            getString(R.string.ok)
                        )
                    }
                    else -> {}
                }
            }
        }

    }


}
