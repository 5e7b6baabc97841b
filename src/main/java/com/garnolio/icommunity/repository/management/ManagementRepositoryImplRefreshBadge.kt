/*
 * Returns a cold flow that refreshes one badge by id: with a connection it emits Loading, calls
 * apiService.refreshBadge and emits the ResponseMapper result as Success. An HttpException goes to
 * errorHandler, whose returned pair picks between handing over to refreshBadge(badgeId) and
 * emitting a coded error; any other exception, or a missing connection, ends in one localized
 * Error.
 */
package com.garnolio.icommunity.repository.management

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.identity_badge.RefreshBadge
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException

internal fun ManagementRepositoryImpl.refreshBadgeFlow(badgeId: String): Flow<Resource<RefreshBadge>> {
        return flow{
            if (dispatcher.isConnected()) {
                try {
                    emit(Resource.Loading())

                    val refreshBadge = apiService.refreshBadge(badgeId)
                    emit(Resource.Success(ResponseMapper.toRefreshBadge(refreshBadge)))

                } catch (e: HttpException) {
                    val error = errorHandler.handleApiErrors(e)
                    if (error.first) {
                        // A true first value re-emits everything refreshBadge(badgeId) yields,
                        // then returns so that no error follows.
                        emitAll(refreshBadge(badgeId) as Flow<Resource<RefreshBadge>>)
                        return@flow
                    }

                    e.printStackTrace()
                    emit(Resource.ErrorWithCode(error.second))
                } catch (e: Exception) {
                    emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
                }
            } else {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
            }
        }
    }
