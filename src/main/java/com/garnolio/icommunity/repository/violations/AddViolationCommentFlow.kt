/*
 * Posts a comment on a violation as a flow of Resource states: a network check, then Loading, then
 * either Success carrying the server's message as a Status, or an error. HTTP failures go to the
 * repository's error handler, whose returned pair decides between retrying through the repository
 * and emitting a coded error.
 */
package com.garnolio.icommunity.repository.violations

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * Flow for adding a comment.
 */

internal suspend fun FlowCollector<Resource<Status>>.addViolationCommentFlow(
    repository: ViolationsRepositoryImpl,
    request: PostActionRequestModel
) {
    // The offline check runs before Loading is emitted, so an offline collector sees only this
    // Error.
    if (!repository.networkManager.isNetworkAvailable()) {
        emit(Resource.Error(repository.context.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())
        val response = repository.apiService.addViolationComment(request)
        val value = Status(
            message = response.message
        )
        emit(Resource.Success(value))
    } catch (throwable: HttpException) {
        val pairResponse = repository.handleApiError.handleApiErrors(throwable)
        if (pairResponse.first) {
            emitAll(repository.addComment(request))
            return
        }

        throwable.printStackTrace()
        emit(Resource.ErrorWithCode(pairResponse.second, 2))
    } catch (e: Exception) {
        emit(Resource.Error(repository.context.getString(R.string.generic_error)))
    }
}
