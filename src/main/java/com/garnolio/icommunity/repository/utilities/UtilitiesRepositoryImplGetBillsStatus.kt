/*
 * Builds a cold Flow that reports the bill status for a reference as Resource states. It checks
 * connectivity, emits Loading, fetches through apiService, and maps the response with
 * utilitiesMapper into a Payment. HTTP failures go through handleApiError, whose result either
 * hands the flow over to getPaymentStatus or becomes an ErrorWithCode. The nullable reference is
 * passed on unchanged.
 */
package com.garnolio.icommunity.repository.utilities

import resource.Resource
import com.garnolio.icommunity.domain.utilities.payment_status.Payment
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

internal fun UtilitiesRepositoryImpl.getBillsStatusFlow(
    reference: String?,
): Flow<Resource<Payment>> = flow {
    // This check runs before Loading, so an offline collector receives a single Error and nothing
    // else.
    if (!networkChecker.isConnected()) {
        emit(Resource.Error(context.getString(R.string.no_internet_connection)))
        return@flow
    }
    try {
        emit(Resource.Loading())
        val response = apiService.getBillsStatus(reference = reference)
        with(utilitiesMapper) {
            val result = response.toPayment()
            emit(Resource.Success(result))
        }

    } catch (e: HttpException) {
        // When the pair's first value is true, the status refresh runs instead of the error
        // being emitted; the second value becomes the error's payload.
        val errorWithCode = handleApiError.handleApiErrors(e)
        if (errorWithCode.first) {
            emitAll(getPaymentStatus(reference))
            return@flow
        }
        e.printStackTrace()
        emit(
            Resource.ErrorWithCode(
                errorWithCode.second, 2
            )
        )
    } catch (e: Exception) {
        // Catches any other exception, such as a mapping failure, after the HttpException branch
        // has had its chance, and reports only the generic message.
        emit(Resource.Error(context.getString(R.string.generic_error)))
    }
}
