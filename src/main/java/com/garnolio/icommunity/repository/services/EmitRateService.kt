/*
 * Posts a rating for a service through addRateForService and emits Loading, then the response
 * mapped to Status, or an error message to the collector.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitRateService(
    collector: FlowCollector<Resource<Status>>,
    request: PostActionRequestModel
) {
    // When offline, only the no-internet error is emitted, with no Loading before it.
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            apiService.addRateForService(request).also {
                collector.emit(Resource.Success(servicesDataSource.toStatus(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            // A true first value from handleApiErrors restarts the request from the beginning. The
            // return makes sure this call emits nothing more after the retried call finishes.
            if (errorPair.first) {
                emitRateService(collector, request)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            // A non-HTTP failure, such as one thrown while mapping the response, is reported with
            // the generic error string.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
