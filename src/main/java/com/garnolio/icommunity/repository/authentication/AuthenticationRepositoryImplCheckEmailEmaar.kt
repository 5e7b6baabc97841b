/*
 * Checks an email and phone with an access token and the app id from FlavorParams, and sends the
 * collector Loading, then Success with the mapped result, or an error Resource.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.EmaarCheckEmail
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.checkEmailEmaarFlow(
  email: String,
  phone: String,
  accessToken: String,
  collector: FlowCollector<Resource<EmaarCheckEmail>>,
) {
  if (dispatcher.isNetworkAvailable()) {
    try {
      collector.emit(Resource.Loading())
      val response = apiService.checkEmailEmaar(
        FlavorParams.APP_ID,
        email,
        phone,
        accessToken,
      )
      collector.emit(Resource.Success(responseMapper.toEmaarCheckEmail(response)))
    } catch (e: HttpException) {
      // first: whether the call should be made again, second: the message to show
      val (shouldRetry, message) = handleApiError.handleApiErrors(e, isResendVerificationCode = true)
      if (shouldRetry) {
        // A retry repeats the check with the same email, phone and token and sends its states into
        // this collector; returning stops an ApiError from also being emitted.
        collector.emitAll(checkEmailEmaar(email, phone, accessToken) as Flow<Resource<EmaarCheckEmail>>)
        return
      }
      e.printStackTrace()
      collector.emit(Resource.ApiError(message))
    } catch (e: Exception) {
      collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
  } else {
    // Without a network connection nothing is requested.
    collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
  }
}
