/*
 * Turns each social operation into a cold Flow of Resource values, so no request starts until the
 * flow is collected. Some operations hand their work to helper functions, either by passing the
 * flow's collector or by returning the helper's flow. createPost, addCommentDetails and
 * deleteComment keep their steps inline, in a fixed order: check connectivity, emit Loading, call
 * ApiService, map the reply to a Status with PostMapper, then emit Success. An HttpException is
 * passed to HandleApiError, and the first value of its pair decides whether the whole flow runs
 * again or an ErrorWithCode is emitted.
 */
package com.garnolio.icommunity.repository.socail

import android.content.Context
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import app.mapper.PostMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import networking.NetworkManager as NetworkChecker
import resource.Resource
import retrofit2.HttpException
import social.SocialRepository

class SocialRepositoryImpl constructor(
    internal val apiService: ApiService,
    internal val postMapper: PostMapper,
    internal val context: Context,
    internal val networkChecker: NetworkChecker,
    internal val handleApiError: HandleApiError
) : SocialRepository {

    override fun getTimeline(): Flow<Resource<Posts>> = homeTimelineFlow()

    /**
     * The builder passes its own collector to timeline, so anything timeline emits reaches whoever
     * collects this flow, and the request runs again on each new collection.
     */
    override fun fetchTimeline(cursor: String, filter: String): Flow<Resource<Posts>> =
        flow { timeline(this, cursor, filter) }

    override fun likePost(model: PostActionRequestModel): Flow<Resource<Status>> = likePostFlow(model)

    override fun joinEvent(postId: String, model: PostActionRequestModel): Flow<Resource<Status>> =
        joinEventFlow(postId, model)

    override fun reportPost(request: PostActionRequestModel): Flow<Resource<Status>> =
        flow { reportPost(this, request) }

    override fun deletePost(request: PostActionRequestModel): Flow<Resource<Status>> = deletePostFlow(request)

    /**
     * Both image methods build the same flow from the same two arguments and differ only in which
     * interface method the caller uses.
     */
    override fun getUserImages(userId: String, imageKey: String): Flow<Resource<ProfileImage>> =
        getProfileImageFlow(userId, imageKey)

    override fun getProfileImages(userId: String, imageKey: String): Flow<Resource<ProfileImage>> =
        getProfileImageFlow(userId, imageKey)

    /**
     * Post details and request details both go through postDetails with the same request, so the
     * same input gives the same stream from either method.
     */
    override fun getPostDetails(request: PostActionRequestModel): Flow<Resource<Posts>> =
        flow { postDetails(this, request) }

    override fun getRequestDetails(request: PostActionRequestModel): Flow<Resource<Posts>> =
        flow { postDetails(this, request) }

    /**
     * addComment and addCommentDetails call each other: this override builds the flow, and a
     * repeat inside that flow comes back through this override.
     */
    override fun addComment(
        postId: String,
        commentId: String,
        requestModel: PostActionRequestModel
    ): Flow<Resource<Status>> = addCommentDetails(postId, commentId, requestModel)

    override fun loadComments(model: PostActionRequestModel): Flow<Resource<Posts>> = loadCommentPostFlow(model)

    override fun createPost(
        requestModel: PostRequestModel
    ): Flow<Resource<Status>> = flow {
        // The connectivity check comes before Loading, so an offline collector receives a single
        // Error and never a Loading.
        if (!networkChecker.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }
        try {
            emit(Resource.Loading())
            val response = apiService.createPost(
                title = requestModel.title,
                images = requestModel.images,
                description = requestModel.description,
                discussionType = requestModel.discussionType,
                postCost = requestModel.postCost
            ).run(postMapper::mapStatus)
            emit(Resource.Success(response))
        } catch (exception: HttpException) {
            // When the first value of the handler's pair is true, the same call is made again with
            // the same request in place of ErrorWithCode.
            val result = handleApiError.handleApiErrors(exception).also {
                if (it.first) {
                    // The repeat is a fresh collection of createPost, so it checks connectivity
                    // again and emits a second Loading before its own outcome. If the handler
                    // returns (true, x), the collector sees Loading, then Loading again, then
                    // whatever the repeated call produces.
                    emitAll(createPost(requestModel))
                    return@flow
                }
            }

            exception.printStackTrace()
            // The handler's second value is passed on unchanged, together with the fixed code 2,
            // and the flow then completes normally instead of throwing.
            emit(Resource.ErrorWithCode(result.second, 2))
        } catch (exception: Exception) {
            // Any non-HTTP failure, including one thrown by the mapper, is reduced to the generic
            // message without a repeat.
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

        // Only HttpException is caught here, so any other exception, including one thrown by the
        // mapper, propagates to the collector.
        try {
            emit(Resource.Loading())
            val response =
                apiService.addComment(postId, commentId, requestModel).run(postMapper::mapStatus)
            emit(Resource.Success(response))
        } catch (exception: HttpException) {
            // The repeated call receives the same postId, commentId and request that the failed call
            // used.
            val result = handleApiError.handleApiErrors(exception).also {
                if (it.first) {
                    // This goes through the override, which builds a new addCommentDetails flow,
                    // so the connectivity check and the Loading emission happen again just as they
                    // do in createPost.
                    emitAll(addComment(
                        postId,
                        commentId,
                        requestModel,
                    ))
                    return@flow
                }
            }
            exception.printStackTrace()
            emit(Resource.ErrorWithCode(result.second, 2))
        }

    }

    override fun deleteComment(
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
                    // deleteComment repeats by collecting itself anew with the same request, so
                    // every step from the connectivity check onward runs again.
                    emitAll(deleteComment(requestModel))
                    return@flow
                }
            }
            exception.printStackTrace()
            // As in addCommentDetails, an HttpException ends in an ErrorWithCode, while any other
            // exception is not caught and reaches the collector.
            emit(Resource.ErrorWithCode(result.second, 2))
        }

    }


}
