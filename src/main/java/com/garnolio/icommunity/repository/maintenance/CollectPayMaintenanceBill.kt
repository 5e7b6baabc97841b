/*
 * Turns one bill-payment request into Resource states for the collector: Loading, then Success
 * with the mapped MakeOrderData, or an error. On an HttpException, collection either passes to the
 * repository's payMaintenanceBill flow or ends with ErrorWithCode. Any other exception ends with a
 * generic error.
 */
package com.garnolio.icommunity.repository.maintenance

import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<MakeOrderData>>.collectPayMaintenanceBill(
    repository: MaintenanceRepositoryImpl,
    request: PayMaintenanceBillsRequestModel
) {
    // The offline check sits outside the try, so with no network the collector gets only this
    // error and never Loading.
    if (!repository.dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())

        val result = repository.apiService.payMaintenanceBill(request)
        emit(Resource.Success(repository.remoteDataSource.toMakeOrderData(result)))
    } catch (e: HttpException) {
        // The error handler reports whether the request should be retried
        // and which message to show
        val (isRetried, errorMessage) = repository.errorHandler.handleApiErrors(e)
        if (isRetried) {
            // Redo the request
            emitAll(repository.payMaintenanceBill(request) as Flow<Resource<MakeOrderData>>)
            // Without this return, the collector would also receive ErrorWithCode after the
            // retried flow finishes.
            return
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errorMessage, 2))
    } catch (e: Exception) {
        emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
    }
}
