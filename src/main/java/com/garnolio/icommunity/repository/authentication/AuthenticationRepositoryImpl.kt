/*
 * Wraps three API calls (district list, notifications, password reset) in cold flows of Resource
 * states. Each flow checks connectivity first, then emits Loading and then Success with the
 * response mapped through DataSourceMapper. HTTP failures go to HandleApiError, whose Boolean
 * first component decides between collecting the same method again and emitting ErrorWithCode with
 * its second component. Any other exception becomes a localized generic error.
 */
package com.garnolio.icommunity.repository.authentication

import android.content.Context
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeModel
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import mapper.DataSourceMapper
import resource.Resource
import resource.Resource.Error
import resource.Resource.ErrorWithCode
import resource.Resource.Loading
import resource.Resource.Success
import retrofit2.HttpException

/**
 * The Context is used only to look up localized error strings, and NetworkHelper provides the
 * connectivity check that runs before every request.
 */
class AuthenticationRepositoryImpl(
    private val apiService: ApiService,
    private val dataSource: DataSourceMapper,
    private val resourceProvider: Context,
    private val dispatcher: NetworkHelper,
    private val handleApiError: HandleApiError
) {
    /**
     * Nothing runs until the flow is collected; offline, it emits a single Error and never
     * Loading.
     */
    suspend fun fetchDistricts(): Flow<Resource<Districts>> = flow {
        if (!dispatcher.isNetworkAvailable()) {
            emit(Error(resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Loading())

            // Mapping runs inside the try, so a mapping exception reaches the generic-error
            // branch, not the HTTP branch.
            val result = apiService.districts(FlavorParams.APP_ID)
                .run(dataSource::mapDistricts)

            emit(Success(result))
        } catch (e: HttpException) {
            handleApiError.handleApiErrors(e).apply {
                // The error handler asks for the request to be made again
                if(first){
                    // The re-collected flow repeats the network check and emits Loading again, so
                    // a collector can see Loading more than once.
                    emitAll(fetchDistricts())
                    return@flow
                }

                e.printStackTrace()
                emit(ErrorWithCode(second,2))
            }
        } catch (e: Exception) {
            // Reached only for non-HTTP failures, because the earlier clause already catches
            // HttpException, a subclass of Exception.
            emit(Error(resourceProvider.getString(R.string.generic_error)))
        }
    }


    suspend fun fetchNotifications(): Flow<Resource<NotificationsHomeModel>> = flow {
        if (!dispatcher.isNetworkAvailable()) {
            emit(Error(resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Loading())

            val result = apiService.notifications()
                .run(dataSource::mapNotifications)

            emit(Success(result))
        } catch (e: HttpException) {
            // Same sequence as fetchDistricts, but the error handler is given
            // isSocialNetworkEdgeCase.
            handleApiError.handleApiErrors(e, isSocialNetworkEdgeCase = true).apply {
                // The error handler asks for the request to be made again
                if(first){
                    emitAll(fetchNotifications())
                    return@flow
                }
                e.printStackTrace()
                emit(Resource.ErrorWithCode(second,2))
            }
        } catch (e: Exception) {
            emit(Error(resourceProvider.getString(R.string.generic_error)))
        }
    }

    suspend fun forgetPassword(requestModel: SignInRequestModel): Flow<Resource<Status>> = flow {
        if (!dispatcher.isNetworkAvailable()) {
            emit(Error(resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Loading())

            val result = apiService.forgetPassword(requestModel)
                .run(dataSource::mapStatus)

            emit(Success(result))
        } catch (e: HttpException) {
            // The handler gets isForgetPassword, and a retry sends the same request model again.
            handleApiError.handleApiErrors(e, isForgetPassword = true).apply {
                // The error handler asks for the request to be made again
                if(first){
                    emitAll(forgetPassword(requestModel))
                    return@flow
                }

                e.printStackTrace()
                emit(ErrorWithCode(second,2))
            }
        } catch (e: Exception) {
            emit(Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
