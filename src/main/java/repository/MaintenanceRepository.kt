/*
 * Declares the maintenance calls: a unit's bills by property and unit ID, paying bills through one
 * request, and the units of a community.
 */
package repository

import com.garnolio.icommunity.domain.maintenance.MaintenanceBills
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.domain.utilities.payment_status.make_payment.MakeOrderData
import com.garnolio.icommunity.network.request.maintenance.PayMaintenanceBillsRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Maintenance bills of a unit and paying them. Each Flow is cold.
 */
interface MaintenanceRepository {

    fun getMaintenanceBills(propertyId: String?, unitId: String?): Flow<Resource<MaintenanceBills>>

    /**
     * The Success value is a nullable MakeOrderData, so callers must handle a success with no
     * order data.
     */
    fun payMaintenanceBill(payBills: PayMaintenanceBillsRequestModel): Flow<Resource<MakeOrderData?>>

    fun getUnits(communityId: String): Flow<Resource<Units>>
}
