/*
 * Lays out the my payment plan body as one column. The caller owns all state and passes it in as
 * MutableState or plain values. The unit picker reads expandedState and unitSelectedIndex and
 * changes them through helper lambdas. UnitSelectedLambda gets the list, the placeholder, the
 * index and value states, the expanded flag, the select callback and the validator, so a pick can
 * update state and notify the caller in one place. The rows for the account id, the late fees and
 * the handover date depend on their strings. The summary and all three buttons are always drawn.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R
import event.PaymentPlanEvent as SelectEvent

/**
 * The body of the my payment plan screen: the unit picker and its error, the account id, the late
 * fees, the plan summary, the handover date, the buttons to the property and fund plans and the
 * terms button. [currentPlan] is the unit picker's placeholder text. Empty strings hide the
 * optional rows.
 */
@Composable
fun MyPaymentPlanContent(
    expandedState: MutableState<Boolean>,
    unitSelectedIndex: MutableState<Int>,
    unitsStringsList: ArrayList<String>,
    unitTextStateError: MutableState<Pair<Boolean, String>>,
    accountID: String,
    expectedHoDate: String,
    planStatus: String?,
    onTermsAndConditionsClick: () -> Unit,
    currentPlan: String,
    unitValueState: MutableState<String>,
    onSelectEvent: (selectEvent: SelectEvent) -> Unit,
    onValidateUnit: () -> Unit,
    expandUnits: MutableState<Boolean>,
    propertyPrice: String,
    price: Float,
    propertyPaidAmount: String,
    maintenanceFund: String,
    tax: Float,
    maintenancePaidAmount: String,
    latePaymentFeesDate: String,
    onPropertyPaymentPlanClick: () -> Unit,
    onFundPaymentPlanClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.padding(8.dp))

        // expandedState drives the menu, while expandUnits goes only to the value field, so the
        // two flags are separate states.
        ShowExposedDropdownMenuBox(
            expanded = expandedState.value,
            selectedIndex = unitSelectedIndex.value,
            items = unitsStringsList,
            onExpandedChange = ExpandUnitsToggle(expandedState),
            onSelect = UnitSelectedLambda(
                unitsStringsList,
                currentPlan,
                unitSelectedIndex,
                unitValueState,
                expandedState,
                onSelectEvent,
                onValidateUnit
            ),
            onDismissRequest = ResetExpandUnits(expandedState),
        ) {
            // The field shows unitValueState, which the select lambda writes, so the picked unit's
            // text shows here.
            UnitValueField(unitValueState, expandUnits)
        }

        // The picker's error shows while its flag is set.
        if (unitTextStateError.value.first) {
            Spacer(modifier = Modifier.padding(4.dp))
            // MyPaymentPlanTitle gets the whole error pair, and because of the check above it is
            // composed only while first is true.
            MyPaymentPlanTitle(unitTextStateError)
        }
        Spacer(modifier = Modifier.padding(8.dp))

        // The label takes 1.5 of the 2.5 weight shares, so 60% of the row after padding goes to
        // the label. The id gets the other 40% and is aligned to the end.
        if (accountID.isNotEmpty()) {
            Row(modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp)) {
                Text(
                    text = stringResource(R.string.payment_plan_account_id),
                    modifier = Modifier.weight(1.5f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle1,
                )
                Text(
                    text = accountID,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            Spacer(modifier = Modifier.padding(8.dp))
        }

        // planStatus carries the late payment fees amount; the fees row shows only when there is
        // one.
        if (!planStatus.isNullOrEmpty()) {
            // The null-or-empty check above smart-casts planStatus to a non-null String for this
            // call.
            LateFeesSummary(planStatus, latePaymentFeesDate)
            Spacer(modifier = Modifier.padding(8.dp))
        }

        // PaymentPlanSummary returns something invocable, which the trailing () calls at once.
        // price and tax go in as Float and the other amounts as strings.
        PaymentPlanSummary(
            propertyPrice,
            price,
            propertyPaidAmount,
            maintenanceFund,
            tax,
            maintenancePaidAmount
        )()

        // The spacer sits inside the check, so an empty date leaves no extra gap.
        if (expectedHoDate.isNotEmpty()) {
            Spacer(modifier = Modifier.padding(8.dp))
            HandoverDateContent(expectedHoDate)
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // Both plan buttons take half of the row each.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp)) {
            // padding comes after weight, so each button gives up 4dp on its inner side. That
            // leaves an 8dp gap between two halves of equal width.
            OutlinedButton(
                onClick = onPropertyPaymentPlanClick,
                modifier = Modifier.weight(1f).padding(end = 4.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(0.5.dp, MaterialTheme.colors.primary),
                content = propertyPlanLambda
            )
            OutlinedButton(
                onClick = onFundPaymentPlanClick,
                modifier = Modifier.weight(1f).padding(start = 4.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(0.5.dp, MaterialTheme.colors.primary),
                content = fundPlanLambda
            )
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // The terms button spans the full width, with the same 14dp side insets as the rows above.
        OutlinedButton(
            onClick = onTermsAndConditionsClick,
            modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp),
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(0.5.dp, MaterialTheme.colors.primary),
            content = termsTextLambda
        )

        // The final spacer leaves 8dp under the terms button.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
