/*
 * Supplies the delete-post menu row content as one text label read from string resources.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

/**
 * Runs inside a RowScope, so the caller's Row lays out the label; it sets only the text and no
 * styling of its own.
 */
internal val DeletePostMenuItemLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.social_delete_post)
    )
}
