/*
 * Builds each RequestsRepositoryImpl result flow from one private helper. Every public function
 * wraps flow around emitCall, giving it a lambda that makes the API call and maps the answer
 * through requestsDataSource, and a second lambda that names the matching repository method.
 * emitCall owns the connectivity check, the emission order and the error mapping, so the public
 * functions differ only in which endpoint and mapper they pair.
 */
package com.garnolio.icommunity.repository.requests

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.requests.RequestsAndPermissions
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.service.open_close.OpenAndCloseServices
import com.garnolio.icommunity.network.request.post_social.PostRequestModel
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.social.PostActionRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

/*
 * The flow bodies of RequestsRepositoryImpl. Each flow is cold: offline it emits one Error and no
 * Loading; online it emits Loading, then one Success, ErrorWithCode (code 2) or Error. When the
 * error handler asks for it, the same call is made again, and its result takes the place of the
 * error.
 */

private suspend fun <T> RequestsRepositoryImpl.emitCall(
    collector: FlowCollector<Resource<T>>,
    call: suspend () -> T,
    retry: () -> Unit
) {
    // The check comes before Loading, so an offline collector gets exactly one Error and call()
    // never runs.
    if (!dispatcher.isNetworkAvailable()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }
    try {
        collector.emit(Resource.Loading())
        // Success is emitted only after call() returns, so the mapping inside call() has finished
        // by then.
        collector.emit(Resource.Success(call()))
    } catch (e: HttpException) {
        // handleApiErrors returns a pair: whether to make the request again, and the message for
        // the error case.
        val (shouldRetry, message) = handleApiError.handleApiErrors(e)
        if (shouldRetry) {
            // A repeat runs emitCall on the same collector, so it sends its own Loading; one
            // repeat followed by a good answer gives Loading, Loading, Success.
            emitCall(collector, call, retry)
            return
        }
        e.printStackTrace()
        collector.emit(Resource.ErrorWithCode(message, 2))
    } catch (e: Exception) {
        // Any other failure, including one thrown by a requestsDataSource mapper inside call(),
        // ends as the generic error text.
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}

internal fun RequestsRepositoryImpl.unitsFlow(userId: String): Flow<Resource<Units>> = flow {
    emitCall(this, { requestsDataSource.toUnits(apiService.getUnits(userId)) }, { getUnit(userId) })
}

internal fun RequestsRepositoryImpl.rateServiceFlow(model: PostActionRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, { requestsDataSource.toStatus(apiService.addRateForService(model)) }, { rateRequest(model) })
}

internal fun RequestsRepositoryImpl.cancelOrderFlow(model: PostActionRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, { requestsDataSource.toStatus(apiService.deletePost(model)) }, { cancelRequest(model) })
}

internal fun RequestsRepositoryImpl.permissionsFlow(userId: String): Flow<Resource<RequestsAndPermissions>> = flow {
    emitCall(this, { requestsDataSource.toRequestsAndPermissions(apiService.getPermissions(userId)) }, { getPermissions(userId) })
}

internal fun RequestsRepositoryImpl.addNewRequestFlow(request: OrderDetailsRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, {
        // The request's fields are sent one by one; a field of the model not listed here is not
        // sent.
        requestsDataSource.toStatus(
            apiService.addNewRequest(
                request.images,
                request.category,
                request.categoryAr,
                request.serviceTitle,
                request.serviceType,
                request.serviceId,
                request.vendor,
                request.vendorId,
                request.unit,
                request.unitId,
                request.date,
                request.time,
                request.startDate,
                request.endDate,
                request.extraDetails,
                request.contactNumber,
                request.email,
                request.audio,
                request.latitude,
                request.longitude
            )
        )
    }, { addNewRequest(request) })
}

internal fun RequestsRepositoryImpl.openAndCloseRequestsFlow(
    type: String,
    page: String,
    cursor: String
): Flow<Resource<OpenAndCloseServices>> = flow {
    emitCall(this, {
        // type, page and cursor are forwarded in the order they are received.
        requestsDataSource.toOpenAndCloseServices(apiService.openAndCloseRequests(type, page, cursor))
    }, { getServices(type, page, cursor) })
}

internal fun RequestsRepositoryImpl.uploadImageFlow(request: PostRequestModel): Flow<Resource<Status>> = flow {
    emitCall(this, {
        // Only the post model's id, images and discussionType are sent.
        requestsDataSource.toStatus(apiService.uploadImage(request.id, request.images, request.discussionType))
    }, { uploadImage(request) })
}

internal fun RequestsRepositoryImpl.requestsFlow(): Flow<Resource<Status>> = flow {
    // The flow is typed Status, so the value toRequests returns is emitted as a Status Success.
    emitCall(this, { requestsDataSource.toRequests(apiService.getRequests()) }, { getRequestsAndPermissions() })
}
