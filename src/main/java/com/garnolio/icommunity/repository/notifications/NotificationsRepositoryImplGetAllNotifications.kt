/*
 * Fetches notifications for one id as a cold flow of Resource states, using the same steps as the
 * announcements call: a network check that ends with Error, then Loading, then Success with the
 * mapped model.
 */
package com.garnolio.icommunity.repository.notifications

import com.garnolio.icommunity.domain.notifications.NotificationsModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun NotificationsRepositoryImpl.getAllNotifications(
    id: String,
): Flow<Resource<NotificationsModel>> = flow {
    if (!dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getNotifications(id)
        val nModel = notificationsDataSource.toNotificationsModel(response)
        emit(Resource.Success(nModel))
    } catch (e: HttpException) {
        val errors = handleApiError.handleApiErrors(e)
        // When handleApiErrors sets first, getNotifications' flow is passed through in full and
        // nothing more is emitted here; otherwise second becomes the ErrorWithCode code.
        if (errors.first) {
            emitAll(getNotifications(id) as Flow<Resource<NotificationsModel>>)
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errors.second))
    } catch (e: Exception) {
        emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
