/*
 * Loads one violation's details as a flow of Resource states, mapping the API response to
 * ViolationDetails through the repository's mapper. It follows the same order as the other
 * violation flows: a network check, then Loading, then Success or an error.
 */
package com.garnolio.icommunity.repository.violations

import com.garnolio.icommunity.domain.violations.ViolationDetails
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * Flow to retrieve details of a violation.
 */

internal suspend fun FlowCollector<Resource<ViolationDetails>>.getViolationDetailsFlow(
    repository: ViolationsRepositoryImpl,
    violationId: String,
    forceRefresh: Boolean
) {
    if (!repository.networkManager.isNetworkAvailable()) {
        emit(Resource.Error(repository.context.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())
        val response = repository.apiService.getViolationDetails(violationId, forceRefresh)
        val value = repository.mapper.toViolationDetails(response)
        emit(Resource.Success(value))
    } catch (throwable: HttpException) {
        val pairResponse = repository.handleApiError.handleApiErrors(throwable)
        if (pairResponse.first) {
            // A true first element re-runs the request by collecting the repository's own flow, so
            // the collector sees a second Loading before the retried result.
            emitAll(repository.getViolationDetails(violationId, forceRefresh))
            return
        }
        throwable.printStackTrace()
        emit(Resource.ErrorWithCode(pairResponse.second, 2))
    } catch (e: Exception) {
        emit(Resource.Error(repository.context.getString(R.string.generic_error)))
    }
}
