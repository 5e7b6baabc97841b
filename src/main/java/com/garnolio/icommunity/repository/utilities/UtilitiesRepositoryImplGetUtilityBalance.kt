/*
 * Produces the balance for a reference as a sequence of Resource states: an Error when offline,
 * otherwise Loading and then either Success with a mapped UtilityBalance or an error. When an
 * HttpException is handled, the handler's verdict either forwards getUtilityBalance's emissions
 * into this flow or ends it with ErrorWithCode.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.UtilityBalance
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.getUtilityBalanceFlow(
    reference: String,
): Flow<Resource<UtilityBalance>> = flow {
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    // Loading is emitted inside the try, so an online success yields exactly Loading and then
    // Success.
    try {
        emit(Resource.Loading())
        val response = apiService.getUtilityBalance(reference = reference)
        with(utilitiesMapper) {
            val result = response.toUtilityBalance()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        // The first value of the pair gates the refresh. The second is passed to ErrorWithCode.
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            emitAll(getUtilityBalance(reference))
            return@flow
        }
        e.printStackTrace()
        emit(
            Resource.ErrorWithCode(
                errorWithCode.second, 2
            )
        )
    } catch (e: Exception) {
        // Any non-HTTP failure, such as a mapping error, loses its details and becomes the generic
        // message.
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
