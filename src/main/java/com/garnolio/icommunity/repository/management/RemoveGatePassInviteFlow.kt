/*
 * Removes one gate pass invite through the repository's API service and reports the outcome to a
 * flow collector as Resource values. When invoked, it checks the network, emits Loading, maps the
 * reply with the remote data source and emits Success. On an HTTP error, the error handler's
 * verdict decides between re-running the repository's own removal flow and emitting an error code.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

class RemoveGatePassInviteFlow(
    private val repository: ManagementRepositoryImpl, private val inviteId: String
) {

    suspend operator fun invoke(emit: FlowCollector<Resource<Status>>) {
        // When offline, only an error message is emitted: there is no Loading and no API call.
        if (repository.dispatcher.isNetworkAvailable()) {
            try {
                emit.emit(Resource.Loading())
                val status = repository.remoteDataSource.toStatus(
                    repository.apiService.removeGatePassInvite(inviteId)
                )
                emit.emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val errorCode = repository.errorHandler.handleApiErrors(httpException)
                // The error handler asks for a retry, e.g. after refreshing the session
                if (errorCode.first) {
                    emit.emitAll(repository.removeGatePassInvite(inviteId) as Flow<Resource<Status>>)
                    // Returning keeps the error-code emission below from following the retried
                    // flow's values.
                    return
                }

                httpException.printStackTrace()
                emit.emit(Resource.ErrorWithCode(errorCode.second))
            } catch (exception: Exception) {
                // Any other exception, including one from the status mapping, becomes a generic
                // localized message with no code.
                emit.emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
            }
        } else emit.emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))

    }

}
