/*
 * Supplies a button's row content: one padded text label showing the register_proceed string in
 * the theme's button typography and ButtonTextColor.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_community_dorra

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.ButtonTextColor

/**
 * Typed as a RowScope lambda so it can be passed where a Material button expects its row content.
 */
val addCommunityDorraButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.register_proceed),
        style = MaterialTheme.typography.button,
        modifier = Modifier.padding(8.dp),
        color = ButtonTextColor
    )
}
