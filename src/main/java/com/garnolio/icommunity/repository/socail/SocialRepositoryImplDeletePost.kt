/*
 * Builds a cold flow that deletes a post: offline, it emits a connection error and stops;
 * otherwise it emits Loading, calls the API, maps the reply to a Status and emits Success.
 */
package com.garnolio.icommunity.repository.socail

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun SocialRepositoryImpl.deletePostFlow(request: PostActionRequestModel): Flow<Resource<Status>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val model = apiService.deletePost(request)
        val status = postMapper.mapStatus(model)
        emit(Resource.Success(status))
    } catch (e: HttpException) {
        // first flags the follow-up call, second holds the error message
        val errorResponse = handleApiError.handleApiErrors(e)
        // When the handler flags a follow-up, collection passes to deletePost with the same
        // request and this flow ends, so no error is emitted here.
        if (errorResponse.first) {
            emitAll(deletePost(request))
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errorResponse.second, 2))
    } catch (e: Exception) {
        // Non-HTTP failures, including any thrown while mapping, get only the generic message.
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
