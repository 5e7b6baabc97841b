/*
 * Fetches one post's details into a Flow collector as Resource states. When offline it emits only
 * an Error. Otherwise it emits Loading and then Success with the mapped Posts. On an
 * HttpException, the pair returned by handleApiErrors decides the next step: either re-emit
 * everything from getPostDetails(request), or emit ErrorWithCode. Any other exception yields a
 * generic Error.
 */
package com.garnolio.icommunity.repository.socail

import resource.Resource
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import retrofit2.HttpException

// region Post details

internal suspend fun SocialRepositoryImpl.postDetails(
    collector: FlowCollector<Resource<Posts>>,
    request: PostActionRequestModel
) {
    if (!networkChecker.isConnected()) {
        collector.emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        // Returning here means an offline caller sees only the Error and never a Loading state.
        return
    }
    try {
        collector.emit(Resource.Loading())
        val response =
                apiService.postDetails(
                        request.id,
                        request.type,
                        request.flag,
                        request.index
                )
        collector.emit(Resource.Success(postMapper.mapPosts(response)))
    } catch (e: HttpException) {
        val (shouldRetry, error) = handleApiError.handleApiErrors(e)
        if (shouldRetry) {
            collector.emitAll(getPostDetails(request))
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(error, 2))
    } catch (e: Exception) {
        collector.emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
