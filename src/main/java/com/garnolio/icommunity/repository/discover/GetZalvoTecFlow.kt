/*
 * Builds a cold flow that queries listings by optional search text, category, city and sort order,
 * then maps the reply to ZalvoTec. It emits one Error when offline. Otherwise it emits Loading,
 * then Success, the HTTP handler's outcome, or a generic Error. Each collection runs the query
 * again.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.ZalvoTec
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GetZalvoTecFlow(
    private val repository: DiscoverRepositoryImpl,
    private val searchText: String?,
    private val categoryId: String?,
    private val cityId: String?,
    private val sortBy: String?
) {

    fun asFlow(): Flow<Resource<ZalvoTec>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            // Any of the four filters may be null, and each is passed on by name unchanged. What
            // the API does with a null is not decided here.
            val zalvoTec = repository.apiService.getZalvoTec(
                searchText = searchText,
                categoryId = categoryId,
                cityId = cityId,
                sortBy = sortBy
            )
            .let { apiResponse -> repository.remoteDataSource.toZalvoTec(apiResponse) }
            emit(Resource.Success(zalvoTec))
        } catch (e: HttpException) {
            // A true flag hands over to repository.getListings with the same four filters, so the
            // handed-over request matches this one.
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) return@flow emitAll(repository.getListings(searchText, categoryId, cityId, sortBy) as Flow<Resource<ZalvoTec>>)
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
