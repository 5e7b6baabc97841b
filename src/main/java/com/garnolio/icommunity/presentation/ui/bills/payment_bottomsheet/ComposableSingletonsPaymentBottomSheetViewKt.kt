/*
 * Provides the three pieces of styled text used by the bill payment bottom sheet as reusable
 * composable lambdas. Each one reads its string resource when it is composed and draws it with
 * either the shared hint color or the theme's onSurface color.
 */
package com.garnolio.icommunity.presentation.ui.bills.payment_bottomsheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R
import theme.HintColor

/**
 * Has no receiver, so it can fill any plain composable slot.
 */
val amountHintLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.utilities_pay_amount_hint),
        modifier = Modifier.padding(start = 3.dp, top = 3.dp),
        color = HintColor,
        style = MaterialTheme.typography.overline
    )
}

/**
 * The AnimatedVisibilityScope receiver means this lambda can only be passed as AnimatedVisibility
 * content.
 */
val hintLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(R.string.utilities_pay_hint),
        modifier = Modifier.padding(4.dp),
        color = HintColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}

/**
 * The RowScope receiver lets this lambda serve as row-scoped content, with 16dp horizontal and 8dp
 * vertical padding around the label.
 */
val payLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.utilities_pay),
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.button
    )
}
