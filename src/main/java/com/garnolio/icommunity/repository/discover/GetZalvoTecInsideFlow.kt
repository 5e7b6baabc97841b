/*
 * Builds a cold flow that loads the listings for one zalvoTecId and maps them to ZalvoTec with the
 * same mapper as the full listing. It emits one Error when offline. Otherwise it emits Loading,
 * followed by Success, the HTTP handler's outcome, or a generic Error. Every collection repeats
 * the network check and the call.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GetZalvoTecInsideFlow(
    private val repository: DiscoverRepositoryImpl,
    private val zalvoTecId: String?
) {

    fun asFlow(): Flow<Resource<ZalvoTec>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            // Mapped with the same mapper as the full listing, so the result is a ZalvoTec,
            // not a details model.
            val zalvoTec = repository.apiService.getZalvoTecInside(zalvoTecId = zalvoTecId)
                .let { apiResponse -> repository.remoteDataSource.toZalvoTec(apiResponse) }

            emit(Resource.Success(zalvoTec))
        } catch (e: HttpException) {
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) return@flow emitAll(repository.getListingsInside(zalvoTecId) as Flow<Resource<ZalvoTec>>)
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            // Prints the trace for any non-HTTP failure before the generic Error is emitted.
            e.printStackTrace()
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
