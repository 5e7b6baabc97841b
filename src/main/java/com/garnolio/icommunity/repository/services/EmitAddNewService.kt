/*
 * Sends a new service order to the API and reports progress to the flow collector: Loading, then
 * Success with the response mapped to Status, or an error. As an extension of
 * ServicesRepositoryImpl, it uses that class's dispatcher, apiService, servicesDataSource,
 * handleApiError and resourceProvider. While offline, no request is made.
 */
package com.garnolio.icommunity.repository.services

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

internal suspend fun ServicesRepositoryImpl.emitAddNewService(
    collector: FlowCollector<Resource<Status>>,
    request: OrderDetailsRequestModel
) {
    // The connection is checked once, before Loading is emitted; when the check fails, only the
    // no-internet error reaches the collector.
    if (dispatcher.isConnected()) {
        try {
            collector.emit(Resource.Loading())
            // The request fields are passed by position, so their order must match the parameter
            // order of addNewService.
            apiService.addNewService(
                request.images,
                request.title,
                request.title,
                request.description,
                request.category,
                request.categoryId,
                request.unit_name,
                request.unit_id,
                request.request_time,
                request.serviceTimeRange,
                request.contact_number,
                request.email,
                request.items,
                request.alternativeMobile,
                request.alternativeUserName,
                request.paymentMethod,
                request.vendorId,
                request.vendorName,
                request.audio,
                request.longitude,
                request.latitude
            ).also {
                collector.emit(Resource.Success(servicesDataSource.toStatus(it)))
            }
        } catch (error: HttpException) {
            val errorPair = handleApiError.handleApiErrors(error)
            // A true first value from handleApiErrors repeats the whole call with the same
            // collector and request, which emits Loading again.
            if (errorPair.first) {
                emitAddNewService(collector, request)
                // Returning here keeps the HTTP error from also being emitted after the repeated
                // call ends.
                return
            }
            error.printStackTrace()
            collector.emit(
                Resource.ErrorWithCode(errorPair.second, 2)
            )
        } catch (exception: Exception) {
            // HttpException is caught first, so only other failures reach this branch, including
            // one thrown by toStatus or by emit.
            collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    } else {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
    }
}
