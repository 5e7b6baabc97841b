/*
 * Declares utility calls, most of them keyed by a reference string: the utilities, their balance,
 * pre-bills and bills, paying bills, and reading a payment's status.
 */
package repository

import com.garnolio.icommunity.domain.utilities.Utilities
import com.garnolio.icommunity.domain.utilities.UtilityBalance
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.icommunity.domain.utilities.payment_status.Payment
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.network.request.utility_bills.PayUtilityBillsRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Utilities of a unit: their balance, bills, paying them and the payment status. Each Flow is
 * cold.
 */
interface UtilityBillsRepository {

    /**
     * reference is nullable here, unlike the String lookups below.
     */
    fun getPaymentStatus(reference: String?): Flow<Resource<Payment>>

    fun getUtilities(reference: String): Flow<Resource<Utilities>>

    fun getUtilityBalance(reference: String): Flow<Resource<UtilityBalance>>

    /**
     * Pre-bills and bills come from separate calls but return the same UtilityBills type.
     */
    fun getUtilityPreBills(reference: String): Flow<Resource<UtilityBills>>

    fun getUtilityBills(reference: String): Flow<Resource<UtilityBills>>

    /**
     * The request model is nullable, and a success carries the MakeOrderData of the created order.
     */
    fun payUtilityBills(requestModel: PayUtilityBillsRequestModel?): Flow<Resource<MakeOrderData>>
}
