package app.payments;

import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel;
import com.garnolio.icommunity.utils.InvoiceType;

import kotlinx.coroutines.flow.Flow;

/**
 * Bill and invoice operations; each returns a cold Flow rather than a direct result.
 */
public interface BillRepository {

    Flow getBillInvoice(String billId, String referenceId);

    Flow getBillReceipt(String billId, String referenceId);

    Flow submitOnlinePayment(OnlinePaymentRequestModel onlinePaymentRequestModel);

    Flow getInvoice(String invoiceId, InvoiceType invoiceType);
}
