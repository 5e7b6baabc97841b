/*
 * Defines the two tabs of the property payment plan screen, each pairing a title string resource
 * with a composable that draws the tab body. Both subclasses hand their constructor arguments to
 * ComposeViewForPropertyPaymentPlanTabs. They differ only in the title and in the PaymentPlanTypes
 * value passed as tabType. The lambda captures the arguments when the tab object is constructed.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.common.components.tabs_view.main_tabs

import androidx.compose.runtime.Composable
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.utils.PaymentPlanTypes
import com.garnolio.pre.R

/**
 * A tab host can iterate instances of this sealed class, reading titleRes for the label and
 * invoking content for the page.
 */
sealed class PropertyPaymentPlanTabItem(
    val titleRes: Int,
    val content: @Composable () -> Unit
) {
    /**
     * unitValueState and viewType are passed through unchanged to the tab's list.
     */
    class PendingPropertyPaymentPlanTab(
        unitValueState:String,
        propertyFundPaymentPlanList: ArrayList<PropertyMaintenancePaymentPlanItem>,
        viewType: String,
    ) : PropertyPaymentPlanTabItem(
        R.string.property_payment_plan_pending_tab,
        {
            ComposeViewForPropertyPaymentPlanTabs(
                tabType = PaymentPlanTypes.PENDING.value,
                unitValueState = unitValueState ,
                propertyFundPaymentPlanList = propertyFundPaymentPlanList,
                viewType = viewType
            )
        }
    )

    /**
     * Same wiring as the pending tab, but tabType is the history value and the title is the
     * history string.
     */
    class HistoryPropertyPaymentPlan(
        unitValueState:String,
        propertyFundPaymentPlanList:  ArrayList<PropertyMaintenancePaymentPlanItem>,
        viewType: String,
    ) : PropertyPaymentPlanTabItem(
        R.string.property_payment_plan_history_tab,
        {
            ComposeViewForPropertyPaymentPlanTabs(
                tabType = PaymentPlanTypes.HISTORY.value,
                unitValueState = unitValueState ,
                propertyFundPaymentPlanList = propertyFundPaymentPlanList,
                viewType = viewType,
            )
        }
    )
}
