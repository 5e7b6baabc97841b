/*
 * Sends a contact-us request and reports its progress as Resource values to the FlowCollector that
 * invokes it. Each step draws on the repository: dispatcher for connectivity, apiService for the
 * call, responseMapper for the Status, and handleApiError for HTTP failures. When the handler's
 * pair has first set, the rest of the output comes from repository.contactUs for the same model.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

class ContactUsFlow(
    private val repository: AuthenticationRepositoryImpl,
    private val model: ContactUsRequestModel,
) {
    suspend operator fun FlowCollector<Resource<Status>>.invoke() {
        // The connectivity check comes before Loading, so an offline caller gets one Error and
        // never sees Loading.
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        } else {
            try {
                emit(Resource.Loading())
                val response = repository.apiService.contactUs(model)
                emit(Resource.Success(repository.responseMapper.toStatus(response)))
            } catch (e: HttpException) {
                val errors = repository.handleApiError.handleApiErrors(e)
                // Returning after emitAll keeps the ErrorWithCode below from following the
                // delegated flow's values.
                if (errors.first) {
                    emitAll(repository.contactUs(model) as Flow<Resource<Status>>)
                    return
                }
                e.printStackTrace()
                emit(Resource.ErrorWithCode(errors.second, ERROR_CODE))
            } catch (e: Exception) {
                emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    companion object {
        private const val ERROR_CODE = 2
    }

}
