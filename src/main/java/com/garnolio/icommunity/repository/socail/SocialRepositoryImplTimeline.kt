/*
 * Loads a timeline page for a cursor and filter. When offline it emits an Error; otherwise it
 * emits Loading and then Success with the mapped Posts. On an HttpException, handleApiErrors
 * decides between re-emitting fetchTimeline(cursor, filter) and emitting ErrorWithCode.
 */
package com.garnolio.icommunity.repository.socail

import resource.Resource
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import retrofit2.HttpException

// region Timeline

internal suspend fun SocialRepositoryImpl.timeline(
    collector: FlowCollector<Resource<Posts>>,
    cursor: String,
    filter: String
) {
    if (!networkChecker.isConnected()) {
        collector.emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return
    }
    try {
        collector.emit(Resource.Loading())
        val response = apiService.timeline(cursor, filter)
        collector.emit(Resource.Success(postMapper.mapPosts(response)))
    } catch (e: HttpException) {
        val (shouldRetry, error) = handleApiError.handleApiErrors(e)
        if (shouldRetry) {
            // The retry passes the same cursor and filter, so it requests the same page again.
            collector.emitAll(fetchTimeline(cursor, filter))
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(error, 2))
    }
}
