/*
 * Fetches details of one community, chosen by communityId and detailsKey, and emits the outcome as
 * Resource values to the invoking FlowCollector. The connectivity check runs first, then Loading,
 * the API call and the mapping to CommunityDetails. HTTP failures go through the repository's
 * error handler. Its pair decides between two outcomes: delegating to
 * repository.fetchCommunityDetails with the same arguments, or emitting its second element
 * together with ERROR_CODE.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

class FetchCommunityDetailsFlow(
    private val repository: AuthenticationRepositoryImpl,
    private val communityId: String,
    private val detailsKey: String

) {
    suspend operator fun FlowCollector<Resource<CommunityDetails>>.invoke() {

        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        } else {
            try {
                emit(Resource.Loading())
                val response =
                    repository.apiService.communityDetails(
                        communityId = communityId,
                        detailsKey = detailsKey
                    )
                val dto = repository.responseMapper.toCommunityDetails(response)
                emit(
                    Resource.Success(
                        dto
                    )
                )
            } catch (e: HttpException) {
                val errors = repository.handleApiError.handleApiErrors(e)
                if (errors.first) {
                    // The same communityId and detailsKey are passed on, so the delegated flow
                    // asks for the same record, and its values are emitted in place of this one's.
                    emitAll(repository.fetchCommunityDetails(
                        communityId,
                        detailsKey
                    ) as Flow<Resource<CommunityDetails>>)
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
        /**
         * Code attached to every ErrorWithCode this flow emits.
         */
        private const val ERROR_CODE = 2
    }

}
