/*
 * Fetches the sub-services of one service by id and emits Loading, then the response mapped to
 * Services, or an error. It maps with the same toServices used by emitServices, so both emit the
 * Services type.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.service.Services
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitSubServices(
    collector: FlowCollector<Resource<Services>>,
    serviceId: String
) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            apiService.getSubServices(serviceId).also {
                collector.emit(Resource.Success(servicesDataSource.toServices(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            if (errorPair.first) {
                // The retry reuses the same serviceId, so it fetches the same sub-services again.
                emitSubServices(collector, serviceId)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            // HTTP errors are handled above; every other exception ends here with the generic
            // message.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
