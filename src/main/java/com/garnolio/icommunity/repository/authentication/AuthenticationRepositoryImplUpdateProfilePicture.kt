/*
 * Uploads a new profile picture for a student id and reports progress to the supplied
 * Resource<Status> collector. It emits Loading, then the mapped Status as Success, or an error.
 * Without a connection, no request is sent and only a localized no-connection Error is emitted.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import okhttp3.MultipartBody
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.collectUpdateProfilePicture(
    studentId: String,
    photo: MultipartBody.Part,
    emitter: FlowCollector<Resource<Status>>
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val response = apiService.updateProfilePicture(studentId, photo)
            val result = responseMapper.toStatus(response)
            emitter.emit(Resource.Success(result))
        } catch (e: HttpException) {
            // handleApiErrors returns a pair: whether to re-fetch authorization, and the error
            // value that ErrorWithCode carries when no retry happens.
            val (reFetchOAuth, errorMessageFinal) = handleApiError.handleApiErrors(e)
            // The retry reuses the same photo part.
            if (reFetchOAuth) {
                emitter.emitAll(updateProfilePicture(studentId, photo) as Flow<Resource<Status>>)
                return
            }
            // The stack trace is printed only for HTTP errors that are not retried.
            e.printStackTrace()
            emitter.emit(Resource.ErrorWithCode(errorMessageFinal))
        } catch (e: Exception) {
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        val message = resourceProvider.getString(R.string.no_internet_connection)
        emitter.emit(Resource.Error(message))
    }
}
