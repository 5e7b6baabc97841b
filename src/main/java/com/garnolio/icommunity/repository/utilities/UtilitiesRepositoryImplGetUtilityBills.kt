/*
 * Streams the bills for a reference as Resource states on collection: an Error when offline,
 * otherwise Loading and then Success with UtilityBills mapped by utilitiesMapper. An HttpException
 * is classified by handleApiError. Depending on its flag, the flow either relays getUtilityBills
 * or ends with ErrorWithCode, and other exceptions end with the generic message.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.UtilityBills
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.getUtilityBillsFlow(reference: String): Flow<Resource<UtilityBills>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getUtilityBills(reference = reference)
        with(utilitiesMapper) {
            val result = response.toUtilityBills()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            // The refresh is tied to the handler's flag and replaces the error.
            emitAll(getUtilityBills(reference))
            // Returning here keeps the ErrorWithCode below from following the relayed items.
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
