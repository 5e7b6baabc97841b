/*
 * Defines a reusable Row-scoped content lambda that shows the change-profile-image label as
 * primary-coloured, button-styled text.
 */
package com.garnolio.icommunity.presentation.ui.profile.profile_view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R

/**
 * Typed as a RowScope extension so it can be passed directly as a Row content slot, and the 4.dp
 * start padding keeps the label apart from whatever sits before it in that row.
 */
val changeImageLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.profile_change_profile_image),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button
        )
    }
