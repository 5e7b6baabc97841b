/*
 * Declares the social operations that screens call, each answering with a Flow of Resource, so a
 * caller tells success from failure by the Resource it receives. Reads (the timeline, post and
 * request details, comments) carry Posts, actions (like, join, report, delete, comment, create)
 * carry a Status, and the two image calls carry a ProfileImage.
 */
package social

import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.social.Posts
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Timeline, posts, comments and profile images. Each Flow is cold: the connectivity check and the
 * request run when it is collected.
 */
interface SocialRepository {

    fun getTimeline(): Flow<Resource<Posts>>

    /**
     * Takes a cursor and a filter string from the caller, while getTimeline takes no arguments.
     */
    fun fetchTimeline(cursor: String, filter: String): Flow<Resource<Posts>>

    fun likePost(model: PostActionRequestModel): Flow<Resource<Status>>

    fun joinEvent(postId: String, model: PostActionRequestModel): Flow<Resource<Status>>

    fun reportPost(request: PostActionRequestModel): Flow<Resource<Status>>

    fun deletePost(request: PostActionRequestModel): Flow<Resource<Status>>

    fun getUserImages(userId: String, imageKey: String): Flow<Resource<ProfileImage>>

    fun getProfileImages(userId: String, imageKey: String): Flow<Resource<ProfileImage>>

    fun getPostDetails(request: PostActionRequestModel): Flow<Resource<Posts>>

    fun getRequestDetails(request: PostActionRequestModel): Flow<Resource<Posts>>

    /**
     * Needs both a post id and a comment id besides the request model.
     */
    fun addComment(
        postId: String,
        commentId: String,
        requestModel: PostActionRequestModel
    ): Flow<Resource<Status>>

    fun loadComments(model: PostActionRequestModel): Flow<Resource<Posts>>

    fun deleteComment(requestModel: PostActionRequestModel): Flow<Resource<Status>>

    fun createPost(requestModel: PostRequestModel): Flow<Resource<Status>>
}
