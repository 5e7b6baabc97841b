/*
 * Returns a cold flow that asks the API to remove the beach pass invite described by
 * inviteRequest, turning the raw result into a Status through remoteDataSource.toStatus. Emissions
 * run Loading then Success, or end in an error; an HttpException may instead hand the rest of the
 * flow over to removeBeachPassInvite(inviteRequest).
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun ManagementRepositoryImpl.removeBeachPassInviteFlow(inviteRequest: InviteRequestModel): Flow<Resource<Status>> {
        return flow {
            if (dispatcher.isConnected()) {
                try {
                    emit(Resource.Loading())

                    val result = apiService.removeBeachPassInvite(inviteRequest)

                    emit(Resource.Success(remoteDataSource.toStatus(result)))
                } catch (e: HttpException) {
                    val error = errorHandler.handleApiErrors(e)
                    if (error.first) {
                        // The cast lets the values of the handed-over flow be re-emitted here, and
                        // return@flow stops the coded error below from also being sent.
                        emitAll(removeBeachPassInvite(inviteRequest) as Flow<Resource<Status>>)
                        return@flow
                    }

                    e.printStackTrace()
                    emit(Resource.ErrorWithCode(error.second))
                } catch (e: Exception) {
                    emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
                }
            } else {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
            }
        }
    }
