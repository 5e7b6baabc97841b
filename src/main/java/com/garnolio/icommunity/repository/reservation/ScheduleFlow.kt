/*
 * Requests the reservation schedule and streams the request's states to a collector. run emits a
 * single no-connection Error when offline. Otherwise it emits Loading, then Success with the
 * Schedule that mapSchedule builds from the scheduleReservation response. An HttpException goes to
 * handleApiError, whose pair chooses between a rerun and ErrorWithCode; other exceptions end in a
 * generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.schedule.Schedule
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class ScheduleFlow(private val repository: ReservationRepositoryImpl) {

    suspend fun run(collector: FlowCollector<Resource<Schedule>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.scheduleReservation()

                val result: Schedule = repository.reservationDataSource.run {
                    mapSchedule(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // A true first value calls getSchedule again. Otherwise this collector receives
                // ErrorWithCode built from the second value and 2.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    // The recursive call reuses this collector, so the rerun's Loading and its
                    // final state follow on the same stream.
                    run(collector)
                    return
                }
                // The stack trace is printed only when no rerun happens.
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
