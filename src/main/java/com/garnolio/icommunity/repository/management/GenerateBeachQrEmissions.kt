/*
 * Requests a beach QR and reports progress as Resource values of GenerateBeachQr through the given
 * collector, with the same connectivity check, Loading state and errorHandler branching as the
 * other management emissions.
 */
package com.garnolio.icommunity.repository.management

import com.garnolio.icommunity.domain.beach_pass.GenerateBeachQr
import com.garnolio.icommunity.network.request.management.InviteRequestModel
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

suspend fun ManagementRepositoryImpl.generateBeachQrEmissions(
    flowCollector: FlowCollector<Resource<GenerateBeachQr>>,
    model: InviteRequestModel
) {
    if(!dispatcher.isConnected()){
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }
    try {
        flowCollector.emit(Resource.Loading())
        apiService.generateBeachQR(model).also {
            // The response is converted by remoteDataSource.toGenerateBeachQr, and an exception
            // from that conversion falls into the generic catch rather than the HttpException one.
            flowCollector.emit(Resource.Success(remoteDataSource.toGenerateBeachQr(it)))
        }
    } catch (e: HttpException) {
        errorHandler.handleApiErrors(e).apply {
            // retry once the error handler reports the request can be repeated
            if(first){
                flowCollector.emitAll(generateBeachQR(model) as Flow<Resource<GenerateBeachQr>>)
                // Returning here stops the ErrorWithCode below from being emitted after the
                // forwarded flow completes.
                return
            }
            e.printStackTrace()
            // Emitted with code 2.
            flowCollector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        flowCollector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
