/*
 * Shows a unit's maintenance bills under a bottom sheet used to pay one of them. Picking a bill
 * stores it in the view model, clears the amount and validation, and expands the sheet. The
 * sheet's pay action validates the amount with checkAmount and only then collapses the sheet,
 * hides the keyboard and sends MaintenanceEvent.Pay. When the view model then holds a payment
 * order with data, composition clears it and navigates to the checkout destination with its URL
 * and order id.
 */
package com.garnolio.icommunity.presentation.ui.main.drawer.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.bottom_sheet.MaintenancePayBottomSheetView
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import kotlinx.coroutines.launch
import oh.ToolbarUtils

/**
 * Maintenance (main_graph's navigation_maintenance): a unit's maintenance bills; the chosen bill
 * is paid from the pay sheet, whose amount is checked here, through the hosted checkout page.
 */
class MaintenanceFragment : BaseFragment() {
    private val viewModel by viewModels<MaintenanceViewModel>()

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the state objects themselves; reading .value below still
                    // recomposes when they change.
                    val language = remember { viewModel.selectedLanguage }
                    val status = remember { viewModel.status }
                    val scaffoldState = rememberScaffoldState()
                    // Runs on every composition, copying the current status into the base class's
                    // statusLiveData.
                    statusLiveData.value = status.value
                    val expandUnits = remember { mutableStateOf(false) }
                    // the view keeps the chosen bill, so it lives as long as the screen
                    val maintenanceView = remember { MaintenanceView() }
                    val coroutineScope = rememberCoroutineScope()
                    // Starts collapsed with a peek height of 0 and gestures disabled, so the sheet
                    // stays hidden until the code expands it, and the user cannot drag it.
                    val sheetState = rememberBottomSheetScaffoldState(
                        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
                    )
                    ICommunityTheme(language.value, status.value, scaffoldState) {
                        BottomSheetScaffold(
                            sheetContent = {
                                MaintenancePayBottomSheetView().MaintenancePayBottomSheet(
                                    viewModel.amount, viewModel.selectedBill, viewModel.validation
                                ) {
                                    // A failed check leaves the sheet open and the keyboard shown,
                                    // with the error now in viewModel.validation, which the sheet
                                    // receives.
                                    if (checkAmount()) {
                                        coroutineScope.launch { sheetState.bottomSheetState.collapse() }
                                        ToolbarUtils.hideKeyboard(this@MaintenanceFragment)
                                        viewModel.onTriggerEvent(MaintenanceEvent.Pay)
                                    }
                                }
                            },
                            scaffoldState = sheetState,
                            sheetGesturesEnabled = false,
                            sheetShape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
                            sheetPeekHeight = 0.dp
                        ) {
                            maintenanceView.MaintenanceViewCompose(
                                viewModel.bills,
                                viewModel.selectedUnitName,
                                viewModel.selectedUnitIndex,
                                expandUnits,
                                viewModel.unitNames,
                                { viewModel.onTriggerEvent(it) },
                                { bill ->
                                    viewModel.selectedBill.value = bill
                                    // Reset before expanding, so the sheet never shows the
                                    // previous bill's amount or error.
                                    viewModel.amount.value = ""
                                    viewModel.validation.value = ValidateInput.DEFAULT
                                    coroutineScope.launch { sheetState.bottomSheetState.expand() }
                                },
                                viewModel.emptyMessage,
                                language.value.code
                            )
                        }
                    }
                    // the order is handed to the checkout page once
                    viewModel.paymentOrder.value?.data?.let { order ->
                        viewModel.paymentOrder.value = null
                        // paymentOrder was cleared just above, so the next recomposition does not
                        // navigate again; a paymentOrder that holds a value without data is
                        // neither cleared nor used.
                        val bundle = Bundle()
                        bundle.putString("url", order.checkoutData?.postUrl)
                        bundle.putString("id", order.paymentOrder?.id)
                        // The bundle carries the checkout's postUrl as "url" and the order id as
                        // "id"; either may be null.
                        findNavController().navigate(R.id.navigate_noonPayment, bundle)
                    }
                }
            }
        }

    /** The amount on the sheet: given, above zero and at most what remains of the chosen bill. */
    private fun checkAmount(): Boolean {
        // Blank input such as "" or "  " gives ERROR_EMPTY, while unparsable text like "12a" and
        // values like "0" or "-5" give ERROR_INIT_VALUE. With a remaining amount of "100.00",
        // "150" gives ERROR_MAX_VALUE while "100" passes, since BigDecimal comparison ignores
        // scale. If the remaining amount is missing or unparsable, no upper limit applies.
        val amount = viewModel.amount.value.toBigDecimalOrNull()
        val remaining = viewModel.selectedBill.value.totalRemainingAmount?.toBigDecimalOrNull()
        viewModel.validation.value = when {
            viewModel.amount.value.isBlank() -> ValidateInput.ERROR_EMPTY
            amount == null || amount.signum() <= 0 -> ValidateInput.ERROR_INIT_VALUE
            remaining != null && amount > remaining -> ValidateInput.ERROR_MAX_VALUE
            else -> ValidateInput.DEFAULT
        }
        // The result is written to the shared validation state first, so the sheet shows it; true
        // means DEFAULT.
        return viewModel.validation.value == ValidateInput.DEFAULT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!attached) attached = true
        setDisableTouch()
    }
}
