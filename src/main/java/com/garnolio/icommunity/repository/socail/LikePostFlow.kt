package com.garnolio.icommunity.repository.socail

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

/**
 * Like post flow with [model]
 * emits [Resource.Error] with message [String] if offline
 * emits [Resource.Loading] and then [Resource.Success] with [Status] if success
 * emits [Resource.ErrorWithCode] with the handler's message on an HTTP error
 */
internal fun SocialRepositoryImpl.likePostFlow(model: PostActionRequestModel): Flow<Resource<Status>> =
        flow {
    // When offline, the flow stops here without emitting Loading or touching the API.
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.like(model)
        val status = postMapper.mapStatus(response)
        emit(Resource.Success(status))
    } catch (e: HttpException) {
        val result = handleApiError.handleApiErrors(e)
        // Only a true first value from the handler makes the request again, in place of the error.
        if (result.first) {
            emitAll(likePost(model))
            return@flow
        }
        e.printStackTrace()
        // Only HttpException is caught here, so mapping or IO failures propagate to the collector.
        emit(Resource.ErrorWithCode(result.second, 2))
    }
}
