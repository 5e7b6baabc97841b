/*
 * Lists and details both map each invoice through toInvoice, which asks dueDateAndColor for the
 * date text and its colour flag. A missing invoice list becomes empty, and a missing detail
 * invoice becomes null.
 */
package mapper

import app.mapper.ResponseMapper
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.domain.bills.InvoiceDetails
import com.garnolio.icommunity.domain.bills.Invoices
import com.garnolio.icommunity.domain.bills.PaymentKey
import com.garnolio.icommunity.network.response.bills.InvoiceDetailsResponseModel
import com.garnolio.icommunity.network.response.bills.InvoiceResponseModel
import com.garnolio.icommunity.network.response.bills.InvoicesResponseModel
import com.garnolio.icommunity.network.response.bills.PaymentKeyResponseModel
import com.garnolio.icommunity.utils.InvoiceType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.random.Random

/**
 * Maps the bills answers to their domain models. A due invoice's date is shown in the positive
 * colour until its due day has passed; a paid invoice shows its paid date in the positive colour.
 */
class BillsRemoteDataSource @Inject constructor() {

    fun toInvoices(response: InvoicesResponseModel, invoiceType: InvoiceType): Invoices =
        Invoices(invoices = response.invoices?.mapTo(ArrayList()) { toInvoice(it, invoiceType) } ?: ArrayList())

    fun toInvoiceDetails(response: InvoiceDetailsResponseModel, invoiceType: InvoiceType): InvoiceDetails =
        InvoiceDetails(invoice = response.invoice?.let { toInvoice(it, invoiceType) })

    fun toPaymentKey(response: PaymentKeyResponseModel): PaymentKey = PaymentKey(iframe = response.iframe)

    /**
     * randomID is drawn anew on every mapping, in 0 until Int.MAX_VALUE / 2, so it differs between
     * loads and may repeat between invoices. With no remaining amount, a paid invoice reads 0.0
     * and any other invoice its full amount, e.g. 1500.0.
     */
    private fun toInvoice(item: InvoiceResponseModel, invoiceType: InvoiceType): Invoice = Invoice(
        randomID = Random.nextInt(0, Int.MAX_VALUE / 2),
        invoiceId = item.id,
        invoiceNumber = item.number,
        invoiceDescription = item.description,
        invoiceDueDateAndColor = dueDateAndColor(item, invoiceType),
        invoiceAmountFormatted = item.amount?.let { String.format(Locale.US, "%,.2f", it) },
        invoiceRemainingAmount = item.remainingAmount ?: if (invoiceType == InvoiceType.PAID) 0.0 else item.amount,
        allowPartialPayment = item.allowPartialPayment,
        propertyItem = item.property?.let { ResponseMapper.toPropertyItem(it) },
        beneficiary_id = item.beneficiaryId
    )

    /**
     * Returns the date text paired with true for the positive colour, or null when there is no
     * date at all.
     */
    private fun dueDateAndColor(item: InvoiceResponseModel, invoiceType: InvoiceType): Pair<String?, Boolean?>? {
        // A paid invoice falls back to its due date when the paid date is missing.
        val text = (if (invoiceType == InvoiceType.PAID) item.paidDate ?: item.dueDate else item.dueDate)
            ?: return null
        if (invoiceType == InvoiceType.PAID) return Pair(text, true)
        val due = try {
            // Text that does not parse as yyyy-MM-dd is still shown, in the positive colour.
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text)
        } catch (e: Exception) {
            null
        } ?: return Pair(text, true)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Both sides are formatted as yyyy-MM-dd in the default time zone, so string order equals
        // day order: an invoice due today stays true, one due yesterday turns false.
        return Pair(text, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(due) >= today)
    }
}
