/*
 * Submits a new reservation built from requestBody and reports the outcome as Resource<Status>
 * values to a collector. run emits a no-connection Error when the dispatcher reports no network.
 * Otherwise it emits Loading, posts the body, maps the reply with mapStatus and emits Success. An
 * HttpException goes through handleApiError, which chooses between posting again and
 * ErrorWithCode; any other exception becomes a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.network.request.reservation.PostReservationRequestBody
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class PostReservationFlow(private val repository: ReservationRepositoryImpl, private val requestBody: PostReservationRequestBody) {

    suspend fun run(collector: FlowCollector<Resource<Status>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.postReservation(requestBody)

                val result: Status = repository.reservationDataSource.run {
                    mapStatus(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // If the first value is true, the reservation is posted again with the same
                // requestBody. Otherwise ErrorWithCode with code 2 follows.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    // Each rerun posts the same requestBody again, and this repeats for as long as
                    // handleApiErrors keeps returning true.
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
