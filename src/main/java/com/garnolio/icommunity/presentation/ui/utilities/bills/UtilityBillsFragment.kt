/*
 * Shows a utility's bills in Jetpack Compose inside a fragment. onCreateView builds a ComposeView
 * that reads language, status and utility data from UtilityBillsViewModel and shows either a
 * prepaid or a postpaid bills view. onViewCreated sets the activity toolbar title from the same
 * member type and observes billsResource to report failures in a snackbar. The scaffoldState field
 * is assigned during composition and read by that observer, so a snackbar can only be shown after
 * the content has composed once.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.presentation.ui.utilities.UtilitiesActivity
import com.garnolio.icommunity.presentation.ui.utilities.bills.post_bills.UtilityPostBillsView
import com.garnolio.icommunity.presentation.ui.utilities.bills.pre_bills.UtilityPreBillsView
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.utils.UtilitiesMemberType
import com.garnolio.pre.R
import oh.ToolbarUtils
import app.utilitybills.UtilityBillsFragmentBase

class UtilityBillsFragment : UtilityBillsFragmentBase() {

    private val viewModel: UtilityBillsViewModel by viewModels()
    private lateinit var scaffoldState: ScaffoldState
    /**
     * Snackbar work is launched in the fragment's lifecycleScope rather than the view's, so it
     * follows the fragment's lifecycle.
     */
    private val snackBarController = SnackBarController(scope = lifecycleScope)
    /**
     * Assigned inside composition and recreated whenever its remember keys change.
     */
    private lateinit var status: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {

                    // Keeps the same viewModel object across recompositions; its current value is
                    // read when the theme is applied below.
                    val themeState = remember { viewModel.selectedLanguage }
                    val statusState = remember { viewModel.status }

                    // rememberScaffoldState keeps one state across recompositions, and storing it
                    // in the field lets the observer in onViewCreated show snackbars through it.
                    scaffoldState = rememberScaffoldState()
                    // Keyed on statusLiveData and the current status value, so a new state
                    // starting at false is created whenever either key changes.
                    status = remember(statusLiveData, statusState.value) { mutableStateOf(false) }
                    ICommunityTheme(
                        language = themeState.value,
                        status = statusState.value,
                        scaffoldState = scaffoldState
                    ) {

                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState }
                        ) {
                            Surface(
                                modifier = Modifier.padding(it),
                                color = MaterialTheme.colors.background,
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize()
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Only PREPAID selects the prepaid view with prePaidBills.
                                        // Any other member type, or a null utility, falls through
                                        // to the postpaid view with bills and the utility type.
                                        if (viewModel.utility.value?.memberType == UtilitiesMemberType.PREPAID)
                                            UtilityPreBillsView().BillsView(remember { viewModel.prePaidBills })
                                        else
                                            UtilityPostBillsView().BillsView(
                                                remember { viewModel.bills },
                                                remember { viewModel.utility.value?.utilityType }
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

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar and status bar are set up again whenever the
        // fragment returns to the foreground.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) {
            attached = true
        }
        setDisableTouch()

        (activity as UtilitiesActivity).binding!!.toolbarTitle.text = getString(
            if (viewModel.utility.value?.memberType == UtilitiesMemberType.PREPAID)
                R.string.utilities_bills_details_recharge
            else
                R.string.utilities_bills_details
        )
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. A null
        // resource, or any status other than FAILED or ERROR, shows nothing.
        viewModel.billsResource.observe(viewLifecycleOwner) {
            if (it?.status == Status.FAILED || it?.status == Status.ERROR) {
                // Requires a failed or error resource to carry a non-null message, since message
                // is force-unwrapped. The OK action label is resolved through the view model's
                // resourceProvider.
                snackBarController.showSnackbar(
                    scaffoldState = scaffoldState,
                    message = it.message!!,
                    actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                )
            }
        }
    }

}
