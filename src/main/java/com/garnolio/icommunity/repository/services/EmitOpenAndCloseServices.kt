/*
 * Sends one service id with the ids of units to open and the ids of units to close, then emits
 * Loading, then the response mapped to OpenAndCloseServices, or an error. The id lists are plain
 * strings and pass through unchanged in the order serviceId, open, closed.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitOpenAndCloseServices(
    collector: FlowCollector<Resource<OpenAndCloseServices>>,
    serviceId: String,
    openServiceUnitIds: String,
    closedServiceUnitIds: String
) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            // Success is emitted inside also, only after the API call returns without throwing.
            apiService.openAndCloseServices(serviceId, openServiceUnitIds, closedServiceUnitIds).also {
                collector.emit(Resource.Success(servicesDataSource.toOpenAndCloseServices(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            if (errorPair.first) {
                // The retry passes all three id strings unchanged, so it repeats exactly the same
                // request.
                emitOpenAndCloseServices(collector, serviceId, openServiceUnitIds, closedServiceUnitIds)
                return
            }
            // The code in the error emitted below is the second element of the pair from
            // handleApiErrors.
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
