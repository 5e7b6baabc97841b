/*
 * Declares the truck permit calls as suspend functions that return Flows. A caller must be in a
 * coroutine to obtain the Flow and must then collect it separately.
 */
package repository

import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.truck_permit.TruckPermits
import com.garnolio.icommunity.domain.truck_permit.details.TruckPermitDetails
import com.garnolio.icommunity.network.request.truck_permit.TruckPermitsRequestBody
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Truck permits: active and past tickets, details, creating and cancelling. Each Flow is cold.
 */
interface PermitRepository {

    suspend fun getActiveTickets(): Flow<Resource<TruckPermits>>

    suspend fun getHistoryTickets(): Flow<Resource<TruckPermits>>

    suspend fun createPermit(body: TruckPermitsRequestBody): Flow<Resource<Status>>

    suspend fun getPermitDetails(permitId: String): Flow<Resource<TruckPermitDetails>>

    suspend fun cancelPermit(permitId: String): Flow<Resource<Status>>

    /**
     * Units are looked up here by user ID, whereas MaintenanceRepository takes a community ID and
     * PaymentPlanRepository a property ID.
     */
    suspend fun getUnits(userId: String): Flow<Resource<Units>>
}
