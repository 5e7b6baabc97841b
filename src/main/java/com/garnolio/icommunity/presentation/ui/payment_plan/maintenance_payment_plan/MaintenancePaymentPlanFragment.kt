/*
 * Hosts a Compose screen that lists pending and paid fund payment plan items from the view model
 * and shows a snackbar for some payment plan results. onCreateView builds the content, assigns
 * scaffoldState and isSnackbarVisible during composition, and copies the view model status into
 * statusLiveData. onViewCreated registers the result observer, whose snackbar call reads
 * scaffoldState, so the content must have composed before a matching result is shown.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan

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
import app.maintenancepayment.MaintenancePaymentPlanFragmentBase
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import oh.ToolbarUtils

@OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
class MaintenancePaymentPlanFragment: MaintenancePaymentPlanFragmentBase() {

    /**
     * Assigned only inside setContent; as a lateinit property, reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState : ScaffoldState
    lateinit var isSnackbarVisible: MutableState<Boolean>

    private val viewModel: MaintenancePaymentPlanViewModel by viewModels()
    /**
     * Snackbar coroutines launch in the fragment's lifecycleScope, so they are cancelled once the
     * fragment lifecycle is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {
        ComposeView(requireContext()).apply {
            setContent {
                // remember keeps the view model's state object across recompositions; reading its
                // value below makes the theme recompose when the language changes.
                val selectedLanguage = remember { viewModel.selectedLanguage }
                val status = remember { viewModel.status }
                scaffoldState = rememberScaffoldState()
                isSnackbarVisible = remember { mutableStateOf(false) }

                // Runs on each composition of this block, and because it reads status.value, a
                // status change recomposes and pushes the new value again.
                statusLiveData.value = status.value

                ICommunityTheme(
                    language = selectedLanguage.value,
                    status = status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState },
                    ) {
                        // Modifier.padding(it) applies the Scaffold's inner padding so the content
                        // is not covered by scaffold slots.
                        Surface(modifier = Modifier.padding(it), color = MaterialTheme.colors.primary) {

                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // If selectedUnit is null, the safe call yields null, and
                                    // toString passes the text "null" as the unit value.
                                    FundPaymentPlanView(
                                        unitValueState = viewModel.selectedUnit?.unitNo.toString(),
                                        pendingPropertyFundPaymentPlanList = viewModel.pendingItems.value,
                                        historyPropertyFundPaymentPlanList = viewModel.paidItems.value,
                                        apiLoading = viewModel.status.value,
                                        viewType = "fund"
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
        // The toolbar and status bar are set up on every resume, so they are shown again even
        // when the previous screen left the toolbar hidden.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting attached to true means later onViewCreated calls skip this block, so
        // setDisableTouch and the observer registration run only while attached is false.
        if (!attached) {
            attached = true
            setDisableTouch()

            // A null result or a null status gives a null ordinal, which falls into the empty else
            // branch. The observer is bound to viewLifecycleOwner, so it is removed when this view
            // is destroyed.
            viewModel.paymentPlanResult.observe(viewLifecycleOwner) { result ->
                // the statuses at ordinals 2 and 3 show the result message
                when(result?.status?.ordinal) {
                    2, 3 -> {
                        // result is non-null here because its ordinal matched, but a null message
                        // still becomes the text "null" through toString.
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = result?.message.toString(),
                            actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }

                    else -> {}
                }
            }
        }

    }

}
