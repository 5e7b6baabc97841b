/*
 * Supplies the label for a button row that adds a member, styled as primary-coloured caption text
 * with wide side padding.
 */
package com.garnolio.icommunity.presentation.ui.authentication.add_family_member

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

/**
 * As a RowScope lambda, it can be passed straight in as a button's content slot.
 */
val addMemberButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.add_member),
        modifier = Modifier.padding(horizontal = 32.dp),
        color = AppColors.Primary,
        style = MaterialTheme.typography.caption
    )
}
