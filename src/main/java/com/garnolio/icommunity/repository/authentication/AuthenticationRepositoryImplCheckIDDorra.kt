/*
 * Checks an address and phone with an access token and the app id from FlavorParams, and sends the
 * collector Loading, then Success with the mapped result, or an error Resource.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.DorraCheckId
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.checkIdDorraFlow(
  address: String,
  phone: String,
  accessToken: String,
  collector: FlowCollector<Resource<DorraCheckId>>,
) {
  if (dispatcher.isNetworkAvailable()) {
    try {
      collector.emit(Resource.Loading())
      val response = apiService.checkIdDorra(
        FlavorParams.APP_ID,
        address,
        phone,
        accessToken,
      )
      collector.emit(Resource.Success(responseMapper.toDorraCheckId(response)))
    } catch (e: HttpException) {
      // first: whether the call should be made again, second: the message to show
      val (shouldRetry, message) = handleApiError.handleApiErrors(e)
      if (shouldRetry) {
        // A retry runs checkIdDorra again with the same arguments and sends every state it emits
        // into this collector; the return keeps an ApiError from following.
        collector.emitAll(checkIdDorra(address, phone, accessToken) as Flow<Resource<DorraCheckId>>)
        return
      }
      e.printStackTrace()
      collector.emit(Resource.ApiError(message))
    } catch (e: Exception) {
      // Here other exceptions also print their stack trace before the generic message is emitted.
      e.printStackTrace()
      collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
  } else {
    // Without a network connection only this Error is emitted.
    collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
  }
}
