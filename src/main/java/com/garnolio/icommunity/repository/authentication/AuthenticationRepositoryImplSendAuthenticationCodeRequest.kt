/*
 * Verifies an authentication code with the server for the app id in FlavorParams, reporting
 * progress to the supplied collector. With no connection only a no-internet error is emitted;
 * otherwise Loading comes before the verifyAuthenticationCode call and its mapped Success.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.sendAuthenticationCodeRequestFlow(
    authenticationCode: String,
    collector: FlowCollector<Resource<Status>>
) {
    if (!dispatcher.isConnected()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    } else {
        try {
            collector.emit(Resource.Loading())

            val response = apiService.verifyAuthenticationCode(
                authenticationCode,
                FlavorParams.APP_ID
            )
            val status = responseMapper.toStatus(response)
            collector.emit(Resource.Success(status))

        } catch (error: HttpException) {
            // The request is flagged to the handler as a code verification; a true first value
            // re-runs sendAuthenticationCodeRequest with the same code and forwards all its
            // emissions.
            val errorResponse: Pair<Boolean, String?> =
                handleApiError.handleApiErrors(error, isVerifyCodeRequest = true)
            if (errorResponse.first) {
                collector.emitAll(sendAuthenticationCodeRequest(authenticationCode) as Flow<Resource<Status>>)
                return
            }
            error.printStackTrace()
            // Otherwise the handler's message, which may be null, is emitted with code 2.
            collector.emit(
                Resource.ErrorWithCode(
                    errorResponse.second,
                    2
                )
            )
        } catch (error: Exception) {
            // Non-HTTP exceptions give the generic error string and no retry.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
