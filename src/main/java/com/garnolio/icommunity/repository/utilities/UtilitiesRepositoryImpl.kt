/*
 * Serves the utility bills repository contract by handing each call straight to a flow function
 * that is not a member of this class, and that function does the work. The constructor properties
 * are internal rather than private. That lets top-level functions in the module read the API, the
 * mapper, the context, the connectivity check and the error handler.
 */
package com.garnolio.icommunity.repository.utilities

import android.content.Context
import com.garnolio.icommunity.domain.utilities.Utilities
import com.garnolio.icommunity.domain.utilities.UtilityBalance
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.icommunity.domain.utilities.payment_status.Payment
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.mapper.UtilitiesMapper
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.utility_bills.PayUtilityBillsRequestModel
import kotlinx.coroutines.flow.Flow
import networking.NetworkManager
import repository.UtilityBillsRepository
import resource.Resource

/**
 * Utilities repository. The flow of each call is in its UtilitiesRepositoryImpl<Call>.kt file.
 */
class UtilitiesRepositoryImpl(
    internal val apiService: ApiService,
    internal val utilitiesMapper: UtilitiesMapper,
    internal val context: Context,
    internal val networkChecker: NetworkManager,
    internal val handleApiError: HandleApiError
) : UtilityBillsRepository {

    /**
     * The payment status goes through getBillsStatusFlow, and here the reference may be null,
     * unlike in the balance and bill calls.
     */
    override fun getPaymentStatus(reference: String?): Flow<Resource<Payment>> = getBillsStatusFlow(reference)

    override fun getUtilities(reference: String): Flow<Resource<Utilities>> = getUtilitiesFlow(reference)

    override fun getUtilityBalance(reference: String): Flow<Resource<UtilityBalance>> =
        getUtilityBalanceFlow(reference)

    /**
     * Pre-bills and bills share the UtilityBills result type but come from different flow
     * functions.
     */
    override fun getUtilityPreBills(reference: String): Flow<Resource<UtilityBills>> = getUtilityPreBillsFlow(reference)

    override fun getUtilityBills(reference: String): Flow<Resource<UtilityBills>> = getUtilityBillsFlow(reference)

    override fun payUtilityBills(requestModel: PayUtilityBillsRequestModel?): Flow<Resource<MakeOrderData>> =
        payUtilityBillsFlow(requestModel)
}
