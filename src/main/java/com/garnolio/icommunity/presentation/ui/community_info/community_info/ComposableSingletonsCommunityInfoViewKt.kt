/*
 * Defines three row-scoped composable lambdas that can fill a button's content slot. Each draws
 * one Text with 16 dp padding, ButtonTextColor and the theme's button typography, and only the
 * string resource differs.
 */
package com.garnolio.icommunity.presentation.ui.community_info.community_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

/**
 * Outlined button contents for the community info screen.
 */
val phoneDirectoryLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.community_info_phone_directory),
        modifier = Modifier.padding(16.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button,
    )
}
/**
 * Same layout as phoneDirectoryLambda, showing the community guidelines label.
 */
val communityGuidelinesLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.community_info_community_guidelines),
        modifier = Modifier.padding(16.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button,
    )
}
/**
 * Same layout again, showing the map label.
 */
val mapLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.community_info_map),
        modifier = Modifier.padding(16.dp),
        color = ButtonTextColor,
        style = MaterialTheme.typography.button,
    )
}
