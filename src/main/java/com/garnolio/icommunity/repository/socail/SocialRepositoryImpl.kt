package com.garnolio.icommunity.repository.socail

import android.content.Context
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import app.mapper.PostMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import oa.Resource
import retrofit2.HttpException

/**
 * Each method returns a cold flow, so every collection repeats the connectivity check and the
 * request.
 */
class SocialRepositoryImpl constructor(
    private val apiService: ApiService,
    private val postMapper: PostMapper,
    private val context: Context,
    private val networkChecker: NetworkChecker,
    private val handleApiError: HandleApiError
) {

    fun createPost(
        requestModel: PostRequestModel
    ): Flow<Resource<Status>> = flow {
        // With no connection the flow emits only this Error and completes. Loading is never
        // emitted, so collectors must not expect Loading before every failure.
        if (!networkChecker.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }
        try {
            emit(Resource.Loading())
            // The API response goes through postMapper.mapStatus, so Success always carries a
            // Status and never the raw response.
            val response = apiService.createPost(
                title = requestModel.title,
                images = requestModel.images,
                description = requestModel.description,
                discussionType = requestModel.discussionType,
                postCost = requestModel.postCost
            ).run(postMapper::mapStatus)
            emit(Resource.Success(response))
        } catch (exception: HttpException) {
            // When the first value of the handler's pair is true, the matching revert runs with
            // the same request before the error is emitted, so it always comes before
            // ErrorWithCode reaches the collector.
            val result = handleApiError.handleApiErrors(exception).also {
                if (it.first) {
                    revertCreatePost(requestModel)
                }
            }

            exception.printStackTrace()
            // The second value of the handler's pair becomes the message, passed with a fixed code
            // of 2.
            emit(Resource.ErrorWithCode(result.second, 2))
        } catch (exception: Exception) {
            // Any non-HTTP failure, including one thrown by the mapper, is reduced to the generic
            // message without a revert.
            emit(Resource.Error(context.getString(R.string.generic_error)))
        }

    }

    fun addCommentDetails(
        postId: String,
        commentId: String,
        requestModel: PostActionRequestModel,
    ): Flow<Resource<Status>> = flow {
        if (!networkChecker.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val response =
                apiService.addComment(postId, commentId, requestModel).run(postMapper::mapStatus)
            emit(Resource.Success(response))
        } catch (exception: HttpException) {
            // The revert receives the same postId, commentId and request that the failed call
            // used.
            val result = handleApiError.handleApiErrors(exception).also {
                if (it.first) {
                    revertAddComment(
                        postId,
                        commentId,
                        requestModel,
                    )
                }
            }
            exception.printStackTrace()
            emit(Resource.ErrorWithCode(result.second, 2))
        }

    }

    fun deleteComment(
        requestModel: PostActionRequestModel
    ): Flow<Resource<Status>> = flow {
        if (!networkChecker.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }
        try {
            emit(Resource.Loading())
            val response =
                apiService.deleteComment(requestModel).run(postMapper::mapStatus)
            emit(Resource.Success(response))
        } catch (exception: HttpException) {

            val result = handleApiError.handleApiErrors(exception).also {
                if (it.first) {
                    revertDeleteComment(requestModel)
                }
            }
            exception.printStackTrace()
            emit(Resource.ErrorWithCode(result.second, 2))
        }

    }


}
