/*
 * Extension on AuthenticationRepositoryImpl that logs out by pushing each stage into a
 * caller-supplied collector instead of building its own flow. A connectivity check comes first;
 * only when connected does it emit Loading, call revokeToken and map the reply through
 * responseMapper. HTTP failures go to handleApiError, which either asks for the logout to be
 * re-run or supplies the message for an ErrorWithCode result.
 */
package com.garnolio.icommunity.repository.authentication

import com.google.firebase.messaging.FirebaseMessaging
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.logoutFlow(
    requestModel: RefreshTokenRequestModel,
    collector: FlowCollector<Resource<Status>>
) {
    if (!dispatcher.isConnected()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    } else {
        try {
            collector.emit(Resource.Loading())
            val response = apiService.revokeToken(requestModel)
            val status = responseMapper.toStatus(response)
            // Only a reply whose message equals "success" counts; any other message emits a
            // generic error and returns before saved data is cleared.
            if (response.message == "success") {
                // Requests the current messaging token; the result is not used here
                FirebaseMessaging.getInstance().token
                collector.emit(Resource.Success(status))
            } else {
                collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
                return
            }
            // Reached only after Success was emitted, so a failed or rejected logout leaves saved
            // data in place.
            preferenceHelper.clearSavedData(false)
        } catch (error: HttpException) {
            val errorResponse: Pair<Boolean, String?> =
                handleApiError.handleApiErrors(error, false, false, false)
            // When the handler flags the error, logout is called again with the same request.
            if (errorResponse.first) {
                // Every emission of the fresh logout flow is forwarded, so the collector may see
                // Loading again; the return skips the ErrorWithCode below.
                collector.emitAll(logout(requestModel) as Flow<Resource<Status>>)
                return
            }
            collector.emit(
                Resource.ErrorWithCode(
                    errorResponse.second,
                    2
                )
            )
        } catch (error: Exception) {
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
