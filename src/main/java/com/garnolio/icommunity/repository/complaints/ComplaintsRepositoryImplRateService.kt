/*
 * Submits a service rating through apiService.addRateForService, passing the request model
 * unchanged. It emits Loading, then Success with the mapped Status, to the collector; offline it
 * emits only a no-internet Error.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitRateService(
    emitter: FlowCollector<Resource<Status>>, request: PostActionRequestModel
) {
    if (dispatcher.isConnected()) {
        try {
            // Loading is emitted inside the try, before the call, so in the connected branch it
            // precedes this attempt's Success or error.
            emitter.emit(Resource.Loading())
            val response = apiService.addRateForService(request)
            val data = remoteDataSource.toStatus(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                // The repeated flow from rateService is forwarded in full into this same collector
                // before returning.
                emitter.emitAll(rateService(request) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            // The error is emitted with code 2.
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
