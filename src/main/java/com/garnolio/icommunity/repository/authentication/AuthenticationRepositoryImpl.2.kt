/*
 * Checks a community code with the server and reports the outcome as a cold flow of Resource
 * states. It checks the network first. Only with a connection does it emit Loading, call the API
 * with the stored user email and the flavor's app id, and map the response to a Status. HTTP
 * failures go to HandleApiError, whose Pair decides between restarting the whole flow and emitting
 * ErrorWithCode. Any other exception becomes a generic error message.
 */
package com.garnolio.icommunity.repository.authentication

import resource.Resource
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import app.mapper.ResponseMapper
import com.garnolio.pre.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class AuthenticationRepositoryImpl @Inject constructor(
    private val dispatcher: DispatcherProvider,
    private val apiService: ApiService,
    private val mapper: ResponseMapper,
    private val preferenceHelper: PreferenceHelper,
    private val resourceProvider: ResourcesProvider,
    private val handleApiError: HandleApiError,
) : AuthenticationRepository {
    override suspend fun verifyCommunity(kod: String): Flow<Resource<Status>> = flow {

        // When offline, the flow exits before Loading is emitted, so collectors get one Error and
        // no API call is made.
        if (!dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val verifyCommunityResponse = apiService.verifyCommunity(
                kod,
                preferenceHelper.getUserEmail().toString(),
                FlavorParams.APP_ID
            )
            // toStatus is called inside with(mapper), which brings the mapper's member extension
            // into scope.
            emit(Resource.Success(with(mapper) { verifyCommunityResponse.toStatus() }))
        } catch (e: HttpException) {
            val error = handleApiError.handleApiErrors(
                e,
                pHttpExc = true,
            )
            // The returned flow is collected here and its results are passed on to the caller
            if (error.first) {
                // A restart runs the network check again and emits a second Loading before the new
                // result.
                emitAll(verifyCommunity(kod))
                return@flow
            }
            e.printStackTrace()
            // When no retry is requested, this branch ends with ErrorWithCode.
            emit(Resource.ErrorWithCode(error.second, 2))
        } catch (e: Exception) {
            emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
