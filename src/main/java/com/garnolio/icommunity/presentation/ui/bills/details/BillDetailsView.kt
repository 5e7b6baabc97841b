/*
 * Renders one invoice held in a MutableState as a padded column. Each field is optional and is
 * drawn with its spacer only when non-null, so missing fields leave no gaps. The due date colour
 * comes from the second half of invoiceDueDateAndColor. The pay button only calls the caller's
 * onPayClick and does no payment work here.
 */
package com.garnolio.icommunity.presentation.ui.bills.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.pre.R
import theme.AppColors

/** The details of one invoice, with the button that opens the payment sheet. */
class BillDetailsView {

    /**
     * Shows the invoice's number, description, due date (in its positive or negative colour) and
     * amount. The pay button shows only while online payment is on and an amount is still due.
     */
    @Composable
    fun BillDetails(
        invoice: MutableState<Invoice>,
        enableOnlinePayment: Boolean,
        onPayClick: () -> Unit
    ) {
        // Reading invoice.value here subscribes the composable, so replacing the invoice in the
        // state redraws every field.
        val item = invoice.value
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            item.invoiceNumber?.let {
                Text(text = it, style = MaterialTheme.typography.h6)
            }
            item.invoiceDescription?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = it, style = MaterialTheme.typography.body1)
            }
            // The date shows only when the pair and its first part are non-null. A second part of
            // true gives the positive colour; false or null gives the negative one.
            item.invoiceDueDateAndColor?.first?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = it,
                    color = if (item.invoiceDueDateAndColor?.second == true) AppColors.positive else AppColors.negative,
                    style = MaterialTheme.typography.body2
                )
            }
            item.invoiceAmountFormatted?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = it, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6)
            }
            // A null remaining amount counts as 0.0 and hides the button. For example, 150.0 with
            // online payment on shows the button, while 0.0, or payment off, hides it.
            if (enableOnlinePayment && (item.invoiceRemainingAmount ?: 0.0) > 0.0) {
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = onPayClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Text(text = stringResource(R.string.bills_details_sheet_payment_lable))
                }
            }
        }
    }
}
