/*
 * Draws, as one item of a lazy list, a payment-plan panel: a plan dropdown, a fading validation
 * message, an optional account row, cards for the plan name, the current plan's figures and its
 * status, then cancel, confirm and view-plans buttons. The caller owns every MutableState passed
 * in. The dropdown writes selectedIndex, selectedItem and expandedState itself, then reports the
 * choice through onItemSelected and onDismiss. Empty strings, and a null status, hide their
 * section instead of drawing a blank card. The buttons only forward to the caller's lambdas.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garnolio.icommunity.presentation.components.ShowExposedDropdownMenuBox
import com.garnolio.pre.R

import kotlin.Pair

import model.SelectedPlan
import theme.ButtonBackground
import theme.CardBackground
import theme.CardBorder
import theme.OutlineAccent

/**
 * The LazyItemScope receiver means this can only be called from inside an item block of a lazy
 * list. selectedIndex must point into planOptions, because the selection handler reads planOptions
 * at that index.
 */
@Composable
internal fun LazyItemScope.MyPaymentPlanViewContent(
    expandedState: MutableState<Boolean>,
    selectedIndex: MutableState<Int>,
    planOptions: ArrayList<String>,
    alertState: MutableState<Pair<Boolean, String>>,
    accountId: String,
    planName: String,
    planStatus: String?,
    onViewPlans: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    planCode: String,
    selectedItem: MutableState<String>,
    onItemSelected: (SelectedPlan) -> Unit,
    onDismiss: () -> Unit,
    showDropdown: MutableState<Boolean>,
    currentPlan: String,
    price: Float,
    planStart: String,
    planEnd: String,
    tax: Float,
    currency: String,
    planDescription: String,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.padding(8.dp))

        // onSelect updates the caller's state in a fixed order: index, then text, then collapse,
        // then the callbacks. This lets onItemSelected and onDismiss already see the new
        // selection. For example, picking index 2 sets selectedItem to planOptions[2] and sends
        // SelectedPlan(planCode, planOptions[2]). An index outside planOptions would throw here.
        ShowExposedDropdownMenuBox(
            expanded = expandedState.value,
            selectedIndex = selectedIndex.value,
            items = planOptions,
            onExpandedChange = { expandedState.value = it },
            onSelect = { index ->
                selectedIndex.value = index
                selectedItem.value = planOptions[index]
                expandedState.value = false
                onItemSelected(SelectedPlan(planCode, planOptions[index]))
                onDismiss()
            },
            onDismissRequest = { expandedState.value = false },
        ) {
            // The selected text is drawn in the box's content slot only while showDropdown is
            // true. Otherwise the slot stays empty.
            if (showDropdown.value) {
                Text(text = selectedItem.value)
            }
        }

        // Validation message below the dropdown
        AnimatedVisibility(
            visible = alertState.value.first,
            modifier = Modifier.fillMaxWidth().align(Alignment.Start),
            enter = fadeIn(initialAlpha = 0.4f),
            exit = fadeOut(animationSpec = tween(durationMillis = 250)),
        ) {
            // The pair's first value drives visibility above, and its second value is the message
            // shown here. Entering fades in from 40% opacity with the default timing. Leaving
            // fades out over 250 ms.
            Text(text = alertState.value.second, color = MaterialTheme.colors.error)
        }
        Spacer(modifier = Modifier.padding(4.dp))

        // The whole account row, label included, is skipped when accountId is empty.
        if (accountId.isNotEmpty()) {
            // With weights of 1.5 and 1, the label gets 60% and the value 40% of the padded row
            // width.
            Row(modifier = Modifier.fillMaxWidth().padding(start = 28.dp, end = 28.dp)) {
                Text(
                    text = stringResource(com.garnolio.pre.R.string.payment_plan_account_id),
                    modifier = Modifier.weight(1.5f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1,
                )
                Text(
                    text = accountId,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.body1,
                )
            }
        }

        Spacer(modifier = Modifier.padding(4.dp))

        // The spacer sits inside this condition, so a hidden name card leaves no extra gap.
        if (planName.isNotEmpty()) {
            Card(
                modifier = Modifier.padding(start = 14.dp, end = 14.dp).fillMaxWidth().wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
                backgroundColor = CardBackground,
                border = BorderStroke(0.5.dp, CardBorder),
                elevation = 0.dp,
            ) {
                Text(text = planName)
            }
            Spacer(modifier = Modifier.padding(8.dp))
        }

        // This card is always drawn, even when its strings are empty.
        Card(
            modifier = Modifier.padding(start = 14.dp, end = 14.dp).fillMaxWidth().wrapContentHeight(),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = CardBackground,
            border = BorderStroke(0.5.dp, CardBorder),
            elevation = 0.dp,
        ) {
            Column {
                Text(text = currentPlan)
                // Float.toString is used with no currency or decimal formatting: 9.5f shows "9.5"
                // and 10f shows "10.0". Tax below works the same way, and the currency code is
                // shown on its own line.
                Text(text = price.toString())
                Text(text = planStart)
                Text(text = planEnd)
                Text(text = tax.toString())
                Text(text = currency)
            }
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // isNullOrEmpty hides the status card both for null and for an empty string.
        // planDescription is therefore shown only when a status exists.
        if (!planStatus.isNullOrEmpty()) {
            Card(
                modifier = Modifier.padding(start = 14.dp, end = 14.dp).fillMaxWidth().wrapContentHeight(),
                shape = RoundedCornerShape(24.dp),
                backgroundColor = CardBackground,
                border = BorderStroke(0.5.dp, CardBorder),
                elevation = 0.dp,
            ) {
                Column {
                    // Inside this check, planStatus is smart-cast to a non-null String, so it can
                    // be passed to Text directly.
                    Text(text = planStatus)
                    Text(text = planDescription)
                }
            }
            Spacer(modifier = Modifier.padding(8.dp))
        }

        Text(
            text = stringResource(com.garnolio.pre.R.string.payment_plan_my),
            modifier = Modifier.padding(start = 14.dp, end = 14.dp),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h6,
        )

        Spacer(modifier = Modifier.padding(8.dp))

        // Both buttons carry weight 1, so they split the padded row equally.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp)) {
            // Cancel and confirm share the same shape and colours, and only their labels and
            // callbacks differ.
            Button(
                onClick = { onCancel() },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                shape = RoundedCornerShape(30.dp),
                border = BorderStroke(0.dp, MaterialTheme.colors.primary),
                colors = ButtonDefaults.buttonColors(backgroundColor = ButtonBackground),
            ) {
                Text(text = stringResource(R.string.payment_plan_cancel))
            }
            Button(
                onClick = { onConfirm() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                shape = RoundedCornerShape(30.dp),
                border = BorderStroke(0.dp, MaterialTheme.colors.primary),
                colors = ButtonDefaults.buttonColors(backgroundColor = ButtonBackground),
            ) {
                Text(text = stringResource(R.string.payment_plan_confirm))
            }
        }

        Spacer(modifier = Modifier.padding(8.dp))

        // Unlike the pair above, this button uses the surface colour as its background with
        // OutlineAccent text. It spans the full padded width.
        Button(
            onClick = { onViewPlans() },
            modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp),
            shape = RoundedCornerShape(30.dp),
            border = BorderStroke(0.dp, OutlineAccent),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = OutlineAccent,
            ),
        ) {
            Text(text = stringResource(R.string.payment_plan_view_plans))
        }

        // This trailing spacer keeps a gap between this item and whatever the lazy list draws
        // next.
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
