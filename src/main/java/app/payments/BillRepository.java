package app.payments;

import com.garnolio.icommunity.network.request.bills.OnlinePaymentRequestModel;
import com.garnolio.icommunity.utils.InvoiceType;

import services.ServicesCall;

/**
 * Bill and invoice operations; each returns a ServicesCall rather than a direct result.
 */
public interface BillRepository {

    ServicesCall getBillInvoice(String billId, String referenceId);

    ServicesCall getBillReceipt(String billId, String referenceId);

    ServicesCall submitOnlinePayment(OnlinePaymentRequestModel onlinePaymentRequestModel);

    ServicesCall getInvoice(String invoiceId, InvoiceType invoiceType);
}
