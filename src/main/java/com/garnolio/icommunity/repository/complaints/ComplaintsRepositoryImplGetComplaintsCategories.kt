/*
 * Loads the complaint categories, which need no input, and reports them to the collector as
 * Loading followed by Success with ComplaintsCategories, or as an error.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategories
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitComplaintsCategories(
    emitter: FlowCollector<Resource<ComplaintsCategories>>
) {
    // Without a connection the collector gets only the no-internet Error.
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val response = apiService.getComplaintsCategories()
            val data = remoteDataSource.toComplaintsCategories(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                emitter.emitAll(getComplaintsCategories() as Flow<Resource<ComplaintsCategories>>)
                return
            }
            e.printStackTrace()
            // HTTP errors that are not repeated reach the collector as ErrorWithCode with the
            // handler's message and code 2. This differs from the code-less Error used for other
            // exceptions and for no connection.
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
