package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * The body of forgetPassword (from the Kotlin copy of this repository).
 */
internal suspend fun AuthenticationRepositoryImpl.forgetPasswordFlow(
    requestModel: SignInRequestModel,
    collector: FlowCollector<Resource<Status>>
) {
    // Checked before Loading, so an offline collector receives only this Error.
    if (!dispatcher.isNetworkAvailable()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        collector.emit(Resource.Loading())

        val result = apiService.forgetPassword(requestModel)
            .run(responseMapper::toStatus)

        collector.emit(Resource.Success(result))
    } catch (e: HttpException) {
        // The forgot-password flag makes a 404 read "email not found".
        handleApiError.handleApiErrors(e, isForgotPasswordRequest = true).apply {
            // The error handler asks for the request to be made again
            if (first) {
                // The same requestModel is sent again. The collector gets the new flow's emissions
                // after this flow's Loading.
                collector.emitAll(forgetPassword(requestModel) as Flow<Resource<Status>>)
                return
            }

            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        // Non-HTTP failures, mapping errors included, give the generic message without a stack
        // trace.
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
