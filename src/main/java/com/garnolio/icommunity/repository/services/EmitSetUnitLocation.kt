/*
 * Sends a unit's location through setUnitLocation and emits Loading, then the response mapped to
 * Status, or an error to the collector.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.services.LocationRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitSetUnitLocation(
    collector: FlowCollector<Resource<Status>>,
    request: LocationRequestModel
) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            // The request model is passed whole to the API; this function reads none of its
            // fields.
            apiService.setUnitLocation(request).also {
                collector.emit(Resource.Success(servicesDataSource.toStatus(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            // A true retry flag from handleApiErrors repeats the call with the same request,
            // Loading included, and then returns without emitting the HTTP error.
            if (errorPair.first) {
                emitSetUnitLocation(collector, request)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        // Offline, the API is not called and only the no-internet error is emitted.
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
