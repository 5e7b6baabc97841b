/*
 * Supplies the menu row content for a post already reported, as a text label from string resources
 * drawn in gray.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

/**
 * The gray color sets this entry apart from the report entry, whose label keeps the default text
 * color.
 */
internal val ReportedPostMenuItemLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.social_reported_post),
        color = Color.Gray,
    )
}
