/*
 * Removes a pending tenant user described by an invite request and reports the outcome to a flow
 * collector as Resource values. When invoked, it checks the network, emits Loading, calls the API
 * service and maps the reply to a member status before emitting Success. On an HTTP error, the
 * error handler returns a pair. Its boolean chooses between re-running the repository's removal
 * flow with the same request and emitting an error carrying its second value.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

class RemovePendingTenantUserFlow(
    private val repository: ManagementRepositoryImpl,
    private val request: InviteRequestModel
) {

    suspend operator fun invoke(emit: FlowCollector<Resource<Status>>) {
        if (repository.dispatcher.isNetworkAvailable()) {
            try {
                emit.emit(Resource.Loading())
                val status =
                    repository.remoteDataSource.toMemberStatus(
                        repository.apiService.removePendingTenantUser(request)
                    )
                emit.emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val errorCode = repository.errorHandler.handleApiErrors(httpException)
                // The error handler asks for a retry, e.g. after refreshing the session
                if (errorCode.first) {
                    emit.emitAll(repository.removePendingTenantUser(request) as Flow<Resource<Status>>)
                    // After a retry, the collector sees only the retried flow's values, because
                    // this return skips the ErrorWithCode below.
                    return
                }

                httpException.printStackTrace()
                emit.emit(Resource.ErrorWithCode(errorCode.second))
            } catch (exception: Exception) {
                // Non-HTTP failures, such as a mapping exception, give a generic message rather
                // than a code.
                emit.emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
            }
        } else emit.emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))


    }
}
