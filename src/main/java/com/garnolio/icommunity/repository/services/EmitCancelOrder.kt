/*
 * Cancels an order by passing the request to the API's deletePost call, then emits Loading, then
 * Success with the mapped Status, or an error to the collector.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitCancelOrder(
    collector: FlowCollector<Resource<Status>>,
    request: PostActionRequestModel
) {
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            apiService.deletePost(request).also {
                collector.emit(Resource.Success(servicesDataSource.toStatus(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            // When the first element of the pair is true, the full call runs again, Loading
            // included; the return then skips the HTTP error path.
            if (errorPair.first) {
                emitCancelOrder(collector, request)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            // Only failures that are not an HttpException end here, with the generic error text.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
