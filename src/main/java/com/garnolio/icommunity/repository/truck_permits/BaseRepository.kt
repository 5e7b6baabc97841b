package com.garnolio.icommunity.repository.truck_permits

import android.content.Context
import com.garnolio.icommunity.mapper.TruckPermitsMapper
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import networking.NetworkManager

/**
 * What the truck permits repository works with: the API, its answer mapper, the context for
 * texts, the connectivity check and the API error handling.
 */
abstract class BaseRepository(
    protected val apiService: ApiService,
    protected val mapper: TruckPermitsMapper,
    protected val context: Context,
    protected val networkHelper: NetworkManager,
    protected val handleApiError: HandleApiError
)
