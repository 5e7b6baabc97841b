/*
 * Fetches gate pass invites as a cold flow of Resource values, so nothing runs until it is
 * collected. When offline, only the no-connection error is emitted, with no Loading before it.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.gate_pass.GatePasses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class GatePassesInvitesFlow(private val repository: ManagementRepositoryImpl) {
    operator fun invoke(): Flow<Resource<GatePasses>> = flow {
        if (repository.dispatcher.isConnected()) {
            try {
                emit(Resource.Loading())
                val response = repository.apiService.getGatePassesInvites()
                val data = repository.remoteDataSource.toGatePasses(response)
                emit(Resource.Success(data))
            } catch (e: HttpException) {
                val responseCode = repository.errorHandler.handleApiErrors(e)
                // The error handler asks for a repeat of the request
                if (responseCode.first) {
                    // A true first value in the pair asks for a retry, so the flow from the
                    // repository's getGatePassesInvites is collected here and all its values pass
                    // through, including its own Loading.
                    emitAll(repository.getGatePassesInvites() as Flow<Resource<GatePasses>>)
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
