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
 * A handler class for sending owner registration requests to the primary endpoint.
 * This class is an internal component of the `AuthenticationRepository` and is responsible
 * for the asynchronous process of submitting registration data to the API.
 *
 * @property model The [SignUpRequestModel] containing the registration details.
 */
internal class SendOwnerRegisterRequest(
    private val repository: AuthenticationRepositoryImpl, private val model: SignUpRequestModel
) {
    /**
     * Invokes the registration request. This is a suspending function that makes a network call.
     *
     * It first checks for an active internet connection. If connected, it attempts to send the
     * registration data to the `registerPrimary` API endpoint. It then emits the resulting state
     * to the provided [FlowCollector].
     *
     * @param collector The [FlowCollector] to which the result [Resource] is emitted.
     * It emits a sequence of states: [Resource.Loading], followed by either
     * [Resource.Success], [Resource.ErrorWithCode] or [Resource.Error].
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<Status>>) {
        // Check for network connectivity
        if (!repository.dispatcher.isNetworkAvailable()) {
            // The offline path emits only this Error and skips Loading, so collectors must not
            // expect Loading to come first.
            collector.emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return
        }
        // Emission of Loading sits inside the try, so a collector failure on it is caught and
        // reported like a request failure.
        try {
            // Inform the caller that the request is in progress
            collector.emit(Resource.Loading())

            // Make the network call to the API
            val response = repository.apiService.registerPrimary(model)

            // Map the API response to a domain model
            val status = repository.responseMapper.toStatus(response)

            // Emit the success state with the mapped data
            collector.emit(Resource.Success(status))
        } catch (e: HttpException) {
            // The handler returns a pair: the first value requests a resend and the second is the
            // code for ErrorWithCode.
            val result = repository.handleApiError.handleApiErrors(e)
            if (result.first) {
                // The repository method is called again with the same model.
                collector.emitAll(repository.sendOwnerRegisterRequest(model) as Flow<Resource<Status>>)
                return
            }

            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(result.second,2))
        } catch (e: Exception) {
            // Catch any other exception and emit a generic error message
            collector.emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))

        }
    }
}
