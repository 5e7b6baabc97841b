/*
 * Runs the community-code check for a flow the caller has already built, emitting Resource states
 * into the collector it passes in: Loading then Success, or one of two error shapes. On an HTTP
 * error that the handler marks for another attempt, the whole verifyCommunity flow is collected
 * again into the same collector.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * The body of verifyCommunity (from AuthenticationRepositoryImpl.2.kt). The check comes before
 * Loading, so an offline collector receives a single Error.
 */
internal suspend fun AuthenticationRepositoryImpl.verifyCommunityFlow(
    kod: String,
    collector: FlowCollector<Resource<Status>>
) {
    if (!dispatcher.isNetworkAvailable()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        collector.emit(Resource.Loading())
        // The code goes out with the stored user email and the app id, and the mapped Status
        // becomes the Success value.
        val verifyCommunityResponse = apiService.verifyCommunity(
            kod,
            preferenceHelper.userEmail,
            FlavorParams.APP_ID
        )
        collector.emit(Resource.Success(responseMapper.toStatus(verifyCommunityResponse)))
    } catch (e: HttpException) {
        // The verify-code flag makes a 404 read "code not found".
        val error = handleApiError.handleApiErrors(
            e,
            isVerifyCodeRequest = true,
        )
        if (error.first) {
            // A repeat collects the repository's own verifyCommunity flow anew, so the collector
            // sees a second Loading before that attempt's result.
            collector.emitAll(verifyCommunity(kod) as Flow<Resource<Status>>)
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(error.second, 2))
    } catch (e: Exception) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
