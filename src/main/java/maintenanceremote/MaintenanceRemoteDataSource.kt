/*
 * Each method reshapes one network response into its domain model and does no I/O. Bills are
 * copied row by row, units go through the injected ResponseMapper, and payment orders go through
 * the companion's toOrderData, which needs no instance.
 */
package maintenanceremote

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.maintenance.MaintenanceBillItem
import com.garnolio.icommunity.domain.maintenance.MaintenanceBills
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.utilities.payment_status.PaymentOrder
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.CheckoutData
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeUtilityOrder
import com.garnolio.icommunity.network.response.maintenance.MaintenanceBillsResponseModel
import com.garnolio.icommunity.network.response.services.UnitsResponseModel
import com.garnolio.icommunity.network.response.utilities.MakeOrderDataResponseModel
import javax.inject.Inject

/**
 * Maps the maintenance answers: a unit's bills, its units and the payment order of a bill.
 */
class MaintenanceRemoteDataSource @Inject constructor(private val responseMapper: ResponseMapper) {

    /**
     * A null data list becomes an empty list and a null bill type an empty string; every other
     * field is passed on as it is, null included.
     */
    fun toBills(response: MaintenanceBillsResponseModel): MaintenanceBills =
        MaintenanceBills(data = response.data?.mapTo(ArrayList()) {
            MaintenanceBillItem(
                type = it.type ?: "",
                year = it.year,
                customerTrxId = it.customerTrxId,
                totalDueAmountAr = it.totalDueAmountAr,
                totalRemainingAmount = it.totalRemainingAmount,
                totalRemainingAmountAr = it.totalRemainingAmountAr,
                totalCustomerDueAmtAr = it.totalCustomerDueAmtAr
            )
        } ?: arrayListOf())

    /**
     * Same shared mapping as the payment plan source's mapUnits.
     */
    fun toUnits(response: UnitsResponseModel): Units = responseMapper.toUnits(response)

    fun toMakeOrderData(response: MakeOrderDataResponseModel): MakeOrderData = toOrderData(response)

    companion object {
        /** Also used for utility bill payments, which answer with the same order. */
        fun toOrderData(response: MakeOrderDataResponseModel): MakeOrderData =
            MakeOrderData(data = response.data?.let { order ->
                MakeUtilityOrder(
                    checkoutData = order.checkoutData?.let { CheckoutData(postUrl = it.postUrl) },
                    paymentOrder = order.paymentOrder?.let {
                        // Fields are copied as received; nothing here reads the status or error
                        // code, and a missing data, checkout data or payment order stays null.
                        PaymentOrder(id = it.id, status = it.status, errorCode = it.errorCode, errorMessage = it.errorMessage)
                    }
                )
            })
    }
}
