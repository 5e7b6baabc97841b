/*
 * Builds a cold flow that loads business categories and wraps each stage in a Resource. It emits a
 * single Error when offline. Otherwise it emits Loading, followed by Success, the handler's
 * outcome for an HTTP failure, or a generic Error for anything else. It takes no arguments beyond
 * the repository.
 */
package com.garnolio.icommunity.repository.discover

import com.garnolio.icommunity.domain.discover.BusinessCategories
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GetZalvoTecCategoriesFlow(
    private val repository: DiscoverRepositoryImpl
) {

    fun asFlow(): Flow<Resource<BusinessCategories>> = flow {
        if (!repository.dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            // Passes false as the mapper's second argument, while GetZalvoTecCategoriesInsideFlow
            // calls the same mapper with true.
            val categories = repository.apiService.getZalvoTecCategories()
                .let { apiResponse -> repository.remoteDataSource.toBusinessCategories(apiResponse, false) }
            emit(Resource.Success(categories))
        } catch (e: HttpException) {
            val (shouldCache, code) = repository.errorHandler.handleApiErrors(e)
            // The error handler asks for the request to be made again
            if (shouldCache) {
                emitAll(repository.getZalvoTecCategories() as Flow<Resource<BusinessCategories>>)
                // Without this return, the body would fall through and also emit ErrorWithCode
                // after the repository's flow finishes.
                return@flow
            }
            e.printStackTrace()
            emit(Resource.ErrorWithCode(message = code))
        } catch (e: Exception) {
            emit(Resource.Error(repository.resourceProvider.getString(R.string.generic_error)))
        }
    }
}
