/*
 * Sends a delegate-status change and reports it as a flow: offline yields one error, otherwise
 * Loading then a Success from remoteDataSource.toStatus. HTTP errors go to errorHandler with
 * default arguments. A true first value hands over to updateUserDelegateStatus's flow; otherwise
 * the stack trace is printed and ErrorWithCode carries the second value.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.management.DelegateRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun ManagementRepositoryImpl.delegateUserStatusFlow(delegateRequest: DelegateRequestModel):
        Flow<Resource<Status>> = flow {
    if (dispatcher.isNetworkAvailable()) {
        try {
            // Loading is emitted before the request, so collectors see it even when the call
            // fails.
            emit(Resource.Loading())
            val response = apiService.delegateUserStatus(delegateRequest)
            val dataResult = remoteDataSource.toStatus(response)
            emit(Resource.Success(dataResult))
        } catch (httpError: HttpException) {

            val result = errorHandler.handleApiErrors(httpError)

            // Retry the request when the error handler reports that it can be retried
            if (result.first) {
                emitAll(updateUserDelegateStatus(delegateRequest) as Flow<Resource<Status>>)
                return@flow
            }

            httpError.printStackTrace()
            emit(Resource.ErrorWithCode(result.second, 2))
        } catch (e: Exception) {
            // Covers failures from the request and from toStatus alike.
            emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
    else {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
