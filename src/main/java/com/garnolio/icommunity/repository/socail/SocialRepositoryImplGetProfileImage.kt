/*
 * Builds a cold flow that loads a user's profile image: offline yields a connection error;
 * otherwise it emits Loading, then the reply's imagesObjects, mapped and wrapped in ProfileImage,
 * as Success.
 */
package com.garnolio.icommunity.repository.socail

import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun SocialRepositoryImpl.getProfileImageFlow(userId: String, imageKey: String): Flow<Resource<ProfileImage>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    // Only HttpException is caught, so other exceptions from the call or the mapping reach the
    // collector.
    try {
        emit(Resource.Loading())
        val model = apiService.getProfileImage(userId, imageKey)
        val image = ProfileImage(postMapper.mapImage(model.imagesObjects))
        emit(Resource.Success(image))
    } catch (e: HttpException) {
        // first flags the follow-up call, second holds the error message
        val errorResponse = handleApiError.handleApiErrors(e)
        // A flagged follow-up hands collection to getProfileImages with the same arguments and
        // ends this flow.
        if (errorResponse.first) {
            emitAll(getProfileImages(userId, imageKey))
            return@flow
        }
        e.printStackTrace()
        emit(Resource.ErrorWithCode(errorResponse.second, 2))
    }
}
