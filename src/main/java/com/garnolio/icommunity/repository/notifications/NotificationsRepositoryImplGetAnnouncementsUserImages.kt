/*
 * Loads a profile image for an id and user as a cold flow of Resource states, wrapping the mapped
 * image objects in a ProfileImage.
 */
package com.garnolio.icommunity.repository.notifications

import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun NotificationsRepositoryImpl.getAnnouncementsUserImages(
    id: String,
    userId: String,
): Flow<Resource<ProfileImage>> = flow {
    // This check runs before Loading, so without a network collectors see only the Error.
    if (!dispatcher.isNetworkAvailable()) {
        emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getProfileImage(id, userId)
        // Only response.imagesObjects is mapped; no other part of the response is read.
        val pImage = ProfileImage(notificationsDataSource.toImagesObject(response.imagesObjects))
        emit(Resource.Success(pImage))
    } catch (e: HttpException) {
        val errors = handleApiError.handleApiErrors(e)
        if (errors.first) {
            emitAll(getProfileImages(id, userId) as Flow<Resource<ProfileImage>>)
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errors.second))
    } catch (e: Exception) {
        // Any exception other than HttpException, including one from mapping, becomes the generic
        // message.
        emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
