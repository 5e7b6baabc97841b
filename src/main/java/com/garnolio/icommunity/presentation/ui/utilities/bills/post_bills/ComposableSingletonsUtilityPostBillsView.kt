/*
 * Holds two fixed composable lambdas for the bills views. The first is a header drawn inside a
 * lazy list item, and the second is a no-data message drawn inside an animated-visibility block.
 * Neither reads any state, so each is defined once at file level and reused on every
 * recomposition. Their text is resolved from string resources when they compose.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bills.post_bills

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
 * Draws two centred caption lines between 4 dp dividers. For each line, the padding modifier and
 * the primary text color are passed by position as Text's modifier and color. The caption
 * typography is passed by name.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Divider(Modifier.padding(4.dp))
    val backgroundColor = Modifier.padding(8.dp)
    val Center = stringResource(R.string.utilities_bills_details_title_1)
    val style = AppColors.primaryTextColor

    Text(
        Center,
        backgroundColor,
        style,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
    val modifier = Modifier.padding(8.dp)
    val text = stringResource(R.string.utilities_bills_details_title_2)
    val color = style

    Text(
        text,
        modifier,
        color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
    Divider(Modifier.padding(4.dp))
}

/**
 * Unlike the header, this message is start-aligned, has only 4 dp horizontal padding and uses the
 * secondary text color.
 */
internal val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
    val modifier = Modifier.padding(start = 4.dp, end = 4.dp)
    val Center = stringResource(R.string.utilities_bills_details_no_data)
    val style = AppColors.secondaryTextColor

    Text(
        Center,
        modifier,
        style,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.caption
    )
}
