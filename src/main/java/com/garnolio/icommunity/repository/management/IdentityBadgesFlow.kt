/*
 * Loads identity badges as a cold flow of Resource values using the repository's connectivity
 * check, API service, error handler and strings. Unlike the other fetches, it maps the response
 * with ResponseMapper rather than the remote data source.
 */
package com.garnolio.icommunity.repository.management

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.identity_badge.IdentityBadges
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal class IdentityBadgesFlow(private val repository: ManagementRepositoryImpl) {
    operator fun invoke(): Flow<Resource<IdentityBadges>> = flow {
        if (repository.dispatcher.isConnected()) {
            try {
                emit(Resource.Loading())
                val response = repository.apiService.getIdentityBadges()
                val data = ResponseMapper.toIdentityBadges(response)
                emit(Resource.Success(data))
            } catch (e: HttpException) {
                // The returned pair drives the rest: when its first value is true the request is
                // repeated, otherwise its second value becomes the code in ErrorWithCode.
                val responseCode = repository.errorHandler.handleApiErrors(e)
                // The error handler asks for a repeat of the request
                if (responseCode.first) {
                    emitAll(repository.listIdentityBadges() as Flow<Resource<IdentityBadges>>)
                    return@flow
                }
                // Reached only when no retry is asked for, so the trace is printed before the
                // coded error goes downstream.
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
