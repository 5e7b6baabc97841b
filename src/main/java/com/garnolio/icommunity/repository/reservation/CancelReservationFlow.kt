/*
 * Cancels one reservation by its id and reports the outcome to a FlowCollector as Resource states.
 * run first asks the repository's dispatcher whether a network is available. With no network it
 * emits a single Error and stops. With a network it emits Loading, calls cancelReservation, maps
 * the response to a Status through reservationDataSource and emits Success. HTTP failures go to
 * handleApiError, which chooses between rerunning the whole sequence and emitting ErrorWithCode;
 * any other exception becomes a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class CancelReservationFlow(private val repository: ReservationRepositoryImpl, private val reservationId: String) {

    suspend fun run(collector: FlowCollector<Resource<Status>>) {
        // No Loading is emitted on this path, so a collector sees Error as the only state.
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.cancelReservation(reservationId)

                val result: Status = repository.reservationDataSource.run {
                    mapStatus(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // A true first value sends the cancellation again through onCancelReservation.
                // Otherwise this collector gets ErrorWithCode carrying the second value.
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
