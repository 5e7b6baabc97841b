/*
 * Fetches app version information and reports it to the collector as Resource states: Loading,
 * then Success with the mapped result, or an ApiError or Error message.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

internal suspend fun AuthenticationRepositoryImpl.appVersionFlow(
  collector: FlowCollector<Resource<AppInformation>>,
) {
  // Without a network connection no request is sent and only an Error is emitted.
  if (dispatcher.isNetworkAvailable()) {
    try {
      collector.emit(Resource.Loading())
      val response = apiService.appVersion()
      collector.emit(Resource.Success(responseMapper.toAppVersion(response)))
    } catch (e: HttpException) {
      // first: whether the call should be made again, second: the message to show
      val (shouldRetry, message) = handleApiError.handleApiErrors(e)
      if (shouldRetry) {
        // On retry, every state from getVersion()'s flow goes into this same collector, and the
        // return keeps an ApiError from following them.
        collector.emitAll(getVersion() as Flow<Resource<AppInformation>>)
        return
      }
      e.printStackTrace()
      collector.emit(Resource.ApiError(message))
    } catch (e: Exception) {
      collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
  } else {
    collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
  }
}
