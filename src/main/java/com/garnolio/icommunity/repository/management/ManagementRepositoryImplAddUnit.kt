/*
 * Runs apiService.addUnit with a SignUpRequestModel as a flow that checks the network, emits
 * Loading, then a Success mapped by remoteDataSource.toStatus or an error resource. The error
 * handler gets three false flags, and a true first element in its pair makes the flow emit
 * everything from signUp instead.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun ManagementRepositoryImpl.addUnitFlow(signUpRequest : SignUpRequestModel):
        Flow<Resource<Status>> = flow {
    if (dispatcher.isNetworkAvailable()) {
        try {
            emit(Resource.Loading())
            val response = apiService.addUnit(signUpRequest)
            val dataResult = remoteDataSource.toStatus(response)
            emit(Resource.Success(dataResult))
        } catch (httpError: HttpException) {

            // result.second becomes the ErrorWithCode payload when no retry is taken.
            val result = errorHandler.handleApiErrors(httpError, false, false, false)

            // Retry the request when the error handler reports that it can be retried
            if (result.first) {
                emitAll(signUp(signUpRequest) as Flow<Resource<Status>>)
                // Returning here stops the builder once signUp's flow has completed.
                return@flow
            }

            // This path logs no stack trace.
            emit(Resource.ErrorWithCode(result.second, 2))
        }
        catch (e: Exception) {
            // HttpException is caught above, so only non-HTTP failures reach this generic message.
            emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
    else {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
