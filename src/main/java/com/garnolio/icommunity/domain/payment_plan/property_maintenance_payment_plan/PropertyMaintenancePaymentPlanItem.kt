package com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan

/**
 * One installment of the property or maintenance payment plan. paidFlag starts with "Y" once it
 * is paid; beforeCurrentDate is set by the screen when the due date has passed.
 */
data class PropertyMaintenancePaymentPlanItem(
    var installmentNumber: String? = null,
    var dueDate: String? = null,
    var installmentAmt: String? = null,
    var maintenanceInstallmentAmt: String? = null,
    var remainingAmt: String? = null,
    var paidFlag: String = "",
    var beforeCurrentDate: Boolean? = null
)
