/*
 * Shows the user's payment plan for a selected unit in a Compose screen hosted by a Hilt-injected
 * fragment, with every figure and list read from MyPaymentPlanViewModel state. The view model's
 * state holders feed MyPaymentPlanView, whose callbacks send events back to the view model,
 * navigate to the property or fund plan screens, or open the terms page in WebViewActivity. The
 * scaffold state is created during composition and shared with the LiveData observer set up in
 * onViewCreated, which shows the summary result's message as a snackbar. Both plan buttons check
 * the same rule first: a unit must be chosen, meaning its name is no longer the select-unit
 * placeholder.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import android.content.Intent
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
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.common.activities.webview.WebViewActivity
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import com.garnolio.icommunity.presentation.base.BaseFragment
import ef.PaymentDirections
import ef.SelectUnitDirections
import oh.ToolbarUtils

/**
 * Hilt injects the view model through the viewModels() delegate, so the same instance outlives
 * view recreation within this fragment's scope.
 */
@AndroidEntryPoint
class MyPaymentPlanFragment : BaseFragment() {

    private val viewModel: MyPaymentPlanViewModel by viewModels()
    /**
     * Built when the fragment is constructed and bound to the fragment's lifecycleScope, not the
     * view's, so snackbar jobs follow the fragment's lifecycle.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * Holds the state of the Scaffold built in setContent; the plan buttons and the summary
     * observer both show snackbars through it.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var dialogVisible: MutableState<Boolean>
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setComposeView comes from BaseFragment; the ComposeView built in the lambda is the
        // content that fragment view is based on.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the same view model state object across recompositions;
                    // reading its value inside composition is what makes the theme and the terms
                    // link redraw when the language changes.
                    val selectedLang = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    // scaffoldState and dialogVisible are assigned inside composition, so they
                    // exist only after setContent has first run; the result observer skips its
                    // snackbar until then.
                    scaffoldState = rememberScaffoldState()
                    dialogVisible = remember { mutableStateOf(false) }
                    // Copies the view model's current status into the base fragment's
                    // statusLiveData each time this block recomposes, so the two stay in step with
                    // the composed UI.
                    statusLiveData.value = status.value
                    // The theme receives the language, the status and the scaffold state together,
                    // so status handling inside it can use the same snackbar host as this screen.
                    ICommunityTheme(selectedLang.value, status.value, scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            content =
                            {
                                Surface(
                                    modifier = Modifier.padding(it),
                                    color = MaterialTheme.colors.background
                                ) {
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            // onValidateUnit writes Pair(true, required-unit
                                            // message) into searchText while the unit name still
                                            // equals the select-unit placeholder, and Pair(false,
                                            // "") otherwise; for example, a user who has picked no
                                            // unit gets the error flag and the required text.
                                            MyPaymentPlanView(
                                                // State
                                                unitValueState = remember { viewModel.selectedUnitName },
                                                unitSelectedIndex = viewModel.selectedIndex,
                                                expandUnits = viewModel.unitsLoaded,
                                                unitsStringsList = viewModel.unitNames,
                                                accountID = viewModel.selectedProperty.value.accountId!!,
                                                propertyPrice = viewModel.paymentPlanSummaryItem.value.totalInstallmentAmt!!,
                                                price = viewModel.paymentPlanSummaryItem.value.progressPropertyPaidAmount,
                                                propertyPaidAmount = viewModel.paymentPlanSummaryItem.value.totalInstallmentPaid!!,
                                                maintenanceFund = viewModel.paymentPlanSummaryItem.value.totalMaintenanceAmount!!,
                                                tax = viewModel.paymentPlanSummaryItem.value.progressMaintenancePaidAmount,
                                                maintenancePaidAmount = viewModel.paymentPlanSummaryItem.value.totalPaidMaintenanceAmt!!,
                                                planStatus = viewModel.paymentPlanSummaryItem.value.latePaymentFeesAmount,
                                                latePaymentFeesDate = viewModel.paymentPlanSummaryItem.value.latePaymentFeesDate!!,
                                                expectedHoDate = viewModel.paymentPlanSummaryItem.value.expectedHoDate!!,
                                                unitTextStateError = remember { viewModel.searchText },
                                                onValidateUnit = {
                                                    viewModel.searchText.value =
                                                        if (viewModel.selectedUnitName.value == viewModel.resourceProvider.getString(R.string.services_select_unit)) Pair(
                                                            true,
                                                            viewModel.resourceProvider.getString(R.string.manage_users_end_date_dialog_unit_required)
                                                        )
                                                        else Pair(false, "")
                                                },
                                                onSelectEvent = {
                                                    viewModel.onTriggerEvent(it)
                                                },
                                                onPropertyPaymentPlanClick = {
                                                    if (viewModel.selectedUnitName.value != getString(R.string.services_select_unit))
                                                        this@apply.findNavController().navigate(SelectUnitDirections(viewModel.selectedUnit.value, viewModel.selectedProperty.value.accountId.toString()))
                                                    else {
                                                        // The placeholder text is compared with getString
                                                        // here but read through resourceProvider for the
                                                        // message; both resolve the same string resource.
                                                        val message = viewModel.resourceProvider.getString(R.string.services_select_unit)
                                                        // An empty string is passed as the action label,
                                                        // unlike the observer, which passes the okay text.
                                                        snackBarController.showSnackbar(scaffoldState,message, "" )
                                                    }
                                                },
                                                onFundPaymentPlanClick = {
                                                    if (viewModel.selectedUnitName.value != getString(R.string.services_select_unit))
                                                        this@apply.findNavController().navigate(PaymentDirections(viewModel.selectedUnit.value, viewModel.selectedProperty.value.accountId.toString()))
                                                    else
                                                    {
                                                        // Mirrors the property-plan branch: with no unit
                                                        // chosen, the user gets the select-unit text as a
                                                        // snackbar instead of navigation to the fund plan.
                                                        val message = viewModel.resourceProvider.getString(R.string.services_select_unit)
                                                        snackBarController.showSnackbar(scaffoldState,message, "" )
                                                    }
                                                },
                                                onTermsAndConditionsClick = {
                                                    val activity = requireActivity()
                                                    activity.startActivity(
                                                        Intent(activity, WebViewActivity::class.java).putExtras(
                                                            bundleOf(
                                                                "type" to "web_preview",
                                                                "title" to getString(R.string.request_delivery_details_terms_and_conditions),
                                                                "url" to if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
                                                                    // When APP_ID matches that ApplicationID entry, the
                                                                    // terms link depends on the selected language: a
                                                                    // null code falls back to the en path segment, and
                                                                    // any other code is put into the path as it is;
                                                                    // other flavors always get one fixed page.
                                                                    when (val code = selectedLang.value.code) {
                                                                        null -> "https://www.property-portal.example/en/payment-plan-terms-conditions/"
                                                                        else -> "https://www.property-portal.example/$code/payment-plan-terms-conditions/"
                                                                    }
                                                                } else {
                                                                    "https://www.community-app.example/TC.html"
                                                                }
                                                            )
                                                        )
                                                    )
                                                },
                                            )
                                        }
                                    }

                                }
                            },
                            snackbarHost = {
                                scaffoldState
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The toolbar and status bar are set up again on each resume, so they are restored whenever
     * the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view setup runs once per fragment instance; the observer is added for every new view.
        if (!attached) {
            // Set before setDisableTouch so that a later view created for the same fragment
            // instance skips this block.
            attached = true
            setDisableTouch()
        }
            // The observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and added again with the next view.
            viewModel.paymentPlanSummaryResult.observe(
                viewLifecycleOwner
            ) {
                // Only LOADING and ERROR show a snackbar; a null result or any other status is
                // ignored.
                when (it?.status) {
                    // The isInitialized check covers results that arrive before setContent has run
                    // and assigned scaffoldState, which would otherwise throw on the lateinit
                    // access.
                    Status.LOADING, Status.ERROR -> if (::scaffoldState.isInitialized) {
                        // The snackbar uses the result's own message text, with the okay string as
                        // its action label.
                        snackBarController.showSnackbar(scaffoldState, it?.message.toString(), viewModel.resourceProvider.getString(R.string.okay))

                    }
                    else -> {}
                }
            }
    }


}
