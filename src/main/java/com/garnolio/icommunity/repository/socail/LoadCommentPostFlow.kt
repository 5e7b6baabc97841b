package com.garnolio.icommunity.repository.socail

import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

/**
 * Load comments flow with [model]
 * emits [Resource.Error] with message [String] if offline
 * emits [Resource.Loading] and then [Resource.Success] with [Posts] if success
 * emits [Resource.ErrorWithCode] with the handler's message on an HTTP error
 */
internal fun SocialRepositoryImpl.loadCommentPostFlow(model: PostActionRequestModel): Flow<Resource<Posts>> =
        flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        // The model's fields are passed one by one, so the comment request does not send the model
        // itself.
        val response = apiService.loadComments(model.id, model.type,
                model.flag, model.index)
        val posts = postMapper.mapPostsWithComments(response)
        emit(Resource.Success(posts))
    } catch (e: HttpException) {
        val result = handleApiError.handleApiErrors(e)
        if (result.first) {
            emitAll(loadComments(model))
            return@flow
        }
        e.printStackTrace()
        // Non-HTTP failures are not caught and reach the collector as exceptions.
        emit(Resource.ErrorWithCode(result.second, 2))
    }
}
