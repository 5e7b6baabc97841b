/*
 * Fetches the complaint list for an index, type and unit id and emits it to the supplied collector
 * as Resource values. Loading comes before the request, and Success holds the AllComplaints mapped
 * by remoteDataSource.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.complaints.all_complaints.AllComplaints
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitAllComplaints(
    emitter: FlowCollector<Resource<AllComplaints>>, index: String, type: String, unitId: String
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            // index, type and unitId are passed through unchanged, and the same three values are
            // reused if the call is repeated below.
            val response = apiService.getAllComplaints(index, type, unitId)
            val data = remoteDataSource.toAllComplaints(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                emitter.emitAll(getAllComplaints(index, type, unitId) as Flow<Resource<AllComplaints>>)
                return
            }
            e.printStackTrace()
            // The error is emitted with code 2.
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
