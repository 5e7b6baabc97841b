/*
 * Holds a single composable lambda, run in an AnimatedVisibilityScope, that draws a left-aligned
 * caption-style text from a string resource in the app's secondary text color with 4dp horizontal
 * padding.
 */
package com.garnolio.icommunity.presentation.ui.utilities.categories

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import androidx.compose.ui.res.stringResource

import theme.AppColors

internal object ComposableSingletonsUtilitiesCategoriesViewKt {

    // Message shown inside AnimatedVisibility when there is no category data
    @JvmField
    val noCategoryDataText: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.utilities_no_category_data),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption,
        )
    }

}
