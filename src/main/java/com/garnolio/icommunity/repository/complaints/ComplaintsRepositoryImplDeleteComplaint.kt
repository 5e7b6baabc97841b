/*
 * Deletes a complaint through apiService.deletePost and streams the outcome to the given
 * collector. Offline gives one no-internet Error; otherwise it emits Loading, then Success
 * carrying the mapped Status. An HTTP error that errorHandler marks as repeatable is handed to the
 * flow of deleteComplaint. Other HTTP errors become ErrorWithCode, and any other exception becomes
 * a generic Error.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitDeleteComplaint(
    emitter: FlowCollector<Resource<Status>>, request: PostActionRequestModel
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val response = apiService.deletePost(request)
            val data = remoteDataSource.toStatus(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                emitter.emitAll(deleteComplaint(request) as Flow<Resource<Status>>)
                // Returning here keeps the ErrorWithCode below from also reaching the collector
                // after the repeated call's values.
                return
            }
            e.printStackTrace()
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
