/*
 * Fetches the violation list for a filter string as a flow of Resource states, with the response
 * mapped to Violations by the repository's mapper.
 */
package com.garnolio.icommunity.repository.violations

import com.garnolio.icommunity.domain.violations.Violations
import com.garnolio.pre.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import retrofit2.HttpException

/**
 * Flow to get the list of violations.
 */

internal suspend fun FlowCollector<Resource<Violations>>.getViolationsFlow(
    repository: ViolationsRepositoryImpl,
    filter: String
) {
    if (!repository.networkManager.isNetworkAvailable()) {
        emit(Resource.Error(repository.context.getString(R.string.no_internet_connection)))
        return
    }

    try {
        emit(Resource.Loading())
        val response = repository.apiService.getViolations(filter)
        val value = repository.mapper.toViolations(response)
        emit(Resource.Success(value))
    } catch (throwable: HttpException) {
        // The handler's pair gives both the retry decision, in first, and the error payload, in
        // second, which is passed with code 2 below.
        val pairResponse = repository.handleApiError.handleApiErrors(throwable)
        if (pairResponse.first) {
            emitAll(repository.getViolations(filter))
            return
        }
        throwable.printStackTrace()
        emit(Resource.ErrorWithCode(pairResponse.second, 2))
    } catch (e: Exception) {
        emit(Resource.Error(repository.context.getString(R.string.generic_error)))
    }
}
