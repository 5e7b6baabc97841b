/*
 * Supplies the report-post menu row content as one text label read from string resources, with
 * default text styling.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

/**
 * Extends RowScope, so it fits any Row content slot of this type.
 */
internal val ReportPostMenuItemLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.social_report_post),
    )
}
