/*
 * Reports a post and streams the outcome to a Flow collector as Resource states. When offline it
 * emits an Error. Otherwise it emits Loading and then Success wrapping the mapped Status. On an
 * HttpException, handleApiErrors chooses between re-emitting the one-argument reportPost(request)
 * flow and emitting ErrorWithCode. Other exceptions give a generic Error.
 */
package com.garnolio.icommunity.repository.socail

import resource.Resource
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import retrofit2.HttpException

// region Report Post

internal suspend fun SocialRepositoryImpl.reportPost(
    collector: FlowCollector<Resource<Status>>,
    request: PostActionRequestModel
) {
    if (!networkChecker.isConnected()) {
        collector.emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return
    }
    try {
        collector.emit(Resource.Loading())
        val response = apiService.report(request)
        collector.emit(Resource.Success(postMapper.mapStatus(response)))
    } catch (e: HttpException) {
        val (shouldRetry, error) = handleApiError.handleApiErrors(e)
        if (shouldRetry) {
            collector.emitAll(reportPost(request))
            // This return stops ErrorWithCode from also reaching the collector after the retried
            // flow finishes.
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(error, 2))
    } catch (e: Exception) {
        collector.emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
