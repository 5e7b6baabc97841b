package com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan

/**
 * The installments of a unit's property or maintenance payment plan.
 */
data class PropertyMaintenancePaymentPlan(
    var data: ArrayList<PropertyMaintenancePaymentPlanItem> = arrayListOf()
)
