/*
 * Fetches the full list of services, which takes no parameters, and emits Loading, then the
 * response mapped to Services, or an error to the collector.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.service.Services
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitServices(collector: FlowCollector<Resource<Services>>) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            apiService.getServices().also {
                collector.emit(Resource.Success(servicesDataSource.toServices(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            if (errorPair.first) {
                // The retry takes only the collector, because getServices needs no arguments.
                emitServices(collector)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            // Failures other than HttpException skip handleApiErrors and always produce the
            // generic message.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
