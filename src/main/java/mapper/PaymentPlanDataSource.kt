/*
 * The three plan mappers share two helpers, amount for display strings and progress for bar
 * fractions, and each turns a missing data list into an empty one. Dates pass through as received
 * text; only the maintenance plan compares them with today. Units go through the injected
 * ResponseMapper.
 */
package mapper

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.Cheque
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.DorraPaymentPlan
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummary
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummaryItem
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlan
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlanItem
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.response.payment_plan.DorraPaymentPlanResponseModel
import com.garnolio.icommunity.network.response.payment_plan.PaymentPlanSummaryResponseModel
import com.garnolio.icommunity.network.response.payment_plan.PropertyMaintenancePaymentPlanResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Maps the payment plan answers: amounts are formatted with thousands separators, and the paid
 * share of the totals becomes the 0..1 progress the summary bars show.
 */
class PaymentPlanDataSource @Inject constructor(private val responseMapper: ResponseMapper) {

    /**
     * Locale.US fixes comma grouping and a dot decimal whatever the device language, e.g.
     * 1234567.5 becomes "1,234,567.50"; null stays null.
     */
    private fun amount(value: Double?): String? = value?.let { String.format(Locale.US, "%,.2f", it) }

    /**
     * A missing, zero or negative total gives 0 instead of dividing, and overpayment is clamped,
     * e.g. 750 of 1000 gives 0.75 and 1200 of 1000 gives 1.0.
     */
    private fun progress(paid: Double?, total: Double?): Float =
        if (paid == null || total == null || total <= 0.0) 0f else (paid / total).toFloat().coerceIn(0f, 1f)

    fun mapDorraPaymentPlan(response: DorraPaymentPlanResponseModel): DorraPaymentPlan =
        DorraPaymentPlan(data = response.data?.mapTo(ArrayList()) {
            // dueDateFormatted receives the due date text unchanged; only the value is formatted.
            Cheque(
                bankDrownon = it.bankDrawnOn,
                dueDateFormatted = it.dueDate,
                value = amount(it.value),
                currencyName = it.currency
            )
        } ?: ArrayList())

    fun mapPropertyMaintenancePaymentPlan(response: PropertyMaintenancePaymentPlanResponseModel): PropertyMaintenancePaymentPlan {
        // Taken once per call so every row is compared with the same day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return PropertyMaintenancePaymentPlan(data = response.data?.mapTo(ArrayList()) {
            // beforeCurrentDate compares text, which matches date order only for yyyy-MM-dd dates:
            // a due date before today is true, today itself is false, and a missing date gives
            // null. A missing paid flag becomes an empty string.
            PropertyMaintenancePaymentPlanItem(
                installmentNumber = it.installmentNumber,
                dueDate = it.dueDate,
                installmentAmt = amount(it.installmentAmount),
                maintenanceInstallmentAmt = amount(it.maintenanceInstallmentAmount),
                remainingAmt = amount(it.remainingAmount),
                paidFlag = it.paidFlag ?: "",
                beforeCurrentDate = it.dueDate?.let { due -> due < today }
            )
        } ?: arrayListOf())
    }

    fun mapPaymentPlanSummary(response: PaymentPlanSummaryResponseModel): PaymentPlanSummary =
        PaymentPlanSummary(data = response.data?.mapTo(ArrayList()) {
            // Progress is computed from the raw totals, not the formatted strings. Missing totals
            // show as empty strings, while a missing late fee amount stays null.
            PaymentPlanSummaryItem(
                totalInstallmentAmt = amount(it.totalInstallmentAmount) ?: "",
                totalInstallmentPaid = amount(it.totalInstallmentPaid) ?: "",
                progressPropertyPaidAmount = progress(it.totalInstallmentPaid, it.totalInstallmentAmount),
                totalMaintenanceAmount = amount(it.totalMaintenanceAmount) ?: "",
                totalPaidMaintenanceAmt = amount(it.totalPaidMaintenanceAmount) ?: "",
                progressMaintenancePaidAmount = progress(it.totalPaidMaintenanceAmount, it.totalMaintenanceAmount),
                latePaymentFeesAmount = amount(it.latePaymentFeesAmount),
                latePaymentFeesDate = it.latePaymentFeesDate ?: "",
                expectedHoDate = it.expectedHandoverDate ?: ""
            )
        } ?: arrayListOf())

    fun mapUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)
}
