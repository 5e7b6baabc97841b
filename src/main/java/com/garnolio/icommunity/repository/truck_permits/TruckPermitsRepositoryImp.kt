/*
 * Fetches and submits truck permit data over the network, turning each request into a cold Flow of
 * Resource states. All six methods follow one sequence: check connectivity, emit Loading, call
 * apiService, then emit Success with either the mapper's result or a Status wrapping the response
 * message. An HttpException goes to handleApiError. If the first element of the returned pair is
 * true, the method calls itself again with the same arguments and forwards that flow's emissions.
 * Otherwise it emits an ErrorWithCode built from the second element.
 */
package com.garnolio.icommunity.repository.truck_permits

import android.content.Context
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.truck_permit.TruckPermits
import com.garnolio.icommunity.domain.truck_permit.details.TruckPermitDetails
import com.garnolio.icommunity.mapper.TruckPermitsMapper
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.truck_permit.TruckPermitsRequestBody
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import networking.NetworkManager
import repository.PermitRepository as TruckPermitsRepository
import resource.Resource
import retrofit2.HttpException

/**
 * The constructor arguments are plain parameters, not properties, so the method bodies reach
 * apiService, mapper, context, networkHelper and handleApiError through the members BaseRepository
 * declares after receiving them here.
 */
class TruckPermitsRepositoryImp(
    apiService: ApiService,
    mapper: TruckPermitsMapper,
    context: Context,
    networkHelper: NetworkManager,
    handleApiError: HandleApiError
) : TruckPermitsRepository, BaseRepository(apiService, mapper, context, networkHelper, handleApiError) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the connectivity check
     * and the request.
     */
    override suspend fun getActiveTickets(): Flow<Resource<TruckPermits>> = flow {
        // When offline, the collector receives exactly one Error and never sees Loading, so the UI
        // should not rely on Loading always coming first.
        if (!networkHelper.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            // Loading is emitted inside the try, so a request that throws still follows Loading
            // with an error state.
            emit(Resource.Loading())
            val response = apiService.getTruckPermitsActive()
            val permits = mapper.mapPermits(response)
            emit(Resource.Success(permits))

        } catch (httpException: HttpException) {
            val error = handleApiError.handleApiErrors(httpException)
            // A true first element re-runs this method and forwards that flow's emissions. The
            // collector therefore sees a second Loading before the retried result, and the retry
            // repeats for as long as the handler keeps answering true.
            if (error.first) {
                emitAll(getActiveTickets())
                return@flow
            }
            httpException.printStackTrace()
            // The error carries the handler's second value together with the fixed code 2, which
            // the receiving side must interpret.
            emit(Resource.ErrorWithCode(error.second, 2))

        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.Error(context.getString(R.string.generic_error)))
        }
    }

    /**
     * Identical to getActiveTickets except for the endpoint, so a change to the error handling
     * must be made in both.
     */
    override suspend fun getHistoryTickets(): Flow<Resource<TruckPermits>> = flow {
        if (!networkHelper.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val response = apiService.getTruckPermitsHistory()
            val permits = mapper.mapPermits(response)
            emit(Resource.Success(permits))

        } catch (httpException: HttpException) {
            val error = handleApiError.handleApiErrors(httpException)
            if (error.first) {
                emitAll(getHistoryTickets())
                return@flow
            }
            httpException.printStackTrace()
            emit(Resource.ErrorWithCode(error.second, 2))

        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.Error(context.getString(R.string.generic_error)))
        }
    }

    /**
     * The same body object is passed to the retry, so a retried creation sends an identical
     * request.
     */
    override suspend fun createPermit(body: TruckPermitsRequestBody): Flow<Resource<Status>> =
        flow {
            if (!networkHelper.isConnected()) {
                emit(Resource.Error(context.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val response = apiService.createTruckPermit(body)
                // Only the response's message survives into Status; any other response fields are
                // dropped.
                val status = Status(response.message)
                emit(Resource.Success(status))

            } catch (httpException: HttpException) {
                val error = handleApiError.handleApiErrors(httpException)
                if (error.first) {
                    emitAll(createPermit(body))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(error.second, 2))

            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error(context.getString(R.string.generic_error)))
            }
        }

    /**
     * The permitId is forwarded unchanged to the endpoint and to any retry, and the response is
     * converted by mapDetails rather than mapPermits.
     */
    override suspend fun getPermitDetails(permitId: String): Flow<Resource<TruckPermitDetails>> =
        flow {
            if (!networkHelper.isConnected()) {
                emit(Resource.Error(context.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val response = apiService.getTruckPermitDetails(permitId)
                val showDetails = mapper.mapDetails(response)
                emit(Resource.Success(showDetails))

            } catch (httpException: HttpException) {
                val error = handleApiError.handleApiErrors(httpException)
                if (error.first) {
                    emitAll(getPermitDetails(permitId))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(error.second, 2))

            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error(context.getString(R.string.generic_error)))
            }
        }

    /**
     * Cancelling is done through the deletePermit endpoint, and success is reported only as a
     * Status carrying the server's message.
     */
    override suspend fun cancelPermit(permitId: String): Flow<Resource<Status>> =
        flow {
            if (!networkHelper.isConnected()) {
                emit(Resource.Error(context.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val response = apiService.deletePermit(permitId)
                val status = Status(response.message)
                emit(Resource.Success(status))

            } catch (httpException: HttpException) {
                val error = handleApiError.handleApiErrors(httpException)
                if (error.first) {
                    emitAll(cancelPermit(permitId))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(error.second, 2))

            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.Error(context.getString(R.string.generic_error)))
            }
        }

    /**
     * The units list is fetched per userId and converted by mapUnits. The retry path reuses the
     * same userId.
     */
    override suspend fun getUnits(userId: String): Flow<Resource<Units>> = flow {
        if (!networkHelper.isConnected()) {
            emit(Resource.Error(context.getString(R.string.no_internet_connection)))
            return@flow
        }

        try {
            emit(Resource.Loading())
            val response = apiService.getUnits(userId)
            val units = mapper.mapUnits(response)
            emit(Resource.Success(units))

        } catch (httpException: HttpException) {
            val error = handleApiError.handleApiErrors(httpException)
            if (error.first) {
                emitAll(getUnits(userId))
                return@flow
            }
            httpException.printStackTrace()
            emit(Resource.ErrorWithCode(error.second, 2))

        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.Error(context.getString(R.string.generic_error)))
        }
    }
}
