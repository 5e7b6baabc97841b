/*
 * Loads the court time slots for one category on one date and streams the request's progress to a
 * collector as Resource values. run emits either a single no-connection Error, or Loading followed
 * by Success with the CourtSlots that reservationDataSource maps from the API response. Errors
 * split by type: an HttpException goes to handleApiError, which may trigger a full rerun, while
 * every other exception yields a generic Error message.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.courts.CourtSlots
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class CourtTimeSlotsFlow(private val repository: ReservationRepositoryImpl, private val categoryId: String,
                         private val date: String) {

    suspend fun run(collector: FlowCollector<Resource<CourtSlots>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.getCourtsTimeSlots(categoryId, date)

                // Here run is the Kotlin scope function, so mapCourtSlots is resolved with
                // reservationDataSource as its receiver and its return value becomes result.
                val result: CourtSlots = repository.reservationDataSource.run {
                    mapCourtSlots(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // If the first value is true, the request is made again with the same category and
                // date, and its states go to this collector instead of ErrorWithCode.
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
