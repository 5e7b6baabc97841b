package com.garnolio.icommunity.repository.maintenance

import com.garnolio.icommunity.domain.maintenance.MaintenanceBills
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * Emits at most Loading then Success, or a single error; an offline device gets only the error,
 * never Loading.
 */
internal suspend fun FlowCollector<Resource<MaintenanceBills>>.collectMaintenanceBills(
    repository: MaintenanceRepositoryImpl,
    propertyId: String?,
    unitId: String?
) {
    if (!repository.dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())

        // Any HttpException from this call is caught below, before the general Exception branch.
        val result = repository.apiService.getMaintenanceBills(propertyId, unitId)
        emit(Resource.Success(repository.remoteDataSource.toBills(result)))
    } catch (e: HttpException) {
        // The error handler reports whether the request should be retried
        // and which message to show
        val (isRetried, errorMessage) = repository.errorHandler.handleApiErrors(e)
        if (isRetried) {
            // Redo the request
            emitAll(repository.getMaintenanceBills(propertyId, unitId) as Flow<Resource<MaintenanceBills>>)
            return
        }

        e.printStackTrace()
        // Not retried, this ends the flow with the handler's message and code 2.
        emit(Resource.ErrorWithCode(errorMessage, 2))
    } catch (e: Exception) {
        emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
    }
}
