/*
 * Draws one invoice as a rounded, bordered card that can be tapped, for the bills list. The card
 * shows an optional description, an optional coloured due-date line and the formatted amount, with
 * a direction arrow beside them. Tapping anywhere inside the card's outer margin passes the same
 * invoice back through onInvoiceClick.
 */
package com.garnolio.icommunity.presentation.ui.bills.listing.tabs_content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.bills.Invoice
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import theme.AppColors

/**
 * The language parameter is nullable and defaults to null. Only the arrow icon depends on it.
 */
@Composable
fun BillItemView(language: MutableState<Language>?=null, invoice: Invoice, onInvoiceClick:(Invoice)->Unit) {
    // remember keeps the same interaction source across recompositions. Because indication is null
    // below, taps show no ripple or other visual feedback.
    val interactionsSource = remember { MutableInteractionSource() }
    var modifier = Modifier
        .padding(start = 14.dp, top = 4.dp, end = 14.dp, bottom = 4.dp)
        .fillMaxWidth()
        .wrapContentHeight()
    // clickable comes after the padding, so taps in the 14 dp side margins and 4 dp top and bottom
    // margins fall outside the click area.
    modifier = modifier.clickable(
        interactionSource = interactionsSource,
        indication = null,
        onClick = { onInvoiceClick.invoke(invoice) }
    )
    val borderShap = BorderStroke(0.5.dp, AppColors.border)
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        color = AppColors.surface,
        border = borderShap,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement  = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The text column takes 90% of the row width, which leaves the rest for the arrow
            // icon.
            Column(
                modifier = Modifier.fillMaxWidth(0.9F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null description is left out entirely rather than drawn as empty text.
                invoice.invoiceDescription?.let {
                    Text(text = it, modifier = Modifier
                        .fillMaxWidth(), color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                }

                // The pair's first value is shown as text, and its second value is a Boolean that
                // picks the colour. The line is skipped unless both are non-null, which makes the
                // `!!` below unable to fail. For example, second = true gives AppColors.positive
                // and false gives AppColors.negative.
                invoice.invoiceDueDateAndColor?.let {
                    if(it.first!=null && it.second!=null){
                        Text("${it.first}", modifier = Modifier
                            .fillMaxWidth(), color = if(it.second!!) AppColors.positive else AppColors.negative,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The amount is always shown, prefixed by the EGP string resource and a space.
                Text("${stringResource(id = R.string.EGP)} ${invoice.invoiceAmountFormatted}",
                    modifier = Modifier, color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body1
                )
            }

            Icon(
                imageVector = if(language?.let { it.value == Language.ENGLISH } ?: false) Icons.Filled.KeyboardArrowRight else Icons.Filled.KeyboardArrowLeft,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically),
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
    // This spacer sits outside the Surface, so it adds 4 dp of space in the caller's layout after
    // the card.
    Spacer(modifier = Modifier.padding(4.dp))
}
