/*
 * Loads the community list for the app id in FlavorParams.APP_ID and emits it as Resource values
 * to the invoking FlowCollector. An offline device yields a single Error. Otherwise Loading comes
 * first, followed by one of: Success with the mapped Communities, an ErrorWithCode built from the
 * HTTP error handler's result, or a generic Error. When that handler's pair has first set,
 * repository.fetchEmaarCommunities takes over the output instead.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

class EmaarCommunitiesFlow(
    private val repository: AuthenticationRepositoryImpl,
) {
    suspend operator fun FlowCollector<Resource<Communities>>.invoke() {

        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
        } else {
            try {
                emit(Resource.Loading())
                val communitiesResponse =
                    repository.apiService.emaarCommunities(FlavorParams.APP_ID)
                val communities = repository.responseMapper.toCommunities(communitiesResponse)
                emit(
                    Resource.Success(
                        communities
                    )
                )
            } catch (e: HttpException) {
                val errors = repository.handleApiError.handleApiErrors(e)
                if (errors.first) {
                    emitAll(repository.fetchEmaarCommunities() as Flow<Resource<Communities>>)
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
