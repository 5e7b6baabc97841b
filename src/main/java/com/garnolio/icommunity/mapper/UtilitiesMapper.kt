/*
 * Converts the utilities answers into domain models, copying fields across and leaving a missing
 * list or nested object null rather than empty. Each mapping is an extension function declared
 * inside the class, so it can be called only with a UtilitiesMapper in scope, for example
 * with(mapper) { response.toUtilities() }.
 */
package com.garnolio.icommunity.mapper

import com.garnolio.icommunity.domain.utilities.Balance
import com.garnolio.icommunity.domain.utilities.Bill
import com.garnolio.icommunity.domain.utilities.Utilities
import com.garnolio.icommunity.domain.utilities.Utility
import com.garnolio.icommunity.domain.utilities.UtilityBalance
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.icommunity.domain.utilities.payment_status.Payment
import com.garnolio.icommunity.domain.utilities.payment_status.PaymentData
import com.garnolio.icommunity.domain.utilities.payment_status.PaymentOrder
import com.garnolio.icommunity.domain.utilities.payment_status.PaymentResult
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.domain.utilities.pre_paid.PreBill
import com.garnolio.icommunity.network.response.utilities.MakeOrderDataResponseModel
import com.garnolio.icommunity.network.response.utilities.PaymentStatusResponseModel
import com.garnolio.icommunity.network.response.utilities.UtilitiesResponseModel
import com.garnolio.icommunity.network.response.utilities.UtilityBalanceResponseModel
import com.garnolio.icommunity.network.response.utilities.UtilityBillsResponseModel
import com.garnolio.icommunity.utils.UtilitiesMemberType
import com.garnolio.icommunity.utils.UtilitiesType
import javax.inject.Inject
import kotlin.math.abs
import kotlin.random.Random
import maintenanceremote.MaintenanceRemoteDataSource

/**
 * Maps the utilities answers. A negative meter balance is an amount due: it is shown as a positive
 * amount marked as due.
 */
class UtilitiesMapper @Inject constructor() {

    /**
     * A null data list stays null; each Utility draws a fresh randomID from 0 until Int.MAX_VALUE
     * / 2, so two mappings of one answer give different ids.
     */
    fun UtilitiesResponseModel.toUtilities(): Utilities = Utilities(
        message = message,
        data = data?.mapTo(ArrayList()) { utility ->
            Utility(
                randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
                id = utility.id,
                type = utility.type,
                name = utility.name,
                utilityType = UtilitiesType.values().firstOrNull {
                    // Picks the first UtilitiesType in declaration order whose name occurs as a
                    // case-insensitive substring of the utility's name or type; null when none
                    // does.
                    utility.name?.contains(it.name, ignoreCase = true) == true ||
                        utility.type?.contains(it.name, ignoreCase = true) == true
                },
                memberType = UtilitiesMemberType.values().firstOrNull {
                    // Both fields are tested for each constant, so the type-then-name order here
                    // does not change which UtilitiesMemberType is chosen.
                    utility.type?.contains(it.name, ignoreCase = true) == true ||
                        utility.name?.contains(it.name, ignoreCase = true) == true
                }
            )
        }
    )

    fun UtilityBalanceResponseModel.toUtilityBalance(): UtilityBalance = UtilityBalance(
        data = data?.map {
            // The sign of balance sets the due flag: -120.5 gives actualBalance 120.5 and
            // isTotalDue true, 80 gives 80.0 and false, zero counts as not due, and a null balance
            // leaves both null.
            Balance(
                serviceType = it.serviceType,
                meterType = it.meterType ?: "",
                meterSerial = it.meterSerial,
                lastReadingDate = it.lastReadingDate,
                actualBalance = it.balance?.toDouble()?.let { balance -> abs(balance) },
                isTotalDue = it.balance?.let { balance -> balance.signum() < 0 }
            )
        }
    )

    /**
     * Reads only the current bills in data and copies the amounts unchanged, with no sign
     * handling.
     */
    fun UtilityBillsResponseModel.toUtilityBills(): UtilityBills = UtilityBills(
        data = data?.mapTo(ArrayList()) {
            Bill(
                randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
                invoiceNumber = it.invoiceNumber,
                meterSerial = it.meterSerial,
                issueDate = it.issueDate,
                invoiceDate = it.invoiceDate,
                consumptionValue = it.consumptionValue,
                totalAmount = it.totalAmount,
                paidAmount = it.paidAmount,
                openAmount = it.openAmount,
                serviceType = it.serviceType,
                invoiceStatus = it.invoiceStatus,
                balanceBefore = it.balanceBefore,
                balanceAfter = it.balanceAfter
            )
        }
    )

    /**
     * Reads payments instead of data from the same answer type and fills only predata.
     */
    fun UtilityBillsResponseModel.toUtilityPreBills(): UtilityBills = UtilityBills(
        predata = payments?.mapTo(ArrayList()) {
            PreBill(
                paymentId = it.paymentId,
                paymentTimestamp = it.paymentTimestamp,
                paymentType = it.paymentType,
                paymentChannel = it.paymentChannel,
                transactionAmount = it.transactionAmount,
                balanceAfter = it.balanceAfter
            )
        }
    )

    /**
     * The first null among data, result and order stops the chain: an answer without order still
     * gives PaymentData and PaymentResult, with paymentOrder null.
     */
    fun PaymentStatusResponseModel.toPayment(): Payment = Payment(
        paymentData = data?.let { paymentData ->
            PaymentData(paymentResult = paymentData.result?.let { result ->
                PaymentResult(paymentOrder = result.order?.let {
                    PaymentOrder(id = it.id, status = it.status, errorCode = it.errorCode, errorMessage = it.errorMessage)
                })
            })
        }
    )

    /**
     * Delegates to MaintenanceRemoteDataSource.toOrderData; payMaintenanceBill answers with the
     * same MakeOrderDataResponseModel type.
     */
    fun MakeOrderDataResponseModel.toMakeOrderData(): MakeOrderData = MaintenanceRemoteDataSource.toOrderData(this)
}
