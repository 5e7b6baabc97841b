/*
 * Fetches community info for a code and email and reports it as a cold flow of Resource states.
 * When offline it emits Error and stops. Otherwise it emits Loading, calls the API, converts the
 * response through CommunityInfoRemoteDataSource and emits Success. HTTP failures go to
 * HandleApiError with its default options, and its Pair chooses between collecting a fresh call
 * with the same arguments and emitting ErrorWithCode.
 */
package com.garnolio.icommunity.repository.community_info

import com.garnolio.icommunity.domain.common.CommunityInfo
import resource.Resource
import com.garnolio.icommunity.mapper.CommunityInfoRemoteDataSource
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.manager.local.ResourceProvider as ResourcesProvider
import networking.NetworkManager as DispatcherProvider
import repository.CommunityInfoRepository
import com.garnolio.pre.R
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class CommunityInfoRepositoryImpl @Inject constructor(
    private val dispatcher: DispatcherProvider,
    private val apiService: ApiService,
    private val mapper: CommunityInfoRemoteDataSource,
    private val resourceProvider: ResourcesProvider,
    private val handleApiError: HandleApiError
) : CommunityInfoRepository {
    override suspend fun getCommunityInfo(kod: String, email: String): Flow<Resource<CommunityInfo>> = flow {
        if (!dispatcher.isNetworkAvailable()) {
            emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
            return@flow
        }
        try {
            emit(Resource.Loading())
            val response = apiService.getCommunityInfo(kod, email)
            val comInfo = mapper.toCommunityInfo(response)
            val data: Resource<CommunityInfo> = Resource.Success(data = comInfo)
            emit(data)
        } catch (e: HttpException) {
            // Unlike verifyCommunity, no pHttpExc argument is passed, so the handler's default
            // applies.
            val error = handleApiError.handleApiErrors(e)
            if (error.first) {
                emitAll(getCommunityInfo(kod, email))
                return@flow
            }
            e.printStackTrace()
            emit(Resource.ErrorWithCode(error.second, 2))
        } catch (e: Exception) {
            // Any other exception, including one thrown by the mapper, becomes a generic localized
            // message.
            emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
        }
    }
}
