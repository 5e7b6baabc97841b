/*
 * Builds a cold flow that fetches announcements for an id, user and search text, maps them through
 * notificationsDataSource and reports each step as a Resource state. With no network it emits a
 * single Error. Otherwise it emits Loading, then Success, or on an HTTP failure either all of
 * getAnnouncements' flow or an ErrorWithCode.
 */
package com.garnolio.icommunity.repository.notifications

import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun NotificationsRepositoryImpl.getAllAnnouncements(
    id: String,
    userId:String,
    search:String
): Flow<Resource<AnnouncementsModel>> = flow {
    if (!dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getAnnouncements(id, userId, search)
        val aModel = notificationsDataSource.toAnnouncementsModel(response)
        emit(Resource.Success(aModel))
    } catch (e: HttpException) {
        val errors = handleApiError.handleApiErrors(e)
        if (errors.first) {
            // The argument order differs from this function's parameters: userId, search, then id.
            emitAll(getAnnouncements(userId, search, id) as Flow<Resource<AnnouncementsModel>>)
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errors.second))
    } catch (e: Exception) {
        emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
