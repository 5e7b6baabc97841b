package repository

import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.DorraPaymentPlan
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummary
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlan
import com.garnolio.icommunity.domain.service.Units
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Payment plans of a unit: the property plan, the maintenance fund plan, the summary and the
 * Dorra plan.
 */
interface PaymentPlanRepository {

    /**
     * Takes only the property, while the other plan calls also need the unit. Either id may be
     * null.
     */
    suspend fun getDorraPaymentPlan(propertyId: String?): Flow<Resource<DorraPaymentPlan>>

    /** The maintenance fund plan. */
    suspend fun getPropertyMaintenancePaymentPlan(propertyId: String?, unitId: String?): Flow<Resource<PropertyMaintenancePaymentPlan>>

    /** The property payment plan. */
    suspend fun getPaymentPlan(propertyId: String?, unitId: String?): Flow<Resource<PropertyMaintenancePaymentPlan>>

    /**
     * The summary for the same property and unit pair as the plan calls.
     */
    suspend fun getPaymentPlanSummary(propertyId: String?, unitId: String?): Flow<Resource<PaymentPlanSummary>>

    /**
     * Unlike the plan calls, the property id here is non-null.
     */
    suspend fun getUnits(propertyId: String): Flow<Resource<Units>>

    /** The same units call as [getUnits]. */
    suspend fun listingUnits(propertyId: String): Flow<Resource<Units>>
}
