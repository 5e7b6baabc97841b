/*
 * Renders a full-width late-fees block: a bold row pairing a localized fees label with the amount,
 * then a secondary row pairing a localized date label with the update date, then a divider. Both
 * values arrive as ready-formatted strings and are shown exactly as given, with no parsing or
 * checks, so an empty string just leaves that slot blank.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

@Composable
fun LateFeesSummary(
    lateFeesAmount: String,
    lateUpdateDate: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .padding(start = 14.dp, end = 14.dp)
        ) {
            // Weights 1.5 and 1 split the width left inside the 14 dp paddings 3:2, so with 200 dp
            // available the label gets 120 dp and the amount 80 dp.
            Text(
                text = stringResource(R.string.payment_plan_late_payment_fees),
                modifier = Modifier.weight(1.5f),
                color = AppColors.Accent,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
            // End alignment keeps the amount flush with the right padding edge whatever its
            // length.
            Text(
                text = lateFeesAmount,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body1
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 14.dp)
        ) {
            // Both texts wrap their content instead of using weights, so the date follows directly
            // after the label text rather than being pushed to the right edge.
            Text(
                text = stringResource(R.string.payment_plan_late_update_date),
                modifier = Modifier.wrapContentWidth(),
                color = AppColors.Secondary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = lateUpdateDate,
                modifier = Modifier.wrapContentWidth(),
                color = AppColors.Secondary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2
            )
        }
        // This padding applies 8 dp on every side, so the divider is inset less than the 14 dp
        // text rows.
        Divider(
            modifier = Modifier
                .padding(8.dp)
        )
    }

}
