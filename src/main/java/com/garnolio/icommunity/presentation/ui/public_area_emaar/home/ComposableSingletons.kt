/*
 * Builds one home-screen row: a bold title and a lighter body text, both from string resources,
 * with an illustration on the right. It is held in a top-level composable lambda value with no
 * parameters and no state, so it can be invoked or passed wherever a composable block is expected.
 */
package com.garnolio.icommunity.presentation.ui.public_area_emaar.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Texts and image come from fixed resources, so every invocation renders the same content.
 */
val homeViewLambda =  @Composable {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The column and the image both use weight, so the row width is split 80/20 between them.
        // In a 400dp row, the texts get 320dp and the image gets 80dp.
        Column(
            modifier = Modifier.weight(0.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and body share the same 14dp start inset so they line up. They differ only in
            // typography style and font weight.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 14.dp,
                        end = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                text = stringResource(R.string.public_area_emaar_newsletters_interested_title),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1,
                fontWeight = FontWeight.Bold,
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                text = stringResource(R.string.public_area_emaar_newsletters_interested_text),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2,
                fontWeight = FontWeight.Normal,
            )
        }
        // The 12dp end padding comes out of the image's 20 percent share rather than being added
        // to it.
        Image(
            painter = painterResource(id = R.drawable.ic_interested_public_area),
            modifier = Modifier
                .padding(end = 12.dp)
                .weight(0.2f),
            contentDescription = ""
        )
    }
}
