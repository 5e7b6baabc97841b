/*
 * Builds a cold flow for the home timeline: offline yields a connection error; otherwise it emits
 * Loading, then the API reply mapped to Posts as Success.
 */
package com.garnolio.icommunity.repository.socail

import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun SocialRepositoryImpl.homeTimelineFlow(): Flow<Resource<Posts>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    // Non-HTTP exceptions are not caught here and reach the collector.
    try {
        emit(Resource.Loading())
        val model = apiService.homeTimeline()
        val posts = postMapper.mapPosts(model)
        emit(Resource.Success(posts))
    } catch (e: HttpException) {
        // first flags the follow-up call, second holds the error message
        val errorResponse = handleApiError.handleApiErrors(e)
        if (errorResponse.first) {
            // On a flagged follow-up, getTimeline's emissions take the place of this flow's error
            // result.
            emitAll(getTimeline())
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errorResponse.second, 2))
    }
}
