/*
 * Fetches the units of one property as Resource states: Loading, then Success with the mapped
 * Units, or an error. If the handler marks an HttpException for retry, collection passes to the
 * repository's getUnits flow. Otherwise the flow ends with ErrorWithCode and code 2.
 */
package com.garnolio.icommunity.repository.maintenance

import com.garnolio.icommunity.domain.service.Units
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun FlowCollector<Resource<Units>>.collectUnits(
    repository: MaintenanceRepositoryImpl,
    propertyId: String
) {
    if (!repository.dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())

        val result = repository.apiService.getUnits(propertyId)
        emit(Resource.Success(repository.remoteDataSource.toUnits(result)))
    } catch (e: HttpException) {
        // The error handler reports whether the request should be retried
        // and which message to show
        val (isRetried, errorMessage) = repository.errorHandler.handleApiErrors(e)
        if (isRetried) {
            // Redo the request
            emitAll(repository.getUnits(propertyId) as Flow<Resource<Units>>)
            return
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errorMessage, 2))
    } catch (e: Exception) {
        // Exceptions other than HttpException end the flow with the generic message and no code,
        // and that includes one thrown while toUnits maps the result.
        emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
    }
}
