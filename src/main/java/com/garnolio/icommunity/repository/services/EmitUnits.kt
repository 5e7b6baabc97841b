/*
 * Fetches the units of one service by id and emits Loading, then the response mapped to Units by
 * toUnits, or an error to the collector.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.service.Units
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitUnits(
    collector: FlowCollector<Resource<Units>>,
    serviceId: String
) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            apiService.getUnits(serviceId).also {
                collector.emit(Resource.Success(servicesDataSource.toUnits(it)))
            }
        } catch (error: HttpException) {
            // handleApiErrors returns a pair: the first value chooses between retry and failure,
            // and the second is the code emitted on failure.
            val errorPair = handleApiError.handleApiErrors(error)
            if (errorPair.first) {
                emitUnits(collector, serviceId)
                return
            }
            error.printStackTrace()
            // This line is reached only when the first value of the pair is false, after the stack
            // trace is printed.
            collector.emit(Resource.ErrorWithCode(errorPair.second, 2))
        } catch (exception: Exception) {
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
