/*
 * Wraps three management API calls as cold flows of Resource states, each run only when collected.
 * Each flow first checks connectivity, then emits Loading, calls apiService, maps the response and
 * emits Success. An HttpException goes to errorHandler: when the returned pair's first value is
 * true, the flow hands off to the repository's matching getter; otherwise it emits ErrorWithCode
 * with the pair's message. Any other exception becomes a generic error.
 */
package com.garnolio.icommunity.repository.management

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.gate_pass.PassType
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

	internal fun ManagementRepositoryImpl.getServerTimeFlow(): Flow<Resource<Status>> = flow {
		// When offline, the flow emits a single Error and ends, with no Loading beforehand.
		if (!dispatcher.isConnected()) emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
		else
			try {
				emit(Resource.Loading())
				val response = apiService.getServerTime()
				val member = remoteDataSource.toMemberStatus(response)
				emit(Resource.Success(member))
			} catch (e: HttpException) {
				// Unlike the other two flows, this call passes three explicit false flags to the
				// error handler.
				val errorPair = errorHandler.handleApiErrors(e, false, false, false)
				if (errorPair.first) {
					// return@flow stops this flow after the delegated flow completes, so no
					// ErrorWithCode is emitted after it.
					emitAll(getServerTime() as Flow<Resource<Status>>)
					return@flow
				}
				emit(Resource.ErrorWithCode(errorPair.second, 2))
			} catch (e: Exception) {
				// Any non-HTTP failure, including one thrown while mapping the response, yields
				// only the generic message.
				emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
			}
	}

	internal fun ManagementRepositoryImpl.getPassTypesFlow(): Flow<Resource<PassType>> = flow {
		if (!dispatcher.isConnected()) emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
		else
			try {
				emit(Resource.Loading())
				val response = apiService.getPassTypes()
				val passType = remoteDataSource.toPassType(response)
				emit(Resource.Success(passType))
			} catch (e: HttpException) {
				val errorPair = errorHandler.handleApiErrors(e)
				if (errorPair.first) {
					emitAll(getPassTypes() as Flow<Resource<PassType>>)
					return@flow
				}
				e.printStackTrace()
				emit(Resource.ErrorWithCode(errorPair.second, 2))
			} catch (e: Exception) {
				emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
			}
	}

	internal fun ManagementRepositoryImpl.getProfileImageFlow(imageDetails: String, imageSizes: String): Flow<Resource<ProfileImage>> =
		flow {
			if (!dispatcher.isConnected()) emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
			else
				try {
					emit(Resource.Loading())
					val response = apiService.getProfileImage(
						imageDetails = imageDetails, imageSizes = imageSizes
					)
					// The response's imagesObjects are converted through ResponseMapper before
					// being wrapped in ProfileImage.
					val profileImage =
						ProfileImage(ResponseMapper.toImagesObject(response.imagesObjects))
					emit(Resource.Success(profileImage))
				} catch (e: HttpException) {
					val errorPair = errorHandler.handleApiErrors(e)
					if (errorPair.first) {
						// The same imageDetails and imageSizes are passed on, so the handed-off
						// request matches the original one.
						emitAll(getProfileImages(imageDetails, imageSizes) as Flow<Resource<ProfileImage>>)
						return@flow
					}
					e.printStackTrace()
					emit(Resource.ErrorWithCode(errorPair.second, 2))
				} catch (e: Exception) {
					emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
				}
		}
