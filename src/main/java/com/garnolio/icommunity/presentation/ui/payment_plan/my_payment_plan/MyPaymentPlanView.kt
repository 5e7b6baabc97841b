/*
 * Top-level payment plan screen: it resolves the localized unit-selection prompt, then hosts all
 * content in a single item of a full-size lazy column, handing every state holder and callback to
 * MyPaymentPlanContent unchanged. The caller owns the unit text, selected index, expand flag and
 * error pair, so writes made further down are seen by the caller too. Only expandedState has a
 * default, a remembered false flag created on first composition and kept across recompositions.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import event.PaymentPlanEvent as SelectEvent

@Composable
fun MyPaymentPlanView(
    unitValueState: MutableState<String>,
    unitSelectedIndex: MutableState<Int>,
    expandUnits: MutableState<Boolean>,
    expandedState: MutableState<Boolean> = remember { mutableStateOf(false) },
    unitsStringsList: ArrayList<String>,
    accountID: String,
    propertyPrice: String,
    price: Float,
    propertyPaidAmount: String,
    maintenanceFund: String,
    tax: Float,
    maintenancePaidAmount: String,
    planStatus: String?,
    latePaymentFeesDate: String,
    expectedHoDate: String,
    unitTextStateError: MutableState<Pair<Boolean, String>>,
    onValidateUnit: () -> Unit,
    onSelectEvent: (selectEvent: SelectEvent) -> Unit,
    onPropertyPaymentPlanClick: () -> Unit,
    onFundPaymentPlanClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit
) {
    // Resolved during composition of this view and passed down as currentPlan, so the content
    // receives ready text rather than a resource id.
    val currentPlan = stringResource(R.string.services_select_unit)
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {

        // One item holds the whole screen, so the lazy column acts as a plain scroll container
        // instead of recycling separate rows.
        item {
            MyPaymentPlanContent(
                expandedState = expandedState,
                unitSelectedIndex = unitSelectedIndex,
                unitsStringsList = unitsStringsList,
                unitTextStateError = unitTextStateError,
                accountID = accountID,
                expectedHoDate = expectedHoDate,
                planStatus = planStatus,
                onTermsAndConditionsClick = onTermsAndConditionsClick,
                currentPlan = currentPlan,
                unitValueState = unitValueState,
                onSelectEvent = onSelectEvent,
                onValidateUnit = onValidateUnit,
                expandUnits = expandUnits,
                propertyPrice = propertyPrice,
                price = price,
                propertyPaidAmount = propertyPaidAmount,
                maintenanceFund = maintenanceFund,
                tax = tax,
                maintenancePaidAmount = maintenancePaidAmount,
                latePaymentFeesDate = latePaymentFeesDate,
                onPropertyPaymentPlanClick = onPropertyPaymentPlanClick,
                onFundPaymentPlanClick = onFundPaymentPlanClick
            )
        }
    }
}
