/*
 * Runs the invited-user registration request and reports Loading, Success or an error to the given
 * collector. Offline, it emits only a no-internet error and makes no call; online, the apiService
 * reply is mapped by responseMapper into the Success status.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.registerInvitedFlow(
    requestModel: SignUpRequestModel,
    collector: FlowCollector<Resource<Status>>
) {
    if (!dispatcher.isConnected()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    } else {
        try {
            collector.emit(Resource.Loading())
            val response = apiService.registerInvited(requestModel)
            val status = responseMapper.toStatus(response)
            collector.emit(Resource.Success(status))
        } catch (error: HttpException) {
            // The handler's pair decides the outcome: its first value asks for a retry, and its
            // second, possibly null, becomes the ErrorWithCode message.
            val errorResponse: Pair<Boolean, String?> =
                handleApiError.handleApiErrors(error, isSignedInUserRequest = true)
            // A true first value triggers another registerInvited with the same model.
            if (errorResponse.first) {
                // Forwards every emission of a fresh registerInvited flow; returning keeps this
                // call from also emitting its own error.
                collector.emitAll(registerInvited(requestModel) as Flow<Resource<Status>>)
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(
                    errorResponse.second,
                    2
                )
            )
        } catch (error: Exception) {
            // Any other exception, including a mapping failure, ends in a generic error with no
            // retry.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
