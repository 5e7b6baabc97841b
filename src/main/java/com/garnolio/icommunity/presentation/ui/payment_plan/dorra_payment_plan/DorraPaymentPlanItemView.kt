/*
 * Draws one cheque as a rounded, outlined card split into two columns by a thin vertical line. The
 * wider left column stacks bank and due date label/value pairs, and the narrower right column
 * centres the amount with its currency. A spacer after the card separates consecutive items when
 * the caller places several in a vertical list.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.dorra_payment_plan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.domain.payment_plan.dorra_payment_plan.Cheque
import com.garnolio.pre.R
import theme.BorderColor
import theme.CardBackground
import theme.AppTheme

@Composable
fun DorraPaymentPlanItemView(item: Cheque) {
    // The card has 14dp side padding and zero elevation, so the 0.5dp border alone outlines it
    // against the background.
    Card(
        modifier = Modifier
            .padding(
                start = 14.dp,
                end = 14.dp
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(24.dp),
        backgroundColor = CardBackground,
        border = BorderStroke(0.5.dp, BorderColor),
        elevation = 0.dp
    ) {
        // Intrinsic height lets the vertical divider fill the row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(0.dp)
        ) {
            // Weights 2f and 1f split the row's remaining width two to one. For example, a 301dp
            // row gives 1dp to the divider and 200dp and 100dp to the columns.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .padding(14.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.payment_plan_bank),
                    fontWeight = FontWeight.Normal,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
                // A null bank name falls back to an empty string, so the label still renders with
                // no value beneath it.
                Text(
                    text = item.bankDrownon ?: "",
                    fontWeight = FontWeight.Medium,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
                // 8dp gap separates the bank pair from the due date pair.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.payment_plan_due_date),
                    fontWeight = FontWeight.Normal,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
                // Same empty-string fallback as the bank name; the text is used as already
                // formatted, with no date parsing here.
                Text(
                    text = item.dueDateFormatted ?: "",
                    fontWeight = FontWeight.Medium,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )

            }
            // fillMaxHeight takes the height fixed by the row's intrinsic measurement, so the 1dp
            // line spans the full height of the taller column.
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .fillMaxHeight(),
                color = BorderColor,
                thickness = 1.dp
            )
            // Centring on both axes keeps the amount in the middle of its column, even when the
            // left column is taller. textAlign Start on the texts inside only matters if a line
            // wraps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(14.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.payment_plan_value),
                    fontWeight = FontWeight.Normal,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
                // Amount and currency are joined by a single space, so a value of 1500 with
                // currency USD shows "1500 USD".
                Text(
                    text = "${item.value} ${item.currencyName}",
                    fontWeight = FontWeight.Medium,
                    color = AppTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )

            }

        }

    }
    // This spacer is a sibling of the Card in the caller's layout. With no content, padding of 8dp
    // on every side gives it a 16dp by 16dp size, which adds a 16dp gap after each card.
    Spacer(modifier = Modifier.padding(8.dp))
}
