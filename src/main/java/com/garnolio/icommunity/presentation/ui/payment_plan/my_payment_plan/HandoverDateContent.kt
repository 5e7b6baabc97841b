/*
 * Lays out the expected handover date block: a bold row pairs a resource label with the caller's
 * percentText, then a hint caption says the date may change, with 8dp spacers above and below. The
 * value arrives ready to show and is not formatted or checked here, and both label strings come
 * from resources.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.HintTextColor
import theme.LabelTextColor

@Composable
internal fun HandoverDateContent(
    percentText: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        val spacing = 8.dp
        Spacer(modifier = Modifier.height(spacing))
        // The row and the caption both use this value, so the label, the value and the hint all
        // keep the same 14dp inset on each side.
        val horizontalPadding = 14.dp
        Row(
            modifier = Modifier.padding(
                start = horizontalPadding,
                end = horizontalPadding,
            ),
        ) {
            // Weights 1.5 and 1 split the padded row 60/40. In a 360dp column, 332dp remain after
            // padding, so the label gets about 199dp and the value about 133dp.
            Text(
                text = stringResource(id = R.string.payment_plan_expected_handover_date),
                modifier = Modifier
                    .weight(1.5F),
                color = LabelTextColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle1,
            )
            // End alignment keeps the value flush with the right inset, however short it is.
            Text(
                text = percentText,
                modifier = Modifier
                    .weight(1F),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.subtitle1,
            )
        }
        Text(
            text = stringResource(id = R.string.payment_plan_expected_handover_date_subject_to_change),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                ),
            color = HintTextColor,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption,
        )
        Spacer(modifier = Modifier.height(spacing))
    }
}
