/*
 * Streams the utilities for a reference as Resource states when collected. Offline, it emits a
 * single Error. Otherwise Loading is followed by Success with the mapped Utilities, or by an error
 * state. An HttpException is first classified by handleApiError, whose result decides between
 * relaying getUtilities and emitting ErrorWithCode.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.Utilities
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.getUtilitiesFlow(reference: String): Flow<Resource<Utilities>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getUtilities(reference = reference)
        // with makes utilitiesMapper the receiver, so toUtilities resolves as its member extension
        // on the response.
        with(utilitiesMapper) {
            val result = response.toUtilities()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            // This runs only when the handler flags it, instead of emitting the error.
            emitAll(getUtilities(reference))
            return@flow
        }
        e.printStackTrace()
        emit(
            Resource.ErrorWithCode(
                errorWithCode.second, 2
            )
        )
    } catch (e: Exception) {
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
