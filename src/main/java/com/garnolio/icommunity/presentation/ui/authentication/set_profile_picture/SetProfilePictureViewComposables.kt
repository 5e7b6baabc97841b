/*
 * Defines two Row-scoped button contents for the profile picture screen. Each is one white Text
 * whose label is resolved from string resources on every composition, and they differ only in
 * resource, padding and typography style.
 */
package com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garnolio.pre.R

import androidx.compose.ui.res.stringResource

import app.ui.typography.MockupConstants

/**
 * Padding is 32dp horizontally and none vertically, and the caption style keeps this label smaller
 * than proceed.
 */
val chooseImageLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.choose_image),
        modifier = Modifier
            .padding(32.dp, 0.dp),
        color = MockupConstants.White,
        style = MaterialTheme.typography.caption
    )
}
val proceedLambda :  @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.proceed),
        modifier = Modifier
            .padding(16.dp, 8.dp),
        color = MockupConstants.White,
        style = MaterialTheme.typography.button
    )
}
