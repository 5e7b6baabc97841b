/*
 * Emits notification-home results into the given collector. Offline, it emits only the
 * no-connection error. Otherwise it emits Loading and then the mapped Success. An HTTP failure
 * goes to the API error handler, whose first flag chooses between collecting fetchNotifications
 * again into the same collector and emitting ErrorWithCode with its message and code 2. Any other
 * exception becomes the generic error.
 */
package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * The body of fetchNotifications (from the Kotlin copy of this repository).
 */
internal suspend fun AuthenticationRepositoryImpl.fetchNotificationsFlow(
    collector: FlowCollector<Resource<NotificationsHomeModel>>
) {
    if (!dispatcher.isNetworkAvailable()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        collector.emit(Resource.Loading())

        val result = apiService.notifications()
            .run(responseMapper::toNotificationsHome)

        collector.emit(Resource.Success(result))
    } catch (e: HttpException) {
        handleApiError.handleApiErrors(e).apply {
            // The error handler asks for the request to be made again
            if (first) {
                // The retried flow starts again from the connectivity check, so the collector can
                // receive Loading a second time.
                collector.emitAll(fetchNotifications() as Flow<Resource<NotificationsHomeModel>>)
                return
            }
            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
