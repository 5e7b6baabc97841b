/*
 * Fetches one complaint's details and emits them to the collector as Resource values. The request
 * model carries id, type, flag and index, which become four separate API arguments.
 */
package com.garnolio.icommunity.repository.complaints

import com.garnolio.icommunity.domain.complaints.complaint_details.ComplaintDetails
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun ComplaintsRepositoryImpl.emitDetailsComplaints(
    emitter: FlowCollector<Resource<ComplaintDetails>>, request: PostActionRequestModel
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            // index is converted with toString() before sending, so the API receives it as text
            // whatever its type in the model.
            val response = apiService.getComplaintDetails(request.id, request.type, request.flag, request.index.toString())
            val data = remoteDataSource.toComplaintDetails(response)
            emitter.emit(Resource.Success(data))
        } catch (e: HttpException) {
            val (flag, message) = errorHandler.handleApiErrors(e)
            // the error handler's flag asks for the request to be repeated
            if (flag) {
                emitter.emitAll(getDetailsComplaints(request) as Flow<Resource<ComplaintDetails>>)
                return
            }
            e.printStackTrace()
            // The error is emitted with code 2.
            emitter.emit(Resource.ErrorWithCode(message, 2))
        } catch (e: Exception) {
            // Exceptions other than HttpException end here, including any thrown while
            // remoteDataSource maps the response. The exception's own message is dropped in favour
            // of the generic string.
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else emitter.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
}
