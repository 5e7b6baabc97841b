/*
 * Drives the extend-tenant call through the same state sequence: no connection gives a single
 * Error, otherwise Loading and then Success holding the Status mapped from the response. An
 * HttpException is classified by errorHandler, and when its first flag is set the extendTenant
 * flow's emissions are forwarded in place of an error.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

suspend fun ManagementRepositoryImpl.extendTenantEmissions(
    flowCollector: FlowCollector<Resource<Status>>,
    model: InviteRequestModel
) {
    if(!dispatcher.isConnected()){
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }
    try {
        flowCollector.emit(Resource.Loading())
        apiService.extendTenant(model).also {
            flowCollector.emit(
                Resource.Success(
                    remoteDataSource.toStatus(it)
                )
            )
        }
    } catch (e: HttpException) {
        errorHandler.handleApiErrors(e).apply {
            // retry once the error handler reports the request can be repeated
            if(first){
                flowCollector.emitAll(extendTenant(model) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            flowCollector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        // Any other exception, including one thrown while mapping the response with toStatus,
        // yields this generic localized message with no code.
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
