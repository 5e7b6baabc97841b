/*
 * Builds a cold flow that loads the inside categories and wraps each stage in a Resource. It works
 * like GetZalvoTecCategoriesFlow but calls getZalvoTecCategoriesInside and passes true as the
 * mapper's flag. When offline it yields one Error and no Loading. Otherwise Loading comes before
 * Success, the HTTP handler's outcome, or a generic Error.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.BusinessCategories
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GetZalvoTecCategoriesInsideFlow(
    private val repository: DiscoverRepositoryImpl
) {

    fun asFlow(): Flow<Resource<BusinessCategories>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val businessCategories = repository.apiService.getZalvoTecCategoriesInside()
                .let { apiResponse -> repository.remoteDataSource.toBusinessCategories(apiResponse, true) }

            emit(Resource.Success(businessCategories))
        } catch (e: HttpException) {
            // code becomes the message of ErrorWithCode, unless the flag hands the result to
            // repository.getZalvoTecCategoriesInside().
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) {
                emitAll(repository.getZalvoTecCategoriesInside() as Flow<Resource<BusinessCategories>>)
                return@flow
            }
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            // Any failure other than HttpException ends here. The HttpException clause has to come
            // first, or this broader clause would catch it.
            e.printStackTrace()
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
