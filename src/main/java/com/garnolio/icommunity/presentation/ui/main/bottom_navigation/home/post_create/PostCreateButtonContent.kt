/*
 * Supplies the create-post label as localized text, padded 16 dp at the sides and 8 dp top and
 * bottom, in the theme's button style and the app's button text color.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.garnolio.pre.R

/**
 * It is typed as a RowScope lambda so it fits any slot that takes Row content.
 */
val postCreateButtonContent : @Composable (RowScope.() -> Unit) = {
    Text(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        text = stringResource(id = R.string.post_create_post_btn),
        style = MaterialTheme.typography.button,
        color = AppColors.ButtonText
    )
}
