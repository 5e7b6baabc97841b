/*
 * Fetches the details identified by a reservationId and a detailsId and emits them as Resource
 * states. run checks for a network first and emits a lone Error without one. Otherwise it emits
 * Loading, calls reservationDetails with both ids in that order, maps the reply to ScheduleDetails
 * and emits Success. An HttpException may lead handleApiError to rerun everything; other
 * exceptions give a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.schedule_details.ScheduleDetails
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class ReservationDetailsFlow(private val repository: ReservationRepositoryImpl, private val reservationId: String,
                             private val detailsId: String) {

    suspend fun run(collector: FlowCollector<Resource<ScheduleDetails>>) {
        // This check sits before the try block, so a missing network never reaches the error
        // handlers and never emits Loading.
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.reservationDetails(reservationId, detailsId)

                val result: ScheduleDetails = repository.reservationDataSource.run {
                    mapScheduleDetails(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // If the first value is true, the request runs again with the same two IDs.
                // Otherwise ErrorWithCode with code 2 is emitted.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    run(collector)
                    return
                }
                e.printStackTrace()
                collector.emit(Resource.ErrorWithCode(errorsHandledResult.second, 2))
            } catch (e: Exception) {
                e.printStackTrace()
                collector.emit(Resource.Error(
                    message = repository.resourceProvider.getString(R.string.generic_error)
                ))
            }
        }
    }
}
