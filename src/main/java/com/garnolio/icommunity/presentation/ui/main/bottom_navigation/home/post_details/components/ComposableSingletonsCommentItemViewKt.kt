/*
 * Holds a prebuilt row-scoped composable lambda that renders the delete label for a comment's menu
 * entry.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

/**
 * The RowScope receiver lets it fill a row-content slot, and the label text is resolved from
 * resources at composition time.
 */
val deleteCommentMenuItem: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.delete),
    )
}
