/*
 * Navigation action to the bill details destination. It carries the invoice id, the invoice type
 * and the invoice itself in a Bundle that is built anew on each read of arguments.
 */
package base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.utils.InvoiceType
import com.garnolio.pre.R

/** Opens the details of one invoice from the bills listing. */
data class InvoiceDetailsAction(
    val invoiceID: String,
    val invoiceType: InvoiceType,
    val invoice: Invoice?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.navigateToBillDetailsFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("invoiceID", invoiceID)
            putSerializable("invoiceType", invoiceType)
            // A null invoice is still stored under its key, so the destination sees the key with
            // no value.
            putParcelable("invoice", invoice)
        }
}
