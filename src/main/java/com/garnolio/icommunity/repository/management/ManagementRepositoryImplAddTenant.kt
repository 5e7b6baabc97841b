/*
 * Wraps the add-tenant API call in a flow that checks the network, emits Loading, then a Success
 * built by remoteDataSource.toMemberStatus or an error resource. HTTP failures go to errorHandler,
 * whose pair decides between handing over to addTenant's flow and emitting ErrorWithCode.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun ManagementRepositoryImpl.addTenantFlow(inviteRequest: InviteRequestModel):
        Flow<Resource<Status>> = flow {
    if (dispatcher.isNetworkAvailable()) {
        try {
            emit(Resource.Loading())
            val response = apiService.addTenant(inviteRequest)
            val dataResult = remoteDataSource.toMemberStatus(response)
            emit(Resource.Success(dataResult))
        } catch (httpError: HttpException) {

            val result = errorHandler.handleApiErrors(httpError)

            // Retry the request when the error handler reports that it can be retried
            if (result.first) {
                emitAll(addTenant(inviteRequest) as Flow<Resource<Status>>)
                // Ends the builder so no error follows the delegated flow's emissions.
                return@flow
            }

            httpError.printStackTrace()
            emit(Resource.ErrorWithCode(result.second, 2))
        }

         catch (e: Exception) {
            // Any other failure, including one from toMemberStatus, becomes the generic error
            // string.
            emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
    else {
        // Offline, only this error is emitted, with no Loading before it.
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
