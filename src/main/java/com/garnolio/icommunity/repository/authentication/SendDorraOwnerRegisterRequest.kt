package com.garnolio.icommunity.repository.authentication

import resource.Resource
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import retrofit2.HttpException

/**
 * A handler class for sending owner registration requests specifically to the "Dorra" endpoint.
 * This class manages the asynchronous process of submitting registration data to the API.
 *
 * @property model The [SignUpRequestModel] containing the registration details.
 */
internal class SendDorraOwnerRegisterRequest(
    private val repository: AuthenticationRepositoryImpl, private val model: SignUpRequestModel
) {
    /**
     * Invokes the registration request.
     *
     * This suspends function checks for an active internet connection. If connected, it attempts
     * to send the registration data to the `registerDorraPrimary` API endpoint. It then emits
     * a sequence of [Resource] states to the provided [FlowCollector]: [Resource.Loading],
     * followed by either [Resource.Success] on completion, or [Resource.ErrorWithCode] or
     * [Resource.Error] if an exception occurs.
     *
     * @param collector The [FlowCollector] to which the result state is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<Status>>) {
        // Check for network connectivity before proceeding
        if (!repository.dispatcher.isNetworkAvailable()) {
            // The offline case returns before Loading is emitted, so collectors get a single Error
            // with no Loading state first.
            collector.emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return
        }
        // Loading is emitted inside the try, so an exception thrown by the collector while
        // handling it falls into the catch blocks below.
        try {
            // Signal the start of the operation to the caller
            collector.emit(Resource.Loading())

            // Make the API call and map the response
            val response = repository.apiService.registerDorraPrimary(model)
            // A failure in mapping is not an HttpException, so it ends in the generic error branch
            // and not in ErrorWithCode.
            val status = repository.responseMapper.toStatus(response)

            // Emit the successful result with the status data
            collector.emit(Resource.Success(status))
        } catch (e: HttpException) {
            // The first value of the returned pair decides whether the request is sent again, and
            // the second becomes the code passed to the collector.
            val result = repository.handleApiError.handleApiErrors(e)
            if (result.first) {
                collector.emitAll(repository.sendDorraOwnerRegisterRequest(model) as Flow<Resource<Status>>)
                return
            }

            e.printStackTrace()
            // ErrorWithCode is emitted only for HTTP failures.
            collector.emit(Resource.ErrorWithCode(result.second,2))
        } catch (e: Exception) {
            // Catch any other exceptions and emit a generic error message
            collector.emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))

        }
    }
}
