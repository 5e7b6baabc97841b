/*
 * Builds a cold flow that loads one post, identified by its listing, post and user ids, and maps
 * it to ZalvoTecDetails. A collector sees one Error when offline. Otherwise it sees Loading, then
 * Success, the HTTP handler's outcome, or a generic Error. Nothing runs until the flow is
 * collected.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.ZalvoTecDetails
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

/**
 * All three ids are non-null. They are reused unchanged if the error handler hands the result to
 * repository.getZalvoTecDetails.
 */
internal class GetZalvoTecPostFlow(
    private val repository: DiscoverRepositoryImpl,
    private val listingId: String,
    private val postId: String,
    private val userId: String
) {

    fun asFlow(): Flow<Resource<ZalvoTecDetails>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            // The only flow here that maps to ZalvoTecDetails.
            val zalvoTecDetails = repository.apiService.getZalvoTecPost(listingId, postId, userId)
                .let { apiResponse -> repository.remoteDataSource.toZalvoTecDetails(apiResponse) }
            emit(Resource.Success(zalvoTecDetails))
        } catch (e: HttpException) {
            // The return placed before printStackTrace means a handed-over result emits no
            // ErrorWithCode. Otherwise code becomes that Error's message.
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) return@flow emitAll(repository.getZalvoTecDetails(listingId, postId, userId) as Flow<Resource<ZalvoTecDetails>>)
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
