package com.garnolio.icommunity.repository.authentication

import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * The body of fetchDistricts (from the Kotlin copy of this repository). The connectivity check
 * comes before Loading is emitted, so an offline collector gets only the error.
 */
internal suspend fun AuthenticationRepositoryImpl.fetchDistrictsFlow(
    collector: FlowCollector<Resource<Districts>>
) {
    if (!dispatcher.isNetworkAvailable()) {
        collector.emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
        return
    }

    try {
        collector.emit(Resource.Loading())

        // The raw response is mapped before Success is emitted, so a mapping failure lands in
        // the generic Exception branch instead.
        val result = apiService.districts(FlavorParams.APP_ID)
            .run(responseMapper::toDistricts)

        collector.emit(Resource.Success(result))
    } catch (e: HttpException) {
        handleApiError.handleApiErrors(e).apply {
            // The error handler asks for the request to be made again
            if (first) {
                // The collector then receives whatever the new fetchDistricts() flow emits, after
                // the Loading this flow already sent.
                collector.emitAll(fetchDistricts() as Flow<Resource<Districts>>)
                return
            }

            e.printStackTrace()
            collector.emit(Resource.ErrorWithCode(second, 2))
        }
    } catch (e: Exception) {
        // Non-HTTP failures are reported only by the generic message; their stack trace is not
        // printed.
        collector.emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
    }
}
