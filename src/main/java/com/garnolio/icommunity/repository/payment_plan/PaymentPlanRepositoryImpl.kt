/*
 * Fetches payment-plan data over the network and maps each response into a domain model, exposing
 * every request as a cold Flow of Resource states. Each method follows the same sequence: check
 * connectivity, emit Loading, call ApiService, map through PaymentPlanDataSource, then emit
 * Success. An HttpException goes to HandleApiError, whose returned pair either triggers a re-run
 * of the same method or supplies an error value for ErrorWithCode. Any other exception becomes a
 * generic localized error. Nothing is cached or shared between calls, so each collection starts a
 * fresh request.
 */
package com.garnolio.icommunity.repository.payment_plan

import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.DorraPaymentPlan
import com.garnolio.icommunity.domain.payment_plan.payment_plan_summary.PaymentPlanSummary
import com.garnolio.icommunity.domain.payment_plan.property_maintenance_payment_plan.PropertyMaintenancePaymentPlan
import com.garnolio.icommunity.domain.service.Units
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import networking.NetworkManager as ConnectivityChecker
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.pre.R
import repository.PaymentPlanRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import resource.Resource
import retrofit2.HttpException
import mapper.PaymentPlanDataSource

/**
 * The constructor parameter named dispatcher is used here only for its isConnected check, made at
 * the start of every flow.
 */
class PaymentPlanRepositoryImpl(
    private val apiService: ApiService,
    private val paymentPlanDataSource: PaymentPlanDataSource,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: ConnectivityChecker,
    private val handleApiError: HandleApiError
) : PaymentPlanRepository {
    /**
     * The function body only builds the flow, so no connectivity check or network call happens
     * until a collector starts collecting, and each collection repeats the whole sequence.
     */
    override suspend fun getDorraPaymentPlan(propertyId: String?): Flow<Resource<DorraPaymentPlan>> =
        flow {
            // The check sits outside the try block, so an offline collector gets a single Error
            // with the no-connection text and never sees Loading.
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                val result = apiService.getDorraPaymentPlan(propertyId = propertyId)
                // Mapping runs inside the try block, so an exception thrown by the mapper ends in
                // the generic-error branch rather than escaping the flow.
                val mappedResult = paymentPlanDataSource.mapDorraPaymentPlan(result)
                emit(Resource.Success(mappedResult))
            } catch (e: HttpException) {
                // handleApiErrors turns the HTTP failure into a pair whose first value decides
                // whether to retry and whose second value is reported to the collector.
                val pair = handleApiError.handleApiErrors(e)
                // On retry, this method is called again and all its emissions are forwarded, so
                // the collector sees the connectivity check run again, a second Loading, and then
                // the new outcome.
                if (pair.first) return@flow emitAll(getDorraPaymentPlan(propertyId))
                e.printStackTrace()
                // When there is no retry, the second value of the pair is passed on as an
                // ErrorWithCode together with the constant 2.
                emit(Resource.ErrorWithCode(pair.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }

    /**
     * Calls the property fund endpoint and maps the result with the same mapper used by
     * getPaymentPlan, so both produce a PropertyMaintenancePaymentPlan.
     */
    override suspend fun getPropertyMaintenancePaymentPlan(
        propertyId: String?,
        unitId: String?
    ): Flow<Resource<PropertyMaintenancePaymentPlan>> =
        flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                // This calls the property fund endpoint, whereas getPaymentPlan calls the property
                // payment plan endpoint with the same two ids.
                val result = apiService.getPropertyFundPaymentPlan(
                    propertyId = propertyId,
                    unitId = unitId
                )
                val mappedResult = paymentPlanDataSource.mapPropertyMaintenancePaymentPlan(result)
                emit(Resource.Success(mappedResult))
            } catch (e: HttpException) {
                val pair = handleApiError.handleApiErrors(e)
                // A retry re-invokes this method with the same nullable propertyId and unitId, so
                // a retried request is identical to the failed one.
                if (pair.first) return@flow emitAll(getPropertyMaintenancePaymentPlan(propertyId, unitId))
                e.printStackTrace()
                emit(Resource.ErrorWithCode(pair.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }

    override suspend fun getPaymentPlan(
        propertyId: String?,
        unitId: String?
    ): Flow<Resource<PropertyMaintenancePaymentPlan>> =
        flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                val result = apiService.getPropertyPaymentPlan(
                    propertyId = propertyId,
                    unitId = unitId
                )
                // The same mapper as getPropertyMaintenancePaymentPlan is used here, which lets
                // both endpoints produce the same domain type.
                val mappedResult = paymentPlanDataSource.mapPropertyMaintenancePaymentPlan(result)
                emit(Resource.Success(mappedResult))
            } catch (e: HttpException) {
                val pair = handleApiError.handleApiErrors(e)
                if (pair.first) return@flow emitAll(getPaymentPlan(propertyId, unitId))
                e.printStackTrace()
                emit(Resource.ErrorWithCode(pair.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }

    override suspend fun getPaymentPlanSummary(
        propertyId: String?,
        unitId: String?
    ): Flow<Resource<PaymentPlanSummary>> =
        flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                val result = apiService.getPaymentPlanSummary(
                    propertyId = propertyId,
                    unitId = unitId
                )
                // The summary response has its own mapper, so its result type differs from that of
                // the two plan methods above.
                val mappedResult = paymentPlanDataSource.mapPaymentPlanSummary(result)
                emit(Resource.Success(mappedResult))
            } catch (e: HttpException) {
                val pair = handleApiError.handleApiErrors(e)
                if (pair.first) return@flow emitAll(getPaymentPlanSummary(propertyId, unitId))
                e.printStackTrace()
                emit(Resource.ErrorWithCode(pair.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }

    override suspend fun getUnits(propertyId: String): Flow<Resource<Units>> =
        flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                // Unlike the other requests, propertyId is non-null here and is the only parameter
                // sent.
                val result = apiService.getUnits(propertyId = propertyId)
                val mappedResult = paymentPlanDataSource.mapUnits(result)
                emit(Resource.Success(mappedResult))
            } catch (e: HttpException) {
                val pair = handleApiError.handleApiErrors(e)
                if (pair.first) return@flow emitAll(getUnits(propertyId))
                e.printStackTrace()
                emit(Resource.ErrorWithCode(pair.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }

    /**
     * Delegates directly to getUnits, so both methods issue the same request and emit the same
     * sequence of states.
     */
    override suspend fun listingUnits(propertyId: String): Flow<Resource<Units>> = getUnits(propertyId)
}
