/*
 * Follows the same steps as the plain badge refresh but calls apiService.refreshEmaarBadge, still
 * mapping through ResponseMapper.toRefreshBadge into the same RefreshBadge type. Connectivity is
 * checked each time the cold flow is collected, Loading comes before the request, and
 * HttpException is caught before the broader Exception so that API errors get errorHandler's
 * treatment.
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

internal fun ManagementRepositoryImpl.refreshEmaarBadgeFlow(badgeId: String): Flow<Resource<RefreshBadge>> {
              return flow{
                  if (dispatcher.isConnected()) {
                      try {
                          // Loading is emitted inside the try, so a collector may see Loading
                          // followed by an error.
                          emit(Resource.Loading())

                          val refreshEmaarBadge = apiService.refreshEmaarBadge(badgeId)
                          emit(Resource.Success(ResponseMapper.toRefreshBadge(refreshEmaarBadge)))

                      } catch (e: HttpException) {
                          val error = errorHandler.handleApiErrors(e)
                          if (error.first) {
                              emitAll(refreshEmaarBadge(badgeId) as Flow<Resource<RefreshBadge>>)
                              return@flow
                          }

                          e.printStackTrace()
                          // error.second supplies the code carried by ErrorWithCode when no
                          // handover happens.
                          emit(Resource.ErrorWithCode(error.second))
                      } catch (e: Exception) {
                          emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
                      }
                  } else {
                      emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                  }
              }
          }
