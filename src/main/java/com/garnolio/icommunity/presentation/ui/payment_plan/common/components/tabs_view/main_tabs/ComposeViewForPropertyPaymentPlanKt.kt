/*
 * Renders one tab of a property payment plan: a centred unit label, then either an empty-state
 * message or a scrolling list of installment rows. The tab-level function only resolves the
 * empty-state string from the tab type and passes it, with its other arguments unchanged, to the
 * list view. The list view uses the view type to pick which amount each row shows, and forwards
 * the tab type to every row as its plan type.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.common.components.tabs_view.main_tabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.presentation.ui.payment_plan.common.components.PropertyPaymentPlanCompose
import com.garnolio.pre.R

import theme.emptyStateTextColor

import java.util.ArrayList

@Composable
public fun AllPropertyPaymentPlanViewCompose(
  unitValueState: String,
  propertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
  emptyString: String,
  tabType: Int,
  viewType: String,
): Unit {
  // Remembered so the list keeps its scroll position across recompositions; it is created once per
  // composition of this view.
  val state: LazyListState = rememberLazyListState()
  Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Spacer(modifier = Modifier.padding(8.dp))
    Text(
      text = unitValueState,
      modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp),
      textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.padding(8.dp))
    // The empty message and the list are stacked in the same Box; with an empty list the
    // LazyColumn draws no rows, so only the message is visible.
    Box(modifier = Modifier.align(Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false) {
      // Shown only while the list is empty, and animated in and out when that changes.
      androidx.compose.animation.AnimatedVisibility(visible = propertyFundPaymentPlanList.isEmpty(), modifier =
          Modifier.fillMaxSize()) {
        Column(
          modifier = Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.Start,
        ) {
          Text(
            text = emptyString,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = emptyStateTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
          )
        }
      }
      LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
        // Rows are keyed by their position, so the key of a row is tied to its index rather than
        // to the item's content.
        itemsIndexed(
          items = propertyFundPaymentPlanList,
          key = { index: Int, `item`: PropertyMaintenancePaymentPlanItem ->
            index
          },
        ) {
          index: Int,
          item: PropertyMaintenancePaymentPlanItem,
          ->
          val pendingData: PropertyMaintenancePaymentPlanItem = propertyFundPaymentPlanList[index]
          PropertyPaymentPlanCompose(
            installment = pendingData.installmentNumber,
            label = "",
            dueDate = pendingData.dueDate,
            value = if (viewType == "Property") pendingData.installmentAmt else
                pendingData.maintenanceInstallmentAmt,
            remaining = pendingData.remainingAmt,
            isCompleted = pendingData.beforeCurrentDate,
            planType = tabType,
          )
        }
      }
    }
  }
}

@Composable
public fun ComposeViewForPropertyPaymentPlanTabs(
  tabType: Int,
  unitValueState: String,
  propertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
  viewType: String,
): Unit {
  // Tab 0 gets the "no pending" message; any other tab value, such as 1, gets the "no previous"
  // message.
  val emptyString: String = stringResource(if (tabType == 0) R.string.property_payment_plan_no_pending
      else R.string.property_payment_plan_no_previous)
  AllPropertyPaymentPlanViewCompose(unitValueState, propertyFundPaymentPlanList, emptyString, tabType,
      viewType)
}
