/*
 * Builds a cold flow that adds one favorite through the API and reports the outcome as Resource
 * values. Each collection runs the network check and the call again. When offline, it emits a
 * single Error and no Loading. Otherwise Loading comes first, followed by one of three results:
 * Success with the mapped Status, the outcome the HTTP error handler picks, or a generic Error.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.discover.ZalvoTecFavoriteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class AddZalvoTecFavoriteFlow(
    private val repository: DiscoverRepositoryImpl,
    private val request: ZalvoTecFavoriteRequestModel
) {

    fun asFlow(): Flow<Resource<Status>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val status = repository.apiService.addZalvoTecFavorite(request)
                .let { apiResponse -> repository.remoteDataSource.toStatus(apiResponse) }
            emit(Resource.Success(status))
        } catch (e: HttpException) {
            // When the flag is true, the collector gets whatever repository.addFavorite(request)
            // emits. The return then skips both the printed trace and ErrorWithCode.
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) return@flow emitAll(repository.addFavorite(request) as Flow<Resource<Status>>)
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
