/*
 * Declares the bill calls: paid and due invoice lists by user and language, one invoice's details
 * by ID and type, and the key for an online payment. Each call returns a Flow of Resource.
 */
package repository

import com.garnolio.icommunity.domain.bills.InvoiceDetails
import com.garnolio.icommunity.domain.bills.Invoices
import com.garnolio.icommunity.domain.bills.PaymentKey
import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel
import com.garnolio.icommunity.utils.InvoiceType
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Due and paid invoices, invoice details and the online payment key. Each Flow is cold.
 */
interface BillRepository {

    /**
     * The paid and due lists share one signature and one result type.
     */
    fun getPaidInvoices(userId: String, lang: String): Flow<Resource<Invoices>>

    fun getDueInvoices(userId: String, lang: String): Flow<Resource<Invoices>>

    fun getInvoiceDetails(invoiceID: String, invoiceType: InvoiceType): Flow<Resource<InvoiceDetails>>

    fun getPaymentKey(request: OnlinePaymentRequestModel): Flow<Resource<PaymentKey>>
}
