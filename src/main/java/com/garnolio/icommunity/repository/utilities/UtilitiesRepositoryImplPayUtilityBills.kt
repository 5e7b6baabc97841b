/*
 * Submits a bill payment and streams the outcome as Resource states, ending in Success with the
 * MakeOrderData mapped from the response. The nullable requestModel is handed to apiService
 * unchanged. Connectivity is checked first, then Loading is emitted. Failures split into HTTP
 * errors, which handleApiError classifies, and other exceptions, which get the generic message.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.network.request.utility_bills.PayUtilityBillsRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.payUtilityBillsFlow(
    requestModel: PayUtilityBillsRequestModel?,
): Flow<Resource<MakeOrderData>> = flow {
    // Because this check comes before the network call, no payment request is sent while offline.
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.payUtilityBills(
            request = requestModel
        )
        with(utilitiesMapper) {
            val result = response.toMakeOrderData()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        // The handler's first value decides whether payUtilityBills is called again. Its second value
        // is wrapped into ErrorWithCode.
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            // payUtilityBills receives the same requestModel object, and its emissions take the
            // place of the error.
            emitAll(payUtilityBills(requestModel))
            return@flow
        }
        e.printStackTrace()
        emit(
            Resource.ErrorWithCode(
                errorWithCode.second, 2
            )
        )
    } catch (e: Exception) {
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
