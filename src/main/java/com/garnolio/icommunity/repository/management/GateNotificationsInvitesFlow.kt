/*
 * Wraps one network fetch of gate notification invites in a cold flow that reports progress as
 * Resource values, using the shared repository's connectivity check, API service, mapper, error
 * handler and strings. When online it emits Loading, calls the API, maps the response through the
 * remote data source and emits Success. HTTP failures go to the repository's error handler, which
 * either starts a fresh fetch or yields a coded error.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.gate_notifications.GateNotifications
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GateNotificationsInvitesFlow(private val repository: ManagementRepositoryImpl) {
    operator fun invoke(): Flow<Resource<GateNotifications>> = flow {
        if (repository.dispatcher.isConnected()) {
            try {
                emit(Resource.Loading())
                val response = repository.apiService.getGateNotificationsInvites()
                val data = repository.remoteDataSource.toGateNotifications(response)
                emit(Resource.Success(data))
            } catch (e: HttpException) {
                val responseCode = repository.errorHandler.handleApiErrors(e)
                // The error handler asks for a repeat of the request
                if (responseCode.first) {
                    emitAll(repository.getGateNotificationsInvites() as Flow<Resource<GateNotifications>>)
                    // Stops here so the retried flow's values are the last ones emitted, with no
                    // error after them.
                    return@flow
                }
                e.printStackTrace()
                emit(Resource.ErrorWithCode(responseCode.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(repository.resourceProvider.getString(com.garnolio.pre.R.string.generic_error)))
            }
        } else {
            emit(Resource.Error(repository.resourceProvider.getString(com.garnolio.pre.R.string.no_internet_connection)))
        }
    }
}
