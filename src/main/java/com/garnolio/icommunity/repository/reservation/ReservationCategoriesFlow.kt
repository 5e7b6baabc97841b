/*
 * Loads the list of reservation categories and streams the request's states to a collector. run
 * emits one Error when there is no network. Otherwise it emits Loading, calls
 * getReservationCategories, maps the reply to Categories through reservationDataSource and emits
 * Success. HTTP failures go to handleApiError, which chooses between a rerun and ErrorWithCode,
 * while other exceptions produce a generic Error.
 */
package com.garnolio.icommunity.repository.reservation

import com.garnolio.icommunity.domain.reservation.categories.Categories
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import retrofit2.HttpException

class ReservationCategoriesFlow(private val repository: ReservationRepositoryImpl) {

    suspend fun run(collector: FlowCollector<Resource<Categories>>) {
        if(!repository.dispatcher.isNetworkAvailable()) {
            collector.emit(Resource.Error(
                message = repository.resourceProvider.getString(R.string.no_internet_connection)
            ))
        }
        else {
            try {
                collector.emit(Resource.Loading())

                val apiResponse = repository.apiService.getReservationCategories()

                val result: Categories = repository.reservationDataSource.run {
                    mapCategories(apiResponse)
                }

                collector.emit(Resource.Success(result))

            } catch (e: HttpException) {
                // A true first value requests the categories again. Otherwise this flow ends with
                // ErrorWithCode holding the second value.
                val errorsHandledResult = repository.handleApiError.handleApiErrors(e)
                if(errorsHandledResult.first) {
                    run(collector)
                    return
                }
                e.printStackTrace()
                collector.emit(Resource.ErrorWithCode(errorsHandledResult.second, 2))
            } catch (e: Exception) {
                // This branch also catches failures thrown by mapCategories or by the emits above,
                // since they sit in the same try block.
                e.printStackTrace()
                collector.emit(Resource.Error(
                    message = repository.resourceProvider.getString(R.string.generic_error)
                ))
            }
        }
    }
}
