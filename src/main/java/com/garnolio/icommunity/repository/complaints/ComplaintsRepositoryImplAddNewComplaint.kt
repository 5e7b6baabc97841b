/*
 * Sends a new complaint to the API and reports progress to the supplied FlowCollector as Resource
 * values. When offline it emits only a no-internet Error. Otherwise it emits Loading, then Success
 * with the Status mapped by remoteDataSource, or an error. HTTP failures go through errorHandler,
 * which can send the call back through addNewComplaint for another attempt; any other exception
 * becomes a generic localized Error.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitAddNewComplaint(
    emitter: FlowCollector<Resource<Status>>, request: OrderDetailsRequestModel
) {
    // Without a connection no Loading is emitted and apiService is never called.
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            // Each field of the request model is passed as a separate positional argument, so this
            // order must match the parameter order of apiService.addNewCompliant.
            val response = apiService.addNewCompliant(
                request.title,
                request.images,
                request.description,
                request.type,
                request.category,
                request.categoryId,
                request.unit_name,
                request.unit_id,
                request.location,
                request.location_flag,
                request.longitude,
                request.latitude
            )
            val data = remoteDataSource.toStatus(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                emitter.emitAll(addNewComplaint(request) as Flow<Resource<Status>>)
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
