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
 * Join event flow with [model]
 * emits [Resource.Error] with message [String] if offline or on an unexpected failure
 * emits [Resource.Loading] and then [Resource.Success] with [Status] if success
 * emits [Resource.ErrorWithCode] with the handler's message on an HTTP error
 */
internal fun SocialRepositoryImpl.joinEventFlow(postId: String, model: PostActionRequestModel):
        Flow<Resource<Status>> = flow {
    // The network check comes before the try, so going offline emits a single Error and never a
    // Loading state.
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.joinEvent(postId, model)
        val status = postMapper.mapStatus(response)
        emit(Resource.Success(status))
    } catch (e: HttpException) {
        val result = handleApiError.handleApiErrors(e)
        // The first value of the handler's pair decides whether the request is made again, in
        // place of the error.
        if (result.first) {
            emitAll(joinEvent(postId, model))
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(result.second, 2))
    } catch (e: Exception) {
        // Catching Exception also catches cancellation, so a cancelled collector may get a generic
        // error instead of stopping.
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
