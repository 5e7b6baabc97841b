/*
 * Runs the delete-invited-user request as a sequence of Resource states pushed into a caller's
 * FlowCollector: an offline Error, or Loading followed by Success with the response mapped to
 * Status, or an error outcome. HTTP failures go to errorHandler, whose result either hands the
 * collector over to the deleteInvitedUser flow or produces an ErrorWithCode.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

suspend fun ManagementRepositoryImpl.deleteInvitedUserEmissions(
    flowCollector: FlowCollector<Resource<Status>>,
    model: SignUpRequestModel
) {
    // Checked before Loading, so an offline caller sees only this Error and no request is sent.
    if(!dispatcher.isConnected()){
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }
    try {
        flowCollector.emit(Resource.Loading())
        apiService.deleteInvitedUser(model).also {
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
                flowCollector.emitAll(deleteInvitedUser(model) as Flow<Resource<Status>>)
                return
            }
            e.printStackTrace()
            // Carries the handler's message with code 2.
            flowCollector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
