/*
 * Streams the pre-bills for a reference as Resource states: an Error when offline, otherwise
 * Loading and then Success or an error. The response from apiService.getUtilityPreBills is mapped
 * through utilitiesMapper. HTTP failures are classified by handleApiError, which either hands over
 * to getUtilityPreBills or yields ErrorWithCode.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.getUtilityPreBillsFlow(reference: String): Flow<Resource<UtilityBills>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getUtilityPreBills(reference = reference)
        with(utilitiesMapper) {
            // The pre-bills response uses its own mapper function, but it produces the same
            // UtilityBills type as the regular bills flow.
            val result = response.toUtilityPreBills()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            // This runs only when the handler's first value is true, instead of emitting the error.
            emitAll(getUtilityPreBills(reference))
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
