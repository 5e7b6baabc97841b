/*
 * Renders a button-style label showing the localized bills-details string, with 8 dp padding, the
 * themed button text color and Material button typography.
 */
package com.garnolio.icommunity.presentation.ui.utilities.balance.post_paid

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ThemedPalette

@Composable
fun RowScope.UtilityBalancePostPaidBillsDetailsLabel() {
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(id = R.string.utilities_view_bills_details),
        color = ThemedPalette.ButtonText,
        style = MaterialTheme.typography.button
    )
}
