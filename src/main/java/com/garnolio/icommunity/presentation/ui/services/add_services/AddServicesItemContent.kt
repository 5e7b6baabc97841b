/*
 * Draws the header row of the add-services list, with the bold services title at the start and the
 * estimated unit price label at the end. It is an extension on LazyItemScope, so it can only be
 * called from inside a lazy list item.
 */
package com.garnolio.icommunity.presentation.ui.services.add_services

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import com.garnolio.pre.R

@Composable
fun LazyItemScope.AddServicesItemContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // A Spacer padded 8dp on every side takes up 16dp by 16dp, which leaves a 16dp gap above
        // the header.
        Spacer(modifier = Modifier.padding(all = 8.dp))
        // Service Titles
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp),
        ) {
            // Both header texts have weight 1f, so after the row's 8dp side padding each one gets
            // half the width. The weight overrides fillMaxWidth.
            Text(
                text = stringResource(id = R.string.services),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 0.dp, end = 0.dp),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = stringResource(id = R.string.services_est_unit_price),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 0.dp, end = 0.dp),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.h4
            )
        }
        Spacer(modifier = Modifier.padding(all = 0.dp))
    }
}
