/*
 * Fetches the courts that belong to a category and emits them, mapped together with a unit id, as
 * Resource states to a collector. run checks connectivity first, then emits Loading, requests the
 * courts by categoryId alone and emits Success with the CourtsOfCategory mapping. An HttpException
 * goes to handleApiError, which chooses between a rerun and ErrorWithCode; other exceptions become
 * a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.courts.CourtsOfCategory
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class CourtsFlow(private val repository: ReservationRepositoryImpl, private val categoryId: String, private val unitId: Int) {

    suspend fun run(collector: FlowCollector<Resource<CourtsOfCategory>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.getCourtsOfCategory(categoryId)

                val result: CourtsOfCategory = repository.reservationDataSource.run {
                    // unitId is not sent to the server; it only reaches the mapper, alongside the
                    // response.
                    mapCourtsOfCategory(apiResponse, unitId)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // A true first value makes the request again with the same arguments. Otherwise the
                // ErrorWithCode below is emitted, carrying the second value and the code 2.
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
