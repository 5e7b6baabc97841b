/*
 * Loads the units for one service and streams the request's states as Resource<Units> to a
 * collector. run emits one no-connection Error when offline. Otherwise it emits Loading, calls
 * getUnits with serviceId, maps the reply with mapUnits and emits Success. An HttpException goes
 * to handleApiError, which chooses between a rerun and ErrorWithCode, and any other exception is
 * reported as a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.service.Units
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class UnitsFlow(private val repository: ReservationRepositoryImpl, private val serviceId: String) {

    suspend fun run(collector: FlowCollector<Resource<Units>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.getUnits(serviceId)

                val result: Units = repository.reservationDataSource.run {
                    mapUnits(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // When the first value is true, getUnits is invoked again with the same serviceId.
                // Otherwise the error with code 2 is emitted.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    run(collector)
                    return
                }
                e.printStackTrace()
                collector.emit(Resource.ErrorWithCode(errorsHandledResult.second, 2))
            } catch (e: Exception) {
                // HttpException is caught in the clause above; since it is a subclass of
                // Exception, this general clause would otherwise take it and skip handleApiError.
                e.printStackTrace()
                collector.emit(Resource.Error(
                    message = repository.resourceProvider.getString(R.string.generic_error)
                ))
            }
        }
    }
}
