/*
 * Requests the reservation history, which takes no arguments, and streams it to a collector as
 * Resource states. Without a network, run emits one Error with the no-connection text. Otherwise
 * it emits Loading first, then Success holding the Schedule mapped from the response. Every
 * exception other than an HttpException ends with a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.schedule.Schedule
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class HistoryFlow(private val repository: ReservationRepositoryImpl) {

    suspend fun run(collector: FlowCollector<Resource<Schedule>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.reservationHistory()

                val result: Schedule = repository.reservationDataSource.run {
                    mapSchedule(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // When the first value is true, the history is requested again. Otherwise the error
                // with code 2 is emitted.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    // A rerun starts again at the network check and emits a fresh Loading, so a
                    // collector can see Loading more than once before the final state.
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
