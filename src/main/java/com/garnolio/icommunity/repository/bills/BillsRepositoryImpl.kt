/*
 * Wraps four remote bill calls (paid invoices, due invoices, invoice details and a payment key) in
 * cold Flows of Resource states. Each flow first checks connectivity, and if the device is offline
 * it emits one localized error and ends. Otherwise it emits Loading, calls ApiService, maps the
 * response through BillsRemoteDataSource and emits Success. HTTP failures go to HandleApiError,
 * which decides whether the whole call is rebuilt and replayed or reported with a code, and any
 * other exception becomes a generic localized error. Nothing runs until a flow is collected, and
 * each collection repeats the request.
 */
package com.garnolio.icommunity.repository.bills

import com.garnolio.icommunity.domain.bills.InvoiceDetails
import com.garnolio.icommunity.domain.bills.Invoices
import com.garnolio.icommunity.domain.bills.PaymentKey
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel
import networking.NetworkManager as ConnectivityProvider
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import resource.Resource
import mapper.BillsRemoteDataSource
import retrofit2.HttpException
import repository.BillRepository

/**
 * Holds no mutable state beyond its injected dependencies, so every result is produced fresh for
 * each collection of a returned flow.
 */
class BillsRepositoryImpl(
    apiService: ApiService,
    remoteDataSource: BillsRemoteDataSource,
    resourceProvider: ResourceProvider,
    dispatcher: ConnectivityProvider,
    errorHandler: HandleApiError
) : BillRepository {

    private val apiService = apiService

    private val remoteDataSource = remoteDataSource

    private val resourceProvider = resourceProvider

    /**
     * This field is used only for its isConnected check, which gates every flow before any request
     * is made.
     */
    private val dispatcher = dispatcher

    private val errorHandler = errorHandler

    override fun getPaidInvoices(
        userId: String,
        lang: String
    ): Flow<Resource<Invoices>> {
        return flow {
            // Connectivity is read at collection time, not when the flow is built, so an offline
            // collector gets a single Error with no Loading before it.
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                emit(
                    Resource.Success(remoteDataSource.toInvoices(apiService.getPaidInvoices(userId, lang), InvoiceType.PAID))
                )
            } catch (exception: HttpException) {
                // The handler's first value decides whether to retry, and its second value becomes
                // the message inside ErrorWithCode.
                val result = errorHandler.handleApiErrors(exception)
                // A retry calls this method again and forwards that new flow. The collector
                // therefore sees a fresh connectivity check and a second Loading before the
                // retried outcome, and this repeats for as long as the handler answers true.
                if (result.first) return@flow emitAll(getPaidInvoices(userId, lang))
                exception.printStackTrace()
                // Code 2 is emitted for every HTTP failure in this class that is not retried.
                emit(Resource.ErrorWithCode(result.second, 2))
            } catch (exception: Exception) {
                // Catches failures from the request or from toInvoices mapping, replacing their
                // detail with the generic string.
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override fun getDueInvoices(
        userId: String,
        lang: String
    ): Flow<Resource<Invoices>> {
        return flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                // Same path as the paid list, but the mapper is told InvoiceType.DUE so the mapped
                // invoices are tagged as due.
                emit(
                    Resource.Success(remoteDataSource.toInvoices(apiService.getDueInvoices(userId, lang), InvoiceType.DUE))
                )
            } catch (exception: HttpException) {
                val result = errorHandler.handleApiErrors(exception)
                if (result.first) return@flow emitAll(getDueInvoices(userId, lang))
                exception.printStackTrace()
                emit(Resource.ErrorWithCode(result.second, 2))
            } catch (exception: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override fun getInvoiceDetails(
        invoiceId: String,
        invoiceType: InvoiceType
    ): Flow<Resource<InvoiceDetails>> {
        return flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                // Only invoiceId is sent to the API. The caller's invoiceType reaches the mapper
                // alone and must match the list the id came from.
                emit(Resource.Success(remoteDataSource.toInvoiceDetails(apiService.getInvoiceDetails(invoiceId), invoiceType)))
            } catch (exception: HttpException) {
                val result = errorHandler.handleApiErrors(exception)
                if (result.first) return@flow emitAll(getInvoiceDetails(invoiceId, invoiceType))
                exception.printStackTrace()
                emit(Resource.ErrorWithCode(result.second, 2))
            } catch (exception: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override fun getPaymentKey(
        onlinePaymentRequestModel : OnlinePaymentRequestModel
    ): Flow<Resource<PaymentKey>> {
        return flow {
            if (!dispatcher.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }
            try {
                emit(Resource.Loading())
                // The same request model object is reused unchanged if the handler asks for a
                // retry.
                emit(Resource.Success(remoteDataSource.toPaymentKey(apiService.getPaymentKey(onlinePaymentRequestModel))))
            } catch (exception: HttpException) {
                val result = errorHandler.handleApiErrors(exception)
                if (result.first) return@flow emitAll(getPaymentKey(onlinePaymentRequestModel))
                exception.printStackTrace()
                emit(Resource.ErrorWithCode(result.second, 2))
            } catch (exception: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

}
