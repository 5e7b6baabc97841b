/*
 * Loads the units for a given type and emits them to the collector. Loading comes before the
 * request and Success holds the Units from remoteDataSource. It uses the same offline, HTTP and
 * generic error paths as the other complaint operations.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.service.Units
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitUnits(
    emitter: FlowCollector<Resource<Units>>, type: String
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val response = apiService.getUnits(type)
            val data = remoteDataSource.toUnits(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                // The repeated call reuses the same type, so it asks for the same units again.
                emitter.emitAll(getUnits(type) as Flow<Resource<Units>>)
                return
            }
            // The stack trace is printed only for HTTP errors that are not repeated.
            e.printStackTrace()
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
