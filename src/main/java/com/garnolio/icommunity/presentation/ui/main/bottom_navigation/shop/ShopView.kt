/*
 * Draws a placeholder shop screen. It is a full-size column with a spacer on top, a bold centered
 * coming-soon string, and a smaller spacer below.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

@Composable
fun ShopView() {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // padding(70.dp) on an empty Spacer pads all four sides, so it takes 140dp of height, 70
        // top plus 70 bottom.
        Spacer(modifier = Modifier.padding(70.dp))

        Text(
            text = stringResource(id = R.string.coming_soon),
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // Only top padding is set, so this spacer adds 22dp of height.
        Spacer(modifier = Modifier.padding(top = 22.dp))
    }
}
