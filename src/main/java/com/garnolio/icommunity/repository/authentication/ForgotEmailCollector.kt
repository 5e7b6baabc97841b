/*
 * Runs the forgot-email request for two string arguments and reports its progress to a flow
 * collector. The steps run in order: connectivity check, Loading, API call, mapping to Status,
 * then Success. An HttpException goes to the repository's error handler, which can start a fresh
 * request whose emissions are forwarded. Any other exception becomes a generic error.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

@Suppress("FunctionName")
internal class ForgotEmailCollector(
    private val repo: AuthenticationRepositoryImpl,
    private val first: String,
    private val second: String
) {
    @Suppress("FunctionName")
    suspend operator fun invoke(collector: FlowCollector<Resource<Status>>){
        // When offline, this returns before Loading is emitted, so a subscriber sees a single
        // Error and nothing else.
        if (!repo.dispatcher.isConnected()) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.no_internet_connection)))
            return
        }
        try {
            collector.emit(Resource.Loading())
            val response = repo.apiService.forgotEmail(first, second)
            val status = repo.responseMapper.toStatus(response)
            collector.emit(Resource.Success(status))
        } catch (e: HttpException) {
            val errors = repo.handleApiError
                .handleApiErrors(e)
            // Repeat the request once the error handler asks for it
            if (errors.first) {
                collector.emitAll(repo.forgotEmail(first, second) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            // Reached when the handler declines a retry. errors.second becomes the error payload.
            collector.emit(Resource.ErrorWithCode(errors.second, 2))
        } catch (e: Exception) {
            collector.emit(Resource.Error(repo.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
