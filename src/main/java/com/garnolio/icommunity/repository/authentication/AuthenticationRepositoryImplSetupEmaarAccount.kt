/*
 * Uploads an image list, a separate image part and a number body through
 * apiService.setupEmaarAccount, and reports progress to a caller-supplied Resource<Status>
 * collector. The collector receives Loading, then the mapped Status as Success or an error. When
 * offline, no request is made and the only emission is the no-connection Error. An HttpException
 * goes through handleApiError, which chooses between a retry and ErrorWithCode.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import okhttp3.MultipartBody
import okhttp3.RequestBody
import resource.Resource
import retrofit2.HttpException
import java.util.ArrayList

internal suspend fun AuthenticationRepositoryImpl.collectSetupEmaarAccount(
    imagesList: ArrayList<MultipartBody.Part>,
    ehsanImage: MultipartBody.Part,
    ehsanNumber: RequestBody,
    emitter: FlowCollector<Resource<Status>>
) {
    if (dispatcher.isConnected()) {
        try {
            emitter.emit(Resource.Loading())
            val response = apiService.setupEmaarAccount(imagesList, ehsanImage, ehsanNumber)
            val result = responseMapper.toStatus(response)
            emitter.emit(Resource.Success(result))
        } catch (e: HttpException) {
            val (reFetchOAuth, errorMessageFinal) = handleApiError.handleApiErrors(e)
            // The retry runs only when the error handler flags a re-auth.
            if (reFetchOAuth) {
                // emitAll forwards every value from the setupEmaarAccount flow, called with the
                // same parts. The return keeps the ErrorWithCode branch below from also emitting.
                emitter.emitAll(setupEmaarAccount(imagesList, ehsanImage, ehsanNumber) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            emitter.emit(Resource.ErrorWithCode(errorMessageFinal))
        } catch (e: Exception) {
            // Any other failure, including one from responseMapper.toStatus, yields only the
            // localized generic message, with no code.
            emitter.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        val message = resourceProvider.getString(R.string.no_internet_connection)
        emitter.emit(Resource.Error(message))
    }
}
