/*
 * Provides the same pair of state-free composable values for another bills view: a header for a
 * lazy list item and a no-transactions message. Each lambda can only be invoked with its receiver
 * in scope, which is LazyItemScope for the first and AnimatedVisibilityScope for the second.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills.pre_bills

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import androidx.compose.ui.res.stringResource
import theme.AppColors

/**
 * Only one centred caption follows the top divider, and no closing divider is drawn after it.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Divider(Modifier.padding(4.dp))
    val backgroundColor = Modifier.padding(8.dp)
    val Center = stringResource(R.string.utilities_bills_details_title_x)
    val style = AppColors.primaryTextColor

    Text(
        Center,
        backgroundColor,
        style,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}

/**
 * An 8 dp-padded divider sits above the start-aligned message, which is shown in the secondary
 * text color.
 */
internal val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
    Divider(Modifier.padding(8.dp))
    val backgroundColor = Modifier.padding(start = 4.dp, end = 4.dp)
    val Center = stringResource(R.string.utilities_bills_details_no_transactions)
    val style = AppColors.secondaryTextColor

    Text(
        Center,
        backgroundColor,
        style,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.caption
    )
}
