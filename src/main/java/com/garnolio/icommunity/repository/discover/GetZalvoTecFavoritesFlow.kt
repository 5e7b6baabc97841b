/*
 * Builds a cold flow that fetches the favorites list, maps it to ZalvoTec and reports progress as
 * Resource states. It emits one Error when offline. Otherwise it emits Loading, then Success, the
 * HTTP handler's outcome, or a generic Error. Each new collection repeats the network check and
 * the request.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GetZalvoTecFavoritesFlow(
    private val repository: DiscoverRepositoryImpl
) {

    fun asFlow(): Flow<Resource<ZalvoTec>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val zalvoTecFavorites = repository.apiService.getZalvoTecFavorites()
                .let { apiResponse -> repository.remoteDataSource.toZalvoTec(apiResponse) }
            emit(Resource.Success(zalvoTecFavorites))
        } catch (e: HttpException) {
            // If the flag is true, the whole result comes from repository.fetchFavorites(). If
            // not, the trace is printed and code is sent as the ErrorWithCode message.
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) return@flow emitAll(repository.fetchFavorites() as Flow<Resource<ZalvoTec>>)
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
