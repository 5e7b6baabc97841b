/*
 * Shows the String half of a shared state pair as a centred, error-coloured caption in the
 * caller's Column. Reading state.value here subscribes the text, so replacing the pair recomposes
 * it.
 */
package com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.MyPaymentPlanTitle(
    state: MutableState<Pair<Boolean, String>>,
) {
    val horizontalPadding = 16.dp
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, end = horizontalPadding)

    // The box already fills the width inside the 16dp padding, so TextAlign.Center is what centres
    // the words.
    Text(
        text = state.value.second,
        modifier = modifier.align(Alignment.CenterHorizontally),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption,
    )
}
